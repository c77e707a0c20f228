/*
 * Runs a two-tab screen: a ViewPager shows two fragments, two radio buttons act as the tabs, and a
 * pointer view under them slides to mark the current tab. After the first layout pass, the pointer
 * is sized to half the radio group's width. When the user drags the pager, onPageScrolled moves
 * the pointer's left margin in proportion to the drag. When the user taps a tab, selectPage turns
 * that tracking off, and onPageSelected instead jumps the margin straight to the target tab. Once
 * scrolling goes idle, tracking is turned back on and the settled page is recorded.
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
import butterknife.OnClick;

import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyFragmentPgAdapter;
import com.altetro.wealth.fragment.QuesAuditOneFragment;
import com.altetro.wealth.fragment.QuesAuditTwoFragment;
import com.altetro.wealth.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class QuesAuditActivity extends AppCompatActivity {

    /**
     * Half of rgNear's measured width in pixels, which is the width of one tab. It stays 0 until
     * the first global layout callback runs, so any pointer move before that lands at margin 0.
     */
    private int pointerWidth;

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
    @BindView(R.id.vp_ad_note)
    ViewPager vpAdNote;
    /**
     * Pages in adapter order: index 0 pairs with rbN1 and index 1 with rbN2, matching the checks
     * in onPageSelected.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * True while the pointer should follow finger drags. selectPage clears it for tab taps, and
     * onPageScrollStateChanged sets it again when scrolling becomes idle.
     */
    private boolean pointerFollowing = true;
    /**
     * Page that was current the last time scrolling went idle. onPageScrolled compares it with the
     * scrolled page to decide whether the drag offset moves the pointer.
     */
    private int lastSelectedPage = 0;

    /**
     * The flag must be cleared before setCurrentItem, because the pager reports scroll progress
     * during a programmatic change too. With the flag off, onPageScrolled leaves the pointer alone
     * and onPageSelected places it.
     */
    private void selectPage(int which) {
        pointerFollowing = false;
        vpAdNote.setCurrentItem(which);
    }

    private void initPages() {
        QuesAuditOneFragment fg1 = QuesAuditOneFragment.newInstance();
        QuesAuditTwoFragment fg2 = QuesAuditTwoFragment.newInstance();

        fragments.add(fg1);
        fragments.add(fg2);

        // Only registers a layout listener; pointerWidth is filled in later, after the views have
        // been measured.
        initPointerWidth();

        // Checks the first tab so the radio state matches page 0, which the pager shows first. On
        // a RadioButton, toggle only ever checks.
        rbN1.toggle();
        //监听viewpager滑动事件
        vpAdNote.addOnPageChangeListener(new PageChangeListener());
        MyFragmentPgAdapter adapter=new MyFragmentPgAdapter(getSupportFragmentManager(),fragments);
        vpAdNote.setAdapter(adapter);

    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Latest selected page. It is copied into lastSelectedPage only when scrolling becomes
         * idle, so during a drag the listener still knows which page the gesture started from.
         */
        int position = 0;

        @Override
        public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
            if (pointerFollowing) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                // With two pages, the scrolled position is 0 for any movement between them, and
                // positionOffset runs from 0 to 1. For example, pointerWidth 300 and offset 0.5
                // give leftMargin 150.
                if (lastSelectedPage == 0 && page == 0) {
                    params.leftMargin = (int) (positionOffset * pointerWidth);
                }
                if (lastSelectedPage==1&&page==0){
                    params.leftMargin= (int) (positionOffset*pointerWidth);
                }
                rbtPointer.setLayoutParams(params);
            }
        }

        @Override
        public void onPageSelected(int page) {
            position = page;
            // Keeps the checked tab in step with swipes as well as taps.
            RadioButton rbtTmp = page == 0 ? rbN1 : rbN2;
            rbtTmp.toggle();
            // Tap-driven change: the pointer jumps rather than slides. Page 0 gives margin 0, page
            // 1 gives pointerWidth, and any other index keeps the current margin.
            if (!pointerFollowing){
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                int dx=params.leftMargin;
                if (page==0)
                    dx=0;
                else if (page==1)
                    dx=pointerWidth;
                params.leftMargin=dx;
                rbtPointer.setLayoutParams(params);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only the idle state ends a page change. It commits the selected page and hands the
            // pointer back to drag tracking.
            if (state==ViewPager.SCROLL_STATE_IDLE){
                lastSelectedPage=position;
                pointerFollowing=true;
            }
        }
    }

    /**
     * Sizes the pointer to exactly one tab, once rgNear has a measured width.
     */
    private void initPointerWidth() {
        ViewTreeObserver observer = rgNear.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = rgNear.getMeasuredWidth();
                pointerWidth = width / 2;
                // Removing the listener inside its own callback makes it run once, so later
                // relayouts never resize the pointer.
                rgNear.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                params.width = pointerWidth;
                rbtPointer.setLayoutParams(params);
            }
        });
    }

    /**
     * ButterKnife.bind must run before initPages, which reads the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ques_audit);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);

        initPages();
    }

    /**
     * Back icon closes the screen. Each tab moves the pager through selectPage, so the pointer
     * jumps instead of sliding.
     */
    @OnClick({R.id.rb_n1, R.id.rb_n2, R.id.iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rb_n1:
                selectPage(0);
                break;
            case R.id.rb_n2:
                selectPage(1);
                break;
        }
    }
}
