/*
 * Binds the eight annotated views of LiveRecommendFragment to its fields from a given root view,
 * then clears them again. The constructor must find every id under the source view, because
 * Utils.findRequiredViewAsType throws on a missing or mistyped view. unbind then nulls those
 * fields, and it may be called only once per binding.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.altetro.wealth.R;
import com.altetro.wealth.view.JazzyViewPager;
import com.altetro.wealth.view.VpSwipeRefreshLayout;

public class LiveRecommendFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind, which checks it to detect a second call.
   */
  private LiveRecommendFragment target;

  public LiveRecommendFragment_ViewBinding(LiveRecommendFragment target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_lr_left, "field 'ivLeft'", ImageView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_lr_top, "field 'rlTop'", RelativeLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_lr_empty, "field 'tvEmpty'", TextView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_lr, "field 'rvView'", RecyclerView.class);
    // The pull-to-refresh and pager types are custom views, so the layout must declare exactly
    // these classes for the type check to pass.
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl_lr, "field 'srl'", VpSwipeRefreshLayout.class);
    target.vpLive = Utils.findRequiredViewAsType(source, R.id.vp_lr, "field 'vpLive'", JazzyViewPager.class);
    target.llPointLive = Utils.findRequiredViewAsType(source, R.id.ll_point_lr, "field 'llPointLive'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbarly_lr, "field 'appbar'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    LiveRecommendFragment target = this.target;
    // Throws on a repeated unbind rather than ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the fragment no longer holds the old views after unbind.
    target.ivLeft = null;
    target.rlTop = null;
    target.tvEmpty = null;
    target.rvView = null;
    target.srl = null;
    target.vpLive = null;
    target.llPointLive = null;
    target.appbar = null;
  }
}
