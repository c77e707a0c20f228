/*
 * Fills and clears TeleFragment's five bound fields. The constructor looks up each id in source,
 * checking types except for the plain-View pointer. unbind nulls the same fields and forgets the
 * target, so a second call throws IllegalStateException.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class TeleFragment_ViewBinding implements Unbinder {
  private TeleFragment target;

  public TeleFragment_ViewBinding(TeleFragment target, View source) {
    this.target = target;

    target.rbT1 = Utils.findRequiredViewAsType(source, R.id.rb_t1, "field 'rbT1'", RadioButton.class);
    target.rbT2 = Utils.findRequiredViewAsType(source, R.id.rb_t2, "field 'rbT2'", RadioButton.class);
    target.rgTc = Utils.findRequiredViewAsType(source, R.id.rg_tc, "field 'rgTc'", RadioGroup.class);
    // No type check here, because rbtPointer is a plain View field.
    target.rbtPointer = Utils.findRequiredView(source, R.id.rbt_pointer, "field 'rbtPointer'");
    target.vpTc = Utils.findRequiredViewAsType(source, R.id.vp_tc, "field 'vpTc'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TeleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbT1 = null;
    target.rbT2 = null;
    target.rgTc = null;
    target.rbtPointer = null;
    target.vpTc = null;
  }
}
