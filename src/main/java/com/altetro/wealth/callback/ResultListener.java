/*
 * A two-outcome callback for transfers. A failure carries no detail.
 */
package com.altetro.wealth.callback;

/**
 * 上传/下载结束的结果回调
 */
public interface ResultListener {
    void onSucceed();
    void onFailed();
}
