/*
 * Connects the views in RanKingRecordActivity's layout to its fields and later releases them. The
 * constructor looks up each id in source and casts the view, failing if a view is missing or has
 * another type; unbind nulls the fields and may be called only once.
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

public class RanKingRecordActivity_ViewBinding implements Unbinder {
  private RanKingRecordActivity target;

  public RanKingRecordActivity_ViewBinding(RanKingRecordActivity target, View source) {
    this.target = target;

    target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    target.ivMoney = Utils.findRequiredViewAsType(source, R.id.iv_money, "field 'ivMoney'", ImageView.class);
    target.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
    target.swLayout = Utils.findRequiredViewAsType(source, R.id.swLayout, "field 'swLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RanKingRecordActivity target = this.target;
    // A second unbind finds target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivdLeft = null;
    target.ivMoney = null;
    target.tvColEmpty = null;
    target.rvView = null;
    target.swLayout = null;
  }
}
