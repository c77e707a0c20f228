/*
 * Shows a URL in a full-screen dialog. The path is stored in the arguments by newInstance, read
 * back in onCreate, and used in onActivityCreated. There a loading dialog is shown while an
 * HTML5WebView loads the page into the container; without a path or a network connection, the
 * container shows an error image instead. The close button dismisses the dialog.
 */
package com.altetro.wealth.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altetro.wealth.R;
import com.altetro.wealth.utils.Utils;

public class WebDialogFragment extends DialogFragment implements View.OnClickListener {

    @Bind(R.id.iv_x)
    ImageView ivX;
    @Bind(R.id.fl_home_vp)
    FrameLayout flHomeVp;

    private String path;

    private void init() {
        // Connectivity is checked once, before anything is shown.
        boolean connected = Utils.isConnected(getActivity());
        FragmentManager fm = getFragmentManager();
        // The loading dialog is shown first and dismissed on every path: either when the page
        // finishes loading, or at once if nothing is loaded.
        final BufferDialogFragment dialog = BufferDialogFragment.newInstance();
        dialog.show(fm, "bdf_vpwebview");
        ivX.setOnClickListener(this);
        HTML5WebView html5WebView = new HTML5WebView(getActivity());

        html5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dialog.dismiss();
            }
        });
        if (!TextUtils.isEmpty(path) && connected) {
            html5WebView.loadUrl(path);
            // The web view's layout is added to the container only when a load actually starts.
            flHomeVp.addView(html5WebView.getLayout());
        } else {
            dialog.dismiss();
            flHomeVp.setBackgroundResource(R.drawable.web_error_bg);
        }
    }

    /**
     * The path travels through the arguments, which Android keeps when it re-creates the fragment.
     * onCreate reads it from there, so instances must be made through this method.
     */
    public static WebDialogFragment newInstance(String path) {
        Bundle args = new Bundle();
        args.putString("path", path);
        WebDialogFragment fragment = new WebDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_x:
                this.dismiss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        path = getArguments().getString("path");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_web, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        ButterKnife.unbind(this);
    }
}
