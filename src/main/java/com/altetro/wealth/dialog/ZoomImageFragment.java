/*
 * Shows an already loaded bitmap in a full-screen zoomable dialog that closes on a single tap. The
 * path given to newInstance is a memory-cache key; a null path means the bitmap comes from the
 * hosting WebDetailActivity's cachedBitmap field.
 */
package com.altetro.wealth.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.altetro.wealth.R;
import com.altetro.wealth.activity.WebDetailActivity;
import com.altetro.wealth.utils.ImageCacheUtil;
import com.altetro.wealth.view.ScaleImageView;

public class ZoomImageFragment extends DialogFragment implements ScaleImageView.OnOnceClickListener {
	private String imagePath;
	
	public ZoomImageFragment() {
		super();
	}
	
	public static ZoomImageFragment newInstance(String param) {
		Bundle args = new Bundle();
		args.putString("on_which", param);
		ZoomImageFragment imageDialogFragment = new ZoomImageFragment();
		imageDialogFragment.setArguments(args);
		return imageDialogFragment;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_NoActionBar_Fullscreen);
        imagePath = getArguments().getString("on_which");
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View dialog = inflater.inflate(R.layout.dialog_iv, null);
	    ScaleImageView iv = (ScaleImageView) dialog.findViewById(R.id.iv_dg);
        Bitmap bitmap = null;
	    // A null path requires the host to be WebDetailActivity. Otherwise the bitmap is looked up
	    // by path in the memory cache and may be null if it is not cached, leaving the view empty.
	    if (imagePath == null) {
	    	bitmap = ((WebDetailActivity)getActivity()).cachedBitmap;
	    } else {
	    	bitmap = ImageCacheUtil.getInstance(getActivity()).getBitmapFromMemoryCache(imagePath);
	    }
	    iv.setImageBitmap(bitmap);
	    // Registered as the image view's once-click listener; toDismissDg then closes the dialog.
	    iv.setOnOnceClickListener(this);
	    return dialog;
	}

	@Override
	public void toDismissDg() {
		dismiss();
	}

}
