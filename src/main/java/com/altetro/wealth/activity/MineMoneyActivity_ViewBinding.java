/*
 * Connects the views of MineMoneyActivity's layout to its annotated fields and later clears them.
 * The constructor looks up each id in the given root view and assigns the view, cast to the
 * field's type. findRequiredViewAsType throws if an id is absent or the view has another type, and
 * the message names the field. unbind first drops the target reference, so a second call fails
 * with IllegalStateException; it then sets every bound field to null so the activity no longer
 * holds its views.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class MineMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private MineMoneyActivity target;

  public MineMoneyActivity_ViewBinding(MineMoneyActivity target, View source) {
    this.target = target;

    target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    target.tvMoneyCount = Utils.findRequiredViewAsType(source, R.id.tv_money_count, "field 'tvMoneyCount'", TextView.class);
    target.ivEye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    target.tvGetMoney = Utils.findRequiredViewAsType(source, R.id.tv_get_money, "field 'tvGetMoney'", TextView.class);
    target.tvGetPeople = Utils.findRequiredViewAsType(source, R.id.tv_get_people, "field 'tvGetPeople'", TextView.class);
    target.rbN1 = Utils.findRequiredViewAsType(source, R.id.rb_n1, "field 'rbN1'", RadioButton.class);
    target.rbN2 = Utils.findRequiredViewAsType(source, R.id.rb_n2, "field 'rbN2'", RadioButton.class);
    target.rbN3 = Utils.findRequiredViewAsType(source, R.id.rb_n3, "field 'rbN3'", RadioButton.class);
    target.rbN4 = Utils.findRequiredViewAsType(source, R.id.rb_n4, "field 'rbN4'", RadioButton.class);
    target.rbN5 = Utils.findRequiredViewAsType(source, R.id.rb_n5, "field 'rbN5'", RadioButton.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivdLeft = null;
    target.tvMoneyCount = null;
    target.ivEye = null;
    target.tvGetMoney = null;
    target.tvGetPeople = null;
    target.rbN1 = null;
    target.rbN2 = null;
    target.rbN3 = null;
    target.rbN4 = null;
    target.rbN5 = null;
    target.llLayout = null;
  }
}
