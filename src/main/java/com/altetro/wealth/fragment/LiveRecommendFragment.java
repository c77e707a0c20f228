/*
 * Declares the eight views of the live recommendation screen, including its top bar, list,
 * pull-to-refresh layout, pager, pager dots and app bar. LiveRecommendFragment_ViewBinding fills
 * these fields from the layout and clears them on unbind. The class has no logic of its own.
 */
package com.altetro.wealth.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.altetro.wealth.R;
import com.altetro.wealth.view.JazzyViewPager;
import com.altetro.wealth.view.VpSwipeRefreshLayout;

public class LiveRecommendFragment extends PermissionDispatchFragment {

    /**
     * Fields stay package-private so the binding class in the same package can assign them
     * directly.
     */
    @BindView(R.id.iv_lr_left)
    ImageView ivLeft;
    @BindView(R.id.rl_lr_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_lr_empty)
    TextView tvEmpty;
    @BindView(R.id.rv_lr)
    RecyclerView rvView;
    @BindView(R.id.srl_lr)
    VpSwipeRefreshLayout srl;
    @BindView(R.id.vp_lr)
    JazzyViewPager vpLive;
    @BindView(R.id.ll_point_lr)
    LinearLayout llPointLive;
    @BindView(R.id.appbarly_lr)
    AppBarLayout appbar;

}
