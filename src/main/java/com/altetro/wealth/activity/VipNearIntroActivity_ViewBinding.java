/*
 * Binds VipNearIntroActivity's view fields from a root view and routes clicks on three of them to
 * the activity's onViewClicked. The constructor looks up each id with Utils.findRequiredView or
 * findRequiredViewAsType, which fail with the given description if the view is missing or has the
 * wrong type. It keeps the three clickable views so that unbind can detach their listeners. unbind
 * nulls every bound field on the activity and may run only once.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class VipNearIntroActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. Null afterwards means the bindings are gone.
     */
    private VipNearIntroActivity target;

    /**
     * Kept only so unbind can remove this view's click listener. The same holds for the two fields
     * below.
     */
    private View viewIvHeadVi;

    private View viewIvVipLeft;

    private View viewTvVipInto;

    public VipNearIntroActivity_ViewBinding(final VipNearIntroActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so an error about a missing view
        // reports both.
        view = Utils.findRequiredView(source, R.id.iv_vip_left, "field 'ivVipLeft' and method 'onViewClicked'");
        target.ivVipLeft = Utils.castView(view, R.id.iv_vip_left, "field 'ivVipLeft'", ImageView.class);
        viewIvVipLeft = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvVipTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_title, "field 'tvVipTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvName'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_vip_info, "field 'tvInfo'", TextView.class);
        target.tvPlan = Utils.findRequiredViewAsType(source, R.id.tv_vip_plan, "field 'tvPlan'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_head_vi, "field 'ivHeadVi' and method 'onViewClicked'");
        target.ivHeadVi = Utils.castView(view, R.id.iv_head_vi, "field 'ivHeadVi'", ImageView.class);
        viewIvHeadVi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivIconType = Utils.findRequiredViewAsType(source, R.id.iv_icon_type, "field 'ivIconType'", ImageView.class);
        target.tvSayName = Utils.findRequiredViewAsType(source, R.id.tv_say_name, "field 'tvSayName'", TextView.class);
        target.tvVipOne = Utils.findRequiredViewAsType(source, R.id.tv_vip_one, "field 'tvVipOne'", TextView.class);
        target.tvVipTwo = Utils.findRequiredViewAsType(source, R.id.tv_vip_two, "field 'tvVipTwo'", TextView.class);
        target.tvVipThree = Utils.findRequiredViewAsType(source, R.id.tv_vip_three, "field 'tvVipThree'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_vip_into, "field 'tvVipInto' and method 'onViewClicked'");
        target.tvVipInto = Utils.castView(view, R.id.tv_vip_into, "field 'tvVipInto'", TextView.class);
        viewTvVipInto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scroll_vip, "field 'scrollview'", NestedScrollView.class);
        target.llVipTop = Utils.findRequiredViewAsType(source, R.id.ll_vip_top, "field 'llVipTop'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VipNearIntroActivity target = this.target;
        // A second call to unbind fails at once instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivVipLeft = null;
        target.tvVipTitle = null;
        target.tvName = null;
        target.tvInfo = null;
        target.tvPlan = null;
        target.ivHeadVi = null;
        target.ivIconType = null;
        target.tvSayName = null;
        target.tvVipOne = null;
        target.tvVipTwo = null;
        target.tvVipThree = null;
        target.tvVipInto = null;
        target.scrollview = null;
        target.llVipTop = null;

        // The listeners are removed as well as the references, so the views no longer hold
        // callbacks into the activity.
        viewIvHeadVi.setOnClickListener(null);
        viewIvHeadVi = null;
        viewIvVipLeft.setOnClickListener(null);
        viewIvVipLeft = null;
        viewTvVipInto.setOnClickListener(null);
        viewTvVipInto = null;
    }
}
