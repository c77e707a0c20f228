/*
 * Looks up VipNearActivity's five views by id under the source view and stores each one, cast to
 * its field type, in the activity. unbind clears its own target reference first, so a second call
 * throws, and then nulls each field. No listeners are attached here; the activity sets its own in
 * initViews.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class VipNearActivity_ViewBinding implements Unbinder {
  private VipNearActivity target;

  /**
   * A missing id or a mismatched view type fails here at bind time, before the activity's
   * initViews uses these fields.
   */
  public VipNearActivity_ViewBinding(VipNearActivity target, View source) {
    this.target = target;

    target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
    target.relatEntity = Utils.findRequiredViewAsType(source, R.id.relat_entity, "field 'relatEntity'", RelativeLayout.class);
    target.srLayout = Utils.findRequiredViewAsType(source, R.id.sr_layout, "field 'srLayout'", SwipeRefreshLayout.class);
    target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    target.relatVip = Utils.findRequiredViewAsType(source, R.id.relat_vip, "field 'relatVip'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VipNearActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvView = null;
    target.relatEntity = null;
    target.srLayout = null;
    target.ivdLeft = null;
    target.relatVip = null;
  }
}
