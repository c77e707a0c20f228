/*
 * ButterKnife binder that fills the four @Bind view fields of LiveSilkDialogFragment from the
 * inflated layout and clears them again on unbind. bind runs from ButterKnife.bind in
 * onCreateView, and unbind runs from ButterKnife.unbind in onDestroyView.
 */
package com.altetro.wealth.view;

import android.view.View;

import butterknife.ButterKnife;

import com.altetro.wealth.R;

public class LiveSilkDialogFragment$$ViewBinder<T extends com.altetro.wealth.view.LiveSilkDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind if the layout lacks this id, instead of leaving the field
    // null.
    view = finder.findRequiredView(source, R.id.tv_col_empty, "field 'tvColEmpty'");
    target.tvColEmpty = finder.castView(view, R.id.tv_col_empty, "field 'tvColEmpty'");
    view = finder.findRequiredView(source, R.id.rvView, "field 'rvView'");
    target.rvView = finder.castView(view, R.id.rvView, "field 'rvView'");
    view = finder.findRequiredView(source, R.id.swLayout, "field 'swLayout'");
    target.swLayout = finder.castView(view, R.id.swLayout, "field 'swLayout'");
    view = finder.findRequiredView(source, R.id.iv_x, "field 'ivX'");
    target.ivX = finder.castView(view, R.id.iv_x, "field 'ivX'");
  }

  @Override
  public void unbind(T target) {
    // Clearing rvView is what lets late network callbacks in the fragment detect a destroyed view
    // and return early.
    target.tvColEmpty = null;
    target.rvView = null;
    target.swLayout = null;
    target.ivX = null;
  }
}
