/*
 * Shows a private lesson page in a WebView with a progress bar and a title bar. initWebView runs
 * from onCreate after the views are bound. It loads an address built from the jpkId extra and the
 * stored user name, and takes the title from the intent or, if there is none, from the page once
 * it finishes. Scripts on the page can call htmlJs.openPlayTour, which opens a path in
 * WebViewActivity only for users with a bound phone.
 */
package com.altetro.wealth.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.wealth.R;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

public class VideoPlayActivity extends AppCompatActivity {

    @BindView(R.id.iv_vd_back)
    ImageView ivVdBack;
    @BindView(R.id.tv_vd_title)
    TextView tvVdTitle;
    @BindView(R.id.iv_vd_share)
    ImageView ivVdShare;
    @BindView(R.id.web_video)
    WebView webVideo;
    @BindView(R.id.pb_video)
    ProgressBar pbVideo;

    private String url;
    private String title = null;

    private Object createJsBridge(){
        return new Object(){
            @JavascriptInterface
            public void openPlayTour(String path){
                // Without a bound phone, a snackbar prompts the user to bind one and no page
                // opens.
                if (!SPUtil.getBoolean(VideoPlayActivity.this,"user_have_phone", false)) {
                    Utils.showBindPhoneSnackBar(VideoPlayActivity.this);
                    return ;
                }

                // The first character of path is dropped before it is appended, so a path of /a/b
                // adds a/b. An empty path throws here.
                String url = "https://portal.example/cctv" + path.substring(1);

                Intent intent = new Intent(VideoPlayActivity.this, WebViewActivity.class);
                intent.putExtra("target", "打赏");
                intent.putExtra("path", url);
                startActivity(intent);
            }
        };
    }

   @SuppressLint("JavascriptInterface")
   private void initWebView(){
       Intent intent = getIntent();
       url = intent.getStringExtra("detailUrl");
       String classId = intent.getStringExtra("classId");
       String jpkId = intent.getStringExtra("jpkId");
       title = intent.getStringExtra("title");
       tvVdTitle.setText(title);

       // This address replaces the detailUrl value read above, so only jpkId and the user name
       // decide which page loads.
       url = "https://portal.example/cctvcctv/PrivateLesson/DetailPL?id=" + jpkId + "&uid="
               + SPUtil.getString(this,"user_name");

       WebSettings webSettings = webVideo.getSettings();
       webSettings.setJavaScriptEnabled(true);
       if (Build.VERSION.SDK_INT > 21) {
           webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
       }
       webSettings.setBlockNetworkImage(false);
       webVideo.setWebViewClient(new TitleWebViewClient());
       webVideo.setWebChromeClient(new ProgressChromeClient());
       // Registered before loadUrl so the htmlJs object is present on the first page load.
       webVideo.addJavascriptInterface(createJsBridge(), "htmlJs");
       webVideo.loadUrl(url);
   }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webVideo.destroy();
    }

    private class ProgressChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            pbVideo.setProgress(newProgress);
            // The bar hides at 100 and shows again only when a later load reports under 20. Values
            // from 20 to 99 leave its visibility as it is.
            if (newProgress == 100) {
                pbVideo.setVisibility(View.GONE);

            } else if (newProgress < 20){
                pbVideo.setVisibility(View.VISIBLE);
            }
        }
    }

    private class TitleWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Fills the title only when the intent gave none. Once it is set, later pages do not
            // change it.
            if (title == null) {
                title = view.getTitle();
                tvVdTitle.setText(title);
            }
        }
    }

}
