/*
 * WebView with JavaScript, DOM storage, wide viewport and overview mode switched on, plus a
 * FrameLayout that holds it when it is created from code. Such callers add getLayout() to their
 * container, not the WebView itself.
 */
package com.altetro.wealth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * WebView set up for HTML5 pages (JavaScript, DOM storage, pages fitted to the screen) that,
 * when created in code, sits in its own frame; callers add getLayout() to their container.
 */
public class HTML5WebView extends WebView {
    private FrameLayout layout;

    public HTML5WebView(Context context) {
        super(context);
        init(context, true);
    }

    public HTML5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, false);
    }

    private void init(Context context, boolean inFrame) {
        layout = new FrameLayout(context);
        // An inflated instance gets its parent from the layout file, so it is not added here and
        // its getLayout() frame stays empty.
        if (inFrame) {
            layout.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Lets pages start audio or video without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    public FrameLayout getLayout() {
        return layout;
    }
}
