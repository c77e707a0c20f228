/*
 * Plain dialog with a single delete icon. Tapping the icon closes the dialog and then reports the
 * tap to the OnDeleteListener given to the constructor.
 */
package com.altetro.wealth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.altetro.wealth.R;

public class DeleteDialog extends Dialog implements View.OnClickListener {

    private ImageView deleteIcon;
    private OnDeleteListener listener;

    public DeleteDialog(@NonNull Context context, OnDeleteListener listener) {
        super(context, R.style.DelDialog);

        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_del) {
            // The dialog is dismissed before the callback runs, so the listener acts with the
            // dialog already closing. The listener is called without a null check, so it must be
            // non-null.
            dismiss();
            listener.onDelete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete);

        deleteIcon = (ImageView) findViewById(R.id.iv_del);

        deleteIcon.setOnClickListener(this);
    }

    public interface OnDeleteListener {
        void onDelete();
    }
}
