package com.netease.scan;

import android.content.Context;

/** Stand-in for the scan module's settings (see QrScan): the defaults are all there is. */
public class QrScanConfiguration {

    public static QrScanConfiguration createDefault(Context context) {
        return new QrScanConfiguration();
    }
}
