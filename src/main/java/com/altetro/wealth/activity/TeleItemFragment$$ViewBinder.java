/*
 * Copies ten views from the fragment's inflated layout into its package-visible fields, each
 * looked up by resource id and cast to that field's type. bind runs when the fragment's view is
 * created and unbind when it is destroyed. Between those calls every listed field points at a live
 * view; after unbind all of them are null again.
 */
package com.altetro.wealth.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.altetro.wealth.R;

public class TeleItemFragment$$ViewBinder<T extends com.altetro.wealth.activity.TeleItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is absent from the
    // layout, so the layout must contain all ten ids.
    view = finder.findRequiredView(source, R.id.content_te, "field 'contentTe'");
    target.contentTe = finder.castView(view, R.id.content_te, "field 'contentTe'");
    view = finder.findRequiredView(source, R.id.date_te, "field 'dateTe'");
    target.dateTe = finder.castView(view, R.id.date_te, "field 'dateTe'");
    view = finder.findRequiredView(source, R.id.see_te, "field 'seeTe'");
    target.seeTe = finder.castView(view, R.id.see_te, "field 'seeTe'");
    view = finder.findRequiredView(source, R.id.listview_te, "field 'listviewTe'");
    target.listviewTe = finder.castView(view, R.id.listview_te, "field 'listviewTe'");
    view = finder.findRequiredView(source, R.id.rv_te, "field 'rvTe'");
    target.rvTe = finder.castView(view, R.id.rv_te, "field 'rvTe'");
    view = finder.findRequiredView(source, R.id.srLayout, "field 'srLayout'");
    target.srLayout = finder.castView(view, R.id.srLayout, "field 'srLayout'");
    view = finder.findRequiredView(source, R.id.icon_play, "field 'iconPlay'");
    target.iconPlay = finder.castView(view, R.id.icon_play, "field 'iconPlay'");
    view = finder.findRequiredView(source, R.id.ll_play, "field 'llPlay'");
    target.llPlay = finder.castView(view, R.id.ll_play, "field 'llPlay'");
    view = finder.findRequiredView(source, R.id.bg_tele, "field 'bgTele'");
    target.bgTele = finder.castView(view, R.id.bg_tele, "field 'bgTele'");
    view = finder.findRequiredView(source, R.id.reLayout, "field 'reLayout'");
    target.reLayout = finder.castView(view, R.id.reLayout, "field 'reLayout'");
  }

  @Override
  public void unbind(T target) {
    // The fragment's network callbacks and its handler test some of these fields for null to drop
    // late results, and they rely on these resets.
    target.contentTe = null;
    target.dateTe = null;
    target.seeTe = null;
    target.listviewTe = null;
    target.rvTe = null;
    target.srLayout = null;
    target.iconPlay = null;
    target.llPlay = null;
    target.bgTele = null;
    target.reLayout = null;
  }
}
