/*
 * Base class for the Robolectric job tests. Before each test it starts and resets BackendServer,
 * and it gives subclasses helpers that act as a user: signing in through SPUtil, opening screens
 * with extras, tapping, releasing, typing and reading shown text, dialogs and toasts. Host runs
 * the screens. After each tap and release, Host.idle lets posted work run before the caller checks
 * results.
 */
package com.altetro.wealth;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.altetro.wealth.utils.SPUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.BackendServer;
import standin.Host;

/** Base of the job tests: a fresh backend stand-in for each test, and a user's moves on the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    @Before
    public void freshBackend() {
        // BackendServer is started before it is reset, so every test begins from the same seeded
        // data.
        BackendServer.start();
        BackendServer.reset();
    }

    /** Leaves a seeded user signed in as LoginActivity does after a good login. */
    protected static void signIn(String userId, int role, boolean hasPhone) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // These keys are written the same way LoginActivity writes them after a good login, so
        // screens that read them treat the user as signed in.
        SPUtil.put(app, "user_name", userId);
        SPUtil.put(app, "user_role", role);
        SPUtil.put(app, "user_have_phone", hasPhone);
        SPUtil.put(app, "user_logined", Boolean.TRUE);
    }

    /** Starts a screen with string extras given as key=value. */
    protected static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (String extra : extras) {
            // The limit of 2 keeps any later '=' in the value: "where=a=b" puts "a=b" under
            // "where". An extra with no '=' throws.
            String[] kv = extra.split("=", 2);
            intent.putExtra(kv[0], kv[1]);
        }
        return Host.start(type, intent);
    }

    /** The screen that {@code from} opened, started as the system would. */
    protected static Activity next(Activity from) {
        Activity next = Host.follow(from);
        assertNotNull("no screen was opened", next);
        return next;
    }

    protected static void tap(View view) {
        assertNotNull("nothing to tap", view);
        // performClick runs the click listener at once; Host.idle then lets the work it posted
        // finish.
        view.performClick();
        Host.idle();
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** A finger's press and lift on the view: Mine's rows and some lists act on touch, not on click. */
    protected static void release(View view) {
        // A press at (1,1) and a lift 9 ms later, for views that act on touch rather than on
        // click.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 1, 1, 0));
        Host.idle();
    }

    /** Releases a row of the screen, which must be shown. */
    protected static void release(Activity activity, int row) {
        View v = activity.findViewById(row);
        // isShown is true only when the view and all its ancestors are visible. A row id missing
        // from the screen fails with a null pointer here.
        assertTrue("the row is not shown", v.isShown());
        release(v);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Everything the screen shows as text, one line each. */
    protected static String shown(Activity activity) {
        return String.join("\n", Host.texts(activity.getWindow().getDecorView()));
    }

    protected static String shown(Dialog dialog) {
        return String.join("\n", Host.texts(dialog.getWindow().getDecorView()));
    }

    protected static Dialog dialog() {
        Dialog dialog = Host.dialog();
        assertNotNull("no dialog is showing", dialog);
        return dialog;
    }

    /**
     * Returns the latest toast even if an earlier action showed it; AccountJobTest's tapForToast
     * compares toast counts to avoid that.
     */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** What the stand-in answers to a GET. */
    protected static String server(String url) throws Exception {
        // try-with-resources closes the stream once the body has been read.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
