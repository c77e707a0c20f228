/*
 * Asks whether to record again. Confirming calls reRecord on the host QuesAnswerActivity and
 * closes the dialog; cancelling only closes it.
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

//重录dialog
public class RecordDgAgainFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * No arguments are needed, so a plain instance is returned.
     */
    public static RecordDgAgainFragment newInstance() {
        return new RecordDgAgainFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_record_again, null);
        TextView tvYes = (TextView) view.findViewById(R.id.tv_ra_yes);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_ra_cancel);
        tvYes.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ra_yes:
                ((QuesAnswerActivity) getActivity()).reRecord();
                dismiss();
                break;
            case R.id.tv_ra_cancel:
                dismiss();
                break;
        }
    }
}
