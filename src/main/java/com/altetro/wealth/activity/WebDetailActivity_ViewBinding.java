/*
 * Binds WebDetailActivity's ten annotated view fields to views found by id under a given root, and
 * clears them again. The constructor fills each field through findRequiredViewAsType. That call
 * throws when a view is missing or has another type, and the field name is passed for the error
 * message. unbind first drops the target, then nulls each bound field, so the activity stops
 * holding its views.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class WebDetailActivity_ViewBinding implements Unbinder {
  private WebDetailActivity target;

  public WebDetailActivity_ViewBinding(WebDetailActivity target, View source) {
    this.target = target;

    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.ivwLeft = Utils.findRequiredViewAsType(source, R.id.ivw_left, "field 'ivwLeft'", ImageView.class);
    target.tvwTitle = Utils.findRequiredViewAsType(source, R.id.tvw_title, "field 'tvwTitle'", TextView.class);
    target.tvwFrom = Utils.findRequiredViewAsType(source, R.id.tvw_from, "field 'tvwFrom'", TextView.class);
    target.tvwDate = Utils.findRequiredViewAsType(source, R.id.tvw_date, "field 'tvwDate'", TextView.class);
    target.tvwCollect = Utils.findRequiredViewAsType(source, R.id.tvw_collect, "field 'tvwCollect'", TextView.class);
    target.tvwShare = Utils.findRequiredViewAsType(source, R.id.tvw_share, "field 'tvwShare'", TextView.class);
    target.llwBottom = Utils.findRequiredViewAsType(source, R.id.llw_bottom, "field 'llwBottom'", LinearLayout.class);
    target.llwIv = Utils.findRequiredViewAsType(source, R.id.llw_iv, "field 'llwIv'", LinearLayout.class);
    target.ivWebErr = Utils.findRequiredViewAsType(source, R.id.iv_web_err, "field 'ivWebErr'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebDetailActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.ivwLeft = null;
    target.tvwTitle = null;
    target.tvwFrom = null;
    target.tvwDate = null;
    target.tvwCollect = null;
    target.tvwShare = null;
    target.llwBottom = null;
    target.llwIv = null;
    target.ivWebErr = null;
  }
}
