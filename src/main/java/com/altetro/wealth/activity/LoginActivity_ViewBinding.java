/*
 * Fills LoginActivity's annotated view fields with the views found by id under the given root, and
 * sets them back to null in unbind. Each lookup throws, naming the field, when the id is missing
 * or the view has a different type.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null so a second call can be detected.
   */
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvLgForget = Utils.findRequiredViewAsType(source, R.id.tv_lg_forget, "field 'tvLgForget'", TextView.class);
    target.tvLgRegist = Utils.findRequiredViewAsType(source, R.id.tv_lg_regist, "field 'tvLgRegist'", TextView.class);
    target.ivLgBack = Utils.findRequiredViewAsType(source, R.id.iv_lg_back, "field 'ivLgBack'", ImageView.class);
    target.ivQq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'ivQq'", ImageView.class);
    target.ivWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'ivWeixin'", ImageView.class);
    target.cbLg = Utils.findRequiredViewAsType(source, R.id.cb_lg, "field 'cbLg'", CheckBox.class);
    target.tvLgXieyi = Utils.findRequiredViewAsType(source, R.id.tv_lg_xieyi, "field 'tvLgXieyi'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so later calls see the object as
    // already unbound.
    this.target = null;

    target.etUsername = null;
    target.etPwd = null;
    target.tvLogin = null;
    target.tvLgForget = null;
    target.tvLgRegist = null;
    target.ivLgBack = null;
    target.ivQq = null;
    target.ivWeixin = null;
    target.cbLg = null;
    target.tvLgXieyi = null;
  }
}
