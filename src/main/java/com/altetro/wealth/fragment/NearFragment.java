/*
 * A fragment that holds eleven view fields which NearFragment_ViewBinding fills by id from the
 * inflated layout and clears on unbind, plus a click handler with an empty body; it extends
 * PermissionDispatchFragment.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.altetro.wealth.R;

/**
 * The annotation makes compilers warn wherever this class is referenced.
 */
@Deprecated
public class NearFragment extends PermissionDispatchFragment implements View.OnClickListener {
    /**
     * Each annotated field stays null until the binding constructor runs, and is null again after
     * unbind.
     */
    @BindView(R.id.near_ll_layout)
    LinearLayout nearLlLayout;
    @BindView(R.id.dynamic_ba)
    TextView dynamicBa;
    @BindView(R.id.beauty_ba)
    TextView beautyBa;
    @BindView(R.id.talk_ba)
    TextView talkBa;
    @BindView(R.id.fruit_ba)
    TextView fruitBa;
    @BindView(R.id.siv)
    ImageView siv;
    @BindView(R.id.ts_youba)
    TextSwitcher tsYouba;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.relat_entity)
    RelativeLayout relatEntity;
    @BindView(R.id.sr_layout)
    SwipeRefreshLayout srLayout;
    @BindView(R.id.ll_vip_near)
    LinearLayout llVipNear;

    @Override
    public void onClick(View v) {
    }

}
