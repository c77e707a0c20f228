/*
 * Connects WayZhuangItemActivity's five annotated view fields to the views of the given layout,
 * and releases them again. The constructor finds each id in source, checks its type and assigns
 * it, using the "field 'ivdLeft'"-style text to name the field in the error when a view is missing
 * or has the wrong type. unbind clears the same fields, and a second call throws because target is
 * already null.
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

public class WayZhuangItemActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on the first unbind, which marks the bindings as released.
   */
  private WayZhuangItemActivity target;

  public WayZhuangItemActivity_ViewBinding(WayZhuangItemActivity target, View source) {
    this.target = target;

    target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
    target.srLayout = Utils.findRequiredViewAsType(source, R.id.srLayout, "field 'srLayout'", SwipeRefreshLayout.class);
    target.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    WayZhuangItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivdLeft = null;
    target.tvTitle = null;
    target.rView = null;
    target.srLayout = null;
    target.tvColEmpty = null;
  }
}
