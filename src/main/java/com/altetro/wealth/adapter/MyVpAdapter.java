/*
 * Drives a ViewPager banner from prebuilt ImageViews and ties each page to the VPInfo.VPDetail at
 * the same index. A tap copies that entry's URL, user, video flag and ID fields into a new
 * NoticeBean and passes it to ToJumpUtil.toActivityJump.
 */
package com.altetro.wealth.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.altetro.wealth.bean.NoticeBean;
import com.altetro.wealth.bean.VPInfo;
import com.altetro.wealth.utils.ToJumpUtil;
import com.altetro.wealth.view.OutlineContainer;

import java.util.List;

/**
 * 类：广告轮播适配器<br>
 */
public class MyVpAdapter extends PagerAdapter {
	private FragmentActivity context;
	private ViewPager vpHome;
	private List<ImageView> vpViews;
	private List<VPInfo.VPDetail> vpList;

	public MyVpAdapter(FragmentActivity context, ViewPager vpHome, List<ImageView> vpViews,
			List<VPInfo.VPDetail> list) {
		this.context = context;
		this.vpHome = vpHome;
		this.vpViews = vpViews;
		this.vpList = list;
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// The count follows vpViews, so the list stored as vpList needs at least as many entries.
		return vpViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page that the pager reports as an OutlineContainer is matched by its first child.
		if(view instanceof OutlineContainer){
			return ((OutlineContainer) view).getChildAt(0)==object;
		}else{
			return view==object;
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final ImageView view = vpViews.get(position);
		container.addView(view);
		// The entry is captured when the page is created, so a page already created keeps the
		// object it captured even if the list slot is replaced later.
		final VPInfo.VPDetail pageInfo = vpList.get(position);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				NoticeBean noticeBean = new NoticeBean();
				noticeBean.Url = pageInfo.ActivityUrl;
				noticeBean.HUserID = pageInfo.HUserID;
				noticeBean.IsVideo = pageInfo.IsVideo;
				noticeBean.MID = pageInfo.MID;
				noticeBean.TID = pageInfo.TID;
				new ToJumpUtil().toActivityJump(context, noticeBean, 0);
			}
		});
		return view;
	}
}
