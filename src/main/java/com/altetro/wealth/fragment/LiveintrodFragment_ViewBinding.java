/*
 * Finds each bound view by its ID in the inflated layout and assigns it to the matching field of
 * LiveintrodFragment; unbind nulls the same fields again.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.altetro.wealth.R;

public class LiveintrodFragment_ViewBinding implements Unbinder {
  private LiveintrodFragment target;

  /**
   * findRequiredViewAsType throws, naming the quoted field, if an ID is missing or the view has
   * another type.
   */
  public LiveintrodFragment_ViewBinding(LiveintrodFragment target, View source) {
    this.target = target;

    target.tvLiveName = Utils.findRequiredViewAsType(source, R.id.tv_live_name, "field 'tvLiveName'", TextView.class);
    target.ivTeachHead = Utils.findRequiredViewAsType(source, R.id.iv_teach_head, "field 'ivTeachHead'", ImageView.class);
    target.tvTeachName = Utils.findRequiredViewAsType(source, R.id.tv_teach_name, "field 'tvTeachName'", TextView.class);
    target.appbarlyAr = Utils.findRequiredViewAsType(source, R.id.appbarly_ar, "field 'appbarlyAr'", AppBarLayout.class);
    target.tvArEmpty = Utils.findRequiredViewAsType(source, R.id.tv_ar_empty, "field 'tvArEmpty'", TextView.class);
    target.rvLive = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rvLive'", RecyclerView.class);
    target.ivFoll = Utils.findRequiredViewAsType(source, R.id.iv_foll, "field 'ivFoll'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveintrodFragment target = this.target;
    // A second unbind call throws, because the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLiveName = null;
    target.ivTeachHead = null;
    target.tvTeachName = null;
    target.appbarlyAr = null;
    target.tvArEmpty = null;
    target.rvLive = null;
    target.ivFoll = null;
  }
}
