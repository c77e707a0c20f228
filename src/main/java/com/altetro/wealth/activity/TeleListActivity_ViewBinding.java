/*
 * Looks up each annotated view of a TeleListActivity inside a source view and assigns it to the
 * matching field, then clears those same fields on unbind. The constructor must run with the
 * inflated layout before any field is used. unbind may run only once, because it detaches the
 * target.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class TeleListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind, so it also serves as the
   * already-unbound flag.
   */
  private TeleListActivity target;

  public TeleListActivity_ViewBinding(TeleListActivity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is absent from source or the
    // view is not of the requested class.
    target.ivTeLeft = Utils.findRequiredViewAsType(source, R.id.iv_te_left, "field 'ivTeLeft'", ImageView.class);
    target.tvTeTitle = Utils.findRequiredViewAsType(source, R.id.tv_te_title, "field 'tvTeTitle'", TextView.class);
    target.tvTeLabel = Utils.findRequiredViewAsType(source, R.id.tv_te_label, "field 'tvTeLabel'", TextView.class);
    target.tvTeSelect = Utils.findRequiredViewAsType(source, R.id.tv_te_select, "field 'tvTeSelect'", TextView.class);
    target.llTeLabel = Utils.findRequiredViewAsType(source, R.id.ll_te_label, "field 'llTeLabel'", LinearLayout.class);
    // lineview is declared as a plain View, so the untyped lookup is used and no cast is checked.
    target.lineview = Utils.findRequiredView(source, R.id.lineview, "field 'lineview'");
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.tvTeEmpty = Utils.findRequiredViewAsType(source, R.id.tv_te_empty, "field 'tvTeEmpty'", TextView.class);
    target.swLayout = Utils.findRequiredViewAsType(source, R.id.swLayout, "field 'swLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TeleListActivity target = this.target;
    // A second call throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTeLeft = null;
    target.tvTeTitle = null;
    target.tvTeLabel = null;
    target.tvTeSelect = null;
    target.llTeLabel = null;
    target.lineview = null;
    target.rvView = null;
    target.tvTeEmpty = null;
    target.swLayout = null;
  }
}
