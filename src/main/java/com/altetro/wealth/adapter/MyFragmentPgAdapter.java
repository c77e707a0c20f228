/*
 * Feeds a ViewPager from a list of fragments that the caller owns. The page count and page order
 * are those of the list.
 */
package com.altetro.wealth.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 装载Fragment列表的ViewPager Adapter(无标题)
 */
public class MyFragmentPgAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragList;

	public MyFragmentPgAdapter(FragmentManager fragMg, List<Fragment> fragList) {
		super(fragMg);
		this.fragList = fragList;
	}

	@Override
	public int getCount() {
		return fragList.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the list's own instance. FragmentPagerAdapter calls this only when no fragment
		// for the position is attached yet.
		return fragList.get(position);
	}
}
