/*
 * Shows two quote pages in a ViewPager under a two-button RadioGroup, with a sliding pointer view
 * beneath the group. After the activity is created, initFragments prepares the child pages and
 * setupViews wires the buttons, the pager adapter and the pointer. A tab click goes through
 * switchPage, which turns off drag tracking so that onPageSelected snaps the pointer into place. A
 * swipe leaves tracking on, so onPageScrolled slides the pointer. When scrolling goes idle, the
 * listener records the page and turns tracking back on.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyFragmentPgAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class QuoteFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.ivd_left)
    ImageView ivdLeft;
    @Bind(R.id.iv_q_search)
    ImageView ivQSearch;
    @Bind(R.id.qb_one)
    RadioButton qbOne;
    @Bind(R.id.qb_two)
    RadioButton qbTwo;
    @Bind(R.id.rg_tc)
    RadioGroup rgTc;
    @Bind(R.id.vp_quote)
    ViewPager vpQuote;
    @Bind(R.id.rbq_pointer)
    View rbqPointer;

    /**
     * True while the pointer should follow finger drags. It is false only between a tab click and
     * the next idle scroll state.
     */
    private boolean pointerFollows = true;
    private boolean pageChanged = true;
    /**
     * The page index recorded when scrolling last went idle. onPageScrolled reads it.
     */
    private int currentPage = 0;

    private List<Fragment> fragments = new ArrayList<>();
    private QuoteHandler handler;
    private QuoteItemOneFragment itemOneFragment;
    private QuoteItemTwoFragment itemTwoFragment;
    /**
     * Half of the measured RadioGroup width. It is both the pointer's width and the pointer's left
     * margin on page 1.
     */
    private int pointerOffset;

    private void setupViews() {
        qbOne.setOnClickListener(this);
        qbTwo.setOnClickListener(this);
        setupPointerWidth();
        // Checks the first tab so the UI starts on page 0, which matches the pager's default item.
        qbOne.toggle();

        vpQuote.addOnPageChangeListener(new PageChangeListener());
        MyFragmentPgAdapter fragmentPagerAdapter = new MyFragmentPgAdapter(getChildFragmentManager(), fragments);
        vpQuote.setAdapter(fragmentPagerAdapter);
    }

    //切换到指定的页面
    private void switchPage(int i) {
        // Turned off first so that the smooth scroll started next does not drag the pointer;
        // onPageSelected places it instead.
        pointerFollows = false;
        vpQuote.setCurrentItem(i);
    }

    /**
     * isSavedNull is true on first creation. On restore, the child FragmentManager already holds
     * the recreated pages, so they are reused and no new instances are added.
     */
    private void initFragments(boolean isSavedNull) {
        handler = new QuoteHandler(this);
        if (isSavedNull) {
            fragments = new ArrayList<>();
            itemOneFragment = new QuoteItemOneFragment();
            itemTwoFragment = new QuoteItemTwoFragment();
            fragments.add(itemOneFragment);
            fragments.add(itemTwoFragment);
        } else {
            fragments = getChildFragmentManager().getFragments();
        }
        setupViews();
    }

    private void setupPointerWidth() {
        // The width is known only after layout, so it is read in a one-shot global layout callback
        // that removes itself, and later layout passes do not reset the pointer. For example, a
        // 720 px group gives pointerOffset 360 and a 360 px wide pointer.
        rgTc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = rgTc.getMeasuredWidth();
                pointerOffset = width / 2;
                rgTc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbqPointer.getLayoutParams();
                params.width = pointerOffset;
                rbqPointer.setLayoutParams(params);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFragments(savedInstanceState == null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qb_one:
                switchPage(0);
                break;
            case R.id.qb_two:
                switchPage(1);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quote, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they do not outlive the view.
        ButterKnife.unbind(this);
    }


    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        int selectedPage = 0;

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPage = selectedPage;
                pointerFollows = true;
                handler.sendEmptyMessage(12);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pointerFollows) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbqPointer.getLayoutParams();
                // Only scrolls anchored at position 0 move the pointer. With positionOffset 0.5
                // and pointerOffset 360, the left margin becomes 180, halfway between the tabs.
                if (currentPage == 0 && position == 0) {
                    params.leftMargin = (int) (positionOffset * pointerOffset);
                } else if (currentPage == 1 && position == 0) {
                    params.leftMargin = (int) (positionOffset * pointerOffset);
                }
                rbqPointer.setLayoutParams(params);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPage = position;
            // Assumes the RadioGroup's children are the tab buttons in page order, so the page
            // index equals the child index.
            RadioButton radioButton = (RadioButton) rgTc.getChildAt(position);
            radioButton.toggle();

            // Runs only after a tab click. The pointer jumps to 0 for page 0 or to pointerOffset
            // for page 1 instead of sliding.
            if (!pointerFollows) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbqPointer.getLayoutParams();
                if (position == 0) {
                    params.leftMargin = 0;
                } else if (position == 1) {
                    params.leftMargin = pointerOffset;
                }
                rbqPointer.setLayoutParams(params);
            }
        }
    }


    /**
     * Created without a Looper argument, so it runs on the thread that built it. Message 11 moves
     * the pager to page 1 through switchPage.
     */
    private static class QuoteHandler extends Handler {
        private WeakReference<QuoteFragment> fragmentRef;
        private QuoteFragment fragment;

        public QuoteHandler(QuoteFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null)
                return;

            switch (msg.what) {
                case 11:
                    fragment.switchPage(1);
                    break;
            }
        }
    }


}
