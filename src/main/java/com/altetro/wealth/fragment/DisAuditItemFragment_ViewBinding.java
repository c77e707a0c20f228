/*
 * Points DisAuditItemFragment's refresh layout, empty-list text and list fields at the matching
 * views under a given root view, and sets them back to null on unbind. The root view must already
 * contain all three ids, because each lookup is a required one.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class DisAuditItemFragment_ViewBinding implements Unbinder {
    private DisAuditItemFragment target;

    public DisAuditItemFragment_ViewBinding(DisAuditItemFragment target, View source) {
        this.target = target;

        target.swLayout = Utils.findRequiredViewAsType(source, R.id.swLayout, "field 'swLayout'", SwipeRefreshLayout.class);
        target.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
        target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DisAuditItemFragment target = this.target;
        // A second unbind throws here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swLayout = null;
        target.tvColEmpty = null;
        target.rvView = null;
    }
}
