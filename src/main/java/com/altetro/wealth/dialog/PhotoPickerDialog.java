/*
 * Builds a bottom-anchored dialog for taking a photo with the camera or picking one from the
 * gallery, and starts the chosen intent on the given activity. createPhotoDialog stores the camera
 * output Uri in a static field that the click listener reads when the camera option is tapped.
 * Each call therefore replaces the Uri for any dialog already built. Results reach the activity's
 * onActivityResult with request code 2 for the camera and 1 for the gallery.
 */
package com.altetro.wealth.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.altetro.wealth.R;

public class PhotoPickerDialog {
	/**
	 * Shared by all dialogs; holds the Uri from the latest createPhotoDialog call.
	 */
	private static Uri photoUri;

	/**
	 * 选择头像
	 */
	public static Dialog createPhotoDialog(Activity activity, Uri uri) {
		photoUri = uri;
		Dialog dialog = new Dialog(activity, R.style.dialog);
		View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_head, null);
		dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		Window win = dialog.getWindow();
		win.setWindowAnimations(R.style.DialogAnimBottom);
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
        WindowManager.LayoutParams whole = win.getAttributes();
        whole.x = 0;
        // A y offset equal to the screen height places the window at the bottom of the screen.
        whole.y = metrics.heightPixels;
        whole.width = ViewGroup.LayoutParams.MATCH_PARENT;
        whole.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(whole);
        
        PhotoPickerClickListener clickListener = new PhotoPickerClickListener(activity, dialog);
        dialogView.findViewById(R.id.tv_pop_cancel).setOnClickListener(clickListener);
        dialogView.findViewById(R.id.tv_camera).setOnClickListener(clickListener);
        dialogView.findViewById(R.id.tv_photo).setOnClickListener(clickListener);
        return dialog;
	}
	
	// 选择头像点击事件
	public static class PhotoPickerClickListener implements View.OnClickListener {
		private Activity activity;
		private Dialog dialog;
		
		public PhotoPickerClickListener(Activity activity, Dialog dialog) {
			super();
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.tv_pop_cancel:
				break;
			case R.id.tv_camera:
				Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// From Android N on, the camera app is also granted read permission on the output
				// Uri.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
					cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				} else {
					cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
					cameraintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				}
				// Request code 2 marks a camera result; 1 marks a gallery pick.
				activity.startActivityForResult(cameraintent, 2);
				break;
			case R.id.tv_photo:
				Intent intent = new Intent(Intent.ACTION_PICK);  
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, 1);
				break;
			// Clicks from other views return without dismissing; cancel breaks out and dismisses.
			default:
				return;
			}
			dialog.dismiss();
		}
	}
}
