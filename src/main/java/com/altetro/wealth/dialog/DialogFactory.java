/*
 * Builds a plain Dialog themed with R.style.CustomDialog whose content is the given layout;
 * showing it is left to the caller.
 */
package com.altetro.wealth.dialog;

import android.app.Dialog;
import android.content.Context;

import com.altetro.wealth.R;

/**
 * 以给定布局创建居中的对话框
 */
public class DialogFactory {

    public static Dialog createDialog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(layoutId);
        return dialog;
    }
}
