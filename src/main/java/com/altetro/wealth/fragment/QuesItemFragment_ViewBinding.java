/*
 * Connects QuesItemFragment's three bound view fields to views in an inflated layout, and nulls
 * them again on unbind.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class QuesItemFragment_ViewBinding implements Unbinder {
    private QuesItemFragment target;

    @UiThread
    public QuesItemFragment_ViewBinding(QuesItemFragment target, View source) {
        this.target = target;

        // Each lookup finds the ID in source and casts it; the field name is used in the error
        // thrown when the view is missing or of another type.
        target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
        target.swLayout = Utils.findRequiredViewAsType(source, R.id.swLayout, "field 'swLayout'", SwipeRefreshLayout.class);
        target.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        QuesItemFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvView = null;
        target.swLayout = null;
        target.tvColEmpty = null;
    }
}
