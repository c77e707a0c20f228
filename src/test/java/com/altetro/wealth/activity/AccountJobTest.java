/*
 * Drives the sign-in, registration and password screens end to end against the backend started by
 * JobTest, with phone, call and SMS permissions granted before each test. Each test taps and types
 * as a user would and reads verification codes from the screens' verifyCode fields or from the
 * captcha dialog's codeUtil. It then checks the toasts, the next screen started and the login keys
 * saved through SPUtil. Replies may arrive late, so tapForToast, opened and until poll by idling
 * the app up to 30 times rather than asserting right after a tap.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.utils.CodeTextUtil;
import com.altetro.wealth.utils.SPUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import standin.Host;

public class AccountJobTest extends JobTest {

    @Before
    public void phoneAndSmsPermissionsGranted() {
        // Granting these up front keeps screens that check permissions from stopping to ask for
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.RECEIVE_SMS);
    }

    /** User name and password with the agreement ticked lead to the main tabs, signed in. */
    @Test
    public void accountLoginOpensMainTabs() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.cb_lg);
        type(login, R.id.et_username, "zhangsan");
        type(login, R.id.et_pwd, "zs123456");
        tap(login, R.id.tv_login);
        // opened waits for the asynchronous login reply before taking the started screen.
        assertTrue(opened(login) instanceof MainActivity);
        // All three keys come from the login reply: the name, the signed-in flag and the bound
        // phone.
        assertEquals("zhangsan", SPUtil.getString(login, "user_name"));
        assertTrue(SPUtil.getBoolean(login, "user_logined", false));
        assertTrue(SPUtil.getBoolean(login, "user_have_phone", false));
    }

    /** The agreement, empty fields, an unknown user and a wrong password each keep the user here. */
    @Test
    public void refusedLoginsSaySoAndStay() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_username, "zhangsan");
        type(login, R.id.et_pwd, "zs123456");
        // The agreement is checked first, so even valid credentials are refused while it is
        // unticked.
        assertEquals("请同意用户协议", tapForToast(login.findViewById(R.id.tv_login)));
        tap(login, R.id.cb_lg);
        type(login, R.id.et_pwd, "");
        assertEquals("用户名或密码不能为空", tapForToast(login.findViewById(R.id.tv_login)));
        type(login, R.id.et_username, "nobody");
        type(login, R.id.et_pwd, "zs123456");
        assertEquals("用户名不存在", tapForToast(login.findViewById(R.id.tv_login)));
        type(login, R.id.et_username, "zhangsan");
        type(login, R.id.et_pwd, "wrong123");
        assertEquals("用户名或密码错误", tapForToast(login.findViewById(R.id.tv_login)));
        // A wrong password also clears the password field.
        assertEquals("", ((TextView) login.findViewById(R.id.et_pwd)).getText().toString());
        // None of the refused attempts started another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(SPUtil.getBoolean(login, "user_logined", false));
    }

    /** QQ signs in this device's QQ account; being new, it binds a phone by SMS code and becomes an account. */
    @Test
    public void qqLoginOfNewAccountBindsPhone() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.iv_qq);
        // The bind dialog appears only after the QQ answer, so the wait is for a dialog holding
        // et_bind_phone rather than for any dialog.
        until(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.et_bind_phone) != null);
        Dialog bind = dialog();
        ((TextView) bind.findViewById(R.id.et_bind_phone)).setText("13900000015");
        assertEquals("验证码已发送，请稍候...", tapForToast(bind.findViewById(R.id.tv_bind_send)));
        // The tag is used as it stands; the code sent by SMS is read from that fragment's
        // verifyCode field.
        Object sent = login.getSupportFragmentManager().findFragmentByTag("login_bing_phone");
        ((TextView) bind.findViewById(R.id.et_bind_code)).setText(ReflectionHelpers.<String>getField(sent, "verifyCode"));
        tap(bind.findViewById(R.id.tv_bind_sure));
        assertTrue(opened(login) instanceof MainActivity);
        assertEquals("13900000015", SPUtil.getString(login, "user_name"));
        assertTrue(SPUtil.getBoolean(login, "user_have_phone", false));
    }

    /** WeChat's app answers the sign-in request with a code; its account, bound to zhangsan, signs in. */
    @Test
    public void weChatLoginSignsInBoundAccount() {
        // A controller is used so the test can pause, stop and restart the screen around the
        // switch to WeChat.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        tap(login, R.id.iv_weixin);
        // The tap starts an activity in WeChat's package, which is how the request leaves the app.
        assertEquals("com.tencent.mm", shadowOf(login.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        screen.pause().stop(); // WeChat's app is in front
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "061Xk9Ga1ZbQ2J0wEhHa1x";
        answer.state = "wx_wealths";
        MMessageActV2.Args to = new MMessageActV2.Args();
        to.targetPkgName = login.getPackageName();
        to.bundle = new Bundle();
        answer.toBundle(to.bundle);
        to.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // Delivers the bundled answer to this app's package, which starts its entry screen.
        MMessageActV2.send(login, to);
        Activity entry = next(login);
        // The entry screen handles the answer and then finishes itself.
        until(entry::isFinishing);
        // Brings the login screen back to the front, as when the user returns, so the wait for the
        // main screen can run from it.
        screen.restart().resume();
        assertTrue(opened(login) instanceof MainActivity);
        assertEquals("zhangsan", SPUtil.getString(login, "user_name"));
    }

    /** Phone, picture code, SMS code and password register an account, which then signs in. */
    @Test
    public void registerWithSmsCodeThenSignIn() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.tv_lg_regist);
        RegistActivity reg = (RegistActivity) next(login);
        type(reg, R.id.et_phone, "13900000012");
        tap(reg, R.id.tv_verify);
        assertEquals("验证码已发送，请稍候...", passCaptcha());
        // The code is read from the screen field instead of from a received SMS.
        type(reg, R.id.et_verify, ReflectionHelpers.getField(reg, "verifyCode")); // as received by SMS
        type(reg, R.id.et_pwd, "abc12345");
        assertEquals("注册成功", tapForToast(reg.findViewById(R.id.tv_regist)));
        assertTrue(reg.isFinishing());
        // Passes the registration result back to the login screen, as the system does when the
        // screen finishes; the login screen then signs in the new account.
        shadowOf(login).receiveResult(reg.getIntent(), shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        assertTrue(opened(login) instanceof MainActivity);
        assertEquals("13900000012", SPUtil.getString(login, "user_name"));
    }

    /** A taken phone, a wrong picture code, a wrong SMS code and a short password are refused. */
    @Test
    public void registrationChecksRefuseBadInput() {
        RegistActivity reg = open(RegistActivity.class);
        type(reg, R.id.et_phone, "13800000001");
        tap(reg, R.id.tv_verify);
        // This phone already has an account, so the refusal comes after the picture code is
        // passed.
        assertEquals("此手机号已被注册过", passCaptcha());
        type(reg, R.id.et_phone, "13900000013");
        tap(reg, R.id.tv_verify);
        Dialog captcha = dialog();
        ((TextView) captcha.findViewById(R.id.ed_code_number)).setText("####");
        // After the wrong picture code, passCaptcha answers whatever captcha dialog is then
        // showing.
        assertEquals("图文验证码输入错误", tapForToast(captcha.findViewById(R.id.tv_code_sure)));
        assertEquals("验证码已发送，请稍候...", passCaptcha());
        // Picks a code sure to differ from the real one: "111111" if the real code is "000000",
        // and "000000" otherwise.
        type(reg, R.id.et_verify, "000000".equals(ReflectionHelpers.getField(reg, "verifyCode")) ? "111111" : "000000");
        type(reg, R.id.et_pwd, "abc12345");
        assertEquals("验证码错误", tapForToast(reg.findViewById(R.id.tv_regist)));
        type(reg, R.id.et_verify, ReflectionHelpers.getField(reg, "verifyCode"));
        type(reg, R.id.et_pwd, "abc1");
        // With the right SMS code in place, only the 4-character password is left to refuse.
        assertEquals("密码长度请设置在6-16位", tapForToast(reg.findViewById(R.id.tv_regist)));
        // After all these refusals the screen is still open.
        assertFalse(reg.isFinishing());
    }

    /** A forgotten password is reset by phone and SMS code; the new one signs in. */
    @Test
    public void resetPasswordBySmsThenSignIn() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.tv_lg_forget);
        ForgetActivity forget = (ForgetActivity) next(login);
        assertTrue(shown(forget).contains("找回密码"));
        type(forget, R.id.et_f_phone, "13800000001");
        tap(forget, R.id.tv_f_verify);
        assertEquals("验证码已发送，请稍候...", passCaptcha());
        type(forget, R.id.et_f_code, ReflectionHelpers.getField(forget, "verifyCode"));
        type(forget, R.id.et_f_pwd, "newpw123");
        type(forget, R.id.et_f_check, "newpw124");
        // The two new-password fields must match before the reset is sent.
        assertEquals("两次密码不一致", tapForToast(forget.findViewById(R.id.tv_f_forget)));
        type(forget, R.id.et_f_check, "newpw123");
        assertEquals("修改成功", tapForToast(forget.findViewById(R.id.tv_f_forget)));
        // A successful reset starts the login screen, where the new password is then tried.
        LoginActivity again = (LoginActivity) opened(forget);
        tap(again, R.id.cb_lg);
        type(again, R.id.et_username, "zhangsan");
        type(again, R.id.et_pwd, "newpw123");
        tap(again, R.id.tv_login);
        assertTrue(opened(again) instanceof MainActivity);
    }

    /** A phone with no account gets its code but is told it has no account. */
    @Test
    public void resetForUnknownPhoneIsRefused() {
        // Opened directly, with the where extra set as the login screen would set it.
        ForgetActivity forget = open(ForgetActivity.class, "where=login");
        type(forget, R.id.et_f_phone, "13900000014");
        tap(forget, R.id.tv_f_verify);
        assertEquals("验证码已发送，请稍候...", passCaptcha());
        type(forget, R.id.et_f_code, ReflectionHelpers.getField(forget, "verifyCode"));
        type(forget, R.id.et_f_pwd, "newpw123");
        type(forget, R.id.et_f_check, "newpw123");
        assertEquals("该手机号不存在", tapForToast(forget.findViewById(R.id.tv_f_forget)));
        assertFalse(forget.isFinishing());
        // Denying the call permission makes the tap on the service line request it instead of
        // dialling.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        tap(forget, R.id.ll_f_phone); // the service line is dialled directly: the call permission is asked first
        assertTrue(Arrays.asList(shadowOf(forget).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CALL_PHONE));
    }

    /** Signed in, Settings' change password takes only the account's own phone, then asks for a new login. */
    @Test
    public void changePasswordFromSettings() {
        signIn("wanglaoshi", 1, true);
        SettingActivity settings = open(SettingActivity.class);
        tap(settings, R.id.setting_change_pwd);
        ForgetActivity change = (ForgetActivity) next(settings);
        assertTrue(shown(change).contains("修改密码"));
        type(change, R.id.et_f_phone, "13800000001");
        tap(change, R.id.tv_f_verify);
        assertEquals("验证码已发送，请稍候...", passCaptcha());
        type(change, R.id.et_f_code, ReflectionHelpers.getField(change, "verifyCode"));
        type(change, R.id.et_f_pwd, "wls654321");
        type(change, R.id.et_f_check, "wls654321");
        // The phone belongs to another account, so the reset is refused for the signed-in user.
        assertEquals("此手机号没绑定该账号", tapForToast(change.findViewById(R.id.tv_f_forget)));
        type(change, R.id.et_f_phone, "13800000003");
        // Idling for 61 s moves the main looper's clock past the countdown, so tv_f_verify accepts
        // the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the code button counts down first
        tap(change, R.id.tv_f_verify);
        assertEquals("验证码已发送，请稍候...", passCaptcha());
        type(change, R.id.et_f_code, ReflectionHelpers.getField(change, "verifyCode"));
        // The new password fields typed before are still filled in, so only the code changes.
        assertEquals("修改成功", tapForToast(change.findViewById(R.id.tv_f_forget)));
        assertTrue(opened(change) instanceof LoginActivity);
        // The default of true means this passes only if false was actually stored.
        assertFalse(SPUtil.getBoolean(change, "user_logined", true));
        // The previous user name is kept under up_user_name after the change.
        assertEquals("wanglaoshi", SPUtil.getString(change, "up_user_name"));
    }

    /** Reads the picture code as the user would and confirms it; the app then asks for the SMS code. */
    private static String passCaptcha() {
        Dialog captcha = dialog();
        // The dialog holds the code it drew in its codeUtil field; reading it there acts like a
        // user reading the picture.
        CodeTextUtil code = ReflectionHelpers.getField(captcha, "codeUtil");
        ((TextView) captcha.findViewById(R.id.ed_code_number)).setText(code.getCode());
        return tapForToast(captcha.findViewById(R.id.tv_code_sure));
    }

    /** Taps and waits for the app's answer, a new toast. */
    private static String tapForToast(View view) {
        // The count is taken before the tap so that an earlier toast is not mistaken for the
        // answer.
        int shown = ShadowToast.shownToastCount();
        tap(view);
        // If no new toast comes within the wait, toast() returns the older text, and the caller's
        // assertion fails on it.
        until(() -> ShadowToast.shownToastCount() > shown);
        return toast();
    }

    /** Lets the app work until the condition holds (the stand-in may be slow to answer). */
    static void until(BooleanSupplier done) {
        // Gives up after 30 idle rounds without failing, leaving the caller's assertion to report
        // the problem.
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            Host.idle();
        }
    }

    static Activity opened(Activity from) {
        // peekNextStartedActivity does not consume the intent, so next can still follow it through
        // Host.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }
}
