/*
 * Shows a live page in a WebView and toggles to a chat page from the title bar's right-hand text.
 * The two addresses come either from a PrivLessonInfo.Data extra or from plain string extras.
 * showingChat decides which address the next load uses.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.PrivLessonInfo;
import com.altetro.wealth.utils.Utils;

/**
 * 直播厅网页：直播（extra "path"）或私教课（extra "data" 的 LiveUrl），可切换到群聊页
 */
public class LiveHallWebActivity extends AppCompatActivity implements View.OnClickListener {

    private WebView webview;
    private TextView tvSwitch;
    private String liveUrl;
    private String chatUrl;
    /**
     * false means liveUrl is the page shown; each toggle flips it before loading.
     */
    private boolean showingChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        Utils.setStatusBar(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvSwitch = findViewById(R.id.tv_web_right);
        webview = findViewById(R.id.webview);
        // A Data extra takes precedence; the string extras are read only when it is absent.
        PrivLessonInfo.Data lesson = (PrivLessonInfo.Data) getIntent().getSerializableExtra("data");
        if (lesson != null) {
            liveUrl = lesson.LiveUrl;
            chatUrl = lesson.ChatUrl;
            tvTitle.setText(lesson.Title);
        } else {
            liveUrl = getIntent().getStringExtra("path");
            chatUrl = getIntent().getStringExtra("ChatUrl");
            tvTitle.setText("直播厅");
        }
        tvSwitch.setText("聊天");
        // The toggle is hidden when there is no chat address, so it can never load an empty
        // chatUrl.
        tvSwitch.setVisibility(TextUtils.isEmpty(chatUrl) ? View.GONE : View.VISIBLE);
        tvSwitch.setOnClickListener(this);
        findViewById(R.id.ivd_left).setOnClickListener(this);

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient());
        // With no live address only a toast is shown and the WebView stays blank.
        if (TextUtils.isEmpty(liveUrl)) Utils.showToast(this, "暂无直播");
        else webview.loadUrl(liveUrl);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_web_right) {
            showingChat = !showingChat;
            tvSwitch.setText(showingChat ? "直播" : "聊天");
            // Each toggle reloads the page from its address, so the previous page's state is not
            // kept.
            webview.loadUrl(showingChat ? chatUrl : liveUrl);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        webview.destroy();
        super.onDestroy();
    }
}
