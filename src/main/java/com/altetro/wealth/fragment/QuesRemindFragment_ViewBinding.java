/*
 * Fills three view fields of a QuesRemindFragment from an inflated view tree and clears them again
 * on unbind. The constructor looks up each view by id through ButterKnife's Utils, checking its
 * type and naming the field in the error when a view is missing. unbind nulls those same fields.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class QuesRemindFragment_ViewBinding implements Unbinder {
  private QuesRemindFragment target;

  public QuesRemindFragment_ViewBinding(QuesRemindFragment target, View source) {
    this.target = target;

    target.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
    target.swLayout = Utils.findRequiredViewAsType(source, R.id.swLayout, "field 'swLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QuesRemindFragment target = this.target;
    // Because this.target is nulled before the fields are cleared, a second unbind call fails fast
    // with IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvColEmpty = null;
    target.rvView = null;
    target.swLayout = null;
  }
}
