/*
 * Copies views from an inflated layout into the view fields of a StockVipFragment, and clears them
 * again. bind looks up each id in source through the Finder. Where the field is not a plain View,
 * it casts the view to the field's declared type, then assigns it. unbind sets the same fields
 * back to null. bind must run before the fragment reads any of these fields, and after unbind
 * every one of them is null until the next bind.
 */
package com.altetro.wealth.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.altetro.wealth.R;

/**
 * Typed on T so that a subclass of StockVipFragment can use the same bindings. The fields are
 * written directly, so they must be visible from this package.
 */
public class StockVipFragment$$ViewBinder<T extends StockVipFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the Finder searches, here the view passed to ButterKnife.bind. The string
   * on each call names the field for the error text if a lookup or cast fails. A required id that
   * is missing from the layout makes the lookup throw, so the field is never left null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.srl_vs, "field 'srlVs'");
    // castView turns the found View into the field's type, here a SwipeRefreshLayout. A view of
    // another type in the layout fails at this point instead of at first use.
    target.srlVs = finder.castView(view, R.id.srl_vs, "field 'srlVs'");
    view = finder.findRequiredView(source, R.id.vp_vip_stock, "field 'vpVipStock'");
    target.vpVipStock = finder.castView(view, R.id.vp_vip_stock, "field 'vpVipStock'");
    view = finder.findRequiredView(source, R.id.lv_vs, "field 'lvVs'");
    target.lvVs = finder.castView(view, R.id.lv_vs, "field 'lvVs'");
    view = finder.findRequiredView(source, R.id.tv_vs_s1, "field 'tvVsS1'");
    target.tvVsS1 = finder.castView(view, R.id.tv_vs_s1, "field 'tvVsS1'");
    view = finder.findRequiredView(source, R.id.tv_vs_s2, "field 'tvVsS2'");
    target.tvVsS2 = finder.castView(view, R.id.tv_vs_s2, "field 'tvVsS2'");
    view = finder.findRequiredView(source, R.id.tv_vs_s3, "field 'tvVsS3'");
    target.tvVsS3 = finder.castView(view, R.id.tv_vs_s3, "field 'tvVsS3'");
    view = finder.findRequiredView(source, R.id.tv_vs_s4, "field 'tvVsS4'");
    target.tvVsS4 = finder.castView(view, R.id.tv_vs_s4, "field 'tvVsS4'");
    view = finder.findRequiredView(source, R.id.bg_vs_s1, "field 'bgVsS1'");
    // The four bg_vs fields are declared as plain View, so they are assigned without castView.
    // StockVipFragment uses them as tab indicators whose selected state follows the chosen stock.
    target.bgVsS1 = view;
    view = finder.findRequiredView(source, R.id.bg_vs_s2, "field 'bgVsS2'");
    target.bgVsS2 = view;
    view = finder.findRequiredView(source, R.id.bg_vs_s3, "field 'bgVsS3'");
    target.bgVsS3 = view;
    view = finder.findRequiredView(source, R.id.bg_vs_s4, "field 'bgVsS4'");
    target.bgVsS4 = view;
    view = finder.findRequiredView(source, R.id.iv_vs_s, "field 'ivVsS'");
    target.ivVsS = finder.castView(view, R.id.iv_vs_s, "field 'ivVsS'");
    view = finder.findRequiredView(source, R.id.tv_vs_name, "field 'tvVsName'");
    target.tvVsName = finder.castView(view, R.id.tv_vs_name, "field 'tvVsName'");
    view = finder.findRequiredView(source, R.id.tv_vs_origin, "field 'tvVsOrigin'");
    target.tvVsOrigin = finder.castView(view, R.id.tv_vs_origin, "field 'tvVsOrigin'");
    view = finder.findRequiredView(source, R.id.tv_vs_code, "field 'tvVsCode'");
    target.tvVsCode = finder.castView(view, R.id.tv_vs_code, "field 'tvVsCode'");
    view = finder.findRequiredView(source, R.id.tv_vs_state, "field 'tvVsState'");
    target.tvVsState = finder.castView(view, R.id.tv_vs_state, "field 'tvVsState'");
    view = finder.findRequiredView(source, R.id.tv_vs_in_date, "field 'tvVsInDate'");
    target.tvVsInDate = finder.castView(view, R.id.tv_vs_in_date, "field 'tvVsInDate'");
    view = finder.findRequiredView(source, R.id.tv_vs_in_space, "field 'tvVsInSpace'");
    target.tvVsInSpace = finder.castView(view, R.id.tv_vs_in_space, "field 'tvVsInSpace'");
    view = finder.findRequiredView(source, R.id.tv_vs_out_date, "field 'tvVsOutDate'");
    target.tvVsOutDate = finder.castView(view, R.id.tv_vs_out_date, "field 'tvVsOutDate'");
    view = finder.findRequiredView(source, R.id.tv_vs_out_space, "field 'tvVsOutSpace'");
    target.tvVsOutSpace = finder.castView(view, R.id.tv_vs_out_space, "field 'tvVsOutSpace'");
    view = finder.findRequiredView(source, R.id.tv_vs_days, "field 'tvVsDays'");
    target.tvVsDays = finder.castView(view, R.id.tv_vs_days, "field 'tvVsDays'");
    view = finder.findRequiredView(source, R.id.tv_vs_earn, "field 'tvVsEarn'");
    target.tvVsEarn = finder.castView(view, R.id.tv_vs_earn, "field 'tvVsEarn'");
    view = finder.findRequiredView(source, R.id.tv_vs_tip, "field 'tvVsTip'");
    target.tvVsTip = finder.castView(view, R.id.tv_vs_tip, "field 'tvVsTip'");
    view = finder.findRequiredView(source, R.id.tv_vs_buy, "field 'tvVsBuy'");
    target.tvVsBuy = finder.castView(view, R.id.tv_vs_buy, "field 'tvVsBuy'");
    view = finder.findRequiredView(source, R.id.tv_vs_main, "field 'tvVsMain'");
    target.tvVsMain = finder.castView(view, R.id.tv_vs_main, "field 'tvVsMain'");
    view = finder.findRequiredView(source, R.id.tv_vs_reason, "field 'tvVsReason'");
    target.tvVsReason = finder.castView(view, R.id.tv_vs_reason, "field 'tvVsReason'");
  }

  /**
   * Nulls the same twenty-six fields that bind set, so the fragment holds no reference to the
   * destroyed view tree.
   */
  @Override public void unbind(T target) {
    target.srlVs = null;
    target.vpVipStock = null;
    target.lvVs = null;
    target.tvVsS1 = null;
    target.tvVsS2 = null;
    target.tvVsS3 = null;
    target.tvVsS4 = null;
    target.bgVsS1 = null;
    target.bgVsS2 = null;
    target.bgVsS3 = null;
    target.bgVsS4 = null;
    target.ivVsS = null;
    target.tvVsName = null;
    target.tvVsOrigin = null;
    target.tvVsCode = null;
    target.tvVsState = null;
    target.tvVsInDate = null;
    target.tvVsInSpace = null;
    target.tvVsOutDate = null;
    target.tvVsOutSpace = null;
    target.tvVsDays = null;
    target.tvVsEarn = null;
    target.tvVsTip = null;
    target.tvVsBuy = null;
    target.tvVsMain = null;
    target.tvVsReason = null;
  }
}
