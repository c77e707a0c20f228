/*
 * Pages a fixed list of ImageViews in a ViewPager with no click handling: each view is added when
 * its page is created, removed when it is destroyed, and used as its own page key.
 */
package com.altetro.wealth.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

@Deprecated
public class MySimpleVpAdapter extends PagerAdapter {
	private List<ImageView> vpViews;

	public MySimpleVpAdapter(List<ImageView> vpViews) {
		this.vpViews = vpViews;
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return vpViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = vpViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This match works because instantiateItem returns the same view it added to the
		// container.
		return view == object;
	}
}
