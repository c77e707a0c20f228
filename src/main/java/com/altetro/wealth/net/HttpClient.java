package com.altetro.wealth.net;

import android.app.Activity;
import android.util.Log;

import g.a0;
import g.b0;
import g.c0;
import g.e0;
import g.f0;
import g.f_2;
import g.v;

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

    /**
     * One shared client with 60-second connect, read and write timeouts.
     */
    private final c0 client;
    private final a0 imageType;
    private final String fieldName;

    /*
     * 在构造函数当中初始化OkHttpClient对象，设置超时时间
     */
    private HttpClient() {
        // 解析表单类型，结果未使用
        a0.a mediaTypeFactory = a0.f_4;
        // The parsed value is discarded.
        mediaTypeFactory.b("application/x-www-form-urlencoded; charset=utf-8");

        /**
         * 图片类型
         */
        imageType = mediaTypeFactory.b("image/png");
        fieldName = "FilePath";

        c0.a clientBuilder = new c0().y();
        clientBuilder.b(60, TimeUnit.SECONDS);
        clientBuilder.G(60, TimeUnit.SECONDS);
        clientBuilder.H(60, TimeUnit.SECONDS);
        client = clientBuilder.a();
    }

    /**
     * Holds the singleton; set only through Companion.getInstance.
     */
    public static final HttpClient currentInstance() {
        return instance;
    }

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
    public final f_2 postMultipart(
            final Activity activity,
            String url,
            final HashMap<String, String> paramsMap,
            final String filePath,
            final ResponseCallback callBack) {
        b0.a bodyBuilder = new b0.a(null, 1, null);
        bodyBuilder.e(b0.h_4);

        if (paramsMap != null) {
            for (String key : paramsMap.keySet()) {
                String value = paramsMap.get(key);
                bodyBuilder.a(key, value);
            }
        }

        if (filePath != null) {
            final File file = new File(filePath);
            a0 mediaType = imageType;
            f0 create = f0.a_4.c(mediaType, file);
            bodyBuilder.b(this.fieldName, file.getName(), create);
        }

        b0 body = bodyBuilder.d();
        e0.a requestBuilder = new e0.a();
        requestBuilder.g(url);
        requestBuilder.e(body);

        e0 build = requestBuilder.a();
        f_2 newCall = client.z(build);
        newCall.q(new PostCallback(activity, callBack));
        return newCall;
    }

    /**
     * 纯表单方式网络请求
     */
    public final f_2 postForm(
            final Activity activity,
            String url,
            HashMap<String, String> paramsMap,
            final ResponseCallback callBack) {
        f_2 newCall = null;

        try {
            v.a formBuilder = new v.a(null, 1, null);
            Iterator<Map.Entry<String, String>> it = paramsMap.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<String, String> next = it.next();
                String key = next.getKey();
                String value = next.getValue();

                Log.i("wzlog", "hash : " + key + ", " + value);

                formBuilder.a(key, value);
            }

            v body = formBuilder.b();
            e0.a requestBuilder = new e0.a();
            requestBuilder.g(url);
            requestBuilder.e(body);

            e0 build = requestBuilder.a();

            f_2 newCall2 = client.z(build);
            newCall2.q(new FormCallback(activity, callBack));
            newCall = newCall2;
        } catch (Exception e) {
        }

        return newCall;
    }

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
