/*
 * Copies the fragment's empty-state text, list and pull-to-refresh views from the inflated layout
 * into its three bound fields in bind, and clears the same three fields in unbind so the fragment
 * stops holding them.
 */
package com.altetro.wealth.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altetro.wealth.R;

public class TeachQuesFragment$$ViewBinder<T extends TeachQuesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each view is looked up with findRequiredView, which fails with the given field description
    // if the id is absent from the layout.
    View view;
    view = finder.findRequiredView(source, R.id.tv_col_empty, "field 'tvColEmpty'");
    target.tvColEmpty = finder.castView(view, R.id.tv_col_empty, "field 'tvColEmpty'");
    view = finder.findRequiredView(source, R.id.rvView, "field 'rvView'");
    target.rvView = finder.castView(view, R.id.rvView, "field 'rvView'");
    view = finder.findRequiredView(source, R.id.swLayout, "field 'swLayout'");
    target.swLayout = finder.castView(view, R.id.swLayout, "field 'swLayout'");
  }

  @Override
  public void unbind(T target) {
    target.tvColEmpty = null;
    target.rvView = null;
    target.swLayout = null;
  }
}
