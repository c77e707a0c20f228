/*
 * Binds the three tab views and the child container to the fragment's fields, and sends tab clicks
 * to onViewClicked. The constructor throws if an id is missing from source. unbind clears the
 * fields and detaches the listeners once, and a second call throws.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class NoteAuditFragmentTwo_ViewBinding implements Unbinder {
  private NoteAuditFragmentTwo target;

  /**
   * The tab views are kept so unbind can remove their listeners after it clears the fragment
   * fields.
   */
  private View viewTvAdNotAn;

  private View viewTvAdAn;

  private View viewTvAdAll;

  public NoteAuditFragmentTwo_ViewBinding(final NoteAuditFragmentTwo target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ad_not_an, "field 'tvAdNotAn' and method 'onViewClicked'");
    target.tvAdNotAn = Utils.castView(view, R.id.tv_ad_not_an, "field 'tvAdNotAn'", TextView.class);
    viewTvAdNotAn = view;
    // The debouncing listener ignores fast repeat taps, so one switchTab runs for each tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ad_an, "field 'tvAdAn' and method 'onViewClicked'");
    target.tvAdAn = Utils.castView(view, R.id.tv_ad_an, "field 'tvAdAn'", TextView.class);
    viewTvAdAn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ad_all, "field 'tvAdAll' and method 'onViewClicked'");
    target.tvAdAll = Utils.castView(view, R.id.tv_ad_all, "field 'tvAdAll'", TextView.class);
    viewTvAdAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound for the field only; children are added to it by id through the child fragment manager.
    target.flBase = Utils.findRequiredViewAsType(source, R.id.fl_base, "field 'flBase'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NoteAuditFragmentTwo target = this.target;
    // Clearing target first makes a second unbind fail at once, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdNotAn = null;
    target.tvAdAn = null;
    target.tvAdAll = null;
    target.flBase = null;

    viewTvAdNotAn.setOnClickListener(null);
    viewTvAdNotAn = null;
    viewTvAdAn.setOnClickListener(null);
    viewTvAdAn = null;
    viewTvAdAll.setOnClickListener(null);
    viewTvAdAll = null;
  }
}
