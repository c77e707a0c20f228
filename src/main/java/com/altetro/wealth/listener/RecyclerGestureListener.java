/*
 * Passes the touch events the RecyclerView hands in to a gesture detector, and maps single taps
 * and long presses to the ViewHolder of the child under the touch point. That holder is handed to
 * the abstract onItemClick or onItemLongClick.
 */
package com.altetro.wealth.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 将RecyclerView的单击和长按手势转发给被触摸的ViewHolder
 */
public abstract class RecyclerGestureListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;
    public RecyclerGestureListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The detector is built from the RecyclerView's context and reports gestures to the inner
        // GestureHandler.
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureHandler());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false lets the event continue to children and to scrolling, while the detector
        // still sees every event passed here.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);
    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);
    private class GestureHandler extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public void onLongPress(MotionEvent e)
        {
            // Touches on empty space find no child and are ignored, so subclasses never get a null
            // holder.
            final View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null)
            {
                final RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                onItemLongClick(vh);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            // Tap coordinates are relative to the RecyclerView, matching what findChildViewUnder
            // expects.
            final View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null)
            {
                final RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                onItemClick(vh);
            }
            return true;
        }
    }
}
