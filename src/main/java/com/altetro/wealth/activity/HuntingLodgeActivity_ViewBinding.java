/*
 * Fills the activity's annotated view fields from the source view by id, and clears them on
 * unbind. ButterKnife's findRequiredViewAsType throws if an id is missing from the layout or the
 * view cannot be cast to the field's type.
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

public class HuntingLodgeActivity_ViewBinding implements Unbinder {
  private HuntingLodgeActivity target;

  public HuntingLodgeActivity_ViewBinding(HuntingLodgeActivity target, View source) {
    this.target = target;

    target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
    target.srFollow = Utils.findRequiredViewAsType(source, R.id.sr_follow, "field 'srFollow'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HuntingLodgeActivity target = this.target;
    // Unbinding is allowed only once. A second call throws, because the target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the five view fields are nulled, so this binding no
    // longer holds on to the activity.
    this.target = null;

    target.ivdLeft = null;
    target.tvDate = null;
    target.tvCount = null;
    target.rvView = null;
    target.srFollow = null;
  }
}
