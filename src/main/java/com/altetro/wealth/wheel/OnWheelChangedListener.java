/*
 * Receives the wheel plus its previous and new item index.
 */
package com.altetro.wealth.wheel;

/**
 * Called when the current item of a WheelView changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
