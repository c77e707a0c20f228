/*
 * Wraps one shared OkHttpClient with 60-second connect, read and write timeouts, and posts
 * multipart or plain form requests through it asynchronously. Callers reach the object through
 * sharedInstance, which calls Companion.getInstance to create it lazily under the class lock.
 * currentInstance and setInstance read and write the static field directly. Each post method
 * builds a request, enqueues it and returns the Call so the caller can cancel it. Results come
 * back on the Activity's UI thread: multipart posts go through PostCallback and plain forms
 * through FormCallback.
 */
package com.altetro.wealth.net;

import android.app.Activity;
import android.util.Log;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class HttpClient {

    public static final Companion companion = new Companion();

    /*
     * 声明一个单例对象
     */
    private static HttpClient instance;

    private final OkHttpClient client;
    /**
     * Media type given to every file part that postMultipart sends, whatever the file's real
     * format.
     */
    private final MediaType imageType;
    /**
     * Form field name under which postMultipart attaches the file.
     */
    private final String fieldName;

    /*
     * 在构造函数当中初始化OkHttpClient对象，设置超时时间
     */
    private HttpClient() {
        // 解析表单类型，结果未使用
        // The parsed value is discarded.
        MediaType.get("application/x-www-form-urlencoded; charset=utf-8");

        /**
         * 图片类型
         */
        imageType = MediaType.get("image/png");
        fieldName = "FilePath";

        // newBuilder starts from a fresh client's defaults; only the three timeouts are changed
        // before build.
        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
        clientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        clientBuilder.readTimeout(60, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(60, TimeUnit.SECONDS);
        client = clientBuilder.build();
    }

    public static final HttpClient currentInstance() {
        return instance;
    }

    /**
     * Writes the field without locking; storing null makes the next getInstance build a new
     * client.
     */
    public static final void setInstance(HttpClient client) {
        instance = client;
    }

    /**
     * 获取该对象方法
     */
    public static final HttpClient sharedInstance() {
        return companion.getInstance();
    }

    /**
     * 文件上传。多部分/表单数据上传
     */
    public final Call postMultipart(
            final Activity activity,
            String url,
            final HashMap<String, String> paramsMap,
            final String filePath,
            final ResponseCallback callBack) {
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MultipartBody.FORM);

        // A null paramsMap sends only the file part, and a null filePath sends only the text
        // parts.
        if (paramsMap != null) {
            for (String key : paramsMap.keySet()) {
                String value = paramsMap.get(key);
                bodyBuilder.addFormDataPart(key, value);
            }
        }

        if (filePath != null) {
            final File file = new File(filePath);
            // The file is read when OkHttp writes the request body, not here, so it must still
            // exist when the enqueued call runs.
            RequestBody fileBody = RequestBody.create(imageType, file);
            bodyBuilder.addFormDataPart(this.fieldName, file.getName(), fileBody);
        }

        MultipartBody body = bodyBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(body);

        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        // enqueue returns at once; the result arrives later through PostCallback on the Activity's
        // UI thread.
        call.enqueue(new PostCallback(activity, callBack));
        return call;
    }

    /**
     * 纯表单方式网络请求
     */
    public final Call postForm(
            final Activity activity,
            String url,
            HashMap<String, String> paramsMap,
            final ResponseCallback callBack) {
        Call call = null;

        try {
            FormBody.Builder formBuilder = new FormBody.Builder();
            // A null paramsMap throws here and is reported through onFailed below, and the method
            // then returns null.
            Iterator<Map.Entry<String, String>> it = paramsMap.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String key = entry.getKey();
                String value = entry.getValue();

                Log.i("wzlog", "hash : " + key);

                formBuilder.add(key, value);
            }

            FormBody body = formBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.post(body);

            Request request = requestBuilder.build();

            Call formCall = client.newCall(request);
            // FormCallback forwards the server body on failure, not a fixed message.
            formCall.enqueue(new FormCallback(activity, callBack));
            call = formCall;
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onFailed(e.toString());
            }
        }

        return call;
    }

    /**
     * Both OkHttp callbacks in this package invoke it on the UI thread, so implementations may
     * touch views directly.
     */
    public interface ResponseCallback {

        public void onSuccess(String response);

        public void onFailed(String failInfo);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * 双重检查锁定，实现单例
         */
        public final HttpClient getInstance() {
            // The outer check skips the lock once the client exists. The inner check, inside the
            // lock, stops two threads that both saw null from each creating a client.
            if (HttpClient.currentInstance() == null) {
                synchronized (HttpClient.class) {
                    if (HttpClient.currentInstance() == null) {
                        setInstance(new HttpClient());
                    }
                }
            }
            return HttpClient.currentInstance();
        }
    }

}
