/*
 * Declares a fragment with four ButterKnife-bound views, an empty-state text, a RecyclerView, a
 * SwipeRefreshLayout and a plain lesson view, with no behaviour of its own.
 */
package com.altetro.wealth.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.altetro.wealth.R;

public class LivePrivateItemFragment2 extends SavedHiddenFragment {
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    @BindView(R.id.v_lesson)
    View vLesson;
}
