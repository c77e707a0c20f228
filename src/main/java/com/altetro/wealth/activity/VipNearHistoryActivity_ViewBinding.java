/*
 * Binds and releases the four views of VipNearHistoryActivity, in the same pattern as
 * VipNearCircleActivity_ViewBinding: required lookups in the constructor and matching nulls in
 * unbind.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class VipNearHistoryActivity_ViewBinding implements Unbinder {
  private VipNearHistoryActivity target;

  public VipNearHistoryActivity_ViewBinding(VipNearHistoryActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has another type.
    target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    target.tvHisDate = Utils.findRequiredViewAsType(source, R.id.tv_his_date, "field 'tvHisDate'", TextView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    target.webNd = Utils.findRequiredViewAsType(source, R.id.web_nd, "field 'webNd'", WebView.class);
  }

  @Override
  public void unbind() {
    VipNearHistoryActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivdLeft = null;
    target.tvHisDate = null;
    target.llDate = null;
    target.webNd = null;
  }
}
