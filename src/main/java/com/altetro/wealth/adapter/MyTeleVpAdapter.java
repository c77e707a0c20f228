/*
 * Feeds a JazzyViewPager banner from prebuilt ImageViews and reports taps, with the matching
 * TeleVpInfo.Data, to an OnVpClickListener. Each page is registered with vpHome by position when
 * it is created and removed through the same lookup when it is destroyed.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.altetro.wealth.bean.TeleVpInfo;
import com.altetro.wealth.view.JazzyViewPager;
import com.altetro.wealth.view.OutlineContainer;

import java.util.List;

public class MyTeleVpAdapter extends PagerAdapter {
	private Context context;
	private JazzyViewPager vpHome;
	private List<ImageView> vpViews;
	private List<TeleVpInfo.Data> vpList;
	private OnVpClickListener onVpClickListener;

	public MyTeleVpAdapter(Context context, JazzyViewPager vpHome, List<ImageView> vpViews,
			List<TeleVpInfo.Data> vpList) {
		this.context = context;
		this.vpHome = vpHome;
		this.vpViews = vpViews;
		this.vpList = vpList;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view registered for this position in instantiateItem, instead of using the
		// passed object.
		container.removeView(vpHome.findViewFromObject(position));
	}

	@Override
	public int getCount() {
		// The count follows vpList, so vpViews must hold at least as many views.
		return vpList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An OutlineContainer is matched by its first child, which is the ImageView that
		// instantiateItem returns.
		if (view instanceof OutlineContainer) {
			return ((OutlineContainer) view).getChildAt(0) == object;
		} else {
			return view == object;
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = vpViews.get(position);
		container.addView(view, JazzyViewPager.LayoutParams.WRAP_CONTENT, JazzyViewPager.LayoutParams.WRAP_CONTENT);
		vpHome.setObjectForPosition(view, position);
		// Only pages created after setOnVpClickListener is called get a click handler; the data is
		// looked up by position when the page is tapped.
		if (onVpClickListener != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TeleVpInfo.Data data = vpList.get(position);
					onVpClickListener.onClick(position, data);
				}
			});
		}
		return view;
	}

	public void setOnVpClickListener(OnVpClickListener onVpClickListener) {
		this.onVpClickListener = onVpClickListener;
	}

	public interface OnVpClickListener {
		public void onClick(int position, TeleVpInfo.Data data);
	}
}
