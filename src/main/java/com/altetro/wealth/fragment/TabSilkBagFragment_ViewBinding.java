/*
 * ButterKnife.bind in TabSilkBagFragment.onCreateView creates this binding, whose constructor
 * finds each of the nine views by id in the inflated layout and stores it in the matching fragment
 * field. findRequiredViewAsType throws when a view is missing or of the wrong type, so a layout
 * change fails at bind time rather than later. unbind sets the fields back to null.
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
import com.altetro.wealth.view.JazzyViewPager;

public class TabSilkBagFragment_ViewBinding implements Unbinder {
  private TabSilkBagFragment target;

  public TabSilkBagFragment_ViewBinding(TabSilkBagFragment target, View source) {
    this.target = target;

    target.siv = Utils.findRequiredViewAsType(source, R.id.siv, "field 'siv'", TextView.class);
    target.tsSilk = Utils.findRequiredViewAsType(source, R.id.ts_silk, "field 'tsSilk'", TextSwitcher.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
    target.relatEntity = Utils.findRequiredViewAsType(source, R.id.relat_entity, "field 'relatEntity'", RelativeLayout.class);
    target.swLayout = Utils.findRequiredViewAsType(source, R.id.sw_layout, "field 'swLayout'", SwipeRefreshLayout.class);
    target.vpSilk = Utils.findRequiredViewAsType(source, R.id.vp_silk, "field 'vpSilk'", JazzyViewPager.class);
    target.llPointSilk = Utils.findRequiredViewAsType(source, R.id.ll_point_silk, "field 'llPointSilk'", LinearLayout.class);
    target.mianRelatPlay = Utils.findRequiredViewAsType(source, R.id.mian_relat_play, "field 'mianRelatPlay'", RelativeLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    TabSilkBagFragment target = this.target;
    // A second unbind call throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.siv = null;
    target.tsSilk = null;
    target.rvView = null;
    target.relatEntity = null;
    target.swLayout = null;
    target.vpSilk = null;
    target.llPointSilk = null;
    target.mianRelatPlay = null;
    target.ivBg = null;
  }
}
