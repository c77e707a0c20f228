/*
 * Connects the PostAddActivity view fields to their layout views by id, failing if any view is
 * missing or has the wrong type. unbind then nulls those fields once.
 */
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

public class PostAddActivity_ViewBinding implements Unbinder {
  private PostAddActivity target;

  /**
   * Each required lookup throws when its id is missing from source or the view has a different
   * type, so the activity's layout must contain all ten ids.
   */
  public PostAddActivity_ViewBinding(PostAddActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_reply_left, "field 'ivLeft'", ImageView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_reply_add, "field 'tvAdd'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title_reply, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content_reply, "field 'etContent'", EditText.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_reply_img, "field 'ivImg'", ImageView.class);
    target.ivChatFace = Utils.findRequiredViewAsType(source, R.id.iv_chat_face, "field 'ivChatFace'", ImageView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.vpFace = Utils.findRequiredViewAsType(source, R.id.vp_face, "field 'vpFace'", ViewPager.class);
    target.llEmojiDots = Utils.findRequiredViewAsType(source, R.id.ll_emoji_dots, "field 'llEmojiDots'", LinearLayout.class);
    target.llEmojiContainer = Utils.findRequiredViewAsType(source, R.id.ll_emoji_container, "field 'llEmojiContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PostAddActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvAdd = null;
    target.etTitle = null;
    target.etContent = null;
    target.ivImg = null;
    target.ivChatFace = null;
    target.ivPhoto = null;
    target.vpFace = null;
    target.llEmojiDots = null;
    target.llEmojiContainer = null;
  }
}
