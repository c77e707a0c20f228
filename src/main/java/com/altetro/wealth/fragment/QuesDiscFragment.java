/*
 * Declares three ButterKnife-bound view fields and nothing else; the class is marked deprecated.
 */
package com.altetro.wealth.fragment;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.altetro.wealth.R;

@Deprecated
public class QuesDiscFragment extends PermissionDispatchFragment {
    public QuesDiscFragment() {
    }

    @BindView(R.id.ll_qs_create)
    LinearLayout llQsCreate;
    @BindView(R.id.rv_qs_disc)
    RecyclerView rvQsDisc;
    @BindView(R.id.srl_disc)
    SwipeRefreshLayout srlDisc;

}
