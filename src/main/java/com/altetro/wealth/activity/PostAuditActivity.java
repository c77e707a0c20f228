/*
 * Hosts two PostAuditItemFragment pages in a ViewPager that the user can switch by swiping or by
 * tapping one of two radio-button tabs, with a pointer view under the tabs that marks the current
 * page. measurePointer sizes the pointer to half the radio group's width once layout is done, and
 * PageChangeListener moves it by changing its left margin. The syncPointer flag picks the mode:
 * while true the pointer follows the swipe in onPageScrolled, and after a tab tap selectPage
 * clears it so onPageSelected snaps the pointer instead. onCreate must bind views and build the
 * fragment list before setupPager uses both.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyFragmentPgAdapter;
import com.altetro.wealth.fragment.PostAuditItemFragment;
import com.altetro.wealth.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PostAuditActivity extends AppCompatActivity implements View.OnClickListener {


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
    @BindView(R.id.vp_reply)
    ViewPager vpReply;


    /**
     * Page order is list order: index 0 is the first tab's page and index 1 the second.
     * initFragments fills it before setupPager hands it to the adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * While true, onPageScrolled drags the pointer with the finger. selectPage clears it so a
     * tap-driven page change jumps the pointer in onPageSelected, and the next idle scroll state
     * sets it back.
     */
    private boolean syncPointer = true;
    /**
     * Half the radio group's measured width, which is both the pointer's width and its left margin
     * on page 1; it stays 0 until the first global layout.
     */
    private int pointerOffset; // 游标的偏移量
    /**
     * Page the pager last settled on; it changes only when scrolling goes idle.
     */
    private int currentPage = 0;

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Holds the newest selection until scrolling settles, when it is copied into currentPage.
         */
        int selectedPosition = 0;

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only once the page settles does currentPage take the selection and swipe tracking
            // resume.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPage = selectedPosition;
                syncPointer = true;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (syncPointer) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams(); //获取滚动条当前的参数
                // With two pages and currentPage always 0 or 1, this reduces to position == 0, the
                // span between page 0 and page 1. For example, with pointerOffset 360 and offset
                // 0.5 the margin becomes 180; at position 1 the margin is left as it was.
                if (currentPage == 0 && position == 0 || currentPage == 1 && position == 0) {
                    lp.leftMargin = (int) (positionOffset * pointerOffset);
                }
                rbtPointer.setLayoutParams(lp);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // RadioButton.toggle only checks an unchecked button, so the tab matching a swiped-to
            // page becomes checked and the RadioGroup unchecks the other.
            RadioButton rb = 0 == position ? rbN1 : rbN2;
            rb.toggle();
            // Tap mode: onPageScrolled is ignoring the scroll, so the pointer is placed directly
            // at its final margin here.
            if (!syncPointer) {
                //滑动
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams(); //获取滚动条当前的参数
                if (position == 0) {
                    //页面滑动至主一
                    lp.leftMargin = 0;
                } else if (position == 1) {
                    lp.leftMargin = pointerOffset;
                }

                rbtPointer.setLayoutParams(lp);
            }

        }
    }

    /**
     * Clears syncPointer before setCurrentItem so the listener callbacks fired by this
     * programmatic change take the snap path; numbers other than 0 and 1 change no page.
     */
    private void selectPage(int number) {
        syncPointer = false;
        if (number == 0) {
            vpReply.setCurrentItem(0);
        } else if (number == 1) {
            vpReply.setCurrentItem(1);
        }
    }

    private void initFragments() {

        PostAuditItemFragment fragment1 = PostAuditItemFragment.newInstance(0);
        PostAuditItemFragment fragment2 = PostAuditItemFragment.newInstance(1);
        fragments.add(fragment1);
        fragments.add(fragment2);


    }

    /**
     * The radio group has no width until it is laid out, so the pointer is sized in a layout
     * listener that removes itself after its first call and thus runs once.
     */
    private void measurePointer() {
        //给viewTree观察者添加一个监听事件
        rgNear.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // For example, a 720 px group gives pointerOffset 360, so the pointer
                        // covers exactly one of the two tabs.
                        pointerOffset = rgNear.getMeasuredWidth() / 2;
                        rgNear.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        //获取底部滚动条的参数
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                        lp.width = pointerOffset;//设置滚动条的宽度，控制长短

                        rbtPointer.setLayoutParams(lp);//把参数设置给底部的View


                    }
                });

    }

    /**
     * 页面初始化
     */
    private void setupPager() {

        // The back icon and both tabs share onClick below.
        ivLeft.setOnClickListener(this);

        rbN1.setOnClickListener(this);
        rbN2.setOnClickListener(this);

        measurePointer();

        rbN1.toggle();//默认选中第一个标签

        // The listener is attached before the adapter is set, so it sees every later page change.
        vpReply.addOnPageChangeListener(new PageChangeListener());
        //初始化adapter
        MyFragmentPgAdapter pgAdapter = new MyFragmentPgAdapter(getSupportFragmentManager(), fragments);

        vpReply.setAdapter(pgAdapter);

    }

    @Override
    public void onClick(View v) {
        // The back icon closes the screen; each tab asks selectPage for its page.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rb_n1:

                selectPage(0);

                break;
            case R.id.rb_n2:

                selectPage(1);

                break;
            default:
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_audit);

        Utils.setStatusBar(this);
        // Must run before setupPager, which reads the bound view fields.
        ButterKnife.bind(this);

        // Must run before setupPager, because the adapter is built from the fragments list.
        initFragments();

        setupPager();

    }
}
