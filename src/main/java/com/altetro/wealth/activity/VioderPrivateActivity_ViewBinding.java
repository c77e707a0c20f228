/*
 * Binds the views of a VioderPrivateActivity layout into the activity's fields, and clears them
 * again. The constructor looks up each view by id under the source view and stores it in the
 * matching field. Views with a typed field are cast to that type. unbind drops its own target
 * reference first and then nulls every field. No click listeners are attached here.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class VioderPrivateActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private VioderPrivateActivity target;

  /**
   * findRequiredViewAsType fails at bind time if an id is missing from the layout or the view has
   * the wrong type, so layout errors surface here rather than on first use.
   */
  public VioderPrivateActivity_ViewBinding(VioderPrivateActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    target.ivLiveZan = Utils.findRequiredViewAsType(source, R.id.iv_live_zan, "field 'ivLiveZan'", ImageView.class);
    target.tvLiveZanCount = Utils.findRequiredViewAsType(source, R.id.tv_live_zan_count, "field 'tvLiveZanCount'", TextView.class);
    target.llLiveZan = Utils.findRequiredViewAsType(source, R.id.ll_live_zan, "field 'llLiveZan'", LinearLayout.class);
    target.flLiveWeb = Utils.findRequiredViewAsType(source, R.id.fl_live_web, "field 'flLiveWeb'", FrameLayout.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    // vV1, vV2 and vV3 are held as plain View with no cast, so any view type with these ids is
    // accepted.
    target.vV1 = Utils.findRequiredView(source, R.id.v_v1, "field 'vV1'");
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.vV2 = Utils.findRequiredView(source, R.id.v_v2, "field 'vV2'");
    target.tvSilk = Utils.findRequiredViewAsType(source, R.id.tv_silk, "field 'tvSilk'", TextView.class);
    target.vV3 = Utils.findRequiredView(source, R.id.v_v3, "field 'vV3'");
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.flLive = Utils.findRequiredViewAsType(source, R.id.fl_live, "field 'flLive'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    VioderPrivateActivity target = this.target;
    // A second unbind throws instead of silently nulling fields on an activity that may have been
    // bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.ivdLeft = null;
    target.ivLiveZan = null;
    target.tvLiveZanCount = null;
    target.llLiveZan = null;
    target.flLiveWeb = null;
    target.tvChat = null;
    target.vV1 = null;
    target.tvDesc = null;
    target.vV2 = null;
    target.tvSilk = null;
    target.vV3 = null;
    target.bottomLayout = null;
    target.flLive = null;
  }
}
