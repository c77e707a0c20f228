/*
 * Supplies a ViewPager with pages from a list of views that are already built. The key object for
 * each page is the view itself, so instantiateItem adds it to the container, isViewFromObject
 * matches it by identity, and destroyItem removes it again.
 */
package com.altetro.wealth.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 *
 * @Description ViewPager中填充view的adapter
 */
@Deprecated
public class FaceVpAdapter extends PagerAdapter {

    /**
     * Page n shows views.get(n), and the page count follows the size of this list.
     */
    private List<View> views;

    public FaceVpAdapter(List<View> views){
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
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
        return view == object;
    }
}
