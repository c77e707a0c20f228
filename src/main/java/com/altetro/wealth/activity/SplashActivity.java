/*
 * Splash screen that decides where the app goes at start-up. onCreate tints the status bar,
 * creates the handler and then reads the version code stored in shared preferences. A stored 0
 * shows the warning tip dialog, a stored code that differs from the installed one opens
 * GuideActivity, and a match posts a delayed message that the handler turns into a start of
 * MainActivity. checkVersionCode is public and reads oldVersionCode, so it relies on
 * checkStoredVersion having run first.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.jaeger.library.StatusBarUtil;
import com.altetro.wealth.R;
import com.altetro.wealth.dialog.WarnTipFragment;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;

public class SplashActivity extends AppCompatActivity {

    private int oldVersionCode;
    private SplashHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StatusBarUtil.setColor(this, ContextCompat.getColor(SplashActivity.this, R.color.black_gray), 0);
        handler = new SplashHandler(this);
        checkStoredVersion();
    }

    private static class SplashHandler extends Handler {

        private WeakReference<SplashActivity> activityRef;
        private SplashActivity activity;

        public SplashHandler(SplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            this.activity = this.activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null) return;
            // Only code 12, sent by scheduleMainActivity, is handled; finishing the splash after
            // starting MainActivity means Back does not return here.
            if (msg.what == 12) {
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        }

    }

    private void checkStoredVersion() {
        oldVersionCode = SPUtil.getInt(this, "old_version_code");
        // A stored value of 0 takes the dialog path instead of being compared with the installed
        // version.
        if(oldVersionCode == 0){
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            WarnTipFragment.newInstance(0).show(supportFragmentManager, "warn_tip");
        } else {
            checkVersionCode();
        }
    }

    public void checkVersionCode() {
        int currentVersionCode = Utils.getVersionCode(this);
        // Any difference, not only an upgrade, leads to GuideActivity; for example, stored 5 and
        // installed 6 opens the guide, and stored 6 and installed 6 goes on to MainActivity.
        if (oldVersionCode != currentVersionCode) {
            startActivity(new Intent(SplashActivity.this, GuideActivity.class));
            finish();
        } else {
            scheduleMainActivity();
        }
    }

    private void scheduleMainActivity() {
        long delay = 0;
        // With a connection the start is delayed by 50 ms; otherwise message 12 is sent with no
        // delay.
        if (Utils.isConnected(this)) delay = 50;
        handler.sendEmptyMessageDelayed(12, delay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing all pending messages stops a queued code 12 from starting MainActivity after
        // the splash is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
