/*
 * Outcome callback: success with no data, or failure with a message.
 */
package com.altetro.wealth.listener;

/**
 * 带成功失败结果的接口回调
 */
public interface ResultCallback {
    void onSucceed();
    void onFailed(String failTip);
}
