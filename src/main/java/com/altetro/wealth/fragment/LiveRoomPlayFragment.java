/*
 * Shows a web page for the theme chosen in the hosting LiveRoomActivity, with a notice banner
 * above it that is fetched over Volley. onActivityCreated runs initViews and then loadNotice.
 * initViews reads the user name and login flag from preferences, sets up the web view and exposes
 * a JavaScript bridge named "htmlJs"; the bridge's callbacks run on the UI thread and act only
 * while the current page is https on the media host. Pull-to-refresh reloads the notice, and also
 * reloads the page through a handler message when the scroll listener has marked the page as at
 * its top. onDestroyView cancels the tagged requests, clears the handler, destroys the web view
 * and unbinds the views.
 */
package com.altetro.wealth.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.LiveRoomActivity;
import com.altetro.wealth.bean.LiveJumpInfo;
import com.altetro.wealth.bean.LiveRoomJumpInfo;
import com.altetro.wealth.bean.NoticeBean;
import com.altetro.wealth.dialog.ImageDialogFragment;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.ToJumpUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.FoundWebView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.ref.WeakReference;
import java.util.List;

/**文学直播
 */
public class LiveRoomPlayFragment extends SavedHiddenFragment implements View.OnClickListener {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder binder;
    @BindView(R.id.tv_theme)
    TextView tvTheme;
    @BindView(R.id.tv_col_empty)
    TextView tvColEmpty;
    @BindView(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    @BindView(R.id.web)
    FoundWebView web;
    @BindView(R.id.ll_tsw_lp)
    LinearLayout llTswLp;
    @BindView(R.id.tv_lp_act)
    TextView tvLpAct;

    /**
     * Created in initViews. It handles message codes 2 and 3; RefreshListener sends 3.
     */
    private RefreshHandler handler;

    /**
     * Within this file, userName and loggedIn are assigned only in initViews, so they keep the
     * values read when the view was set up.
     */
    private String userName;
    /**
     * Taken from LiveRoomActivity.liveId. It is sent as ThemeID in the page URL and as MID in the
     * notice URL.
     */
    private String themeId;
    private boolean loggedIn;
    /**
     * Written by ScrollListener and read by RefreshListener to decide whether a pull also reloads
     * the page.
     */
    public boolean atTop = true;//滚动到顶部,下拉刷新生效
    @BindView(R.id.pb_web_tte)
    ProgressBar pbWebTte;
    /**
     * Filled by showNotice from the notice response. Only its first element is shown and used for
     * the jump.
     */
    private List<LiveRoomJumpInfo.Data> noticeList;
    /**
     * Web-page jumps go through liveJumper with mode 1 and banner taps go through activityJumper
     * with mode 0. Each is created on first use; later uses first check getGoState.
     */
    private ToJumpUtil liveJumper;
    private ToJumpUtil activityJumper;

    public LiveRoomPlayFragment() {
        // Required empty public constructor
    }

    /**
     * @return A new instance of fragment LiveRoomPlayFragment.
     */
    public static LiveRoomPlayFragment newInstance() {
        LiveRoomPlayFragment fragment = new LiveRoomPlayFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent. The bind call that follows fills every @BindView field, and
        // initViews depends on those fields.
        View view = inflater.inflate(R.layout.fragment_live_room_play, null);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before loadNotice, because it sets the themeId and userName that the
        // notice URL uses.
        initViews();
        loadNotice();
    }

    //将javascript映射到java代码中(android)
    private Object createJsInterface() {
        // Only the methods annotated @JavascriptInterface on this object can be called from the
        // page, as htmlJs.openBigImg and htmlJs.LiterLiveCont.
        return new Object(){
            @JavascriptInterface
            public void openBigImg(String path) {
                if (!path.contains("http://") && !path.contains("https://")){
                    path = "https://media.example"+path;
                }
                final String imgPath = path;
                // Bridge calls arrive off the UI thread, so all view and dialog work is posted to
                // the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the UI thread at run time: the call is ignored if the views
                        // are already unbound or the page has moved off https on the media host.
                        if (web == null || !isMediaPage(web.getUrl())) {
                            return;
                        }
                        ImageDialogFragment.newInstance(imgPath).show(getActivity().getSupportFragmentManager(), "dialog_vs_iv");
                    }
                });
            }

            @JavascriptInterface
            public void LiterLiveCont(String str) {
                // The same thread hop and page check as openBigImg; in addition, a logged-out user
                // gets the login prompt and no jump.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (web == null || !isMediaPage(web.getUrl())) {
                                return;
                            }
                            if (!loggedIn) {
                                Utils.showLoginSnackBar(getActivity());
                                return;
                            }
                            // The JSON from the page is copied into a NoticeBean, with VideoUrl
                            // becoming Url. Malformed JSON is caught below and only logged.
                            LiveJumpInfo info = new Gson().fromJson(str, LiveJumpInfo.class);
                            NoticeBean noticeBean = new NoticeBean();
                            noticeBean.HUserID = info.HUserID;
                            noticeBean.IsVideo = info.IsVideo;
                            noticeBean.MID = info.MID;
                            noticeBean.TID = info.TID;
                            noticeBean.Url = info.VideoUrl;

                            // The first call jumps straight away. Later calls ask getGoState
                            // first, and a non-null state is shown as a toast in place of the
                            // jump.
                            if (liveJumper == null) {
                                liveJumper = new ToJumpUtil();
                                liveJumper.toActivityJump(getActivity(), noticeBean, 1);
                            } else {
                                String state = liveJumper.getGoState();
                                if (state != null) {
                                    Utils.showTopToast(getActivity(), state);
                                    return;
                                }
                                liveJumper.toActivityJump(getActivity(), noticeBean, 1);
                            }
                        } catch (JsonSyntaxException ex) {
                            Log.i("wzlog", "LiterLiveCont : "+ ex.toString());
                        }
                    }
                });
            }
        };
    }

    private static boolean isMediaPage(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && "media.example".equalsIgnoreCase(uri.getHost());
    }

    @SuppressLint("JavascriptInterface")
    private void initViews() {
        // Created first, because the refresh listener set up below sends messages to it.
        handler = new RefreshHandler(this);

        userName = SPUtil.getString(getActivity(), "user_name", "");
        loggedIn = SPUtil.getBoolean(getActivity(), "user_logined", false);

        swLayout.setColorSchemeResources(R.color.blue, R.color.green);//刷新颜色
        swLayout.setOnRefreshListener(new RefreshListener());

        // The host must be a LiveRoomActivity; any other host makes this cast throw. The theme id
        // and title are read from it.
        LiveRoomActivity activity = (LiveRoomActivity) getActivity();
        themeId = activity.liveId;
        tvTheme.setText(activity.theme);

        // Built by plain concatenation. For example, themeId "12" and userName "u1" give
        // ".../LiveContSkip?ThemeID=12&UserID=u1".
        String url = "https://media.example/cctv/LiterLive/LiveContSkip?ThemeID="+themeId+"&UserID="+userName;
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        // The condition is strictly greater than LOLLIPOP, so the mixed-content setting is applied
        // only from API 22 upward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

// 允许加载网络图片
        settings.setBlockNetworkImage(false);

        web.setWebViewClient(new LinkWebViewClient());
        web.setWebChromeClient(new ProgressChromeClient());
        web.loadUrl(url);
        web.addJavascriptInterface(createJsInterface(), "htmlJs");

        // This listener keeps atTop and the swipe layout's enabled state in line with the page's
        // scroll position.
        web.setScrollChangeListener(new ScrollListener());

        tvLpAct.setOnClickListener(this);
    }

    //加载通知
    private void loadNotice() {
        // Uses typeid=0 together with the same theme id and user name as the page URL.
        String url = "https://media.example/cctv/LiterLive/GetNotice?typeid=0&MID="+themeId+"&uid="+userName;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                showNotice(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On any request failure the banner is hidden.
                llTswLp.setVisibility(View.GONE);
            }
        });
        // This tag is the same string that onDestroyView passes to cancelAll.
        request.setTag("LiveRoomPlayFragment");
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    private void showNotice(String s) {
        LiveRoomJumpInfo noticeInfo = new Gson().fromJson(s, LiveRoomJumpInfo.class);
        noticeList = noticeInfo.data;
        // A non-empty list shows the banner with the first notice's Contents; an empty list hides
        // it.
        if (noticeList.size() > 0) {
            llTswLp.setVisibility(View.VISIBLE);
            String notice = noticeList.get(0).Contents;
            tvLpAct.setText(notice);
        } else {
            llTswLp.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the current page without touching the notice or the refresh spinner.
     */
    public void reloadWeb() {
        web.reload();
    }

    @Override
    public void onClick(View view) {
        // Only the banner text is handled. It follows the same login check and first-use or
        // getGoState pattern as the bridge, using ActivityUrl as Url and mode 0.
        switch (view.getId()) {
            case R.id.tv_lp_act:
                if (!loggedIn) {
                    Utils.showLoginSnackBar(getActivity());
                    return;
                }
                if (noticeList.size() > 0) {
                    NoticeBean noticeBean = new NoticeBean();
                    noticeBean.HUserID = noticeList.get(0).HUserID;
                    noticeBean.IsVideo = noticeList.get(0).IsVideo;
                    noticeBean.MID = noticeList.get(0).MID;
                    noticeBean.TID = noticeList.get(0).TID;
                    noticeBean.Url = noticeList.get(0).ActivityUrl;
                    if (activityJumper == null) {
                        activityJumper = new ToJumpUtil();
                        activityJumper.toActivityJump(getActivity(), noticeBean, 0);
                    } else {
                        String state = activityJumper.getGoState();
                        if (state != null) {
                            Utils.showTopToast(getActivity(), state);
                            return;
                        }
                        activityJumper.toActivityJump(getActivity(), noticeBean, 0);
                    }
                }
                break;
        }
    }

    /**
     * Maps message code 2 to stopping the spinner, and code 3 to reloading the page and then
     * stopping the spinner. Any other code is ignored.
     */
    private static class RefreshHandler extends Handler {
        private WeakReference<LiveRoomPlayFragment> fragmentRef;
        private LiveRoomPlayFragment fragment;
        public RefreshHandler(LiveRoomPlayFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null) return;
            switch (msg.what) {
                case 2:
                    fragment.swLayout.setRefreshing(false);
                    break;
                // The spinner is stopped right after reload is called, not when the page finishes
                // loading.
                case 3://刷新web
                    fragment.web.reload();
                    fragment.swLayout.setRefreshing(false);
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending notice requests are cancelled and queued messages removed before the views are
        // unbound, because both touch the bound fields.
        VolleyQueueHolder.cancelAll("LiveRoomPlayFragment");
        handler.removeCallbacksAndMessages(null);
        // The web view must be destroyed here, while the field is still set; unbind nulls it on
        // the next line.
        web.destroy();
        binder.unbind();
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Trace at the top of the page: spinner off, notice request, spinner on, message 3,
            // reload, spinner off. When not at the top, only the notice is reloaded and the
            // spinner stays off.
            swLayout.setRefreshing(false);
            loadNotice();
            if (atTop) {
                swLayout.setRefreshing(true);
                handler.sendEmptyMessage(3);
            }
        }
    }

    private class LinkWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded into this same web view.
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress below 20 shows the bar and 100 hides it; values from 20 to 99 leave the
            // visibility as it is. For example, 10 shows the bar, 50 changes nothing and 100 hides
            // it.
            pbWebTte.setProgress(newProgress);
            if (newProgress == 100) {
                pbWebTte.setVisibility(View.GONE);
            } else if (newProgress < 20) {
                pbWebTte.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only onPageTop enables pull-to-refresh; reaching the end or any other scroll disables it.
     */
    private class ScrollListener implements FoundWebView.OnScrollChangeListener {

        @Override
        public void onPageEnd(int l, int t, int oldL, int oldT) {
            atTop = false;
            swLayout.setEnabled(false);
        }

        @Override
        public void onPageTop(int l, int t, int oldL, int oldT) {
            atTop = true;
            swLayout.setEnabled(true);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldL, int oldT) {
            atTop = false;
            swLayout.setEnabled(false);
        }
    }
}
