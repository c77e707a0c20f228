/*
 * Declares five view fields that a ButterKnife binding fills in from this fragment's layout: an
 * image, a relative layout, a RecyclerView, a swipe-refresh container and a linear layout. The
 * fragment registers as a click listener, but its onClick body is empty.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.altetro.wealth.R;

public class QuoteItemOneFragment extends PermissionDispatchFragment implements View.OnClickListener {


    /**
     * The fields are package-private so the generated binding class in this package can assign and
     * clear them directly.
     */
    @BindView(R.id.iv_add_stock)
    ImageView ivAddStock;
    @BindView(R.id.re_qo_layout)
    RelativeLayout reLayout;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout swLayout;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    @Override
    public void onClick(View view) {
    }

}
