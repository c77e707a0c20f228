/*
 * Binds the three views TeachQuesFragment declares with @BindView (the empty-state label, the list
 * and the refresh layout) from the inflated layout, failing if an id is missing or has the wrong
 * type. unbind clears those fields and the stored target, and a second call throws
 * IllegalStateException, so the fragment must unbind only once, as onDestroyView does.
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

public class TeachQuesFragment_ViewBinding implements Unbinder {
  private TeachQuesFragment target;

  @UiThread
  public TeachQuesFragment_ViewBinding(TeachQuesFragment target, View source) {
    this.target = target;

    target.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
    target.swLayout = Utils.findRequiredViewAsType(source, R.id.swLayout, "field 'swLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachQuesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvColEmpty = null;
    target.rvView = null;
    target.swLayout = null;
  }
}
