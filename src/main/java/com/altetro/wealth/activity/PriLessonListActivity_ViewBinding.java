/*
 * Binds the back button field of a PriLessonListActivity through a required ImageView lookup and
 * nulls it on unbind. A second unbind throws because the target is already cleared.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class PriLessonListActivity_ViewBinding implements Unbinder {
  private PriLessonListActivity target;

  public PriLessonListActivity_ViewBinding(PriLessonListActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
  }

  @Override
  public void unbind() {
    PriLessonListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
  }
}
