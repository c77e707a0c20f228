/*
 * Hosts the server's payment page in a WebView for a tip order. The page gets the current user
 * name and the amount from the "money" extra. The page handles the payment itself; the activity
 * only shows it and closes when the back icon is tapped.
 */
package com.altetro.wealth.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.altetro.wealth.R;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

/**
 * 打赏下单（extra "money"）：打开服务器的支付页面
 */
public class SubmitOrderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        Utils.setStatusBar(this);
        ((TextView) findViewById(R.id.tv_title)).setText("提交订单");
        // This screen has no menu, so the shared layout's right header item is hidden.
        findViewById(R.id.tv_web_right).setVisibility(View.GONE);
        findViewById(R.id.ivd_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only this amount is URL-encoded below; the user name goes into the query as it is.
        String money = getIntent().getStringExtra("money");
        String userName = SPUtil.getString(this, "user_name", "");
        WebView webview = findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        // JavaScript is enabled for the payment page, and the plain WebViewClient keeps its
        // navigation inside this view.
        settings.setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        // Every order from this screen has quantity 1 and attach set to "gratuity".
        webview.loadUrl("https://pay.service.example/cctv/apppay/IndexWap?uid=" + userName + "&price=" + Uri.encode(money)
                + "&num=1&is_web_access=N&attach=gratuity");
    }
}
