/*
 * Pages a fixed list of image views in a ViewPager: each view is added when its page is created,
 * removed when it is destroyed, and used as its own page key.
 */
package com.altetro.wealth.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 类：轮播页图片适配器<br>
 */
public class MyVpImgAdapter extends PagerAdapter {
	private List<ImageView> views;

	public MyVpImgAdapter(List<ImageView> views) {
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This match works because instantiateItem returns the same view it added to the
		// container.
		return view==object;
	}
	
}
