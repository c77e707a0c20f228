/*
 * Binding for ServiceDialogFragment: the constructor finds each view by id in source and stores it
 * in the fragment's matching field, and unbind clears those fields and the stored target. The
 * fragment's fields hold views only between the two calls.
 */
package com.altetro.wealth.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class ServiceDialogFragment_ViewBinding implements Unbinder {
    private ServiceDialogFragment target;

    public ServiceDialogFragment_ViewBinding(ServiceDialogFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // has another type, naming the field from the description string.
        target.flWeb = Utils.findRequiredViewAsType(source, R.id.fl_web, "field 'flWeb'", FrameLayout.class);
        target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
        target.ivChatFace = Utils.findRequiredViewAsType(source, R.id.iv_chat_face, "field 'ivChatFace'", ImageView.class);
        target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
        target.btChatSend = Utils.findRequiredViewAsType(source, R.id.bt_chat_send, "field 'btChatSend'", Button.class);
        target.vpFace = Utils.findRequiredViewAsType(source, R.id.vp_face, "field 'vpFace'", ViewPager.class);
        target.llEmojiDots = Utils.findRequiredViewAsType(source, R.id.ll_emoji_dots, "field 'llEmojiDots'", LinearLayout.class);
        target.llEmojiContainer = Utils.findRequiredViewAsType(source, R.id.ll_emoji_container, "field 'llEmojiContainer'", LinearLayout.class);
        target.ivX = Utils.findRequiredViewAsType(source, R.id.iv_x, "field 'ivX'", ImageView.class);
        target.ivService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'ivService'", ImageView.class);
    }

    @Override
    public void unbind() {
        ServiceDialogFragment target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first so the binding no longer holds the fragment; the fields
        // below are cleared through the local copy.
        this.target = null;

        target.flWeb = null;
        target.web = null;
        target.ivChatFace = null;
        target.etMsg = null;
        target.btChatSend = null;
        target.vpFace = null;
        target.llEmojiDots = null;
        target.llEmojiContainer = null;
        target.ivX = null;
        target.ivService = null;
    }
}
