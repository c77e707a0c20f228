/*
 * Sends a like or unlike request for one piece of content through the shared Volley queue and
 * reports only success or failure.
 */
package com.altetro.wealth.utils;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.listener.ResultCallback;
import com.altetro.wealth.net.VolleyQueueHolder;

/**
 * 点赞和取消点赞的请求
 */
public class ZanUtil {

    /**
     * @param contentType 0 帖子, 1 回复, 2 回答, 3 讨论
     * @param isZaned     当前是否已赞：已赞时取消点赞，否则点赞
     */
    public static void toClickZan(Context context, String contentId, String contentType, boolean isZaned,
                                  final ResultCallback listener) {
        // With no stored user name, the default is an empty string, and the request is still sent
        // with an empty UserID.
        String userName = SPUtil.getString(context, "user_name", "");
        // The caller must pass the current like state: true sends the removal and false the
        // addition, so a stale flag requests the opposite action.
        String action = isZaned ? "DelClickLike" : "addClickLike";
        String url = "https://api.example/cctv/AppInterface/" + action + "?UserID=" + userName
                + "&ContentID=" + contentId + "&ContentType=" + contentType;
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // 返回的是新的点赞数，请求成功即视为成功
                if (listener != null) {
                    listener.onSucceed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    // The caller receives only this fixed message; the VolleyError details are not
                    // passed on.
                    listener.onFailed("访问服务异常");
                }
            }
        });
        VolleyQueueHolder.getRequestQueue(context).add(stringRequest);
    }
}
