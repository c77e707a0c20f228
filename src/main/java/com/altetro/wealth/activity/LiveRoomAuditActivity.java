/*
 * Shows a two-tab screen: a ViewPager holding two fragments, a radio group with one button per
 * page, and a pointer view beneath the group whose left margin marks the current tab. Swipes move
 * the pointer smoothly in step with the scroll offset. Tab clicks go through selectPage, which
 * turns off that tracking so onPageSelected can snap the pointer to 0 or pointerWidth instead. The
 * fields canMovePointer and currentPage are shared between the click handler and
 * PageChangeListener, and the flag is restored only when scrolling goes idle. onCreate must bind
 * the views before initPager, because initPager uses them.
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
import com.altetro.wealth.fragment.LiveRoomAuditItemFragment;
import com.altetro.wealth.fragment.LiveRoomAuditTwoFragment;
import com.altetro.wealth.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomAuditActivity extends AppCompatActivity {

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
     * List order sets the page indices (0 is the item fragment, 1 the second fragment), and the
     * adapter is built from this list.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Half of the radio group's measured width, set once after the first layout; until then it is
     * 0, so any margin computed earlier is 0.
     */
    private int pointerWidth;

    /**
     * True while swipes drive the pointer. It is false from a tab click until the pager goes idle,
     * so the programmatic scroll does not move it.
     */
    private boolean canMovePointer = true;
    /**
     * The page shown when the pager last went idle; onPageScrolled reads it.
     */
    private int currentPage = 0;

    /**
     * The flag must be cleared before setCurrentItem, because the jump fires the same scroll
     * callbacks a swipe does.
     */
    private void selectPage(int position) {
        canMovePointer = false;
        vpAdNote.setCurrentItem(position);
    }

    private void initPager() {
        LiveRoomAuditItemFragment aFragment = LiveRoomAuditItemFragment.newInstance(3);
        LiveRoomAuditTwoFragment twoFragment = LiveRoomAuditTwoFragment.newInstance();

        fragments.add(aFragment);
        fragments.add(twoFragment);
        initPointerWidth();

        // Checks the first tab before the page listener exists, so the initial state shows page 0.
        rbN1.toggle();
        vpAdNote.addOnPageChangeListener(new PageChangeListener());


        MyFragmentPgAdapter myFragmentPgAdapter = new MyFragmentPgAdapter(getSupportFragmentManager(), fragments);
        vpAdNote.setAdapter(myFragmentPgAdapter);
    }


    /**
     * Measured width is 0 before layout, so the width is read in the first global layout pass. For
     * example, a 720 px group gives a pointerWidth and pointer width of 360.
     */
    private void initPointerWidth() {
        ViewTreeObserver observer = rgNear.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int w = rgNear.getMeasuredWidth();
                pointerWidth = w / 2;
                // Removed after one run so later layouts leave the pointer width unchanged.
                rgNear.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayout.LayoutParams pointerParams = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                pointerParams.width = pointerWidth;
                rbtPointer.setLayoutParams(pointerParams);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_audit);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);
        initPager();
    }

    @OnClick({R.id.iv_left, R.id.rb_n1, R.id.rb_n2})
    public void onViewClicked(View view) {
        // The iv_left case never reads this default.
        int pageIndex = 0;
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rb_n1:
                pageIndex = 0;
                selectPage(pageIndex);
                break;
            case R.id.rb_n2:
                pageIndex = 1;
                selectPage(pageIndex);
                break;
            default:
                break;
        }
    }

    /**
     * During a swipe, onPageScrolled fires repeatedly, then onPageSelected fires once the target
     * page is chosen, then IDLE is reported.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Holds the latest selection until idle promotes it into currentPage.
         */
        int selectedPosition = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (canMovePointer) {
                LinearLayout.LayoutParams pointerParams = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                // Both branches need position == 0: only the 0-to-1 offset is tracked, so the margin
                // runs from 0 to pointerWidth whichever page the drag began on.
                if (currentPage == 0 && position == 0 || currentPage == 1 && position == 0) {
                    // For example, an offset of 0.5 with pointerWidth 360 gives a margin of 180;
                    // dragging back from page 1 reports position 0 with the offset falling, so the
                    // margin slides from 360 toward 0.
                    pointerParams.leftMargin = (int) (positionOffset * pointerWidth);
                }
                rbtPointer.setLayoutParams(pointerParams);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // Keeps the checked tab in sync on swipes; toggle on an already checked RadioButton
            // leaves it checked.
            if (position == 0) {
                rbN1.toggle();
            } else {
                rbN2.toggle();
            }
            // Only after a tab click; during a swipe onPageScrolled has already placed the
            // pointer.
            if (!canMovePointer) {
                LinearLayout.LayoutParams pointerParams = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                if (position == 0) {
                    pointerParams.leftMargin = 0;
                } else if (position == 1) {
                    pointerParams.leftMargin = pointerWidth;
                }
                rbtPointer.setLayoutParams(pointerParams);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only idle commits the page and re-enables tracking, so intermediate dragging states
            // change nothing.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPage = selectedPosition;
                canMovePointer = true;
            }
        }
    }
}
