/*
 * Declares the views a ButterKnife binding fills in for this fragment: a default list, five
 * sections that each pair a heading TextView with its RecyclerView, and a swipe-refresh container
 * around them. It registers as a click listener, but onClick has an empty body.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.altetro.wealth.R;

public class QuoteItemTwoFragment extends PermissionDispatchFragment implements View.OnClickListener {

    /**
     * Each TextView below is paired with the RecyclerView declared after it. The fields stay
     * package-private so the generated binding class can assign them.
     */
    @BindView(R.id.rv_q_def)
    RecyclerView rvQDef;

    @BindView(R.id.tv_q_concept)
    TextView tvQConcept;
    @BindView(R.id.rv_q_concept)
    RecyclerView rvQConcept;

    @BindView(R.id.tv_q_industry)
    TextView tvQIndustry;
    @BindView(R.id.rv_q_industry)
    RecyclerView rvQIndustry;

    @BindView(R.id.tv_q_up)
    TextView tvQUp;
    @BindView(R.id.rv_q_up)
    RecyclerView rvQUp;

    @BindView(R.id.tv_q_down)
    TextView tvQDown;
    @BindView(R.id.rv_q_down)
    RecyclerView rvQDown;

    @BindView(R.id.tv_q_swing)
    TextView tvQSwing;
    @BindView(R.id.rv_q_swing)
    RecyclerView rvQSwing;
    @BindView(R.id.srl_quote)
    SwipeRefreshLayout srlQuote;

    @Override
    public void onClick(View view) {
    }

}
