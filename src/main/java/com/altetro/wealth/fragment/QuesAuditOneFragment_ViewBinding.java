/*
 * Binds the views of QuesAuditOneFragment. It finds each view by id, casts it, stores it in the
 * fragment's package-private fields and sends debounced taps on the miss and pass buttons to
 * onViewClicked. unbind clears the fields and both listeners, and a second call throws.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class QuesAuditOneFragment_ViewBinding implements Unbinder {
  private QuesAuditOneFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View viewQeMiss;

  private View viewQePass;

  public QuesAuditOneFragment_ViewBinding(final QuesAuditOneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the message names the field and method
    // to make that error clear.
    view = Utils.findRequiredView(source, R.id.tv_qe_miss, "field 'tvQeMiss' and method 'onViewClicked'");
    target.tvQeMiss = Utils.castView(view, R.id.tv_qe_miss, "field 'tvQeMiss'", TextView.class);
    viewQeMiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qe_pass, "field 'tvQePass' and method 'onViewClicked'");
    target.tvQePass = Utils.castView(view, R.id.tv_qe_pass, "field 'tvQePass'", TextView.class);
    viewQePass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvQeEmpty = Utils.findRequiredViewAsType(source, R.id.tv_qe_empty, "field 'tvQeEmpty'", TextView.class);
    target.rvQe = Utils.findRequiredViewAsType(source, R.id.rv_qe, "field 'rvQe'", RecyclerView.class);
    target.swLayout = Utils.findRequiredViewAsType(source, R.id.sw_layout, "field 'swLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QuesAuditOneFragment target = this.target;
    // Clearing target on the first call makes any later call fail here, before the fields are
    // touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQeMiss = null;
    target.tvQePass = null;
    target.tvQeEmpty = null;
    target.rvQe = null;
    target.swLayout = null;

    // Listeners are removed so the views no longer reach the fragment after unbind.
    viewQeMiss.setOnClickListener(null);
    viewQeMiss = null;
    viewQePass.setOnClickListener(null);
    viewQePass = null;
  }
}
