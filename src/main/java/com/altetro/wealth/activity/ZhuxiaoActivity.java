/*
 * Screen where the signed-in user requests an SMS code and submits remarks to cancel the account.
 * The verify button goes through a RECEIVE_SMS permission step into checkAndSendCode, which
 * validates the remarks and phone and opens an image-code dialog. requestVerifyCode then asks the
 * service for an SMS, stores the code the service returns and runs a 60-second countdown on the
 * button. The OK button revalidates the fields, compares the typed code with the stored one and,
 * on a match, posts the cancellation.
 */
package com.altetro.wealth.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.dialog.ImageCodeDialog;
import com.altetro.wealth.dialog.LoadingDialog;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class ZhuxiaoActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.et_zx_code)
    EditText etCode;
    @BindView(R.id.et_zx_phone)
    EditText etPhone;
    @BindView(R.id.et_zx_yijian)
    EditText etYijian;
    @BindView(R.id.iv_zx_left)
    ImageView ivLeft;
    /**
     * It is built in onCreate on the main thread, so the countdown task it posts runs there and
     * may touch views.
     */
    private ZhuxiaoHandler handler;
    /**
     * Only requestVerifyCode assigns this. cancelAccount can rely on it because cancelAccount is
     * reached only after a code has arrived through that request.
     */
    private RequestQueue requestQueue;
    @BindView(R.id.tv_zx_ok)
    TextView tvOk;
    @BindView(R.id.tv_zx_user)
    TextView tvUser;
    @BindView(R.id.tv_zx_verify)
    TextView tvVerify;
    private String userId;
    /**
     * Seconds left on the verify button; reset to 60 whenever a countdown ends.
     */
    private int countdown = 60;
    /**
     * Holds the code returned by the SMS request; the trimmed input must equal it exactly.
     */
    private String verifyCode = null;
    /**
     * Set when a code request starts. While it is set, the next checkAndSendCode only reopens the
     * image-code dialog, skipping validation, and then clears the flag.
     */
    private boolean verifyPending = false;
    /**
     * Each tick shows the count, then decrements it. Starting at 60, it shows 60s down to 1s. On
     * the tick that brings the count to 0, it stops reposting, restores the button's label, style
     * and clickability, and resets the count.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            ZhuxiaoActivity.this.tvVerify.setText("" + ZhuxiaoActivity.this.countdown + "s");
            ZhuxiaoActivity.this.countdown--;
            if (ZhuxiaoActivity.this.countdown == 0) {
                ZhuxiaoActivity.this.handler.removeCallbacks(this);
                ZhuxiaoActivity.this.tvVerify.setText("获取验证码");
                ZhuxiaoActivity.this.tvVerify.setBackgroundResource(R.drawable.bg_stroke_round_red_30r);
                ZhuxiaoActivity.this.tvVerify.setTextColor(-1703918);
                ZhuxiaoActivity.this.tvVerify.setClickable(true);
                ZhuxiaoActivity.this.countdown = 60;
                return;
            }
            ZhuxiaoActivity.this.handler.postDelayed(this, 1000L);
        }
    };

    private void requestSmsPermission() {
        // Below API 23 the code is checked and sent at once. Otherwise the MyPermissionCheck
        // result decides between proceeding now and asking, and the answer then arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < 23 || !MyPermissionCheck.checkPermission(this, "android.permission.RECEIVE_SMS")) {
            checkAndSendCode();
        } else {
            MyPermissionCheck.toRequestPermis(this, null, "android.permission.RECEIVE_SMS");
        }
    }

    private void checkAndSendCode() {
        if (this.verifyPending) {
            new ImageCodeDialog(this).show();
            this.verifyPending = false;
            return;
        }
        String yijian = this.etYijian.getText().toString().trim();
        // Remarks must have at least two characters after trimming.
        if (TextUtils.isEmpty(yijian) || yijian.length() < 2) {
            Utils.showTopToast(this, "意见字数必须大于2！");
            return;
        }
        String phone = this.etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Utils.showTopToast(this, "手机号码不能为空");
        } else if (Utils.matchPhone(phone)) {
            new ImageCodeDialog(this).show();
        } else {
            Utils.showTopToast(this, "手机号码格式错误");
        }
    }

    /**
     * It repeats the checks in checkAndSendCode because the fields can change after a code was
     * requested.
     */
    private void submitFeedback() {
        String yijian = this.etYijian.getText().toString().trim();
        if (TextUtils.isEmpty(yijian) || yijian.length() < 2) {
            Utils.showTopToast(this, "意见字数必须大于2！");
            return;
        }
        String phone = this.etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Utils.showTopToast(this, "手机号码不能为空");
        } else if (!Utils.matchPhone(phone)) {
            Utils.showTopToast(this, "手机号码格式错误");
        } else {
            String code = this.etCode.getText().toString().trim();
            // No code has been received yet when verifyCode is null
            if (this.verifyCode != null && this.verifyCode.equals(code)) {
                cancelAccount(yijian);
            } else {
                Utils.showTopToast(this, "验证码错误");
            }
        }
    }

    /**
     * A loading dialog is shown under the tag "zhuxiao" and both callbacks dismiss it by that tag.
     * A body of exactly "1" shows the success toast and any other body shows the failure toast,
     * but either way the user is logged out. A network or HTTP error only shows a toast and does
     * not log out.
     */
    private void cancelAccount(final String remarks) {
        FragmentManager fm = getSupportFragmentManager();
        LoadingDialog.newInstance().show(fm, "zhuxiao");
        StringRequest req = new StringRequest(Request.Method.POST, "https://service.example/app/AppService/CancelUsersUID?", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Utils.dismissDialogByTag(ZhuxiaoActivity.this, "zhuxiao");
                if (TextUtils.equals(response, "1")) {
                    Utils.showTopToast(ZhuxiaoActivity.this, "注销成功");
                } else {
                    Utils.showTopToast(ZhuxiaoActivity.this, "注销失败");
                }
                Utils.toOutLogin(ZhuxiaoActivity.this);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.dismissDialogByTag(ZhuxiaoActivity.this, "zhuxiao");
                Utils.showTopToast(ZhuxiaoActivity.this, "访问服务异常");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashParams = new HashMap<>();
                hashParams.put("UID", ZhuxiaoActivity.this.userId);
                hashParams.put("Regway", "android");
                hashParams.put("Remarks", remarks);
                return hashParams;
            }
        };
        this.requestQueue.add(req);
    }

    /**
     * The button is disabled before sending, so it cannot be tapped again while the request is in
     * flight.
     */
    public void requestVerifyCode() {
        this.tvVerify.setBackground(null);
        this.tvVerify.setTextColor(-1863974894);
        this.tvVerify.setClickable(false);
        this.verifyPending = true;
        String url = "https://service.example/app/AppService/SendSMSInfo?phone=" + this.etPhone.getText().toString().trim() + "&type=4";
        this.requestQueue = VolleyQueueHolder.getRequestQueue(this);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply counts as a code only when it has six characters that Utils.isNumber
                // accepts. Any other reply is shown as a toast and the button becomes clickable
                // again.
                if (Utils.isNumber(response) && response.length() == 6) {
                    ZhuxiaoActivity.this.verifyCode = response;
                    // Posting without a delay starts the first tick at once; each tick then
                    // schedules the next.
                    ZhuxiaoActivity.this.handler.post(ZhuxiaoActivity.this.countdownTask);
                    Utils.showTopToast(ZhuxiaoActivity.this, "验证码已发送，请稍候...");
                    return;
                }
                ZhuxiaoActivity.this.tvVerify.setClickable(true);
                ZhuxiaoActivity.this.tvVerify.setSelected(false);
                Utils.showTopToast(ZhuxiaoActivity.this, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ZhuxiaoActivity.this.tvVerify.setSelected(false);
                ZhuxiaoActivity.this.tvVerify.setClickable(true);
                Utils.showTopToast(ZhuxiaoActivity.this, "访问服务异常");
            }
        });
        this.requestQueue.add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_zx_left:
                finish();
                return;
            case R.id.tv_zx_ok:
                submitFeedback();
                return;
            case R.id.tv_zx_verify:
                requestSmsPermission();
                return;
            default:
                return;
        }
    }

    /**
     * Adds nothing to Handler; the no-argument constructor ties it to the Looper of the thread
     * that creates it.
     */
    private static class ZhuxiaoHandler extends Handler {
        private ZhuxiaoHandler() {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuxiao);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);
        this.userId = SPUtil.getString(this, "user_name");
        this.tvUser.setText(this.userId);
        this.handler = new ZhuxiaoHandler();
        this.ivLeft.setOnClickListener(this);
        this.tvVerify.setOnClickListener(this);
        this.tvOk.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 12. An empty result array, which Android delivers for an
        // interrupted request, is ignored.
        if (requestCode == 12 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkAndSendCode();
            } else {
                // On denial a dialog from MyPermissionCheck is shown and no code is sent.
                MyPermissionCheck.showShouldRequestDialog(this, null, "android.permission.RECEIVE_SMS");
            }
        }
    }
}
