/*
 * Sets the given layout as content in the constructor, so callers can look up its views on the
 * dialog right after building it.
 */
package com.altetro.wealth.dialog;

import android.app.Dialog;
import android.content.Context;

import com.altetro.wealth.R;

/**
 * 锦囊申请：以给定布局创建，控件由调用方取用
 */
public class SilkApplyDialog extends Dialog {

    public SilkApplyDialog(Context context, int layoutId) {
        super(context, R.style.dialog);
        setContentView(layoutId);
    }
}
