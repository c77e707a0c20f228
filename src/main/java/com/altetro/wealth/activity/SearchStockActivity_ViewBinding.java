/*
 * Binds the eight @BindView fields of SearchStockActivity to views in the inflated layout and
 * clears them again in unbind. Each lookup uses findRequiredViewAsType, which throws when the id
 * is not found under source or the view is not of the expected class, and puts the quoted field
 * name in the message. The lookups do not depend on one another, so their order has no effect.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class SearchStockActivity_ViewBinding implements Unbinder {
  private SearchStockActivity target;

  public SearchStockActivity_ViewBinding(SearchStockActivity target, View source) {
    this.target = target;

    target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
    target.etSe = Utils.findRequiredViewAsType(source, R.id.et_se, "field 'etSe'", EditText.class);
    target.tvSeJilu = Utils.findRequiredViewAsType(source, R.id.tv_se_jilu, "field 'tvSeJilu'", TextView.class);
    target.rvSeHistory = Utils.findRequiredViewAsType(source, R.id.rv_se_history, "field 'rvSeHistory'", RecyclerView.class);
    target.llHis = Utils.findRequiredViewAsType(source, R.id.ll_his, "field 'llHis'", LinearLayout.class);
    target.tvFolEmpty = Utils.findRequiredViewAsType(source, R.id.tv_fol_empty, "field 'tvFolEmpty'", TextView.class);
    target.flSearch = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rvSearch, "field 'rvSearch'", RecyclerView.class);
  }

  /**
   * target is set to null before the fields are cleared, so a second call throws
   * IllegalStateException. Afterwards all eight view fields of the activity are null, and any
   * later access through them will fail.
   */
  @Override
  public void unbind() {
    SearchStockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivdLeft = null;
    target.etSe = null;
    target.tvSeJilu = null;
    target.rvSeHistory = null;
    target.llHis = null;
    target.tvFolEmpty = null;
    target.flSearch = null;
    target.rvSearch = null;
  }
}
