/*
 * Holds one Volley RequestQueue for the process, created lazily from the application context with
 * double-checked locking. cancelAll uses the field directly, so getRequestQueue must have run
 * first.
 */
package com.altetro.wealth.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Volley请求队列的持有者
 */
public class VolleyQueueHolder {

    private static RequestQueue requestQueue;

    public static void cancelAll(String tag) {
        requestQueue.cancelAll(tag);
    }

    public static RequestQueue getRequestQueue(Context c) {
        if (requestQueue == null) {
            synchronized (VolleyQueueHolder.class) {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(c.getApplicationContext());
                }
            }
        }
        return requestQueue;
    }
}
