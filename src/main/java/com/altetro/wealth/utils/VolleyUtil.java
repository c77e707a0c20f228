/*
 * Gives callers the single Volley request queue held by VolleyQueueHolder.
 */
package com.altetro.wealth.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.altetro.wealth.net.VolleyQueueHolder;

/**
 * 全局 Volley 请求队列 (由 VolleyQueueHolder 持有)
 */
public class VolleyUtil {

    public static RequestQueue getQueue(Context context) {
        return VolleyQueueHolder.getRequestQueue(context);
    }
}
