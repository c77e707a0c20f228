/*
 * Hosts message fragments. When the stored UserType is above 0, three PostMessageFragment pages
 * sit in a ViewPager under three RadioButtons, and a pointer view one third as wide as the radio
 * group marks the current tab. Otherwise rl_layout is emptied and a single PostMessageFragment is
 * added to it by tag. While pointerFollowsScroll is true, the pointer follows finger drags through
 * onPageScrolled. A tab click clears the flag so that the pointer jumps to its slot in
 * onPageSelected, and the flag is set again when the pager goes idle.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyFragmentPgAdapter;
import com.altetro.wealth.fragment.PostMessageFragment;
import com.altetro.wealth.utils.CleanNewsUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PostMessageActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.rb_one)
    RadioButton rbOne;
    @BindView(R.id.rb_two)
    RadioButton rbTwo;
    @BindView(R.id.rb_three)
    RadioButton rbThree;

    @BindView(R.id.rbt_pointer)
    View rbtPointer;
    @BindView(R.id.rg_tc)
    RadioGroup rgTc;
    @BindView(R.id.vp_post)
    ViewPager vpPost;
    @BindView(R.id.rl_layout)
    LinearLayout rlLayout;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * One third of the measured radio group width, set after the first layout pass; it is 0 until
     * then.
     */
    private int pointerWidth;

    private boolean pointerFollowsScroll = true;  //指示条是否跟随页面滑动。当手指点击RadioButton时设为false，关闭指示条跟随滑动
    /**
     * Page the last drag started from, committed when the pager goes idle. onPageScrolled uses it
     * to tell which way the pointer should slide.
     */
    private int currentPage = 0;
    private int userType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_message);
        ButterKnife.bind(this);

        Utils.setStatusBar(this);


        setupFragments();

        setupPagerAndListeners();
        CleanNewsUtil.toClickClean(this, "3", null);

    }

    private void switchPage(int page) {
        // Cleared before setCurrentItem so that the smooth scroll it starts does not drag the
        // pointer; onPageSelected places the pointer instead.
        pointerFollowsScroll = false;
        vpPost.setCurrentItem(page);

    }

    /**
     * 初始化三个标题的Fragment
     */
    private void setupFragments() {
        userType = SPUtil.getInt(this, "UserType");

        if (userType > 0) {
            PostMessageFragment publicAccountFragment = PostMessageFragment.newInstance(0, 16);
            PostMessageFragment interactionFragment = PostMessageFragment.newInstance(1, 16);
            PostMessageFragment noticeFragment = PostMessageFragment.newInstance(2, 16);
            fragments.add(publicAccountFragment);
            fragments.add(interactionFragment);
            fragments.add(noticeFragment);

        } else {
            rlLayout.removeAllViews();  //移除原有的该控件
            // If the fragment manager already holds the tagged fragment, as after the activity is
            // recreated, no second copy is added.
            if (getSupportFragmentManager().findFragmentByTag("postMessagefragment") != null) {
                return;
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            PostMessageFragment interactionFragment = PostMessageFragment.newInstance(1, 17);
            transaction.add(R.id.rl_layout, interactionFragment, "postMessagefragment");
            transaction.commit();
        }

    }

    /**
     * 设置指示条宽度和被选中
     */
    private void setupPointerWidthListener() {
        // The measured width is 0 until layout, so the pointer is sized in the first global-layout
        // pass, and the listener removes itself so this runs once. Example: a 1080 pixel group
        // gives 1080 / 3 = 360.
        rgTc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = rgTc.getMeasuredWidth();  //获取rg测量后的宽度
                pointerWidth = width / 3;
                //设置指针宽度
                rgTc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                layoutParams.width = pointerWidth;
                rbtPointer.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * 设置ViewPager和相关监听事件
     */
    private void setupPagerAndListeners() {
        ivdLeft.setOnClickListener(this);
        rbOne.setOnClickListener(this);
        rbTwo.setOnClickListener(this);
        rbThree.setOnClickListener(this);

        setupPointerWidthListener();

        rbOne.toggle(); //rb_one默认选中,这里不会触发RadioButton的点击事件
        vpPost.addOnPageChangeListener(new PageChangeListener());  //ViewPager页面改变监听事件

        //初始化Adapter
        MyFragmentPgAdapter pageAdapter = new MyFragmentPgAdapter(getSupportFragmentManager(), fragments);
        vpPost.setAdapter(pageAdapter);
    }

    /**
     * RadioButton页面滑动监听
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Last page reported by onPageSelected, copied into currentPage when scrolling stops.
         */
        int selectedPage = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pointerFollowsScroll) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();

                // position is the left page of the pair in view, and positionOffset is the
                // fraction moved toward the right one. With pointerWidth 360, a drag from page 1
                // at offset 0.5 gives 360 + 180 = 540. A drag back from page 1 to 0 reports
                // position 0 with the offset falling from 1 to 0, so the margin slides from 360 to
                // 0. Any other pair, such as page 2 to page 0 in one fling, leaves the margin
                // unchanged.
                if (currentPage == 0 && position == 0) { //指针从第一个RadioButton滑动指第二个RadioButton
                    layoutParams.leftMargin = (int) (pointerWidth * positionOffset);

                } else if ((currentPage == 1 && position == 1) || (currentPage == 2 && position == 1)) { //指针从第二个RadioButton滑动指第三个RadioButton
                    layoutParams.leftMargin = (int) (pointerWidth + pointerWidth * positionOffset);

                } else if (currentPage == 1 && position == 0) { // 指针从第二个RadioButton滑动指第一个RadioButton
                    layoutParams.leftMargin = (int) (pointerWidth * positionOffset);
                }
                rbtPointer.setLayoutParams(layoutParams);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPage = position;
            if (position == 0) {
                // Keeps the checked tab in step with swipes; toggle does not call onClick, so no
                // new switchPage starts.
                rbOne.toggle();

            } else if (position == 1) {
                rbTwo.toggle();

            } else {
                rbThree.toggle();

            }

            //处理点击RadioButton时，pointerFollowsScroll为false状态下的滑动
            if (!pointerFollowsScroll) {
                // After a tab click the pointer is set straight to its slot: 0, pointerWidth or
                // twice pointerWidth.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();

                if (position == 0) {  //滑动过后，指针在第一个RadioButton
                    layoutParams.leftMargin = 0;

                } else if (position == 1) { //滑动过后，指针在第二个RadioButton
                    layoutParams.leftMargin = pointerWidth;

                } else if (position == 2) { //滑动过后，指针在第三个RadioButton
                    layoutParams.leftMargin = pointerWidth * 2;
                }
                rbtPointer.setLayoutParams(layoutParams);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The page is committed here so that the next drag starts from the right tab.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPage = selectedPage;
                // Also turns drag following back on after the scroll that a tab click started.
                pointerFollowsScroll = true;
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Back finishes the activity. Each tab maps to page 0, 1 or 2 and switches through
        // switchPage, and other ids are ignored.
        int position = 0;
        switch (v.getId()) {
            case R.id.ivd_left:
                finish();
                return;

            case R.id.rb_one:
                position = 0;
                break;

            case R.id.rb_two:
                position = 1;
                break;

            case R.id.rb_three:
                position = 2;
                break;

            default:
                return;
        }

        switchPage(position);
    }

}
