/*
 * Two-tab screen: a ViewPager holds two DisAuditItemFragment pages built with 0 and 1, a radio
 * group shows the tabs, and an indicator view half the group's width slides under the active tab.
 * A tab tap clears manualSwitch and jumps the pager, and onPageSelected then snaps the indicator
 * to 0 or pointerWidth. A swipe keeps manualSwitch true, so onPageScrolled moves the indicator
 * with the scroll offset. When the scroll goes idle, settledPosition takes the selected page and
 * manualSwitch is set back to true.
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
import com.altetro.wealth.fragment.DisAuditItemFragment;
import com.altetro.wealth.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DisAuditActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.iv_left)
    ImageView  ivLeft;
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
     * Stays 0 until the first layout pass measures the radio group.
     */
    private int pointerWidth;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * True while page changes come from swiping; false from a tab tap until the pager next goes
     * idle.
     */
    private boolean manualSwitch = true;
    private int settledPosition = 0;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_audit);
        Utils.setStatusBar(this);
        ButterKnife.bind(this);
        // Must run before initViews, because the adapter there is built from this list.
        createFragments();
        initViews();
    }

    private void selectPage(int i) {
        // Cleared before the jump so onPageSelected places the indicator at once in place of
        // tracking scroll offsets.
        manualSwitch = false;
        vpReply.setCurrentItem(i);
    }

    private void createFragments() {
        DisAuditItemFragment itemFragment = DisAuditItemFragment.newInstance(0);
        DisAuditItemFragment itemFragment2 = DisAuditItemFragment.newInstance(1);
        fragments.add(itemFragment);
        fragments.add(itemFragment2);
    }

    private void initViews() {
        ivLeft.setOnClickListener(this);
        rbN1.setOnClickListener(this);
        rbN2.setOnClickListener(this);
        // Only registers a layout listener; the width is set after the first layout.
        setupPointerWidth();
        rbN1.toggle();
        // Added before the adapter is set.
        vpReply.addOnPageChangeListener(new PageChangeListener());
        MyFragmentPgAdapter pgAdapter = new MyFragmentPgAdapter(getSupportFragmentManager(), fragments);
        vpReply.setAdapter(pgAdapter);
    }

    private void setupPointerWidth() {
        ViewTreeObserver viewTreeObserver = rgNear.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // For example, a width of 720 gives 360 and 721 also gives 360 through
                        // integer division; the listener removes itself, so this sizing runs once.
                        int width = rgNear.getMeasuredWidth();
                        pointerWidth = width / 2;
                        rgNear.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                        lp.width = pointerWidth;
                        rbtPointer.setLayoutParams(lp);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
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

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Last selected page, copied to settledPosition when scrolling stops.
         */
        int selectedPosition = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Swiping from page 0 to 1 reports position 0 with the offset going from 0 to 1, so
            // the margin grows from 0 to pointerWidth; an offset of 0.5 with pointerWidth 360
            // gives 180. Swiping back from page 1 also reports position 0 as the offset falls
            // toward 0.
            if(manualSwitch) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                if(settledPosition == 0 && position == 0) {
                    lp.leftMargin = (int) (pointerWidth * positionOffset);
                }
                if(settledPosition == 1 && position == 0) {
                    lp.leftMargin = (int) (pointerWidth * positionOffset);
                }
                rbtPointer.setLayoutParams(lp);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            if(position == 0) {
                // Keeps the checked tab in step with swipes as well as taps.
                rbN1.toggle();
            }else{
                rbN2.toggle();
            }
            if(manualSwitch) {
                // During a swipe onPageScrolled has already moved the indicator.
                return;
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
            if(position == 0) {
                lp.leftMargin = 0;
            }else if(position == 1) {
                lp.leftMargin = pointerWidth;
            }
            rbtPointer.setLayoutParams(lp);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Idle marks the end of both a swipe and a tab-driven jump, so manual tracking resumes
            // from the page that settled.
            if(state == ViewPager.SCROLL_STATE_IDLE) {
                settledPosition = selectedPosition;
                manualSwitch = true;
            }
        }
    }

}
