/*
 * Confirmation dialog that places a phone call to one of two fixed numbers, chosen by an int
 * passed to newInstance. The factory stores the int in the fragment arguments, and onCreate reads
 * it back into callType. Both onCreateView and onClick branch on that field: a nonzero type swaps
 * the prompt and number text, and onClick picks the tel: URI from it. Confirming starts an
 * ACTION_CALL intent and closes the dialog, while the close icon and the no button only close it.
 */
package com.altetro.wealth.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetro.wealth.R;

public class CallDialog extends BaseDialogFragment implements View.OnClickListener {

    private int callType;

    /**
     * The type goes into the arguments rather than a field so that it survives fragment
     * re-creation, because onCreate reads it from there.
     */
    public static CallDialog newInstance(int type) {
        CallDialog dialog = new CallDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dc_yes:
                Intent phoneIntent = new Intent();
                phoneIntent.setAction(Intent.ACTION_CALL);
                String number;
                // Type 0 uses the first number; every other value, not only 1, uses the second.
                if (callType == 0) {
                    number = "tel:01055501000";
                } else {
                    number = "tel:01055502000";
                }
                phoneIntent.setData(Uri.parse(number));
                getActivity().startActivity(phoneIntent);
            // The yes case has no break, so after starting the call it falls through and dismisses
            // like the two cancel controls.
            case R.id.iv_dc_x:
            case R.id.tv_dc_no:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callType = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_call, null);
        ImageView closeView = (ImageView) view.findViewById(R.id.iv_dc_x);
        TextView tipView = (TextView) view.findViewById(R.id.tv_dc_tip);
        TextView phoneView = (TextView) view.findViewById(R.id.tv_dc_phone);
        TextView noView = (TextView) view.findViewById(R.id.tv_dc_no);
        TextView yesView = (TextView) view.findViewById(R.id.tv_dc_yes);

        closeView.setOnClickListener(this);
        noView.setOnClickListener(this);
        yesView.setOnClickListener(this);

        if (callType != 0) {
            tipView.setText("确定拨打投诉热线？");
            phoneView.setText(R.string.tousu_call);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window animation is applied in onStart because getDialog() has a window by then.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.DialogAnimTopBottom);
    }
}
