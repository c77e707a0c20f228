/*
 * Uploads text fields and an optional file as a hand-built multipart/form-data POST over
 * HttpURLConnection, then reports to ResultCallback. upload gets the endpoint from getUploadUrl,
 * builds the text parts and the file-part header in memory, and streams the file bytes. It then
 * closes the body with the final boundary. The call blocks the calling thread. Success requires
 * the server's whole response, with lines joined, to be exactly "1"; other outcomes end in
 * onFailed.
 */
package com.altetro.wealth.net;

import android.util.Log;

import com.altetro.wealth.listener.ResultCallback;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 多部分上传工具，带回调(例如图片/文字等与用户相关的)
 */
public class MultipartUploader {

    /**
     * uploadType must be non-null. Types not listed here fall through to the last endpoint, and
     * only the picture type puts userId into the query string.
     */
    private static String getUploadUrl(String uploadType, String userId) {
        if (uploadType.equals("upload_picture")) {
            return "http://chat.example/chat/AppChat/SendMsg?tid=1&gid=1&uid="
                    + userId + "&msg=&FilePath";
        } else if (uploadType.equals("upload_answer")) {
            return "https://app.example/svc/AppInterface/AddAnswer";
        } else if (uploadType.equals("upload_addpost")) {
            return "https://app.example/svc/AppPost/AddPost";
        } else if (uploadType.equals("upload_reply")) {
            return "https://app.example/svc/AppPost/AddReplyPost";
        } else if (uploadType.equals("upload_question")) {
            return "https://app.example/svc/AppInterface/AddQuestion";
        } else if (uploadType.equals("upload_portrait")) {
            return "https://portal.example/app/appservice/UpdateUserImg";
        } else if (uploadType.equals("upload_live_content")) {
            return "https://app.example/svc/LiterLive/AddContents";
        } else if (uploadType.equals("edit_answer")) {
            return "https://app.example/svc/AppInterface/ChangeAnswer";
        } else if (uploadType.equals("edit_post")) {
            return "https://app.example/svc/AppPost/UpdatePost";
        } else if (uploadType.equals("upload_discuss_tea")) {
            return "https://app.example/svc/CommDotCircle/AddContents";
        } else if (uploadType.equals("upload_discuss_user")) {
            return "https://app.example/svc/CommDotCircle/AddInteracts";
        }
        return "https://app.example/svc/AppInterface/AddDiscussion";
    }

    /**
     * fpath may be null for a text-only post and hashMap null for a file-only one. start anchors
     * the 60-second limit checked while the file streams.
     */
    public static void upload(String uploadType, String userId, String fpath, HashMap<String, Object> hashMap, final ResultCallback callBack) {
        long start = System.currentTimeMillis();

        String actionUrl = getUploadUrl(uploadType, userId);

        String noteInfo = null;
        byte[] noteBuf = null;
        String picInfo = null;
        byte[] picBuf = null;
        File pictureFile = null;

        try {
            if (hashMap != null) {
                StringBuilder hsb = new StringBuilder();
                for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                    Log.i("wzlog", " : " + entry.getKey() + ", " + entry.getValue());

                    // Each entry becomes one part: delimiter line, header, blank line, value and
                    // CRLF. Values pass through StringBuilder.append(Object), so a null value is
                    // sent as the text "null".
                    hsb.append("--" + BOUNDARY + "\r\n");
                    hsb.append("Content-Disposition: form-data; name=\""
                            + entry.getKey() + "\"" + "\r\n");
                    hsb.append("Content-Type: text/plain; charset=UTF-8" + "\r\n" + "\r\n");
                    hsb.append(entry.getValue());
                    hsb.append("\r\n");
                }

                noteInfo = hsb.toString();
                // UTF-8 bytes match the charset declared in each part's header, so non-ASCII keys
                // and values survive.
                noteBuf = noteInfo.getBytes("UTF-8");
            }

            if (fpath != null) {
                pictureFile = new File(fpath);
                StringBuilder ssb = new StringBuilder();
                ssb.append("--" + BOUNDARY + "\r\n");

                // The portrait type names the file field UserImg; all other types use FilePath.
                if (uploadType.equals("upload_portrait")) {
                    ssb.append("Content-Disposition: form-data; name=\"UserImg\"; filename=\""
                            + pictureFile.getName() + "\"" + "\r\n");
                } else {
                    ssb.append("Content-Disposition: form-data; name=\"FilePath\"; filename=\""
                            + pictureFile.getName() + "\"" + "\r\n");
                }
                // This blank line ends the file part's headers, so the raw file bytes follow
                // straight after picBuf.
                ssb.append("\r\n");

                picInfo = ssb.toString();
                picBuf = picInfo.getBytes("UTF-8");
            }

            HttpURLConnection conn = (HttpURLConnection) new URL(actionUrl).openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);

            // post request
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // The header's boundary and every delimiter line in the body come from the same
            // BOUNDARY constant.
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

            // write data
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            if (noteBuf != null) {
                dos.write(noteBuf);
            }

            if (picBuf != null) {
                dos.write(picBuf);
            }

            if (pictureFile != null) {
                FileInputStream inputStream = new FileInputStream(pictureFile);
                byte[] buffer = new byte[1024];
                int len = 0;

                // The limit is checked after each 1024-byte chunk in whole seconds. At 60.9
                // seconds, (current - start) / 1000 is 60 and the upload continues; at 61 seconds
                // it stops and reports a slow network.
                while ((len = inputStream.read(buffer)) != -1) {
                    dos.write(buffer, 0, len);

                    long current = System.currentTimeMillis();
                    if ((current - start) / 1000 > 60) {
                        callBack.onFailed("当前网速太慢");
                        return;
                    }
                }
                inputStream.close();
            }

            // CRLF ends the file part; the trailing "--" after the boundary marks the end of the
            // whole body. This CRLF is written only when there is a file.
            if (pictureFile != null) {
                dos.writeBytes("\r\n");
            }
            // With no file, the last text part's own CRLF already comes before this closing
            // delimiter.
            dos.writeBytes("--" + BOUNDARY + "--" + "\r\n");
            dos.flush();
            dos.close();

            // Reading the input stream sends the request and waits for the reply; a status of 400
            // or above throws here and lands in the catch below.
            InputStream in = conn.getInputStream();

            StringBuilder builder = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));

            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            String resp = builder.toString();
            Log.i("wzlog", "resp : " + resp);

            if (callBack != null) {
                // readLine drops the newline, so a response of "1\n" also counts as success.
                if ("1".equals(resp)) {
                    callBack.onSucceed();
                } else {
                    callBack.onFailed("访问服务异常");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("wzlog", "httpupload e : " + e.toString());

            if (callBack != null) {
                callBack.onFailed("访问服务异常");
            }
        }
    }

    /**
     * Used both in the Content-Type header and in every delimiter line of the body.
     */
    public static final String BOUNDARY = "*****";

}
