/*
 * Binds the empty text, the RecyclerView and the SwipeRefreshLayout of TaInteractFragment's layout
 * to its fields and nulls them again on unbind, serving the ButterKnife calls in onCreateView and
 * onDestroyView.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class TaInteractFragment_ViewBinding implements Unbinder {
  private TaInteractFragment target;

  @UiThread
  public TaInteractFragment_ViewBinding(TaInteractFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type.
    target.tvTiEmpty = Utils.findRequiredViewAsType(source, R.id.tv_ti_empty, "field 'tvTiEmpty'", TextView.class);
    target.rvTi = Utils.findRequiredViewAsType(source, R.id.rv_ti, "field 'rvTi'", RecyclerView.class);
    target.srlTi = Utils.findRequiredViewAsType(source, R.id.srl_ti, "field 'srlTi'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaInteractFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTiEmpty = null;
    target.rvTi = null;
    target.srlTi = null;
  }
}
