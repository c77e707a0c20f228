/*
 * Declares two fields that TeleItemTwoFragment_ViewBinding fills from the layout. Nothing in this
 * class inflates a view or binds the fields itself.
 */
package com.altetro.wealth.fragment;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.altetro.wealth.R;

/**
 * A simple {@link Fragment} subclass.
 */
@Deprecated
public class TeleItemTwoFragment extends Fragment {

    @BindView(R.id.rView)
    RecyclerView rView;
    @BindView(R.id.srLayout)
    SwipeRefreshLayout srLayout;

}
