/*
 * Binds six view fields of MineVipNearActivity to views looked up by id in the source view, and
 * sets them back to null in unbind. Each lookup uses findRequiredViewAsType, which fails when a
 * view is missing or has the wrong class and names the field in its message. The target reference
 * is kept so that unbind clears the same instance, and it may do so only once.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class MineVipNearActivity_ViewBinding implements Unbinder {
  private MineVipNearActivity target;

  public MineVipNearActivity_ViewBinding(MineVipNearActivity target, View source) {
    this.target = target;

    target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    target.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
    target.tvNearRecommend = Utils.findRequiredViewAsType(source, R.id.tv_near_recommend, "field 'tvNearRecommend'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
    target.swLayout = Utils.findRequiredViewAsType(source, R.id.sw_layout, "field 'swLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MineVipNearActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before clearing the fields makes a second unbind call throw at the
    // check above.
    this.target = null;

    target.ivdLeft = null;
    target.tvColEmpty = null;
    target.tvNearRecommend = null;
    target.llEmpty = null;
    target.rvView = null;
    target.swLayout = null;
  }
}
