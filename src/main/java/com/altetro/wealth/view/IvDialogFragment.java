/*
 * Shows one bitmap in a full-screen, untitled dialog and closes it on a single tap reported by
 * ScaleImageView. The bitmap comes from the image memory cache when a url was passed to
 * newInstance, or from the hosting WebViewActivity's bitmap field when the url is null.
 */
package com.altetro.wealth.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altetro.wealth.R;
import com.altetro.wealth.activity.WebViewActivity;
import com.altetro.wealth.utils.ImageCacheUtil;

/**
 * Full-screen image dialog; a single tap dismisses it.
 */

public class IvDialogFragment extends DialogFragment implements ScaleImageView.OnOnceClickListener {
    /**
     * Argument key for the image url; it holds null when the bitmap should come from the hosting
     * activity.
     */
    private static final String ON_WHICH = "on_which";
    private String imageUrl;

    public static IvDialogFragment newInstance(String imageUrl) {
        Bundle args = new Bundle();
        args.putString(ON_WHICH, imageUrl);
        IvDialogFragment fragment = new IvDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_NoActionBar_Fullscreen);
        // Requires arguments set by newInstance; a fragment created any other way has no arguments
        // bundle and fails here.
        imageUrl = getArguments().getString(ON_WHICH);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_iv, null);
        // The cast requires dialog_iv to hold a ScaleImageView under iv_dg.
        ScaleImageView iv = (ScaleImageView) view.findViewById(R.id.iv_dg);
        // Without a url the image comes from the hosting WebViewActivity
        Bitmap bitmap = imageUrl == null
                ? ((WebViewActivity) getActivity()).bitmap
                : ImageCacheUtil.getInstance(getActivity()).getBitmapFromMemoryCache(imageUrl);
        iv.setImageBitmap(bitmap);
        iv.setOnOnceClickListener(this);
        return view;
    }


    @Override
    public void toDismissDg() {
        dismiss();
    }
}
