/*
 * Draws a grey strip under every item of a vertical RecyclerView and reserves the same height in
 * getItemOffsets, so the strip sits in its own gap.
 */
package com.altetro.wealth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Thin light grey line (1dp) below each item of a vertical list.
 */
public class DividerSimple extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;

    public DividerSimple(Context context) {
        // One dp rounded to whole pixels, e.g. density 2.75 gives 3 px; the max keeps it at least
        // 1 px if rounding gave 0.
        height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Unlike DividerCustom, the line spans the list's padded width, not each child's width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            int top = parent.getChildAt(i).getBottom();
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
