/*
 * Connects the @BindView fields of PostLiveActivity to views under a source view, and clears them
 * again on unbind. The constructor looks up each field's id with Utils.findRequiredViewAsType,
 * which throws with the quoted field description when a view is missing or has the wrong type.
 * unbind sets every field and the held target to null, so a second call throws
 * IllegalStateException.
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

public class PostLiveActivity_ViewBinding implements Unbinder {
  private PostLiveActivity target;

  /**
   * Runs from ButterKnife.bind(this) in onCreate after setContentView, with the activity's window
   * as source. All 11 fields are set before the activity uses them.
   */
  public PostLiveActivity_ViewBinding(PostLiveActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.ivChatFace = Utils.findRequiredViewAsType(source, R.id.iv_chat_face, "field 'ivChatFace'", ImageView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.vpFace = Utils.findRequiredViewAsType(source, R.id.vp_face, "field 'vpFace'", ViewPager.class);
    target.llEmojiDots = Utils.findRequiredViewAsType(source, R.id.ll_emoji_dots, "field 'llEmojiDots'", LinearLayout.class);
    target.llEmojiContainer = Utils.findRequiredViewAsType(source, R.id.ll_emoji_container, "field 'llEmojiContainer'", LinearLayout.class);
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", TextView.class);
  }

  @Override
  public void unbind() {
    PostLiveActivity target = this.target;
    // The null check makes a repeated unbind an error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.title = null;
    target.tvNext = null;
    target.edContent = null;
    target.ivImg = null;
    target.ivChatFace = null;
    target.ivPhoto = null;
    target.vpFace = null;
    target.llEmojiDots = null;
    target.llEmojiContainer = null;
    target.tvTheme = null;
  }
}
