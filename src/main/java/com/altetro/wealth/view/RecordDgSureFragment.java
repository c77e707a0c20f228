/*
 * Confirms submitting a recorded answer. The yes button calls submitAnswer on the host
 * QuesAnswerActivity. Either button then writes the "show_audio_commit" preference, derived from
 * isNotWarn, and closes the dialog.
 */
package com.altetro.wealth.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetro.wealth.R;
import com.altetro.wealth.activity.QuesAnswerActivity;
import com.altetro.wealth.utils.SPUtil;

//确认录制dialog
public class RecordDgSureFragment extends BaseDialogFragment implements View.OnClickListener {
    private boolean isNotWarn = false;//用户选择不再提示

    public static RecordDgSureFragment newInstance() {
        return new RecordDgSureFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_record_sure, null);
        TextView tvYes = (TextView) view.findViewById(R.id.tv_rs_yes);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_rs_cancel);
        tvYes.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        SPUtil.getBoolean(getActivity(), "show_audio_commit");
        return view;
    }

    /**
     * Stores the opposite of isNotWarn under "show_audio_commit". If isNotWarn is false, true is
     * stored; if it is true, false is stored.
     */
    private void setWarnOption() {
        if (isNotWarn) {
            SPUtil.put(getActivity(), "show_audio_commit", false);
        } else {
            SPUtil.put(getActivity(), "show_audio_commit", true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rs_cancel:
                // Cancel also writes the preference, so the setting is saved whichever button
                // closes the dialog.
                setWarnOption();
                dismiss();
                break;
            case R.id.tv_rs_yes:
                ((QuesAnswerActivity) getActivity()).submitAnswer();
                setWarnOption();
                dismiss();
                break;
            default:
                break;
        }
    }
}
