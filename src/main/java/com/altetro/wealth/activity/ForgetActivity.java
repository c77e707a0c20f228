/*
 * Runs a phone-verification password screen in two modes chosen by the "where" intent extra:
 * changing the logged-in user's password (phone row hidden, SMS type 1) or recovering it (phone
 * row shown, SMS type 2). Clicks go from onClick to sendWithPermission, which gets the needed
 * runtime permission and then either opens a call dialog or checks the phone number and shows an
 * image-code dialog. requestSmsCode stores the six-digit code that the server returns and starts a
 * 60-second countdown on the code button. On submit, validateAndSubmit checks the form against
 * that stored code, and verifyPhoneCode asks the server to confirm phone and code. Only a "1"
 * reply leads to updatePassword, which clears the saved login and opens LoginActivity.
 */
package com.altetro.wealth.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.listener.PasswordInputWatcher;
import com.altetro.wealth.dialog.CallDialog;
import com.altetro.wealth.dialog.ImageCodeDialog;
import com.altetro.wealth.dialog.LoadingDialog;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.Md5Utils;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

/**
 * The activity is its own OnClickListener, so one onClick switch handles the back icon, the phone
 * row, the code button and the submit button.
 */
public class ForgetActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.iv_f_left)
    ImageView ivFLeft;
    @BindView(R.id.et_f_phone)
    EditText etFPhone;
    @BindView(R.id.tv_f_verify)
    TextView tvFVerify;//验证码
    @BindView(R.id.et_f_code)
    EditText etFCode;//输入验证码
    @BindView(R.id.et_f_pwd)
    EditText etFPwd;//输入新密码
    @BindView(R.id.et_f_check)
    EditText etFCheck;//再次输入新密码
    @BindView(R.id.tv_f_forget)
    TextView tvForget;
    @BindView(R.id.tv_f_title)
    TextView tvTitle;
    @BindView(R.id.ll_f_phone)
    LinearLayout llPhone;

    /**
     * Sent as the type parameter of SendSMSInfo and set only once, in onCreate.
     */
    private String smsType;//types 1 修改用户密码 2找回用户密码
    /**
     * Seconds shown on the code button; each countdown tick lowers it by one, and it is reset to
     * 60 when it reaches 0.
     */
    private int countdownSeconds = 60;
    private CountdownHandler countdownHandler;
    /**
     * Six-digit code returned by SendSMSInfo; it stays null until a request succeeds, and
     * validateAndSubmit treats null or empty as no code received.
     */
    private String verifyCode = null;
    /**
     * Assigned only in requestSmsCode; updatePassword enqueues on it, and that point is reached
     * only after verifyCode was set, which happens after this assignment.
     */
    private RequestQueue requestQueue;
    private String entryMode;//为空时修改密码，不为空时找回密码
    /**
     * Screen Y of the password field, captured in onWindowFocusChanged; it is 0 until the first
     * focus callback.
     */
    private int pwdScreenY;
    /**
     * Records which path sendWithPermission took, so onRequestPermissionsResult can resume the
     * same path after the permission prompt.
     */
    private boolean voiceCall = false;
    /**
     * Set when a code request starts; the next checkPhoneBeforeSend shows the image-code dialog
     * without checking the phone again and clears it.
     */
    private boolean codeRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);
        countdownHandler = new CountdownHandler();
        //修改密码或者找回密码入口
        if (TextUtils.isEmpty(entryMode = getIntent().getStringExtra("where"))) {
            tvTitle.setText("修改密码");
            llPhone.setVisibility(View.GONE);
            smsType = "1";
        } else {
            tvTitle.setText("找回密码");
            llPhone.setVisibility(View.VISIBLE);
            llPhone.setOnClickListener(this);
            smsType = "2";
        }
        ivFLeft.setOnClickListener(this);
        tvFVerify.setOnClickListener(this);
        tvForget.setOnClickListener(this);
    }

    //发送短信验证码之前检测权限
    private void sendWithPermission(boolean isCall) {
        // Below API 23 no runtime permission is requested: a call goes straight to the dialog, and
        // an SMS request falls through to the phone check. From API 23 up, a true result from
        // checkPermission triggers a request and returns, and onRequestPermissionsResult resumes
        // the flow.
        voiceCall = isCall;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (isCall) {
                showCallDialog();
                return;
            }
        } else {
            //弹出电话对话框之前先确保有电话权限
            if (isCall) {
                if (MyPermissionCheck.checkPermission(this, MyPermissionCheck.P_PHONE)) {
                    MyPermissionCheck.toRequestPermis(this, null, MyPermissionCheck.P_PHONE);
                    return;
                }
                showCallDialog();
                return;
            }
            //发送短信验证码之前先确保有短信权限(receive_sms)
            if (MyPermissionCheck.checkPermission(this, Manifest.permission.RECEIVE_SMS)) {
                MyPermissionCheck.toRequestPermis(this, null, Manifest.permission.RECEIVE_SMS);
                return;
            }
        }
        //可以发送验证码了
        checkPhoneBeforeSend();
    }

    //获取短信验证码之前检查手机号合法性
    private void checkPhoneBeforeSend() {
        //已请求过验证码时直接弹出对话框，不再检查手机号
        if (codeRequested) {
            new ImageCodeDialog(this).show();
            // Clearing the flag means only the first tap after a request skips the phone check;
            // later taps validate the number again.
            codeRequested = false;
            return;
        }
        // An empty number and a number rejected by Utils.matchPhone get different toasts; only a
        // number that passes opens the image-code dialog.
        String phone = etFPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Utils.showTopToast(this, "手机号码不能为空");
        } else if (Utils.matchPhone(phone)) {
            new ImageCodeDialog(this).show();
        } else {
            Utils.showTopToast(this, "手机号码格式错误");
        }
    }

    private void showCallDialog(){
        // commitAllowingStateLoss lets the dialog be added even after the activity's state has
        // been saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(CallDialog.newInstance(0), "dialog_home_call");
        transaction.commitAllowingStateLoss();
    }

    //点击修改密码按钮后的逻辑
    private void validateAndSubmit() {
        // trim first holds the phone number and is later reused to carry the toast message.
        String trim = etFPhone.getText().toString().trim();
        String checkCode = etFCode.getText().toString().trim();
        String pwd1 = etFPwd.getText().toString().trim();
        String pwd2 = etFCheck.getText().toString().trim();
        // The form goes on only when a code has been received and the code and both password
        // fields are non-empty; the phone number is not part of this check.
        if (!TextUtils.isEmpty(verifyCode)
                & (checkCode.length() > 0 & (pwd1.length() > 0) & (pwd2.length() > 0))) {
            // Length is measured after trimming, so "  abc123  " counts as 6 characters and
            // passes.
            if (pwd1.length() < 6 || pwd1.length() > 16) {
                Utils.showEditWarnToast(this, pwdScreenY, "密码长度请设置在6-16位");
                return;
            }
            // The typed code is compared with the stored one before any request; verifyPhoneCode
            // is then sent the stored verifyCode, which equals the typed text on this path.
            if (verifyCode.equals(checkCode) && pwd1.equals(pwd2)) {
                verifyPhoneCode(verifyCode);
            } else {
                // A code mismatch is reported before a password mismatch, so each tap shows only
                // one message.
                if (!verifyCode.equals(checkCode)) {
                    trim = "验证码错误";
                } else if (!pwd1.equals(pwd2)) {
                    trim = "两次密码不一致";
                } else
                    return;
                Utils.showTopToast(this, trim);
            }
        } else {
            // Fields are reported in form order. If all four are filled but no code has been
            // received yet, no branch matches and the tap does nothing.
            if (trim.length() == 0)
                trim = "手机号不能为空";
            else if (checkCode.length() == 0)
                trim = "验证码不能为空";
            else if (pwd1.length() == 0)
                trim = "密码不能为空";
            else if (pwd2.length() == 0)
                trim = "再次密码不能为空";
            else
                return;
            Utils.showTopToast(this, trim);
        }
    }

    //验证修改密码接口
    private void updatePassword(String userName, String newPwd) {
        // The loading dialog is dismissed on every response and error path below.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        LoadingDialog loadingDialog = LoadingDialog.newInstance();
        loadingDialog.show(supportFragmentManager, "bdf_forget");
        // In change mode the uid is the userName argument; in recovery mode it is the phone field
        // text, untrimmed.
        String url = TextUtils.isEmpty(entryMode) ? "https://app-server.example/app/AppService/UpdateUserPwd?uid="+ userName + "&pwd=" + newPwd
                : "https://app-server.example/app/AppService/UpdateUserPwd?uid=" + etFPhone.getText().toString() + "&pwd=" + newPwd;
        StringRequest request = new StringRequest( url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only the exact body "1" counts as success; any other body, even "1" with
                // surrounding whitespace, is reported as failure.
                if (response.equals("1")) {
                    loadingDialog.dismiss();
                    //用户注销，修改成功后跳登录页重新登录
                    Utils.showToast(ForgetActivity.this, "修改成功");
                    String userName = SPUtil.getString(ForgetActivity.this,"user_name","");
                    // Logging out means clearing user_logined, user_role and user_name; finish
                    // then removes this screen, so going back from login does not return here.
                    SPUtil.put(ForgetActivity.this, "user_logined", false);
                    SPUtil.put(ForgetActivity.this, "user_role", 0);
                    SPUtil.put(ForgetActivity.this,"up_user_name", userName);//保存修改前的用户名
                    SPUtil.put(ForgetActivity.this, "user_name", "");
                    Intent intent = new Intent(ForgetActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    loadingDialog.dismiss();
                    Utils.showToast(ForgetActivity.this, "修改失败用户名不存在！");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadingDialog.dismiss();
                Utils.showToast(ForgetActivity.this, "网络连接异常");
            }
        });
        requestQueue.add(request);
    }


    //获取验证码
    public void requestSmsCode() {
        // The button is disabled before the request and enabled again on any failure; on success
        // it stays disabled until the countdown ends.
        tvFVerify.setSelected(true);
        tvFVerify.setClickable(false);
        codeRequested = true;
        String verifyUrl = "https://app-server.example/app/AppService/SendSMSInfo?phone=" + etFPhone.getText().toString().trim() + "&type=" + smsType;
        //类似于一个队列的容器,用于存放请求
        requestQueue = VolleyQueueHolder.getRequestQueue(this);
        StringRequest request = new StringRequest(verifyUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // A reply counts as a code only if Utils.isNumber accepts it and it is exactly 6
                // characters, such as "123456"; any other body is shown to the user as the
                // message.
                if (Utils.isNumber(s) && s.length() == 6) {
                    //保存验证码并开始倒计时
                    verifyCode = s;
                    // post runs the first tick at once, showing 60s, and each tick schedules the
                    // next one second later.
                    countdownHandler.post(countdownTask);
                    Utils.showTopToast(ForgetActivity.this, "验证码已发送，请稍候...");
                } else {
                    tvFVerify.setClickable(true);
                    tvFVerify.setSelected(false);
                    Utils.showTopToast(ForgetActivity.this, s);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                tvFVerify.setSelected(false);
                tvFVerify.setClickable(true);
                Utils.showTopToast(ForgetActivity.this, "访问服务异常");
            }
        });
        requestQueue.add(request);
    }

    //验证用户手机号与修改密码的手机号是否一致
    private void verifyPhoneCode(String code) {
        String phone = etFPhone.getText().toString();
        // Change mode adds the stored user_name as uid; recovery mode sends only the phone and the
        // code.
        String forgeturl = TextUtils.isEmpty(entryMode) ?
                "https://app-server.example/app/AppService/GetIsReg?phone=" + phone
                        + "&code=" + code + "&uid=" + SPUtil.getString(this,"user_name","")
                :"https://app-server.example/app/AppService/GetIsReg?phone=" + phone
                + "&code=" + code;
        StringRequest request = new StringRequest(forgeturl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Each reply body maps to its own toast, and "1" is the only value that goes on to
                // updatePassword.
                if (response.equals("1")) {
                    // The trimmed new password is passed through Md5Utils.getBase64 before it is
                    // handed to updatePassword.
                    String pwd = Md5Utils.getBase64(etFPwd.getText().toString().trim());
                    String stringUser = SPUtil.getString(ForgetActivity.this,"user_name","");
                    // In recovery mode the stored name is passed too, but updatePassword uses the
                    // phone field instead.
                    updatePassword(stringUser, pwd);
                } else if (response.equals("0")) {
                    Toast.makeText(ForgetActivity.this, "该手机号不存在", Toast.LENGTH_SHORT).show();
                } else if (response.equals("-1")) {
                    Toast.makeText(ForgetActivity.this, "验证码错误！", Toast.LENGTH_SHORT).show();
                } else if (response.equals("-2")) {
                    Toast.makeText(ForgetActivity.this, "输入的手机号不正确。", Toast.LENGTH_SHORT).show();
                } else if (response.equals("-3")) {
                    Toast.makeText(ForgetActivity.this, "此手机号没绑定该账号", Toast.LENGTH_SHORT).show();
                } else if (response.equals("-4")) {
                    Toast.makeText(ForgetActivity.this, "用户名不存在", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(ForgetActivity.this, "提交失败。", Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(ForgetActivity.this, "网络繁忙，请稍后再试试。。", Toast.LENGTH_SHORT).show();
            }
        });
        //存入请求队列
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    @Override
    public void onClick(View view) {
        // Only the views registered in onCreate reach this switch; ll_f_phone is registered only
        // in recovery mode.
        switch (view.getId()) {
            case R.id.iv_f_left:
                finish();
                break;
            case R.id.ll_f_phone:
                sendWithPermission(true);
                break;
            case R.id.tv_f_verify:
                sendWithPermission(false);
                break;
            case R.id.tv_f_forget:
                validateAndSubmit();
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The field's position is known only after layout, so it is read on window focus changes
        // rather than in onCreate.
        int[] local = new int[2];
        etFPwd.getLocationOnScreen(local);
        pwdScreenY = local[1];
        // The watcher gets the Y value that holds at the time of this call.
        etFPwd.addTextChangedListener(new PasswordInputWatcher(this, pwdScreenY));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 12 is handled, and only the first result is read.
        if (requestCode == 12 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // voiceCall decides which path resumes after a grant and which permission is
                // explained after a denial.
                if (voiceCall) {
                    showCallDialog();
                } else {
                    checkPhoneBeforeSend();
                }
            } else if (voiceCall) {
                MyPermissionCheck.showShouldRequestDialog(this, null, MyPermissionCheck.P_PHONE);
            } else {
                MyPermissionCheck.showShouldRequestDialog(this, null, Manifest.permission.RECEIVE_SMS);
            }
        }
    }

    //60秒倒计时
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The text is set before the counter is lowered, so the tick that shows 1s also brings
            // the counter to 0 and replaces the text at once.
            tvFVerify.setText(countdownSeconds + "s后再获取");
            countdownSeconds--;
            if (countdownSeconds == 0) {
                // Removing callbacks drops any pending tick; the counter is then reset to 60, so
                // the next successful request counts down a full minute again.
                countdownHandler.removeCallbacks(this);
                tvFVerify.setText("获取验证码");
                tvFVerify.setSelected(false);
                tvFVerify.setClickable(true);
                countdownSeconds = 60;
            } else {
                countdownHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Empty Handler subclass created in onCreate, so it posts to the main thread's Looper, where
     * the countdown updates views.
     */
    private static class CountdownHandler extends Handler {
    }
}
