/*
 * Shows a full-width, content-height popup that asks the user to confirm leaving. The yes button
 * dismisses the popup and then hands the stored activity to Utils.toOutLogin, while cancel only
 * dismisses it. The activity is kept from the constructor because the click handler needs it
 * later.
 */
package com.altetro.wealth.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altetro.wealth.R;
import com.altetro.wealth.utils.Utils;

public class ExitPopupWindow extends PopupWindow implements View.OnClickListener{
    private Activity activity;
    public ExitPopupWindow(Activity activity){
        this.activity = activity;
        init(activity);
    }

    private void init(Activity activity){
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_exit,null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setAnimationStyle(R.style.ExitPopWindow);

        TextView yesTv = (TextView) contentView.findViewById(R.id.tv_pe_yes);
        TextView cancelTv = (TextView) contentView.findViewById(R.id.tv_pe_cancel);

        yesTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    /**
     * Both buttons share this handler. On yes, dismiss runs before toOutLogin so the popup is
     * already closed when the activity is handed on. Clicks from any other view do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_pe_cancel:
                dismiss();
                break;
            case R.id.tv_pe_yes:
                dismiss();
                Utils.toOutLogin(activity);
                break;
        }
    }
}
