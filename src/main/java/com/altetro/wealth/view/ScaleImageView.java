/*
 * ImageView driven by one Matrix: fitImage resets it to show the whole drawable centred, zoom
 * scales it about a focus point, and drags translate it. scale holds the zoom relative to that
 * fitted state and stays between 1 and MAX_SCALE; a new drawable or size refits and drops any
 * zoom.
 */
package com.altetro.wealth.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image viewer: the picture is fitted to the view, pinch or double tap zooms it (up to 4x), a
 * drag moves the zoomed picture and a single tap tells the listener to close the dialog.
 */
public class ScaleImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private Matrix matrix;
    /**
     * 1 means the fitted state; double tap and dragging check it to know whether the image is
     * zoomed.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnOnceClickListener onOnceClickListener;

    public interface OnOnceClickListener {
        void toDismissDg();
    }

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Only confirmed single taps reach the listener, so the first tap of a double tap
                // closes nothing.
                if (onOnceClickListener != null) onOnceClickListener.toDismissDg();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles: a zoomed image returns to the fit, a fitted one doubles
                // about the tap point.
                if (scale > 1f) fitImage();
                else zoom(2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    matrix.postTranslate(-dx, -dy);
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
        // Does nothing here because the view has no size yet; the real fit happens in
        // onSizeChanged.
        fitImage();
    }

    public void setOnOnceClickListener(OnOnceClickListener listener) {
        this.onOnceClickListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void zoom(float factor, float x, float y) {
        // Clamped to [1, MAX_SCALE]; e.g. scale 3 and factor 2 give 4, applied as a post-scale of
        // 4/3 about (x, y) because the matrix already holds 3.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        if (target == 1f) {
            // Reaching 1 goes through fitImage instead of scaling, which also undoes any pan and
            // centres the image again.
            fitImage();
            return;
        }
        matrix.postScale(target / scale, target / scale, x, y);
        scale = target;
        setImageMatrix(matrix);
    }

    // matrix is still null while ImageView's constructor sets the src drawable
    private void fitImage() {
        Drawable d = getDrawable();
        // Skips when there is no drawable, no view size yet, or no intrinsic width, as with a
        // colour drawable.
        if (matrix == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) return;
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        scale = 1f;
        setImageMatrix(matrix);
    }
}
