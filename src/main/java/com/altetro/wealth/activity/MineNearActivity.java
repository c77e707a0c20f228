/*
 * Hosts two MineNearItemFragment pages, created with 0 and 1, in a ViewPager. Two radio buttons
 * sit above it, with a pointer bar under them that tracks the current page. Swipes move the
 * pointer smoothly in onPageScrolled. A radio click goes through switchPage, which clears
 * userDriven so the scroll callbacks are skipped and onPageSelected jumps the pointer instead; the
 * flag returns to true when scrolling goes idle. The add icon, shown only on the first page, opens
 * PostAddActivity, and a matching result reloads the first fragment.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyFragmentPgAdapter;
import com.altetro.wealth.fragment.MineNearItemFragment;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MineNearActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.rb_n1)
    RadioButton rbN1;
    @BindView(R.id.rb_n2)
    RadioButton rbN2;
    @BindView(R.id.rg_near)
    RadioGroup rgNear;
    @BindView(R.id.rbt_pointer)
    View rbtPointer;
    @BindView(R.id.vp_near)
    ViewPager vpNear;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    private int pointerWidth;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * False only between a switchPage call and the next idle scroll state.
     */
    private boolean userDriven = true; // 滑动是否由用户手势引起
    /**
     * Page where the last scroll ended; onPageScrolled uses it to decide which scrolls move the
     * pointer.
     */
    private int settledPage = 0; // 滑动事件结束时点到达哪一页

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Last page reported by onPageSelected, copied into settledPage once scrolling stops.
         */
        int position = 0;

        @Override
        public void onPageScrollStateChanged(int state) {
            // 滑动完毕后
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                settledPage = position;
                userDriven = true;
            }
        }

        @Override
        public void onPageScrolled(int cursor, float positionOffset, int positionOffsetPixels) {
            if (!userDriven) return;
            // 记录点外观随viewpager移动的变化
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)rbtPointer.getLayoutParams();
            // Both cases need cursor 0, so the pointer only follows scrolls between pages 0 and 1.
            if ((settledPage == 0 && cursor == 0) // 从第一页向第二页滑动
                    || (settledPage == 1 && cursor == 0)) { // 从第二页向第一页滑动
                // For example, with pointerWidth 360, a swipe halfway from page 0 gives
                // positionOffset 0.5 and leftMargin 180; at the end of the swipe the pointer sits
                // fully under the second button.
                params.leftMargin = (int)(positionOffset * (float)pointerWidth);
            }
            rbtPointer.setLayoutParams(params);
        }

        @Override
        public void onPageSelected(int p) {
            position = p;
            // Checks the matching radio button so swipes keep the buttons in step; the add icon is
            // visible only on page 0.
            if (position == 0) {
                rbN1.toggle();
                ivAdd.setVisibility(View.VISIBLE);
            } else {
                rbN2.toggle();
                ivAdd.setVisibility(View.GONE);
            }

            // 若页面变化由点击事件引起，滑动事件前会被置为false
            if (userDriven) return;
            // 直接刷新记录点位置，省略过程
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)rbtPointer.getLayoutParams();
            // Snaps to the end positions, 0 for page 0 and pointerWidth for page 1, because no
            // scroll callbacks moved the pointer for a click.
            if (p == 0) params.leftMargin = 0;
            else if (p == 1) params.leftMargin = pointerWidth;
            rbtPointer.setLayoutParams(params);
        }
    }

    private void switchPage(int index) {
        // Must be cleared before setCurrentItem, because the page change callbacks it triggers
        // read this flag.
        userDriven = false;
        vpNear.setCurrentItem(index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynear);
        Utils.setStatusBar(this);
        ButterKnife.bind(this);
        initFragments();
        setupViews();
    }

    private void initFragments() {
        WeakActivityHandler handler = new WeakActivityHandler(this);

        Fragment friendsFrag = MineNearItemFragment.newInstance(0);
        Fragment strangerFrag = MineNearItemFragment.newInstance(1);
        fragments.add(friendsFrag);
        fragments.add(strangerFrag);
    }

    private void initPointerWidth() {
        // 获得点移动的宽度
        rgNear.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int measuredWidth = rgNear.getMeasuredWidth();
                // Each of the two buttons spans half the group, so a 720-pixel group gives a
                // 360-pixel pointer that travels 360 pixels.
                pointerWidth = measuredWidth/2;
                // Removed after the first call so later layouts don't reset the pointer width.
                rgNear.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)rbtPointer.getLayoutParams();
                params.width = pointerWidth;
                rbtPointer.setLayoutParams(params);
            }
        });
    }

    private void setupViews() {
        ivLeft.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        rbN1.setOnClickListener(this);
        rbN2.setOnClickListener(this);
        // The width is read in a layout callback because the group has no measured width until
        // layout runs.
        initPointerWidth();
        rbN1.toggle();
        vpNear.addOnPageChangeListener(new PageChangeListener());
        MyFragmentPgAdapter mAdapter = new MyFragmentPgAdapter(getSupportFragmentManager(), fragments);
        vpNear.setAdapter(mAdapter);
    }

    // 刷新fragment内的帖子列表
    private void refreshFirstFragment() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fl = fm.getFragments();
        MineNearItemFragment frag = (MineNearItemFragment)fl.get(0);
        if (frag != null) frag.loadData(true, false);
    }

    // 动态获取数据后，窗口返回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the one onClick uses for PostAddActivity; the list reloads only when
        // that screen returns result code 33.
        if (requestCode == 10 && resultCode == 33) { // 如果来自发帖，则刷新fragment内的帖子列表
            refreshFirstFragment();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_add: // 填加动态
                Intent i = new Intent(MineNearActivity.this, PostAddActivity.class);
                i.putExtra("ptid", "3");
                startActivityForResult(i, 10);
                break;
            case R.id.rb_n1:
                switchPage(0);
                break;
            case R.id.rb_n2:
                switchPage(1);
                break;
        }
    }

    /**
     * Holds the activity in a WeakReference and also keeps the activity read from it at
     * construction; handleMessage returns early when that field is null.
     */
    private static class WeakActivityHandler extends Handler {
        private WeakReference<MineNearActivity> activityRef;
        private MineNearActivity activity;
        public WeakActivityHandler(MineNearActivity mainActivity) {
            activityRef = new WeakReference<MineNearActivity>(mainActivity);
            activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null) return;
            int what = msg.what;
        }
    }
}
