/*
 * Shows a community's chat history for one day in a WebView, with a date bar for switching days.
 * On create, the views are bound, the community id and stored user name are read, and the WebView
 * is set up. Only then is the list of dates requested, because the request URL is built from that
 * id. The date response fills dateList and loads the first date's record page, and choosing
 * another date in the picker reloads the page for that date. dateList is the state shared by the
 * response handler, the click handler and the picker.
 */
package com.altetro.wealth.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.SsTimeBean;
import com.altetro.wealth.dialog.TimePickerDialog;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class VipNearHistoryActivity extends AppCompatActivity implements View.OnClickListener {

  @BindView(R.id.ivd_left)
  ImageView ivdLeft;
  @BindView(R.id.tv_his_date)
  TextView tvHisDate;
  @BindView(R.id.ll_date)
  LinearLayout llDate;
  @BindView(R.id.web_nd)
  WebView webNd;

  private String commId;
  private String userName;

  /**
   * Starts empty rather than null, so a tap on the date bar before the dates arrive shows the
   * no-dates toast instead of failing.
   */
  private List<SsTimeBean.Data> dateList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vipnear_history);
    ButterKnife.bind(this);
    Utils.setStatusBar(this);

    initViews();

    loadDates();
  }

  private void loadDates() {
    // Volley delivers the listener callbacks on the main thread, so handleDatesResponse can touch
    // views directly. A failure only shows a toast and leaves the date label unset.
    String url = "https://app.example/cctv/CommDotCircle/GetDateByComm?CommID=" + commId;
    JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject response) {
        handleDatesResponse(response.toString());
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        Utils.showTopToast(VipNearHistoryActivity.this, "网络连接失败，请稍后再试试。");
      }
    });
    VolleyQueueHolder.getRequestQueue(this).add(request);
  }

  private void initViews() {
    commId = getIntent().getStringExtra("commid");
    userName = SPUtil.getString(this, "user_name");

    WebSettings settings = webNd.getSettings();
    settings.setJavaScriptEnabled(true);
    // The check is strictly greater, so the mixed-content mode applies from API 22 up; it lets a
    // secure page load some insecure content such as images.
    if (Build.VERSION.SDK_INT > 21) {
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    //设置是否禁止网络加载图片
    settings.setBlockNetworkImage(false);

    webNd.setWebViewClient(new ChatWebViewClient());

    llDate.setOnClickListener(this);
    ivdLeft.setOnClickListener(this);
  }

  private void handleDatesResponse(String response) {
    Gson parser = new Gson();
    dateList = parser.fromJson(response, SsTimeBean.class).data;
    // The first entry is taken as the initial day. With no dates, nothing is loaded and the label
    // falls back to the current month in yyyy-MM form.
    if (dateList.size() > 0) {
      String url = "https://app.example/cctv/CommDotCircle/CommChatRecord?CommID=" + commId + "&UserID=" + userName + "&date=" + dateList.get(0).Date;
      webNd.loadUrl(url);
      tvHisDate.setText(dateList.get(0).Date);
    } else {
      String date = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
      tvHisDate.setText(date);
    }
  }

  private void showDatePicker() {
    ArrayList<String> dates = new ArrayList<>();
    for (SsTimeBean.Data data : dateList) {
      dates.add(data.Date);
    }
    TimePickerDialog dialog = new TimePickerDialog(this, dates);
    dialog.setupWindow2();
    dialog.setListener(new ChatDateSelectListener());
    dialog.show();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ll_date:
        if (dateList.size() > 0) {
          showDatePicker();
        } else {
          Utils.showTopToast(this, "暂无日期可选择。");
        }
        break;
      case R.id.ivd_left:
        finish();
        break;
    }
  }

  private class ChatDateSelectListener implements TimePickerDialog.OnPickListener {
    @Override
    public void onPicked(String date) {
      String url = "https://app.example/cctv/CommDotCircle/CommChatRecord?CommID=" + commId + "&UserID=" + userName + "&date=" + date;
      tvHisDate.setText(date);
      webNd.loadUrl(url);
    }
  }

  private class ChatWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      view.loadUrl(url);
      return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      super.onReceivedError(view, request, error);
    }
  }
}
