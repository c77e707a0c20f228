/*
 * Hosts a live session: a WebView shows the page named by the Intent's "path" extra, a chat
 * fragment fills fl_live, and the bottom actions open a like dialog, a question dialog or the
 * share sheet. onCreate binds the views and then runs initWebView, which reads the course and live
 * ids from the Intent. It then runs initFragments, which reads the stored user name, role and
 * login flag and creates or reattaches the chat fragment for that course. onClick uses those
 * stored values: the like and question actions need the login flag and show a login snackbar
 * without it, and share builds its link from the role and user name.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.altetro.wealth.R;
import com.altetro.wealth.dialog.LoadingDialog;
import com.altetro.wealth.view.ServiceDialogFragment;
import com.altetro.wealth.dialog.TeacherPlayDialog;
import com.altetro.wealth.fragment.LiveChatFragment;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.ShareUtil;
import com.altetro.wealth.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播厅页面 —— 废弃
 */
@Deprecated
public class LiveHallActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.fl_live_web)
    FrameLayout flLiveWeb;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.fl_live)
    FrameLayout flLive;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.tv_live_zan)
    TextView tvLiveZan;
    @BindView(R.id.tv_live_ques)
    TextView tvLiveQues;

    /**
     * Both come from Intent extras in initWebView; courseId goes to the chat fragment and liveId
     * to the like dialog.
     */
    private String liveId, courseId;
    // 用户信息
    private String userName;
    private int roleId;
    // fragment 标识
    private String[] fragmentTags = {"live_frag1", "live_frag2"};
    /**
     * Holds the chat fragment at index 0, whether it was newly created or recovered after
     * recreation.
     */
    private List<Fragment> fragments = new ArrayList<>();

    // 判断是否登录
    private boolean loggedIn;

    //初始化fragment
    private void initFragments(boolean firstCreate) {
        // 有无登录
        userName = SPUtil.getString(LiveHallActivity.this, "user_name", "");
        roleId = SPUtil.getInt(LiveHallActivity.this, "user_role");
        loggedIn = SPUtil.getBoolean(this, "user_logined", false);

        // On a fresh start the chat fragment is created and added under its tag. After recreation
        // the FragmentManager has already restored it, so it is looked up by the same tag instead
        // of being added a second time.
        if (firstCreate) {
            Fragment ft1 = LiveChatFragment.newInstance(courseId, null);
            fragments.add(ft1);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_live, fragments.get(0), fragmentTags[0]);
            transaction.commit();

        } else {
            Fragment oldfragment = getSupportFragmentManager().findFragmentByTag(fragmentTags[0]);
            fragments.add(oldfragment);
        }

        // 默认打开聊天
        tvChat.setSelected(true);
    }

    private void initWebView() {
        Intent intent = getIntent();
        String mUrl = intent.getStringExtra("path");
        // 课程 id
        courseId = intent.getStringExtra("cid");
        // 直播 id
        liveId = intent.getStringExtra("liveid");

        //显示等待的dialog
        FragmentManager fm = getSupportFragmentManager();
        LoadingDialog loadingDialog = LoadingDialog.newInstance();
        // Shown before loading starts and closed from onPageFinished below.
        loadingDialog.show(fm, "bdf_live_web");

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);// 设置支持Js
        // The mixed-content setting is applied only above API 21, that is, from API 22 on.
        if (Build.VERSION.SDK_INT > 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webview.loadUrl(mUrl);


        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //关闭dialog
                loadingDialog.dismiss();
            }
        });
        webview.setWebChromeClient(new WebChromeClient());

        // 拦截滑动事件
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes only move events, so dragging cannot scroll the page
                // while taps and other actions still reach it.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

    }

    /**
     * 给view增加点击事件
     */
    private void bindListeners() {
        tvLiveZan.setOnClickListener(this);
        tvLiveQues.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        ivdLeft.setOnClickListener(this);
        ivShare.setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        // The WebView is destroyed after the default back handling; the left button in onClick
        // runs the same destroy-then-finish pair.
        super.onBackPressed();
        webview.destroy();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_hall);
        // 改变状态栏颜色
        StatusBarUtil.setColor(this, Color.parseColor("#393939"), 0);
        ButterKnife.bind(this);
        // A null bundle marks a first launch, which tells initFragments whether to add a new chat
        // fragment or reuse the restored one.
        boolean firstCreate = savedInstanceState == null;
        // Must run before initFragments, which passes the courseId read here into the chat
        // fragment.
        initWebView();
        initFragments(firstCreate);
        bindListeners();

    }

    @Override
    public void onClick(View v) {
        FragmentTransaction transaction = null;
        DialogFragment fragment = null;
        String tag = null;
        switch (v.getId()) {
            case R.id.iv_share: // 分享
                // The share link carries roleId and userName as read in initFragments.
                ShareUtil.showShare(this, "星辰老师正在直播...","直播中.","https://www.example/cctv/Share/LiveSP?RoleID="+roleId+"&UserID="+userName);
                break;
            case R.id.tv_live_zan: // 直播点赞
                // loggedIn is read only in initFragments during onCreate, so a login made while
                // this screen is open takes effect only after the activity is created again.
                if (loggedIn) {
                    transaction = getSupportFragmentManager().beginTransaction();
                    // The dialog fragment is added with a tag and no container, so it shows as its
                    // own dialog rather than inside a layout.
                    fragment = TeacherPlayDialog.newInstance(liveId);
                    tag = "play_zan";
                    transaction.add(fragment, tag);
                    transaction.commit();
                } else {
                    Utils.showLoginSnackBar(this);
                }

                break;
            case R.id.tv_live_ques: // 直播提问
                if (loggedIn) {
                    transaction = getSupportFragmentManager().beginTransaction();
                    fragment = ServiceDialogFragment.newInstance();
                    tag = "service_dialog";
                    transaction.add(fragment, tag);
                    transaction.commit();
                } else {
                    Utils.showLoginSnackBar(this);
                }
                break;

            case R.id.ivd_left:
                webview.destroy();
                finish();
                break;
        }


    }
}
