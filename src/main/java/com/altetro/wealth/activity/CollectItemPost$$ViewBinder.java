/*
 * Connects a CollectItemPost to the empty-text, list and refresh views of its layout. bind finds
 * and casts each view by resource id, naming the field if one is absent. unbind clears the same
 * fields.
 */
package com.altetro.wealth.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.altetro.wealth.R;

public class CollectItemPost$$ViewBinder<T extends CollectItemPost> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_col_empty, "field 'tvColEmpty'");
        target.tvColEmpty = finder.castView(view, R.id.tv_col_empty, "field 'tvColEmpty'");
        view = finder.findRequiredView(source, R.id.rvView, "field 'rvView'");
        target.rvView = finder.castView(view, R.id.rvView, "field 'rvView'");
        view = finder.findRequiredView(source, R.id.sr_layout, "field 'srLayout'");
        target.srLayout = finder.castView(view, R.id.sr_layout, "field 'srLayout'");
    }

    /**
     * Any pending callback that touches these views must check for null once this has run.
     */
    @Override public void unbind(T target) {
        target.tvColEmpty = null;
        target.rvView = null;
        target.srLayout = null;
    }
}
