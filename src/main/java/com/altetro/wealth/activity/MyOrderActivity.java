/*
 * Shows an order list fragment above a three-page ViewPager, with a RadioGroup of tabs and a
 * sliding indicator view beneath it. The indicator is one third as wide as the RadioGroup. Its
 * left margin follows the finger during swipes and jumps straight to the tab when a radio button
 * is tapped. The click handler and PageListener share syncPointer and lastPage. A tap clears
 * syncPointer, so scroll callbacks stop moving the indicator until the pager settles.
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
import com.altetro.wealth.fragment.OrderFragment;
import com.altetro.wealth.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单activity
 */
@Deprecated
public class MyOrderActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Width of one tab in pixels. It is 0 until the first layout pass sets it, so any indicator
     * margin computed before then is 0.
     */
    private int tabWidth;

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
    @BindView(R.id.rl_layout)
    LinearLayout rlLayout;
    @BindView(R.id.rbt_pointer)
    View rbtPointer;
    @BindView(R.id.vp_myques)
    ViewPager vpMyques;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The page the pager last settled on. PageListener uses it to choose which margin formula
     * applies while scrolling.
     */
    private int lastPage=0;
    /**
     * True while swipes should move the indicator. It is false during a jump triggered by a tap,
     * so onPageSelected places the indicator instead.
     */
    private boolean syncPointer=true;

    private void selectPage(int pageIndex) {
        syncPointer=false;
        vpMyques.setCurrentItem(pageIndex);
    }
    /**
     * 添加订单列表fragment
     */
    private void addOrderFragment() {
        // If a fragment with this tag already exists, such as one restored by the fragment
        // manager, nothing is added, so the list is never hosted twice.
        if (getSupportFragmentManager().findFragmentByTag("fragment") != null) {
            return;
        }
        // Clears the container's existing child views before the fragment is attached.
        rlLayout.removeAllViews();
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.add(R.id.rl_layout,
                OrderFragment.newInstance(2), "fragment");
        fragmentTransaction.commit();
    }

    /**
     * 布局完成后把rbtPointer的宽度设为RadioGroup宽度的三分之一
     */
    private void measurePointer() {
        rgTc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: a measured width of 1080 px gives a tabWidth of 360.
                int width = rgTc.getMeasuredWidth();
                tabWidth = width/3;
                // Removing the listener makes this run only once, on the first layout.
                rgTc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                params.width = tabWidth;
                rbtPointer.setLayoutParams(params);
            }
        });
    }
    /**
     * 初始化自定义的tab
     */
    private void initViews() {
        ivdLeft.setOnClickListener(this);
        rbOne.setOnClickListener(this);
        rbTwo.setOnClickListener(this);
        rbThree.setOnClickListener(this);
        measurePointer();
        // Checks the first radio button so that page 0 starts highlighted.
        rbOne.toggle();
        vpMyques.addOnPageChangeListener(new PageListener());
        MyFragmentPgAdapter adapter = new MyFragmentPgAdapter(getSupportFragmentManager(), fragments);
        vpMyques.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        int targetPage = 0;
        switch (view.getId()) {
            case R.id.ivd_left:
                finish();
                return;
            case R.id.rb_one:
                targetPage=0;
                break;
            case R.id.rb_two:
                targetPage=1;
                break;
            case R.id.rb_three:
                targetPage=2;
                break;
            default:
                return;
        }
        // A tap only changes the page; the radio check and indicator update come back through
        // PageListener.onPageSelected.
        selectPage(targetPage);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);
        addOrderFragment();
        initViews();
    }


    private class PageListener implements ViewPager.OnPageChangeListener{
        /**
         * The last selected page, copied into lastPage once scrolling goes idle.
         */
        int position=0;
        @Override
        public void onPageScrollStateChanged(int state) {
            // When the pager settles, the selected page is recorded and swipe tracking of the
            // indicator is turned back on.
            if(state==ViewPager.SCROLL_STATE_IDLE){
                lastPage=position;
                syncPointer=true;
            }


        }

        @Override
        public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
            if(syncPointer){
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                // page is the left-hand page of the scroll, and positionOffset runs from 0 to 1.
                // Example: lastPage 0, page 0, offset 0.5 and tabWidth 360 give a margin of 180;
                // lastPage 1, page 1, offset 0.25 give 360 + 90 = 450. Any other combination keeps
                // the current margin.
                if(lastPage==0&&page==0){
                    params.leftMargin =(int) (positionOffset*tabWidth);
                }else if((lastPage==1&&page==1)||(lastPage==2&&page==1)){
                    params.leftMargin=(int)(tabWidth+positionOffset*tabWidth);
                }else if(lastPage==1&&page==0){
                    params.leftMargin=(int)(positionOffset*tabWidth);
                }
                rbtPointer.setLayoutParams(params);
            }
        }

        @Override
        public void onPageSelected(int page) {
            // Any page other than 0 or 1 maps to the third button.
            RadioButton button=null;
            this.position=page;
            if(page==0){
                button=rbOne;
            }else if(page==1){
                button=rbTwo;
            }else{
                button=rbThree;
            }
            // RadioButton.toggle only checks a button that is unchecked, so selecting a page whose
            // button is already checked changes nothing.
            button.toggle();
            // After a tap, the indicator jumps to page × tabWidth; for example, page 2 with a
            // tabWidth of 360 gives 720.
            if(!syncPointer){
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                if(page==0){
                    params.leftMargin=0;
                }else if(page==1){
                    params.leftMargin=tabWidth;
                }else if(page==2){
                    params.leftMargin=2*tabWidth;
                }
                rbtPointer.setLayoutParams(params);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
