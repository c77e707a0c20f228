/*
 * Binds eleven views from a LivePrivateItemFragment's layout to its fields, then clears them
 * again. The constructor looks up each id under the source view with ButterKnife's
 * Utils.findRequiredViewAsType, which throws if a view is missing or has the wrong type, so the
 * layout must contain all eleven ids. unbind sets the same fields back to null and may run only
 * once per binding.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class LivePrivateItemFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its "already unbound" flag.
   */
  private LivePrivateItemFragment target;

  public LivePrivateItemFragment_ViewBinding(LivePrivateItemFragment target, View source) {
    this.target = target;

    // The description string appears in the exception message if this id is missing, so it names
    // the field being filled.
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
    target.llLeLesson = Utils.findRequiredViewAsType(source, R.id.ll_le_lesson, "field 'llLeLesson'", LinearLayout.class);
    target.jpkView = Utils.findRequiredViewAsType(source, R.id.jpkView, "field 'jpkView'", RecyclerView.class);
    target.llLe2 = Utils.findRequiredViewAsType(source, R.id.ll_le_2, "field 'llLe2'", LinearLayout.class);
    target.tvLeEmpty = Utils.findRequiredViewAsType(source, R.id.tv_le_empty, "field 'tvLeEmpty'", TextView.class);
    target.swLayout = Utils.findRequiredViewAsType(source, R.id.swLayout, "field 'swLayout'", SwipeRefreshLayout.class);
    target.tvLeJx = Utils.findRequiredViewAsType(source, R.id.tv_le_jx, "field 'tvLeJx'", TextView.class);
    target.tvEmTitle = Utils.findRequiredViewAsType(source, R.id.tv_em_title, "field 'tvEmTitle'", TextView.class);
    target.tvEmContent = Utils.findRequiredViewAsType(source, R.id.tv_em_content, "field 'tvEmContent'", TextView.class);
    target.tvEmServer = Utils.findRequiredViewAsType(source, R.id.tv_em_server, "field 'tvEmServer'", TextView.class);
    target.tvEmSeContent = Utils.findRequiredViewAsType(source, R.id.tv_em_se_content, "field 'tvEmSeContent'", TextView.class);
  }

  @Override
  public void unbind() {
    LivePrivateItemFragment target = this.target;
    // A second unbind call throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops referring to the fragment even though the
    // fields are nulled afterwards.
    this.target = null;

    // Nulling each field drops the fragment's references to the old view tree, so those views can
    // be released once the layout is gone.
    target.rvView = null;
    target.llLeLesson = null;
    target.jpkView = null;
    target.llLe2 = null;
    target.tvLeEmpty = null;
    target.swLayout = null;
    target.tvLeJx = null;
    target.tvEmTitle = null;
    target.tvEmContent = null;
    target.tvEmServer = null;
    target.tvEmSeContent = null;
  }
}
