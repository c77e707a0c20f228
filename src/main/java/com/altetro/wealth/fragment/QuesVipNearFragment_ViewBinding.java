/*
 * Fills the seven view fields of a QuesVipNearFragment from its inflated layout and clears them on
 * unbind. The constructor looks up each view by id and type through ButterKnife's Utils; the field
 * name is passed along for the error raised when a view is missing or of another type. unbind
 * drops the stored target before nulling the same seven fields, so a repeat call throws.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class QuesVipNearFragment_ViewBinding implements Unbinder {
  private QuesVipNearFragment target;

  public QuesVipNearFragment_ViewBinding(QuesVipNearFragment target, View source) {
    this.target = target;

    target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    target.tvdTopTitle = Utils.findRequiredViewAsType(source, R.id.tvd_top_title, "field 'tvdTopTitle'", TextView.class);
    target.llNearScroll = Utils.findRequiredViewAsType(source, R.id.ll_near_scroll, "field 'llNearScroll'", LinearLayout.class);
    target.tsYouba = Utils.findRequiredViewAsType(source, R.id.ts_youba, "field 'tsYouba'", TextSwitcher.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
    target.relatEntity = Utils.findRequiredViewAsType(source, R.id.relat_entity, "field 'relatEntity'", RelativeLayout.class);
    target.srLayout = Utils.findRequiredViewAsType(source, R.id.sr_layout, "field 'srLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QuesVipNearFragment target = this.target;
    // Because this.target is set to null right after this check, only the first unbind gets past
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivdLeft = null;
    target.tvdTopTitle = null;
    target.llNearScroll = null;
    target.tsYouba = null;
    target.rvView = null;
    target.relatEntity = null;
    target.srLayout = null;
  }
}
