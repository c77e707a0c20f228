package com.altetro.wealth.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

/**
 * Binds the views of a PostReplyActivity to its fields and clears them on unbind; one instance
 * serves one target.
 */
public class PostReplyActivity_ViewBinding implements Unbinder {
  private PostReplyActivity target;

  public PostReplyActivity_ViewBinding(PostReplyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so every listed id
    // must exist in the layout passed to bind.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.ivChatFace = Utils.findRequiredViewAsType(source, R.id.iv_chat_face, "field 'ivChatFace'", ImageView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.vpFace = Utils.findRequiredViewAsType(source, R.id.vp_face, "field 'vpFace'", ViewPager.class);
    target.llEmojiDots = Utils.findRequiredViewAsType(source, R.id.ll_emoji_dots, "field 'llEmojiDots'", LinearLayout.class);
    target.llEmojiContainer = Utils.findRequiredViewAsType(source, R.id.ll_emoji_container, "field 'llEmojiContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PostReplyActivity target = this.target;
    // Unbinding twice is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before the fields are nulled, so later calls hit the check above.
    this.target = null;

    target.ivLeft = null;
    target.tvSend = null;
    target.edContent = null;
    target.ivImg = null;
    target.ivChatFace = null;
    target.ivPhoto = null;
    target.vpFace = null;
    target.llEmojiDots = null;
    target.llEmojiContainer = null;
  }
}
