/*
 * Plays a past live session in a WebView, with two fragment tabs and a like button beside it. The
 * ToReviewInfo.Data passed as the "data" extra drives it all. initWebView reads it and loads its
 * LiveUrl, initFragments builds teacher info from it, and the like requests send its UserID along
 * with the user name read from SPUtil. onCreate must keep this order, because reviewData and
 * userName stay null until those two methods run. Tabs switch by hiding and showing fragments, not
 * by replacing them.
 */
package com.altetro.wealth.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.altetro.wealth.R;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.LiveClickCountInfo;
import com.altetro.wealth.bean.PrivLessonInfo;
import com.altetro.wealth.bean.ToReviewInfo;
import com.altetro.wealth.dialog.LoadingDialog;
import com.altetro.wealth.fragment.LiveSilkbagFragment;
import com.altetro.wealth.fragment.LiveintrodFragment;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 投顾直播往期回顾
 */
public class LiveReviewinfoActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.fl_live)
    FrameLayout flLive;

    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.ivd_left)
    ImageView ivdLeft;

    @BindView(R.id.iv_live_zan)
    ImageView ivLiveZan;

    @BindView(R.id.tv_live_zan_count)
    TextView tvLiveZanCount;

    @BindView(R.id.ll_live_zan)
    LinearLayout llLiveZan;

    @BindView(R.id.fl_live_web)
    FrameLayout flLiveWeb;

    @BindView(R.id.tv_chat)
    TextView tvChat;

    @BindView(R.id.v_v1)
    View vV1;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.v_v2)
    View vV2;

    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;

    /**
     * Last like status from the server; null until checkLikeStatus succeeds, and while it is null
     * sendLike leaves the count label alone.
     */
    private LiveClickCountInfo clickCountInfo;

    /**
     * Set from the Intent in initWebView; every later method reads it.
     */
    private ToReviewInfo.Data reviewData;

    /**
     * Index 0 holds the LiveintrodFragment and index 1 the LiveSilkbagFragment, in the same order
     * as fragmentTags.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Index of the visible fragment; 0 on a fresh launch, since only the first fragment is
     * committed then.
     */
    private int currentIndex = 0;

    private String userName;

    /**
     * The tags let a restored activity find the fragments that the FragmentManager re-added.
     */
    private String[] fragmentTags = {"live_frag1", "live_frag2"};

    /**
     * Does nothing when the index is already current. Otherwise it adds the target under its tag
     * the first time, hides the current fragment and shows the target in one transaction. Example:
     * on a fresh launch, tapping the second tab adds it as live_frag2 and hides fragment 0; later
     * switches only hide and show.
     */
    private void switchFragment(int index) {
        if (currentIndex != index) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment to = fragments.get(index);
            if (!to.isAdded()) {
                transaction.add(R.id.fl_live, to, fragmentTags[index]);
            }
            transaction.hide(fragments.get(currentIndex));
            transaction.show(to);
            transaction.commit();
            currentIndex = index;
        }
    }

    private void initFragments(boolean isRecreate) {
        userName = SPUtil.getString(LiveReviewinfoActivity.this, "user_name", "");
        SPUtil.getInt(LiveReviewinfoActivity.this, "user_role");
        SPUtil.getBoolean(LiveReviewinfoActivity.this, "user_logined", false);

        PrivLessonInfo.Data teachInfoData = new PrivLessonInfo.Data();
        teachInfoData.TeaID = reviewData.UserID;
        teachInfoData.PLID = reviewData.PLID;
        teachInfoData.TrueName = reviewData.TrueName;
        teachInfoData.UserImage = reviewData.UserImage;

        // Fresh launch: both fragments are built, but only the first is committed; the second is
        // added by switchFragment.
        if (isRecreate) {
            Fragment frag1 = LiveintrodFragment.newInstance(teachInfoData);
            Fragment frag2 = LiveSilkbagFragment.newInstance("", reviewData.UserID);

            fragments.add(frag1);
            fragments.add(frag2);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_live, fragments.get(0), fragmentTags[0]);
            transaction.commit();
        } else {
            // After restore, the fragments are found by tag. The second is created only if it was
            // never added, and currentIndex becomes 1 if it was left visible.
            FragmentManager fm = getSupportFragmentManager();
            Fragment frag1 = fm.findFragmentByTag(fragmentTags[0]);
            Fragment frag2 = fm.findFragmentByTag(fragmentTags[1]);
            if (frag2 == null) {
                frag2 = LiveSilkbagFragment.newInstance("", reviewData.UserID);
            } else if (!frag2.isHidden()) {
                currentIndex = 1;
            }
            fragments.add(frag1);
            fragments.add(frag2);
        }

        // Highlights the first tab and its indicator.
        resetTabs();

        tvChat.setSelected(true);
        vV1.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the selection and indicator of both tabs; callers then highlight one.
     */
    private void resetTabs() {
        vV1.setVisibility(View.GONE);
        tvChat.setSelected(false);

        vV2.setVisibility(View.GONE);
        tvDesc.setSelected(false);
    }

    private void initWebView() {
        // Alpha 90 of 255 makes the like bar's background mostly transparent; while the bar is
        // gone it receives no clicks.
        llLiveZan.getBackground().setAlpha(90);
        llLiveZan.setVisibility(View.GONE);

        // The caller must pass a ToReviewInfo.Data under the "data" key.
        reviewData = (ToReviewInfo.Data) getIntent().getSerializableExtra("data");

        FragmentManager fm = getSupportFragmentManager();
        LoadingDialog loadingDialog = LoadingDialog.newInstance();
        // The dialog stays up until a page finishes loading, or is closed straight away below when
        // the URL is empty.
        loadingDialog.show(fm, "bdf_private_web");

        WebSettings setting = webview.getSettings();
        setting.setJavaScriptEnabled(true);
        // Above API 21, HTTP resources are allowed to load inside HTTPS pages.
        if (Build.VERSION.SDK_INT > 21) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        setting.setBlockNetworkImage(false);
        webview.loadUrl(reviewData.LiveUrl);

        //地址为空时直接关闭加载框
        if (TextUtils.isEmpty(reviewData.LiveUrl)) {
            loadingDialog.dismiss();
        }

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingDialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page follows is loaded in this same WebView instead of being
                // handed to another app.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webview.setWebChromeClient(new WebChromeClient());

        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true only for ACTION_MOVE consumes drag events so the page does not
                // scroll; taps still reach the WebView.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_review_info);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);
        // isRecreate is true on a fresh launch with no saved state and false when the system
        // restores the activity.
        boolean isRecreate = savedInstanceState == null;//进行activity是否重建的判断

        // Must run first: it sets reviewData, which initFragments and checkLikeStatus read, and
        // initFragments in turn sets userName for the like URLs.
        initWebView();

        initFragments(isRecreate);

        initListeners();

        checkLikeStatus();
        ivLiveZan.setClickable(true);
    }

    private void checkLikeStatus() {
        // Disabled until the status answer arrives, so a like is not sent on an unknown state.
        ivLiveZan.setClickable(false);
        String url = "https://app.example/cctv/AppInterface/ExistsUserClick"
                + "?UserID=" + userName +
                "&TeaID=" + reviewData.UserID;
        StringRequest stringRequest = new StringRequest(
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ivLiveZan.setClickable(true);
                        if (!TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            clickCountInfo = gson.fromJson(response.toString(), LiveClickCountInfo.class);
                            // A flag of "0" leaves the button unselected, so a like can be sent;
                            // any other flag marks it selected, which blocks sendLike. Example:
                            // flag "1" with ClickCount 12 marks the button selected and shows 12
                            // in the count label.
                            if (clickCountInfo.flag.equals("0")) {
                                ivLiveZan.setSelected(false);
                            } else {
                                ivLiveZan.setSelected(true);
                            }

                            tvLiveZanCount.setText("赞" + "(" + clickCountInfo.ClickCount + ")");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After a failure the button is marked selected, so onClick sends no like while
                // the activity stays open.
                ivLiveZan.setSelected(true);
                Utils.showToast(LiveReviewinfoActivity.this, "网络繁忙，请稍后再试。");
            }
        }
        );

        VolleyQueueHolder.getRequestQueue(LiveReviewinfoActivity.this).add(stringRequest);
    }

    private void initListeners() {
        tvChat.setOnClickListener(this);
        tvDesc.setOnClickListener(this);
        ivdLeft.setOnClickListener(this);
        llLiveZan.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivd_left:
                finish();
                break;
            case R.id.ll_live_zan:
                // A selected button means the user already liked, or the status check failed, so
                // no request is sent.
                if (!ivLiveZan.isSelected()) {
                    sendLike();
                }
                break;
            case R.id.tv_chat:
                resetTabs();
                tvChat.setSelected(true);
                vV1.setVisibility(View.VISIBLE);
                switchFragment(0);
                break;
            case R.id.tv_desc:
                resetTabs();
                tvDesc.setSelected(true);
                vV2.setVisibility(View.VISIBLE);
                switchFragment(1);
                break;
            default:
                break;
        }
    }

    /**
     * The server answers exactly "1" on success. Example: with a stored ClickCount of 12 the label
     * shows 13, while clickCountInfo itself keeps 12.
     */
    private void sendLike() {
        String url = "https://app.example/cctv/AppInterface/TeacherClickLike"
                + "?UserID=" + userName +
                "&TeacherID=" + reviewData.UserID;
        StringRequest stringRequest = new StringRequest(
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response.equals("1")) {
                            ivLiveZan.setSelected(true);
                            if (clickCountInfo != null) {
                                int newCount = clickCountInfo.ClickCount + 1;
                                tvLiveZanCount.setText("赞" + "(" + newCount + ")");
                            }
                        } else {
                            Utils.showTopToast(LiveReviewinfoActivity.this, "点赞失败，请检查网络。");
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(LiveReviewinfoActivity.this, "点赞失败，请检查网络。");
            }
        }
        );

        VolleyQueueHolder.getRequestQueue(LiveReviewinfoActivity.this).add(stringRequest);
    }
}
