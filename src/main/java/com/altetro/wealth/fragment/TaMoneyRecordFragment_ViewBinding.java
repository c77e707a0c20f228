/*
 * Fills TaMoneyRecordFragment's four view fields by id when ButterKnife.bind runs in onCreateView,
 * and clears them again on unbind.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class TaMoneyRecordFragment_ViewBinding implements Unbinder {
  private TaMoneyRecordFragment target;

  public TaMoneyRecordFragment_ViewBinding(TaMoneyRecordFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so the
    // layout and these fields must stay in step.
    target.tvTmrTotal = Utils.findRequiredViewAsType(source, R.id.tv_tmr_total, "field 'tvTmrTotal'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_tmr_empty, "field 'tvEmpty'", TextView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_tmr, "field 'rvView'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl_fsr, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TaMoneyRecordFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTmrTotal = null;
    target.tvEmpty = null;
    target.rvView = null;
    target.srl = null;
  }
}
