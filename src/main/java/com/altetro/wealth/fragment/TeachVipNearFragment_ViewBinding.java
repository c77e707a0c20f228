/*
 * Connects TeachVipNearFragment's bound view fields to an inflated layout and clears them again.
 * The constructor looks up each id in source, checks its type and stores the view on the target.
 * unbind sets the same seven fields to null and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class TeachVipNearFragment_ViewBinding implements Unbinder {
  private TeachVipNearFragment target;

  /**
   * Each lookup fails if the id is missing from source or the view has another type. The quoted
   * field name labels that error.
   */
  public TeachVipNearFragment_ViewBinding(TeachVipNearFragment target, View source) {
    this.target = target;

    target.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
    target.swLayout = Utils.findRequiredViewAsType(source, R.id.swLayout, "field 'swLayout'", SwipeRefreshLayout.class);
    target.tvEmTitle = Utils.findRequiredViewAsType(source, R.id.tv_em_title, "field 'tvEmTitle'", TextView.class);
    target.tvEmContent = Utils.findRequiredViewAsType(source, R.id.tv_em_content, "field 'tvEmContent'", TextView.class);
    target.tvEmServer = Utils.findRequiredViewAsType(source, R.id.tv_em_server, "field 'tvEmServer'", TextView.class);
    target.tvEmSeContent = Utils.findRequiredViewAsType(source, R.id.tv_em_se_content, "field 'tvEmSeContent'", TextView.class);
  }

  @Override
  public void unbind() {
    TeachVipNearFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvColEmpty = null;
    target.rvView = null;
    target.swLayout = null;
    target.tvEmTitle = null;
    target.tvEmContent = null;
    target.tvEmServer = null;
    target.tvEmSeContent = null;
  }
}
