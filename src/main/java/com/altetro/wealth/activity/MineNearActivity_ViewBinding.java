/*
 * Binds MineNearActivity's seven annotated views from a root view and later clears them. Each
 * required lookup throws if its id is missing, and all but rbtPointer are also type-checked;
 * rbtPointer is taken as a plain View. unbind nulls the target first, so calling it twice throws
 * IllegalStateException, and then sets every bound field to null.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class MineNearActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private MineNearActivity target;

  public MineNearActivity_ViewBinding(MineNearActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.rbN1 = Utils.findRequiredViewAsType(source, R.id.rb_n1, "field 'rbN1'", RadioButton.class);
    target.rbN2 = Utils.findRequiredViewAsType(source, R.id.rb_n2, "field 'rbN2'", RadioButton.class);
    target.rgNear = Utils.findRequiredViewAsType(source, R.id.rg_near, "field 'rgNear'", RadioGroup.class);
    target.rbtPointer = Utils.findRequiredView(source, R.id.rbt_pointer, "field 'rbtPointer'");
    target.vpNear = Utils.findRequiredViewAsType(source, R.id.vp_near, "field 'vpNear'", ViewPager.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineNearActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.rbN1 = null;
    target.rbN2 = null;
    target.rgNear = null;
    target.rbtPointer = null;
    target.vpNear = null;
    target.ivAdd = null;
  }
}
