/*
 * Copies NoteFragment's six views, found by id in the inflated layout, into its fields when
 * ButterKnife binds the fragment. findRequiredViewAsType looks up each id and casts the view to
 * the declared type, and it fails if a view is missing or has another type. unbind nulls all six
 * fields and drops the target.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.altetro.wealth.R;

public class NoteFragment_ViewBinding implements Unbinder {
    private NoteFragment target;

    public NoteFragment_ViewBinding(NoteFragment target, View source) {
        this.target = target;

        target.recView = Utils.findRequiredViewAsType(source, R.id.rec_view, "field 'recView'", RecyclerView.class);
        target.appbarlyAr = Utils.findRequiredViewAsType(source, R.id.appbarly_ar, "field 'appbarlyAr'", AppBarLayout.class);
        target.tvNoteAll = Utils.findRequiredViewAsType(source, R.id.tv_note_all, "field 'tvNoteAll'", TextView.class);
        target.tvNoteFollow = Utils.findRequiredViewAsType(source, R.id.tv_note_follow, "field 'tvNoteFollow'", TextView.class);
        target.swLayout = Utils.findRequiredViewAsType(source, R.id.sw_layout, "field 'swLayout'", SwipeRefreshLayout.class);
        target.flBase = Utils.findRequiredViewAsType(source, R.id.fl_base, "field 'flBase'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        NoteFragment target = this.target;
        // target doubles as the bound flag: it is null after the first unbind, so calling unbind
        // again throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recView = null;
        target.appbarlyAr = null;
        target.tvNoteAll = null;
        target.tvNoteFollow = null;
        target.swLayout = null;
        target.flBase = null;
    }
}
