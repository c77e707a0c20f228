/*
 * Binds the sixteen views of the home layout to the package-private fields of HomeFragment and
 * releases them again. bind looks up each view by resource id in the source through the finder and
 * casts it to the field's declared type, one field at a time. unbind sets the same fields back to
 * null. HomeFragment calls ButterKnife.bind in onCreateView and ButterKnife.unbind in
 * onDestroyView, which is where these two methods take effect.
 */
package com.altetro.wealth.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altetro.wealth.R;
import com.altetro.wealth.view.JazzyViewPager;
import com.altetro.wealth.view.MyViewPager;

/**
 * Generic over T so one binder serves HomeFragment and any subclass of it. The fields it writes
 * have no access modifier, which is why this binder sits in the same package as the fragment.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // inflated layout. castView then narrows the view to the field's type and names the field if
    // the types disagree.
    view = finder.findRequiredView(source, R.id.vp_home, "field 'vpHome'");
    target.vpHome = finder.castView(view, R.id.vp_home, "field 'vpHome'");
    view = finder.findRequiredView(source, R.id.ll_point_home, "field 'llPointHome'");
    target.llPointHome = finder.castView(view, R.id.ll_point_home, "field 'llPointHome'");
    view = finder.findRequiredView(source, R.id.vp_h_table, "field 'vpHTable'");
    target.vpHTable = finder.castView(view, R.id.vp_h_table, "field 'vpHTable'");
    view = finder.findRequiredView(source, R.id.tv_home_vp, "field 'tvHomeVp'");
    target.tvHomeVp = finder.castView(view, R.id.tv_home_vp, "field 'tvHomeVp'");
    view = finder.findRequiredView(source, R.id.ts_home, "field 'tsHome'");
    target.tsHome = finder.castView(view, R.id.ts_home, "field 'tsHome'");
    view = finder.findRequiredView(source, R.id.lv_home, "field 'lvHome'");
    target.lvHome = finder.castView(view, R.id.lv_home, "field 'lvHome'");
    view = finder.findRequiredView(source, R.id.srl_home, "field 'srlHome'");
    target.srlHome = finder.castView(view, R.id.srl_home, "field 'srlHome'");
    view = finder.findRequiredView(source, R.id.iv_home_left, "field 'ivHomeLeft'");
    target.ivHomeLeft = finder.castView(view, R.id.iv_home_left, "field 'ivHomeLeft'");
    view = finder.findRequiredView(source, R.id.iv_home_right, "field 'ivHomeRight'");
    target.ivHomeRight = finder.castView(view, R.id.iv_home_right, "field 'ivHomeRight'");
    view = finder.findRequiredView(source, R.id.tv_hlv, "field 'tvHlv'");
    target.tvHlv = finder.castView(view, R.id.tv_hlv, "field 'tvHlv'");
    view = finder.findRequiredView(source, R.id.ll_cont, "field 'llCont'");
    target.llCont = finder.castView(view, R.id.ll_cont, "field 'llCont'");
    view = finder.findRequiredView(source, R.id.iv_mci_tip, "field 'ivMciTip'");
    target.ivMciTip = finder.castView(view, R.id.iv_mci_tip, "field 'ivMciTip'");
    view = finder.findRequiredView(source, R.id.tv_qz, "field 'tvQz'");
    target.tvQz = finder.castView(view, R.id.tv_qz, "field 'tvQz'");
    view = finder.findRequiredView(source, R.id.lv_qz, "field 'lvQz'");
    target.lvQz = finder.castView(view, R.id.lv_qz, "field 'lvQz'");
    view = finder.findRequiredView(source, R.id.tv_ques, "field 'tvQues'");
    target.tvQues = finder.castView(view, R.id.tv_ques, "field 'tvQues'");
    view = finder.findRequiredView(source, R.id.lv_ques, "field 'lvQues'");
    target.lvQues = finder.castView(view, R.id.lv_ques, "field 'lvQues'");
  }

  /**
   * Nulls every field that bind assigns. A field added to bind must also be cleared here, or the
   * fragment would keep a reference to a view whose layout has been destroyed.
   */
  @Override public void unbind(T target) {
    target.vpHome = null;
    target.llPointHome = null;
    target.vpHTable = null;
    target.tvHomeVp = null;
    target.tsHome = null;
    target.lvHome = null;
    target.srlHome = null;
    target.ivHomeLeft = null;
    target.ivHomeRight = null;
    target.tvHlv = null;
    target.llCont = null;
    target.ivMciTip = null;
    target.tvQz = null;
    target.lvQz = null;
    target.tvQues = null;
    target.lvQues = null;
  }
}
