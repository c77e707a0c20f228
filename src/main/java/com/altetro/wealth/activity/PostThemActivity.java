/*
 * Screen for adding a theme title. The text field gets a MaxLengthWatcher with limit 30. Tapping
 * send encodes the trimmed text with Md5Utils.getBase64 and posts it to AddThemes with the stored
 * user name. A response of exactly "1" sets result 3 and closes the screen. Any other response
 * shows a once-per-day limit message and keeps the screen open.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.dialog.LoadingDialog;
import com.altetro.wealth.listener.MaxLengthWatcher;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.Md5Utils;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class PostThemActivity extends AppCompatActivity implements View.OnClickListener{
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ed_content)
    EditText edContent;

    /**
     * Read from preferences in initViews, defaulting to an empty string, and sent as UserID.
     */
    private String userName;
    /**
     * Created anew on each send tap and dismissed by both callbacks.
     */
    private LoadingDialog loadingDialog;

    private void initViews() {
        userName = SPUtil.getString(this, "user_name", "");
        ivLeft.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        tvSend.setClickable(true);
        edContent.addTextChangedListener(new MaxLengthWatcher(this, 30, null));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_send:
                String content = edContent.getText().toString().trim();
                // Empty or whitespace-only text only shows a toast, and no request is made.
                if (TextUtils.isEmpty(content)) {
                    Utils.showTopToast(PostThemActivity.this,"内容不能为空！");
                } else {
                    // Send stays disabled while the request is pending; both callbacks enable it
                    // again.
                    tvSend.setClickable(false);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    loadingDialog = LoadingDialog.create();
                    loadingDialog.show(fragmentManager, "teach_page");
                    // Encoded once here and captured by getParams, which Volley calls when it
                    // builds the request body.
                    final String themeString = Md5Utils.getBase64(content);
                    StringRequest request = new StringRequest(Request.Method.POST,
                            "https://app-server.example/cctv/LiterLive/AddThemes", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            loadingDialog.dismiss();
                            // Only the exact body "1" counts as success; result code 3 tells the
                            // calling screen that a theme was added.
                            if (response.toString().equals("1")) {
                                setResult(3);
                                finish();
                                Utils.showTopToast(PostThemActivity.this,"添加成功！");
                            } else {
                                Utils.showTopToast(PostThemActivity.this,"一天只能添加一次主题");
                            }
                            tvSend.setClickable(true);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            loadingDialog.dismiss();
                            Utils.showTopToast(PostThemActivity.this,"网络连接失败！");
                            tvSend.setClickable(true);
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            // Form fields: Title holds the encoded text and UserID the stored
                            // name.
                            Map<String, String> m = new HashMap<>();
                            m.put("Title",themeString);
                            m.put("UserID",userName);
                            return m;
                        }
                    };
                    VolleyQueueHolder.getRequestQueue(this).add(request);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_them);
        Utils.setStatusBar(this);
        // Views must be bound before initViews attaches listeners to them.
        ButterKnife.bind(this);
        initViews();
    }
}
