/*
 * Logs out from the Mine tab's exit row through the confirmation popup. It checks that the popup
 * asks for confirmation, that yes closes it, clears the logged-in flag while keeping the stored
 * user name, and that the login screen opens next.
 */
package com.altetro.wealth.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.LoginActivity;
import com.altetro.wealth.activity.MainActivity;
import com.altetro.wealth.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.Host;

/** Log out from the Mine tab through the exit popup. */
public class LogoutJobTest extends JobTest {

    @Test
    public void logoutEndsTheSession() {
        SPUtil.put(RuntimeEnvironment.getApplication(), "old_version_code", 1);
        signIn("zhangsan", 0, true);
        Activity main = open(MainActivity.class);
        tap(main, R.id.tv_m4);
        View exit = main.findViewById(R.id.mine_exit); // rows act when the finger is lifted
        release(exit);
        // The exit confirmation is a PopupWindow, not a Dialog, so it is found through the
        // application shadow's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's texts are joined without separators before searching for the question.
        assertTrue(String.join("", Host.texts(popup.getContentView())).contains("确定退出吗？"));
        tap(popup.getContentView().findViewById(R.id.tv_pe_yes));
        assertFalse(popup.isShowing());
        // The default is true, so a missing flag fails the check as well as a flag left true.
        assertFalse(SPUtil.getBoolean(main, "user_logined", true));
        // Logout keeps the last user name stored.
        assertEquals("zhangsan", SPUtil.getString(main, "up_user_name"));
        assertTrue(next(main) instanceof LoginActivity);
    }
}
