/*
 * Copies NoteAuditItemFragment's three views, found by id in the inflated view, into its fields.
 * findRequiredViewAsType fails when a view is missing or has another type. unbind nulls the fields
 * again.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class NoteAuditItemFragment_ViewBinding implements Unbinder {
    private NoteAuditItemFragment target;

    public NoteAuditItemFragment_ViewBinding(NoteAuditItemFragment target, View source) {
        this.target = target;

        target.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
        target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
        target.swLayout = Utils.findRequiredViewAsType(source, R.id.swLayout, "field 'swLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        NoteAuditItemFragment target = this.target;
        // target also serves as the bound flag: after the first unbind it is null, so a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvColEmpty = null;
        target.rvView = null;
        target.swLayout = null;
    }
}
