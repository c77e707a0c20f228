/*
 * Wires the views of the ZhResearchActivity layout into the activity's fields and routes seven of
 * them to its single onViewClicked handler. The constructor looks up each view in the source
 * hierarchy by resource id, casts it to the field's type and assigns it. For clickable views it
 * also keeps the raw View in a private field and attaches a debouncing listener. unbind reverses
 * all of this once: it clears the activity's fields, detaches every listener it added and drops
 * its own references, so it may run at most once per binding.
 */
package com.altetro.wealth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.wealth.R;

public class ZhResearchActivity_ViewBinding implements Unbinder {
    /**
     * This is the activity being filled; unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private ZhResearchActivity target;
    /**
     * These seven fields hold the views that received a click listener. unbind nulls the
     * activity's fields first, so these private references are then its only way to reach those
     * views and remove the listeners.
     */
    private View ivResPushView;
    private View ivResBackView;
    private View ivResDingyueView;
    private View tvResBuyView;
    private View ivResShareView;
    private View llResMoneyView;
    private View tvResArrowView;

    /**
     * An id that is absent from source, or whose view has the wrong class, makes the lookup throw,
     * and the quoted description names the field in that error. Binding stops at the first
     * failure, and fields assigned before it keep their values.
     */
    public ZhResearchActivity_ViewBinding(final ZhResearchActivity target, View source) {
        this.target = target;
        target.ivResHead = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_res_head, "field 'ivResHead'", ImageView.class);
        target.tvResName = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_res_name, "field 'tvResName'", TextView.class);
        // Clickable views take two steps: findRequiredView fetches an untyped View that can be
        // stored and given a listener, then castView checks it and casts it for the typed field.
        View view = Utils.findRequiredView(source, R.id.iv_res_dingyue, "field 'ivResDingyue' and method 'onViewClicked'");
        target.ivResDingyue = (ImageView) Utils.castView(view, R.id.iv_res_dingyue, "field 'ivResDingyue'", ImageView.class);
        this.ivResDingyueView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before doClick runs. doClick
        // passes on the clicked view, so onViewClicked can tell the sources apart only by that
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Non-clickable views use findRequiredViewAsType, which looks up and casts in one call and
        // keeps no extra reference.
        target.tvResCount = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_res_count, "field 'tvResCount'", TextView.class);
        target.tvResIntrod = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_res_introd, "field 'tvResIntrod'", TextView.class);
        target.tvResCircle = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_res_circle, "field 'tvResCircle'", TextView.class);
        target.tvResPinlv = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_res_pinlv, "field 'tvResPinlv'", TextView.class);
        target.llResVis = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_res_vis, "field 'llResVis'", LinearLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_res_arrow, "field 'tvResArrow' and method 'onViewClicked'");
        target.tvResArrow = (TextView) Utils.castView(view2, R.id.tv_res_arrow, "field 'tvResArrow'", TextView.class);
        this.tvResArrowView = view2;
        // The same two-step pattern as above. Every clickable view shares one handler, each
        // through its own listener instance.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.iv_res_push, "field 'ivResPush' and method 'onViewClicked'");
        target.ivResPush = (ImageView) Utils.castView(view3, R.id.iv_res_push, "field 'ivResPush'", ImageView.class);
        this.ivResPushView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llResPush = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_res_push, "field 'llResPush'", LinearLayout.class);
        // Both RecyclerViews are only assigned here; this binding gives them no adapter or layout
        // manager.
        target.rvhot = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.rvhot, "field 'rvhot'", RecyclerView.class);
        target.rvView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.rvView, "field 'rvView'", RecyclerView.class);
        target.tvIdeaEmpty = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_idea_empty, "field 'tvIdeaEmpty'", TextView.class);
        target.llResList = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_res_list, "field 'llResList'", LinearLayout.class);
        target.scrollRes = (NestedScrollView) Utils.findRequiredViewAsType(source, R.id.scroll_res, "field 'scrollRes'", NestedScrollView.class);
        target.srlRes = (SwipeRefreshLayout) Utils.findRequiredViewAsType(source, R.id.srl_res, "field 'srlRes'", SwipeRefreshLayout.class);
        View view4 = Utils.findRequiredView(source, R.id.iv_res_back, "field 'ivResBack' and method 'onViewClicked'");
        target.ivResBack = (ImageView) Utils.castView(view4, R.id.iv_res_back, "field 'ivResBack'", ImageView.class);
        this.ivResBackView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvResTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_res_title, "field 'tvResTitle'", TextView.class);
        View view5 = Utils.findRequiredView(source, R.id.iv_res_share, "field 'ivResShare' and method 'onViewClicked'");
        target.ivResShare = (ImageView) Utils.castView(view5, R.id.iv_res_share, "field 'ivResShare'", ImageView.class);
        this.ivResShareView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.reTopIdea = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.re_top_idea, "field 'reTopIdea'", LinearLayout.class);
        target.tvResDes = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_res_des, "field 'tvResDes'", TextView.class);
        target.tvResMoney = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_res_money, "field 'tvResMoney'", TextView.class);
        // llResMoney is a LinearLayout, yet it is clickable like the image and text views, because
        // any View can carry the shared listener.
        View view6 = Utils.findRequiredView(source, R.id.ll_res_money, "field 'llResMoney' and method 'onViewClicked'");
        target.llResMoney = (LinearLayout) Utils.castView(view6, R.id.ll_res_money, "field 'llResMoney'", LinearLayout.class);
        this.llResMoneyView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivResArrow = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_res_arrow, "field 'ivResArrow'", ImageView.class);
        // The stored View and target.tvResBuy end up as the same object, seen through two types.
        View view7 = Utils.findRequiredView(source, R.id.tv_res_buy, "field 'tvResBuy' and method 'onViewClicked'");
        target.tvResBuy = (TextView) Utils.castView(view7, R.id.tv_res_buy, "field 'tvResBuy'", TextView.class);
        this.tvResBuyView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvResState = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_res_state, "field 'tvResState'", TextView.class);
        target.tvResZhenshuOne = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_res_zhenshu_one, "field 'tvResZhenshuOne'", TextView.class);
        target.tvResZhenshuTwo = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_res_zhenshu_two, "field 'tvResZhenshuTwo'", TextView.class);
        target.llResZhenOne = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_res_zhen_one, "field 'llResZhenOne'", LinearLayout.class);
        target.tvResZhenshuThree = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_res_zhenshu_three, "field 'tvResZhenshuThree'", TextView.class);
        target.tvResZhenshuFour = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_res_zhenshu_four, "field 'tvResZhenshuFour'", TextView.class);
        target.llResZhenTwo = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_res_zhen_two, "field 'llResZhenTwo'", LinearLayout.class);
        // This is the last lookup; once it succeeds, every bound field of the activity refers to a
        // view inside source.
        target.llResBuy = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_res_buy, "field 'llResBuy'", LinearLayout.class);
    }

    /**
     * Releases the activity's references to its views and detaches the seven listeners, each of
     * which captures target.
     */
    @Override
    public void unbind() {
        ZhResearchActivity target = this.target;
        // A null target means unbind already ran. A second call throws here instead of reaching
        // the listener fields below, which would already be null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // This is cleared first, so the guard above trips on any later call.
        this.target = null;
        target.ivResHead = null;
        target.tvResName = null;
        target.ivResDingyue = null;
        target.tvResCount = null;
        target.tvResIntrod = null;
        target.tvResCircle = null;
        target.tvResPinlv = null;
        target.llResVis = null;
        target.tvResArrow = null;
        target.ivResPush = null;
        target.llResPush = null;
        target.rvhot = null;
        target.rvView = null;
        target.tvIdeaEmpty = null;
        target.llResList = null;
        target.scrollRes = null;
        target.srlRes = null;
        target.ivResBack = null;
        target.tvResTitle = null;
        target.ivResShare = null;
        target.reTopIdea = null;
        target.tvResDes = null;
        target.tvResMoney = null;
        target.llResMoney = null;
        target.ivResArrow = null;
        target.tvResBuy = null;
        target.tvResState = null;
        target.tvResZhenshuOne = null;
        target.tvResZhenshuTwo = null;
        target.llResZhenOne = null;
        target.tvResZhenshuThree = null;
        target.tvResZhenshuFour = null;
        target.llResZhenTwo = null;
        target.llResBuy = null;
        // A null listener replaces the anonymous one, whose captured target would otherwise keep
        // the activity reachable from the view.
        this.ivResDingyueView.setOnClickListener(null);
        this.ivResDingyueView = null;
        this.tvResArrowView.setOnClickListener(null);
        this.tvResArrowView = null;
        this.ivResPushView.setOnClickListener(null);
        this.ivResPushView = null;
        this.ivResBackView.setOnClickListener(null);
        this.ivResBackView = null;
        this.ivResShareView.setOnClickListener(null);
        this.ivResShareView = null;
        this.llResMoneyView.setOnClickListener(null);
        this.llResMoneyView = null;
        this.tvResBuyView.setOnClickListener(null);
        this.tvResBuyView = null;
    }
}
