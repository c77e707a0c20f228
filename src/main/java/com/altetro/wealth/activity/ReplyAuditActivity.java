/*
 * Shows two ReplyAuditItemFragment pages, created with indices 0 and 1, in a ViewPager with a pair
 * of radio buttons and a pointer view beneath them that moves through its left margin. Swiping
 * moves the pointer continuously from scroll offsets. A tap on a button turns that tracking off,
 * switches the page and places the pointer directly when the page is selected. PageChangeListener
 * turns tracking back on and records the new current page once scrolling settles to idle.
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
import com.altetro.wealth.fragment.ReplyAuditItemFragment;
import com.altetro.wealth.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ReplyAuditActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.iv_left) ImageView ivLeft;
    @BindView(R.id.rb_n1) RadioButton rbN1;
    @BindView(R.id.rb_n2) RadioButton rbN2;
    @BindView(R.id.rbt_pointer) View rbtPointer;
    @BindView(R.id.rg_near) RadioGroup rgNear;
    @BindView(R.id.vp_reply) ViewPager vpReply;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * False while a tap-driven page change is running, so onPageScrolled leaves the pointer alone
     * until the pager is idle again.
     */
    private boolean followPointer = true;
    /**
     * Updated only when scrolling settles, from the page PageChangeListener last saw selected.
     */
    private int currentPage = 0;
    /**
     * Half the radio group's width in px and zero until the first layout pass; the pointer is this
     * wide and moves this far between pages.
     */
    private int pointerStep;

    private void selectPage(int index) {
        followPointer = false;
        vpReply.setCurrentItem(index);
    }

    private void initFragments() {
        ReplyAuditItemFragment fragment1 = ReplyAuditItemFragment.newInstance(0);
        ReplyAuditItemFragment fragment2 = ReplyAuditItemFragment.newInstance(1);
        fragments.add(fragment1);
        fragments.add(fragment2);
    }

    private void initPointerWidth() {
        rgNear.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int myWidth = rgNear.getMeasuredWidth();
                // With a 720 px group the step is 360, so the pointer spans exactly one of the two
                // tabs.
                pointerStep = myWidth / 2;
                // Removed on its first call, so later layouts do not resize the pointer again.
                rgNear.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 此处用 LinearLayout 特属 Params
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                params.width = pointerStep;
                rbtPointer.setLayoutParams(params);
            }
        });
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        int selectedPage = 0;

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPage = selectedPage; // 滚动终止后记录当前页
                followPointer = true; // 重新启用指向器
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (followPointer) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                // The test holds whenever position is 0, whatever currentPage is, so the margin
                // follows the offset between the two pages in both directions, e.g. offset 0.5
                // with a step of 360 gives a margin of 180; at position 1 the margin is left
                // unchanged.
                if (currentPage == 0 && position == 0 || currentPage == 1 && position == 0) {
                    float p = positionOffset * pointerStep;
                    params.leftMargin = (int) p;
                }
                rbtPointer.setLayoutParams(params);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // currentPage is not changed here; it is set only when the scroll state returns to
            // idle.
            selectedPage = position; //先记录待选定页
            RadioButton rg = (position == 0) ? rbN1 : rbN2;
            // Checking the matching button makes the RadioGroup uncheck the other, so the buttons
            // follow swipes too.
            rg.toggle();

            // 在非跟随指向时，直接定位指向器
            if (!followPointer) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                if (position == 0)
                    params.leftMargin = 0;
                else if (position == 1)
                    params.leftMargin = pointerStep;
                rbtPointer.setLayoutParams(params);
            }
        }
    }

    private void initViews() {
        ivLeft.setOnClickListener(this);
        rbN1.setOnClickListener(this);
        rbN2.setOnClickListener(this);

        initPointerWidth();
        // Checks the first tab before the adapter is set, matching the pager's starting page 0.
        rbN1.toggle();

        vpReply.addOnPageChangeListener(new PageChangeListener());
        MyFragmentPgAdapter adapter = new MyFragmentPgAdapter(getSupportFragmentManager(), fragments);
        vpReply.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_audit);
        Utils.setStatusBar(this);
        ButterKnife.bind(this);
        // The fragments must be in the list before initViews hands it to the adapter.
        initFragments();
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rb_n1: selectPage(0); break;
            case R.id.rb_n2: selectPage(1); break;
        }
    }
}
