/*
 * Wires the views of the SilkBagDetailActivity layout into the activity's fields and releases them
 * again. The constructor looks up each view by id under the given root and casts it to the field's
 * type. It also gives the left image and the down-time-buy text a debouncing click listener, and
 * both listeners forward to target.onViewClicked. unbind may run only once: it clears every field
 * set here and detaches both listeners.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class SilkBagDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private SilkBagDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener attached here; tvDownTimeBuyView below
   * serves the same purpose.
   */
  private View ivdLeftView;

  private View tvDownTimeBuyView;

  public SilkBagDetailActivity_ViewBinding(final SilkBagDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when no view with this id exists under
    // source, naming the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.ivd_left, "field 'ivdLeft' and method 'onViewClicked'");
    target.ivdLeft = Utils.castView(view, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    ivdLeftView = view;
    // DebouncingOnClickListener drops clicks that arrive while a previous click is still being
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivImgSilk = Utils.findRequiredViewAsType(source, R.id.iv_img_silk, "field 'ivImgSilk'", ImageView.class);
    target.tvTitleSilk = Utils.findRequiredViewAsType(source, R.id.tv_title_silk, "field 'tvTitleSilk'", TextView.class);
    target.tvTeacnName = Utils.findRequiredViewAsType(source, R.id.tv_teacn_name, "field 'tvTeacnName'", TextView.class);
    target.tvTeacnCode = Utils.findRequiredViewAsType(source, R.id.tv_teacn_code, "field 'tvTeacnCode'", TextView.class);
    target.tsUserSilk = Utils.findRequiredViewAsType(source, R.id.ts_user_silk, "field 'tsUserSilk'", TextSwitcher.class);
    // silkbagV is bound as a plain View with no cast, so any view class at this id is accepted.
    target.silkbagV = Utils.findRequiredView(source, R.id.silkbag_v, "field 'silkbagV'");
    target.tvSpSilk = Utils.findRequiredViewAsType(source, R.id.tv_sp_silk, "field 'tvSpSilk'", TextView.class);
    target.tvPeopleSilk = Utils.findRequiredViewAsType(source, R.id.tv_people_silk, "field 'tvPeopleSilk'", TextView.class);
    target.tvRiskSilk = Utils.findRequiredViewAsType(source, R.id.tv_risk_silk, "field 'tvRiskSilk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_down_time_buy, "field 'tvDownTimeBuy' and method 'onViewClicked'");
    target.tvDownTimeBuy = Utils.castView(view, R.id.tv_down_time_buy, "field 'tvDownTimeBuy'", TextView.class);
    tvDownTimeBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SilkBagDetailActivity target = this.target;
    // The first call nulls target, so a second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivdLeft = null;
    target.tvTitle = null;
    target.ivImgSilk = null;
    target.tvTitleSilk = null;
    target.tvTeacnName = null;
    target.tvTeacnCode = null;
    target.tsUserSilk = null;
    target.silkbagV = null;
    target.tvSpSilk = null;
    target.tvPeopleSilk = null;
    target.tvRiskSilk = null;
    target.tvDownTimeBuy = null;

    // Removing the listeners releases the anonymous classes, which hold the activity as target.
    ivdLeftView.setOnClickListener(null);
    ivdLeftView = null;
    tvDownTimeBuyView.setOnClickListener(null);
    tvDownTimeBuyView = null;
  }
}
