/*
 * Binds three views of an inflated layout into fields of an InvesStrategyFragment, and clears them
 * again. bind looks up each id under the source view as a required view and casts it to the
 * field's type. unbind sets the same three fields to null, so the target stops holding those
 * views.
 */
package com.altetro.wealth.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altetro.wealth.R;

public class InvesStrategyFragment$$ViewBinder<T extends InvesStrategyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_inves_content, "field 'tvInvesContent'");
    target.tvInvesContent = finder.castView(view, R.id.tv_inves_content, "field 'tvInvesContent'");
    view = finder.findRequiredView(source, R.id.rvView, "field 'rvView'");
    target.rvView = finder.castView(view, R.id.rvView, "field 'rvView'");
    view = finder.findRequiredView(source, R.id.swLayout, "field 'swLayout'");
    target.swLayout = finder.castView(view, R.id.swLayout, "field 'swLayout'");
  }

  @Override
  public void unbind(T target) {
    target.tvInvesContent = null;
    target.rvView = null;
    target.swLayout = null;
  }
}
