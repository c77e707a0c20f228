/*
 * Delivers the outcome of an asynchronous OkHttp form request to ResponseCallback on the UI thread
 * of the given Activity. The body text is read on the OkHttp callback thread. A posted Runnable
 * then sends it to onSuccess for a successful status, or to onFailed with the server's own body
 * otherwise. Network or I/O failures reach onFailed with the exception's text.
 */
package com.altetro.wealth.net;

import android.app.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public final class FormCallback implements Callback {

    final Activity activity;
    final HttpClient.ResponseCallback callBack;

    FormCallback(Activity activity, HttpClient.ResponseCallback callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        // string() consumes the body, so it is read once here, off the UI thread, and only the
        // captured text is handed to the Runnable.
        final String bodyText = body.string();

        activity.runOnUiThread(
                new Runnable() {

                    @Override
                    public final void run() {
                        if (response.isSuccessful()) {
                            callBack.onSuccess(bodyText);
                        } else {
                            callBack.onFailed(bodyText);
                        }
                    }
                });
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        activity.runOnUiThread(
                new Runnable() {

                    @Override
                    public final void run() {
                        callBack.onFailed(e.toString());
                    }
                });
    }
}
