/*
 * Builds a content-sized popup with two tappable rows: one forwards taps to
 * EditActionListener.onDelete and the other to onEdit, each passing the tapped view. The caller
 * must call setListener before the popup is shown, because both click handlers use the listener
 * field with no null check. Touch, focus and background are set so that a tap outside or the back
 * key closes the popup.
 */
package com.altetro.wealth.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.altetro.wealth.R;

public class EditPopupWindow extends PopupWindow {
    private View contentView;
    LayoutInflater inflater;
    private EditActionListener listener;

    public EditPopupWindow(Activity context) {
        super(context);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_edit_bg, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measuring with unspecified specs fills in the content's measured size before the popup
        // is shown, so callers can read that size to place it.
        contentView.measure(0, 0);
        // 设置每项条目的事件
        LinearLayout layoutOut = (LinearLayout) contentView
                .findViewById(R.id.layoutClickdelete);
        LinearLayout layoutIn = (LinearLayout) contentView
                .findViewById(R.id.layoutclickedit);


        layoutOut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onDelete(v);
            }
        });
        layoutIn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onEdit(v);
            }
        });
        // 设置弹出窗体可点击
        setTouchable(true);
        setOutsideTouchable(true);
        // 设置弹出窗体的背景
        setFocusable(true);
        // An empty ColorDrawable gives the popup a non-null background, which outside-touch and
        // back-key dismissal rely on.
        setBackgroundDrawable(new ColorDrawable());
        update();
        getContentView().setFocusableInTouchMode(true);
        getContentView().setFocusable(true);
        setAnimationStyle(R.style.AnimationPreview);
    }

    public interface EditActionListener {
        void onEdit(View v);

        void onDelete(View v);
    }

    public void setListener(EditActionListener listener) {
        this.listener = listener;
    }
}
