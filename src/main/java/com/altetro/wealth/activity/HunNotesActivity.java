/*
 * Shows three fragments in a ViewPager under a three-button RadioGroup, with a pointer view under
 * the buttons that marks the current page. The pointer's width is set to one third of the group's
 * measured width after the first layout. While the user swipes, onPageScrolled moves the pointer's
 * left margin along with the scroll offset. When a button is tapped, the pointer instead jumps to
 * its slot once the page is selected. Two shared fields coordinate this: pointerFollowsScroll
 * chooses between the two modes, and settledPage records the page where the pager last came to
 * rest.
 */
package com.altetro.wealth.activity;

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
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyFragmentPgAdapter;
import com.altetro.wealth.fragment.BeenLiveFragment;
import com.altetro.wealth.fragment.InvesStrategyFragment;
import com.altetro.wealth.fragment.NewsOpinionFragment;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HunNotesActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.rb_n1)
    RadioButton rbN1;
    @BindView(R.id.rb_n2)
    RadioButton rbN2;
    @BindView(R.id.rb_n3)
    RadioButton rbN3;
    @BindView(R.id.rg_near)
    RadioGroup rgNear;
    @BindView(R.id.rbt_pointer)
    View rbtPointer;
    @BindView(R.id.vp_notes)
    ViewPager vpNotes;

    /**
     * Order matters: indexes 0, 1 and 2 map to rbN1, rbN2 and rbN3 and to pointer slots at margins
     * 0, pointerWidth and twice pointerWidth.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Zero until the first global layout pass has run, so any margin computed before then comes
     * out as 0.
     */
    private int pointerWidth;
    /**
     * True while the user drags the pages. selectPage clears it so the pointer does not slide
     * through intermediate offsets, and onPageScrollStateChanged sets it again when scrolling goes
     * idle.
     */
    private boolean pointerFollowsScroll = true;
    /**
     * Combined with the position passed to onPageScrolled, this picks which margin formula
     * applies.
     */
    private int settledPage = 0;

    /**
     * Scroll-following is turned off before setCurrentItem, so the pager's smooth scroll leaves
     * the pointer alone and onPageSelected snaps it to the new slot.
     */
    private void selectPage(int position) {
        pointerFollowsScroll = false;
        vpNotes.setCurrentItem(position);
    }

    private void initFragments() {
        Handler handler = new NotesHandler(this);

        BeenLiveFragment beenLiveFragment = BeenLiveFragment.newInstance();
        NewsOpinionFragment newsOpinionFragment = NewsOpinionFragment.newInstance();
        InvesStrategyFragment investStrategy = InvesStrategyFragment.newInstance();

        fragments.add(beenLiveFragment);
        fragments.add(newsOpinionFragment);
        fragments.add(investStrategy);
    }

    /**
     * The group's measured width is only known after layout, so the pointer width is set from a
     * global layout callback.
     */
    private void initPointerWidth() {
        rgNear.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // For example, a group 900 px wide gives a pointerWidth of 300, which puts the
                // slots at left margins 0, 300 and 600.
                int realWidth = rgNear.getMeasuredWidth();
                /*
                 * 如果次设计适用选项目标数量变化，请修改此处除数从而使游标宽度等于选项宽度。
                 */
                pointerWidth = realWidth / 3;

                // The listener removes itself after its first run, so later layout passes do not
                // reset the pointer width again.
                rgNear.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The cast requires the pointer's parent to be a LinearLayout.
                LinearLayout.LayoutParams rbtPointerParams = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                rbtPointerParams.width = pointerWidth;
                rbtPointer.setLayoutParams(rbtPointerParams);
            }
        });
    }

    private void initViews() {
        ivLeft.setOnClickListener(this);
        rbN1.setOnClickListener(this);
        rbN2.setOnClickListener(this);
        rbN3.setOnClickListener(this);

        initPointerWidth();

        // Checks the first button to match page 0. The pointer's margin starts at 0.
        rbN1.toggle();
        vpNotes.addOnPageChangeListener(new PageChangeListener());
        MyFragmentPgAdapter adapter = new MyFragmentPgAdapter(getSupportFragmentManager(), fragments);
        vpNotes.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The back arrow closes the screen, and each radio button opens the page at its own index.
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
            case R.id.rb_n3:
                selectPage(2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hun_notes);
        Utils.setStatusBar(this);
        ButterKnife.bind(this);

        // The fragment list has to be filled first, because initViews hands it to the adapter.
        initFragments();
        initViews();
    }


    private static class NotesHandler extends Handler {
        private HunNotesActivity activity;
        private WeakReference<HunNotesActivity> activityRef;

        public NotesHandler(HunNotesActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            this.activity = this.activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null) {
                return;
            }
            int what = msg.what;
        }
    }


    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Holds the last selected page, which is copied into settledPage when scrolling becomes
         * idle.
         */
        int currentPage = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // In this method, position is the left page of the pair on screen, and positionOffset
            // runs from 0 to 1 toward the next page.
            if (pointerFollowsScroll) {
                LinearLayout.LayoutParams rbtPointerParams = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                int leftMargin;

                // Settled on page 0 and dragging toward page 1: with pointerWidth 300 and offset
                // 0.5, the margin is 150.
                if (settledPage == 0 && position == 0) {
                    leftMargin = (int) (positionOffset * pointerWidth);
                    rbtPointerParams.leftMargin = leftMargin;
                } else if ((settledPage == 1 && position == 1) || (settledPage == 2 && position == 1)) {
                    leftMargin = (int) (pointerWidth + positionOffset * pointerWidth);
                    rbtPointerParams.leftMargin = leftMargin;
                } else if (settledPage == 1 && position == 0) {
                    leftMargin = (int) (positionOffset * pointerWidth);
                    rbtPointerParams.leftMargin = leftMargin;
                }

                // For any other combination, the margin is left unchanged and the same params are
                // applied again.
                rbtPointer.setLayoutParams(rbtPointerParams);
            }
        }

        @Override
        public void onPageSelected(int position) {
            this.currentPage = position;

            // Any position other than 0 or 1 maps to the third button.
            RadioButton rb = (position == 0) ? rbN1 : (position == 1 ? rbN2 : rbN3);
            rb.toggle();

            // The pointer only snaps here after a tap. During a swipe, onPageScrolled has already
            // moved it.
            if (!pointerFollowsScroll) {
                LinearLayout.LayoutParams rbtPointerParams = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                int leftMargin;

                if (position == 0) {
                    leftMargin = 0;
                } else if (position == 1) {
                    leftMargin = pointerWidth;
                } else {
                    leftMargin = pointerWidth * 2;
                }

                rbtPointerParams.leftMargin = leftMargin;
                rbtPointer.setLayoutParams(rbtPointerParams);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the pager comes to rest, tap mode ends and the new page becomes the base for
            // the next swipe.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                settledPage = this.currentPage;
                pointerFollowsScroll = true;
            }
        }
    }

}
