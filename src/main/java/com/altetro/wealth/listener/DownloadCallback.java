/*
 * Reports a download's outcome, passing the downloaded file on success.
 */
package com.altetro.wealth.listener;

import android.content.Context;

import java.io.File;

public interface DownloadCallback {
    void onDownloadSuccess(Context context, File file);
    void onDownloadFail(Context context);
}
