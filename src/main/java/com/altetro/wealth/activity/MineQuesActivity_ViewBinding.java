/*
 * Binds the seven view fields of MineQuesActivity to views looked up by id in the source view, and
 * clears them in unbind. Typed lookups fail when a view is missing or has the wrong class.
 * rbtPointer uses the untyped findRequiredView because that field is a plain View. unbind may run
 * only once, because the target reference is nulled before the fields are cleared.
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

public class MineQuesActivity_ViewBinding implements Unbinder {
  private MineQuesActivity target;

  public MineQuesActivity_ViewBinding(MineQuesActivity target, View source) {
    this.target = target;

    target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    target.rbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'rbOne'", RadioButton.class);
    target.rbTwo = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'rbTwo'", RadioButton.class);
    target.rgTc = Utils.findRequiredViewAsType(source, R.id.rg_tc, "field 'rgTc'", RadioGroup.class);
    target.rbtPointer = Utils.findRequiredView(source, R.id.rbt_pointer, "field 'rbtPointer'");
    target.vpMyques = Utils.findRequiredViewAsType(source, R.id.vp_myques, "field 'vpMyques'", ViewPager.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineQuesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any repeat unbind throw at the check above.
    this.target = null;

    target.ivdLeft = null;
    target.rbOne = null;
    target.rbTwo = null;
    target.rgTc = null;
    target.rbtPointer = null;
    target.vpMyques = null;
    target.rlLayout = null;
  }
}
