/*
 * Opens Settings from the Mine tab as a signed-in user. It checks the version text and the update
 * toast, the cache-clear toast, the change-password page (ForgetActivity), the about page and the
 * disclaimer dialog. Last, the privacy row on the Mine tab opens the registration agreement page.
 */
package com.altetro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Settings: update check, change password, about, disclaimer, clear cache; privacy from the Mine tab. */
public class SettingJobTest extends JobTest {

    @Test
    public void settingsRowsAndPrivacy() {
        SPUtil.put(RuntimeEnvironment.getApplication(), "old_version_code", 1);
        signIn("zhangsan", 0, true);
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_m4);
        // This release overload takes the activity and the row id. Settings rows, by contrast,
        // answer a plain tap.
        release(main, R.id.mine_setting);
        Activity set = next(main);
        // The version label shows V1.0, and tapping update then reports that the app is already
        // the latest version.
        assertEquals("当前已是最新版本V1.0", ((TextView) set.findViewById(R.id.tv_update)).getText().toString());
        tap(set, R.id.setting_update);
        assertEquals("当前已是最新版本", toast());
        tap(set, R.id.setting_clear);
        assertEquals("缓存已清理!", toast());
        tap(set, R.id.setting_change_pwd);
        assertTrue(next(set) instanceof ForgetActivity);
        tap(set, R.id.setting_us);
        assertTrue(shown(next(set)).contains("关于我们"));
        tap(set, R.id.setting_dis);
        assertTrue(shown(dialog()).contains("免责"));
        // MainActivity is still there under the settings page, so the Mine tab's privacy row can
        // be released directly. Its page path is compared whole, trailing "?" included.
        release(main, R.id.mine_yinsi2);
        assertEquals("https://service.example/app/apppage/registrationAgreement?", next(main).getIntent().getStringExtra("path"));
    }
}
