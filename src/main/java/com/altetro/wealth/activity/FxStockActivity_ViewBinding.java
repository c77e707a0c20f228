/*
 * Binds the views of an activity layout to the target activity's fields, and later releases them.
 * The constructor looks up each id in the source view and writes the typed result straight into
 * the matching field, so every field is filled before the constructor returns. unbind nulls the
 * same fields and drops the target. The binding must exist before unbind is called, and unbind may
 * run only once.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

/**
 * Implements Unbinder so the owner can keep one handle and release all of these view fields
 * through it at teardown.
 */
public class FxStockActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind. A null value marks the bindings as cleared, and unbind
   * checks for it to reject a second call.
   */
  private FxStockActivity target;

  /**
   * The target's fields are written directly, so they must be visible from this package and
   * declared with the view types used here. The source parameter is the root view that is searched
   * for each id.
   */
  public FxStockActivity_ViewBinding(FxStockActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType casts the found view to the given class. If the id is absent from
    // source, it throws an exception naming the field in the string, so a layout missing any one
    // of these ids stops binding at that line.
    target.ivFLeft = Utils.findRequiredViewAsType(source, R.id.iv_f_left, "field 'ivFLeft'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ImageView.class);
    target.iv50stock = Utils.findRequiredViewAsType(source, R.id.iv_50stock, "field 'iv50stock'", ImageView.class);
    target.iv3xstock = Utils.findRequiredViewAsType(source, R.id.iv_3xstock, "field 'iv3xstock'", ImageView.class);
    target.ivYouzi = Utils.findRequiredViewAsType(source, R.id.iv_youzi, "field 'ivYouzi'", ImageView.class);
    target.ivFenxi = Utils.findRequiredViewAsType(source, R.id.iv_fenxi, "field 'ivFenxi'", ImageView.class);
    target.ivFupan = Utils.findRequiredViewAsType(source, R.id.iv_fupan, "field 'ivFupan'", ImageView.class);
    target.ivJigou = Utils.findRequiredViewAsType(source, R.id.iv_jigou, "field 'ivJigou'", ImageView.class);
    target.iv0chaogu = Utils.findRequiredViewAsType(source, R.id.iv_0chaogu, "field 'iv0chaogu'", ImageView.class);
    target.iv3guan = Utils.findRequiredViewAsType(source, R.id.iv_3guan, "field 'iv3guan'", ImageView.class);
    target.ivXlzf = Utils.findRequiredViewAsType(source, R.id.iv_xlzf, "field 'ivXlzf'", ImageView.class);
    target.ivLzzf = Utils.findRequiredViewAsType(source, R.id.iv_lzzf, "field 'ivLzzf'", ImageView.class);
    target.ivYouziZg = Utils.findRequiredViewAsType(source, R.id.iv_youzi_zg, "field 'ivYouziZg'", ImageView.class);
    target.ivFxstock = Utils.findRequiredViewAsType(source, R.id.iv_fxstock, "field 'ivFxstock'", ImageView.class);
    target.iv1zhuang = Utils.findRequiredViewAsType(source, R.id.iv_1zhuang, "field 'iv1zhuang'", ImageView.class);
    target.ivXiwei = Utils.findRequiredViewAsType(source, R.id.iv_xiwei, "field 'ivXiwei'", ImageView.class);
    target.ivQzhuang = Utils.findRequiredViewAsType(source, R.id.iv_qzhuang, "field 'ivQzhuang'", ImageView.class);
    target.ivWzhuang = Utils.findRequiredViewAsType(source, R.id.iv_wzhuang, "field 'ivWzhuang'", ImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.ivTvhVip = Utils.findRequiredViewAsType(source, R.id.iv_tvh_vip, "field 'ivTvhVip'", ImageView.class);
    target.ivDuanda = Utils.findRequiredViewAsType(source, R.id.iv_duanda, "field 'ivDuanda'", ImageView.class);
    // These fields receive LinearLayout instances, so the layout must declare each of these ids on
    // a LinearLayout, or the cast in the lookup fails.
    target.llIvLine = Utils.findRequiredViewAsType(source, R.id.ll_iv_line, "field 'llIvLine'", LinearLayout.class);
    target.llIv50stock = Utils.findRequiredViewAsType(source, R.id.ll_iv_50stock, "field 'llIv50stock'", LinearLayout.class);
    target.llIv3xstock = Utils.findRequiredViewAsType(source, R.id.ll_iv_3xstock, "field 'llIv3xstock'", LinearLayout.class);
    target.llIvYouzi = Utils.findRequiredViewAsType(source, R.id.ll_iv_youzi, "field 'llIvYouzi'", LinearLayout.class);
    target.llIvFenxi = Utils.findRequiredViewAsType(source, R.id.ll_iv_fenxi, "field 'llIvFenxi'", LinearLayout.class);
    target.llIvFupan = Utils.findRequiredViewAsType(source, R.id.ll_iv_fupan, "field 'llIvFupan'", LinearLayout.class);
    target.llIvJigou = Utils.findRequiredViewAsType(source, R.id.ll_iv_jigou, "field 'llIvJigou'", LinearLayout.class);
    target.llIv0chaogu = Utils.findRequiredViewAsType(source, R.id.ll_iv_0chaogu, "field 'llIv0chaogu'", LinearLayout.class);
    target.llIv3guan = Utils.findRequiredViewAsType(source, R.id.ll_iv_3guan, "field 'llIv3guan'", LinearLayout.class);
    target.llIvXlzf = Utils.findRequiredViewAsType(source, R.id.ll_iv_xlzf, "field 'llIvXlzf'", LinearLayout.class);
    target.llIvLzzf = Utils.findRequiredViewAsType(source, R.id.ll_iv_lzzf, "field 'llIvLzzf'", LinearLayout.class);
    target.llIvYouziZg = Utils.findRequiredViewAsType(source, R.id.ll_iv_youzi_zg, "field 'llIvYouziZg'", LinearLayout.class);
    target.llIvVip = Utils.findRequiredViewAsType(source, R.id.ll_iv_vip, "field 'llIvVip'", LinearLayout.class);
    target.llIvFxstock = Utils.findRequiredViewAsType(source, R.id.ll_iv_fxstock, "field 'llIvFxstock'", LinearLayout.class);
    target.llIvTvhVip = Utils.findRequiredViewAsType(source, R.id.ll_iv_tvh_vip, "field 'llIvTvhVip'", LinearLayout.class);
    target.llIv1zhuang = Utils.findRequiredViewAsType(source, R.id.ll_iv_1zhuang, "field 'llIv1zhuang'", LinearLayout.class);
    target.llIvXiwei = Utils.findRequiredViewAsType(source, R.id.ll_iv_xiwei, "field 'llIvXiwei'", LinearLayout.class);
    target.llIvQzhuang = Utils.findRequiredViewAsType(source, R.id.ll_iv_qzhuang, "field 'llIvQzhuang'", LinearLayout.class);
    target.llIvWzhuang = Utils.findRequiredViewAsType(source, R.id.ll_iv_wzhuang, "field 'llIvWzhuang'", LinearLayout.class);
    target.llIvDuanda = Utils.findRequiredViewAsType(source, R.id.ll_iv_duanda, "field 'llIvDuanda'", LinearLayout.class);
  }

  /**
   * Must be called at most once per binding, when the owner's views are going away.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first while the activity stays reachable for
    // the nulling below.
    FxStockActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here so the activity stops holding its views.
    // Any field added to the constructor needs a matching line in this list.
    target.ivFLeft = null;
    target.title = null;
    target.ivLine = null;
    target.iv50stock = null;
    target.iv3xstock = null;
    target.ivYouzi = null;
    target.ivFenxi = null;
    target.ivFupan = null;
    target.ivJigou = null;
    target.iv0chaogu = null;
    target.iv3guan = null;
    target.ivXlzf = null;
    target.ivLzzf = null;
    target.ivYouziZg = null;
    target.ivFxstock = null;
    target.iv1zhuang = null;
    target.ivXiwei = null;
    target.ivQzhuang = null;
    target.ivWzhuang = null;
    target.ivVip = null;
    target.ivTvhVip = null;
    target.ivDuanda = null;
    target.llIvLine = null;
    target.llIv50stock = null;
    target.llIv3xstock = null;
    target.llIvYouzi = null;
    target.llIvFenxi = null;
    target.llIvFupan = null;
    target.llIvJigou = null;
    target.llIv0chaogu = null;
    target.llIv3guan = null;
    target.llIvXlzf = null;
    target.llIvLzzf = null;
    target.llIvYouziZg = null;
    target.llIvVip = null;
    target.llIvFxstock = null;
    target.llIvTvhVip = null;
    target.llIv1zhuang = null;
    target.llIvXiwei = null;
    target.llIvQzhuang = null;
    target.llIvWzhuang = null;
    target.llIvDuanda = null;
  }
}
