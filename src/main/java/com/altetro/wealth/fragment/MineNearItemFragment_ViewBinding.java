/*
 * ButterKnife.bind in MineNearItemFragment.onCreateView creates this binding and returns it as the
 * Unbinder. The constructor looks up the three views by id in the inflated layout and fails if one
 * is missing or has another type, and unbind nulls all three.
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

public class MineNearItemFragment_ViewBinding implements Unbinder {
    private MineNearItemFragment target;

    @UiThread
    public MineNearItemFragment_ViewBinding(MineNearItemFragment target, View source) {
        this.target = target;

        target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
        target.swLayout = Utils.findRequiredViewAsType(source, R.id.swLayout, "field 'swLayout'", SwipeRefreshLayout.class);
        target.tvColEmpty = Utils.findRequiredViewAsType(source, R.id.tv_col_empty, "field 'tvColEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        MineNearItemFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a second unbind call throws instead of running
        // again.
        this.target = null;

        target.rvView = null;
        target.swLayout = null;
        target.tvColEmpty = null;
    }
}
