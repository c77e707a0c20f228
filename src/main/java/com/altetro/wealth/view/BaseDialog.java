/*
 * A Dialog base class that stores the content layout, gravity and window animation in fields and
 * applies them only in onCreate. Because onCreate runs on the first show, the setters must be
 * called before that. Subclasses change the width by overriding dialogWidth.
 */
package com.altetro.wealth.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.altetro.wealth.R;

/**
 * 自定义布局的对话框基类：布局、弹出位置和动画在显示前设置，宽度由 dialogWidth 决定
 */
public class BaseDialog extends Dialog {

    protected Context mContext;
    private int layoutId;
    private int gravity = Gravity.CENTER;
    private int animationStyle;

    public BaseDialog(Context context, int layoutId) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.layoutId = layoutId;
    }

    /**
     * Takes effect only before the first show. After that, onCreate has already run and the layout
     * is not inflated again.
     */
    public void resetContent(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setAnimation(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    protected int dialogWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        Window window = getWindow();
        window.setGravity(gravity);
        // 0 means no animation was set, so the theme's default window animation is kept.
        if (animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }
        // Runs after setContentView. The width comes from dialogWidth, WRAP_CONTENT unless
        // overridden, and the height always wraps the content.
        window.setLayout(dialogWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
