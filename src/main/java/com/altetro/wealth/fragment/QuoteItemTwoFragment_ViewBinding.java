/*
 * Binds QuoteItemTwoFragment's twelve view fields from an inflated root view and releases them on
 * unbind. Every field is required, so a layout without one of these ids or with a mismatched view
 * type fails at construction. That failure happens before the fragment can use a partly bound set
 * of views.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class QuoteItemTwoFragment_ViewBinding implements Unbinder {
    private QuoteItemTwoFragment target;

    /**
     * Keeps target so unbind can clear the same fragment later. The source argument is the root
     * whose descendants are searched by id.
     */
    public QuoteItemTwoFragment_ViewBinding(QuoteItemTwoFragment target, View source) {
        this.target = target;

        // The string argument is only used in the failure message, so it names the field that
        // could not be bound.
        target.rvQDef = Utils.findRequiredViewAsType(source, R.id.rv_q_def, "field 'rvQDef'", RecyclerView.class);
        target.tvQConcept = Utils.findRequiredViewAsType(source, R.id.tv_q_concept, "field 'tvQConcept'", TextView.class);
        target.rvQConcept = Utils.findRequiredViewAsType(source, R.id.rv_q_concept, "field 'rvQConcept'", RecyclerView.class);
        target.tvQIndustry = Utils.findRequiredViewAsType(source, R.id.tv_q_industry, "field 'tvQIndustry'", TextView.class);
        target.rvQIndustry = Utils.findRequiredViewAsType(source, R.id.rv_q_industry, "field 'rvQIndustry'", RecyclerView.class);
        target.tvQUp = Utils.findRequiredViewAsType(source, R.id.tv_q_up, "field 'tvQUp'", TextView.class);
        target.rvQUp = Utils.findRequiredViewAsType(source, R.id.rv_q_up, "field 'rvQUp'", RecyclerView.class);
        target.tvQDown = Utils.findRequiredViewAsType(source, R.id.tv_q_down, "field 'tvQDown'", TextView.class);
        target.rvQDown = Utils.findRequiredViewAsType(source, R.id.rv_q_down, "field 'rvQDown'", RecyclerView.class);
        target.tvQSwing = Utils.findRequiredViewAsType(source, R.id.tv_q_swing, "field 'tvQSwing'", TextView.class);
        target.rvQSwing = Utils.findRequiredViewAsType(source, R.id.rv_q_swing, "field 'rvQSwing'", RecyclerView.class);
        // The swipe-refresh container is bound last, but lookup order has no effect because each
        // id is resolved independently.
        target.srlQuote = Utils.findRequiredViewAsType(source, R.id.srl_quote, "field 'srlQuote'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        QuoteItemTwoFragment target = this.target;
        // A null target means unbind already ran on this instance, so a repeated call throws
        // instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here. A field added to one list must
        // be added to the other, or a view reference outlives its view.
        target.rvQDef = null;
        target.tvQConcept = null;
        target.rvQConcept = null;
        target.tvQIndustry = null;
        target.rvQIndustry = null;
        target.tvQUp = null;
        target.rvQUp = null;
        target.tvQDown = null;
        target.rvQDown = null;
        target.tvQSwing = null;
        target.rvQSwing = null;
        target.srlQuote = null;
    }
}
