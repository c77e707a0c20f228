/*
 * Single no-argument callback that returns no result.
 */
package com.altetro.wealth.listener;

public interface VoidCallback {
    void onTrigger();
}
