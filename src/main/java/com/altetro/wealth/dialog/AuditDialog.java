/*
 * A small pass or refuse menu in a dialog window placed at a given screen position. On a tap it
 * reports 0 for pass or 1 for refuse, then dismisses.
 */
package com.altetro.wealth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.altetro.wealth.R;

/**
 * 审核菜单：显示在所点条目下方，0 为通过，1 为拒绝
 */
public class AuditDialog extends Dialog implements View.OnClickListener {

    private OnAuditListener listener;

    public interface OnAuditListener {
        void OnClick(int index);
    }

    public AuditDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_audit);
        findViewById(R.id.tv_audit_pass).setOnClickListener(this);
        findViewById(R.id.tv_audit_refuse).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
    }

    public void setListener(OnAuditListener listener) {
        this.listener = listener;
    }

    /**
     * location 为窗口左上角在屏幕中的坐标（x, y）
     */
    public void setPosition(int[] location) {
        Window window = getWindow();
        // Top-start gravity makes lp.x and lp.y offsets from the screen's top-left corner. For
        // example, {40, 300} puts the window 40px right and 300px down.
        window.setGravity(Gravity.TOP | Gravity.START);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = location[0];
        lp.y = location[1];
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Only the two menu items use this listener, so any view other than pass means refuse.
            listener.OnClick(v.getId() == R.id.tv_audit_pass ? 0 : 1);
        }
        dismiss();
    }
}
