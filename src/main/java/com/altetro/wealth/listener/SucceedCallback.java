package com.altetro.wealth.listener;

/**
 * Called once when the work begins, then on success.
 */
public interface SucceedCallback {
    void onStart();
    void onSucceed();
}
