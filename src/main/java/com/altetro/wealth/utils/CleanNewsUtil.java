/*
 * Tells the server that one type of message has been read for the stored user, and reports the
 * outcome through an optional ResultCallback.
 */
package com.altetro.wealth.utils;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.listener.ResultCallback;

/**
 * 通知服务器将消息标记为已读的请求
 */
public class CleanNewsUtil {

    public static void toClickClean(Context context, String msgType, final ResultCallback listener){
        String user_name= SPUtil.getString(context, "user_name", "");
        int ut=SPUtil.getInt(context, "UserType");
        // The stored user_role plus one is sent as rid, e.g. role 0 gives rid=1. A UserType above
        // 0 sends 16 as both extwd and extpi, otherwise 17.
        int ur=SPUtil.getInt(context, "user_role")+1;
        String time = ut> 0? "16":"17";
        String url = "https://beta.service.example/cctv/AppMessageCenter/ReadMsgTotals?uid=" + user_name + "&rid=" + ur + "&extwd=" + time + "&extpi=" + time + "&typeid=" + msgType;
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any successful response counts as success; its body is not inspected.
                if(listener!=null){
                    listener.onSucceed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(listener!=null){
                    listener.onFailed("访问服务异常");
                }
            }
        });
        VolleyQueueHolder.getRequestQueue(context)
                .add(stringRequest);
    }

}
