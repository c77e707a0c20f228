/*
 * Puts the seven views of the LiveRoomPlayFragment layout into that fragment's fields and clears
 * them on unbind. Each lookup throws, naming the field, if an id is missing or holds a view of
 * another type. A second unbind call throws IllegalStateException.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;
import com.altetro.wealth.view.FoundWebView;

public class LiveRoomPlayFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private LiveRoomPlayFragment target;

  public LiveRoomPlayFragment_ViewBinding(LiveRoomPlayFragment target, View source) {
    this.target = target;

    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", TextView.class);
    target.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
    target.swLayout = Utils.findRequiredViewAsType(source, R.id.swLayout, "field 'swLayout'", SwipeRefreshLayout.class);
    // The layout's web id must be a FoundWebView, because the fragment relies on its
    // scroll-listener support.
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", FoundWebView.class);
    target.llTswLp = Utils.findRequiredViewAsType(source, R.id.ll_tsw_lp, "field 'llTswLp'", LinearLayout.class);
    target.tvLpAct = Utils.findRequiredViewAsType(source, R.id.tv_lp_act, "field 'tvLpAct'", TextView.class);
    target.pbWebTte = Utils.findRequiredViewAsType(source, R.id.pb_web_tte, "field 'pbWebTte'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LiveRoomPlayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, so the binding is treated as used even while the
    // nulling below is still running.
    this.target = null;

    target.tvTheme = null;
    target.tvColEmpty = null;
    target.swLayout = null;
    target.web = null;
    target.llTswLp = null;
    target.tvLpAct = null;
    target.pbWebTte = null;
  }
}
