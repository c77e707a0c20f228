/*
 * Binds the views of QuesAuditTwoFragment: the three tab TextViews and the fl_base container. Each
 * tab view is found by id, cast and stored in the fragment, and its debounced taps go to
 * onViewClicked. unbind clears the fields and all three listeners, and a second call throws.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class QuesAuditTwoFragment_ViewBinding implements Unbinder {
  private QuesAuditTwoFragment target;

  /**
   * Each tab view is kept so unbind can detach its listener.
   */
  private View viewAdNotAn;

  private View viewAdAn;

  private View viewAdAll;

  public QuesAuditTwoFragment_ViewBinding(final QuesAuditTwoFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the inflated layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_ad_not_an, "field 'tvAdNotAn' and method 'onViewClicked'");
    target.tvAdNotAn = Utils.castView(view, R.id.tv_ad_not_an, "field 'tvAdNotAn'", TextView.class);
    viewAdNotAn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ad_an, "field 'tvAdAn' and method 'onViewClicked'");
    target.tvAdAn = Utils.castView(view, R.id.tv_ad_an, "field 'tvAdAn'", TextView.class);
    viewAdAn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ad_all, "field 'tvAdAll' and method 'onViewClicked'");
    target.tvAdAll = Utils.castView(view, R.id.tv_ad_all, "field 'tvAdAll'", TextView.class);
    viewAdAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.flBase = Utils.findRequiredViewAsType(source, R.id.fl_base, "field 'flBase'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    QuesAuditTwoFragment target = this.target;
    // A second unbind fails here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdNotAn = null;
    target.tvAdAn = null;
    target.tvAdAll = null;
    target.flBase = null;

    // Removes the debounced listeners so taps no longer reach the fragment.
    viewAdNotAn.setOnClickListener(null);
    viewAdNotAn = null;
    viewAdAn.setOnClickListener(null);
    viewAdAn = null;
    viewAdAll.setOnClickListener(null);
    viewAdAll = null;
  }
}
