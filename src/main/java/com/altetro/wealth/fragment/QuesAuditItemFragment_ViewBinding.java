/*
 * Fills the list, swipe layout and empty-text fields of QuesAuditItemFragment through ButterKnife
 * when that fragment binds its inflated view. It clears those fields again on unbind. Each lookup
 * throws if the id is missing or has another type. A second unbind throws IllegalStateException,
 * because target is nulled first.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class QuesAuditItemFragment_ViewBinding implements Unbinder {
  private QuesAuditItemFragment target;

  public QuesAuditItemFragment_ViewBinding(QuesAuditItemFragment target, View source) {
    this.target = target;

    target.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
    target.swLayout = Utils.findRequiredViewAsType(source, R.id.swLayout, "field 'swLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QuesAuditItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvColEmpty = null;
    target.rvView = null;
    target.swLayout = null;
  }
}
