/*
 * A single callback telling the caller that the version check is over and it can carry on.
 */
package com.altetro.wealth.listener;

/**
 * 版本检查结束(无需更新或用户暂不更新)的回调
 */
public interface UpdateListener {
    void onUpdateChecked();
}
