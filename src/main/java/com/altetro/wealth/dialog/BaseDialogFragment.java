/*
 * Gives every dialog fragment that extends it a window without a title, in the shared dialog
 * style.
 */
package com.altetro.wealth.dialog;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.altetro.wealth.R;

/**
 * 对话框Fragment的基类：无标题、透明背景。子类可在 onCreate 中另设样式
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }
}
