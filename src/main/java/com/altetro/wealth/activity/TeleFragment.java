/*
 * Hosts two pages in a ViewPager behind two radio buttons, with an underline view that slides and
 * resizes to sit under the selected button. onActivityCreated labels the second tab from the
 * stored role. It builds the two child pages on first creation, or takes them back from the child
 * fragment manager on re-creation. It then wires the clicks, the pointer measurement and the pager
 * adapter. Clicks and the handler set the page, and the page listener moves the pointer and checks
 * the matching button.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyFragmentPgAdapter;
import com.altetro.wealth.utils.SPUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

//左右切换的两个标签页
@Deprecated
public class TeleFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.rb_t1)
    RadioButton rbT1;
    @Bind(R.id.rb_t2)
    RadioButton rbT2;
    @Bind(R.id.rg_tc)
    RadioGroup rgTc;
    @Bind(R.id.rbt_pointer)
    View rbtPointer;
    @Bind(R.id.vp_tc)
    ViewPager vpTc;

    private int rbT1Width;
    private int rbT2Width;

    //第一次进入界面
    private boolean firstLaunch = true;
    private MessageHandler handler;

    //Fragment
    private List<Fragment> fragments = new ArrayList<>();

    private int currentPage = 0;

    /**
     * Message 11 switches to the second page. The fragment is read from the weak reference once,
     * in the constructor, and kept in a field.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<TeleFragment> ref;
        private TeleFragment fragment;

        public MessageHandler(TeleFragment fragment) {
            ref = new WeakReference<>(fragment);
            this.fragment = ref.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(fragment == null) return;

            switch (msg.what) {
                case 11:
                    fragment.selectPage(1);
                    break;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null saved state means the fragment is being created for the first time.
        initTabs(savedInstanceState == null);
    }

    private void setupViewPager() {
        rbT1.setOnClickListener(this);
        rbT2.setOnClickListener(this);

        // The pointer is sized after layout, and the first button is checked before the adapter is
        // set.
        observePointerWidth();
        rbT1.toggle();

        vpTc.addOnPageChangeListener(new PageChangeListener());
        MyFragmentPgAdapter adapter = new MyFragmentPgAdapter(getChildFragmentManager(), fragments);
        vpTc.setAdapter(adapter);
    }

    /**
     * currentPage is also set by the page listener when scrolling settles.
     */
    private void selectPage(int page) {
        vpTc.setCurrentItem(page);
        currentPage = page;
    }

    //初始数据
    private void initTabs(boolean isFirstCreated) {

        handler = new MessageHandler(this);
        int role = SPUtil.getInt(getActivity(), "user_role");

        //设置显示内容
        rbT2.setText("每日视点");
        // Roles 1 and 2 replace the default label; any other role keeps it.
        if(role == 1) {
            rbT2.setText("每周实战培训");
        } else if(role == 2) {
            rbT2.setText("VIP培训");
        }

        //初始化Fragment数据
        if(isFirstCreated && fragments.isEmpty()) {
            TeleItemFragment teleFragment = TeleItemFragment.newInstance(0);
            TeleItemTwoFragment teleTwoFragment = TeleItemTwoFragment.newInstance();

            fragments.add(teleFragment);
            fragments.add(teleTwoFragment);
        } else if(!isFirstCreated) {
            fragments = getChildFragmentManager().getFragments();
        }

        setupViewPager();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_t1:
                selectPage(0);
                break;
            case R.id.rb_t2:
                selectPage(1);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tele, null);
        ButterKnife.bind(this, view);
        return view;
    }

    //指示器带宽度的获取
    private void observePointerWidth() {
        rgTc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int allWidth = rgTc.getMeasuredWidth();

                rbT1Width = rbT1.getMeasuredWidth();
                rbT2Width = rbT2.getMeasuredWidth();
                // The listener removes itself, so measuring runs once, and the pointer starts as
                // wide as the first button.
                rgTc.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                params.width = rbT1Width;
                rbtPointer.setLayoutParams(params);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Last selected page, copied into currentPage when scrolling becomes idle.
         */
        int position = 0;
        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPage = position;
            }
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();

            // On either page, when the offset page is 0 the margin follows the swipe fraction;
            // with a 200 px first button and v = 0.5, leftMargin is 100.
            if (currentPage == 0 && i == 0) {
                params.leftMargin = (int) (rbT1Width * v);
            } else if (currentPage == 1 && i == 0){
                params.leftMargin = (int) (rbT1Width * v);
            }

            rbtPointer.setLayoutParams(params);

            // Runs only on the first scroll callback: a stored index_teach of 1 posts message 11
            // to jump to page 1, and the stored value is then reset to 0.
            if(firstLaunch) {
                int index = SPUtil.getInt(getActivity(), "index_teach");

                if(index == 1) {
                    handler.sendEmptyMessage(11);
                }
                firstLaunch = false;
                SPUtil.put(getActivity(), "index_teach", 0);
            }
        }

        @Override
        public void onPageSelected(int i) {
            this.position = i;

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();

            int j = i + 1;

            // Page 1 shifts the pointer by the first button's width and uses the second button's
            // width; widths of 200 and 240 give a margin of 200 and a width of 240.
            if (i == 0) {
                params.leftMargin = 0;
                params.width = rbT1Width;
            } else if (i == 1) {
                params.leftMargin = rbT1Width;
                params.width = rbT2Width;
            }

            // Checks the button for the page, keeping the radio group in step with swipes.
            if (i == 0) {
                rbT1.toggle();
            } else {
                rbT2.toggle();
            }

            rbtPointer.setLayoutParams(params);
        }
    }
}
