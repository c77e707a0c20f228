/*
 * Submit confirmation for a recorded answer in QuesAnswerActivity. It shares the activity's
 * personalFlag through a toggleable warning option. onCreateView preselects the option when the
 * flag is 1, and each tap on the option flips its selection and writes 1 or 0 back to the
 * activity. Yes asks the activity to submit; then both yes and cancel store the show_audio_commit
 * preference and close the dialog.
 */
package com.altetro.wealth.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetro.wealth.R;
import com.altetro.wealth.activity.QuesAnswerActivity;
import com.altetro.wealth.utils.SPUtil;

public class RecordSureDialog extends BaseDialogFragment implements View.OnClickListener {

    private boolean showAudioCommit = false;
    private TextView warnView;

    public static RecordSureDialog newInstance() {
        return new RecordSureDialog();
    }

    /**
     * Writes the opposite of showAudioCommit. The field starts false and nothing in this class
     * sets it, so each call stores true.
     */
    private void saveAudioCommitSetting() {
        if (showAudioCommit) {
            SPUtil.put(getActivity(), "show_audio_commit", false);
        } else {
            SPUtil.put(getActivity(), "show_audio_commit", true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rs_warn:
                QuesAnswerActivity activity = (QuesAnswerActivity) getActivity();
                // The view's selected state decides the new flag: a selected option becomes
                // unselected with flag 0, and an unselected one becomes selected with flag 1.
                boolean isSelected = warnView.isSelected();
                int flag;
                if (isSelected) {
                    flag = 0;
                    warnView.setSelected(false);
                } else {
                    flag = 1;
                    warnView.setSelected(true);
                }
                activity.personalFlag = flag;
                break;
            case R.id.tv_rs_yes:
                QuesAnswerActivity answerActivity = (QuesAnswerActivity) getActivity();
                // The yes case falls through to the cancel case so that a submit also saves the
                // preference and dismisses.
                answerActivity.requestSubmit();
            case R.id.tv_rs_cancel:
                saveAudioCommitSetting();
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_record_sure, null);
        TextView yesView = (TextView) view.findViewById(R.id.tv_rs_yes);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_rs_cancel);
        warnView = (TextView) view.findViewById(R.id.tv_rs_warn);

        yesView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        warnView.setOnClickListener(this);

        QuesAnswerActivity activity = (QuesAnswerActivity) getActivity();
        int flag = activity.personalFlag;
        if (flag == 1) {
            warnView.setSelected(true);
        }

        return view;
    }
}
