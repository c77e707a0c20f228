/*
 * Binds the views of a TeachNoteFragment's inflated layout into its fields and clears them again.
 * The constructor looks up five required views by resource id and casts each one to its declared
 * type, failing if one is missing. unbind nulls the same fields and the stored target.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class TeachNoteFragment_ViewBinding implements Unbinder {
  private TeachNoteFragment target;

  @UiThread
  public TeachNoteFragment_ViewBinding(TeachNoteFragment target, View source) {
    this.target = target;

    target.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
    target.swLayout = Utils.findRequiredViewAsType(source, R.id.swLayout, "field 'swLayout'", SwipeRefreshLayout.class);
    target.siv = Utils.findRequiredViewAsType(source, R.id.siv, "field 'siv'", TextView.class);
    target.tsYouba = Utils.findRequiredViewAsType(source, R.id.ts_youba, "field 'tsYouba'", TextSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachNoteFragment target = this.target;
    // Clearing this.target first makes unbind single-use: a second call finds null and throws
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvColEmpty = null;
    target.rvView = null;
    target.swLayout = null;
    target.siv = null;
    target.tsYouba = null;
  }
}
