/*
 * Hands a fixed list of fragments to a tabbed ViewPager and takes tab titles from a parallel
 * array. titles needs at least as many entries as fragList, or getPageTitle throws for the extra
 * positions.
 */
package com.altetro.wealth.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 *
 * @Description 装载Fragment列表的ViewPager Adapter
 */
@Deprecated
public class MyFragmentNoteTabPgAdapter extends FragmentPagerAdapter {
    private FragmentManager fragMg;
    private List<Fragment> fragList;
    private String[] titles;

    public MyFragmentNoteTabPgAdapter(FragmentManager fragMg, List<Fragment> fragList, String[] titles) {
        super(fragMg);
        this.fragMg = fragMg;
        this.fragList = fragList;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same fragment instance the caller supplied for this position, not a new one.
        return fragList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
