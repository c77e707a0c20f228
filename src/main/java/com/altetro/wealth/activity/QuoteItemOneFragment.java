/*
 * Holds the first quote page inside QuoteFragment's pager. It inflates its layout, binds an
 * add-stock image, a RecyclerView, a SwipeRefreshLayout and two containers, and calls initData
 * once the activity is created.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altetro.wealth.R;

public class QuoteItemOneFragment extends BaseFragment2 {


    @Bind(R.id.re_Layout)
    RelativeLayout reLayout;
    @Bind(R.id.iv_add_stock)
    ImageView ivAddStock;
    @Bind(R.id.rvView)
    RecyclerView rvView;
    @Bind(R.id.sw_layout)
    SwipeRefreshLayout swLayout;
    @Bind(R.id.ll_layout)
    LinearLayout llLayout;

    private void initData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quote_one, null);
        // The fields stay bound from here until onDestroyView unbinds them, so they can be used
        // only between these two callbacks.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
