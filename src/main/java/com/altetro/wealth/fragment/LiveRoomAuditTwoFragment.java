/*
 * Hosts three LiveRoomAuditItemFragment tabs, built with indexes 0, 1 and 2, inside fl_base, and
 * switches between them with three header text views. Only tab 0 is added at start; switchTab adds
 * each other tab the first time it is chosen, then hides the current tab and shows the new one, so
 * each tab keeps its list and scroll state. currentIndex links the fragments list and the tabViews
 * array, which share the same index order.
 */
package com.altetro.wealth.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.altetro.wealth.R;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomAuditTwoFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.tv_ad_all)
    TextView tvAdAll;
    @BindView(R.id.tv_ad_an)
    TextView tvAdAn;
    @BindView(R.id.tv_ad_not_an)
    TextView tvAdNotAn;
    @BindView(R.id.fl_base)
    FrameLayout flBase;

    /**
     * Ordered to match the fragments list: not-answered, answered, then all.
     */
    private TextView[] tabViews;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the tab now shown and selected; it starts at 0, matching the fragment added in
     * initFragment.
     */
    private int currentIndex = 0;

    private void switchTab(int index) {
        // Choosing the tab that is already shown does nothing.
        if (currentIndex == index) return;

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        Fragment fragment = fragments.get(index);
        // A tab is added on first use only, so its first network load starts when it is first
        // shown.
        if (!fragment.isAdded()) {
            transaction.add(R.id.fl_base, fragment);
        }
        transaction.hide(fragments.get(currentIndex));
        transaction.show(fragment);
        transaction.commit();

        tabViews[index].setSelected(true);
        // Selection moves before currentIndex is updated, so the old index still points at the tab
        // being left.
        tabViews[currentIndex].setSelected(false);

        currentIndex = index;
    }

    public static LiveRoomAuditTwoFragment newInstance() {
        LiveRoomAuditTwoFragment fragment = new LiveRoomAuditTwoFragment();
        return fragment;
    }

    private void initFragment() {
        LiveRoomAuditItemFragment fragment0 = LiveRoomAuditItemFragment.newInstance(0);
        LiveRoomAuditItemFragment fragment1 = LiveRoomAuditItemFragment.newInstance(1);
        LiveRoomAuditItemFragment fragment2 = LiveRoomAuditItemFragment.newInstance(2);
        fragments.add(fragment0);
        fragments.add(fragment1);
        fragments.add(fragment2);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fl_base, fragment0);
        transaction.commit();

        // The array is filled after binding, because the views must already be bound at this
        // point.
        tabViews = new TextView[]{tvAdNotAn, tvAdAn, tvAdAll};
        tabViews[0].setSelected(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_note_live_audit, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tabs are created once per instance; on a later activity creation only the tab views
        // are rebound to the new layout and the current tab is selected again.
        if (fragments.isEmpty()) {
            initFragment();
        } else {
            tabViews = new TextView[]{tvAdNotAn, tvAdAn, tvAdAll};
            tabViews[currentIndex].setSelected(true);
        }

    }

    /**
     * Each header view maps to the fragment index of its tab: all is 2, answered is 1 and
     * not-answered is 0.
     */
    @OnClick({R.id.tv_ad_all, R.id.tv_ad_an, R.id.tv_ad_not_an})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ad_all:
                switchTab(2);
                break;
            case R.id.tv_ad_an:
                switchTab(1);
                break;
            case R.id.tv_ad_not_an:
                switchTab(0);
                break;
        }
    }
}
