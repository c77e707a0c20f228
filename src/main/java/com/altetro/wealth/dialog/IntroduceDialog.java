/*
 * Builds a dialog that can only be left through its confirm button, which closes both the dialog
 * and the calling activity.
 */
package com.altetro.wealth.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.altetro.wealth.R;

/**
 *    自定义对话框
 * 介绍对话框，确认后关闭所在页面
 */
public class IntroduceDialog {

	public static Dialog createIntroduceDialog(final Activity activity) {
		final Dialog dialog = new Dialog(activity, R.style.dialog);
		View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_introduce, null);
        dialog.setContentView(dialogView);
        // Back presses cannot close it, so the confirm button is the way out.
        dialog.setCancelable(false);
        
        ((TextView)dialogView.findViewById(R.id.tv_sure)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                dialog.dismiss();
				activity.finish();
			}
		});
        return dialog;
	}

}
