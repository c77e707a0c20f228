/*
 * Shows a web page in an HTML5WebView whose URL and title come from the launching intent's "path"
 * and "title" extras. The view is built in code and its layout is added to the container frame. A
 * chrome client feeds the progress bar, and a web client keeps link navigation inside the same
 * view. The lifecycle callbacks pause, resume and destroy the web view, and both the back key and
 * the left icon close the screen.
 */
package com.altetro.wealth.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.altetro.wealth.R;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.HTML5WebView;

public class ShopWebActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created in initWebView and set to null in onDestroy; onPause and onResume rely on it being
     * set.
     */
    private HTML5WebView webView;
    private ProgressBar progressBar;
    private FrameLayout flContainer;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);
        ImageView ivLeft = (ImageView) findViewById(R.id.iv_web_left);
        flContainer = (FrameLayout) findViewById(R.id.fl_home_vp);
        titleView = (TextView) findViewById(R.id.tv_web_title);
        progressBar = (ProgressBar) findViewById(R.id.pb_web);
        ivLeft.setOnClickListener(this);
        initWebView();
    }

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100. The bar hides at 100 and reappears only when progress
            // drops below 20, as when a new page starts, so values from 20 to 99 keep its current
            // visibility.
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else if (newProgress < 20) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        Intent intent = getIntent();
        // The caller must supply "path", because it is passed straight to loadUrl.
        String basePath = intent.getStringExtra("path");
        String title = intent.getStringExtra("title");
        titleView.setText(title);
        
        webView = new HTML5WebView(this);
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.loadUrl(basePath);
        // HTML5WebView supplies its own layout, and that layout, not the web view itself, is what
        // goes into the container.
        flContainer.addView(webView.getLayout());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_web_left) {
            finish();
        }
    }

    private class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in this same view and returning false keeps links inside the screen
            // instead of handing them to another app.
            view.loadUrl(url);
            return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers is process-wide; onResume resumes it when this screen comes back.
        webView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // Mirrors onPause by restarting the process-wide timers that were paused there.
        webView.resumeTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is destroyed after super and the field cleared, so later code cannot reach a
        // destroyed view.
        webView.destroy();
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the screen rather than going back in web history; every other key
        // goes to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
