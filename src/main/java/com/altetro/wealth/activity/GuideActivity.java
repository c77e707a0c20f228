/*
 * Shows a four-page swipeable introduction, then sends the user on when they tap the go button.
 * initView builds one page per index from the three parallel drawable arrays and adds a row of
 * dots. It also hooks a page-change listener that moves the highlighted dot and shows the go
 * button only on the last page. The click handler stores the current version code, then opens the
 * main or login screen based on a saved login flag. onCreate must look up the pager, dot row and
 * button before initView runs, because initView uses all three.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyBaseVpAdapter;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Only the go button is registered with this listener; any other id falls through to the
        // default branch.
        switch (v.getId()) {
            // The running version code is stored under "old_version_code" before leaving.
            // MainActivity opens if "user_logined" is true; a missing flag counts as false, so
            // LoginActivity opens instead.
            case R.id.tv_guide_go:
                // 记录版本号
                SPUtil.put(GuideActivity.this, "old_version_code",
                        Utils.getVersionCode(GuideActivity.this));
                // 判断是否登录
                if (SPUtil.getBoolean(GuideActivity.this, "user_logined", false)) {
                    Utils.startActivity(GuideActivity.this, MainActivity.class);
                } else {
                    Utils.startActivity(GuideActivity.this, LoginActivity.class);
                }
                // finish removes the guide from the back stack, so pressing back on the next
                // screen does not return here.
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 引导页面图片ID数组
     */
    private int[] pageImageIds = new int[]{
            R.drawable.guide_iv1,
            R.drawable.guide_iv2,
            R.drawable.guide_iv3,
            R.drawable.guide_iv4
    };

    /**
     * 引导页文字图片ID数组
     */
    private int[] pageTextIds = new int[]{
            R.drawable.guide_tv1,
            R.drawable.guide_tv2,
            R.drawable.guide_tv3,
            R.drawable.guide_tv4
    };

    /**
     * 引导页背景图片ID数组
     */
    private int[] pageBackgroundIds = new int[]{
            R.drawable.bg_guide1,
            R.drawable.bg_guide2,
            R.drawable.bg_guide3,
            R.drawable.bg_guide4
    };

    /**
     * 页面列表
     */
    private List<View> pageViews = new ArrayList<>();

    /**
     * 页面适配器
     */
    private MyBaseVpAdapter pagerAdapter;

    private ViewPager viewPager;
    private LinearLayout dotLayout;
    /**
     * Made visible only while the last page is selected; onPageSelected sets it invisible on every
     * other page.
     */
    private TextView goButton;
    private ImageView pageTip1;
    private ImageView pageTip2;
    private ImageView pageTip3;
    private ImageView pageTip4;

    /**
     * Index of the most recently selected page, written by onPageSelected.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Added after setContentView; the translucent status bar flag lets the layout draw beneath
        // the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        viewPager = findViewById(R.id.vp_guide);
        dotLayout = findViewById(R.id.llg_point);
        goButton = findViewById(R.id.tv_guide_go);
        initView();
    }

    /**
     * Each page inflates the same guide_page layout with a null parent, so it gets its own view
     * tree. Page i takes index i from all three arrays, so the arrays must keep the same length
     * and order.
     */
    private void initView() {

        // 引导页1
        View page1 = LayoutInflater.from(this).inflate(R.layout.guide_page, null);
        RelativeLayout ll1 = page1.findViewById(R.id.ll_vp_item);

        ImageView iv1 = page1.findViewById(R.id.iviv_vp);
        pageTip1 = page1.findViewById(R.id.ivtv_vp);
        pageTip1.setImageResource(pageTextIds[0]);
        iv1.setImageResource(pageImageIds[0]);
        ll1.setBackgroundResource(pageBackgroundIds[0]);

        // 引导页2
        View page2 = LayoutInflater.from(this).inflate(R.layout.guide_page, null);
        RelativeLayout ll2 = page2.findViewById(R.id.ll_vp_item);

        ImageView iv2 = page2.findViewById(R.id.iviv_vp);
        pageTip2 = page2.findViewById(R.id.ivtv_vp);
        pageTip2.setImageResource(pageTextIds[1]);
        iv2.setImageResource(pageImageIds[1]);
        ll2.setBackgroundResource(pageBackgroundIds[1]);

        // 引导页3
        View page3 = LayoutInflater.from(this).inflate(R.layout.guide_page, null);
        RelativeLayout ll3 = page3.findViewById(R.id.ll_vp_item);

        ImageView iv3 = page3.findViewById(R.id.iviv_vp);
        pageTip3 = page3.findViewById(R.id.ivtv_vp);
        pageTip3.setImageResource(pageTextIds[2]);
        iv3.setImageResource(pageImageIds[2]);
        ll3.setBackgroundResource(pageBackgroundIds[2]);

        // 引导页4
        View page4 = LayoutInflater.from(this).inflate(R.layout.guide_page, null);
        RelativeLayout ll4 = page4.findViewById(R.id.ll_vp_item);

        ImageView iv4 = page4.findViewById(R.id.iviv_vp);
        pageTip4 = page4.findViewById(R.id.ivtv_vp);
        pageTip4.setImageResource(pageTextIds[3]);
        iv4.setImageResource(pageImageIds[3]);
        ll4.setBackgroundResource(pageBackgroundIds[3]);

        // The order of these adds sets the order of pages in the pager, because this list is
        // handed to the adapter.
        pageViews.add(page1);
        pageViews.add(page2);
        pageViews.add(page3);
        pageViews.add(page4);

        // 引导点
        for (int i = 0; i < pageBackgroundIds.length; i++) {
            View dot = new View(this);
            dot.setBackgroundResource(R.drawable.dot_white);
            // The 20 by 20 size and the 30 margin are raw pixels, not dp.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(20, 20);//定义第一个值代表宽度，第二个值代表高度
            params.rightMargin = 30;//设置右边距
            dotLayout.addView(dot, params);
        }
        // Highlights the first dot here because the pager opens on page 0 and the listener is not
        // called for that initial page.
        dotLayout.getChildAt(0).setBackgroundResource(R.drawable.dot_red);

        pagerAdapter = new MyBaseVpAdapter(pageViews);
        // 设置adapter
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());

        // 进入按钮
        goButton.setOnClickListener(this);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            int size = dotLayout.getChildCount();
            for (int i = 0; i < size; i++) {
                dotLayout.getChildAt(i).setBackgroundResource(
                        position == i ? R.drawable.dot_red : R.drawable.dot_white);
            }
            goButton.setVisibility(position == pagerAdapter.getCount() - 1 ? View.VISIBLE : View.INVISIBLE);
            dotLayout
                    .setVisibility(position == pagerAdapter.getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            currentPage = position;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

}
