/*
 * Binds the views of a LivePrivateListActivity layout into its fields and routes clicks on the
 * select row and the left icon to the activity's onViewClicked. Construction does all lookups at
 * once. unbind nulls the fields and detaches both listeners through views kept in this object, and
 * it may run only once. Each lookup throws IllegalStateException naming the field when an id is
 * missing or the view's class differs from the one passed.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.wealth.R;
import com.altetro.wealth.view.JazzyViewPager;
import com.google.android.material.appbar.AppBarLayout;

public class LivePrivateListActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the check in unbind relies on this.
     */
    private LivePrivateListActivity target;

    /**
     * Saved as plain View so unbind can detach the listener after the typed fields are cleared;
     * the same holds for viewJxLeft.
     */
    private View viewLlJkSelect;

    private View viewJxLeft;

    public LivePrivateListActivity_ViewBinding(final LivePrivateListActivity target, View source) {
        this.target = target;

        View view;
        // Several ids carry a _lp suffix that the fields drop (appbar_lp, srl_lp, rv_lp), so a
        // rename must keep each field and id paired here.
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar_lp, "field 'appbar'", AppBarLayout.class);
        target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_lp_all, "field 'llAll'", LinearLayout.class);
        // vpIg must be a JazzyViewPager in the layout, or castView fails.
        target.vpIg = Utils.findRequiredViewAsType(source, R.id.vp_ig, "field 'vpIg'", JazzyViewPager.class);
        target.llPointTe = Utils.findRequiredViewAsType(source, R.id.ll_point_te, "field 'llPointTe'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_jk_select, "field 'llJkSelect' and method 'onViewClicked'");
        target.llJkSelect = Utils.castView(view, R.id.ll_jk_select, "field 'llJkSelect'", LinearLayout.class);
        viewLlJkSelect = view;
        // Both click bindings pass the clicked view as p0, leaving onViewClicked to tell them
        // apart by id; the debouncing listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvJkSelect = Utils.findRequiredViewAsType(source, R.id.tv_jk_select, "field 'tvJkSelect'", TextView.class);
        target.ivJkHead = Utils.findRequiredViewAsType(source, R.id.iv_jk_head, "field 'ivJkHead'", ImageView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl_lp, "field 'srl'", SwipeRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_lp, "field 'rv'", RecyclerView.class);
        target.tvJkEmpty = Utils.findRequiredViewAsType(source, R.id.tv_jk_empty, "field 'tvJkEmpty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.jx_left, "field 'jxLeft' and method 'onViewClicked'");
        target.jxLeft = Utils.castView(view, R.id.jx_left, "field 'jxLeft'", ImageView.class);
        viewJxLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvJpkTitle = Utils.findRequiredViewAsType(source, R.id.tv_jpk_title, "field 'tvJpkTitle'", TextView.class);
        target.ivLiveImg = Utils.findRequiredViewAsType(source, R.id.iv_live_img, "field 'ivLiveImg'", ImageView.class);
    }

    /**
     * Nulls all thirteen fields, then detaches the two listeners.
     */
    @Override
    public void unbind() {
        LivePrivateListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a repeated call throws at the check above.
        this.target = null;

        target.appbar = null;
        target.llAll = null;
        target.vpIg = null;
        target.llPointTe = null;
        target.llJkSelect = null;
        target.tvJkSelect = null;
        target.ivJkHead = null;
        target.srl = null;
        target.rv = null;
        target.tvJkEmpty = null;
        target.jxLeft = null;
        target.tvJpkTitle = null;
        target.ivLiveImg = null;

        // The saved views are used because the fields above are already null.
        viewLlJkSelect.setOnClickListener(null);
        viewLlJkSelect = null;
        viewJxLeft.setOnClickListener(null);
        viewJxLeft = null;
    }
}
