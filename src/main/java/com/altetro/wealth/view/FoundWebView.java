/*
 * WebView that sorts each scroll change into one of three listener calls: at the top, at the end
 * of the content, or in between. Nothing is reported until a listener is set, and exactly one of
 * the three runs per change.
 */
package com.altetro.wealth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that tells its listener whether a scroll left the page at its top, at its end or in
 * between (the pages use it to allow pull-to-refresh only at the top).
 */
public class FoundWebView extends WebView {
    private OnScrollChangeListener scrollChangeListener;

    public interface OnScrollChangeListener {
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public FoundWebView(Context context) {
        super(context);
    }

    public FoundWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener == null) return;
        // getContentHeight is in CSS pixels; multiplying by density gives a rough height in screen
        // pixels to compare with the scroll position.
        float contentHeight = getContentHeight() * getResources().getDisplayMetrics().density;
        // The top check comes first, so at scroll 0 a page no taller than the view reports
        // onPageTop, not onPageEnd.
        if (t == 0) {
            scrollChangeListener.onPageTop(l, t, oldl, oldt);
        } else if (contentHeight - (getHeight() + t) <= 1) {
            scrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else {
            scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
