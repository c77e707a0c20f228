/*
 * Shows one research report in a WebView and lets the user like, collect or share it. onCreate
 * reads the tip id, tag, title and content from the Intent, and the user name from stored
 * settings, into fields; every URL built later reuses them. The like and collect buttons change
 * their selected state only when the server call succeeds, and each success is also recorded in
 * zanChanged or collectChanged. finish turns those two flags into the result code.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.dialog.ShareDialogs;
import com.altetro.wealth.listener.ResultCallback;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.ZanUtil;

/**
 * 智汇研报详情网页，可点赞、收藏、分享。返回时结果码告知列表哪些状态变了：
 * 12 点赞，13 收藏，15 两者都有
 */
public class ZhResDetailWebActivity extends AppCompatActivity implements View.OnClickListener {

    private String tipId;
    private String title;
    private String content;
    private String tag;
    private String userName;
    private TextView tvZan;
    private TextView tvCollect;
    /**
     * Flips on each successful like toggle, so liking and then unliking leaves it false again.
     */
    private boolean zanChanged;
    /**
     * Only ever set to true, since this screen can add a collection but has no path that removes
     * one.
     */
    private boolean collectChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        Utils.setStatusBar(this);
        tipId = getIntent().getStringExtra("tipId");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        tag = getIntent().getStringExtra("tag");
        // Falls back to an empty string when no name is stored; the value is placed as is into
        // every URL below.
        userName = SPUtil.getString(this, "user_name", "");

        ((TextView) findViewById(R.id.tv_title)).setText("智汇研报");
        TextView tvShare = findViewById(R.id.tv_web_right);
        tvShare.setText("分享");
        tvShare.setOnClickListener(this);
        findViewById(R.id.ivd_left).setOnClickListener(this);
        // The bottom bar holding the like and collect buttons is set visible here, since the web
        // layout is shared.
        findViewById(R.id.ll_web_bottom).setVisibility(View.VISIBLE);
        tvZan = findViewById(R.id.tv_web_btn_one);
        tvCollect = findViewById(R.id.tv_web_btn_two);
        tvZan.setText("点赞");
        tvCollect.setText("收藏");
        tvZan.setOnClickListener(this);
        tvCollect.setOnClickListener(this);

        WebView webview = findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // a browser.
        webview.setWebViewClient(new WebViewClient());
        // The three values are concatenated straight into the query, so a missing extra appears as
        // the text null.
        webview.loadUrl("https://portal.example/cctv/CommDotCircle/WisdomDetailForAPP?Tags=" + tag + "&userid=" + userName + "&htid=" + tipId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_web_right:
                // Same three parameters as the page loaded in onCreate, but pointed at the share
                // variant of the page.
                String url = "https://portal.example/cctv/CommDotCircle/WisdomDetailForAPPShare?Tags=" + tag + "&userid=" + userName + "&htid=" + tipId;
                ShareDialogs.createShareDialog(this, url, title, content).show();
                break;
            case R.id.tv_web_btn_one:
                // The current selected state is read before the callback flips it, so the helper
                // receives the state from before the tap.
                ZanUtil.toClickZan(this, tipId, "", tvZan.isSelected(), new ResultCallback() {
                    @Override
                    public void onSucceed() {
                        // Toggling happens only on success, so a failed request leaves the button
                        // text and zanChanged as they were.
                        tvZan.setSelected(!tvZan.isSelected());
                        tvZan.setText(tvZan.isSelected() ? "已赞" : "点赞");
                        zanChanged = !zanChanged;
                    }

                    @Override
                    public void onFailed(String failTip) {
                        Utils.showTopToast(ZhResDetailWebActivity.this, failTip);
                    }
                });
                break;
            case R.id.tv_web_btn_two:
                // Once the button is selected, taps do nothing.
                if (!tvCollect.isSelected()) addCollection();
                break;
            // Reached by the back arrow ivd_left, and by any other view that uses this listener.
            default:
                finish();
                break;
        }
    }

    private void addCollection() {
        String url = "https://app.example/cctv/CommDotCircle/AddCollection?UserID=" + userName + "&HotTipID=" + tipId + "&TypeID=1";
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only an exact body of "1" counts as success; any other body shows the toast and
                // leaves the button unselected.
                if (!response.equals("1")) {
                    Utils.showTopToast(ZhResDetailWebActivity.this, "请求失败，请稍后再试！");
                    return;
                }
                tvCollect.setSelected(true);
                tvCollect.setText("已收藏");
                collectChanged = true;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(ZhResDetailWebActivity.this, "网络连接失败！");
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    @Override
    public void finish() {
        // Liking once and collecting gives 15; liking twice and collecting gives 13, because
        // zanChanged is back to false; touching nothing gives RESULT_CANCELED. setResult must run
        // before super.finish for the caller to receive it.
        setResult(zanChanged && collectChanged ? 15 : zanChanged ? 12 : collectChanged ? 13 : RESULT_CANCELED);
        super.finish();
    }
}
