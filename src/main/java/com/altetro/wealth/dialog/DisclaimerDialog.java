/*
 * Shows a full-screen disclaimer dialog whose only control is a back image; tapping it calls
 * onClick, which dismisses the dialog.
 */
package com.altetro.wealth.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.altetro.wealth.R;

public class DisclaimerDialog extends DialogFragment implements View.OnClickListener{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title black theme is set in onCreate, before the dialog window exists, so the
        // disclaimer fills the screen without a title bar.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_disclaimer,null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_back_dis);
        imageView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
