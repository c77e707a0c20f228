/*
 * A bottom-anchored dialog with camera, gallery and cancel rows. The chosen action is started from
 * the host activity, so that activity's onActivityResult receives the result. Every click closes
 * the dialog. The camera uri is fixed at creation through createDialog, the only way to build an
 * instance.
 */
package com.altetro.wealth.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.altetro.wealth.R;

/**
 * 发帖选图：拍照（请求码 12，写入给定 uri）或从相册选取（请求码 11）
 */
public class PhotoPickDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private Uri cameraUri;

    private PhotoPickDialog(Activity activity, Uri cameraUri) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.cameraUri = cameraUri;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_head, null);
        // The layout params give the content full width; the window is stretched to match below.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.findViewById(R.id.tv_pop_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_photo).setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogAnimBottom);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static PhotoPickDialog createDialog(Activity activity, Uri cameraUri) {
        return new PhotoPickDialog(activity, cameraUri);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_camera:
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera saves the image to cameraUri, so the result intent may carry no image
                // data.
                camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                // Grants the camera app read access to the target uri.
                camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivityForResult(camera, 12);
                break;
            case R.id.tv_photo:
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(pick, 11);
                break;
        }
        // Cancel has no case of its own and only reaches this dismiss.
        dismiss();
    }
}
