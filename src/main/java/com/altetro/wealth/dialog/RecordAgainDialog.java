/*
 * Confirmation dialog for re-recording in QuesAnswerActivity. Yes resets the activity's recording
 * and closes the dialog; cancel only closes it.
 */
package com.altetro.wealth.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetro.wealth.R;
import com.altetro.wealth.activity.QuesAnswerActivity;

public class RecordAgainDialog extends BaseDialogFragment implements View.OnClickListener {

    public static RecordAgainDialog newInstance() {
        return new RecordAgainDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ra_yes:
                // getActivity() is cast here, so this dialog must be shown from
                // QuesAnswerActivity.
                QuesAnswerActivity activity = (QuesAnswerActivity) getActivity();
                activity.resetRecording();
            // The yes case falls through to this case so that both buttons dismiss the dialog.
            case R.id.tv_ra_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_record_again, null);
        TextView yesView = (TextView) view.findViewById(R.id.tv_ra_yes);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_ra_cancel);

        yesView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        return view;
    }
}
