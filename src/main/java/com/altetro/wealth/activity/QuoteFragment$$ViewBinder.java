/*
 * Connects the views in QuoteFragment's layout to its fields, and detaches them again. bind looks
 * up each required view by id in source and casts it to the field's declared type. unbind runs
 * when the fragment's view is destroyed and nulls the same seven fields, so no view outlives it.
 */
package com.altetro.wealth.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.altetro.wealth.R;

public class QuoteFragment$$ViewBinder<T extends QuoteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description names the field in the error that is reported when the id is
    // absent from source.
    view = finder.findRequiredView(source, R.id.ivd_left, "field 'ivdLeft'");
    target.ivdLeft = finder.castView(view, R.id.ivd_left, "field 'ivdLeft'");
    view = finder.findRequiredView(source, R.id.iv_q_search, "field 'ivQSearch'");
    target.ivQSearch = finder.castView(view, R.id.iv_q_search, "field 'ivQSearch'");
    view = finder.findRequiredView(source, R.id.qb_one, "field 'qbOne'");
    target.qbOne = finder.castView(view, R.id.qb_one, "field 'qbOne'");
    view = finder.findRequiredView(source, R.id.qb_two, "field 'qbTwo'");
    target.qbTwo = finder.castView(view, R.id.qb_two, "field 'qbTwo'");
    view = finder.findRequiredView(source, R.id.rg_tc, "field 'rgTc'");
    target.rgTc = finder.castView(view, R.id.rg_tc, "field 'rgTc'");
    view = finder.findRequiredView(source, R.id.rbq_pointer, "field 'rbqPointer'");
    // rbqPointer is declared as a plain View, so it is assigned without a cast.
    target.rbqPointer = view;
    view = finder.findRequiredView(source, R.id.vp_quote, "field 'vpQuote'");
    target.vpQuote = finder.castView(view, R.id.vp_quote, "field 'vpQuote'");
  }

  @Override public void unbind(T target) {
    target.ivdLeft = null;
    target.ivQSearch = null;
    target.qbOne = null;
    target.qbTwo = null;
    target.rgTc = null;
    target.rbqPointer = null;
    target.vpQuote = null;
  }
}
