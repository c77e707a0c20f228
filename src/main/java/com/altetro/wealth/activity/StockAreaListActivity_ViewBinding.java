/*
 * Looks up the seven views of the StockAreaListActivity layout by id and stores them in the
 * activity's fields, casting each one to the field's type; unbind nulls them again. No click
 * listeners are set here, because the activity attaches its own in initView.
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

public class StockAreaListActivity_ViewBinding implements Unbinder {
  private StockAreaListActivity target;

  /**
   * Every lookup is required, so a missing id or a view of the wrong class fails here, before the
   * activity uses the field.
   */
  public StockAreaListActivity_ViewBinding(StockAreaListActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_su_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_su_title, "field 'tvTitle'", TextView.class);
    target.tvTop1 = Utils.findRequiredViewAsType(source, R.id.tv_su_top1, "field 'tvTop1'", TextView.class);
    target.tvTop2 = Utils.findRequiredViewAsType(source, R.id.tv_su_top2, "field 'tvTop2'", TextView.class);
    target.tvTop3 = Utils.findRequiredViewAsType(source, R.id.tv_su_top3, "field 'tvTop3'", TextView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_su, "field 'rvView'", RecyclerView.class);
    target.swLayout = Utils.findRequiredViewAsType(source, R.id.swl_su, "field 'swLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StockAreaListActivity target = this.target;
    // The first unbind nulls target, so a second call throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvTop1 = null;
    target.tvTop2 = null;
    target.tvTop3 = null;
    target.rvView = null;
    target.swLayout = null;
  }
}
