/*
 * Hosts three child tabs, with QuesAuditItemFragment built for indices 0, 1 and 2, inside fl_base
 * and switches between them with hide and show in the child FragmentManager. initFragment runs in
 * onActivityCreated: it reuses tabs found by tag, takes the visible one as current and adds tab 0
 * if the current tab is not added. A button click maps to an index and calls switchTab, which also
 * moves the selected state between the tab buttons.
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link QuesAuditTwoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class QuesAuditTwoFragment extends BaseFragment {

    public QuesAuditTwoFragment() {
        // Required empty public constructor
    }

    /**
     * not_an maps to 0, an to 1 and all to 2; any other id returns without switching.
     */
    @OnClick({R.id.tv_ad_not_an, R.id.tv_ad_an, R.id.tv_ad_all})
    public void onViewClicked(View view) {
        int i = 0;
        switch (view.getId()) {
            case R.id.tv_ad_not_an:
                break;
            case R.id.tv_ad_an:
                i = 1;
                break;
            case R.id.tv_ad_all:
                i = 2;
                break;
            default:
                return;
        }
        switchTab(i);
    }

    /**
     * Does nothing for the tab already shown. Tabs are added on first use with tag TAB_TAG + index
     * so findTabFragment can find them later. Example: going from 0 to 2 adds "quesAuditTab2" if
     * it is new, hides tab 0, shows tab 2 and moves the selected state.
     */
    private void switchTab(int index) {
        if (currentIndex != index) {
            FragmentTransaction fm = getChildFragmentManager().beginTransaction();
            Fragment fragment = fragments.get(index);
            if (!fragment.isAdded())
                fm.add(R.id.fl_base, fragment, TAB_TAG + index);
            fm.hide(fragments.get(currentIndex));
            fm.show(fragment);
            fm.commit();
            tabViews[index].setSelected(true);
            tabViews[currentIndex].setSelected(false);
            currentIndex = index;
        }
    }

    @BindView(R.id.fl_base)
    FrameLayout flBase;
    @BindView(R.id.tv_ad_not_an)
    TextView tvAdNotAn;
    @BindView(R.id.tv_ad_an)
    TextView tvAdAn;
    @BindView(R.id.tv_ad_all)
    TextView tvAdAll;

    /**
     * The index here matches the tab index and tabViews, and initFragment fills it in order 0, 1,
     * 2.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TextView[] tabViews = new TextView[3];
    private int currentIndex = 0;
    private static final String TAB_TAG = "quesAuditTab";
    Unbinder binder;

    public static QuesAuditTwoFragment newInstance() {
        return new QuesAuditTwoFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_note_live_audit, null);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFragment();
    }

    private void initFragment() {
        Fragment notAnFragment = findTabFragment(0);
        Fragment anFragment = findTabFragment(1);
        Fragment allFragment = findTabFragment(2);
        fragments.add(notAnFragment);
        fragments.add(anFragment);
        fragments.add(allFragment);
        // The last tab that is added and not hidden becomes current; if none is, currentIndex
        // stays 0.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).isAdded() && !fragments.get(i).isHidden())
                currentIndex = i;
        }
        // When no restored tab was found, currentIndex is 0, so the tab-0 fragment is added here.
        if (!fragments.get(currentIndex).isAdded()) {
            FragmentTransaction fm = getChildFragmentManager().beginTransaction();
            fm.add(R.id.fl_base, notAnFragment, TAB_TAG + 0);
            fm.commit();
        }
        // Filled only here, so switchTab works only after initFragment has run.
        tabViews[0] = tvAdNotAn;
        tabViews[1] = tvAdAn;
        tabViews[2] = tvAdAll;
        tabViews[currentIndex].setSelected(true);
    }

    /**
     * Returns the fragment already registered under this tag, or a new QuesAuditItemFragment for
     * the index.
     */
    private Fragment findTabFragment(int index) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(TAB_TAG + index);
        return fragment != null ? fragment : QuesAuditItemFragment.newInstance(index);
    }
}
