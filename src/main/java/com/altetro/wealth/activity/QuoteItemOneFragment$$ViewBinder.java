/*
 * Connects QuoteItemOneFragment's five layout views to its fields by id and releases them again.
 * bind finds each required view in source and casts it to the field's type, failing with the
 * quoted field description if one is missing. unbind nulls the same fields, so the fragment keeps
 * no view references after its view is destroyed.
 */
package com.altetro.wealth.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.altetro.wealth.R;

public class QuoteItemOneFragment$$ViewBinder<T extends QuoteItemOneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_add_stock, "field 'ivAddStock'");
    target.ivAddStock = finder.castView(view, R.id.iv_add_stock, "field 'ivAddStock'");
    view = finder.findRequiredView(source, R.id.re_Layout, "field 'reLayout'");
    target.reLayout = finder.castView(view, R.id.re_Layout, "field 'reLayout'");
    view = finder.findRequiredView(source, R.id.rvView, "field 'rvView'");
    target.rvView = finder.castView(view, R.id.rvView, "field 'rvView'");
    view = finder.findRequiredView(source, R.id.sw_layout, "field 'swLayout'");
    target.swLayout = finder.castView(view, R.id.sw_layout, "field 'swLayout'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
    target.llLayout = finder.castView(view, R.id.ll_layout, "field 'llLayout'");
  }

  @Override public void unbind(T target) {
    target.ivAddStock = null;
    target.reLayout = null;
    target.rvView = null;
    target.swLayout = null;
    target.llLayout = null;
  }
}
