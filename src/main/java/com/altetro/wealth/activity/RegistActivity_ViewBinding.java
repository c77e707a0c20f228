/*
 * Connects RegistActivity's six view fields to the views of a layout for ButterKnife and clears
 * them again on unbind.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  /**
   * Each lookup throws if the id is absent or the view has the wrong type, so a layout mismatch
   * fails at bind time rather than later.
   */
  public RegistActivity_ViewBinding(RegistActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.tvRegist = Utils.findRequiredViewAsType(source, R.id.tv_regist, "field 'tvRegist'", TextView.class);
    target.ivRegBack = Utils.findRequiredViewAsType(source, R.id.iv_reg_back, "field 'ivRegBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    RegistActivity target = this.target;
    // target doubles as the bound flag: it is cleared before the fields, so a second unbind throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.tvVerify = null;
    target.etVerify = null;
    target.etPwd = null;
    target.tvRegist = null;
    target.ivRegBack = null;
  }
}
