package com.altetro.wealth.net;

import android.app.Activity;

import g.f_2;
import g.g0;
import g.g_2;
import g.h0;

import java.io.IOException;

public final class FormCallback implements g_2 {

    final Activity activity;
    final HttpClient.ResponseCallback callBack;

    FormCallback(Activity activity, HttpClient.ResponseCallback callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    @Override
    public void a(f_2 call, g0 response) throws IOException {
        h0 body = response.q();
        final String bodyText = body.F();

        activity.runOnUiThread(
                new Runnable() {

                    @Override
                    public final void run() {
                        if (response.L()) {
                            callBack.onSuccess(bodyText);
                        } else {
                            // Unlike PostCallback, the server's body is passed on as the failure
                            // text.
                            callBack.onFailed(bodyText);
                        }
                    }
                });
    }

    @Override
    public void b(f_2 call, final IOException e) {
        activity.runOnUiThread(
                new Runnable() {

                    @Override
                    public final void run() {
                        callBack.onFailed(e.toString());
                    }
                });
    }
}
