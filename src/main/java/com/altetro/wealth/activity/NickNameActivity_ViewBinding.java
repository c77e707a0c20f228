/*
 * Finds the three NickNameActivity views by id under the source view and assigns them to its
 * fields. unbind nulls them again. ButterKnife's required lookups throw if an id is missing or the
 * view has the wrong type.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class NickNameActivity_ViewBinding implements Unbinder {
  private NickNameActivity target;

  public NickNameActivity_ViewBinding(NickNameActivity target, View source) {
    this.target = target;

    target.edNickName = Utils.findRequiredViewAsType(source, R.id.ed_nick_name, "field 'edNickName'", EditText.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
  }

  @Override
  public void unbind() {
    NickNameActivity target = this.target;
    // The target is nulled right after this check, so a second unbind call fails here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edNickName = null;
    target.tvSure = null;
    target.ivdLeft = null;
  }
}
