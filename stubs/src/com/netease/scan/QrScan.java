package com.netease.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.scan.ui.CaptureActivity;

/**
 * Stand-in for NetEase's QR scan module (com.netease.scan), which no registry serves. There is no
 * camera here: the scan screen (ui.CaptureActivity) takes the code's text typed in, and hands it to
 * the callback as the decoder would.
 */
public class QrScan {

    private static final QrScan INSTANCE = new QrScan();
    private IScanModuleCallBack callBack;

    public static QrScan getInstance() {
        return INSTANCE;
    }

    /**
     * The configuration is dropped here, where the module would take its settings from it.
     */
    public void init(QrScanConfiguration configuration) {
    }

    public void launchScan(Context context, IScanModuleCallBack callBack) {
        this.callBack = callBack;
        context.startActivity(new Intent(context, CaptureActivity.class));
    }

    /** Called by CaptureActivity with the text it read. */
    public void decoded(CaptureActivity activity, String result) {
        if (callBack != null) {
            callBack.OnReceiveDecodeResult(activity, result);
        }
    }

    public void finishScan(Activity activity) {
        activity.finish();
    }

    public void destroy() {
        callBack = null;
    }
}
