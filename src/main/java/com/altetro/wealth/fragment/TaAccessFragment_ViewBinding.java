/*
 * Binds the views of TaAccessFragment's layout to its fields and releases them again, serving the
 * ButterKnife.bind call in onCreateView and the unbind call in onDestroyView. The constructor
 * looks each view up by id in the inflated root and assigns it straight to the fragment's
 * package-private field. unbind sets the same fields back to null.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class TaAccessFragment_ViewBinding implements Unbinder {
  private TaAccessFragment target;

  @UiThread
  public TaAccessFragment_ViewBinding(TaAccessFragment target, View source) {
    this.target = target;

    target.tvFxgTag = Utils.findRequiredViewAsType(source, R.id.tv_fxg_tag, "field 'tvFxgTag'", TextView.class);
    target.tvFxgDate = Utils.findRequiredViewAsType(source, R.id.tv_fxg_date, "field 'tvFxgDate'", TextView.class);
    target.tvPklzTag = Utils.findRequiredViewAsType(source, R.id.tv_pklz_tag, "field 'tvPklzTag'", TextView.class);
    target.tvPklzDate = Utils.findRequiredViewAsType(source, R.id.tv_pklz_date, "field 'tvPklzDate'", TextView.class);
    target.tvXlsxTag = Utils.findRequiredViewAsType(source, R.id.tv_xlsx_tag, "field 'tvXlsxTag'", TextView.class);
    target.tvXlsxDate = Utils.findRequiredViewAsType(source, R.id.tv_xlsx_date, "field 'tvXlsxDate'", TextView.class);
    target.tvZgzwTag = Utils.findRequiredViewAsType(source, R.id.tv_zgzw_tag, "field 'tvZgzwTag'", TextView.class);
    target.tvZgzwDate = Utils.findRequiredViewAsType(source, R.id.tv_zgzw_date, "field 'tvZgzwDate'", TextView.class);
    target.llTaZgfxg = Utils.findRequiredViewAsType(source, R.id.ll_ta_zgfxg, "field 'llTaZgfxg'", LinearLayout.class);
    target.llTaPklz = Utils.findRequiredViewAsType(source, R.id.ll_ta_pklz, "field 'llTaPklz'", LinearLayout.class);
    target.llTaXlsx = Utils.findRequiredViewAsType(source, R.id.ll_ta_xlsx, "field 'llTaXlsx'", LinearLayout.class);
    target.llTaZgzw = Utils.findRequiredViewAsType(source, R.id.ll_ta_zgzw, "field 'llTaZgzw'", LinearLayout.class);
    // The four divider lines are only shown or hidden, so they are bound as plain View without a
    // type check.
    target.lineTaFxg = Utils.findRequiredView(source, R.id.line_ta_fxg, "field 'lineTaFxg'");
    target.lineTaPklz = Utils.findRequiredView(source, R.id.line_ta_pklz, "field 'lineTaPklz'");
    target.lineTaXlsx = Utils.findRequiredView(source, R.id.line_ta_xlsx, "field 'lineTaXlsx'");
    target.lineTaZgzw = Utils.findRequiredView(source, R.id.line_ta_zgzw, "field 'lineTaZgzw'");
    target.tvTaaEmpty = Utils.findRequiredViewAsType(source, R.id.tv_taa_empty, "field 'tvTaaEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaAccessFragment target = this.target;
    // A second unbind on the same binding throws; target is cleared first so the check catches any
    // later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is why TaAccessFragment checks
    // viewCreated before using them.
    target.tvFxgTag = null;
    target.tvFxgDate = null;
    target.tvPklzTag = null;
    target.tvPklzDate = null;
    target.tvXlsxTag = null;
    target.tvXlsxDate = null;
    target.tvZgzwTag = null;
    target.tvZgzwDate = null;
    target.llTaZgfxg = null;
    target.llTaPklz = null;
    target.llTaXlsx = null;
    target.llTaZgzw = null;
    target.lineTaFxg = null;
    target.lineTaPklz = null;
    target.lineTaXlsx = null;
    target.lineTaZgzw = null;
    target.tvTaaEmpty = null;
  }
}
