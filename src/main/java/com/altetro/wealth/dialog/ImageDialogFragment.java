/*
 * Shows a full-screen dialog that loads one image by path into a zoomable view while a loading
 * dialog covers it. newInstance puts the path into the arguments, and onCreate reads it back.
 * onCreateView shows the LoadingDialog and starts the load. The callback closes the loading dialog
 * when the load completes, fails or is cancelled. The image view is given this fragment as its
 * once-click listener, and toDismissDg closes the dialog.
 */
package com.altetro.wealth.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.altetro.wealth.R;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.view.ScaleImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 弹出图片查看器
 */
public class ImageDialogFragment extends DialogFragment implements ScaleImageView.OnOnceClickListener {
	/**
	 * Path read from the "on_which" argument and passed unchanged to ImageLoadCacheUtil.
	 */
	private String imagePath;
	private LoadingDialog loadingDialog;
	
	public ImageDialogFragment() {
		super();
	}

	/**
	 * Passing the path through arguments keeps it when the fragment is recreated through the empty
	 * constructor.
	 */
	public static ImageDialogFragment newInstance(String sth) {
		Bundle args = new Bundle();
		args.putString("on_which", sth);
		ImageDialogFragment imageDialogFragment = new ImageDialogFragment();
		imageDialogFragment.setArguments(args);
		return imageDialogFragment;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        imagePath = getArguments().getString("on_which");
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View dialog = inflater.inflate(R.layout.dialog_image, null);
	    ScaleImageView bigPicImageViews = (ScaleImageView) dialog.findViewById(R.id.zmdialog);
	    FragmentManager manager = getFragmentManager();
	    loadingDialog = LoadingDialog.newInstance();
	    // Shown before the load starts, so every callback has a dialog to dismiss.
	    loadingDialog.show(manager, "bdf_iv_dg");
	    ImageLoadCacheUtil.displayBigPicture(imagePath, bigPicImageViews, new ImageLoadingCallback());
	    bigPicImageViews.setOnOnceClickListener(this);
	    return dialog;
	}

	@Override
	public void toDismissDg() {
		dismiss();
	}

	/**
	 * Each final outcome dismisses the loading dialog; the start callback needs nothing, since
	 * that dialog is already showing.
	 */
	private class ImageLoadingCallback implements ImageLoadingListener {
		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			loadingDialog.dismiss();
		}
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			loadingDialog.dismiss();
		}
		
		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			loadingDialog.dismiss();
		}
		
		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}
	}
}
