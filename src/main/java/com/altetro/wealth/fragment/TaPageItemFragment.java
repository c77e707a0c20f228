/*
 * Declares two ButterKnife-bound views for a deprecated page and has no lifecycle code, so nothing
 * in it binds them.
 */
package com.altetro.wealth.fragment;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.altetro.wealth.R;

/**
 * 他的主页列表项页面
 */
@Deprecated
public class TaPageItemFragment extends Fragment {

    @BindView(R.id.rv_page)
    RecyclerView rvPage;
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
}
