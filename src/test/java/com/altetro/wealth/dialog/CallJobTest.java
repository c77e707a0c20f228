/*
 * Checks that the service line on the home tab and the complaint line on the Mine tab are each
 * dialled only after their confirmation dialog's yes. The call permission is granted first and the
 * activity pop-up that opens with the main screen is closed before any tap. Each call is read as
 * the next activity started by MainActivity.
 */
package com.altetro.wealth.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import com.altetro.wealth.JobTest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.Host;

/** Phone customer service (home, Mine) and the complaint line (Mine) are dialled after a confirmation. */
public class CallJobTest extends JobTest {

    @Test
    public void serviceAndComplaintLinesAreDialled() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        signIn("zhangsan", 0, true);
        MainActivity main = open(MainActivity.class);
        // Idles at most 30 rounds waiting for the activity pop-up; dialog() below then gets it,
        // and tapping its close button clears the way.
        for (int i = 0; i < 30 && Host.dialog() == null; i++) {
            Host.idle();
        }
        tap(dialog().findViewById(R.id.iv_active_x));
        tap(main, R.id.tv_hm_call);
        Dialog call = dialog();
        assertTrue(shown(call).contains("010-55501000"));
        tap(call.findViewById(R.id.tv_dc_yes));
        // The dialled number is the one shown in the dialog, without its hyphen.
        assertCalled(main, "tel:01055501000");
        assertFalse(call.isShowing());
        tap(main, R.id.tv_m4);
        release(main.findViewById(R.id.mine_call_tousu));
        Dialog complaint = dialog();
        assertTrue(shown(complaint).contains("确定拨打投诉热线？"));
        // No closes the dialog and starts nothing; the next yes is the only call taken by
        // assertCalled.
        tap(complaint.findViewById(R.id.tv_dc_no));
        assertFalse(complaint.isShowing());
        release(main.findViewById(R.id.mine_call_tousu));
        tap(dialog().findViewById(R.id.tv_dc_yes));
        assertCalled(main, "tel:01055502000");
    }

    private static void assertCalled(MainActivity main, String number) {
        // Takes the next started activity; if nothing was started it is null and getAction throws,
        // which fails the test.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(number, call.getDataString());
    }
}
