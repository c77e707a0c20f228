/*
 * Binds MineLiveFragment's five view fields: the constructor looks up each id in the inflated
 * layout and assigns the view, and findRequiredViewAsType fails if a view is missing or has the
 * wrong type. unbind nulls the same fields so the fragment releases its views.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class MineLiveFragment_ViewBinding implements Unbinder {
  private MineLiveFragment target;

  public MineLiveFragment_ViewBinding(MineLiveFragment target, View source) {
    this.target = target;

    target.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
    target.tvPlayRecommend = Utils.findRequiredViewAsType(source, R.id.tv_play_recommend, "field 'tvPlayRecommend'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
    target.swLayout = Utils.findRequiredViewAsType(source, R.id.sw_layout, "field 'swLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MineLiveFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvColEmpty = null;
    target.tvPlayRecommend = null;
    target.llEmpty = null;
    target.rvView = null;
    target.swLayout = null;
  }
}
