/*
 * Runs the sign-in screen: account and password login, QQ and WeChat login, and links to
 * registration, password reset and the agreement dialog. Every login goes through
 * startThirdPartyLogin, which stores two pending flags, asks for the phone permission on Android
 * 6.0 and later when needed, and then lets dispatchLogin choose between showHomeCallDialog,
 * checkOpenIdRegistered and validateAndLogin from those flags. Third-party logins first fill
 * openId, nickName and picUrl. QQ does this through QqLoginListener and loadQqUserInfo, and WeChat
 * through values stored under wx_ keys that onStart reads. They then check registration and either
 * post the login or first ask for a phone number, which comes back through setOtherPhone. A
 * successful server reply is written to SPUtil, and the task is replaced by MainActivity.
 */
package com.altetro.wealth.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
import com.altetro.wealth.bean.UserInfo;
import com.altetro.wealth.dialog.BindPhoneOtherDgFm;
import com.altetro.wealth.dialog.CallDialog;
import com.altetro.wealth.dialog.LoadingDialog;
import com.altetro.wealth.dialog.WarnTipFragment;
import com.altetro.wealth.utils.LogTool;
import com.altetro.wealth.utils.Md5Utils;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.StatusBarUtils;
import com.altetro.wealth.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener{

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_lg_forget)
    TextView tvLgForget;
    @BindView(R.id.tv_lg_regist)
    TextView tvLgRegist;
    @BindView(R.id.iv_lg_back)
    ImageView ivLgBack;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.cb_lg)
    CheckBox cbLg;
    @BindView(R.id.tv_lg_xieyi)
    TextView tvLgXieyi;
    /**
     * A value of 1 means back and the back icon only finish this screen; any other value,
     * including the default 0, also opens MainActivity.
     */
    private int loginType=0;
    /**
     * Set by startThirdPartyLogin and read by dispatchLogin, so the chosen path survives the
     * asynchronous permission request in between.
     */
    private boolean homeCallPending;
    private boolean thirdPartyPending;
    private QqLoginListener qqListener;
    private Tencent tencentApi;
    /**
     * The provider's openid with a "qq_" or "wx_" prefix; it is sent to both GetIsRegister and
     * LoginQQAndWx.
     */
    private String openId;
    private String nickName;
    private String picUrl;
    /**
     * Sent as the phone parameter of the third-party login; it stays empty until setOtherPhone
     * supplies a number.
     */
    private String otherPhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run before initViews, which uses the bound views straight away.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColorWhite(this);
        initViews();
    }
    /**
     * Prefills the username from user_name, falls back to up_user_name, and places the cursor
     * after the last character.
     */
    private void initViews() {
        String userName = SPUtil.getString(this, "user_name");
        loginType = getIntent().getIntExtra("type",0);
        if (TextUtils.isEmpty(userName)) {
            userName = SPUtil.getString(this, "up_user_name");
        }
        etUsername.setText(userName);
        etUsername.setSelection(userName.length());
        ivLgBack.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvLgRegist.setOnClickListener(this);
        tvLgForget.setOnClickListener(this);
        ivQq.setOnClickListener(this);
        ivWeixin.setOnClickListener(this);
        tvLgXieyi.setOnClickListener(this);
        tvLogin.setClickable(true);
        ivWeixin.setClickable(true);
        // The single Tencent instance here is shared by the QQ click, QqLoginListener and
        // loadQqUserInfo.
        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        qqListener = new QqLoginListener();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; returning true below consumes it.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (loginType!=1){
            Utils.startActivity(this,MainActivity.class);
        }
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                // Nothing is sent until the agreement checkbox is ticked.
                if (cbLg.isChecked()) {
                    // With both flags false, dispatchLogin ends in validateAndLogin once the
                    // permission step passes.
                    startThirdPartyLogin(false,false);
                } else {
                    Utils.showTopToast(this,"请同意用户协议");
                }
                break;
            case R.id.tv_lg_forget:
                Intent intent = new Intent(this, ForgetActivity.class);
                intent.putExtra("where", "login");
                startActivity(intent);
                break;
            case R.id.tv_lg_regist:
                Intent registIntent = new Intent(this, RegistActivity.class);
                // onActivityResult acts on this only when the result code is 2.
                startActivityForResult(registIntent,1);
                break;
            case R.id.iv_lg_back:
                if (loginType==1){
                    finish();
                }else{
                    goToMain();
                }
                break;
            case R.id.iv_qq:
                // onStop dismisses this buffer dialog by the same tag.
                Utils.showBufferDialog(this,"qq_login");
                // The result comes back through onActivityResult, which hands it to qqListener via
                // Tencent.onActivityResultData.
                tencentApi.login(this, "all", qqListener);
                break;
            case R.id.iv_weixin:
                Utils.showBufferDialog(this,"wx_login");
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wx_wealths";
                // sendReq only hands the request to WeChat; the login continues in onStart once
                // values appear under wx_openid.
                boolean sendReqResult = api.sendReq(req);
                Log.i("wzlog", "wx ------>" + sendReqResult);
                break;
            case R.id.tv_lg_xieyi:
                FragmentManager fm = getSupportFragmentManager();
                WarnTipFragment.newInstance(1).show(fm, "warn_tip_show");
                break;
        }
    }

    /**
     * Posts the account and encoded password to GetToken behind a loading dialog that cannot be
     * cancelled. Both encodings are worked out once, so the request and the saved preferences use
     * the same values.
     */
    @SuppressLint("MissingPermission")
    private void loginWithAccount(final String account, String pwd) {
        FragmentManager fm = getSupportFragmentManager();
        final LoadingDialog loadingDialog = LoadingDialog.newInstance();
        loadingDialog.show(fm,"bdf_login");
        loadingDialog.setCancelable(false);
        final String finalPwd = Md5Utils.encode(pwd);
        final String pwd64= Md5Utils.getBase64(pwd);
        String loginUrl = "https://api.service.example/app/AppService/GetToken?";
        StringRequest xlRequest = new StringRequest(Request.Method.POST,
                loginUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String accessToken) {
                loadingDialog.dismiss();
                Gson jsonParser = new Gson();
                UserInfo userInfo = jsonParser.fromJson(accessToken, UserInfo.class);
                String access_code = userInfo.access_code;
                // Both "1" and "-4" count as success here. For example, access_code "-2" shows a
                // toast and clears the password field instead.
                if (access_code.equals("1") || access_code.equals("-4")) {
                    SPUtil.put(LoginActivity.this, "user_pwd", finalPwd);
                    SPUtil.put(LoginActivity.this, "user_pwd64", pwd64);
                    saveUserInfo(userInfo);
                } else {
                    if (access_code.equals("-1")) {
                        loadingDialog.dismiss();
                        Utils.showTopToast(LoginActivity.this,"系统繁忙，请稍后再试");
                    } else if (access_code.equals("-2")) {
                        loadingDialog.dismiss();
                        Utils.showTopToast(LoginActivity.this,"用户名不存在");
                    } else {
                        loadingDialog.dismiss();
                        Utils.showTopToast(LoginActivity.this,"用户名或密码错误");
                    }
                    // Clears the password after any failure code, so a retry needs it typed again.
                    etPwd.setText("");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                Utils.showToast(LoginActivity.this,"访问服务异常");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Only the first three entries are used, sent as brand, model and system.
                String[] mobiles = Utils.getMobileInfos();
                HashMap<String, String> params = new HashMap<>();
                params.put("appid", "YOUR_APP_ID");
                params.put("secret", "YOUR_APP_SECRET");
                params.put("uid", account);
                params.put("pwd", finalPwd);
                params.put("regway", "android");
                params.put("MobileBrand", mobiles[0]);
                params.put("MobileModel", mobiles[1]);
                params.put("MobileSystem",mobiles[2]);
                return params;
            }
        };
        RequestQueue mQueue = VolleyQueueHolder.getRequestQueue(this);
        mQueue.add(xlRequest);
    }

    /**
     * Writes the session fields returned by the server, marks the user as logged in, then leaves
     * for MainActivity.
     */
    private void saveUserInfo(UserInfo user) {
        SPUtil.put(LoginActivity.this, "user_name", user.client_uid);
        // user_have_phone is true only when client_crm is exactly "1".
        SPUtil.put(LoginActivity.this, "user_have_phone", TextUtils.equals(user.client_crm, "1"));
        // client_auth must be a decimal integer string, because parseInt throws on anything else.
        SPUtil.put(LoginActivity.this, "user_role", Integer.parseInt(user.client_auth));
        SPUtil.put(LoginActivity.this, "user_talkurl", user.TalkUrl);
        SPUtil.put(LoginActivity.this, "user_sendurl", user.sendMsgUrl);
        SPUtil.put(LoginActivity.this, "user_key", user.access_token);
        SPUtil.put(LoginActivity.this, "user_number", user.client_crmvalue);
        SPUtil.put(LoginActivity.this, "expires_time", user.expires_time);
        SPUtil.put(LoginActivity.this, "role_time", user.role_time);
        SPUtil.put(LoginActivity.this, "user_jzxg", user.isJzxg);
        SPUtil.put(LoginActivity.this, "user_logined", Boolean.TRUE);
        goToMain();
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity in the task, so back from MainActivity
        // cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Receives the QQ authorisation result and passes valid responses on to doComplete.
     */
    private class QqLoginListener implements IUiListener {

        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                LogTool.log("qq login null : ");
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            // An empty JSON object is treated as a failed login and dropped.
            if (null != jsonResponse && jsonResponse.length() == 0) {
                LogTool.log("qq login failed : ");
                return;
            }
            doComplete(jsonResponse);
        }

        /**
         * Puts the token, expiry and openid into tencentApi, so the token that loadQqUserInfo gets
         * from getQQToken carries them.
         */
        protected void doComplete(JSONObject values) {
            LogTool.log("qq json : " + values.names());
            try {
                String token = values.getString("access_token");
                String expires = values.getString("expires_in");
                String id = values.getString("openid");
                // openId is set before the emptiness check, so it holds "qq_" plus whatever id was
                // read.
                openId = "qq_" + id;
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)&& !TextUtils.isEmpty(id)) {
                    tencentApi.setAccessToken(token, expires);
                    tencentApi.setOpenId(id);
                }
            } catch (Exception e) {
                // A missing key is only logged; loadQqUserInfo still runs afterwards.
                LogTool.log("comlete : " + e.toString());
            }
            loadQqUserInfo();
        }

        @Override
        public void onError(UiError e) {
            LogTool.log("qq login error : " + e.errorDetail);
        }

    }

    /**
     * Fetches the QQ nickname and avatar with the current token. On success it stores them and
     * calls startThirdPartyLogin(false, true), which leads to checkOpenIdRegistered.
     */
    private void loadQqUserInfo() {
        IUiListener userInfoListener = new IUiListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(UiError arg0) {
            }

            @Override
            public void onComplete(Object response) {
                Log.i("wzlog", "update qq : " + response.toString());
                JSONObject json = (JSONObject) response;
                try {
                    nickName = json.getString("nickname");
                    picUrl = json.getString("figureurl_qq_2");
                    // Runs only after both nickname and figureurl_qq_2 were read, because a
                    // missing key jumps to the catch.
                    startThirdPartyLogin(false,true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };
        com.tencent.connect.UserInfo userInfo = new com.tencent.connect.UserInfo(this, tencentApi.getQQToken());
        userInfo.getUserInfo(userInfoListener);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 with name and pwd extras fills both fields and logs in at once. Every
        // other result goes to the Tencent SDK so qqListener gets its callback.
        if (resultCode==2){
            String name = data.getStringExtra("name");
            String pwd = data.getStringExtra("pwd");
            etUsername.setText(name);
            etPwd.setText(pwd);
            loginWithAccount(name,pwd);
        }else{
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }
    /**
     * Runs every time the screen becomes visible, including after returning from WeChat.
     */
    @Override
    protected void onStart() {
        super.onStart();
        String openid = SPUtil.getString(LoginActivity.this, "wx_openid");
        if (!TextUtils.isEmpty(openid)) {
            openId = "wx_" + openid;
            nickName = SPUtil.getString(LoginActivity.this, "wx_nice_name");
            picUrl = SPUtil.getString(LoginActivity.this, "wx_img_url");
            startThirdPartyLogin(false,true);
            // The keys are removed after the login starts, so the next onStart does not repeat it.
            SPUtil.removeAnyKey(this, "wx_openid");
            SPUtil.removeAnyKey(this, "wx_nice_name");
            SPUtil.removeAnyKey(this, "wx_img_url");
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        Utils.dismissDialogByTagLoss(this,"qq_login");
        Utils.dismissDialogByTagLoss(this,"wx_login");
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 12 is handled; other results are ignored.
        if (requestCode == 12) {
            // the result arrays are empty when the permission request was interrupted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Resumes with the flags saved in startThirdPartyLogin before the request.
                dispatchLogin();
            } else {
                // On denial no login happens; the dialog is shown instead.
                MyPermissionCheck.showShouldRequestDialog(this,null,MyPermissionCheck.P_PHONE);
            }
        }
    }

    /**
     * The flags are saved first so they outlive the permission round trip.
     */
    private void startThirdPartyLogin(boolean homeCall, boolean thirdparty) {
        this.homeCallPending = homeCall;
        this.thirdPartyPending = thirdparty;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A true return starts the request and returns, and dispatch then happens only in
            // onRequestPermissionsResult. Below Android 6.0 dispatch is immediate.
            if (MyPermissionCheck.checkPermission(this,MyPermissionCheck.P_PHONE)){
                MyPermissionCheck.toRequestPermis(this,null,MyPermissionCheck.P_PHONE);
                return;
            }
        }
        dispatchLogin();
    }
    /**
     * homeCallPending wins over thirdPartyPending. For example, (false, true) calls
     * checkOpenIdRegistered and (false, false) calls validateAndLogin.
     */
    private void dispatchLogin(){
        if (homeCallPending) {
            showHomeCallDialog();
        } else if (thirdPartyPending) {
            checkOpenIdRegistered();
        } else {
            validateAndLogin();
        }
    }
    /**
     * Both fields are trimmed first, so a password of only spaces becomes "" and is rejected. The
     * trimmed password is the one that gets encoded.
     */
    private void validateAndLogin() {
        String etName = etUsername.getText().toString().trim();
        String etPass = etPwd.getText().toString().trim();
        if (!(TextUtils.isEmpty(etName) || TextUtils.isEmpty(etPass))) {
            loginWithAccount(etName,etPass);
        } else {
            Utils.showTopToast(this,"用户名或密码不能为空");
        }
    }
    private void showHomeCallDialog() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        CallDialog callDialog = CallDialog.newInstance(0);
        fragmentTransaction.add(callDialog, "dialog_home_call");
        // commitAllowingStateLoss lets the dialog be added even after the state has been saved, as
        // can happen after a permission callback.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Public entry that stores the phone number and immediately posts the third-party login with
     * it.
     */
    public void setOtherPhone(String otherPhone) {
        this.otherPhone = otherPhone;
        loginByThirdParty();
        Log.i("wzlog", "otherPhone : " + this.otherPhone);
    }

    /**
     * Posts the third-party identity and device details to LoginQQAndWx with a tagged buffer
     * dialog, and stores the session on success.
     */
    @SuppressLint("MissingPermission")
    private void loginByThirdParty() {
        Utils.showBufferDialog(this,"wxqq");
        String id = Utils.getMetaDataValue(this);
        // pkId is the metadata value without its leading "t", or empty. For example, "t123" gives
        // "123" and "abc" gives "".
        String pkId = id.startsWith("t")?id.substring(1):"";
        String url = "https://api.service.example/app/AppService/LoginQQAndWx?";
        StringRequest qqRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Utils.dismissDialogByTagLoss(LoginActivity.this,"wxqq");
                // Plain-text codes are checked before JSON parsing, and each stops with a toast.
                // Here "-4" is a failure, unlike in loginWithAccount.
                if (TextUtils.equals(response, "-1")) {
                    Utils.showTopToast(LoginActivity.this, "系统繁忙，请稍后再试");
                    return;
                }
                if (TextUtils.equals(response, "-2"))  {
                    Utils.showTopToast(LoginActivity.this,"用户名不存在");
                    return;
                }
                if (TextUtils.equals(response, "-4")) {
                    Utils.showTopToast(LoginActivity.this,"手机号码不规范");
                    return;
                }
                if (TextUtils.equals(response, "-5")) {
                    Utils.showTopToast(LoginActivity.this,"该手机号码已注册过");
                    return;
                }
                // Any other body is parsed as UserInfo, and only access_code "1" saves a session.
                try {
                    Gson jsonParser = new Gson();
                    UserInfo userInfo = jsonParser.fromJson(response, UserInfo.class);
                    String access_code = userInfo.access_code;
                    if (access_code.equals("1")) {
                        // The stored password entries are the encoded forms of a fixed string, not
                        // of anything the user typed.
                        String pwd = Md5Utils.encode("888888");
                        String pwd64 = Md5Utils.getBase64("888888");
                        SPUtil.put(LoginActivity.this, "user_name", userInfo.client_uid);
                        SPUtil.put(LoginActivity.this, "user_pwd", pwd);
                        SPUtil.put(LoginActivity.this, "user_pwd64", pwd64);
                        int role = Integer.parseInt(userInfo.client_auth);
                        SPUtil.put(LoginActivity.this, "user_role", role);
                        SPUtil.put(LoginActivity.this, "user_talkurl", userInfo.TalkUrl);
                        SPUtil.put(LoginActivity.this, "user_sendurl", userInfo.sendMsgUrl);
                        SPUtil.put(LoginActivity.this, "user_key", userInfo.access_token);
                        SPUtil.put(LoginActivity.this, "user_number", userInfo.client_crmvalue);
                        SPUtil.put(LoginActivity.this, "expires_time", userInfo.expires_time);
                        SPUtil.put(LoginActivity.this, "role_time", userInfo.role_time);
                        SPUtil.put(LoginActivity.this, "user_logined", Boolean.TRUE);
                        // Same user_have_phone rule as saveUserInfo, but user_jzxg is not written
                        // on this path.
                        if (userInfo.client_crm.equals("1")) {
                            SPUtil.put(LoginActivity.this, "user_have_phone", Boolean.TRUE);
                        } else {
                            SPUtil.put(LoginActivity.this, "user_have_phone", Boolean.FALSE);
                        }
                        goToMain();
                    } else  {
                        Utils.showTopToast(LoginActivity.this,"用户名或密码错误");
                    }
                } catch (Exception e) {
                    Log.i("wzlog", "other login : " + e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.dismissDialogByTagLoss(LoginActivity.this, "wxqq");
                Log.i("wzlog", "other login：" + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                String[] mobiles = Utils.getMobileInfos();
                Map<String, String> params = new HashMap<>();
                params.put("appid", "YOUR_APP_ID");
                params.put("secret", "YOUR_APP_SECRET");
                params.put("openid", openId);
                params.put("nickname", nickName);
                params.put("pic", picUrl);
                params.put("pkid", pkId);
                params.put("regway", "android");
                params.put("phone", otherPhone);
                params.put("MobileBrand",mobiles[0]);
                params.put("MobileModel",mobiles[1]);
                params.put("MobileSystem",mobiles[2]);
                return params;
            }
        };
        // 25-second timeout with one retry; a backoff multiplier of 1.0 keeps the retry at 25
        // seconds.
        qqRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 1, 1.0F));
        VolleyQueueHolder.getRequestQueue(this).add(qqRequest);
    }
    /**
     * The one-argument StringRequest issues a GET with openId placed in the query string.
     */
    private void checkOpenIdRegistered() {
        String checkUrl = "https://api.service.example/app/AppService/GetIsRegister?openid=" + openId;
        Log.i("wzlog", "check Other : " + checkUrl);
        StringRequest checkRequest = new StringRequest(checkUrl,  new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("wzlog", "check Other : " + response);
                // A reply of "0" posts the login at once. Any other reply, including an empty one,
                // opens the phone-binding dialog first.
                if (TextUtils.equals(response, "0")) {
                    loginByThirdParty();
                } else {
                    showBindPhoneDialog();
                }
            }
        }, new Response.ErrorListener() {
            // Errors are only logged, so the user gets no feedback on this path.
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("wzlog", "check Other error : " + error);
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(checkRequest);
    }
    private void showBindPhoneDialog() {
        FragmentManager fm = getSupportFragmentManager();
        BindPhoneOtherDgFm instance = BindPhoneOtherDgFm.newInstance();
        instance.show(fm,"login_bing_phone");
    }
}
