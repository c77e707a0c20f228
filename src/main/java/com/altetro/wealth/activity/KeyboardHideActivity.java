/*
 * Hides the soft keyboard when a press lands outside the focused EditText. Every touch passes
 * through dispatchTouchEvent; on ACTION_DOWN it checks the focused view's window bounds with
 * isTouchOutsideEditText. If the touch is outside, it calls hideKeyboard and reports the result to
 * an optional listener, and normal dispatch always continues afterwards.
 */
package com.altetro.wealth.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class KeyboardHideActivity extends AppCompatActivity {
    /**
     * Optional; it is told only when a hide was attempted, with whether the keyboard was actually
     * hidden.
     */
    private OnKeyboardHiddenListener hideListener;

    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // A null or non-EditText focus returns false, so hideKeyboard never receives a null view.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = v.getHeight() + top;
            int right = v.getWidth() + left;
            float x = event.getX();
            float y = event.getY();
            // The bounds are strict, so a touch exactly on an edge counts as outside: with left
            // 100 and width 200, right is 300 and x = 300 is outside.
            return !(x > ((float) left) && x < ((float) right) && y > ((float) top) && y < ((float) bottom));
        }
        return false;
    }

    public Boolean hideKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
        if (imm != null) {
            return Boolean.valueOf(imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS));
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                Boolean hide = hideKeyboard(this, v);
                if (this.hideListener != null) {
                    this.hideListener.onKeyboardHidden(hide.booleanValue());
                }
            }
        }
        // The event is always forwarded, so child views still receive the touch that hid the
        // keyboard.
        return super.dispatchTouchEvent(ev);
    }

    public interface OnKeyboardHiddenListener {
        void onKeyboardHidden(boolean hidden);
    }
}
