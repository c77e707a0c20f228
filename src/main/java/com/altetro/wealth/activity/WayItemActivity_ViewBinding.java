/*
 * Connects WayItemActivity's five annotated view fields to the views inside a given layout, and
 * later releases them. The constructor looks up each id in source, checks its type and assigns it
 * to the activity; the "field 'rv'"-style text names the field in the error raised when a view is
 * missing or has the wrong type. unbind nulls the same fields, and it throws if it has already
 * run.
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

public class WayItemActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private WayItemActivity target;

  public WayItemActivity_ViewBinding(WayItemActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_rd, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl_rd, "field 'srl'", SwipeRefreshLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_rd_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_rd_title, "field 'tvTitle'", TextView.class);
    target.ivPush = Utils.findRequiredViewAsType(source, R.id.iv_rd_push, "field 'ivPush'", ImageView.class);
  }

  @Override
  public void unbind() {
    WayItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srl = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivPush = null;
  }
}
