/*
 * Supplies a fixed list of fragments to a ViewPager by position. When the pager destroys a page,
 * its fragment is hidden instead of removed; when the pager instantiates the page, the fragment is
 * shown again. Each step uses its own committed transaction on the stored FragmentManager.
 */
package com.zenviria.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class HqFmPageAdapter extends FragmentPagerAdapter {

    public FragmentManager manager;
    List<Fragment> fragmentList = new ArrayList<>();

    public HqFmPageAdapter(FragmentManager fm, List<Fragment> pFragments) {
        super(fm);
        this.manager = fm;
        // The list is kept by reference, so getCount follows its current size.
        fragmentList = pFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object the pager passes is ignored; the fragment is looked up again by position in
        // fragmentList.
        Fragment fragment = fragmentList.get(position);
        FragmentTransaction trans = manager.beginTransaction();
        trans.hide(fragment);
        trans.commit();
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        // super.instantiateItem adds or reattaches the fragment, and show undoes an earlier hide
        // from destroyItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        FragmentTransaction trans = manager.beginTransaction();
        trans.show(fragment);
        trans.commit();
        return fragment;
    }
}
