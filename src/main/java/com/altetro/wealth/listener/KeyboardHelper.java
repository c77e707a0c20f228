/*
 * Detects the soft keyboard opening and closing. On every global layout of the decor view it
 * measures the window's visible height and reports large jumps through KeyboardCallback. Each
 * setListener call adds its own listener, and each listener keeps its own baseline height.
 */
package com.altetro.wealth.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出和收起(根据窗口可见区域高度的变化判断)
 */
public class KeyboardHelper {

    public interface KeyboardCallback {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    public static void setListener(Activity activity, final KeyboardCallback callback) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastVisibleHeight;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.height();
                // The first layout only records a baseline, since lastVisibleHeight starts at 0.
                // No callback fires for it.
                if (lastVisibleHeight == 0) {
                    lastVisibleHeight = visibleHeight;
                    return;
                }
                // Example: with a baseline of 1800 px, a keyboard that leaves 1000 px visible
                // gives diff 800, which calls onKeyboardShown(800) and sets the baseline to 1000.
                // Going back to 1800 gives diff -800, which calls onKeyboardHidden(800). Changes
                // within ±200 px leave the baseline unchanged.
                int diff = lastVisibleHeight - visibleHeight;
                // 高度变化超过200像素才认为是软键盘
                if (diff > 200) {
                    callback.onKeyboardShown(diff);
                    lastVisibleHeight = visibleHeight;
                } else if (diff < -200) {
                    callback.onKeyboardHidden(-diff);
                    lastVisibleHeight = visibleHeight;
                }
            }
        });
    }
}
