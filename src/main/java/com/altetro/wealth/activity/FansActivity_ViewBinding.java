/*
 * Connects FansActivity's view fields to the views in the given source by id. The constructor
 * assigns all five, throwing if any is missing or has the wrong type. unbind nulls them again and
 * marks the binding as cleared.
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

public class FansActivity_ViewBinding implements Unbinder {
  private FansActivity target;

  public FansActivity_ViewBinding(FansActivity target, View source) {
    this.target = target;

    target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    target.tvdTopTitle = Utils.findRequiredViewAsType(source, R.id.tvd_top_title, "field 'tvdTopTitle'", TextView.class);
    target.tvFolEmpty = Utils.findRequiredViewAsType(source, R.id.tv_fol_empty, "field 'tvFolEmpty'", TextView.class);
    target.rvFollow = Utils.findRequiredViewAsType(source, R.id.rv_follow, "field 'rvFollow'", RecyclerView.class);
    target.srFollow = Utils.findRequiredViewAsType(source, R.id.sr_follow, "field 'srFollow'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FansActivity target = this.target;
    // A second call throws instead of clearing the fields again. The target reference is dropped
    // before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivdLeft = null;
    target.tvdTopTitle = null;
    target.tvFolEmpty = null;
    target.rvFollow = null;
    target.srFollow = null;
  }
}
