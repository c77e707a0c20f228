/*
 * Opens a web page in a WebView, titled from the launching intent, and shows a loading dialog
 * until the page finishes loading. Before loading, it records a read on the server once for a
 * video id and once for a class id, when those extras are present and a user name is stored. A
 * ControlHandler holds the activity weakly and runs three message codes: 0 hides the back button,
 * 1 shows it and queues a hide five seconds later, and 2 dismisses the dialog. Touch releases on
 * the page and page-finished events post these messages, and onDestroy drops any that are still
 * queued.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jaeger.library.StatusBarUtil;
import com.altetro.wealth.R;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.dialog.LoadingDialog;
import com.altetro.wealth.utils.SPUtil;

import java.lang.ref.WeakReference;

public class VideoActivity extends AppCompatActivity {

    private WebView webView;
    private ImageView backView;
    private LoadingDialog loadingDialog;
    /**
     * Created in onCreate before the touch listener and the page client that post to it are set
     * up.
     */
    private ControlHandler controlHandler;
    private String videoId;
    private String classId;
    @BindView(R.id.video_title)
    TextView videoTitle;

    /**
     * Sends a fire-and-forget GET whose response and error are both ignored. An id of 0 reports
     * the video id and any other value reports the class id. Both carry the stored user name, and
     * nothing is sent when no user name is stored.
     */
    private void sendReadRecord(int id) {
        final String userName = SPUtil.getString(this,"user_name");
        if (TextUtils.isEmpty(userName))
            return;
        String url;
        // Example: when the intent carries both id and classid, onCreate calls this twice, so both
        // requests go out.
        if (id == 0){
            url = "https://portal.example/cctv/AppInterface/ReadRepRecords?id=" + videoId + "&uid=" + userName;
        }else {
            url = "https://backend.example/app/AppService/UpdateReadRecord?uid=" + userName + "&ClassID=" + classId;
        }

        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Goes on the shared Volley queue, so the request runs off the main thread and onCreate
        // does not wait for it.
        VolleyQueueHolder.getRequestQueue(this).add(request);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        StatusBarUtil.setColor(this, Color.parseColor("#999999"), 0);
        // Must follow setContentView so the video_title view exists when it is bound.
        ButterKnife.bind(this);
        webView = findViewById(R.id.web_video);
        backView = findViewById(R.id.iv_v_back);
        controlHandler = new ControlHandler(this);
        Intent intent = getIntent();
        String url = intent.getStringExtra("detailUrl");
        String title = intent.getStringExtra("title");
        videoId = intent.getStringExtra("id");
        classId = intent.getStringExtra("classid");
        if (!TextUtils.isEmpty(title)){
            videoTitle.setText(title);
        }

        if (!TextUtils.isEmpty(videoId)){
            sendReadRecord(0);
        }

        if (!TextUtils.isEmpty(classId)){
            sendReadRecord(1);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT > 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setBlockNetworkImage(false);
        // From API 21 on, HTTP resources inside an HTTPS page are allowed to load.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new VideoWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
        loadingDialog = LoadingDialog.newInstance();
        FragmentManager manager = getSupportFragmentManager();
        // Stays up until onPageFinished posts message 2. The tag bdf_video identifies it in the
        // fragment manager.
        loadingDialog.show(manager, "bdf_video");

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null)
                    finish();
            }
        });

        // Only a finger lift acts. If the back button is visible, a hide is queued five seconds
        // out; otherwise message 1 shows the button and queues its own hide.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        boolean isVisible = backView.getVisibility() == View.VISIBLE;
                        if (isVisible) {
                            controlHandler.sendEmptyMessageDelayed(0, 5000);
                        } else {
                            controlHandler.sendEmptyMessage(1);
                        }
                        break;

                }
                // Returning false leaves the event unconsumed, so the page still scrolls and
                // receives taps.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
        // A null token removes every queued message, so no delayed hide or dismiss runs against
        // the destroyed activity.
        controlHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Static, and holds the activity only through a WeakReference, so delayed messages do not keep
     * a finished activity in memory.
     */
    static class ControlHandler extends Handler {

        WeakReference<VideoActivity> activityRef;

        public ControlHandler(VideoActivity videoActivity) {
            activityRef = new WeakReference<VideoActivity>(videoActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoActivity activity = activityRef.get();
            switch (msg.what) {
                case 0:
                    //隐藏控制按钮
                    activity.backView.setVisibility(View.GONE);
                    break;
                case 1:
                    activity.backView.setVisibility(View.VISIBLE);
                    //5秒之后隐藏
                    activity.controlHandler.sendEmptyMessageDelayed(0, 5000);
                    break;
                case 2:
                    activity.loadingDialog.dismiss();
                    break;
            }
        }
    }

    private class VideoWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each requested link in this same WebView.
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Ends the loading state by posting message 2 to the handler, which was created on the
            // main thread.
            controlHandler.sendEmptyMessage(2);
        }
    }

}
