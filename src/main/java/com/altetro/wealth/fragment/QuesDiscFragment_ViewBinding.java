/*
 * Binds the three views of QuesDiscFragment by id and type into its fields and sets no click
 * listeners. unbind sets the fields back to null and throws if the bindings were already cleared.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class QuesDiscFragment_ViewBinding implements Unbinder {
  private QuesDiscFragment target;

  public QuesDiscFragment_ViewBinding(QuesDiscFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the expected
    // type.
    target.llQsCreate = Utils.findRequiredViewAsType(source, R.id.ll_qs_create, "field 'llQsCreate'", LinearLayout.class);
    target.rvQsDisc = Utils.findRequiredViewAsType(source, R.id.rv_qs_disc, "field 'rvQsDisc'", RecyclerView.class);
    target.srlDisc = Utils.findRequiredViewAsType(source, R.id.srl_disc, "field 'srlDisc'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QuesDiscFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llQsCreate = null;
    target.rvQsDisc = null;
    target.srlDisc = null;
  }
}
