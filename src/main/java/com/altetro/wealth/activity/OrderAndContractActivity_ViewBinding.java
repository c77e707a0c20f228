/*
 * Binds the OrderAndContractActivity views and sends clicks on the back image and both tab texts
 * to onViewClicked through ButterKnife's DebouncingOnClickListener. That listener drops clicks
 * arriving in quick succession. The three clickable views are kept in fields so unbind can detach
 * their listeners as well as null the activity's fields.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class OrderAndContractActivity_ViewBinding implements Unbinder {
  private OrderAndContractActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewIvOrLeft;

  private View viewTvOrOrder;

  private View viewTvOrCt;

  public OrderAndContractActivity_ViewBinding(final OrderAndContractActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, and it appears in the exception
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_or_left, "field 'ivOrLeft' and method 'onViewClicked'");
    // castView checks that the view found above is an ImageView before assigning it.
    target.ivOrLeft = Utils.castView(view, R.id.iv_or_left, "field 'ivOrLeft'", ImageView.class);
    viewIvOrLeft = view;
    // Each anonymous listener captures the target, so it holds a reference to the activity until
    // unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_or_order, "field 'tvOrOrder' and method 'onViewClicked'");
    target.tvOrOrder = Utils.castView(view, R.id.tv_or_order, "field 'tvOrOrder'", TextView.class);
    viewTvOrOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_or_ct, "field 'tvOrCt' and method 'onViewClicked'");
    target.tvOrCt = Utils.castView(view, R.id.tv_or_ct, "field 'tvOrCt'", TextView.class);
    viewTvOrCt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The container has no click handler, so a typed lookup is enough.
    target.flBase = Utils.findRequiredViewAsType(source, R.id.fl_base, "field 'flBase'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    OrderAndContractActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled right after this check, so calling unbind twice throws here.
    this.target = null;

    target.ivOrLeft = null;
    target.tvOrOrder = null;
    target.tvOrCt = null;
    target.flBase = null;

    // Removing the listeners drops their captured reference to the activity.
    viewIvOrLeft.setOnClickListener(null);
    viewIvOrLeft = null;
    viewTvOrOrder.setOnClickListener(null);
    viewTvOrOrder = null;
    viewTvOrCt.setOnClickListener(null);
    viewTvOrCt = null;
  }
}
