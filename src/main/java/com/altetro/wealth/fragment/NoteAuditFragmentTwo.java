/*
 * Hosts three NoteAuditItemFragment children, indices 0 to 2, in fl_base, with one tab for each.
 * Only the selected child is shown; the others are hidden, not removed, so they keep their state.
 * initFragment runs from onActivityCreated. It reuses children the child manager already holds
 * under their tags and adds the current one if needed. After that, switchTab swaps visibility and
 * the tab selection. currentIndex must always match the visible child and the selected tab.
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

public class NoteAuditFragmentTwo extends BaseFragment {
    Unbinder binder;
    @BindView(R.id.tv_ad_not_an)
    TextView tvAdNotAn;
    @BindView(R.id.tv_ad_an)
    TextView tvAdAn;
    @BindView(R.id.tv_ad_all)
    TextView tvAdAll;
    @BindView(R.id.fl_base)
    FrameLayout flBase;

    /**
     * Tab views indexed like the children, filled in initFragment.
     */
    private TextView[] tabViews = new TextView[3];
    private List<Fragment> fragments = new ArrayList<>();
    private int currentIndex = 0;
    /**
     * Tag prefix plus the index names each child, so children can be found again later.
     */
    private static final String TAG_CHILD = "note_audit_child_";

    /**
     * In one transaction it adds the target on its first visit, hides the current child and shows
     * the target. Going from 0 to 2 the first time adds "note_audit_child_2", hides child 0 and
     * shows child 2. Then the selected state moves to the new tab.
     */
    private void switchTab(int index) {
        if (currentIndex == index) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment currentFragment = fragments.get(index);
        if (!currentFragment.isAdded()) {
            ft.add(R.id.fl_base, currentFragment, TAG_CHILD + index);
        }
        ft.hide(fragments.get(currentIndex));
        ft.show(currentFragment);
        ft.commit();
        tabViews[index].setSelected(true);
        tabViews[currentIndex].setSelected(false);
        currentIndex = index;
    }

    public static NoteAuditFragmentTwo newInstance() {
        return new NoteAuditFragmentTwo();
    }

    /**
     * A child that already exists and is not hidden becomes current, so the visible tab is
     * restored after the fragments are recreated.
     */
    private NoteAuditItemFragment findOrCreateChild(int index) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(TAG_CHILD + index);
        if (fragment == null) {
            return NoteAuditItemFragment.newInstance(index);
        }
        if (!fragment.isHidden()) {
            currentIndex = index;
        }
        return (NoteAuditItemFragment) fragment;
    }

    private void initFragment() {
        // The list is filled only when empty, so repeated calls keep the same child instances.
        if (fragments.isEmpty()) {
            NoteAuditItemFragment fragment0 = findOrCreateChild(0);
            NoteAuditItemFragment fragment1 = findOrCreateChild(1);
            NoteAuditItemFragment fragment2 = findOrCreateChild(2);
            fragments.add(fragment0);
            fragments.add(fragment1);
            fragments.add(fragment2);
        }

        // Adds only the current child; the others are added the first time switchTab visits them.
        if (!fragments.get(currentIndex).isAdded()) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(R.id.fl_base, fragments.get(currentIndex), TAG_CHILD + currentIndex);
            ft.commit();
        }

        // Needs the views bound in onCreateView, which runs before onActivityCreated.
        tabViews[0] = tvAdNotAn;
        tabViews[1] = tvAdAn;
        tabViews[2] = tvAdAll;
        tabViews[currentIndex].setSelected(true);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        View view = inflater.inflate(R.layout.fragment_note_live_audit, null);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.tv_ad_not_an, R.id.tv_ad_an, R.id.tv_ad_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ad_not_an:
                switchTab(0);
                break;
            case R.id.tv_ad_an:
                switchTab(1);
                break;
            case R.id.tv_ad_all:
                switchTab(2);
                break;
        }
    }
}
