/*
 * Fills QuoteItemOneFragment's five view fields from a root view, looking each one up by id and
 * type. It also clears them again on unbind. The constructor runs once per inflated view, and
 * unbind may run only once per instance.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class QuoteItemOneFragment_ViewBinding implements Unbinder {
    private QuoteItemOneFragment target;

    /**
     * Each lookup uses findRequiredViewAsType, which fails with an exception naming the field when
     * the id is absent from source or the view has a different type. A layout change therefore
     * shows up here, not later as a null field.
     */
    public QuoteItemOneFragment_ViewBinding(QuoteItemOneFragment target, View source) {
        this.target = target;

        target.ivAddStock = Utils.findRequiredViewAsType(source, R.id.iv_add_stock, "field 'ivAddStock'", ImageView.class);
        target.reLayout = Utils.findRequiredViewAsType(source, R.id.re_qo_layout, "field 'reLayout'", RelativeLayout.class);
        target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
        target.swLayout = Utils.findRequiredViewAsType(source, R.id.sw_layout, "field 'swLayout'", SwipeRefreshLayout.class);
        target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copying target into a local and nulling the instance field first makes a second unbind
        // call hit the exception instead of clearing twice.
        QuoteItemOneFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to views that are about to be
        // destroyed.
        target.ivAddStock = null;
        target.reLayout = null;
        target.rvView = null;
        target.swLayout = null;
        target.llLayout = null;
    }
}
