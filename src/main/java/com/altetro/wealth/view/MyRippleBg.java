/*
 * Drawable for a one-shot touch ripple: a 400 ms animator started in the constructor grows a grey
 * circle from (x, y) while fading it, and once progress reaches 1 nothing more is drawn.
 */
package com.altetro.wealth.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Background that shows a grey ripple spreading from the touch point (x, y) over the whole view
 * and fading out.
 */
public class MyRippleBg extends Drawable {
    private static final int MAX_ALPHA = 0x40;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int x;
    private final int y;
    private float fraction;

    public MyRippleBg(int x, int y) {
        this.x = x;
        this.y = y;
        paint.setColor(0xFF888888);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        if (fraction >= 1f) return;
        Rect b = getBounds();
        // At full progress the radius reaches the farthest corner, so the circle covers the
        // bounds; e.g. bounds 200x100 at the origin and touch (50, 20) give dx 150, dy 80, radius
        // 170.
        float dx = Math.max(x - b.left, b.right - x);
        float dy = Math.max(y - b.top, b.bottom - y);
        // Alpha falls linearly with progress from MAX_ALPHA (64) to 0.
        paint.setAlpha((int) (MAX_ALPHA * (1f - fraction)));
        canvas.save();
        // The clip keeps the circle inside the bounds; save and restore undo it for later drawing.
        canvas.clipRect(b);
        canvas.drawCircle(x, y, (float) Math.hypot(dx, dy) * fraction, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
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
