/*
 * Drawable that paints a grey ring and over it a red arc whose sweep grows from 0 to 360 degrees.
 * The ValueAnimator started in the constructor sets sweep and invalidates the drawable each frame,
 * so the arc runs from construction on, whether the drawable is shown yet or not.
 */
package com.altetro.wealth.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Ring behind the play button. When animate is true a red arc runs once round it in seconds
 * seconds (the length of the recording being played); clearAnim stops it.
 */
public class MyProgressCircle extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator animator;
    private float sweep;

    public MyProgressCircle(int seconds, boolean animate) {
        paint.setStyle(Paint.Style.STROKE);
        if (animate) {
            // Seconds of 0 or less still give a one-second run; the linear interpolator grows the
            // arc at a constant rate.
            animator = ValueAnimator.ofFloat(0f, 360f).setDuration(Math.max(seconds, 1) * 1000L);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    sweep = (float) animation.getAnimatedValue();
                    invalidateSelf();
                }
            });
            animator.start();
        }
    }

    public void clearAnim() {
        // Cancelling leaves sweep at its last value, so the arc stays where it stopped.
        if (animator != null) animator.cancel();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Stroke is a fifteenth of the smaller side, at least 2 px; e.g. 90x90 bounds give 6 px
        // and an oval from 6 to 84.
        float stroke = Math.max(2f, Math.min(b.width(), b.height()) / 15f);
        paint.setStrokeWidth(stroke);
        oval.set(b.left + stroke, b.top + stroke, b.right - stroke, b.bottom - stroke);
        float size = Math.min(oval.width(), oval.height());
        // Centres a square in non-square bounds so the ring stays round: 120x90 bounds give a
        // 108x78 oval, inset 15 px each side to 78x78.
        oval.inset((oval.width() - size) / 2, (oval.height() - size) / 2);
        paint.setColor(0xFFDDDDDD);
        canvas.drawOval(oval, paint);
        paint.setColor(0xFFD52222);
        // -90 degrees starts the arc at 12 o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90f, sweep, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
