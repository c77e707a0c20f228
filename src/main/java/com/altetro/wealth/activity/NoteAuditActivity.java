/*
 * Shows two fragments in a ViewPager under a pair of radio-button tabs, with a pointer view that
 * slides beneath the selected tab. initPointerWidth waits for the first layout pass and then sizes
 * the pointer to half the radio group's width. The shared flag followPointer separates swipes from
 * tab taps: during a swipe, onPageScrolled moves the pointer with the scroll offset. A tap goes
 * through selectPage, which turns tracking off, so onPageSelected snaps the pointer instead. When
 * scrolling settles, onPageScrollStateChanged records lastPage and turns tracking back on.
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
import com.altetro.wealth.fragment.NoteAuditFragmentOne;
import com.altetro.wealth.fragment.NoteAuditFragmentTwo;
import com.altetro.wealth.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NoteAuditActivity extends AppCompatActivity {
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
     * Half of rgNear's measured width; it stays 0 until the first global layout callback sets it.
     */
    private int pointerWidth;
    /**
     * True while the pointer should follow finger swipes. selectPage clears it, and the idle
     * scroll state sets it again.
     */
    private boolean followPointer = true;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The page the pager last came to rest on; it is updated only when the scroll state becomes
     * idle.
     */
    private int lastPage = 0;

    private void selectPage(int position) {
        // Cleared before setCurrentItem so the scroll callbacks caused by this programmatic move
        // do not drag the pointer; onPageSelected positions it instead.
        followPointer = false;
        vpAdNote.setCurrentItem(position);
    }

    private void initView() {
        NoteAuditFragmentOne fragOne = NoteAuditFragmentOne.newInstance();
        NoteAuditFragmentTwo fragTwo = NoteAuditFragmentTwo.newInstance();
        fragments.add(fragOne);
        fragments.add(fragTwo);

        ivLeft.setOnClickListener(new ClickListener());
        rbN1.setOnClickListener(new ClickListener());
        rbN2.setOnClickListener(new ClickListener());

        initPointerWidth();

        // Checks the first tab before the listener and adapter are attached, matching the pager's
        // initial page 0.
        rbN1.toggle();
        vpAdNote.addOnPageChangeListener(new PageChangeListener());
        MyFragmentPgAdapter pageAdapter = new MyFragmentPgAdapter(getSupportFragmentManager(), fragments);
        vpAdNote.setAdapter(pageAdapter);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Holds the most recently selected page until scrolling goes idle, when it is copied into
         * lastPage.
         */
        int currentPage = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (followPointer) {
                LinearLayout.LayoutParams layoutPrams = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                // With only two pages, lastPage is 0 or 1, so this holds whenever position is 0.
                // For example, with a 300px group, pointerWidth is 150, and an offset of 0.5 gives
                // leftMargin 75.
                if ((lastPage == 0 && position == 0) || (lastPage == 1 && position == 0)) {
                    layoutPrams.leftMargin = (int) (pointerWidth * positionOffset);
                }
                rbtPointer.setLayoutParams(layoutPrams);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            // Any position other than 0 checks the second tab.
            if (position == 0) {
                rbN1.toggle();
            } else {
                rbN2.toggle();
            }
            // Only a tap-driven change snaps the pointer here; during a swipe it was already
            // placed by onPageScrolled.
            if (!followPointer) {
                LinearLayout.LayoutParams layoutPrams = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                if (position == 0) {
                    layoutPrams.leftMargin = 0;
                } else if (position == 1) {
                    layoutPrams.leftMargin = pointerWidth;
                }
                rbtPointer.setLayoutParams(layoutPrams);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Idle means the page change has settled, so the page is recorded and pointer tracking
            // is restored for the next swipe.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                lastPage = currentPage;
                followPointer = true;
            }
        }
    }

    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rb_n1:
                    selectPage(0);
                    break;
                case R.id.rb_n2:
                    selectPage(1);
                    break;
                case R.id.iv_left:
                    NoteAuditActivity.this.finish();
                    break;
            }
        }
    }

    /**
     * 初始化指示器
     */
    private void initPointerWidth() {
        // Measured widths are 0 until layout has run, so the sizing is deferred to a global layout
        // callback.
        ViewTreeObserver vto = rgNear.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = rgNear.getMeasuredWidth();
                pointerWidth = width / 2;
                // Removed on the first call, so the pointer width is fixed from the first
                // measurement and later layout passes do not recompute it.
                rgNear.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayout.LayoutParams layoutPrams = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                layoutPrams.width = pointerWidth;
                rbtPointer.setLayoutParams(layoutPrams);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView, which uses every bound field.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_audit);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);
        initView();
    }
}
