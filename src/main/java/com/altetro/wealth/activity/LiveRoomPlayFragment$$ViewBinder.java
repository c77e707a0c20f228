/*
 * Copies views out of the inflated layout into the four annotated fields of a
 * LiveRoomPlayFragment, and clears them again. bind must run against the fragment's root view
 * before any of those fields is used. unbind then drops the references so the view tree can be
 * released.
 */
package com.altetro.wealth.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altetro.wealth.R;
import com.altetro.wealth.view.FoundWebView;

public class LiveRoomPlayFragment$$ViewBinder<T extends LiveRoomPlayFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails here with the quoted
    // field name rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_theme, "field 'tvTheme'");
    target.tvTheme = finder.castView(view, R.id.tv_theme, "field 'tvTheme'");
    view = finder.findRequiredView(source, R.id.tv_col_empty, "field 'tvColEmpty'");
    target.tvColEmpty = finder.castView(view, R.id.tv_col_empty, "field 'tvColEmpty'");
    view = finder.findRequiredView(source, R.id.swLayout, "field 'swLayout'");
    target.swLayout = finder.castView(view, R.id.swLayout, "field 'swLayout'");
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field means any access after onDestroyView finds null, not a detached
    // view.
    target.tvTheme = null;
    target.tvColEmpty = null;
    target.swLayout = null;
    target.web = null;
  }
}
