/*
 * Binds nine views from a LiveHallActivity layout into the activity's fields by id, with no click
 * handling, so unbind only has to null those fields. Each lookup throws at construction if its id
 * is absent or the view has another type.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class LiveHallActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private LiveHallActivity target;

    public LiveHallActivity_ViewBinding(LiveHallActivity target, View source) {
        this.target = target;

        // ivdLeft and ivShare are bound only as fields; no listener is attached to them here.
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.flLiveWeb = Utils.findRequiredViewAsType(source, R.id.fl_live_web, "field 'flLiveWeb'", FrameLayout.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
        target.flLive = Utils.findRequiredViewAsType(source, R.id.fl_live, "field 'flLive'", FrameLayout.class);
        target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
        target.tvLiveZan = Utils.findRequiredViewAsType(source, R.id.tv_live_zan, "field 'tvLiveZan'", TextView.class);
        target.tvLiveQues = Utils.findRequiredViewAsType(source, R.id.tv_live_ques, "field 'tvLiveQues'", TextView.class);
    }

    @Override
    public void unbind() {
        LiveHallActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same nine fields set in the constructor, so adding a binding means adding a
        // line in both places.
        target.ivShare = null;
        target.ivdLeft = null;
        target.webview = null;
        target.flLiveWeb = null;
        target.bottomLayout = null;
        target.flLive = null;
        target.tvChat = null;
        target.tvLiveZan = null;
        target.tvLiveQues = null;
    }
}
