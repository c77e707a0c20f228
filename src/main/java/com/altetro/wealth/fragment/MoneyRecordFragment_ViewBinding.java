/*
 * ButterKnife.bind in MoneyRecordFragment.onCreateView creates this binding and returns it as the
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

public class MoneyRecordFragment_ViewBinding implements Unbinder {
    private MoneyRecordFragment target;

    @UiThread
    public MoneyRecordFragment_ViewBinding(MoneyRecordFragment target, View source) {
        this.target = target;

        target.tvFsrEmpty = Utils.findRequiredViewAsType(source, R.id.tv_fsr_empty, "field 'tvFsrEmpty'", TextView.class);
        target.rvFsr = Utils.findRequiredViewAsType(source, R.id.rv_fsr, "field 'rvFsr'", RecyclerView.class);
        target.srlFsr = Utils.findRequiredViewAsType(source, R.id.srl_fsr, "field 'srlFsr'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MoneyRecordFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a second unbind call throws instead of running
        // again.
        this.target = null;

        target.tvFsrEmpty = null;
        target.rvFsr = null;
        target.srlFsr = null;
    }
}
