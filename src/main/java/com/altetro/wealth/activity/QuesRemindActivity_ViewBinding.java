/*
 * Binds QuesRemindActivity's six annotated view fields from a root view by resource id and nulls
 * them again on unbind. Each lookup checks that the view exists and has the expected type, and the
 * quoted field name is used in the error when it does not.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class QuesRemindActivity_ViewBinding implements Unbinder {
  private QuesRemindActivity target;

  /**
   * findRequiredViewAsType throws if an id is absent from source or the view has a different type,
   * so a layout missing any of these views fails at bind time.
   */
  public QuesRemindActivity_ViewBinding(QuesRemindActivity target, View source) {
    this.target = target;

    target.ivFLeft = Utils.findRequiredViewAsType(source, R.id.iv_f_left, "field 'ivFLeft'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    target.rvRemind = Utils.findRequiredViewAsType(source, R.id.rv_remind, "field 'rvRemind'", RecyclerView.class);
    target.srlRemind = Utils.findRequiredViewAsType(source, R.id.srl_remind, "field 'srlRemind'", SwipeRefreshLayout.class);
    target.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    QuesRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call fails the null check above.
    this.target = null;

    target.ivFLeft = null;
    target.title = null;
    target.ivRefresh = null;
    target.rvRemind = null;
    target.srlRemind = null;
    target.tvColEmpty = null;
  }
}
