package com.altetro.wealth.net;

import android.app.Activity;
import android.util.Log;

import g.f_2;
import g.g0;
import g.g_2;
import g.h0;

import java.io.IOException;

public final class PostCallback implements g_2 {

    final Activity activity;
    final HttpClient.ResponseCallback callBack;

    PostCallback(Activity activity, HttpClient.ResponseCallback callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    @Override
    public void a(f_2 call, g0 response) throws IOException {
        h0 body = response.q();
        final String bodyText = body.F();
        // 在主线程中回调结果
        activity.runOnUiThread(
                new Runnable() {

                    @Override
                    public final void run() {
                        // Non-success statuses report a fixed message; the body text is only
                        // logged.
                        if (response.L()) {
                            callBack.onSuccess(bodyText);
                        } else {
                            Log.i("wzlog", "post error : " + bodyText);
                            callBack.onFailed("请求失败");
                        }
                    }
                });
    }

    @Override
    public void b(f_2 call, final IOException e) {
        Log.i("wzlog", "post fail : " + e);
        activity.runOnUiThread(
                new Runnable() {

                    @Override
                    public final void run() {
                        callBack.onFailed(e.toString());
                    }
                });
    }
}
