/*
 * Shows three QuesRemindFragment pages in a ViewPager under a three-button RadioGroup tab bar with
 * a sliding pointer view. onCreate binds the views, builds the fragments from the "send" and
 * "where" intent extras, wires the pager, then calls CleanNewsUtil.toClickClean with "2". Tab
 * clicks clear followScroll and jump the pager. PageChangeListener moves the pointer with the drag
 * offset while followScroll is true, or snaps it to page times tabWidth on selection otherwise.
 * When scrolling goes idle, settledPage takes the selected page and followScroll is reset, and
 * every selection stops playback in the fragment found at settledPage.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyFragmentPgAdapter;
import com.altetro.wealth.fragment.QuesRemindFragment;
import com.altetro.wealth.utils.CleanNewsUtil;
import com.altetro.wealth.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class QuesMessageActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.rb_one)
    RadioButton rbOne;
    @BindView(R.id.rb_two)
    RadioButton rbTwo;
    @BindView(R.id.rb_three)
    RadioButton rbThree;
    @BindView(R.id.rg_tc)
    RadioGroup rgTc;
    @BindView(R.id.rbt_pointer)
    View rbtPointer;
    @BindView(R.id.vp_qies)
    ViewPager vpQies;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Taken from the "send" extra, 0 when absent, and passed unchanged to all three fragments.
     */
    private int sendType;
    private String whereFrom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ques_message);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);
        initFragments();
        initViewPager();
        CleanNewsUtil.toClickClean(this, "2", null);

    }

    /**
     * List index equals page index; initFragments must fill it before initViewPager builds the
     * adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * True while the pointer should track drag offsets in onPageScrolled; false after a tab click,
     * so that onPageSelected snaps the pointer instead.
     */
    private boolean followScroll = true;
    /**
     * Stays 0 until the first layout pass of the tab group, so any pointer margin computed before
     * then is 0.
     */
    private int tabWidth;
    /**
     * Only updated on SCROLL_STATE_IDLE, so during a swipe it still names the page the swipe
     * started from.
     */
    private int settledPage = 0;//已经滑动成功的page


    //点击tab，切换至对应page
    private void selectPage(int page) {
        // Cleared before the jump so the animated scroll offsets do not drag the pointer; it
        // returns to true when scrolling goes idle.
        followScroll = false;
        vpQies.setCurrentItem(page);
    }

    //初始化fragment列表
    private void initFragments() {
        sendType = getIntent().getIntExtra("send", 0);
        whereFrom = getIntent().getStringExtra("where");
        // The title is replaced only when a non-empty "where" extra is present; otherwise the
        // layout's own title stays.
        if (!TextUtils.isEmpty(whereFrom)){
            tvTitle.setText("我的问答");
        }
        // The first argument matches each fragment's page index: 0, 1 and 2.
        QuesRemindFragment frag1 = QuesRemindFragment.newInstance(0, sendType);
        QuesRemindFragment frag2 = QuesRemindFragment.newInstance(1, sendType);
        QuesRemindFragment frag3 = QuesRemindFragment.newInstance(2, sendType);
        fragments.add(frag1);
        fragments.add(frag2);
        fragments.add(frag3);

    }

    //设置指示器宽度为tab宽度
    private void setupPointerWidth() {
        rgTc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Integer division: a 1080-pixel group gives a tabWidth of 360, and any remainder
                // is dropped.
                int width = rgTc.getMeasuredWidth();
                tabWidth = width / 3;

                // Removed on its first call so later layout passes do not reset the pointer width.
                rgTc.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The cast requires the pointer's parent to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                params.width = tabWidth;
                rbtPointer.setLayoutParams(params);

            }
        });

    }

    private void initViewPager() {
        ivdLeft.setOnClickListener(this);
        rbOne.setOnClickListener(this);
        rbTwo.setOnClickListener(this);
        rbThree.setOnClickListener(this);

        setupPointerWidth();

        // Checked before the page listener and adapter are attached, so this first check triggers
        // no page change.
        rbOne.toggle();//默认选中第一页
        vpQies.addOnPageChangeListener(new PageChangeListener());

        MyFragmentPgAdapter adapter = new MyFragmentPgAdapter(getSupportFragmentManager(), fragments);

        vpQies.setAdapter(adapter);

    }

    /**
     * 切换tab时，停止当前页面的音频播放
     */
    private void refreshCurrentFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragmentList = fragmentManager.getFragments();//获取全部fragment
        Fragment firstFragment = fragmentList.get(0);

        String firstFragTag = firstFragment.getTag();//第一个tag
        //按tag前缀加页码找到当前页面
        String substring = firstFragTag.substring(0, firstFragTag.length() - 1);
        // When called from onPageSelected, settledPage has not been updated yet, so the fragment
        // stopped here is the page being left.
        QuesRemindFragment currntFrag = (QuesRemindFragment) fragmentManager.findFragmentByTag(substring + settledPage);
        currntFrag.stopPlaying();
    }

    @Override
    public void onClick(View v) {
        // The back image closes the screen; each tab button selects the page with its own index.
        switch (v.getId()) {
            case R.id.ivd_left:
                finish();
                break;
            case R.id.rb_one:
                selectPage(0);
                break;
            case R.id.rb_two:
                selectPage(1);
                break;
            case R.id.rb_three:
                selectPage(2);
                break;
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Last page reported by onPageSelected; copied into settledPage once scrolling stops.
         */
        int currentPosition = 0;

        @Override
        public void onPageScrollStateChanged(int state) {
            //滑动完成后
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                settledPage = currentPosition;
                followScroll = true;
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //此处只处理跟手的滚动
            //position控制方向
            //positionOffset控制偏移百分比
            //positionOffsetPixels控制偏移像素
            if (followScroll) {

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                // With tabWidth 300: settled on page 0 and dragged right by 0.5 gives a margin of
                // 150; settled on page 1 at position 1 with 0.4 gives 300 + 120 = 420.
                if (settledPage == 0 && position == 0) {
                    params.leftMargin = (int) (tabWidth * positionOffset);
                } else if (settledPage == 1 && position == 1 || settledPage == 2 && position == 1) {
                    params.leftMargin = (int) (tabWidth + tabWidth * positionOffset);
                } else if (settledPage == 1 && position == 0) {
                    params.leftMargin = (int) (tabWidth * positionOffset);
                }
                rbtPointer.setLayoutParams(params);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;

            // Keeps the tab bar in step with swipes; toggling a RadioButton that is already
            // checked leaves it checked.
            if (position == 0) {
                rbOne.toggle();
            } else if (position == 1) {
                rbTwo.toggle();
            } else {
                rbThree.toggle();
            }

            refreshCurrentFragment();

            //此处只处理非跟手滚动
            if (!followScroll) {

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                // Snaps the pointer to page times tabWidth; for example, page 2 with a tabWidth of
                // 300 gives 600.
                if (position == 0) {
                    params.leftMargin = 0;
                } else if (position == 1) {
                    params.leftMargin = 1 * tabWidth;
                } else if (position == 2) {
                    params.leftMargin = 2 * tabWidth;
                }
                rbtPointer.setLayoutParams(params);
            }

        }
    }

}
