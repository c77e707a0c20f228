/*
 * A title-less DialogFragment whose content is a FrameLayout built in code, with a ProgressBar
 * centred in it. The window background is made transparent in onStart, so only the spinner is
 * visible. The three static factories behave the same: each returns a new instance with no
 * arguments.
 */
package com.altetro.wealth.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

/**
 * 加载中对话框，只显示一个圆形进度条
 */
public class LoadingDialog extends DialogFragment {

    public LoadingDialog() {
        super();
    }

    public static LoadingDialog newInstance() {
        return new LoadingDialog();
    }

    public static LoadingDialog getInstance() {
        return new LoadingDialog();
    }

    public static LoadingDialog create() {
        return new LoadingDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0 keeps the default dialog theme. The style must be set here, before the
        // dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        ProgressBar progressBar = new ProgressBar(getActivity());
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because getDialog() is null when the fragment is not shown as a dialog.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
