/*
 * Binds the five view fields of MineLiveFragment from its inflated layout and later clears them.
 * bind looks up each id as a required view and casts it to the field's type. unbind sets every
 * field back to null, so the fragment no longer holds the views once they are torn down.
 */
package com.altetro.wealth.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.altetro.wealth.R;

public class MineLiveFragment$$ViewBinder<T extends com.altetro.wealth.activity.MineLiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout that lacks any of these ids fails here instead of
    // leaving a null field behind.
    view = finder.findRequiredView(source, R.id.tv_col_empty, "field 'tvColEmpty'");
    target.tvColEmpty = finder.castView(view, R.id.tv_col_empty, "field 'tvColEmpty'");
    view = finder.findRequiredView(source, R.id.tv_play_recommend, "field 'tvPlayRecommend'");
    target.tvPlayRecommend = finder.castView(view, R.id.tv_play_recommend, "field 'tvPlayRecommend'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.rvView, "field 'rvView'");
    target.rvView = finder.castView(view, R.id.rvView, "field 'rvView'");
    view = finder.findRequiredView(source, R.id.sw_layout, "field 'swLayout'");
    target.swLayout = finder.castView(view, R.id.sw_layout, "field 'swLayout'");
  }

  @Override
  public void unbind(T target) {
    target.tvColEmpty = null;
    target.tvPlayRecommend = null;
    target.llEmpty = null;
    target.rvView = null;
    target.swLayout = null;
  }
}
