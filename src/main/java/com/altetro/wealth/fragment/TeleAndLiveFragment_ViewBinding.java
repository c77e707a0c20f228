/*
 * Fills and clears TeleAndLiveFragment's bound fields. The constructor finds each id in source and
 * assigns it, failing if a view is absent or of the wrong type. unbind sets the same six fields to
 * null and forgets the target, so a second call throws.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class TeleAndLiveFragment_ViewBinding implements Unbinder {
  private TeleAndLiveFragment target;

  public TeleAndLiveFragment_ViewBinding(TeleAndLiveFragment target, View source) {
    this.target = target;

    target.rbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'rbOne'", RadioButton.class);
    target.rbTwo = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'rbTwo'", RadioButton.class);
    target.rgTc = Utils.findRequiredViewAsType(source, R.id.rg_tc, "field 'rgTc'", RadioGroup.class);
    target.vpQues = Utils.findRequiredViewAsType(source, R.id.vp_ques, "field 'vpQues'", ViewPager.class);
    // Uses findRequiredView with no type check, since rbtPointer is declared as a plain View.
    target.rbtPointer = Utils.findRequiredView(source, R.id.rbt_pointer, "field 'rbtPointer'");
    target.rbThree = Utils.findRequiredViewAsType(source, R.id.rb_three, "field 'rbThree'", RadioButton.class);
  }

  @Override
  public void unbind() {
    TeleAndLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbOne = null;
    target.rbTwo = null;
    target.rgTc = null;
    target.vpQues = null;
    target.rbtPointer = null;
    target.rbThree = null;
  }
}
