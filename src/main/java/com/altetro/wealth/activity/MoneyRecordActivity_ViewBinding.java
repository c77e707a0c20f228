/*
 * Assigns MoneyRecordActivity's seven bound view fields from the views with matching ids in the
 * given layout and clears them again on unbind. Each lookup requires the id to exist with the
 * stated type, and the quoted field name is used in the error raised when it does not.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class MoneyRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  private MoneyRecordActivity target;

  public MoneyRecordActivity_ViewBinding(MoneyRecordActivity target, View source) {
    this.target = target;

    target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
    target.swLayout = Utils.findRequiredViewAsType(source, R.id.sw_layout, "field 'swLayout'", SwipeRefreshLayout.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.relatMoney = Utils.findRequiredViewAsType(source, R.id.relat_money, "field 'relatMoney'", RelativeLayout.class);
    target.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    MoneyRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call throw instead of running twice.
    this.target = null;

    target.ivdLeft = null;
    target.rvView = null;
    target.swLayout = null;
    target.tvMonth = null;
    target.relatMoney = null;
    target.tvColEmpty = null;
    target.title = null;
  }
}
