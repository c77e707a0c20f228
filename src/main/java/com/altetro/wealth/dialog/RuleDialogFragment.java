/*
 * Shows a one-button alert that explains the ask and eavesdrop counts and how to get more once
 * they run out. As a DialogFragment, it is rebuilt after a configuration change.
 */
package com.altetro.wealth.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * 提问次数与偷听次数的说明
 */
public class RuleDialogFragment extends DialogFragment {

    public static RuleDialogFragment newInstance() {
        return new RuleDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("次数说明")
                .setMessage("提问次数：可向老师提问的次数，每提问一次减少一次。\n偷听次数：可收听他人问答的次数，每偷听一次减少一次。\n次数用完后，开通相应服务可获得更多次数。")
                .setPositiveButton("知道了", null)
                .create();
    }
}
