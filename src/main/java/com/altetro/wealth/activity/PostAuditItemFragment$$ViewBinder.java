/*
 * Binds the fragment's empty-state text, recycler and swipe layout from an inflated view into its
 * package-visible fields, and clears them on unbind.
 */
package com.altetro.wealth.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altetro.wealth.R;

public class PostAuditItemFragment$$ViewBinder<T extends PostAuditItemFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the view; the quoted field name is
        // used only in that failure message.
        view = finder.findRequiredView(source, R.id.tv_col_empty, "field 'tvColEmpty'");
        target.tvColEmpty = finder.castView(view, R.id.tv_col_empty, "field 'tvColEmpty'");
        view = finder.findRequiredView(source, R.id.rvView, "field 'rvView'");
        target.rvView = finder.castView(view, R.id.rvView, "field 'rvView'");
        view = finder.findRequiredView(source, R.id.swLayout, "field 'swLayout'");
        target.swLayout = finder.castView(view, R.id.swLayout, "field 'swLayout'");
    }

    @Override
    public void unbind(T target) {
        // After unbind these fields are null, so any late callback that touches them must check
        // for null first, as the request callbacks in the fragment do.
        target.tvColEmpty = null;
        target.rvView = null;
        target.swLayout = null;
    }
}
