/*
 * Sets up the activity window's status bar. It gives either a white bar with dark text where the
 * API allows, or a transparent bar with content drawn beneath it and a top view padded down by the
 * bar's height. Both setup methods first refresh the shared HEIGHT_STATUSBAR from the system
 * dimension.
 */
package com.altetro.wealth.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色、透明和文字颜色的设置
 */
public class StatusBarUtils {

    /**
     * 状态栏高度(px)，在第一次设置状态栏时读取
     */
    public static int HEIGHT_STATUSBAR = 0;

    /**
     * 白色状态栏，6.0以上文字为黑色
     */
    public static void setStatusBarColorWhite(Activity activity) {
        readHeight(activity);
        Window window = activity.getWindow();
        // The status bar colour only shows when the translucent flag is off and the window draws
        // system bar backgrounds, which is why both flags are changed first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= 23) {
            window.setStatusBarColor(Color.WHITE);
            setStatusBarTextColor(activity, true);
        } else {
            // 6.0以下文字只能是白色，用灰色背景
            window.setStatusBarColor(Color.parseColor("#999999"));
        }
    }

    /**
     * 状态栏透明，内容延伸到状态栏下，topView 顶部留出状态栏高度
     */
    public static void setStatusBarState(Activity activity, View topView) {
        readHeight(activity);
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // ORing in the new flags keeps those already set, such as a light status bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (topView != null) {
            // The top padding is replaced rather than added to, so repeated calls don't stack. It
            // is 0 if the height lookup never succeeded.
            topView.setPadding(topView.getPaddingLeft(), HEIGHT_STATUSBAR,
                    topView.getPaddingRight(), topView.getPaddingBottom());
        }
    }

    /**
     * dark 为 true 时状态栏文字为黑色(6.0以上)
     */
    public static void setStatusBarTextColor(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // A read-modify-write, so only the light-status-bar bit changes.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    private static void readHeight(Activity activity) {
        // Looks up the platform's status_bar_height dimen. When it is absent, resId is 0 and the
        // previous value stays.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            HEIGHT_STATUSBAR = activity.getResources().getDimensionPixelSize(resId);
        }
    }
}
