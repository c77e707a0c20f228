/*
 * Shows a live-room theme page in a web view with pull-to-refresh. After the activity is created,
 * setupViews reads the theme id and title from the hosting LiveRoomActivity, shows a buffering
 * dialog and loads the theme's content page. The dialog is dismissed when the page finishes
 * loading. A scroll listener keeps atTop in step with the page position and enables the swipe
 * layout only at the top. A refresh gesture then posts message 3, and the handler reloads the
 * page.
 */
package com.altetro.wealth.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.TContentInfo;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.view.BufferDialogFragment;
import com.altetro.wealth.view.FoundWebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveRoomPlayFragment extends BaseFragment {
    @Bind(R.id.tv_theme)
    TextView tvTheme;
    @Bind(R.id.web)
    FoundWebView web;
    @Bind(R.id.tv_col_empty)
    TextView tvColEmpty;
    @Bind(R.id.swLayout)
    SwipeRefreshLayout swLayout;
    private MessageHandler handler;
    private BufferDialogFragment dialog;
    private List<TContentInfo.Data> dataList = new ArrayList<>();
    private String userName;
    /**
     * True while the web view reports it is at the top of the page. It starts true, so refresh
     * works before any scroll event arrives. The refresh listener reloads only when it is set.
     */
    public  boolean atTop = true;
    private String themeId;

    public static LiveRoomPlayFragment newInstance() {
        return new LiveRoomPlayFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_room_play, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs here rather than in onCreateView because it casts getActivity() to
        // LiveRoomActivity and reads its themeId and themeTitle.
        setupViews();
    }

    private void setupViews() {
        handler = new MessageHandler(this);
        userName = SPUtil.getString(getActivity(), "user_name", "");
        swLayout.setColorSchemeResources(R.color.blue, R.color.green);
        swLayout.setOnRefreshListener(new RefreshListener());

        FragmentManager manager = getActivity().getSupportFragmentManager();
        dialog = BufferDialogFragment.newInstance();
        // The buffering dialog stays up until WebClient.onPageFinished dismisses it.
        dialog.show(manager, "teach_page");
        LiveRoomActivity activity = (LiveRoomActivity) getActivity();
        themeId = activity.themeId;
        tvTheme.setText(activity.themeTitle);
        // The theme id is appended as the ThemeID query value; for themeId 42 the query ends in
        // ThemeID=42.
        String url = "http://app.live-service.example/portal/LiterLive/LiveContent?ThemeID=" + themeId;
        // JavaScript is enabled before the page loads so that the content page's scripts run.
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebClient());
        web.loadUrl(url);
        web.setScrollChangeListener(new ScrollListener());
    }

    /**
     * Lets callers reload the page currently shown without touching the refresh indicator.
     */
    public void reloadPage() {
        web.reload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every followed link is loaded into this same web view, and false is returned, so
            // navigation stays inside the fragment.
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This dismisses the dialog shown in setupViews and runs for every finished page,
            // including reloads.
            dialog.dismiss();
        }
    }

    /**
     * The handler is created in setupViews on the main thread, so its messages run there and may
     * touch views.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<LiveRoomPlayFragment> fragmentRef;
        private LiveRoomPlayFragment fragment;
        public MessageHandler(LiveRoomPlayFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(fragment != null) {
                // 2: stop refreshing, 3: reload the page
                switch (msg.what) {
                    case 2:
                        fragment.swLayout.setRefreshing(false);
                        break;
                    // Message 3 comes from the refresh listener. It starts the reload and hides
                    // the spinner at once, without waiting for the page to finish.
                    case 3:
                        fragment.web.reload();
                        fragment.swLayout.setRefreshing(false);
                        break;
                }
            }
        }
    }

    /**
     * Enables the swipe gesture only at the top of the page, so a downward swipe elsewhere scrolls
     * the web view instead of refreshing.
     */
    private class ScrollListener implements FoundWebView.OnScrollChangeListener {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Any scroll counts as leaving the top until onPageTop reports otherwise.
            atTop = false;
            swLayout.setEnabled(false);
        }
        @Override
        public void onPageEnd(int l, int t, int oldl, int oldt) {
            atTop = false;
            swLayout.setEnabled(false);
        }
        @Override
        public void onPageTop(int l, int t, int oldl, int oldt) {
            atTop = true;
            swLayout.setEnabled(true);
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // The spinner started by the gesture is cleared first. It is shown again, and the
            // reload posted, only when atTop is true, so a swipe away from the top does nothing.
            swLayout.setRefreshing(false);
            if(atTop) {
                swLayout.setRefreshing(true);
                handler.sendEmptyMessage(3);
            }
        }
    }
}
