/*
 * Runs a five-page ViewPager tab screen, with a row of five radio buttons and a pointer bar that
 * slides under the selected one. A tap calls selectPage, which clears pointerSyncing so that
 * onPageSelected snaps the pointer to its slot; a swipe leaves the flag set, so onPageScrolled
 * moves the pointer with the finger. When scrolling goes idle, currentPage takes the selected
 * index and the flag is set again. Some pages are refreshed when the screen is hidden, paused or
 * shown again, or when the pager leaves page 2. onActivityCreated builds the pages and the
 * handler, so selectPageDelayed depends on it having run.
 */
package com.altetro.wealth.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyFragmentPgAdapter;
import com.altetro.wealth.utils.StatusBarUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class QuesFragment extends SavedHiddenFragment implements View.OnClickListener{

  
    //当为true时，viewpager滑动，指示条也跟着滑动
    private boolean pointerSyncing = true;
    //当前page索引
    private int currentPage = 0;
    /**
     * One fifth of the radio group's measured width, set after the first layout pass; it is 0
     * until then.
     */
    private int pointerWidth;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentHandler handler;
    
    @BindView(R.id.re_ques)RelativeLayout reQues;
    @BindView(R.id.vp_ques)ViewPager vpQues;
    @BindView(R.id.rb_n2)RadioButton rbN2;
    @BindView(R.id.rb_n3)RadioButton rbN3;
    @BindView(R.id.rb_n4)RadioButton rbN4;
    @BindView(R.id.rb_n5)RadioButton rbN5;
    @BindView(R.id.rb_n6)RadioButton rbN6;
    @BindView(R.id.rg_near)RadioGroup rgNear;
    @BindView(R.id.rbt_pointer)View rbtPointer;
    
    Unbinder binding;
    public QuesFragment() {
        // Required empty public constructor
    }

    /**
     * Clearing the flag before setCurrentItem stops onPageScrolled from moving the pointer during
     * the programmatic scroll; onPageSelected places it instead.
     */
    private void selectPage(int position) {
        pointerSyncing = false;
        vpQues.setCurrentItem(position);
    }

    private void initFragments() {
        handler = new FragmentHandler(this);
        // After recreation the pager's adapter reuses the page that the child manager restored
        // under each position's tag, so these new pages stand in only for pages not restored.
        fragments = new ArrayList<>();
        NoteFragment noteFragment = NoteFragment.newInstance();
        LivePrivateItemFragment privateItemFragment = LivePrivateItemFragment.newInstance(0, "");
        QuesAskFragment quesAskFragment = QuesAskFragment.newInstance();
        TabSilkBagFragment silkBag = TabSilkBagFragment.newInstance();
        QuesVipNearFragment vipNearFragment = QuesVipNearFragment.newInstance();
        
        // The list order is the page order, and it must match the position mapping in onClick and
        // onPageSelected.
        fragments.add(noteFragment);
        fragments.add(privateItemFragment);
        fragments.add(quesAskFragment);
        fragments.add(silkBag);
        fragments.add(vipNearFragment);
    }

    private void setupPointerWidth() {
        ViewTreeObserver observer = rgNear.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int w = rgNear.getMeasuredWidth();
                // Integer division drops the remainder, so a width of 1082 gives 216, the same as
                // 1080.
                pointerWidth = w / 5;
                ViewTreeObserver vo = rgNear.getViewTreeObserver();
                // Removing the listener means the width is computed once; later layout changes do
                // not resize the pointer.
                vo.removeOnGlobalLayoutListener(this);

                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) rbtPointer.getLayoutParams();
                rlp.width = pointerWidth;
                rbtPointer.setLayoutParams(rlp);
            }
        });
    }

    public static QuesFragment newInstance() {
        QuesFragment fragment = new QuesFragment();

        return fragment;
    }

    private void setupViews() {
        // Checks the first tab to match the pager's starting page 0.
        rbN2.toggle();

        //rb的点击事件
        rbN2.setOnClickListener(this);
        rbN3.setOnClickListener(this);
        rbN4.setOnClickListener(this);
        rbN5.setOnClickListener(this);
        rbN6.setOnClickListener(this);

        //设置指示条宽度
        setupPointerWidth();

        //viewpager滑动监听
        vpQues.addOnPageChangeListener(new PageChangeListener());

        // The adapter takes the list that initFragments built, so initFragments has to run before
        // this.
        MyFragmentPgAdapter mvpAdapter = new MyFragmentPgAdapter(getChildFragmentManager(), fragments);
        vpQues.setAdapter(mvpAdapter);
    }

    //当前为问答页时，刷新问答页
    private void refreshAskFragment(){
        if (currentPage== 2){
            FragmentManager fragmentManager = getChildFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            // This relies on each page tag ending in its one-digit position: the first child's tag
            // keeps its prefix, and the last character becomes "2", giving the tag of the page at
            // index 2.
            String qtag = fragments.get(0).getTag();
            qtag = qtag.substring(0, qtag.length() - 1) + "2";
            QuesAskFragment quesAskFragment = (QuesAskFragment) fragmentManager.findFragmentByTag(qtag);

            quesAskFragment.refresh();
        }
    }
    public void selectPageDelayed(int position) {
        // Set before the delay so that the handler reads the requested index when the message
        // arrives.
        currentPage = position;
        handler.sendEmptyMessageDelayed(12, 100);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFragments();
        setupViews();
    }

    @Override
    public void onClick(View view) {
        int position;
        // Maps the five buttons to pages 0 to 4; any other id returns without changing the page.
        switch (view.getId()) {
            case R.id.rb_n2:
                position = 0;
                break;
            case R.id.rb_n3:
                position = 1;
                break;
            case R.id.rb_n4:
                position = 2;
                break;
            case R.id.rb_n5:
                position = 3;
                break;
            case R.id.rb_n6:
                position = 4;
                break;
            default:
                return;
        }
        selectPage(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ques, null);
        binding = ButterKnife.bind(this, view);
        String color;
        //全面屏适配
        if (Build.VERSION.SDK_INT >= 23) {
            color = "#ffffff";
            reQues.setBackgroundColor(Color.parseColor("#ffffff"));
            StatusBarUtils.setStatusBarTextColor(QuesFragment.this.getActivity(), true);//设置状态栏字体为黑色
        } else {
            color = "#eeeeee";
            reQues.setBackgroundColor(Color.parseColor("#eeeeee"));
        }
        // The tab row takes the same color as the root layout.
        rgNear.setBackgroundColor(Color.parseColor(color));
        StatusBarUtils.setStatusBarState(QuesFragment.this.getActivity(), reQues);//设置状态栏透明
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the screen refreshes the ask page if it is current; showing it again refreshes
        // page 1 if that is current, using the same tag rule as refreshAskFragment.
        if (hidden) {
            refreshAskFragment();
        }else{
            //重新显示时，若当前为第二页，刷新该页内容
            FragmentManager fragmentManager = getChildFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            if (currentPage == 1) {
                String ltag = fragments.get(0).getTag();
                LivePrivateItemFragment liveFragment = (LivePrivateItemFragment) fragmentManager.findFragmentByTag(ltag.substring(0, ltag.length() - 1) + "1");
                if (liveFragment != null) {
                    liveFragment.refresh();
                }
            }
            
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        refreshAskFragment();
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Holds the index from onPageSelected until scrolling goes idle, when it is copied into
         * currentPage.
         */
        int selectedPosition = 0;

        @Override
        public void onPageScrollStateChanged(int state) {
            //当viewpager滑动结束时，将currentpage设置为选择的page
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPage = selectedPosition;
                pointerSyncing = true;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the left page of the pair on screen, and the offset runs from 0 to 1
            // toward the next page. With pointerWidth 216, currentPage 1, position 1 and offset
            // 0.5, the margin becomes 216 + 108 = 324. Pairs not listed leave the margin
            // unchanged.
            if (pointerSyncing) {
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) rbtPointer.getLayoutParams();
                if (currentPage == 0 && position == 0) {
                    rlp.leftMargin = (int) (positionOffset * pointerWidth);
                } else if ((currentPage == 1 && position == 1) || (currentPage == 2 && position == 1)) {
                    rlp.leftMargin = (int) (pointerWidth + positionOffset * pointerWidth);
                } else if ((currentPage == 2 && position == 2) || (currentPage == 3 && position == 2)) {
                    rlp.leftMargin = (int) (pointerWidth * 2 + positionOffset * pointerWidth);
                } else if ((currentPage == 3 && position == 3) || (currentPage == 4 && position == 3)) {
                    rlp.leftMargin = (int) (pointerWidth * 3 + positionOffset * pointerWidth);
                } else if (currentPage == 1 && position == 0) {
                    rlp.leftMargin = (int) (positionOffset * pointerWidth);
                }
                rbtPointer.setLayoutParams(rlp);
            }

        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            RadioButton rb;
            if (position == 0) {
                rb = rbN2;
            } else if (position == 1) {
                rb = rbN3;
            } else if (position == 2) {
                rb = rbN4;
            } else if (position == 3) {
                rb = rbN5;
            } else {
                rb = rbN6;
            }
            rb.toggle();
            // currentPage still holds the page being left, so this refreshes the ask page when the
            // pager moves off index 2.
            if (currentPage == 2 && position != 2) {
                refreshAskFragment();
            }

            // After a tap, the pointer jumps to slot position × pointerWidth, for example 3 × 216
            // = 648 for page 3.
            if (!pointerSyncing) {
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) rbtPointer.getLayoutParams();
                if (position == 0) {
                    rlp.leftMargin = 0;
                } else if (position == 1) {
                    rlp.leftMargin = pointerWidth;
                } else if (position == 2) {
                    rlp.leftMargin = pointerWidth * 2;
                } else if (position == 3) {
                    rlp.leftMargin = pointerWidth * 3;
                } else if (position == 4) {
                    rlp.leftMargin = pointerWidth * 4;
                }
                rbtPointer.setLayoutParams(rlp);
            }
        }
    }

    /**
     * Runs selectPageDelayed's request on the main thread: message 12 selects the page stored in
     * currentPage.
     */
    private static class FragmentHandler extends Handler {
        private WeakReference<QuesFragment> fragmentRef;

        private QuesFragment fragment;

        public FragmentHandler(QuesFragment mainFragment) {
            this.fragmentRef = new WeakReference<>(mainFragment);
            // The fragment is read from the weak reference once, here, and handleMessage uses this
            // field.
            fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (fragment == null?true:false) {
                return;
            }

            if (msg.what == 12) {
                fragment.selectPage(fragment.currentPage);
            }
        }
    }
}
