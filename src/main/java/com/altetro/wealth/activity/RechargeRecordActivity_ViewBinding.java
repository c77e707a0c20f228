/*
 * Binds RechargeRecordActivity's views to its fields and sends taps on the back image to
 * onViewClicked. The constructor finds each required view by id, failing if one is missing or has
 * the wrong type; unbind may run only once and clears both the fields and the click listener.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class RechargeRecordActivity_ViewBinding implements Unbinder {
  private RechargeRecordActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View ivdLeftView;

  public RechargeRecordActivity_ViewBinding(final RechargeRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivd_left, "field 'ivdLeft' and method 'onViewClicked'");
    target.ivdLeft = Utils.castView(view, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    ivdLeftView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
    target.swLayout = Utils.findRequiredViewAsType(source, R.id.sw_layout, "field 'swLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RechargeRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivdLeft = null;
    target.tvEmpty = null;
    target.rvView = null;
    target.swLayout = null;

    // Removing the listener drops its reference to target, which unbind has just released.
    ivdLeftView.setOnClickListener(null);
    ivdLeftView = null;
  }
}
