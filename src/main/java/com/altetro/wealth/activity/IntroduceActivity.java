/*
 * Lets the user edit a personal introduction of up to 100 characters and submit it. onCreate binds
 * the views, fills the editor from the "str" intent extra and then attaches the length watcher,
 * which keeps two counters: characters used in tvStart and characters left in tvEnd. submitIntro
 * POSTs the user name with the Md5Utils.getBase64 form of the text. A reply of "1" shows a
 * confirmation dialog and stores the plain text under user_des, with is_change set to true.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.altetro.wealth.dialog.IntroduceDialog;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.Md5Utils;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class IntroduceActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.iv_info_left)
    ImageView ivInfoLeft;
    @BindView(R.id.ed_induce)
    EditText edInduce;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.iv_send)
    ImageView ivSend;

    private String introText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        Utils.setStatusBar(IntroduceActivity.this);
        // Binding must come before loadIntroText, which writes to the bound views.
        ButterKnife.bind(this);
        loadIntroText();
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.iv_send:
                submitIntro();
                break;
            case R.id.iv_info_left:
                finish();
                break;
        }
    }

    /**
     * The watcher is attached only after this runs, so setText does not update the counters and
     * they are set here by hand; a 30-character text shows 30 used and 70 left. A missing or empty
     * extra leaves the editor and counters as the layout defines them.
     */
    private void loadIntroText() {
        introText = getIntent().getStringExtra("str");
        if (!TextUtils.isEmpty(introText)) {
            edInduce.setText(introText);
            int start = introText.length();
            tvStart.setText(String.valueOf(start));
            tvEnd.setText(String.valueOf(100 - start));
        }
    }

    private void bindListeners() {
        edInduce.addTextChangedListener(new InputLimitWatcher());
        ivSend.setOnClickListener(this);
        ivInfoLeft.setOnClickListener(this);
    }

    //提交签名
    private void submitIntro() {
        // The parameters go out as a form body through getParams, and user_name falls back to an
        // empty string when nothing is stored. Only the encoded text is sent to the server, while
        // the plain text is stored locally on success.
        final String intro = edInduce.getText().toString();
        final String encodeByte = Md5Utils.getBase64(intro);
        final String userName = SPUtil.getString(this, "user_name", "");
        final String url = "https://api.newsfeed.example/cctv/AppInterface/AddUserSign";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Any reply other than exactly "1" counts as a failure.
                if (s.toString().equals("1")) {
                    IntroduceDialog.createIntroduceDialog(IntroduceActivity.this).show();
                    SPUtil.put(IntroduceActivity.this, "user_des", intro);
                    SPUtil.put(IntroduceActivity.this, "is_change", true);
                } else {
                    Utils.showTopToast(IntroduceActivity.this, "提交失败！");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Utils.showTopToast(IntroduceActivity.this, "网络连接失败！");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("UserID", userName);
                stringMap.put("UserDesc", encodeByte);
                return stringMap;
            }
        };
        VolleyQueueHolder.getRequestQueue(this).add(stringRequest);
    }

    //监听输入字符长度
    private class InputLimitWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Deleting inside this callback calls it again with the shorter text, so each cut is
            // followed by a pass that updates the counters.
            int length = editable.length();
            // Pasting up to 150 characters, for example, cuts the text to 100 in one step, and the
            // re-entered call then shows 100 used and 0 left.
            if (length > 130) {//超出太多时直接截断到最大字数
                editable.delete(100, length);
                return;
            }
            // From 101 to 130 characters, each call removes one character from the end and
            // re-enters, so 105 drops to 104, then 103, and on to 100.
            if (length > 100) {//能输入的最大字数对应不能超过的字数
                editable.delete(length - 1, length);
            } else {
                tvEnd.setText(String.valueOf(100 - length));
                tvStart.setText(String.valueOf(length));
            }
        }
    }
}
