/*
 * Hosts a two-tab question screen in which a ViewPager's pages are kept in step with two radio
 * buttons: page 0 is the ask list and page 1 the discussion list. onCreateView inflates and binds
 * the views, then onActivityCreated builds the pager and attaches the button listeners, so the
 * bound views must exist before initViewPager runs. Tapping a button moves the pager, and
 * selecting a page checks the matching button and records currentPage. Leaving the ask page, or
 * hiding this fragment while it shows, makes the first child fragment stop its audio.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyFragmentPgAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 一问一答 界面
 */
public class QuesFragment extends BaseFragment implements View.OnClickListener {
    
    @Bind(R.id.rb_ask)
    RadioButton rbAsk;
    @Bind(R.id.rb_discuss)
    RadioButton rbDiscuss;
    @Bind(R.id.vp_ques)
    ViewPager vpQues;

    /**
     * Child pages in pager order, index 0 the ask page and index 1 the discussion page; replaced
     * as a whole in initViewPager.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentHandler handler;
    /**
     * Last selected page, read by onHiddenChanged; starts at 0 to match the ask button checked
     * during init.
     */
    private int currentPage = 0;

    public static QuesFragment newInstance() {
        return new QuesFragment();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager(boolean isFirst) {
        handler = new FragmentHandler(this);
        FragmentManager fm = getChildFragmentManager();
        // With no saved state the children are created fresh; after a restore the child
        // FragmentManager already holds the recreated pages, so its list is reused instead of
        // adding a second pair.
        if (isFirst) {
            fragments = new ArrayList<>();
            QuesAskFragment askFm = QuesAskFragment.newInstance();
            QuesDiscFragment discFm = QuesDiscFragment.newInstance();
            fragments.add(askFm);
            fragments.add(discFm);
        } else {
            fragments = fm.getFragments();
        }
        MyFragmentPgAdapter mPgAdapter = new MyFragmentPgAdapter(fm, fragments);
        vpQues.setAdapter(mPgAdapter);
        vpQues.addOnPageChangeListener(new PageChangeListener());
        // RadioButton.toggle only ever checks a button, never unchecks it, so this selects the ask
        // tab to match page 0.
        rbAsk.toggle();
    }

    /**
     * 绑定按钮监听事件
     */
    private void bindListeners() {
        rbAsk.setOnClickListener(this);
        rbDiscuss.setOnClickListener(this);
    }

    /**
     * 取消播放
     */
    private void refreshAsk() {
        // Relies on the first fragment of the child manager being the ask page, as built in
        // initViewPager.
        QuesAskFragment askFragment = (QuesAskFragment) getChildFragmentManager()
                .getFragments().get(0);
        askFragment.stopAudio();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewPager(savedInstanceState == null);
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_ask:
                vpQues.setCurrentItem(0);
                break;
            case R.id.rb_discuss:
                vpQues.setCurrentItem(1);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ques,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Audio is stopped only when the ask page is current; selecting page 1 already stopped it.
        if (hidden && currentPage == 0) {
            refreshAsk();
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                rbAsk.toggle();
            } else {
                rbDiscuss.toggle();
                // Moving to the discussion page stops any audio still playing on the ask page.
                refreshAsk();
            }
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private static class FragmentHandler extends Handler {
        private WeakReference<QuesFragment> fragmentRef;
        private QuesFragment fragment;
        public FragmentHandler(QuesFragment frm) {
            fragmentRef = new WeakReference<>(frm);
            fragment = fragmentRef.get();
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment != null) {
                switch (msg.what) {

                }
            }
        }
    }

}
