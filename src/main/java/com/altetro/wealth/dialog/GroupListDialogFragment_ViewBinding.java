/*
 * Binds the group list dialog's recycler view and its two buttons, and routes both button clicks
 * to the fragment's onViewClicked. The clickable views are also kept in fields of this class, so
 * unbind can detach their listeners as well as null the fragment's fields.
 */
package com.altetro.wealth.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class GroupListDialogFragment_ViewBinding implements Unbinder {
  private GroupListDialogFragment target;

  /**
   * Kept only so unbind can remove the click listener set below.
   */
  private View cancelView;

  private View sureView;

  public GroupListDialogFragment_ViewBinding(final GroupListDialogFragment target, View source) {
    this.target = target;

    View view;
    target.rvGpList = Utils.findRequiredViewAsType(source, R.id.rv_gp_list, "field 'rvGpList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_gp_cancel, "field 'tvGpCancel' and method 'onViewClicked'");
    target.tvGpCancel = Utils.castView(view, R.id.tv_gp_cancel, "field 'tvGpCancel'", TextView.class);
    cancelView = view;
    // Butter Knife's debouncing listener drops a click that follows another one too quickly, so
    // one double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gp_sure, "field 'tvGpSure' and method 'onViewClicked'");
    target.tvGpSure = Utils.castView(view, R.id.tv_gp_sure, "field 'tvGpSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GroupListDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws above.
    this.target = null;

    target.rvGpList = null;
    target.tvGpCancel = null;
    target.tvGpSure = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listener classes.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
