/*
 * Binds three views of a DisAuditItemFragment to its fields by resource id: the empty-state text,
 * the list and the swipe-refresh layout. It clears those fields again on unbind.
 */
package com.altetro.wealth.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altetro.wealth.R;

public class DisAuditItemFragment$$ViewBinder<T extends DisAuditItemFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from the inflated layout, and castView
        // converts the view to the field's declared type; the quoted text names the field in that
        // error.
        target.tvColEmpty = finder.castView((View) finder.findRequiredView(source, R.id.tv_col_empty, "field 'tvColEmpty'"), R.id.tv_col_empty, "field 'tvColEmpty'");
        target.rvView = finder.castView((View) finder.findRequiredView(source, R.id.rvView, "field 'rvView'"), R.id.rvView, "field 'rvView'");
        target.swLayout = finder.castView((View) finder.findRequiredView(source, R.id.swLayout, "field 'swLayout'"), R.id.swLayout, "field 'swLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields stops the fragment from keeping references to views that no longer
        // exist.
        target.tvColEmpty = null;
        target.rvView = null;
        target.swLayout = null;
    }
}
