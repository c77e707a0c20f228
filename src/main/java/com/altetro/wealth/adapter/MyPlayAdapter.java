/*
 * Feeds a fixed list of prebuilt ImageViews into a JazzyViewPager as carousel pages, pairing each
 * page by index with an ActInfo.Data entry. instantiateItem adds the view to the container and
 * registers it with the pager by its position, and destroyItem asks the pager for the view at that
 * position to remove it. When the user is logged in and the entry has a link, tapping a page opens
 * WebViewActivity on that link.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.altetro.wealth.activity.WebViewActivity;
import com.altetro.wealth.bean.ActInfo;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.view.JazzyViewPager;
import com.altetro.wealth.view.OutlineContainer;

import java.util.List;

public class MyPlayAdapter extends PagerAdapter {  //轮播图适配器
    private Context context;
    private JazzyViewPager vpHome;
    /**
     * Page views and their data share indexes, so vpList needs at least as many entries as
     * vpViews, which alone sets the page count.
     */
    private List<ImageView> vpViews;
    private List<ActInfo.Data> vpList;

    public MyPlayAdapter(Context context, JazzyViewPager vp, List<ImageView> views, List<ActInfo.Data> list) {
        this.context = context;
        vpHome = vp;
        vpViews = views;
        vpList = list;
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
    public Object instantiateItem(ViewGroup container, int position) {
        View view = vpViews.get(position);
        container.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vpHome.setObjectForPosition(view, position);

        final ActInfo.Data pageInfo = vpList.get(position);
        // The login flag is read when the page is instantiated, not when it is tapped, and entries
        // without a LinkUrl get no click handler.
        if (SPUtil.getBoolean(context, "user_logined", false) && !TextUtils.isEmpty(pageInfo.LinkUrl)) {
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

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page may be wrapped in an OutlineContainer, so the wrapped page, its first child, is
        // what gets compared with the key object.
        if (view instanceof OutlineContainer) {
            return ((OutlineContainer) view).getChildAt(0) == object;
        } else {
            return view == object;
        }
    }
}
