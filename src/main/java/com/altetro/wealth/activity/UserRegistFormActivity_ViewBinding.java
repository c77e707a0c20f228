/*
 * Binds the eighteen annotated views of a UserRegistFormActivity from an inflated layout and
 * clears them again on unbind. The constructor looks up each id in source and assigns the result
 * to the activity's field of the same name. unbind sets every one of those fields to null and
 * detaches the target, so a second call throws.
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

public class UserRegistFormActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind. Null means the bindings are already
   * gone.
   */
  private UserRegistFormActivity target;

  public UserRegistFormActivity_ViewBinding(UserRegistFormActivity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is absent or the view has
    // another class. The requested class must match the field's type in the activity: tvName is
    // bound as an EditText, while tvDate is a TextView.
    target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.tvActName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'tvActName'", EditText.class);
    target.tvProName = Utils.findRequiredViewAsType(source, R.id.tv_pro_name, "field 'tvProName'", EditText.class);
    // The date, education and occupation views are filled by pickers rather than typed into, so
    // they are bound as TextView, not EditText.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llBirthDate = Utils.findRequiredViewAsType(source, R.id.ll_birth_date, "field 'llBirthDate'", LinearLayout.class);
    target.tvIdNumber = Utils.findRequiredViewAsType(source, R.id.tv_id_number, "field 'tvIdNumber'", EditText.class);
    target.tvExpDate = Utils.findRequiredViewAsType(source, R.id.tv_exp_date, "field 'tvExpDate'", TextView.class);
    target.llExpDate = Utils.findRequiredViewAsType(source, R.id.ll_exp_date, "field 'llExpDate'", LinearLayout.class);
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
    target.llEducation = Utils.findRequiredViewAsType(source, R.id.ll_education, "field 'llEducation'", LinearLayout.class);
    target.tvOccupation = Utils.findRequiredViewAsType(source, R.id.tv_occupation, "field 'tvOccupation'", TextView.class);
    target.llOccupation = Utils.findRequiredViewAsType(source, R.id.ll_occupation, "field 'llOccupation'", LinearLayout.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", EditText.class);
    target.tvZipCode = Utils.findRequiredViewAsType(source, R.id.tv_zip_code, "field 'tvZipCode'", EditText.class);
    target.ivCheckbox = Utils.findRequiredViewAsType(source, R.id.iv_checkbox, "field 'ivCheckbox'", ImageView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared, so the views can still be nulled
    // after the binding is detached.
    UserRegistFormActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in the activity that reads these fields gets null, including click and
    // network callbacks that arrive late.
    target.ivdLeft = null;
    target.tvName = null;
    target.tvActName = null;
    target.tvProName = null;
    target.tvDate = null;
    target.llBirthDate = null;
    target.tvIdNumber = null;
    target.tvExpDate = null;
    target.llExpDate = null;
    target.tvEducation = null;
    target.llEducation = null;
    target.tvOccupation = null;
    target.llOccupation = null;
    target.tvWork = null;
    target.tvAddress = null;
    target.tvZipCode = null;
    target.ivCheckbox = null;
    target.tvSure = null;
  }
}
