/*
 * Shows the user's own live list in one MineLiveFragment under a two-tab header whose pointer view
 * slides with the ViewPager. The fragment is placed both in rl_layout and in the pager's list.
 * onCreate binds the views, then initData builds the fragment and reads the user type and name
 * from SPUtil, then initListeners wires clicks, sizes the pointer and attaches the adapter. For
 * user type 2, tapping the add button checks with the server before opening PostThemActivity.
 * Result code 3 from that screen refreshes the fragment. The fields selectedByClick, currentPage
 * and firstScroll are shared between click handling and the page listener and decide how the
 * pointer moves.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyFragmentPgAdapter;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.fragment.MineLiveFragment;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MinePlayActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.rb_one)
    RadioButton rbOne;
    @BindView(R.id.rb_two)
    RadioButton rbTwo;
    @BindView(R.id.rg_tc)
    RadioGroup rgTc;
    @BindView(R.id.rbt_pointer)
    View rbtPointer;
    @BindView(R.id.vp_myques)
    ViewPager vpMyques;
    @BindView(R.id.iv_add_them)
    TextView ivAddThem;
    @BindView(R.id.rl_layout)
    LinearLayout rlLayout;
    /**
     * Pages handed to MyFragmentPgAdapter; initData adds exactly one MineLiveFragment and nothing
     * else adds to it.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Half the measured width of rgTc, set once after the first layout pass; until then it is 0,
     * so any margin computed from it is 0.
     */
    private int pointerWidth;
    /**
     * Set false by selectPage when a tab is tapped and set back to true when scrolling goes idle.
     * While true, onPageScrolled slides the pointer; while false, onPageSelected snaps it instead.
     */
    private boolean selectedByClick = true;
    /**
     * Page index copied from the listener's page field only when a scroll settles.
     */
    private int currentPage = 0;
    /**
     * Page requested through the launching intent's "index" extra, defaulting to 0; read once, on
     * the first onPageScrolled callback.
     */
    private int startIndex = 0;
    private int userType;
    private String userName;

    /**
     * Makes sure the start-index message is posted only on the first onPageScrolled call.
     */
    private boolean firstScroll = true;

    private PlayHandler playHandler;


    /**
     * Clears selectedByClick before switching, so the page listener treats the change as
     * programmatic and snaps the pointer margin to 0 or pointerWidth rather than sliding it.
     */
    private void selectPage(int inx) {
        selectedByClick = false;
        vpMyques.setCurrentItem(inx);

    }

    /**
     * Must run before initListeners, which hands the fragments list to the adapter; playHandler
     * must exist before the first onPageScrolled posts to it.
     */
    private void initData() {
        playHandler = new PlayHandler(this);
        startIndex = getIntent().getIntExtra("index", 0);
        // Empties rl_layout before the fragment is added into it.
        rlLayout.removeAllViews();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        MineLiveFragment mineLiveFragment = MineLiveFragment.newInstance();
        transaction.add(R.id.rl_layout, mineLiveFragment, "near_fragment");
        transaction.commit();

        // The same instance that was just added to rl_layout also goes into the pager's list.
        fragments.add(mineLiveFragment);

        // userName later becomes the UserID query parameter in checkPublish.
        userType = SPUtil.getInt(this, "UserType");
        userName = SPUtil.getString(this, "user_name");

        // Only user type 2 sees the add-theme button; any other stored value hides it.
        if (userType == 2) {
            ivAddThem.setVisibility(View.VISIBLE);
        } else {
            ivAddThem.setVisibility(View.GONE);
        }

    }

    /**
     * The group's width is unknown until layout, so this waits for rgTc's first global layout pass
     * and then removes the listener so later layouts leave the pointer alone. For example, a
     * measured width of 720 px gives pointerWidth 360, so the pointer spans one of the two tabs.
     */
    private void measurePointer() {

        rgTc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = rgTc.getMeasuredWidth();
                pointerWidth = width / 2;
                rgTc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                params.width = pointerWidth;
                rbtPointer.setLayoutParams(params);
            }
        });
    }

    /**
     * A response body of exactly "1" only shows a refusal toast. Any other body starts
     * PostThemActivity with request code 3, which onActivityResult pairs with result code 3. A
     * network error only shows a toast.
     */
    private void checkPublish() {
        String url = "https://api.example/cctv/LiterLive/IsPublish?UserID=" + userName;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.equals("1")) {
                    android.widget.Toast.makeText(MinePlayActivity.this, "今天已添加过主题，请明天再添加!", Toast.LENGTH_SHORT).show();
                } else {/*发布主题页面*/
                    Intent intent = new Intent(MinePlayActivity.this, PostThemActivity.class);
                    startActivityForResult(intent, 3);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                android.widget.Toast.makeText(MinePlayActivity.this, "网络请求失败，请稍后再试。", Toast.LENGTH_SHORT).show();
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }


    /**
     * Order matters here: the pointer's layout listener is registered before the first layout,
     * rbOne is checked before any page callback arrives, and the page listener is attached before
     * setAdapter.
     */
    private void initListeners() {
        ivdLeft.setOnClickListener(this);

        rbOne.setOnClickListener(this);
        rbTwo.setOnClickListener(this);
        ivAddThem.setOnClickListener(this);

        measurePointer();
        rbOne.toggle();

        vpMyques.addOnPageChangeListener(new PageChangeListener());
        MyFragmentPgAdapter adapter = new MyFragmentPgAdapter(getSupportFragmentManager(),
                fragments);
        vpMyques.setAdapter(adapter);


    }

    /**
     * Assumes the first fragment listed by the FragmentManager is the MineLiveFragment added in
     * initData; the cast throws if it is some other type. It then calls requestTeachLive(true,
     * false) on it.
     */
    private void refreshMyList() {
        MineLiveFragment liveFragment = (MineLiveFragment) getSupportFragmentManager().getFragments()
                .get(0);
        if (liveFragment != null) {
            liveFragment.requestTeachLive(true, false);
        }

    }

    /**
     * Only the screen started with request code 3 that returns result code 3 triggers a refresh;
     * every other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == 3) {
            refreshMyList();
        }
    }

    /**
     * Tab taps go through selectPage so the pointer snaps; the back icon finishes the activity;
     * the add button runs the server check first.
     */
    @Override
    public void onClick(View v) {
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
            case R.id.iv_add_them:/*进入发表主题界面*/
                checkPublish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_play);
        Utils.setStatusBar(this);
        ButterKnife.bind(this);
        initData();
        initListeners();
    }

    /**
     * Keeps the radio buttons and the pointer in step with the pager. page holds the last selected
     * position until scrolling goes idle, and then it is copied to currentPage.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        int page = 0;

        @Override
        public void onPageScrollStateChanged(int state) {
            // Idle marks the end of any swipe or programmatic move, so pointer sliding is turned
            // back on.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPage = page;
                selectedByClick = true;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only when selectedByClick is true does leftMargin follow the drag. For example,
            // positionOffset 0.5 with pointerWidth 360 gives leftMargin 180.
            if (selectedByClick) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rbtPointer
                        .getLayoutParams();

                // Holds whenever position is 0 and currentPage is 0 or 1, because the offset
                // toward page 1 is measured from page 0 in both directions.
                if ((currentPage == 0 && position == 0) || (currentPage == 1 && position == 0)) {
                    // ViewPager当前滚动视图位于首页(index=0)
                    layoutParams.leftMargin = (int) (positionOffset * pointerWidth);

                }

                rbtPointer.setLayoutParams(layoutParams);
            }
            // 首次滚动时按传入的 index 切换页面
            if (firstScroll) {
                // startIndex 1 posts message 12, which selects page 1; any other value posts 13,
                // which handleMessage sends to its empty default case.
                if (startIndex == 1) {
                    playHandler.sendEmptyMessage(12);
                } else {
                    playHandler.sendEmptyMessage(13);
                }
                // Cleared so later scroll callbacks never post again.
                firstScroll = false;
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Remembered until the idle state copies it into currentPage.
            page = position;

            // Checks the matching radio button so swipes are reflected in the tab header.
            if (position == 0) {
                rbOne.toggle();
            } else {
                rbTwo.toggle();
            }

            // For programmatic changes the pointer jumps straight to its end position: margin 0
            // for page 0, pointerWidth for page 1.
            if (!selectedByClick) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                if (position == 0) {
                    params.leftMargin = 0;
                } else if (position == 1) {
                    params.leftMargin = pointerWidth;
                }
                rbtPointer.setLayoutParams(params);
            }

        }
    }

    /**
     * Created with the no-argument Handler constructor in onCreate, so it runs on the main
     * thread's looper. Message 1 selects page 0 and message 12 selects page 1; every other what
     * value does nothing.
     */
    private static class PlayHandler extends Handler {
        private WeakReference<MinePlayActivity> activityRef;
        private MinePlayActivity activity;

        public PlayHandler(MinePlayActivity main) {
            activityRef = new WeakReference<MinePlayActivity>(main);
            activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    activity.selectPage(0);
                    break;

                case 12:
                    activity.selectPage(1);
                    break;

                default:
                    break;
            }
        }
    }
}
