package com.altetro.wealth.listener;

/**
 * ChatApi calls onStart when the sending does not go through, and onSucceed on success.
 */
public interface SucceedCallback {
    void onStart();
    void onSucceed();
}
