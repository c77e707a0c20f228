/*
 * Binds SettingActivity's view fields: the constructor looks up each id in source and assigns the
 * view, cast to the field's type, into the activity's package-visible fields. unbind clears the
 * same fields and the stored target, so it can run only once per binding.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name in its message if the id is missing
    // from source or the view has a different type.
    target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    target.settingChangePwd = Utils.findRequiredViewAsType(source, R.id.setting_change_pwd, "field 'settingChangePwd'", TableRow.class);
    target.settingUpdate = Utils.findRequiredViewAsType(source, R.id.setting_update, "field 'settingUpdate'", TableRow.class);
    target.settingClear = Utils.findRequiredViewAsType(source, R.id.setting_clear, "field 'settingClear'", TableRow.class);
    target.settingUs = Utils.findRequiredViewAsType(source, R.id.setting_us, "field 'settingUs'", TableRow.class);
    target.settingDis = Utils.findRequiredViewAsType(source, R.id.setting_dis, "field 'settingDis'", TableRow.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivdLeft = null;
    target.settingChangePwd = null;
    target.settingUpdate = null;
    target.settingClear = null;
    target.settingUs = null;
    target.settingDis = null;
    target.tvUpdate = null;
  }
}
