/*
 * Binds the views of a PostMessageActivity to its package-visible fields and clears them again.
 * The constructor looks up each view by id in the given root view. Each typed lookup also checks
 * the view's class. unbind may be called only once per instance: it drops the target reference and
 * then nulls every field the constructor filled.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class PostMessageActivity_ViewBinding implements Unbinder {
  private PostMessageActivity target;

  public PostMessageActivity_ViewBinding(PostMessageActivity target, View source) {
    this.target = target;

    target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    target.rbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'rbOne'", RadioButton.class);
    target.rbTwo = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'rbTwo'", RadioButton.class);
    target.rbThree = Utils.findRequiredViewAsType(source, R.id.rb_three, "field 'rbThree'", RadioButton.class);
    target.rgTc = Utils.findRequiredViewAsType(source, R.id.rg_tc, "field 'rgTc'", RadioGroup.class);
    // rbtPointer is looked up without a type check, so any view class is accepted and the field
    // stays a plain View.
    target.rbtPointer = Utils.findRequiredView(source, R.id.rbt_pointer, "field 'rbtPointer'");
    target.vpPost = Utils.findRequiredViewAsType(source, R.id.vp_post, "field 'vpPost'", ViewPager.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PostMessageActivity target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivdLeft = null;
    target.rbOne = null;
    target.rbTwo = null;
    target.rbThree = null;
    target.rgTc = null;
    target.rbtPointer = null;
    target.vpPost = null;
    target.rlLayout = null;
  }
}
