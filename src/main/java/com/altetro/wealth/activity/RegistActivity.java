/*
 * Registers a new account by phone number in three steps: a permission check and a phone check
 * open an ImageCodeDialog, sendVerifyCode asks the server for an SMS and keeps the six-digit reply
 * as the expected code, and submitRegistration checks the form before doRegister posts it. The
 * fields phone, verifyCode and requestQueue are filled by the SMS step and read by the later
 * steps, so registration can only go ahead after a successful code request for the same number. A
 * main-thread handler runs a 60-second countdown that keeps the code button disabled between
 * requests. On success the caller gets the phone and the plain password back and the activity
 * finishes.
 */
package com.altetro.wealth.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.listener.PasswordInputWatcher;
import com.altetro.wealth.dialog.LoadingDialog;
import com.altetro.wealth.dialog.ImageCodeDialog;
import com.altetro.wealth.utils.Md5Utils;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.StatusBarUtils;
import com.altetro.wealth.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class RegistActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.et_phone) EditText etPhone;
    @BindView(R.id.tv_verify) TextView tvVerify;
    @BindView(R.id.et_verify) EditText etVerify;
    @BindView(R.id.et_pwd) EditText etPwd;
    @BindView(R.id.tv_regist) TextView tvRegist;
    @BindView(R.id.iv_reg_back) ImageView ivRegBack;

    /**
     * Constructed in onCreate, so its no-argument constructor binds it to the main thread's
     * looper; it both posts and cancels countdownTask.
     */
    private CountdownHandler handler;
    private int countdown = 60; // 验证码倒计时 60s
    /**
     * Stays null until a six-digit reply arrives in sendVerifyCode; since equals(null) is false,
     * submitRegistration rejects every code before that.
     */
    private String verifyCode = null;
    /**
     * Number captured when the captcha dialog is opened or the code is sent; submission is refused
     * if the field no longer matches it.
     */
    private String phone;

    /**
     * Filled in onWindowFocusChanged and passed to the edit-warning toast and the password
     * watcher.
     */
    private int pwdScreenY;  // 密码输入框 y 坐标(单位px)
    /**
     * Set when a code request is sent; the next tap on the code button then reopens the captcha
     * dialog once without rechecking the phone field, and clears the flag.
     */
    private boolean codeRequested = false;

    // 验证码倒计时任务
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Shows the count before decrementing it, so the first run reads 60; on the run that
            // brings the count to 0 the button is re-enabled and the count reset, so one cycle is
            // 60 runs about a second apart.
            tvVerify.setText(countdown + "s后再获取");
            countdown--;
            if (countdown == 0) {
                handler.removeCallbacks(this); // 停止循环
                tvVerify.setText("获取验证码");
                tvVerify.setSelected(false);
                tvVerify.setClickable(true);
                countdown = 60; // 计时初始化
            } else
                handler.postDelayed(this, 1000);
        }
    };

    /**
     * Adds nothing to Handler; it only serves as the type of handler.
     */
    private class CountdownHandler extends Handler {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColorWhite(this);

        handler = new CountdownHandler();

        tvVerify.setOnClickListener(this);
        tvRegist.setOnClickListener(this);
        ivRegBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_verify:
                requestSmsPermission();
                break;
            case R.id.tv_regist:
                submitRegistration();
                break;
            case R.id.iv_reg_back:
                finish();
                break;
        }
    }

    /**
     * Below Android 6.0 there are no runtime permissions, so it goes straight to the phone check;
     * otherwise a true result from checkPermission leads to a permission request, answered in
     * onRequestPermissionsResult.
     */
    private void requestSmsPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            checkPhoneAndShowCaptcha();
        else {
            if (MyPermissionCheck.checkPermission(this, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_PHONE_STATE))
                MyPermissionCheck.toRequestPermis(this, null, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_PHONE_STATE);
            else
                checkPhoneAndShowCaptcha();
        }
    }

    private void checkPhoneAndShowCaptcha() {
        if (codeRequested) {
            new ImageCodeDialog(this).show();
            codeRequested = false;
            return;
        }
        // The trimmed number is stored in phone before it is validated, so submitRegistration
        // compares against what was typed at this point.
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone))
            Utils.showTopToast(this, "手机号码不能为空");
        else if (Utils.matchPhone(phone))
            new ImageCodeDialog(this).show();
        else
            Utils.showTopToast(this, "手机号码格式错误");
    }

    // 提交注册
    private void submitRegistration() {
        String inputPhone = etPhone.getText().toString().trim();
        String inputVerify = etVerify.getText().toString().trim();
        String inputPwd = etPwd.getText().toString().trim();

        // Checks stop at the first failure, in this order: phone format, phone unchanged since the
        // code request, code present, code equal to the server's reply, then password length.
        if (!Utils.matchPhone(inputPhone)) {
            Utils.showTopToast(this, "手机号码不符规范");
            return;
        }
        if (!inputPhone.equals(phone)) {
            Utils.showTopToast(this, "手机号已改变，请重新操作");
            return;
        }
        // Length bounds are inclusive after trimming: a 5-character password gets a warning placed
        // at pwdScreenY, while 6 and 16 characters pass to doRegister.
        if (inputVerify.length() == 0) {
            Utils.showTopToast(this, "验证码不能为空");
        } else if (!inputVerify.equals(verifyCode)) {
            Utils.showTopToast(this, "验证码错误");
        } else if (inputPwd.length() < 6 || inputPwd.length() > 16)
            Utils.showEditWarnToast(this, pwdScreenY, "密码长度请设置在6-16位");
        else
            doRegister(inputPwd);
    }

    @SuppressLint("MissingPermission")
    private void doRegister(final String pwdText) {
        FragmentManager fm = this.getSupportFragmentManager();
        // The dialog is dismissed in both the response and the error listener, so every request
        // ends with it closed.
        final LoadingDialog loadingDialog = LoadingDialog.create();
        loadingDialog.show(fm, "bdf_regist");

        // Only the encoded form goes to the server; the untouched pwdText is kept for the result
        // intent.
        final String pwd = Md5Utils.getBase64(pwdText);
        final String _channel = Utils.getMetaDataValue(this);
        // Channel meta-data starting with 't' gives the rest as pkid, e.g. 't25' gives '25'; any
        // other value gives an empty pkid.
        final String pkID = (_channel.startsWith("t")) ? _channel.substring(1) : "";

        String iURL = "https://api.service.example/app/AppService/InsertUserInfo?";
        StringRequest req = new StringRequest(Request.Method.POST, iURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadingDialog.dismiss();
                        // The body is matched as exact text: '1' is success, '2' and '-1' map to
                        // the two duplicate-account messages, and anything else counts as a plain
                        // failure.
                        if (response.equals("1")) {
                            Utils.showTopToast(RegistActivity.this, "注册成功");
                            // Stops any pending countdown run so it does not update tvVerify after
                            // the activity has finished.
                            handler.removeCallbacks(countdownTask); // 注册成功后停止计时
                            Intent intent = new Intent();
                            intent.putExtra("name", phone);
                            intent.putExtra("pwd", pwdText);
                            // The caller receives result code 2 with the phone under 'name' and
                            // the plain password under 'pwd'.
                            setResult(2, intent);
                            finish();
                        } else {
                            if (response.equals("2"))
                                Utils.showTopToast(RegistActivity.this, "此帐号已存在");
                            else if (response.equals("-1"))
                                Utils.showTopToast(RegistActivity.this, "此手机号已被注册过");
                            else Utils.showTopToast(RegistActivity.this, "注册失败");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("wzlog", "regist fail : " + error.getMessage());
                        loadingDialog.dismiss();
                        Utils.showTopToast(RegistActivity.this, "访问服务异常");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the request body, so phone is read at that
                // moment; indices 0 to 2 of getMobileInfos are sent as brand, model and system.
                String[] mobiles = Utils.getMobileInfos();
                HashMap<String, String> map = new HashMap<>();
                map.put("phone", phone);
                map.put("pwd", pwd);
                map.put("pkid", pkID);
                map.put("RegWay", "android");
                map.put("MobileBrand", mobiles[0]);
                map.put("MobileModel", mobiles[1]);
                map.put("MobileSystem", mobiles[2]);
                return map;
            }
        };
        // 9000 ms timeout and zero retries, so a slow server gets exactly one attempt before the
        // error listener runs.
        req.setRetryPolicy(new DefaultRetryPolicy(9000, 0, 1f));
        // requestQueue is only assigned in sendVerifyCode, and doRegister is only reached after
        // that method's success stored verifyCode, so the queue is set by then.
        requestQueue.add(req);
    }

    private RequestQueue requestQueue;
    /**
     * Disables and selects the code button before the request, so repeated taps cannot start a
     * second request while one is in flight.
     */
    public void sendVerifyCode() {
        tvVerify.setClickable(false);
        tvVerify.setSelected(true);
        codeRequested = true;
        phone = etPhone.getText().toString().trim();

        // The phone is URI-encoded into the query; the constructor without a method makes this a
        // GET.
        String verifyURL = "https://api.service.example/app/AppService/SendSMSInfo?phone=" + Uri.encode(phone) + "&type=0";
        requestQueue = VolleyQueueHolder.getRequestQueue(this);
        // 向服务器发送
        StringRequest request = new StringRequest(verifyURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only a reply of exactly six characters that Utils.isNumber accepts
                        // counts as a code, e.g. '042917'; any other text is shown to the user
                        // as-is and the button is re-enabled.
                        if (!Utils.isNumber(response) || response.length() != 6) {
                            tvVerify.setClickable(true);
                            tvVerify.setSelected(false);
                            Utils.showTopToast(RegistActivity.this, response);
                            return;
                        }
                        verifyCode = response;
                        // The button stays disabled until countdownTask finishes its cycle.
                        handler.post(countdownTask);
                        Utils.showTopToast(RegistActivity.this, "验证码已发送，请稍候...");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure re-enables the button at once, with no countdown.
                        tvVerify.setSelected(false);
                        tvVerify.setClickable(true);
                        Utils.showTopToast(RegistActivity.this, "访问服务异常");
                    }
                }
        );
        requestQueue.add(request);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // A view's screen position is only known after layout, so it is read on focus change
        // rather than in onCreate; index 1 of the array holds y.
        int[] pointY = new int[2];
        etPwd.getLocationOnScreen(pointY);
        pwdScreenY = pointY[1];
        etPwd.addTextChangedListener(new PasswordInputWatcher(this, pwdScreenY));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 12 is handled, and only the first grant result is checked: a denial,
        // or an empty result as when the request is interrupted, leads to showShouldRequestDialog,
        // and a grant leads to the phone check.
        if (requestCode == 12) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                MyPermissionCheck.showShouldRequestDialog(this, null, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_PHONE_STATE);
            } else {
                checkPhoneAndShowCaptcha();
            }
        }
    }

}
