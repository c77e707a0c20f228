/*
 * Shows two CollectFragment pages, index 0 and 1, in the fl_collect container and switches between
 * them from a TabLayout by hiding the current page and showing the chosen one. On a fresh start
 * only the first page is added; the second is created or added the first time its tab is picked.
 * After a restore the pages are looked up again by the tags in tabTitles, so those tags are the
 * link between the fragments list and the FragmentManager.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.altetro.wealth.R;
import com.altetro.wealth.fragment.CollectFragment;
import com.altetro.wealth.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏夹
 */

@Deprecated
public class CollectActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backView;
    private TabLayout tabLayout;

    /**
     * Tags used to add and later find each page; a tag's position in the array matches the tab
     * position and the index in fragments.
     */
    private String[] tabTitles = {"col_frag1", "col_frag2"};
    private List<Fragment> fragments = new ArrayList<>();
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        Utils.setStatusBar(this);

        backView = (ImageView) findViewById(R.id.iv_col_left);
        tabLayout = (TabLayout) findViewById(R.id.tab_col);

        initTabs(savedInstanceState == null);
    }

    /**
     * A null saved state means nothing was restored, so new pages are made. Otherwise the manager
     * already holds whatever was added, and findFragmentByTag may return null for a page never
     * shown, which switchTab later replaces.
     */
    private void initTabs(boolean savedIsNull) {
        if (savedIsNull) {
            Fragment f1 = CollectFragment.newInstance(0);
            Fragment f2 = CollectFragment.newInstance(1);
            fragments.add(f1);
            fragments.add(f2);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fl_collect, fragments.get(0), tabTitles[0]);
            ft.commit();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragmentForOne = fm.findFragmentByTag(tabTitles[0]);
            Fragment fragmentForTwo = fm.findFragmentByTag(tabTitles[1]);
            fragments.add(fragmentForOne);
            fragments.add(fragmentForTwo);
        }
        TabSelectedListener selectedListener = new TabSelectedListener();
        tabLayout.addOnTabSelectedListener(selectedListener);

        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_col_left:
                finish();
                break;
        }
    }

    /**
     * Example: going from tab 0 to tab 1 the first time, fragment 1 is not added yet, so it is
     * added with tag col_frag2, fragment 0 is hidden, fragment 1 is shown, and currentIndex
     * becomes 1; picking tab 1 again returns at once.
     */
    private void switchTab(int index){
        if (currentIndex == index)
            return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        String tag = tabTitles[index];
        Fragment frag = fragments.get(index);
        if (frag == null) {
            frag = CollectFragment.newInstance(index);
            fragments.set(index, frag);
        }
        if (!frag.isAdded())
            ft.add(R.id.fl_collect, frag, tag);
        ft.hide(fragments.get(currentIndex));
        ft.show(frag);
        ft.commit();
        this.currentIndex = index;
    }

    private class TabSelectedListener implements TabLayout.OnTabSelectedListener{

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            switchTab(position);
        }
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }
}
