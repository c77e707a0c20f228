/*
 * Adapts view.BaseDialog to the method names the picker dialogs call, and sizes its width through
 * measureWidth.
 */
package com.altetro.wealth.dialog;

import android.content.Context;
import android.view.WindowManager;

import com.altetro.wealth.view.BaseDialog;

/**
 * view.BaseDialog under the names that the picker dialogs call: layout, gravity and animation are set
 * before showing, the width comes from measureWidth.
 */
public class BaseDialog2 extends BaseDialog {

    protected Context context;

    public BaseDialog2(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    public void setContentLayout(int layoutId) {
        resetContent(layoutId);
    }

    public void setWindowAnimation(int animationStyle) {
        setAnimation(animationStyle);
    }

    public void applyGravity(int gravity) {
        setGravity(gravity);
    }

    protected int measureWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Sends the base class's width query to measureWidth, which subclasses can override. The
     * default, WRAP_CONTENT, sizes the window to its content.
     */
    @Override
    protected int dialogWidth() {
        return measureWidth();
    }
}
