/*
 * Fills TeleItemTwoFragment's RecyclerView and SwipeRefreshLayout fields from a root view, and
 * clears them in unbind. If either id is missing from the layout, construction throws.
 */
package com.altetro.wealth.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class TeleItemTwoFragment_ViewBinding implements Unbinder {
  private TeleItemTwoFragment target;

  public TeleItemTwoFragment_ViewBinding(TeleItemTwoFragment target, View source) {
    this.target = target;

    target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RecyclerView.class);
    target.srLayout = Utils.findRequiredViewAsType(source, R.id.srLayout, "field 'srLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TeleItemTwoFragment target = this.target;
    // target also serves as the bound flag, so a second unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rView = null;
    target.srLayout = null;
  }
}
