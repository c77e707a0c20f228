/*
 * Paired callbacks signalling a start event and a stop event.
 */
package com.altetro.wealth.listener;

public interface StartStopListener {
    void onStart2();
    void onStop2();
}
