/*
 * Lets the user edit their nickname. onCreate inflates the layout, binds the views with
 * ButterKnife and then calls initView. initView wires the back and confirm clicks, reads the user
 * id from shared preferences and pre-fills the field from the "nick" intent extra. Tapping confirm
 * checks the trimmed text and calls submitNickName, which POSTs the user id and the encoded name
 * with Volley. On a reply of "1" it saves the name and a change flag to preferences and closes the
 * screen.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.listener.ChatTextWatcher;
import com.altetro.wealth.listener.MaxLengthWatcher;
import com.altetro.wealth.utils.Md5Utils;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class NickNameActivity extends AppCompatActivity implements View.OnClickListener {


    @BindView(R.id.ed_nick_name)
    EditText edNickName;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.ivd_left)
    ImageView ivdLeft;

    /**
     * Filled in initView from the "user_name" preference, with an empty string if that is absent,
     * and sent as the UserID form parameter.
     */
    private String userId;

    private void initView() {
        ivdLeft.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        userId = SPUtil.getString(this, "user_name", "");
        String nickName = getIntent().getStringExtra("nick");
        // The length watcher is added before setText, so the pre-filled nickname also passes
        // through it. ChatTextWatcher is added afterwards, so it only sees edits made after that.
        edNickName.addTextChangedListener(new MaxLengthWatcher(this, 6, null));
        edNickName.setText(nickName);
        edNickName.addTextChangedListener(new ChatTextWatcher(this, edNickName));
    }

    // 提交昵称
    private void submitNickName() {
        Utils.showTopToast(this, "正在提交，请稍候...");
        final String nickName = edNickName.getText().toString().trim();
        // Computed once, before the request is built; getParams reads this captured local value
        // each time it is called.
        String encodeNickName = Md5Utils.getBase64(nickName);
        StringRequest trueRealNameRequest = new StringRequest(Request.Method.POST, "https://service.example/app/appservice/AddDearName", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Only a body of exactly "1" counts as success; any other text, including one with
                // extra whitespace, shows the failure toast.
                if (s.equals("1")) {
                    Utils.showTopToast(NickNameActivity.this, "设置成功！");
                    // The field is read again at response time rather than reusing the submitted
                    // value, so this stores whatever the field holds when the reply arrives.
                    SPUtil.put(NickNameActivity.this, "ture_name", edNickName.getText().toString().trim());
                    SPUtil.put(NickNameActivity.this, "is_change", true);
                    NickNameActivity.this.finish();
                } else {
                    Utils.showTopToast(NickNameActivity.this, "设置失败！");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every Volley error, including timeouts and HTTP error statuses, shows the same
                // network message, and the request is not retried here.
                Utils.showTopToast(NickNameActivity.this, "请检查网络！");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("UserID", userId);
                param.put("DealName", encodeNickName);
                return param;
            }
        };
        // The request runs off the main thread, and Volley delivers the listeners above back on
        // the main thread.
        VolleyQueueHolder.getRequestQueue(this).add(trueRealNameRequest);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivd_left:
                finish();
                break;
            case R.id.tv_sure:
                String nickName = edNickName.getText().toString().trim();
                // Emptiness is checked first, then length. The length counts UTF-16 chars, so a
                // two-character Chinese name counts as 2 and passes the limit of 6.
                if (!TextUtils.isEmpty(nickName)) {
                    if (nickName.length() <= 6) {
                        submitNickName();
                    } else {
                        Utils.showTopToast(this, "昵称不能超过6个字符！");
                    }
                } else {
                    Utils.showTopToast(this, "昵称不能为空！");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the bound views exist, and bind must
        // come before initView, which uses those fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name);
        Utils.setStatusBar(this);
        ButterKnife.bind(this);
        initView();
    }
}
