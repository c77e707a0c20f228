/*
 * Binds the three views of the strategy fragment's layout into its fields and clears them again,
 * following the same pattern as the other bindings. The constructor throws as soon as an id is
 * missing or has the wrong type, and unbind may run only once.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class InvesStrategyFragment_ViewBinding implements Unbinder {
    private InvesStrategyFragment target;

    public InvesStrategyFragment_ViewBinding(InvesStrategyFragment target, View source) {
        this.target = target;

        target.tvInvesContent = Utils.findRequiredViewAsType(source, R.id.tv_inves_content, "field 'tvInvesContent'", TextView.class);
        target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
        target.swLayout = Utils.findRequiredViewAsType(source, R.id.swLayout, "field 'swLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        InvesStrategyFragment target = this.target;
        // target doubles as the bound/unbound flag, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInvesContent = null;
        target.rvView = null;
        target.swLayout = null;
    }
}
