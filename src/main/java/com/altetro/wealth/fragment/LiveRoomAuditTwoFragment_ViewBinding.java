/*
 * Wires the fragment's views from an inflated layout. The constructor looks up three required text
 * views, stores them in the fragment's fields, and routes each one's clicks through a debouncing
 * listener to the fragment's single onViewClicked handler. It then looks up the frame layout,
 * which gets no listener. The binding keeps its own references to the three clickable views so
 * that unbind can detach their listeners later. unbind nulls the fragment's fields and those
 * listeners, and it works only once.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class LiveRoomAuditTwoFragment_ViewBinding implements Unbinder {
  private LiveRoomAuditTwoFragment target;

  /**
   * Held so that unbind can clear this view's listener after the fragment's own field has already
   * been nulled.
   */
  private View tvAdNotAnView;

  private View tvAdAnView;

  private View tvAdAllView;

  public LiveRoomAuditTwoFragment_ViewBinding(final LiveRoomAuditTwoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ad_not_an, "field 'tvAdNotAn' and method 'onViewClicked'");
    target.tvAdNotAn = Utils.castView(view, R.id.tv_ad_not_an, "field 'tvAdNotAn'", TextView.class);
    tvAdNotAnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three views share this handler, so the fragment must tell them apart by the clicked
        // view, for example by its id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ad_an, "field 'tvAdAn' and method 'onViewClicked'");
    target.tvAdAn = Utils.castView(view, R.id.tv_ad_an, "field 'tvAdAn'", TextView.class);
    tvAdAnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ad_all, "field 'tvAdAll' and method 'onViewClicked'");
    target.tvAdAll = Utils.castView(view, R.id.tv_ad_all, "field 'tvAdAll'", TextView.class);
    tvAdAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.flBase = Utils.findRequiredViewAsType(source, R.id.fl_base, "field 'flBase'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LiveRoomAuditTwoFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdNotAn = null;
    target.tvAdAn = null;
    target.tvAdAll = null;
    target.flBase = null;

    tvAdNotAnView.setOnClickListener(null);
    tvAdNotAnView = null;
    tvAdAnView.setOnClickListener(null);
    tvAdAnView = null;
    tvAdAllView.setOnClickListener(null);
    tvAdAllView = null;
  }
}
