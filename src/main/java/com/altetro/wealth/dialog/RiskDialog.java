/*
 * A DialogFragment wrapping an AlertDialog with a fixed title, a fixed message and one acknowledge
 * button. The button's null listener means pressing it simply closes the dialog.
 */
package com.altetro.wealth.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * 进入 VIP 圈时的风险提示
 */
public class RiskDialog extends DialogFragment {

    public static RiskDialog newInstance() {
        return new RiskDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("风险提示")
                .setMessage("投资有风险，入市需谨慎。圈内观点仅供参考，不构成投资建议，据此操作风险自担。")
                .setPositiveButton("我已知晓", null)
                .create();
    }
}
