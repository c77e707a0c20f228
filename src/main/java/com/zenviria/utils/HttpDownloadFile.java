/*
 * Fetches one URL into a file with a blocking HttpURLConnection and reports the outcome once
 * through DownloadListener, on the same thread that called downloadFromNet.
 */
package com.zenviria.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把一个网络文件下载到 folder/fileName。downloadFromNet 在调用线程上执行，调用方放在后台线程
 */
public class HttpDownloadFile {

    public interface DownloadListener {
        void onSucceed();

        void onFailed(String errorStr);
    }

    private final String fileUrl;
    private final String folder;
    private final String fileName;
    private final DownloadListener listener;

    public HttpDownloadFile(String fileUrl, String folder, String fileName, DownloadListener listener) {
        this.fileUrl = fileUrl;
        this.folder = folder;
        this.fileName = fileName;
        this.listener = listener;
    }

    public void downloadFromNet() {
        File file = new File(folder, fileName);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(fileUrl).openConnection();
            // The connect step may take up to 5 s. The 20 s read limit applies to each read, not
            // to the whole download.
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(20 * 1000);
            int code = conn.getResponseCode();
            // Any final status other than 200 fails before the file is opened, so no file is
            // created.
            if (code != 200) {
                listener.onFailed("response code " + code);
                return;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.close();
            in.close();
            listener.onSucceed();
        } catch (Exception e) {
            // A failed copy leaves no partial file behind; delete does nothing if the file was
            // never created.
            file.delete();
            listener.onFailed(e.toString());
        } finally {
            // conn is null only if the URL could not be opened. Every other path, including the
            // early return, disconnects.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
