/*
 * Connects GupiaoVipActivity's @BindView fields to the views of a layout. The constructor looks up
 * each id under source and assigns the match to the target's field, and unbind releases all of
 * them. The ids and field names must match the activity's annotations. The quoted field
 * descriptions label the error ButterKnife raises when a view is missing.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;
import com.altetro.wealth.view.MyListView;

/**
 * Holds the target only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class GupiaoVipActivity_ViewBinding implements Unbinder {
  private GupiaoVipActivity target;

  /**
   * Every lookup is required: a missing id, or a view of the wrong class, throws, so binding fails
   * as a whole instead of leaving a field null.
   */
  public GupiaoVipActivity_ViewBinding(GupiaoVipActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks that the found view is of the given class before casting.
    target.vpVipStock = Utils.findRequiredViewAsType(source, R.id.vp_vip_stock, "field 'vpVipStock'", ViewPager.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.lvVs = Utils.findRequiredViewAsType(source, R.id.lv_vs, "field 'lvVs'", MyListView.class);
    target.tvVsS1 = Utils.findRequiredViewAsType(source, R.id.tv_vs_s1, "field 'tvVsS1'", TextView.class);
    // The indicator fields are typed as plain View, so findRequiredView checks only that the view
    // is present.
    target.bgVsS1 = Utils.findRequiredView(source, R.id.bg_vs_s1, "field 'bgVsS1'");
    target.tvVsS2 = Utils.findRequiredViewAsType(source, R.id.tv_vs_s2, "field 'tvVsS2'", TextView.class);
    target.bgVsS2 = Utils.findRequiredView(source, R.id.bg_vs_s2, "field 'bgVsS2'");
    target.tvVsS3 = Utils.findRequiredViewAsType(source, R.id.tv_vs_s3, "field 'tvVsS3'", TextView.class);
    target.bgVsS3 = Utils.findRequiredView(source, R.id.bg_vs_s3, "field 'bgVsS3'");
    target.tvVsS4 = Utils.findRequiredViewAsType(source, R.id.tv_vs_s4, "field 'tvVsS4'", TextView.class);
    target.bgVsS4 = Utils.findRequiredView(source, R.id.bg_vs_s4, "field 'bgVsS4'");
    target.ivVsS = Utils.findRequiredViewAsType(source, R.id.iv_vs_s, "field 'ivVsS'", ImageView.class);
    target.tvVsName = Utils.findRequiredViewAsType(source, R.id.tv_vs_name, "field 'tvVsName'", TextView.class);
    target.tvVsOrigin = Utils.findRequiredViewAsType(source, R.id.tv_vs_origin, "field 'tvVsOrigin'", TextView.class);
    target.tvVsCode = Utils.findRequiredViewAsType(source, R.id.tv_vs_code, "field 'tvVsCode'", TextView.class);
    target.tvVsState = Utils.findRequiredViewAsType(source, R.id.tv_vs_state, "field 'tvVsState'", TextView.class);
    target.tvVsInDate = Utils.findRequiredViewAsType(source, R.id.tv_vs_in_date, "field 'tvVsInDate'", TextView.class);
    target.tvVsInSpace = Utils.findRequiredViewAsType(source, R.id.tv_vs_in_space, "field 'tvVsInSpace'", TextView.class);
    target.tvVsOutDate = Utils.findRequiredViewAsType(source, R.id.tv_vs_out_date, "field 'tvVsOutDate'", TextView.class);
    target.tvVsOutSpace = Utils.findRequiredViewAsType(source, R.id.tv_vs_out_space, "field 'tvVsOutSpace'", TextView.class);
    target.tvVsDays = Utils.findRequiredViewAsType(source, R.id.tv_vs_days, "field 'tvVsDays'", TextView.class);
    target.tvVsEarn = Utils.findRequiredViewAsType(source, R.id.tv_vs_earn, "field 'tvVsEarn'", TextView.class);
    target.tvVsTip = Utils.findRequiredViewAsType(source, R.id.tv_vs_tip, "field 'tvVsTip'", TextView.class);
    target.tvVsBuy = Utils.findRequiredViewAsType(source, R.id.tv_vs_buy, "field 'tvVsBuy'", TextView.class);
    target.tvVsMain = Utils.findRequiredViewAsType(source, R.id.tv_vs_main, "field 'tvVsMain'", TextView.class);
    target.tvVsReason = Utils.findRequiredViewAsType(source, R.id.tv_vs_reason, "field 'tvVsReason'", TextView.class);
    target.srlVs = Utils.findRequiredViewAsType(source, R.id.srl_vs, "field 'srlVs'", SwipeRefreshLayout.class);
    target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read and cleared first, so a second call finds null and throws instead of
    // clearing twice.
    GupiaoVipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's view references; any use of them after unbind sees
    // null.
    target.vpVipStock = null;
    target.textView = null;
    target.lvVs = null;
    target.tvVsS1 = null;
    target.bgVsS1 = null;
    target.tvVsS2 = null;
    target.bgVsS2 = null;
    target.tvVsS3 = null;
    target.bgVsS3 = null;
    target.tvVsS4 = null;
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
    target.srlVs = null;
    target.ivdLeft = null;
    target.tvTitle = null;
  }
}
