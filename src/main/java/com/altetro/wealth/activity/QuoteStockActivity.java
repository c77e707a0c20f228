/*
 * Shows one stock's web page and keeps a server-side watch-list flag for it in sync with
 * tvChooseState's selected state. onCreate loads the page for the code and name passed in the
 * intent, then asks the server whether this user already watches the stock. Clicking the state
 * button asks for login when no user name is stored; otherwise it sends an add or a delete chosen
 * by the current selection and updates the selection only on success. The WebView is created in
 * code inside flX5, goes back through its own history on the back key, and is removed and
 * destroyed in onDestroy.
 */
package com.altetro.wealth.activity;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.wealth.R;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.zenviria.utils.ConnectServer;

public class QuoteStockActivity extends AppCompatActivity {
    @BindView(R.id.iv_x5_left)
    ImageView ivX5Left;
    @BindView(R.id.tv_code_name)
    TextView tvCodeName;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.fl_x5)
    FrameLayout flX5;
    @BindView(R.id.tv_choose_state)
    TextView tvChooseState;
    private String stockCode;
    private String stockName;
    private String userId;
    /**
     * Created in loadStockPage rather than bound from the layout, and set to null in onDestroy.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_quote_stock);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);
        // The window flag is set before the WebView is created and added.
        enableHardwareAcceleration();
        loadStockPage();
        getChooseState();
    }

    private void loadStockPage() {
        String urlSuffix;
        StringBuilder sb;
        // The code must be present in the intent; a null code makes the equals check below throw.
        this.stockCode = getIntent().getStringExtra("code");
        this.stockName = getIntent().getStringExtra("name");
        // The user id comes from preferences with an empty default, not from the "userId" extra
        // the search screen passes.
        this.userId = SPUtil.getString(this, "user_name", "");
        this.tvCodeName.setText(this.stockName);
        this.tvCode.setText(this.stockCode);
        // Index codes open the ranking page instead of the single stock page
        if (this.stockCode.equals("000001.sh") || this.stockCode.equals("399001.sz") || this.stockCode.equals("399006.sz")) {
            // For example "399001.sz" gives StockRank?code=399001.sz&type=0, while any other code
            // gives stockpage?code=<code> followed by the other suffix.
            sb = new StringBuilder();
            sb.append("https://app.quotes.example/app/stock/StockRank?code=");
            sb.append(this.stockCode);
            urlSuffix = "&type=0";
        } else {
            sb = new StringBuilder();
            sb.append("https://app.quotes.example/app/stock/stockpage?code=");
            sb.append(this.stockCode);
            urlSuffix = "&tdsourcetag=s_pcqq_aiomsg";
        }
        sb.append(urlSuffix);
        this.webView = new WebView(this);
        WebSettings settings = this.webView.getSettings();
        // WebView storage goes to app-private directories created on demand by getDir.
        settings.setAppCachePath(getDir("appcache", MODE_PRIVATE).getPath());
        settings.setDatabasePath(getDir("databases", MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(getDir("geolocation", MODE_PRIVATE).getPath());
        this.flX5.addView(this.webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.loadUrl(sb.toString());
        // Both listeners are set here, after the views are bound and the page has started loading.
        this.ivX5Left.setOnClickListener(view -> closePage(view));
        this.tvChooseState.setOnClickListener(view -> onChooseStateClick(view));
    }

    private void enableHardwareAcceleration() {
        try {
            // A failure is only logged.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } catch (Exception e) {
            Log.i("wzlog", "stock hard : " + e.toString());
        }
    }

    private void closePage(View view) {
        finish();
    }

    private void getChooseState() {
        // A reply of "1" marks the stock as watched and any other non-null reply clears the mark.
        // A null reply leaves the current selection, which then decides the action in
        // onChooseStateClick.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voidArr) {
                StringBuilder sb = new StringBuilder();
                sb.append("https://app.quotes.example/app/Stock/ExistsOplStk?UserID=");
                // The user id and code go into the query unencoded, and an empty user id is still
                // sent.
                sb.append(QuoteStockActivity.this.userId);
                sb.append("&StockCode=");
                sb.append(QuoteStockActivity.this.stockCode);
                return ConnectServer.requestByGet(sb.toString());
            }

            @Override
            protected void onPostExecute(String str) {
                super.onPostExecute(str);
                if (str != null) {
                    if (str.equals("1")) {
                        QuoteStockActivity.this.tvChooseState.setSelected(true);
                    } else {
                        QuoteStockActivity.this.tvChooseState.setSelected(false);
                    }
                }
            }
        }.execute();
    }

    private void onChooseStateClick(View view) {
        if (TextUtils.isEmpty(this.userId)) {
            // Without a stored user name no request is made.
            Utils.showLoginSnackBar(this);
        } else {
            // Selected (already watched) sends 1, a delete; unselected sends 0, an add.
            toAddOrDeleteChoose(this.tvChooseState.isSelected() ? 1 : 0);
        }
    }

    /**
     * action is 0 to add, otherwise delete. The button state changes only when the server answers "1";
     * another non-null reply shows a network error toast, and null shows nothing.
     */
    private void toAddOrDeleteChoose(int action) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voidArr) {
                StringBuilder sb;
                if (action == 0) {
                    sb = new StringBuilder();
                    sb.append("https://app.quotes.example/app/Stock/AddOptionalStock?UserID=");
                    sb.append(QuoteStockActivity.this.userId);
                    sb.append("&StockCode=");
                    sb.append(QuoteStockActivity.this.stockCode);
                    sb.append("&StockName=");
                    // Only the name is URL-encoded, because it can contain characters that are not
                    // valid in a query.
                    sb.append(Uri.encode(QuoteStockActivity.this.stockName));
                } else {
                    sb = new StringBuilder();
                    sb.append("https://app.quotes.example/app/Stock/DeleteOptStk?UserID=");
                    sb.append(QuoteStockActivity.this.userId);
                    sb.append("&StockCode=");
                    sb.append(QuoteStockActivity.this.stockCode);
                }
                return ConnectServer.requestByGet(sb.toString());
            }

            @Override
            protected void onPostExecute(String str) {
                String message;
                super.onPostExecute(str);
                if (str != null) {
                    if (str.equals("1")) {
                        if (action == 0) {
                            QuoteStockActivity.this.tvChooseState.setSelected(true);
                            message = "添加自选成功";
                        } else {
                            QuoteStockActivity.this.tvChooseState.setSelected(false);
                            message = "删除自选成功";
                        }
                        // The success message is shown with a custom toast layout.
                        Utils.showSimpleToast(QuoteStockActivity.this, R.layout.dialog_stock_message, message);
                        return;
                    }
                    Toast.makeText(QuoteStockActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    @Override
    public void onDestroy() {
        // The parent check keeps the cleanup from running on a WebView that was never attached.
        if (this.webView != null && this.webView.getParent() != null) {
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            this.webView.destroy();
            this.webView = null;
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key steps back in WebView history first, and leaves the screen only when there
        // is none.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        if (this.webView == null || !this.webView.canGoBack()) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        this.webView.goBack();
        return true;
    }
}
