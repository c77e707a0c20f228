/*
 * FrameLayout that draws a white 2dp outline over its children.
 */
package com.altetro.wealth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame for one pager page that draws a thin outline around it; adapters compare its first child
 * with the page object.
 */
public class OutlineContainer extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OutlineContainer(Context context) {
        this(context, null);
    }

    public OutlineContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after dispatchDraw puts the outline on top of the children.
        super.dispatchDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        // The stroke is centred on the edges, so insetting by half its width keeps it inside the
        // view; at density 2 the 4 px stroke spans 2 to width-2.
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
    }
}
