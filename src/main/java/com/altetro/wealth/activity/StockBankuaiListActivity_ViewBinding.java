/*
 * Binds nine views from StockBankuaiListActivity's layout into that activity's fields with
 * ButterKnife lookups, and clears them on unbind. The constructor runs once per bind, with the
 * inflated root as source. Each lookup fails if the view is missing or has another type, naming
 * the quoted field in its message. unbind nulls target and throws on a second call, so it must run
 * at most once per binding.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class StockBankuaiListActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already released.
     */
    private StockBankuaiListActivity target;

    public StockBankuaiListActivity_ViewBinding(StockBankuaiListActivity target, View source) {
        this.target = target;

        // The fields are assigned directly, so they must be visible to this class in the same
        // package.
        target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvStockName = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'tvStockName'", TextView.class);
        target.tvTopZdf = Utils.findRequiredViewAsType(source, R.id.tv_top_zdf, "field 'tvTopZdf'", TextView.class);
        target.tvTopSz = Utils.findRequiredViewAsType(source, R.id.tv_top_sz, "field 'tvTopSz'", TextView.class);
        target.tvTopXd = Utils.findRequiredViewAsType(source, R.id.tv_top_xd, "field 'tvTopXd'", TextView.class);
        target.tvTopPp = Utils.findRequiredViewAsType(source, R.id.tv_top_pp, "field 'tvTopPp'", TextView.class);
        target.swLayout = Utils.findRequiredViewAsType(source, R.id.swLayout, "field 'swLayout'", SwipeRefreshLayout.class);
        target.rvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StockBankuaiListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any repeat unbind fails fast at the null check above.
        this.target = null;

        target.ivdLeft = null;
        target.tvTitle = null;
        target.tvStockName = null;
        target.tvTopZdf = null;
        target.tvTopSz = null;
        target.tvTopXd = null;
        target.tvTopPp = null;
        target.swLayout = null;
        target.rvView = null;
    }
}
