/*
 * Looks up the activity's five view fields by id in a source view and fails if any is missing or
 * of the wrong type. unbind nulls those fields and can run only once.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class MasterRecommendActivity_ViewBinding implements Unbinder {
  private MasterRecommendActivity target;

  public MasterRecommendActivity_ViewBinding(MasterRecommendActivity target, View source) {
    this.target = target;

    target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    target.tvdTopTitle = Utils.findRequiredViewAsType(source, R.id.tvd_top_title, "field 'tvdTopTitle'", TextView.class);
    target.rvMr = Utils.findRequiredViewAsType(source, R.id.rv_mr, "field 'rvMr'", RecyclerView.class);
    target.srlMr = Utils.findRequiredViewAsType(source, R.id.srl_mr, "field 'srlMr'", SwipeRefreshLayout.class);
    target.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    MasterRecommendActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivdLeft = null;
    target.tvdTopTitle = null;
    target.rvMr = null;
    target.srlMr = null;
    target.tvColEmpty = null;
  }
}
