package com.altetro.wealth.fragment;

import androidx.fragment.app.Fragment;

/**
 * 页面Fragment的基类。子类在 onCreateView 中自行加载布局并绑定 ButterKnife
 */
public class BaseFragment extends Fragment {
}
