/*
 * Shows a lesson's live stream in a WebView above three tab fragments (LiveChatFragment,
 * LiveintrodFragment, LiveSilkbagFragment) that share one container, plus a like button tied to
 * the lesson's teacher. onCreate runs initLiveWebView first because it reads lessonData from the
 * serializable data extra. initFragments, checkLikeStatus and the like request all use that
 * lessonData, and initFragments also loads the userName those requests send. The selected tab
 * index survives recreation through the saved state, and on recreation the fragments are found
 * again by tag rather than rebuilt.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.jaeger.library.StatusBarUtil;
import com.altetro.wealth.R;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.LiveClickCountInfo;
import com.altetro.wealth.bean.PrivLessonInfo;
import com.altetro.wealth.dialog.LoadingDialog;
import com.altetro.wealth.fragment.LiveChatFragment;
import com.altetro.wealth.fragment.LiveSilkbagFragment;
import com.altetro.wealth.fragment.LiveintrodFragment;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 已废弃
 */

@Deprecated
public class VioderPrivateActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.ll_live_zan)
    LinearLayout llLiveZan;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.v_v1)
    View vV1;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.v_v2)
    View vV2;
    @BindView(R.id.tv_silk)
    TextView tvSilk;
    @BindView(R.id.v_v3)
    View vV3;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.fl_live)
    FrameLayout flLive;
    @BindView(R.id.fl_live_web)
    FrameLayout flLiveWeb;

    @BindView(R.id.iv_live_zan)
    ImageView ivLiveZan;
    @BindView(R.id.tv_live_zan_count)
    TextView tvLiveZanCount;

    private PrivLessonInfo.Data lessonData;
    private LiveClickCountInfo clickInfo;
    private String userName;

    /**
     * Indexes 0, 1 and 2 line up with fragmentTags, the three tab labels and their underline
     * views.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] fragmentTags = new String[]{"live_frag1", "live_frag2", "live_frag3"};
    /**
     * Index of the fragment currently shown. It is restored from saved state before initFragments
     * reads it.
     */
    private int currentTab = 0;

    /**
     * Does nothing when target is already shown. Otherwise it adds the target fragment under its
     * tag the first time it is needed, then hides the current fragment and shows the target in one
     * transaction. Example: the first tap from tab 0 to tab 2 adds the silk bag fragment as
     * live_frag3, hides chat and shows it.
     */
    private void switchTab(int target) {
        if (currentTab != target) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment targetFragment = fragments.get(target);
            if (!targetFragment.isAdded()) {
                ft.add(R.id.fl_live, targetFragment, fragmentTags[target]);
            }
            ft.hide(fragments.get(currentTab));
            ft.show(targetFragment);
            ft.commit();
            currentTab = target;
        }
    }


    private void initFragments(boolean firstCreate) {
        userName = SPUtil.getString(this, "user_name", "");
        int role = SPUtil.getInt(this, "user_role");
        boolean ulogined = SPUtil.getBoolean(this, "user_logined", false);
        // On first creation all three fragments are built, but only the chat fragment is added.
        // switchTab adds the other two when they are first selected.
        if (firstCreate) {
            LiveChatFragment chatFragment = LiveChatFragment.newInstance("", lessonData);
            LiveintrodFragment introdFragment = LiveintrodFragment.newInstance(lessonData);
            LiveSilkbagFragment silkFragment = LiveSilkbagFragment.newInstance("", lessonData.TeaID);

            fragments.add(chatFragment);
            fragments.add(introdFragment);
            fragments.add(silkFragment);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fl_live, fragments.get(0), fragmentTags[0]);
            ft.commit();
        } else {
            // After recreation the manager restores the fragments that were added, so they are
            // looked up by tag. The intro and silk bag fragments are rebuilt only if they were
            // never added before recreation.
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Fragment chatFrag = supportFragmentManager.findFragmentByTag(fragmentTags[0]);
            Fragment introdFrag = supportFragmentManager.findFragmentByTag(fragmentTags[1]);
            Fragment silkFrag = supportFragmentManager.findFragmentByTag(fragmentTags[2]);
            if (introdFrag == null) introdFrag = LiveintrodFragment.newInstance(lessonData);
            if (silkFrag == null) silkFrag = LiveSilkbagFragment.newInstance("", lessonData.TeaID);
            fragments.add(chatFrag);
            fragments.add(introdFrag);
            fragments.add(silkFrag);
        }
        // Highlights the label and underline of currentTab, which may be a restored index rather
        // than 0.
        resetTabState();
        TextView[] tabs = {tvChat, tvDesc, tvSilk};
        View[] lines = {vV1, vV2, vV3};
        tabs[currentTab].setSelected(true);
        lines[currentTab].setVisibility(View.VISIBLE);
    }

    private void resetTabState() {
        vV1.setVisibility(View.GONE);
        tvChat.setSelected(false);
        vV2.setVisibility(View.GONE);
        tvDesc.setSelected(false);
        vV3.setVisibility(View.GONE);
        tvSilk.setSelected(false);
    }

    private void initLiveWebView() {
        // An alpha of 90 out of 255 makes the like button's background mostly transparent.
        llLiveZan.getBackground().setAlpha(90);

        Intent intent = getIntent();
        lessonData = (PrivLessonInfo.Data) intent.getSerializableExtra("data");
        FragmentManager supportFragmentManager = getSupportFragmentManager();

        final LoadingDialog loadingDialog = LoadingDialog.newInstance();
        loadingDialog.show(supportFragmentManager, "bdf_private_web");
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT > 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setBlockNetworkImage(false);
        webview.loadUrl(lessonData.LiveUrl);
        // An empty stream address leaves nothing to wait for, so the dialog is closed at once.
        if (TextUtils.isEmpty(lessonData.LiveUrl)) {
            loadingDialog.dismiss();
        }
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
                // This client captures the dialog, so any finished page closes it.
                loadingDialog.dismiss();
            }
        });
        webview.setWebChromeClient(new WebChromeClient());
        // Consumes only move events, so dragging cannot scroll the page while taps still reach it.
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 屏蔽网页内的滑动
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
    }

    /**
     * Asks whether this user has liked the teacher and parses the reply as LiveClickCountInfo. A
     * flag of 0 leaves the like icon unselected, any other flag selects it, and the count is shown
     * as 赞(n). An empty reply changes only clickability.
     */
    private void checkLikeStatus() {
        ivLiveZan.setClickable(false);
        String url = "https://portal.example/cctv/AppInterface/ExistsUserClick?UserID=" + userName + "&TeaID=" + lessonData.TeaID;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ivLiveZan.setClickable(true);
                if (!TextUtils.isEmpty(response)){
                    clickInfo = new Gson().fromJson(response.toString(), LiveClickCountInfo.class);

                    if (clickInfo.flag.equals("0")) {
                        ivLiveZan.setSelected(false);
                    } else {
                        ivLiveZan.setSelected(true);
                    }
                    tvLiveZanCount.setText("赞(" + clickInfo.ClickCount + ")");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the icon is marked selected, which also stops the like container from
                // sending a like request.
                ivLiveZan.setSelected(true);
                Utils.showToast(VioderPrivateActivity.this, "网络繁忙，请稍后再试。");
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    private void setClickListeners() {
        tvChat.setOnClickListener(this);
        tvDesc.setOnClickListener(this);
        tvSilk.setOnClickListener(this);
        ivdLeft.setOnClickListener(this);
        llLiveZan.setOnClickListener(this);
    }

    /**
     * Posts a like for the teacher. A reply of exactly 1 marks the icon liked and shows the last
     * fetched count plus one, so 41 becomes 赞(42). Any other reply, or a network error, shows a
     * failure toast.
     */
    private void onClick() {
        String url = "https://portal.example/cctv/AppInterface/TeacherClickLike?UserID=" + userName + "&TeacherID=" + lessonData.TeaID;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.equals("1")){
                    ivLiveZan.setSelected(true);
                    if (clickInfo != null) {
                        int clickCount = clickInfo.ClickCount + 1;
                        tvLiveZanCount.setText("赞(" + clickCount + ")");
                    }
                }else {
                    Utils.showTopToast(VioderPrivateActivity.this, "点赞失败，请检查网络。");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(VioderPrivateActivity.this, "点赞失败，请检查网络。");
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    /**
     * Back both finishes the activity and tears down the WebView right away, which stops the
     * stream at once.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        webview.destroy();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivd_left:
                finish();
                break;
            case R.id.ll_live_zan:
                // A selected icon, whether from a like or from a failed status check, blocks a new
                // request.
                if (!ivLiveZan.isSelected()) onClick();
                break;
            case R.id.tv_chat:
                // Each tab case clears all highlights, marks its own label and underline, then
                // switches fragments.
                resetTabState();
                tvChat.setSelected(true);
                vV1.setVisibility(View.VISIBLE);
                switchTab(0);

                break;
            case R.id.tv_desc:
                resetTabState();
                tvDesc.setSelected(true);
                vV2.setVisibility(View.VISIBLE);
                switchTab(1);
                break;
            case R.id.tv_silk:
                resetTabState();
                tvSilk.setSelected(true);
                vV3.setVisibility(View.VISIBLE);
                switchTab(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vioder_private);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#393939"), 0);
        // A null bundle means a first start. Otherwise the saved tab index is read before
        // initFragments uses it.
        boolean firstCreate = savedInstanceState == null;
        if (!firstCreate) currentTab = savedInstanceState.getInt("current_tab", 0);
        initLiveWebView();
        initFragments(firstCreate);

        setClickListeners();
        // Runs after initFragments, which sets the userName this request sends.
        checkLikeStatus();

        ivLiveZan.setClickable(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back.
        outState.putInt("current_tab", currentTab);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webview.destroy();
    }
}
