/*
 * Looks up the fragment's three views by id in the inflated layout; findRequiredViewAsType throws
 * if one is missing or of the wrong type. unbind nulls the fields and clears the target, so a
 * second unbind throws.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class TeachLiveFragment_ViewBinding implements Unbinder {
  private TeachLiveFragment target;

  public TeachLiveFragment_ViewBinding(TeachLiveFragment target, View source) {
    this.target = target;

    target.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
    target.swLayout = Utils.findRequiredViewAsType(source, R.id.swLayout, "field 'swLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TeachLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvColEmpty = null;
    target.rvView = null;
    target.swLayout = null;
  }
}
