/*
 * Shows one article in an HTML5WebView and lets a logged-in user share it or add it to and remove
 * it from a collection through the api.example AppInterface endpoints. onCreate reads every input
 * from intent extras: if referUrl is set, JSON is fetched from it, parsed into WebInfo, and its
 * FilePath is loaded; otherwise detailUrl is loaded directly. The selected state of tvdCollect
 * stands for whether the article is collected: checkCollectState sets it from the server, and
 * toggleCollect flips it after a successful change. While a toggle request is in flight tvdCollect
 * is not clickable, and every path of that request makes it clickable again.
 */
package com.altetro.wealth.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.bean.WebInfo;
import com.altetro.wealth.dialog.ShareDialogs;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.GoodView;
import com.altetro.wealth.view.HTML5WebView;

import com.google.gson.Gson;

import org.json.JSONObject;

public class DetailActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.ivd_share)
    ImageView ivdShare;
    @BindView(R.id.tvd_top_title)
    TextView tvdTopTitle;
    @BindView(R.id.tvd_title)
    TextView tvdTitle;
    @BindView(R.id.tvd_from)
    TextView tvdFrom;
    @BindView(R.id.tvd_date)
    TextView tvdDate;
    @BindView(R.id.iv_de_err)
    ImageView ivDeErr;
    @BindView(R.id.fl_de)
    FrameLayout flDe;
    @BindView(R.id.tvd_collect)
    TextView tvdCollect;
    @BindView(R.id.tvd_share)
    TextView tvdShare;
    @BindView(R.id.lld_bottom)
    LinearLayout lldBottom;
    @BindView(R.id.pb_detail)
    ProgressBar progressBar;
    @BindView(R.id.tv_de_count)
    TextView tvDeCount; //阅读量

    private HTML5WebView webView;

    private RequestQueue requestQueue;
    /**
     * Address loaded in the web view; it comes from the intent, or is replaced by WebInfo.FilePath
     * when the page comes through referUrl.
     */
    private String detailUrl;
    private String articleId; //文章的唯一ID
    /**
     * When empty, checkCollectState returns without a request, so the selected state of tvdCollect
     * is never set from the server.
     */
    private String fromWhere;

    /**
     * Read once in onCreate from the SPUtil keys user_name and user_logined; loggedIn decides
     * whether the collect button sends a request or shows the login snackbar.
     */
    private String userName;
    private boolean loggedIn;

    /**
     * Kept from the intent for sharing; when the page comes through referUrl the shown title comes
     * from WebInfo instead, while sharing still uses this field.
     */
    private String title;
    private String date;

    /**
     * isCollected is the current state, so the request asks for the opposite: add when not
     * collected, delete when collected. Type is 1 when fromWhere contains "way", otherwise 0;
     * without fromWhere the type is unknown, so no request is sent and the button is re-enabled.
     */
    private void toggleCollect(boolean isCollected) {
        if (TextUtils.isEmpty(fromWhere)) {
            tvdCollect.setClickable(true);
            return;
        }
        String url;
        if (fromWhere.contains("way")) {
            if (!isCollected) {//未收藏此记录
                url = "https://api.example/cctv/AppInterface/AddCollection?UserID=" + userName + "&ContentID=" + articleId + "&Type=1";
            } else {
                url = "https://api.example/cctv/AppInterface/DelCollection?UserID=" + userName + "&ContentID=" + articleId + "&Type=1";
            }
        } else {
            if (!isCollected) {
                url = "https://api.example/cctv/AppInterface/AddCollection?UserID=" + userName + "&ContentID=" + articleId + "&Type=0";
            } else {
                url = "https://api.example/cctv/AppInterface/DelCollection?UserID=" + userName + "&ContentID=" + articleId + "&Type=0";
            }
        }
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only the exact text 1 counts as success; the selected state is then set to the
                // opposite of isCollected, so the button mirrors the new server state, and a
                // floating GoodView confirms it.
                if (response.equals("1")) {
                    GoodView goodView = new GoodView(DetailActivity.this);
                    if (isCollected) {
                        tvdCollect.setSelected(false);
                        goodView.setTextInfo("取消成功", Color.parseColor("#d52222"), 15);
                    } else {
                        tvdCollect.setSelected(true);
                        goodView.setTextInfo("收藏成功", Color.parseColor("#d52222"), 15);
                    }
                    goodView.show(tvdCollect);
                } else {
                    Utils.showTopToast(DetailActivity.this, "请求失败，请稍后再试！");
                }
                // Re-enabled after both success and failure so the user can tap again.
                tvdCollect.setClickable(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(DetailActivity.this, "请求失败，请稍后再试！");
                tvdCollect.setClickable(true);
            }
        });
        VolleyQueueHolder.getRequestQueue(DetailActivity.this).add(request);
    }

    private void showTitleAndDate(String title, String date) {
        tvdTitle.setText(title);
        String simpleDate = Utils.simpleDateStyle(date);
        tvdDate.setText(simpleDate);
    }

    /**
     * Fetches the article description from refer. On success the JSON is passed on as text to
     * showWebInfo; on failure only the error drawable is set on ivDeErr, whose visibility is not
     * changed here.
     */
    private void loadJsonInfo(String refer) {
        JsonObjectRequest request = new JsonObjectRequest(refer, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                showWebInfo(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ivDeErr.setImageResource(R.drawable.web_error_bg);
            }
        });

        requestQueue.add(request);
    }

    /**
     * Gson maps the JSON fields into WebInfo. The web view's layout is added to flDe only now,
     * after the address is known, and the title and date come from MTitle and RegTime.
     */
    private void showWebInfo(String info) {
        Gson parser = new Gson();
        WebInfo webInfo = parser.fromJson(info, WebInfo.class);

        String url = webInfo.FilePath;
        detailUrl = url;
        webView.loadUrl(url);
        flDe.addView(webView.getLayout());
        showTitleAndDate(webInfo.MTitle, webInfo.RegTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        userName = SPUtil.getString(this, "user_name");
        loggedIn = SPUtil.getBoolean(this, "user_logined", false);

        Utils.setStatusBar(this);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String refer = intent.getStringExtra("referUrl");
        String topTitle = intent.getStringExtra("topTitle");
        title = intent.getStringExtra("title");
        date = intent.getStringExtra("date");
        detailUrl = intent.getStringExtra("detailUrl");
        articleId = intent.getStringExtra("id");
        String imageUrl = intent.getStringExtra("imageUrl");
        String content = intent.getStringExtra("content");
        fromWhere = intent.getStringExtra("fromWhere");
        String readCount = intent.getStringExtra("seecount");
        tvdTopTitle.setText(topTitle);

        tvDeCount.setText(readCount);

        // For these top titles the bottom bar with share and collect is hidden; the top share icon
        // stays visible either way.
        if (topTitle.equals("投教战法") || (topTitle.equals("投资策略")) || (topTitle.equals("智股之王"))
                || (topTitle.equals("一字跟庄")) || topTitle.equals("席位动态")
                || topTitle.equals("强庄解析") || topTitle.equals("智股之王")) {
            lldBottom.setVisibility(View.GONE);
        }
        ivdShare.setVisibility(View.VISIBLE);

        requestQueue = VolleyQueueHolder.getRequestQueue(this);
        webView = new HTML5WebView(this);
        webView.setWebViewClient(new DetailWebViewClient());
        webView.setWebChromeClient(new ProgressWebChromeClient());

        // A non-empty referUrl means the page address must first be fetched, so the bottom bar is
        // hidden and the web view is attached later in showWebInfo.
        if (!TextUtils.isEmpty(refer)) {
            lldBottom.setVisibility(View.GONE);
            ivdShare.setVisibility(View.VISIBLE);
            loadJsonInfo(refer);
        } else {
            webView.loadUrl(detailUrl);
            flDe.addView(webView.getLayout());
            showTitleAndDate(title, date);
        }
        // The read count from the seecount extra stays unless loadReadCount gets a non-empty value
        // other than 0.
        if (!TextUtils.isEmpty(articleId))
            loadReadCount();

        ivdLeft.setOnClickListener(this);
        ivdShare.setOnClickListener(this);
        tvdShare.setOnClickListener(this);
        tvdCollect.setOnClickListener(this);
        //查看收藏情况
        checkCollectState();
    }

    /**
     * Asks ExistsCollection whether this user has collected the article; tvdCollect becomes
     * selected only for the exact response 1, and any other text clears it. A network error shows
     * a toast and leaves the state as it was.
     */
    private void checkCollectState() {
        if (TextUtils.isEmpty(fromWhere)) {
            return;
        }
        String url;
        if (fromWhere.contains("way")) {
            url = "https://api.example/cctv/AppInterface/ExistsCollection?UserID=" + userName + "&ContentID=" + articleId + "&Type=1";
        } else {
            url = "https://api.example/cctv/AppInterface/ExistsCollection?UserID=" + userName + "&ContentID=" + articleId + "&Type=0";
        }

        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                tvdCollect.setSelected(response.equals("1"));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(DetailActivity.this, "网络连接失败！");
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    /**
     * Needs a stored user name. The server's answer replaces the shown count unless it is empty or
     * 0, and errors are ignored so the count from the intent remains.
     */
    private void loadReadCount() {
        String user = SPUtil.getString(this, "user_name");
        if (TextUtils.isEmpty(user))
            return;
        String url = "https://api.example/cctv/AppInterface/ReadRepRecords?id=" + articleId + "&uid=" + user;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && !response.equals("0"))
                    tvDeCount.setText(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        VolleyQueueHolder.getRequestQueue(this).add(request);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivd_left:
                // Result code 20 is returned to the caller, which receives it if it started this
                // screen for a result.
                setResult(20);
                finish();
                break;
            case R.id.ivd_share:
            case R.id.tvd_share:
                // Both share buttons build the same link from articleId and pass the activity's
                // title field twice to the share dialog.
                String content = "https://api.example/cctv/Share/InnerRefAndC?RID=" + articleId;
                String title = this.title;
                Dialog shareDialog = ShareDialogs.createShareDialog(this, content, title, title);
                shareDialog.show();
                break;
            case R.id.tvd_collect:
                // The button is made unclickable before the request so repeated taps cannot send
                // several toggles; its current selected state tells toggleCollect whether to add
                // or delete.
                if (loggedIn) {
                    tvdCollect.setClickable(false);
                    boolean selected = tvdCollect.isSelected();
                    toggleCollect(selected);
                } else {
                    Utils.showLoginSnackBar(this);
                }
                break;
        }
    }

    private class DetailWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            webView.setVisibility(View.GONE);
            ivDeErr.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            webView.loadUrl(url);
            return true;
        }
    }

    private class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden for good; it is not shown again if a later page starts
            // loading.
            if (newProgress == 100) {
                //页面加载完毕
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setProgress(newProgress);
            }
        }
    }

}
