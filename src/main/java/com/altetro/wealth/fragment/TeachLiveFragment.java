/*
 * Declares only three view fields, which TeachLiveFragment_ViewBinding fills; all further behavior
 * comes from SavedHiddenFragment.
 */
package com.altetro.wealth.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.altetro.wealth.R;

public class TeachLiveFragment extends SavedHiddenFragment {
    @BindView(R.id.rvView)
    RecyclerView rvView;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
}
