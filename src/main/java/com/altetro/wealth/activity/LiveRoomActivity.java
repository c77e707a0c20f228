/*
 * Shows a live room screen for one teacher's topic. initData reads the room, topic and teacher
 * from the launching Intent and the viewer's name and login flag from SPUtil, then fires Volley
 * GET requests for follow status, like status and the participant count. Their replies update the
 * FollowZanPopup that the menu icon opens over a dimmed window. initListeners then puts the two
 * fragments in a ViewPager under a two-button tab bar. A pointer view slides beneath the tabs,
 * driven by currentPage and pointerFollowsScroll, which selectPage and PageChangeListener share.
 */
package com.altetro.wealth.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyFragmentPgAdapter;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.ClickInfo;
import com.altetro.wealth.dialog.FollowZanPopup;
import com.altetro.wealth.dialog.ShareDialogs;
import com.altetro.wealth.fragment.LiveRoomInteractFragment;
import com.altetro.wealth.fragment.LiveRoomPlayFragment;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

//直播详情页面
public class LiveRoomActivity extends AppCompatActivity implements
        View.OnClickListener, PopupWindow.OnDismissListener {

    @BindView(R.id.iv_left)
    ImageView ivLeft;

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call, so
     * initData and initListeners must run after it.
     */
    @BindView(R.id.rb_n1)RadioButton rbN1;
    @BindView(R.id.rb_n2)RadioButton rbN2;
    @BindView(R.id.rg_near)RadioGroup rgNear;
    @BindView(R.id.rbt_pointer)View rbtPointer;
    @BindView(R.id.vp_near)ViewPager vpNear;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.iv_add)ImageView ivAdd;
    @BindView(R.id.iv_gratuity)ImageView ivGratuity;
    @BindView(R.id.iv_popu)ImageView ivPopu;
    @BindView(R.id.iv_ranking)ImageView ivRanking;
    @BindView(R.id.iv_sfk)ImageView ivSfk;


    /**
     * Created in initData and shows the follow and like state that the network replies set; the
     * menu-icon branch does nothing while it is still null.
     */
    private FollowZanPopup livePopup;

    /**
     * initData fills this with the play fragment at index 0 and the interact fragment at index 1,
     * and that order gives the ViewPager page positions.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public String liveId; //这个是直播间的id，也就是母专题id
    /**
     * Defaults to -1 when the extra is missing, which counts as not 0 in the ivAdd check.
     */
    public int isLive; //当前专题是在线还是离线,0表示在线,1代表离线
    public String theme; // 专题名称
    private String teachName; //老师的名字
    public String teachId; //老师的id，也就是UserID
    public String userName;//用户登录名
    public String tUserName ; //用户登录名t_user_name
    public String sendUrl; //发言接口
    public String chatUrl; //聊天消息接口

    /**
     * Read once in initData; onResume does not read it again.
     */
    private boolean loggedIn; //是否登录

    /**
     * Half of rgNear's measured width, set after the first layout pass. It is both the pointer's
     * width and the pointer's left margin on page 1, and it stays 0 until that layout runs.
     */
    private int halfWidth;

    /**
     * True while the pointer should track finger scrolling. selectPage clears it so a tab tap
     * moves the pointer in one jump, and the idle scroll state sets it back.
     */
    private boolean pointerFollowsScroll = true;

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.iv_left: //返回
                finish();
                break;
            case R.id.iv_add: //评论
                if (loggedIn) {
                    intent = new Intent(this, PostLiveActivity.class);
                    intent.putExtra("liveid", liveId);
                    intent.putExtra("theme", theme);
                    // Request code 2 is checked in onActivityResult, which also needs result code
                    // 2 before it refreshes the play fragment.
                    startActivityForResult(intent, 2);
                } else{
                    Utils.showLoginSnackBar(LiveRoomActivity.this);
                }
                break;
            case R.id.rb_n1: //第一页
                selectPage(0);
                break;
            case R.id.rb_n2: //第二页
                selectPage(1);
                break;
            case R.id.rb_n3://第三页
                selectPage(2);
                break;
            case R.id.iv_gratuity: //打赏
                if (loggedIn) {
                    intent = new Intent(this, WebViewActivity.class);
                    String path = "https://api.example" +
                            "/cctv/PurViewOrder/PlayTour?UserID="+userName+"&TeaID="+teachId+"&MID=1";
                    intent.putExtra("path", path);
                    intent.putExtra("title", "打赏");
                    startActivity(intent);
                }else{
                    Utils.showLoginSnackBar(LiveRoomActivity.this);
                }
                break;
            case R.id.iv_popu:
                if (livePopup == null) {
                    return;
                }
                // The popup opens at the icon's screen x, just below its bottom edge; an icon at
                // (900, 60) with height 48 gives (900, 108).
                int[] location = new int[2];
                View moreMenu = findViewById(R.id.iv_popu);
                if (moreMenu != null) {
                    moreMenu.getLocationOnScreen(location);
                }
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                // The window is dimmed to 0.7 before the popup shows, and onDismiss sets it back
                // to 1.0.
                layoutParams.alpha = 0.7f;
                getWindow().setAttributes(layoutParams);
                livePopup.showAtLocation(moreMenu, Gravity.NO_GRAVITY, location[0],
                        location[1] + moreMenu.getHeight());
                break;
            case R.id.iv_ranking:
                intent = new Intent(this, ZhResearchActivity.class);
                startActivity(intent);

                break;
            case R.id.iv_sfk:
                intent = new Intent(this, TeachPageActivity.class);
                intent.putExtra("teachid", teachId);
                intent.putExtra("jinPage",1);
                startActivity(intent);
                break;
        }
    }
    /**
     * 弹出菜单的点击事件
     */
    public void OnclickPopwindowListener(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.layoutSeclect1: //关注
                if (loggedIn) {
                    // A selected follow icon means the viewer already follows, so it passes mode 1
                    // (unfollow); otherwise it passes mode 0 (follow).
                    changeAttention(
                            livePopup.followIcon.isSelected()?1:0);//0代表关注 1代表取消关注
                } else {
                    Utils.showLoginSnackBar(LiveRoomActivity.this);
                    return;
                }
                break;
            case R.id.layoutSeclect2: //分享
                String shareUrl = "https://api.example" + "/cctv/Share/LiterLiveFrame?UserID="
                        + teachId + "&ThemeID=" + liveId;
                String title = teachName + "的直播室";
                Dialog dialog = ShareDialogs.createShareDialog(LiveRoomActivity.this, shareUrl, title, theme);
                dialog.show();
                break;
            case R.id.layoutClickzan: //点赞
                if (!loggedIn) {
                    Utils.showLoginSnackBar(this);
                    return;
                } else if (hasLiked) {
                    Utils.showToast(this, "不能取消点赞");
                } else {
                    likeLive();
                }
                break;
            case R.id.ll_dashang_page:
                intent = new Intent(this,RanKingRecordActivity.class);
                intent.putExtra("teachid",teachId);
                startActivity(intent);

                break;
            case R.id.ll_teach_page:
                if (loggedIn) {
                    intent = new Intent(this, TeachPageActivity.class);
                    intent.putExtra("teachid",teachId);
                    startActivity(intent);
                } else {
                    Utils.showLoginSnackBar(this);
                    return;
                }
                break;
        }
        if (livePopup != null) {
            livePopup.dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or there are no views to bind.
        setContentView(R.layout.item_live_room);
        Utils.setStatusBar(this);
        ButterKnife.bind(this);
        initData();
        initListeners();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Missing string extras come back null, and teachId is dereferenced below, so the
        // launching Intent must carry teachid.
        liveId = getIntent().getStringExtra("liveid");
        isLive = getIntent().getIntExtra("islive",-1);
        theme = getIntent().getStringExtra("theme");
        teachName = getIntent().getStringExtra("teachname");
        teachId = getIntent().getStringExtra("teachid");
        sendUrl = getIntent().getStringExtra("sendurl");
        chatUrl = getIntent().getStringExtra("chaturl");
        // An empty default is used when no user name is stored.
        userName = SPUtil.getString(this, "user_name", "");
        tUserName = SPUtil.getString(this,"t_user_name","");
        loggedIn = SPUtil.getBoolean(this, "user_logined", false);
        livePopup = new FollowZanPopup(this);
        livePopup.setOnDismissListener(this);
        livePopup.setFollowed(false);
        livePopup.setZanCount(false, 0);
        // When the viewer is the teacher under either stored name, the follow item and the reward
        // icon are hidden.
        if (teachId.equals(userName) || teachId.equals(tUserName)){
            //不显示关注
            livePopup.selectLayout.setVisibility(View.GONE);
            ivGratuity.setVisibility(View.GONE);
        }else {
            livePopup.selectLayout.setVisibility(View.VISIBLE);
            ivGratuity.setVisibility(View.VISIBLE);
        }

        // && binds tighter than ||, so ivAdd shows only when the viewer is the teacher and isLive
        // is 0. A teacher with isLive 1 gets it hidden.
        if (!teachId.equals(userName) && !teachId.equals(tUserName) || isLive!=0)
        ivAdd.setVisibility(View.GONE);
        else
            ivAdd.setVisibility(View.VISIBLE);



        // A null or empty teachName leaves the layout's title text unchanged.
        if (!TextUtils.isEmpty(teachName))tvTitle.setText(teachName+"直播室");

        LiveRoomPlayFragment fragment = LiveRoomPlayFragment.newInstance();
        LiveRoomInteractFragment fragment1 = LiveRoomInteractFragment.newInstance();
        fragments.add(fragment);
        fragments.add(fragment1);


        //更新关注
        checkAttention();
        //增加在线人数
        addPartCount();

        // Together with the two calls above, this sends its request at once. Volley delivers the
        // replies on the main thread in whatever order they arrive.
        checkThemeClick();


    }


    /**
     * 初始化监听器
     */
    private void initListeners(){
        ivLeft.setOnClickListener(this);
        ivAdd.setOnClickListener(this);


        rbN1.setOnClickListener(this);
        rbN2.setOnClickListener(this);

        ivGratuity.setOnClickListener(this);
        ivPopu.setOnClickListener(this);
        ivRanking.setOnClickListener(this);

        ivSfk.setOnClickListener(this);
        // Only registers a layout listener here; the pointer gets its width later, after rgNear is
        // measured.
        initPointer();
        rbN1.toggle();
        vpNear.addOnPageChangeListener(new PageChangeListener());
        // The adapter takes the list that initData filled, so initData has to run first.
        MyFragmentPgAdapter adapter = new MyFragmentPgAdapter(getSupportFragmentManager(), fragments);
        vpNear.setAdapter(adapter);
        vpNear.setOffscreenPageLimit(3);
    }

    private void initPointer() {
        // The group's width is known only after layout, so the listener runs on the first global
        // layout and removes itself so it runs once. A group 720 px wide gives a pointer 360 px
        // wide.
        rgNear.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int measuredWidth = rgNear.getMeasuredWidth();
                halfWidth = measuredWidth / 2;

                rgNear.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                params.width = halfWidth;
                rbtPointer.setLayoutParams(params);

            }
        });
    }

    /**
     * Records the last selected page and copies it into currentPage only once scrolling settles.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        int selectedPosition = 0;

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // 此时处于没有滑动状态
                    currentPage = selectedPosition;
                    pointerFollowsScroll = true;
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // 此时处于正在滚动状态，position:当前页面,及你点击滑动的页面, offset:当前页面偏移的百分比,
            // offsetPixels:当前页面偏移的像素位置
            if (pointerFollowsScroll) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                // This is true whenever position is 0, so the margin follows the swipe between
                // pages 0 and 1. With offset 0.5 and halfWidth 360 the margin is 180; for position
                // 1 the margin is left as it is.
                if (currentPage == 0 && position == 0 || currentPage == 1 && position == 0) {
                    params.leftMargin = (int) (positionOffset * halfWidth);
                }
                rbtPointer.setLayoutParams(params);
            }

        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // Keeps the radio buttons in step with swipes, and hides the soft keyboard when the
            // user returns to page 0.
            if (position == 0) {
                rbN1.toggle();
                Utils.hideSoftInputView(LiveRoomActivity.this);
            } else if (position == 1) {
                rbN2.toggle();
            }
            // After a tab tap the pointer jumps straight to margin 0 or halfWidth instead of
            // tracking the scroll.
            if (!pointerFollowsScroll) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rbtPointer.getLayoutParams();
                if (position == 0) {
                    params.leftMargin = 0;
                } else if (position == 1) {
                    params.leftMargin = halfWidth;
                }
                rbtPointer.setLayoutParams(params);
            }
        }
    }

    /**
     * The last settled page, updated only in the idle scroll state.
     */
    private int currentPage = 0;

    /**
     * The flag is cleared before setCurrentItem so that scroll callbacks from the programmatic
     * change do not move the pointer, and onPageSelected places it instead.
     */
    private void selectPage(int i) {
        pointerFollowsScroll = false;
        vpNear.setCurrentItem(i);
    }

    /**
     * 弹出菜单dismiss了之后，还原UI亮度
     */
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
    }
    private void refreshPlayFragment() {
        // Relies on the play fragment being first in the fragment manager's list; the cast to
        // LiveRoomPlayFragment needs that order.
        LiveRoomPlayFragment playFragment = (LiveRoomPlayFragment)getSupportFragmentManager().getFragments().get(0);
        playFragment.reloadWeb();
    }

    /**
     * 关注或取消关注
     */
    private void changeAttention(final int mode) {
        // Mode 0 uses the add endpoint and mode 1 the delete endpoint, both with the viewer and
        // the teacher as query values.
        String sufUrl = "https://api.example/cctv/AppInterface/addAttentions?" +
                "UserID="+userName+"&AttentionUserID="+teachId;
        if (mode == 1){
            sufUrl = "https://api.example/cctv/AppInterface/DelAttentions?" +
                    "UserID="+userName+"&AttentionUserID="+teachId;
        }
        StringRequest request = new StringRequest(sufUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply of "1" counts as success; on success the popup's follow state flips and
                // is_change is stored as true.
                if (mode == 0){
                    if ("1".equals(response)) {
                        livePopup.setFollowed(true);
                        Utils.showCenterToast(LiveRoomActivity.this, "关注成功！");
                        SPUtil.put(LiveRoomActivity.this,"is_change",true);
                    } else {
                        Utils.showCenterToast(LiveRoomActivity.this, "取消关注失败！");
                    }
                }else {
                    if ("1".equals(response)) {
                        livePopup.setFollowed(false);
                        Utils.showCenterToast(LiveRoomActivity.this, "取消关注成功！");
                        SPUtil.put(LiveRoomActivity.this,"is_change",true);
                    } else {
                        Utils.showCenterToast(LiveRoomActivity.this, "取消关注失败！");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only a toast shows, and the popup's follow state stays as it
                // was.
                Utils.showTopToast(LiveRoomActivity.this, "网络加载失败！");
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    /**
     * 刷新直播间在线的人数
     */
    private void addPartCount() {
        // Both callbacks are empty, so the reply and any error are ignored.
        String url = "https://api.example/cctv/LiterLive/AddPartCount?UserID=" + userName + "&ThemeID=" + liveId;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    /**
     * 检查是否关注
     */
    private void checkAttention() {
        // final, so the callbacks can use the URL as the cache key.
        final String url = "https://api.example" + "/cctv/AppInterface/ExistsAttention?" +
                "UserID="+userName+"&AttentionUserID="+teachId;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Any reply other than "0" counts as followed; the raw reply is then cached under
                // the URL.
                if (response.equals("0")) {
                    livePopup.setFollowed(false);
                } else {
                    livePopup.setFollowed(true);
                }
                CacheUtil.saveCacheInfo(LiveRoomActivity.this,url,response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(LiveRoomActivity.this, "访问服务异常", Toast.LENGTH_SHORT).show();
                // On error the cached reply for the same URL is used, and a missing or empty cache
                // leaves the popup state unchanged.
                String cacheInfo = CacheUtil.readCacheInfo(LiveRoomActivity.this, url);
                if (!TextUtils.isEmpty(cacheInfo)){
                    if (cacheInfo.equals("0")) {
                        livePopup.setFollowed(false);
                    } else {
                        livePopup.setFollowed(true);
                    }
                }
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }


    /**
     * 是否已点赞
     */
    private boolean hasLiked = false;

    private void checkThemeClick() {

        String url = "https://api.example" + "/cctv/LiterLive/ExistsThemeClick?" +
                "UserID="+userName+"&ThemeID="+liveId;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {

            @Override

            public void onResponse(String response) {
                // A non-empty reply is parsed as ClickInfo JSON: Flag "0" means not liked, and
                // ClockCount is parsed as the like count. Empty replies and errors change nothing.
                if (!TextUtils.isEmpty(response)) {
                    ClickInfo info = new Gson().fromJson(response, ClickInfo.class);
                    hasLiked = info.Flag.equals("0") ? false : true;
                    livePopup.setZanCount(hasLiked, Integer.parseInt(info.ClockCount));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    private void likeLive() {
        String url = "https://api.example/cctv/AppInterface/addClickLike?" +
                "UserID="+userName+"&ContentID="+liveId+"&ContentType=5";
        StringRequest request = new StringRequest(
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply body is read as the new like count, so "12" shows 12 with the liked
                // state.
                livePopup.setZanCount(true, Integer.parseInt(response));
                hasLiked = true;
                Utils.showToast(LiveRoomActivity.this, "点赞成功");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showToast(LiveRoomActivity.this, "点赞失败，请稍后再试。");
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground. It also runs right after onCreate,
        // which already checked, so the first start sends this request twice.
        checkAttention();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 2 before the play fragment reloads.
        if (requestCode == 2 && resultCode == 2){
            Toast.makeText(this, "发表成功", Toast.LENGTH_SHORT).show();
            refreshPlayFragment();
        }
    }
}
