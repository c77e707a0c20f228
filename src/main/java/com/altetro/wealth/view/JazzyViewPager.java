/*
 * ViewPager with a cube-like page turn and a map from position to page object. Callers store an
 * object per position with setObjectForPosition, and findViewFromObject returns the attached child
 * that the adapter's isViewFromObject matches to it.
 */
package com.altetro.wealth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

/**
 * ViewPager that turns its pages like the faces of a cube and remembers the page object of each
 * position, so adapters can find the view to remove in destroyItem.
 */
public class JazzyViewPager extends ViewPager {
    private final HashMap<Integer, Object> objects = new HashMap<>();

    public JazzyViewPager(Context context) {
        this(context, null);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Each page turns about the edge it shares with its neighbour: a page moving off
                // left (position < 0) pivots on its right edge, e.g. position -0.5 gives -45
                // degrees.
                page.setPivotX(position < 0 ? page.getWidth() : 0);
                page.setPivotY(page.getHeight() * 0.5f);
                // Pages a full page or more away are reset to 0 so a reused page does not keep an
                // old angle.
                page.setRotationY(Math.abs(position) < 1 ? 90f * position : 0f);
            }
        });
    }

    public void setObjectForPosition(Object obj, int position) {
        // A later object for the same position replaces the earlier one; entries are never removed
        // here.
        objects.put(position, obj);
    }

    /** The child showing the object registered for position, or null. */
    public View findViewFromObject(int position) {
        Object obj = objects.get(position);
        PagerAdapter adapter = getAdapter();
        if (obj == null || adapter == null) return null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (adapter.isViewFromObject(child, obj)) return child;
        }
        return null;
    }
}
