/*
 * A PopupWindow sized to fit a layout that shows the given name. Where it appears is decided by
 * the caller through the usual show methods.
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

/**
 * 按住名字时在名字上方显示完整名字的气泡
 */
public class MasterNamePopup extends PopupWindow {

    public MasterNamePopup(Activity activity, String name) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_master_name, null);
        ((TextView) view.findViewById(R.id.tv_master_name)).setText(name);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty ColorDrawable gives the popup a transparent background instead of the default
        // frame.
        setBackgroundDrawable(new ColorDrawable());
    }
}
