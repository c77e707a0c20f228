/*
 * Asks the user to bind a phone number before booking and opens BindPhoneActivity on confirmation.
 */
package com.altetro.wealth.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.altetro.wealth.activity.BindPhoneActivity;

/**
 * 未绑定手机号时的提示，确认后进入绑定手机号页面
 */
public class BindPhoneDialog extends DialogFragment {

    public static BindPhoneDialog newInstance() {
        return new BindPhoneDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("绑定手机号")
                .setMessage("您还未绑定手机号，绑定后才能预约课程。")
                .setNegativeButton("取消", null)
                .setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(getActivity(), BindPhoneActivity.class));
                    }
                })
                .create();
    }
}
