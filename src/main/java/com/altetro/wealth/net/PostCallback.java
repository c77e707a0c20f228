/*
 * Delivers the outcome of an OkHttp multipart upload to ResponseCallback on the Activity's UI
 * thread. On a successful status the raw body goes to onSuccess. Otherwise the body is only logged
 * and onFailed gets a fixed message, while I/O failures pass the exception text.
 */
package com.altetro.wealth.net;

import android.app.Activity;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public final class PostCallback implements Callback {

    final Activity activity;
    final HttpClient.ResponseCallback callBack;

    PostCallback(Activity activity, HttpClient.ResponseCallback callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        // Read before switching threads, because the body can be consumed only once and network
        // reads are not allowed on the UI thread.
        final String bodyText = body.string();
        // 在主线程中回调结果
        activity.runOnUiThread(
                new Runnable() {

                    @Override
                    public final void run() {
                        if (response.isSuccessful()) {
                            callBack.onSuccess(bodyText);
                        } else {
                            Log.i("wzlog", "post error : " + bodyText);
                            // The caller sees only this fixed text; the server's body appears only
                            // in the log above.
                            callBack.onFailed("请求失败");
                        }
                    }
                });
    }

    @Override
    public void onFailure(Call call, final IOException e) {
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
