/*
 * Feeds a JazzyViewPager banner from a fixed list of ImageViews and pairs each page with the
 * ActInfo.Data at the same index. Each page is registered with vpHome by position when it is
 * created, and it is looked up through vpHome again when it is destroyed. A page whose entry has a
 * LinkUrl opens WebViewActivity with that URL when tapped.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.altetro.wealth.activity.WebViewActivity;
import com.altetro.wealth.bean.ActInfo;
import com.altetro.wealth.view.JazzyViewPager;
import com.altetro.wealth.view.OutlineContainer;

import java.util.List;

/**
 * 类：绢丝页广告轮播适配器<br>
 */
@Deprecated
public class MySilkVpAdapter extends PagerAdapter {
	private Context context;
	private JazzyViewPager vpHome;
	private List<ImageView> vpViews;
	private List<ActInfo.Data> vpList;
	public MySilkVpAdapter(Context context, JazzyViewPager vpHome, List<ImageView> vpViews, List<ActInfo.Data> vpList){
		this.context = context;
		this.vpHome = vpHome;
		this.vpViews = vpViews;
		this.vpList = vpList;
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		// Removes the view that vpHome holds for this position, which instantiateItem registered
		// with setObjectForPosition, instead of using the passed object.
		view.removeView(vpHome.findViewFromObject(position));
	}

	@Override
	public int getCount() {
		// The page count follows vpViews, so vpList needs at least as many entries or vpList.get
		// in instantiateItem fails.
		return vpViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// When the pager reports an OutlineContainer, the page is matched against its first child,
		// because instantiateItem returns the bare ImageView.
		if(view instanceof OutlineContainer){
			return ((OutlineContainer) view).getChildAt(0)==obj;
		}else{
			return view==obj;
		}
	}


	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = vpViews.get(position);
		container.addView(view, ViewPager.LayoutParams.WRAP_CONTENT, ViewPager.LayoutParams.WRAP_CONTENT);
		vpHome.setObjectForPosition(view, position);
		final ActInfo.Data pageInfo = vpList.get(position);
		// Entries with a null or empty LinkUrl get no click listener, so those pages do nothing
		// when tapped.
		if (!TextUtils.isEmpty(pageInfo.LinkUrl)) {
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, WebViewActivity.class);
					intent.putExtra("path", pageInfo.LinkUrl);
					intent.putExtra("title", "热点活动");
					context.startActivity(intent);
				}
			});
		}
		return view;
	}
}
