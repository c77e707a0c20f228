/*
 * Draws the recording popup, a dialog with a status icon, a volume image and a hint text, switched
 * between recording, cancel and too-short looks. show builds a fresh dialog and finds its views
 * each time. Every other method acts only while that dialog is showing, so calls before show or
 * after dismiss do nothing.
 */
package com.altetro.wealth.audio;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetro.wealth.R;

public class RecordDialog {

    /**
     * 录音Dialog
     */
    public Dialog dialog;
    /**
     * 状态图标显示
     */
    private ImageView iconView;
    /**
     * 音量大小指示变化图片显示
     */
    private ImageView voiceView;
    /**
     * 提示话语消息显示
     */
    private TextView textView;
    private Context context;

    public RecordDialog(Context context) {
        this.context = context;
    }


    /**
     * 初始化对话
     */
    public void show() {
        // The view fields are rebound to the new dialog here, so the update methods always touch
        // the current one.
        dialog = new Dialog(context, R.style.CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_audio_manager, null);
        dialog.setContentView(view);
        iconView = dialog.findViewById(R.id.dialog_icon);// 麦克风图片对应改view
        voiceView = dialog.findViewById(R.id.dialog_voice);
        textView = dialog.findViewById(R.id.recorder_dialogtext);// 显示提示信息对应的textView
        dialog.show();
    }

    /**
     * 录音时间太短时
     */
    public void showTooShort() {
        if (dialog != null && dialog.isShowing()) {
            iconView.setVisibility(View.VISIBLE);
            // The volume image is hidden in the too-short and cancel looks and shown only while
            // recording.
            voiceView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.icon_record_short);
            textView.setText(R.string.record_too_short);
        }
    }

    /**
     * 录音正常录制中
     */
    public void showRecording() {
        if (dialog != null && dialog.isShowing()) {
            iconView.setVisibility(View.VISIBLE);
            voiceView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.icon_recorder);
            textView.setText(R.string.finger_up_cancel);
        }
    }

    /**
     * 录音要取消时
     */
    public void showCancel() {
        if (dialog != null && dialog.isShowing()) {
            iconView.setVisibility(View.VISIBLE);
            voiceView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.icon_record_cancel);
            textView.setText(R.string.release_to_cancel);
        }
    }

    /**
     * 当前音量大小显示，音量变化时切换对应等级的图片
     */
    public void updateVolume(int level) {
        if (dialog != null && dialog.isShowing()) {
            // Looks up a drawable named "icon_v" plus the level at run time, e.g. level 3 gives
            // icon_v3; a name with no matching resource yields id 0.
            int id = context.getResources().getIdentifier("icon_v" + level, "drawable", context.getPackageName());
            voiceView.setImageResource(id);
        }
    }

    /**
     * 关闭对话框
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Clearing the reference makes later updates do nothing until show runs again.
            dialog = null;
        }
    }
}
