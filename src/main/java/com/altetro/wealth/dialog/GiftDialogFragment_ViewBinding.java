/*
 * Looks up nine views of the gift dialog in a given root view and stores each into the matching
 * package-visible field of a GiftDialogFragment, then clears them on unbind. The constructor does
 * every lookup at once. Each Butter Knife findRequiredViewAsType call throws if the id is absent
 * or the view has another type, so a layout change fails at bind time instead of leaving a null
 * field. unbind may run only once per instance.
 */
package com.altetro.wealth.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;
import com.altetro.wealth.view.MyViewPager;

public class GiftDialogFragment_ViewBinding implements Unbinder {
  private GiftDialogFragment target;

  public GiftDialogFragment_ViewBinding(GiftDialogFragment target, View source) {
    this.target = target;

    target.ivGiftLeft = Utils.findRequiredViewAsType(source, R.id.iv_gift_left, "field 'ivGiftLeft'", ImageView.class);
    target.vpGiftGv = Utils.findRequiredViewAsType(source, R.id.vp_gift_gv, "field 'vpGiftGv'", MyViewPager.class);
    target.llGiftPoint = Utils.findRequiredViewAsType(source, R.id.ll_gift_point, "field 'llGiftPoint'", LinearLayout.class);
    target.ivGiftRight = Utils.findRequiredViewAsType(source, R.id.iv_gift_right, "field 'ivGiftRight'", ImageView.class);
    target.tvDiaMoneyCount = Utils.findRequiredViewAsType(source, R.id.tv_dia_money_count, "field 'tvDiaMoneyCount'", TextView.class);
    target.ivDiaMoneyBuy = Utils.findRequiredViewAsType(source, R.id.iv_dia_money_buy, "field 'ivDiaMoneyBuy'", ImageView.class);
    target.tvGiftCount = Utils.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'tvGiftCount'", TextView.class);
    // The field name and the layout id differ here, so renaming one side needs the other kept in
    // step.
    target.reLayout = Utils.findRequiredViewAsType(source, R.id.re_lg_layout, "field 'reLayout'", RelativeLayout.class);
    target.ivGiftSend = Utils.findRequiredViewAsType(source, R.id.iv_gift_send, "field 'ivGiftSend'", ImageView.class);
  }

  @Override
  public void unbind() {
    GiftDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind hits the check above and throws instead of
    // silently running again.
    this.target = null;

    target.ivGiftLeft = null;
    target.vpGiftGv = null;
    target.llGiftPoint = null;
    target.ivGiftRight = null;
    target.tvDiaMoneyCount = null;
    target.ivDiaMoneyBuy = null;
    target.tvGiftCount = null;
    target.reLayout = null;
    target.ivGiftSend = null;
  }
}
