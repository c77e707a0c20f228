/*
 * Reserves HEIGHT px under each child of a vertical RecyclerView and draws a grey dashed line in
 * that gap, spanning the width between the list's paddings.
 */
package com.altetro.wealth.view;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grey dashed line below each item of a vertical list.
 */
public class DashlineItemDivider extends RecyclerView.ItemDecoration {
    /**
     * Serves as both the stroke width and the bottom offset, so the line exactly fills the
     * reserved gap.
     */
    private static final int HEIGHT = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public DashlineItemDivider() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFCCCCCC);
        paint.setStrokeWidth(HEIGHT);
        // The dash pattern draws 8 px, skips 6 px and repeats, starting at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, HEIGHT);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            // A stroke is centred on its path, so bottom + HEIGHT/2, which is bottom + 1, covers
            // bottom to bottom + 2, exactly the reserved gap.
            float y = parent.getChildAt(i).getBottom() + HEIGHT / 2f;
            // One Path is reused, and it is reset for each child so earlier lines are not drawn
            // again.
            path.reset();
            path.moveTo(left, y);
            path.lineTo(right, y);
            c.drawPath(path, paint);
        }
    }
}
