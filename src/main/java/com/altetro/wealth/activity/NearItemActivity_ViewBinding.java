/*
 * Connects the activity's eleven annotated view fields to the inflated layout and later clears
 * them. The constructor looks up each id under source and casts it to the field's type through
 * ButterKnife's findRequiredViewAsType, which fails at bind time when a required view is absent or
 * of another type. unbind drops the target and sets every field back to null.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class NearItemActivity_ViewBinding implements Unbinder {
  private NearItemActivity target;

  /**
   * Must run after setContentView so the ids can be found under source.
   */
  public NearItemActivity_ViewBinding(NearItemActivity target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvZhutieCount = Utils.findRequiredViewAsType(source, R.id.tv_zhutie_count, "field 'tvZhutieCount'", TextView.class);
    target.tvRelpyCount = Utils.findRequiredViewAsType(source, R.id.tv_relpy_count, "field 'tvRelpyCount'", TextView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
    target.srLayout = Utils.findRequiredViewAsType(source, R.id.sr_layout, "field 'srLayout'", SwipeRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivFLeft = Utils.findRequiredViewAsType(source, R.id.iv_f_left, "field 'ivFLeft'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tsYoubaitem = Utils.findRequiredViewAsType(source, R.id.ts_youbaitem, "field 'tsYoubaitem'", TextSwitcher.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.relatEntity = Utils.findRequiredViewAsType(source, R.id.relat_entity, "field 'relatEntity'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NearItemActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding the views after unbinding.
    target.iv = null;
    target.tvZhutieCount = null;
    target.tvRelpyCount = null;
    target.rvView = null;
    target.srLayout = null;
    target.tvTitle = null;
    target.ivFLeft = null;
    target.title = null;
    target.tsYoubaitem = null;
    target.ivAdd = null;
    target.relatEntity = null;
  }
}
