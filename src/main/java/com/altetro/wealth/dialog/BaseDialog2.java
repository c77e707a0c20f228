package com.altetro.wealth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.altetro.wealth.R;

/**
 * 自定义布局的对话框基类：布局、弹出位置和动画在显示前设置，宽度由 measureWidth 决定
 */
public class BaseDialog2 extends Dialog {

    protected Context context;
    private int layoutId;
    private int gravity = Gravity.CENTER;
    private int animationStyle;

    public BaseDialog2(Context context, int layoutId) {
        super(context, R.style.dialog);
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setContentLayout(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setWindowAnimation(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void applyGravity(int gravity) {
        this.gravity = gravity;
    }

    protected int measureWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        Window window = getWindow();
        window.setGravity(gravity);
        if (animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }
        window.setLayout(measureWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
