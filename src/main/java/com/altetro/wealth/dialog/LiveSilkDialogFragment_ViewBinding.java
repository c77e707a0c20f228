/*
 * Fills LiveSilkDialogFragment's four view fields from a root view and clears them on unbind.
 * Every lookup is required, so a missing id or a view of another type makes the constructor throw.
 */
package com.altetro.wealth.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class LiveSilkDialogFragment_ViewBinding implements Unbinder {
  private LiveSilkDialogFragment target;

  public LiveSilkDialogFragment_ViewBinding(LiveSilkDialogFragment target, View source) {
    this.target = target;

    target.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
    target.swLayout = Utils.findRequiredViewAsType(source, R.id.swLayout, "field 'swLayout'", SwipeRefreshLayout.class);
    target.ivX = Utils.findRequiredViewAsType(source, R.id.iv_x, "field 'ivX'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveSilkDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so calling unbind twice throws above rather than nulling fields again.
    this.target = null;

    target.tvColEmpty = null;
    target.rvView = null;
    target.swLayout = null;
    target.ivX = null;
  }
}
