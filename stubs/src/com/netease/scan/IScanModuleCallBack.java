package com.netease.scan;

import android.content.Context;

/** Stand-in for the scan module's result callback (see QrScan). */
public interface IScanModuleCallBack {

    void OnReceiveDecodeResult(Context context, String result);
}
