/*
 * Uploads chat files as multipart forms over one shared OkHttp client. Each upload blocks the
 * calling thread until the server answers, so it must not run on the main thread. Both entry
 * points go through post, which builds the form, runs the call and reports the outcome to exactly
 * one SucceedCallback method.
 */
package com.altetro.wealth.net;

import android.text.TextUtils;
import android.util.Log;

import com.altetro.wealth.listener.SucceedCallback;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 聊天室的文件发送(图片、语音)，多部分表单上传，在调用线程上同步执行。
 * 服务器返回 "1" 为成功，回调 onSucceed；否则回调 onStart，由调用方提示发送失败。
 */
public class ChatApi {

    /**
     * Shared by all uploads, with 60 s each for connect, read and write.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    public static void sendFile(String url, String role, String uid, String filePath, SucceedCallback callback) {
        // This path never sends a password part.
        post(url, role, uid, null, filePath, callback);
    }

    public static void uploadChatImage(String filePath, String role, String uid, String password, SucceedCallback callback) {
        String url = "http://chat.example/chat/AppChat/SendMsg?tid=1&gid=1&uid=" + uid + "&msg=";
        post(url, role, uid, password, filePath, callback);
    }

    private static void post(String url, String role, String uid, String password, String filePath,
                             SucceedCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A null uid or role becomes an empty string, and the field is still sent.
        builder.addFormDataPart("uid", uid == null ? "" : uid);
        builder.addFormDataPart("pur", role == null ? "" : role);
        if (!TextUtils.isEmpty(password)) {
            builder.addFormDataPart("password", password);
        }
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            // The part is named FilePath and its filename is the file's last path segment. The
            // body sends the file as raw bytes.
            builder.addFormDataPart("FilePath", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        boolean succeed = false;
        try {
            Request request = new Request.Builder().url(url).post(builder.build()).build();
            Response response = client.newCall(request).execute();
            // The body is read fully into a string before the response is closed. isSuccessful
            // only looks at the status code, which is still available after close.
            String body = response.body() == null ? "" : response.body().string();
            response.close();
            // Success needs both a 2xx status and a body that is exactly 1 once trimmed. For
            // example, "1\n" counts, but "ok" or a 500 response does not.
            succeed = response.isSuccessful() && "1".equals(body.trim());
        } catch (Exception e) {
            // Any exception, including a missing file or a malformed url, leaves succeed false and
            // ends in onStart.
            Log.i("chatlog", "chat send e : " + e);
        }
        if (callback != null) {
            if (succeed) {
                callback.onSucceed();
            } else {
                callback.onStart();
            }
        }
    }
}
