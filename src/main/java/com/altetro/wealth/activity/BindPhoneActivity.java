/*
 * Runs the binding in three steps that share the fields phone and verifyCode. The send button
 * checks the number format and opens an ImageCodeDialog, which calls sendVerifyCode. That request
 * stores a six-digit server reply as verifyCode and records the number it was sent to. The confirm
 * button accepts only when the typed code equals verifyCode and the phone field still equals
 * phone. bindPhone then submits, and on the reply "1" it sets two SPUtil flags and finishes.
 */
package com.altetro.wealth.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.dialog.ImageCodeDialog;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

/**
 * 绑定手机号：图文验证码通过后发短信验证码，验证码正确后提交绑定
 */
public class BindPhoneActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etCode;
    private TextView tvSend;
    /**
     * Number the current code was requested for; confirm rejects the input if the field was edited
     * afterwards.
     */
    private String phone;
    /**
     * Stays null until a send succeeds, so confirming before that always reports a wrong code.
     */
    private String verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        Utils.setStatusBar(this);
        etPhone = findViewById(R.id.et_bind_phone);
        etCode = findViewById(R.id.et_bind_code);
        tvSend = findViewById(R.id.tv_bind_send);
        findViewById(R.id.iv_bind_x).setVisibility(View.GONE);
        findViewById(R.id.ivd_left).setOnClickListener(this);
        findViewById(R.id.tv_bind_sure).setOnClickListener(this);
        tvSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivd_left:
                finish();
                break;
            case R.id.tv_bind_send:
                // Checked before the image dialog, so no dialog opens for a malformed number.
                if (!Utils.matchPhone(etPhone.getText().toString().trim())) {
                    Utils.showTopToast(this, "请输入正确的手机号");
                    return;
                }
                new ImageCodeDialog(this).show();
                break;
            case R.id.tv_bind_sure:
                String code = etCode.getText().toString().trim();
                if (verifyCode == null || !verifyCode.equals(code)
                        || !etPhone.getText().toString().trim().equals(phone)) {
                    Utils.showTopToast(this, "验证码错误");
                    return;
                }
                bindPhone();
                break;
        }
    }

    /**
     * 图文验证码通过后由 ImageCodeDialog 调用
     */
    public void sendVerifyCode() {
        phone = etPhone.getText().toString().trim();
        // Disabled while the request is pending to stop duplicate sends; both response paths
        // enable it again.
        tvSend.setClickable(false);
        // Uri.encode escapes the number for use in the query string.
        String url = "https://api.service.example/app/AppService/SendSMSInfo?phone=" + Uri.encode(phone) + "&type=3";
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                tvSend.setClickable(true);
                // A reply that Utils.isNumber rejects, or that is not exactly six characters, is
                // shown as a message and verifyCode keeps its old value; e.g. "482913" is stored
                // while "48291" is displayed.
                if (!Utils.isNumber(response) || response.length() != 6) {
                    Utils.showTopToast(BindPhoneActivity.this, response);
                    return;
                }
                verifyCode = response;
                Utils.showTopToast(BindPhoneActivity.this, "验证码已发送，请稍候...");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                tvSend.setClickable(true);
                Utils.showTopToast(BindPhoneActivity.this, "访问服务异常");
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    private void bindPhone() {
        // The stored user_name is sent as uid to identify the account.
        String userName = SPUtil.getString(this, "user_name", "");
        String url = "https://api.service.example/app/AppService/BindPhone?uid=" + userName + "&phone=" + Uri.encode(phone);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only the exact body "1" counts as success; anything else, including an empty
                // body, shows the failure toast.
                if (response.equals("1")) {
                    // These flags are written only after a successful bind.
                    SPUtil.put(BindPhoneActivity.this, "user_have_phone", true);
                    SPUtil.put(BindPhoneActivity.this, "is_change", true);
                    Utils.showTopToast(BindPhoneActivity.this, "绑定成功！");
                    finish();
                } else {
                    Utils.showTopToast(BindPhoneActivity.this, "绑定失败，请稍后再试。");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(BindPhoneActivity.this, "访问服务异常");
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }
}
