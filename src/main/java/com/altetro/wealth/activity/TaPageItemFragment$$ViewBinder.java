/*
 * Finds the list and empty-text views by id in the given source and assigns them to
 * TaPageItemFragment's fields when binding. Unbinding sets both fields back to null.
 */
package com.altetro.wealth.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altetro.wealth.R;

public class TaPageItemFragment$$ViewBinder<T extends com.altetro.wealth.activity.TaPageItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up first and then cast to the field's type. The quoted string names the
    // field in the error if either step fails.
    view = finder.findRequiredView(source, R.id.rv_page, "field 'rvPage'");
    target.rvPage = finder.castView(view, R.id.rv_page, "field 'rvPage'");
    view = finder.findRequiredView(source, R.id.tv_col_empty, "field 'tvColEmpty'");
    target.tvColEmpty = finder.castView(view, R.id.tv_col_empty, "field 'tvColEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.rvPage = null;
    target.tvColEmpty = null;
  }
}
