/*
 * Binds the close button and the web container of a WebDialogFragment by resource id, and clears
 * both fields on unbind. A missing id fails in findRequiredView, with the quoted field name in the
 * failure.
 */
package com.altetro.wealth.view;

import android.view.View;

import butterknife.ButterKnife;

import com.altetro.wealth.R;

public class WebDialogFragment$$ViewBinder<T extends com.altetro.wealth.view.WebDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_x, "field 'ivX'");
    target.ivX = finder.castView(view, R.id.iv_x, "field 'ivX'");
    view = finder.findRequiredView(source, R.id.fl_home_vp, "field 'flHomeVp'");
    target.flHomeVp = finder.castView(view, R.id.fl_home_vp, "field 'flHomeVp'");
  }

  @Override public void unbind(T target) {
    target.ivX = null;
    target.flHomeVp = null;
  }
}
