/*
 * Shows a web page inside this screen and connects it to native screens, stored user data and
 * server requests. onCreate finds the views, styles the header from the "type" extra, reads the
 * login flags and starts a login-state check. setupWebView then reads the launch extras, installs
 * the script bridge, the navigation client and the progress client, and loads the URL. Page
 * scripts call the bridge to open screens, copy text, send requests or close with a result code.
 * The navigation client turns some link patterns into native screens or external apps. Leaving
 * through back may first refresh the stored user state from the server.
 */
package com.altetro.wealth.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.altetro.wealth.R;
import com.altetro.wealth.bean.UserStateInfo;
import com.altetro.wealth.bean.VipPersonInfo;
import com.altetro.wealth.dialog.ShareDialogs;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.LogTool;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.HTML5WebView;

import org.json.JSONObject;

/**
 * Handles clicks on the header's back, money-history and add views; onKeyDown routes the back key
 * through the same exit logic as the back button.
 */
public class WebViewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Comes from the "title" extra. When that extra is missing, onPageFinished fills it once from
     * the first page's document title.
     */
    private String pageTitle;
    /**
     * Comes from the "path" extra; setupWebView may append "&type=0" before loading.
     */
    private String url;
    private ImageView leftButton;
    private FrameLayout webContainer;
    private HTML5WebView webView;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView moneyHistoryView;
    private ImageView addButton;
    /**
     * Comes from the "teaid" extra. It changes the loaded URL and is forwarded to ServerActivity
     * by openTalkUrl.
     */
    private String teacherId;
    /**
     * Read once in onCreate, so a login that happens while this screen is open is not seen here.
     */
    private boolean userLogined;
    private boolean haveBindPhone;
    /**
     * Set to true when navigation hits an "alipays" or "weixin" link. Together with userLogined,
     * it makes leaving this screen refresh the user state before finishing.
     */
    private boolean openedThirdPartyApp = false;
    private RelativeLayout rootLayout;
    private LinearLayout codeLayout;
    private TextView codeNameView;
    private TextView codeView;

    /**
     * 检查是否登陆
     */
    private void checkLoginState(final boolean forChange) {
        // The stored user name serves as the uid; an empty default still sends the request.
        final String mobile = SPUtil.getString(this, "user_name", "");
        // Indexes 0 to 2 are used as brand, model and system, so the array must hold at least
        // three entries.
        String[] mobileInfos = Utils.getMobileInfos();
        String url = "https://pages.example/app/AppService/ReLoginOn" + "?uid=" + mobile + "&type=0"
                + "&MobileBrand=" + mobileInfos[0]
                + "&MobileModel=" + mobileInfos[1]
                + "&MobileSystem=" + mobileInfos[2];
        RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(this);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                UserStateInfo userStateInfo = gson.fromJson(response, UserStateInfo.class);
                // With forChange true (the onCreate call), the reply can only force a logout. Any
                // other isLoginOut value leaves everything as it is.
                if (forChange) {
                    if (userStateInfo.isLoginOut == 1) {
                        // 如果后台返回信息表示账号信息改变，那么就要成功退出登录。
                        Utils.showSimpleToast(WebViewActivity.this, R.layout.dialog_login_out);
                        Utils.toOutLogin(WebViewActivity.this);
                    }
                } else {
                    // With forChange false (the exit path), the reply is cached and this screen
                    // finishes. user_have_phone is only ever set to true here, never cleared.
                    SPUtil.put(WebViewActivity.this, "user_role", userStateInfo.pur);
                    SPUtil.put(WebViewActivity.this, "ub_count", userStateInfo.uCurrency);
                    if (userStateInfo.isBindPhone == 1) {
                        SPUtil.put(WebViewActivity.this, "user_have_phone", true);
                    }
                    // Marks stored user data as changed so other screens can notice the refresh.
                    SPUtil.put(WebViewActivity.this, "is_change", true);
                    WebViewActivity.this.finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On the exit path a failed request still finishes the screen, so back never gets
                // stuck; on the onCreate path errors are ignored.
                if (!forChange) {
                    WebViewActivity.this.finish();
                }
            }
        });
        requestQueue.add(request);
    }

    /**
     * 进度条变化监听器
     */
    private class ProgressChromeClient extends WebChromeClient {
        /**
         * Visibility changes only at the edges. The bar hides at 100 and shows again only below
         * 20, so a value from 20 to 99 leaves it as it was. For example, a new load that reports
         * 10 brings the bar back.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else if (newProgress < 20) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * url响应事件
     */
    private class NavigationWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Fills the title only when the launcher gave no "title". It runs once, because after
            // the first page pageTitle is no longer null.
            if (WebViewActivity.this.url != null && pageTitle == null) {
                pageTitle = view.getTitle();
                titleView.setText(pageTitle);
            }
        }

        /**
         * Returning true stops the WebView from loading the URL, and false lets it load. Checks
         * run in order and the first substring match wins, so a URL containing both "haleyaction"
         * and "weixin" goes to the first branch.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogTool.log(url);
            // Of the haleyaction links, only those containing registClick or loginClick open a
            // screen; every other haleyaction link is swallowed.
            if (url.contains("haleyaction")) {
                Intent intent;
                if (url.contains("registClick")) {
                    intent = new Intent(WebViewActivity.this, RegistActivity.class);
                } else if (url.contains("loginClick")) {
                    intent = new Intent(WebViewActivity.this, LoginActivity.class);
                    intent.putExtra("type", 1);
                } else {
                    return true;
                }
                startActivity(intent);
                return true;
            } else if (url.contains("alipays")) {
                // The flag is set before the install check. When the package is missing, control
                // falls through to return false and the WebView tries to load the link itself.
                openedThirdPartyApp = true;
                LogTool.log("====      " + url);
                if (Utils.isAnyAppInstalled(WebViewActivity.this, "com.eg.android.AlipayGphone")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    LogTool.log("====      " + uri);
                    intent.setData(uri);
                    startActivity(intent);
                    return true;
                }
            } else if (url.contains("toTeacherHome")) {
                return true;
            } else if (url.contains("toqqhome")) {
                return true;
            } else if (url.contains("weixin")) {
                openedThirdPartyApp = true;
                if (Utils.isAnyAppInstalled(WebViewActivity.this, "com.tencent.mm")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    LogTool.log("====      " + uri);
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    Utils.showToast(WebViewActivity.this, "请先安装微信");
                }
                return true;
            }
            return false;
        }
    }

    /**
     * 设置js与html交互的对象
     */
    private Object createJsBridge() {
        // Page scripts reach this object as htmlJs.<method>. Bridge calls come in on a WebView
        // background thread, which is why most methods post their work to the UI thread with
        // runOnUiThread.
        return new Object() {

            // Closes with result code 11. When this screen was opened from the add button (request
            // 11), the parent then loads dealPlanList and reloads.
            @android.webkit.JavascriptInterface
            public void gzpage() {
                WebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebViewActivity.this.setResult(11);
                        WebViewActivity.this.finish();
                    }
                });
            }

            // Looks up the circle for CommID. Type 1 makes handleVipInfo send an empty purchase to
            // the toAizxgzs order page.
            @android.webkit.JavascriptInterface
            public void toAizxgzs(final String CommID) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String URL = "https://api.example/cctv/AppMouldsInfo/GetCommCir"
                                + "?UserID=" + SPUtil.getString(WebViewActivity.this, "user_name", "")
                                + "&CommID=" + CommID;
                        requestVipInfo(URL, 1);
                    }
                });
            }

            // Opens a chat URI built from the given id when that package exists, and otherwise
            // shows a toast.
            @android.webkit.JavascriptInterface
            public void toQQHome(final String myname) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Utils.checkApkExist(WebViewActivity.this, "com.tencent.mobileqq")) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin="
                                            + myname + "&version=1")));
                        } else {
                            Toast.makeText(WebViewActivity.this, "本机未安装QQ应用", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
            }

            // Only sets result 14. The caller receives it when this screen later finishes in some
            // other way.
            @android.webkit.JavascriptInterface
            public void rtnLuckDrew() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebViewActivity.this.setResult(14);
                    }
                });
            }

            // Finishes first, then posts message what=8 to the application handler one second
            // later, after this screen has gone.
            @android.webkit.JavascriptInterface
            public void toActivity() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebViewActivity.this.finish();
                        ((MyApp) getApplication()).getHandler().sendEmptyMessageDelayed(8, 1000L);
                    }
                });
            }

            // Same lookup as toAizxgzs, but type 0 picks the tolhhmgzs order page.
            @android.webkit.JavascriptInterface
            public void tolhhmgzs(final String commID) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String URL = "https://api.example/cctv/AppMouldsInfo/GetCommCir"
                                + "?UserID=" + SPUtil.getString(WebViewActivity.this, "user_name", "")
                                + "&CommID=" + commID;
                        requestVipInfo(URL, 0);
                    }
                });
            }

            @android.webkit.JavascriptInterface
            public void closebindphone() {
                WebViewActivity.this.finish();
            }

            // Opens the share dialog for the given image URL, with a fixed title and description.
            @android.webkit.JavascriptInterface
            public void rtnDownLoad(final String imgUrl) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShareDialogs.createShareDialog(WebViewActivity.this, imgUrl,
                                "理财助手",
                                "邀请好友得奖励。")
                                .show();
                    }
                });
            }

            // Note the crossed keys: "sendurl" receives name and "chaturl" receives url. Request
            // 59 reloads this page on any return.
            @android.webkit.JavascriptInterface
            public void openTalkUrl(final String url, final String name) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(WebViewActivity.this, ServerActivity.class);
                        intent.putExtra("sendurl", name);
                        intent.putExtra("chaturl", url);
                        intent.putExtra("teaid", teacherId);
                        intent.putExtra("where", "other");
                        startActivityForResult(intent, 59);
                    }
                });
            }

            // Puts the string on the clipboard as plain text labelled "text" and confirms with a
            // toast.
            @android.webkit.JavascriptInterface
            public void rtnfzcode(final String code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("text", code);
                        cm.setPrimaryClip(mClipData);
                        Toast.makeText(WebViewActivity.this, "已成功复制到剪切板。", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            // The type argument is not used. It always closes with result code 30.
            @android.webkit.JavascriptInterface
            public void tobuy(int type) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebViewActivity.this.setResult(30);
                        WebViewActivity.this.finish();
                    }
                });
            }

            @android.webkit.JavascriptInterface
            public void toTeacherHome(final String state, final String Kind, final String teacherId) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Kind "3" maps state to the jinPage extra as 0→3, 1→1, 2→4. Any other
                        // state still opens the teacher page, just with no jinPage.
                        if (Kind.equals("3")) {
                            Intent intent = new Intent(WebViewActivity.this, TeachPageActivity.class);
                            intent.putExtra("teachid", teacherId);

                            if (state.equals("0")) {
                                intent.putExtra("jinPage", 3);
                            } else if (state.equals("1")) {
                                intent.putExtra("jinPage", 1);
                            } else if (state.equals("2")) {
                                intent.putExtra("jinPage", 4);
                            }
                            startActivity(intent);
                            return;
                        }
                        // Kind "0" or "2" uses the same mapping. State "4" or "5" instead finishes
                        // the screen and posts message 10 or 6 after one second. State "3" opens
                        // the page with no jinPage.
                        if (Kind.equals("0") || Kind.equals("2")) {
                            Intent intent = new Intent(WebViewActivity.this, TeachPageActivity.class);
                            intent.putExtra("teachid", teacherId);

                            if (state.equals("0")) {
                                intent.putExtra("jinPage", 3);
                            } else if (state.equals("1")) {
                                intent.putExtra("jinPage", 1);
                            } else if (state.equals("2")) {
                                intent.putExtra("jinPage", 4);
                            } else if (state.equals("4")) {
                                WebViewActivity.this.finish();
                                ((MyApp) getApplication()).getHandler().sendEmptyMessageDelayed(10, 1000L);
                                return;
                            } else if (state.equals("5")) {
                                WebViewActivity.this.finish();
                                ((MyApp) getApplication()).getHandler().sendEmptyMessageDelayed(6, 1000L);
                                return;
                            } else if (!state.equals("3")) {
                                return;
                            }
                            // state 为 "3" 时不指定页面，直接打开
                            startActivity(intent);
                            return;
                        }

                        // The teacherId parameter (not the field) must be a decimal integer; it is
                        // parsed and used as the PLID of a new order.
                        if (Kind.equals("1")) {
                            addPrivateLessonOrder(Integer.parseInt(teacherId));
                        }
                    }
                });
            }
        };
    }

    /**
     * Must run after onCreate has found the views, because it writes to them before creating the
     * WebView.
     */
    @SuppressLint("JavascriptInterface")
    private void setupWebView() {
        Intent intent = getIntent();
        url = intent.getStringExtra("path");
        pageTitle = intent.getStringExtra("title");
        // When "iscode" is true, the code row replaces the title row and shows the title next to
        // the "code" extra.
        boolean isCode = intent.getBooleanExtra("iscode", false);
        String code = intent.getStringExtra("code");
        teacherId = intent.getStringExtra("teaid");
        boolean isMoneyHistory = intent.getBooleanExtra("isMoneyHistory", false);
        boolean isjiaoyi = intent.getBooleanExtra("isjiaoyi", false);
        //控件填充数据和点击事件的设置。
        if (isCode) {
            codeLayout.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            codeNameView.setText(pageTitle);
            codeView.setText(code);
        } else {
            codeLayout.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
        }
        if (isMoneyHistory) {
            moneyHistoryView.setVisibility(View.VISIBLE);
            moneyHistoryView.setOnClickListener(this);
        }
        if (isjiaoyi) {
            addButton.setVisibility(View.VISIBLE);
            addButton.setOnClickListener(this);
        }
        titleView.setText(pageTitle);
        //初始化控件，设置一些监听事件。
        webView = new HTML5WebView(this);
        // The name "htmlJs" is the object name that page scripts use to call the bridge.
        webView.addJavascriptInterface(createJsBridge(), "htmlJs");
        webView.setWebViewClient(new NavigationWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());

        // Only shows a reminder when an order page is opened without a bound phone; the page still
        // loads.
        if (url.contains("PurViewOrder")
                && !haveBindPhone) {
            Utils.showBindPhoneSnackBar(this);
        }
        // Assumes url already has a query string; for example, "…/x?uid=5" becomes
        // "…/x?uid=5&type=0".
        if (!TextUtils.isEmpty(teacherId)) {
            url = url + "&type=0";
        }
        LogTool.log("web: " + url);
        webView.loadUrl(url);
        // The container receives the layout supplied by HTML5WebView, not the WebView itself.
        webContainer.addView(webView.getLayout());
    }

    /**
     * Carries the type from requestVipInfo through the asynchronous reply, so handleVipInfo can
     * choose the right order page.
     */
    private class VipPersonJinHuaResponseListener implements Response.Listener<JSONObject> {
        private int type;

        public VipPersonJinHuaResponseListener(int type) {
            this.type = type;
        }

        @Override
        public void onResponse(JSONObject response) {
            handleVipInfo(response.toString(), type);
        }
    }

    /**
     * 处理请求 vip 详情的请求结果。
     * 有三种情况：1、暂无详情时提示；2、去详情界面；3、去提交订单界面。
     *
     * @param response 请求返回的 json 字符串
     * @param type     两种订单界面：0->tolhhmgzs  1->toAizxgzs
     */
    private void handleVipInfo(String response, int type) {
        Gson gson = new Gson();
        VipPersonInfo vipPersonInfo = gson.fromJson(response, VipPersonInfo.class);
        // Only the first element of data is used; an empty list shows a toast and nothing opens.
        if (vipPersonInfo.data.size() < 1) {
            Utils.showTopToast(this, "暂无详情");
            return;
        }
        VipPersonInfo.Data data = vipPersonInfo.data.get(0);
        Intent intent;
        // Only IsMain 1, or a non-zero PurID or WingPurID, reaches the detail screen. For example,
        // IsMain 0 with PurID 0 and WingPurID 5 opens the detail screen, while IsMain 0 with PurID
        // 0 and WingPurID 0 opens the order page.
        if (data.IsMain == 1) {
            //去详情界面
            intent = new Intent(this, VipNearCircleActivity.class);
        } else {
            if (data.PurID == 0 && data.WingPurID == 0) {
                //去提交订单界面
                String userName = SPUtil.getString(this, "user_name", "");
                // Opens a new instance of this screen that loads the order page, with the default
                // header because no "type" extra is given.
                intent = new Intent(this, WebViewActivity.class);
                if (type == 0) {
                    intent.putExtra("path", "https://pages.example/app/apppage/tolhhmgzs?uid=" + userName);
                } else {
                    intent.putExtra("path", "https://pages.example/app/apppage/toAizxgzs?uid=" + userName);
                }
                intent.putExtra("title", "提交订单");
                startActivity(intent);
                return;
            } else {
                //去详情界面
                intent = new Intent(this, VipNearCircleActivity.class);
            }
        }
        intent.putExtra("info", data);
        startActivity(intent);
    }

    /**
     * 添加预加仓位的订单
     *
     * @param PLID 预加仓的 ID
     */
    private void addPrivateLessonOrder(int PLID) {
        // The response body is ignored; any successful reply shows the message layout as a toast.
        String URL = "https://api.example/cctv/PrivateLesson/AddPLOrderRecord"
                + "?UserID=" + SPUtil.getString(this, "user_name") + "&PLID=" + PLID;
        StringRequest myReq = new StringRequest(URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Utils.showSimpleToast(WebViewActivity.this, R.layout.view_message);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Utils.showToast(WebViewActivity.this,
                                "网络繁忙，请稍候再试。");
                    }
                }
        );
        VolleyQueueHolder.getRequestQueue(this).add(myReq);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 comes from the add button. Only result 11, set by gzpage in the child screen,
        // switches this page to dealPlanList for the stored user.
        if (requestCode == 11 && resultCode == 11) {
            String userName = SPUtil.getString(this, "user_name", "");
            webView.loadUrl("https://pages.example/app/AppPage/dealPlanList?uid=" +
                    userName);
            webView.reload();
            return;
        }
        // Request 12 comes from the money-history view, and the page reloads only when that screen
        // returned 12.
        if (requestCode == 12 && resultCode == 12) {
            webView.reload();
            return;
        }
        // Request 59 comes from openTalkUrl, and the page reloads whatever the result.
        if (requestCode == 59) {
            webView.reload();
        }
    }

    /**
     * 发出查询 vip 详情的网络请求。
     */
    public void requestVipInfo(String url, int type) {
        // A null body makes this a GET. The reply goes to handleVipInfo with the given type, and
        // errors show a toast.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                url, null,
                new VipPersonJinHuaResponseListener(type), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Utils.showTopToast(WebViewActivity.this, "网络连接失败，请稍后再试试");
            }
        }
        );
        VolleyQueueHolder.getRequestQueue(this).add(jsonObjectRequest);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Uses the same exit rule as the back key.
            case R.id.iv_web_left:
                if (userLogined && openedThirdPartyApp) {
                    checkLoginState(false);
                } else {
                    finish();
                }
                break;
            case R.id.tv_web_money_history:
                Intent intent = new Intent(this, RechargeRecordActivity.class);
                startActivityForResult(intent, 12);
                break;
            // Opens the trading plan in another instance of this screen. That child's gzpage
            // result of 11 triggers the reload in onActivityResult.
            case R.id.iv_web_add:
                Intent planIntent = new Intent(this, WebViewActivity.class);
                planIntent.putExtra("title", "交易计划");
                String userName = SPUtil.getString(this, "user_name");
                String trading_plan = "https://pages.example/app/AppPage/TradingPlan" + "?uid=" + userName;
                planIntent.putExtra("path", trading_plan);
                startActivityForResult(planIntent, 11);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        ButterKnife.bind(this);

        leftButton = (ImageView) findViewById(R.id.iv_web_left);
        webContainer = (FrameLayout) findViewById(R.id.fl_web);
        titleView = (TextView) findViewById(R.id.tv_web_title);
        progressBar = (ProgressBar) findViewById(R.id.pb_web);
        moneyHistoryView = (TextView) findViewById(R.id.tv_web_money_history);
        addButton = (ImageView) findViewById(R.id.iv_web_add);
        rootLayout = (RelativeLayout) findViewById(R.id.re_web_layout);
        codeLayout = (LinearLayout) findViewById(R.id.ll_code);
        codeNameView = (TextView) findViewById(R.id.tv_code_name);
        codeView = (TextView) findViewById(R.id.tv_code);

        // A "type" extra above 0 gives the header and status bar a fixed color with white title
        // and back icon; 0 or a missing extra keeps the default status bar.
        int type = getIntent().getIntExtra("type", 0);
        if (type > 0) {
            int color = Color.parseColor("#fa98ac");
            rootLayout.setBackgroundColor(color);
            titleView.setTextColor(Color.parseColor("#ffffff"));
            leftButton.setImageResource(R.drawable.icon_back_white);
            StatusBarUtil.setColor(this, color, 0);
        } else {
            Utils.setStatusBar(this);
        }

        leftButton.setOnClickListener(this);

        userLogined = SPUtil.getBoolean(this, "user_logined", false);
        haveBindPhone = SPUtil.getBoolean(this, "user_have_phone");
        //检查登录状态
        checkLoginState(true);
        setupWebView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView is created in onCreate, so it exists by the time this runs.
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. It never steps back through the WebView's history and
        // always leaves the screen, right away or after the user-state refresh.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (userLogined && openedThirdPartyApp) {
                checkLoginState(false);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
