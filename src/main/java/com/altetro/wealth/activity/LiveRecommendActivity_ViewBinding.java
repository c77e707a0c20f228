/*
 * ButterKnife binding for LiveRecommendActivity. The constructor looks up each annotated view by
 * id in the inflated layout and stores it in the activity's package-visible fields, and unbind
 * sets those fields back to null.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.altetro.wealth.R;

public class LiveRecommendActivity_ViewBinding implements Unbinder {
    private LiveRecommendActivity target;

    /**
     * Each lookup throws IllegalStateException naming the field when the id is missing from the
     * layout or the view has another type.
     */
    public LiveRecommendActivity_ViewBinding(LiveRecommendActivity target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_lr_left, "field 'ivLeft'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_lr_empty, "field 'tvEmpty'", TextView.class);
        target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_lr, "field 'rvView'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl_lr, "field 'srl'", SwipeRefreshLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbarly_lr, "field 'appbar'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        LiveRecommendActivity target = this.target;
        // target is cleared before the fields, so a second unbind call fails here instead of
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so any later use of them throws.
        target.ivLeft = null;
        target.tvEmpty = null;
        target.rvView = null;
        target.srl = null;
        target.appbar = null;
    }
}
