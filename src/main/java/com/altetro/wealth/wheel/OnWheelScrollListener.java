/*
 * Paired callbacks around one user scroll of a WheelView, covering its fling and settling.
 */
package com.altetro.wealth.wheel;

/**
 * Called when the user starts turning a WheelView and when it has settled on an item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
