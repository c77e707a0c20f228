/*
 * Shows a private lesson's intro page from the Data extra, with a price label and a subscribe
 * button. The button opens WebViewActivity at the lesson's PayUrl, titled for order submission.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.PrivLessonInfo;
import com.altetro.wealth.utils.Utils;

/**
 * 未购买的私教课详情（extra "data"）：课程介绍网页，购买时打开服务器的下单页面
 */
public class LivePriLessonDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private PrivLessonInfo.Data lesson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        Utils.setStatusBar(this);
        // The extra is required, because every line that follows reads from lesson.
        lesson = (PrivLessonInfo.Data) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.tv_title)).setText(lesson.Title);
        findViewById(R.id.tv_web_right).setVisibility(View.GONE);
        findViewById(R.id.ivd_left).setOnClickListener(this);
        // The bottom bar is shown with a price label built as ¥Price/Unit; e.g. Price 199 and Unit
        // "month" give "¥199/month".
        findViewById(R.id.ll_web_bottom).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_web_btn_one)).setText("¥" + lesson.Price + "/" + lesson.Unit);
        TextView tvBuy = findViewById(R.id.tv_web_btn_two);
        tvBuy.setText("立即订阅");
        tvBuy.setOnClickListener(this);

        WebView webview = findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(lesson.LessonUrl);
    }

    @Override
    public void onClick(View v) {
        // Every click ends in finish() below, so after subscribing this screen closes and going
        // back from the order page skips it; the back icon takes only the finish path.
        if (v.getId() == R.id.tv_web_btn_two) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("path", lesson.PayUrl);
            intent.putExtra("title", "提交订单");
            startActivity(intent);
        }
        finish();
    }
}
