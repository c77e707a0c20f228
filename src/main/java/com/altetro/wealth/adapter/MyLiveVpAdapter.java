/*
 * Serves a fixed set of prebuilt ImageViews as pages of a JazzyViewPager, pairing each page index
 * with the lesson entry at the same index in vpList. instantiateItem attaches a page and registers
 * it with the pager under its position, and destroyItem later asks the pager for that object by
 * position to remove it. isViewFromObject matches pages even when the pager has wrapped them in an
 * OutlineContainer. The click listener has to be set before pages are instantiated, because only
 * pages built after that get a click handler.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.altetro.wealth.bean.PrivLessonInfo;
import com.altetro.wealth.view.JazzyViewPager;
import com.altetro.wealth.view.OutlineContainer;

import java.util.List;

public class MyLiveVpAdapter extends PagerAdapter {
    private JazzyViewPager vpHome;
    private List<ImageView> vpViews;
    private List<PrivLessonInfo.Data> vpList;
    private Context context;
    private OnVpClickListener onVpClickListener;

    public MyLiveVpAdapter(Context context, JazzyViewPager vpHome, List<ImageView> vpViews,
                           List<PrivLessonInfo.Data> vpList) {
        this.context = context;
        this.vpHome = vpHome;
        this.vpViews = vpViews;
        this.vpList = vpList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(vpHome.findViewFromObject(position));
    }

    @Override
    public int getCount() {
        return vpViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Positions index both lists, so vpList must hold at least getCount() entries or get
        // throws.
        View view = vpViews.get(position);
        container.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vpHome.setObjectForPosition(view, position);
        final PrivLessonInfo.Data data = vpList.get(position);
        if (onVpClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry is read again at click time, so the callback gets whatever vpList
                    // holds at that index when the tap happens.
                    PrivLessonInfo.Data data = vpList.get(position);
                    onVpClickListener.onClick(position, data);
                }
            });
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A wrapped page matches when its first child is the view that instantiateItem returned.
        if (view instanceof OutlineContainer) {
            return ((OutlineContainer) view).getChildAt(0) == object;
        } else {
            return view == object;
        }
    }

    public void setOnVpClickListener(OnVpClickListener onVpClickListener) {
        this.onVpClickListener = onVpClickListener;
    }

    public interface OnVpClickListener {
        public void onClick(int index, PrivLessonInfo.Data data);
    }

}
