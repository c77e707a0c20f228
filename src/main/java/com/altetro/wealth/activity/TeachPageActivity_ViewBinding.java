/*
 * Connects TeachPageActivity's eighteen view fields to views in a root view for ButterKnife. The
 * constructor looks up each id, checks its type and stores it in the activity. unbind clears the
 * same fields and can run only once per binding.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.altetro.wealth.R;

/**
 * Holds the activity until unbind; a null target marks the binding as cleared.
 */
public class TeachPageActivity_ViewBinding implements Unbinder {
    private TeachPageActivity target;

    /**
     * source is the root view to search. findRequiredViewAsType throws, naming the quoted field,
     * when an id is missing or the view has a different type.
     */
    public TeachPageActivity_ViewBinding(TeachPageActivity target, View source) {
        this.target = target;

        // Each id matches the @BindView annotation on the field it fills, one for one.
        target.ivdLeft = Utils.findRequiredViewAsType(source, R.id.ivd_left, "field 'ivdLeft'", ImageView.class);
        target.ivQuesPage = Utils.findRequiredViewAsType(source, R.id.iv_ques_page, "field 'ivQuesPage'", ImageView.class);
        target.ivShang = Utils.findRequiredViewAsType(source, R.id.iv_shang, "field 'ivShang'", ImageView.class);
        target.ivHeadPage = Utils.findRequiredViewAsType(source, R.id.iv_head_page, "field 'ivHeadPage'", ImageView.class);
        target.tvNamePage = Utils.findRequiredViewAsType(source, R.id.tv_name_page, "field 'tvNamePage'", TextView.class);
        target.ivRold = Utils.findRequiredViewAsType(source, R.id.iv_rold, "field 'ivRold'", ImageView.class);
        target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
        target.tvAutograph = Utils.findRequiredViewAsType(source, R.id.tv_autograph, "field 'tvAutograph'", TextView.class);
        target.ivFollowPage = Utils.findRequiredViewAsType(source, R.id.iv_follow_page, "field 'ivFollowPage'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.barlayoutAp = Utils.findRequiredViewAsType(source, R.id.barlayout_ap, "field 'barlayoutAp'", AppBarLayout.class);
        target.tablayoutPage = Utils.findRequiredViewAsType(source, R.id.tablayout_page, "field 'tablayoutPage'", TabLayout.class);
        target.vpPage = Utils.findRequiredViewAsType(source, R.id.vp_page, "field 'vpPage'", ViewPager.class);
        target.llPageList = Utils.findRequiredViewAsType(source, R.id.ll_page_list, "field 'llPageList'", LinearLayout.class);
        target.tvTeaNumber = Utils.findRequiredViewAsType(source, R.id.tv_tea_number, "field 'tvTeaNumber'", TextView.class);
        target.ivTeaX = Utils.findRequiredViewAsType(source, R.id.iv_tea_x, "field 'ivTeaX'", ImageView.class);
        target.llTeaRisk = Utils.findRequiredViewAsType(source, R.id.ll_tea_risk, "field 'llTeaRisk'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local lets this.target be cleared first while the fields are still
        // reached through the copy.
        TeachPageActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind, every bound field in the activity reads as null.
        target.ivdLeft = null;
        target.ivQuesPage = null;
        target.ivShang = null;
        target.ivHeadPage = null;
        target.tvNamePage = null;
        target.ivRold = null;
        target.tvFansCount = null;
        target.tvAutograph = null;
        target.ivFollowPage = null;
        target.tvContent = null;
        target.ivArrow = null;
        target.barlayoutAp = null;
        target.tablayoutPage = null;
        target.vpPage = null;
        target.llPageList = null;
        target.tvTeaNumber = null;
        target.ivTeaX = null;
        target.llTeaRisk = null;
    }
}
