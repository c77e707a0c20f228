/*
 * Finds TeachLiveFragment's empty-text view, list and swipe-refresh layout by id and casts each
 * one to its field type. Unbinding sets all three back to null, and the rvView and swLayout null
 * checks in TeachLiveFragment rely on that reset.
 */
package com.altetro.wealth.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altetro.wealth.R;

public class TeachLiveFragment$$ViewBinder<T extends com.altetro.wealth.activity.TeachLiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout must contain all three ids; if one is missing, findRequiredView fails and names
    // the quoted field.
    view = finder.findRequiredView(source, R.id.tv_col_empty, "field 'tvColEmpty'");
    target.tvColEmpty = (TextView) finder.castView(view, R.id.tv_col_empty, "field 'tvColEmpty'");
    view = finder.findRequiredView(source, R.id.rvView, "field 'rvView'");
    target.rvView = (RecyclerView) finder.castView(view, R.id.rvView, "field 'rvView'");
    view = finder.findRequiredView(source, R.id.swLayout, "field 'swLayout'");
    target.swLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swLayout, "field 'swLayout'");
  }

  @Override
  public void unbind(T target) {
    target.tvColEmpty = null;
    target.rvView = null;
    target.swLayout = null;
  }
}
