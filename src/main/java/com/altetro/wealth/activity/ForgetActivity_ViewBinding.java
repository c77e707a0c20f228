/*
 * Connects ForgetActivity's annotated view fields to views in the inflated layout and releases
 * them again. The constructor looks up each id in source and casts the view, and
 * findRequiredViewAsType fails with the field description in its message if a view is missing or
 * of another type. unbind nulls every field and the stored target, so a second call throws.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and also serves as the already-unbound flag.
   */
  private ForgetActivity target;

  public ForgetActivity_ViewBinding(ForgetActivity target, View source) {
    this.target = target;

    target.ivFLeft = Utils.findRequiredViewAsType(source, R.id.iv_f_left, "field 'ivFLeft'", ImageView.class);
    target.etFPhone = Utils.findRequiredViewAsType(source, R.id.et_f_phone, "field 'etFPhone'", EditText.class);
    target.tvFVerify = Utils.findRequiredViewAsType(source, R.id.tv_f_verify, "field 'tvFVerify'", TextView.class);
    target.etFCode = Utils.findRequiredViewAsType(source, R.id.et_f_code, "field 'etFCode'", EditText.class);
    target.etFPwd = Utils.findRequiredViewAsType(source, R.id.et_f_pwd, "field 'etFPwd'", EditText.class);
    target.etFCheck = Utils.findRequiredViewAsType(source, R.id.et_f_check, "field 'etFCheck'", EditText.class);
    target.tvForget = Utils.findRequiredViewAsType(source, R.id.tv_f_forget, "field 'tvForget'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_f_title, "field 'tvTitle'", TextView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_f_phone, "field 'llPhone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFLeft = null;
    target.etFPhone = null;
    target.tvFVerify = null;
    target.etFCode = null;
    target.etFPwd = null;
    target.etFCheck = null;
    target.tvForget = null;
    target.tvTitle = null;
    target.llPhone = null;
  }
}
