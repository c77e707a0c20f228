/*
 * Single no-argument callback fired to run an action.
 */
package com.altetro.wealth.listener;

public interface TriggerCallback {
    void onAction();
}
