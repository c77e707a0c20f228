/*
 * Binds twelve views of the chat fragment's layout into the fragment's fields, looking each one up
 * by id and casting it to its declared type. No click listeners are attached. The constructor
 * fails if any id is missing or a view's type does not match, and the description string names the
 * field in that error. unbind clears the same twelve fields and drops the fragment reference, and
 * it may be called only once after construction.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class LiveRoomChatFragment_ViewBinding implements Unbinder {
  private LiveRoomChatFragment target;

  public LiveRoomChatFragment_ViewBinding(LiveRoomChatFragment target, View source) {
    this.target = target;

    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    target.ivChatOption = Utils.findRequiredViewAsType(source, R.id.iv_chat_option, "field 'ivChatOption'", ImageView.class);
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
    // Bound as a TextView, so the layout element may be any TextView subclass; a Button fits
    // because Button extends TextView.
    target.btChatSend = Utils.findRequiredViewAsType(source, R.id.bt_chat_send, "field 'btChatSend'", TextView.class);
    target.ivChatFace = Utils.findRequiredViewAsType(source, R.id.iv_chat_face, "field 'ivChatFace'", ImageView.class);
    target.ivChatPhoto = Utils.findRequiredViewAsType(source, R.id.iv_chat_photo, "field 'ivChatPhoto'", ImageView.class);
    target.llChatOption = Utils.findRequiredViewAsType(source, R.id.ll_chat_option, "field 'llChatOption'", LinearLayout.class);
    target.vpFace = Utils.findRequiredViewAsType(source, R.id.vp_face, "field 'vpFace'", ViewPager.class);
    target.llEmojiDots = Utils.findRequiredViewAsType(source, R.id.ll_emoji_dots, "field 'llEmojiDots'", LinearLayout.class);
    target.llEmojiContainer = Utils.findRequiredViewAsType(source, R.id.ll_emoji_container, "field 'llEmojiContainer'", LinearLayout.class);
    target.ivChatState = Utils.findRequiredViewAsType(source, R.id.iv_chat_state, "field 'ivChatState'", ImageView.class);
    target.tvLuyin = Utils.findRequiredViewAsType(source, R.id.tv_luyin, "field 'tvLuyin'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveRoomChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind throw instead of clearing
    // the fields a second time.
    this.target = null;

    // After this, the fragment sees null in every bound field, so its code that touches these
    // views must run only while the binding is active.
    target.web = null;
    target.ivChatOption = null;
    target.etMsg = null;
    target.btChatSend = null;
    target.ivChatFace = null;
    target.ivChatPhoto = null;
    target.llChatOption = null;
    target.vpFace = null;
    target.llEmojiDots = null;
    target.llEmojiContainer = null;
    target.ivChatState = null;
    target.tvLuyin = null;
  }
}
