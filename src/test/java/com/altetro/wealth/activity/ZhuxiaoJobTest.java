/*
 * Cancels the account from the Mine tab and checks what follows. sendCode gets past the
 * picture-code dialog by reading the expected code from the dialog's codeUtil field by reflection,
 * then returns the SMS code the screen keeps in its verifyCode field, so no SMS is needed. One
 * test cancels and then fails to sign in again with the old name; the other checks that a
 * one-character reason and a wrong code are refused and leave the user signed in.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Cancel the account with an SMS code. */
public class ZhuxiaoJobTest extends JobTest {

    private static Activity cancelScreen() {
        SPUtil.put(RuntimeEnvironment.getApplication(), "old_version_code", 1);
        signIn("zhangsan", 0, true);
        // Granted on the application before any screen opens, so the screens find SMS, phone state
        // and call permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_m4);
        View row = main.findViewById(R.id.mine_zhuxiao); // rows act when the finger is lifted
        release(row);
        return next(main);
    }

    /** Asks for the SMS code through the picture code dialog; answers the code the SMS brought. */
    private static String sendCode(Activity zx) {
        tap(zx, R.id.tv_zx_verify);
        Dialog picture = dialog();
        // The dialog and the screen are read through the private fields codeUtil and verifyCode,
        // so renaming either field makes these tests fail.
        Object code = ReflectionHelpers.getField(picture, "codeUtil");
        ((TextView) picture.findViewById(R.id.ed_code_number)).setText((String) ReflectionHelpers.callInstanceMethod(code, "getCode"));
        tap(picture.findViewById(R.id.tv_code_sure));
        assertEquals("验证码已发送，请稍候...", toast());
        // The code the screen expects back, read after the send so it holds the code of this send.
        return ReflectionHelpers.getField(zx, "verifyCode");
    }

    @Test
    public void cancelAccountWithSmsCode() {
        Activity zx = cancelScreen();
        type(zx, R.id.et_zx_yijian, "不再使用");
        type(zx, R.id.et_zx_phone, "13800000001");
        type(zx, R.id.et_zx_code, sendCode(zx));
        tap(zx, R.id.tv_zx_ok);
        assertEquals("注销成功", toast());
        // The default is true, so the check fails if the logged-in flag was removed instead of set
        // to false.
        assertFalse(SPUtil.getBoolean(zx, "user_logined", true));
        Activity login = next(zx);
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.et_username, "zhangsan");
        type(login, R.id.et_pwd, "zs123456");
        ((CheckBox) login.findViewById(R.id.cb_lg)).setChecked(true);
        tap(login, R.id.tv_login);
        // The cancelled name no longer exists on the server, so signing in with its old password
        // is refused.
        assertEquals("用户名不存在", toast());
    }

    @Test
    public void refusesShortReasonAndWrongCode() {
        Activity zx = cancelScreen();
        type(zx, R.id.et_zx_yijian, "不");
        tap(zx, R.id.tv_zx_verify);
        // A one-character reason is refused at the verify tap, before any code dialog opens.
        assertEquals("意见字数必须大于2！", toast());
        type(zx, R.id.et_zx_yijian, "不再使用");
        type(zx, R.id.et_zx_phone, "13800000001");
        String code = sendCode(zx);
        // Chooses a code certain to differ from the sent one: if the sent code is 111111 it types
        // 222222, otherwise 111111.
        type(zx, R.id.et_zx_code, code.equals("111111") ? "222222" : "111111");
        tap(zx, R.id.tv_zx_ok);
        assertEquals("验证码错误", toast());
        // The default is false, so this passes only if the user is still stored as logged in.
        assertTrue(SPUtil.getBoolean(zx, "user_logined", false));
    }
}
