/*
 * Looks up the eight views of the lesson description dialog, including the round head image, and
 * stores them into the fragment's fields. unbind nulls those fields and may run only once. Any
 * missing id or wrong view type makes the constructor throw, so the layout and the field types
 * must stay in step.
 */
package com.altetro.wealth.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;
import com.altetro.wealth.view.CircleImageView;

public class LessonDesDialogFragment_ViewBinding implements Unbinder {
  private LessonDesDialogFragment target;

  public LessonDesDialogFragment_ViewBinding(LessonDesDialogFragment target, View source) {
    this.target = target;

    target.ivLdBack = Utils.findRequiredViewAsType(source, R.id.iv_ld_back, "field 'ivLdBack'", ImageView.class);
    // Requires the view with this id to be a CircleImageView, not just an ImageView.
    target.ivLdHead = Utils.findRequiredViewAsType(source, R.id.iv_ld_head, "field 'ivLdHead'", CircleImageView.class);
    target.tvLdTitle = Utils.findRequiredViewAsType(source, R.id.tv_ld_title, "field 'tvLdTitle'", TextView.class);
    target.tvLdContent = Utils.findRequiredViewAsType(source, R.id.tv_ld_content, "field 'tvLdContent'", TextView.class);
    target.tvLdTime = Utils.findRequiredViewAsType(source, R.id.tv_ld_time, "field 'tvLdTime'", TextView.class);
    target.tvLdStyle = Utils.findRequiredViewAsType(source, R.id.tv_ld_style, "field 'tvLdStyle'", TextView.class);
    target.tvLdChengjiu = Utils.findRequiredViewAsType(source, R.id.tv_ld_chengjiu, "field 'tvLdChengjiu'", TextView.class);
    target.tvLdInto = Utils.findRequiredViewAsType(source, R.id.tv_ld_into, "field 'tvLdInto'", TextView.class);
  }

  @Override
  public void unbind() {
    LessonDesDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind throws instead of silently running again.
    this.target = null;

    target.ivLdBack = null;
    target.ivLdHead = null;
    target.tvLdTitle = null;
    target.tvLdContent = null;
    target.tvLdTime = null;
    target.tvLdStyle = null;
    target.tvLdChengjiu = null;
    target.tvLdInto = null;
  }
}
