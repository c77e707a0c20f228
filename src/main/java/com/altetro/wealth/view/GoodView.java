/*
 * Floating text popup: show places a transparent PopupWindow centred above the anchor, moves the
 * text upward while fading it, and dismisses the popup once the animation time is up. setTextInfo
 * changes the text and style for the next show.
 */
package com.altetro.wealth.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Small text ("+1" unless set) that pops up above a view, rises and fades out, then closes.
 */
public class GoodView extends PopupWindow {
    private static final int DURATION = 800;
    private final TextView textView;

    public GoodView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText("+1");
        textView.setTextColor(Color.RED);
        textView.setTextSize(15);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither touchable nor focusable, so the popup never takes taps or key focus from the
        // screen beneath it.
        setTouchable(false);
        setFocusable(false);
    }

    /** textSize in sp. */
    public void setTextInfo(String text, int textColor, int textSize) {
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
    }

    public void show(View anchor) {
        // A call while the popup is still up is ignored rather than restarting the animation.
        if (isShowing()) return;
        // The text has not been laid out yet, so it is measured unconstrained to get the size
        // needed for the offsets.
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = textView.getMeasuredWidth();
        int h = textView.getMeasuredHeight();
        // showAsDropDown places the popup below the anchor, so moving it up by anchor height plus
        // text height puts it just above; x centres it, e.g. anchor 100 px and text 40 px give 30.
        showAsDropDown(anchor, (anchor.getWidth() - w) / 2, -anchor.getHeight() - h);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, 0, -h * 2));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        // fillAfter keeps the text faded until dismiss, so it does not flash back before the popup
        // closes.
        set.setFillAfter(true);
        textView.startAnimation(set);
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) dismiss();
            }
        }, DURATION);
    }
}
