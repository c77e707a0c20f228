/*
 * Connects InfosActivity's view fields to its layout. The constructor finds each view in source by
 * id, checks its type and stores it in the matching field, and unbind sets those fields back to
 * null. ButterKnife's findRequiredViewAsType throws, naming the field, when a view is missing or
 * has another type, so layout ids and field types must stay in step.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.altetro.wealth.R;
import com.altetro.wealth.view.VpSwipeRefreshLayout;

public class InfosActivity_ViewBinding implements Unbinder {
    private InfosActivity target;

    public InfosActivity_ViewBinding(InfosActivity target, View source) {
        this.target = target;

        target.ivInfoLeft = Utils.findRequiredViewAsType(source, R.id.iv_info_left, "field 'ivInfoLeft'", ImageView.class);
        target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
        target.ivInfoPush = Utils.findRequiredViewAsType(source, R.id.iv_info_push, "field 'ivInfoPush'", ImageView.class);
        target.ivInfoTop = Utils.findRequiredViewAsType(source, R.id.iv_info_top, "field 'ivInfoTop'", ImageView.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar_in, "field 'appbar'", AppBarLayout.class);
        target.lvInfo = Utils.findRequiredViewAsType(source, R.id.lv_info, "field 'lvInfo'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl_info, "field 'srl'", VpSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        InfosActivity target = this.target;
        // A second unbind throws, because target is cleared right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivInfoLeft = null;
        target.ivRefresh = null;
        target.ivInfoPush = null;
        target.ivInfoTop = null;
        target.appbar = null;
        target.lvInfo = null;
        target.srl = null;

    }
}
