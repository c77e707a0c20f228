/*
 * Downloads a URL to savePath/fileName. A single probe request in download decides between reading
 * the body whole and a ranged download on several threads. Bodies over 500 KiB are preallocated on
 * disk and split among two or three ChunkDownloadThread workers. Each worker writes its byte range
 * at its own offset. Smaller positive sizes are read into memory and written in one go. Workers
 * share finishedCount, and onSucceed fires from whichever worker brings it up to threadCount.
 * Failures call onFailed on the thread where they happen.
 */
package com.altetro.wealth.net;

import com.altetro.wealth.listener.ResultCallback;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 该类用于实现多线程的文件下载
 */
public class MultiThreadDownloader {
    private String url;
    private String savePath;

    private String fileName;
    // 线程数
    private int threadCount = 3;

    private ResultCallback callback;

    /**
     * Incremented from worker threads while holding the downloader's monitor.
     */
    private int finishedCount = 0;

    public MultiThreadDownloader(String url, String savePath, String fileName, ResultCallback callback) {
        this.url = url;
        this.savePath = savePath;
        this.fileName = fileName;
        this.callback = callback;
    }

    public void download() {
        try {
            // 连接
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);
            conn.setUseCaches(false);

            // Stays -1 when the status is not 200 or the server sends no length, which leads to
            // the final onFailed branch.
            int contentLen = -1;
            // 请求的状态码为200
            if (conn.getResponseCode() == 200) {
                // 读取内容的长度
                contentLen = conn.getContentLength();
            }

            // 如果服务器返回的内容的长度大于一个较小的长度
            if (contentLen > 1024 * 500) {
                // Example: 614400 bytes (600 KiB) uses 2 threads; 2097152 bytes (2 MiB) uses 3.
                if (contentLen > 1024 * 1024) {
                    threadCount = 3;
                } else {
                    threadCount = 2;
                }

                File file = new File(savePath, fileName);// 下载好的文件的路径

                // Fixing the length first lets each worker seek to its offset and write
                // independently, in any order.
                RandomAccessFile raf = new RandomAccessFile(file, "rwd");
                raf.setLength(contentLen);// 设置下载文件的大小
                raf.close();

                conn.disconnect();

                // 根据线程的数量计算每个线程下载的块大小
                int chunkSize = contentLen % this.threadCount == 0 ? (contentLen / this.threadCount) : (contentLen / this.threadCount + 1);

                // 根据线程的数量进行循环
                for (int i = 0; i < this.threadCount; i++) {
                    new ChunkDownloadThread(i, chunkSize, file).start();
                }

            } else if (contentLen > 0) {
                // 获取读取内容的输入流
                InputStream ins = conn.getInputStream();
                BufferedInputStream bins = new BufferedInputStream(ins);

                ByteArrayOutputStream bops = new ByteArrayOutputStream();// 从内存中缓存读取出来的数据

                // Reached only for sizes up to 500 KiB, so the whole body is buffered in memory
                // before the file is opened.
                byte[] temp = new byte[1024];

                int len = 0;

                while ((len = bins.read(temp, 0, temp.length)) != -1) {
                    bops.write(temp, 0, len);
                }

                File file = new File(savePath, fileName);

                FileOutputStream fos = new FileOutputStream(file);
                fos.write(bops.toByteArray());
                fos.close();

                bops.close();
                bins.close();
                ins.close();
                conn.disconnect();

                // 下载成功
                callback.onSucceed();
            } else {
                // 下载失败
                callback.onFailed("访问服务异常");
            }
        } catch (IOException e) {
            e.printStackTrace();
            // 下载失败
            callback.onFailed("访问服务异常");
        }
    }

    // 该类用于下载文件中的一段
    private class ChunkDownloadThread extends Thread {
        private int start;
        private int end;
        private File file;

        public ChunkDownloadThread(int threadNum, int size, File file) {
            this.file = file;
            // Inclusive bounds as the Range header expects: thread 1 with size 307200 gets start
            // 307200 and end 614399.
            this.start = (threadNum * size);
            this.end = ((threadNum + 1) * size - 1);
        }

        @Override
        public void run() {

            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(5 * 1000);
                conn.setReadTimeout(5 * 1000);
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Range", "bytes=" + this.start + "-" + this.end);

                // Only 206 Partial Content is accepted; a server that ignores Range and answers
                // 200 makes this worker report failure.
                if (conn.getResponseCode() == 206) {
                    InputStream inputStream = conn.getInputStream();

                    // Each worker opens its own handle on the shared file; mode "rwd" writes
                    // content through to the device synchronously.
                    RandomAccessFile raf = new RandomAccessFile(file, "rwd");
                    raf.seek(start);

                    byte[] temp = new byte[1024 * 4];
                    int len = 0;
                    while ((len = inputStream.read(temp)) != -1) {
                        raf.write(temp, 0, len);
                    }

                    inputStream.close();
                    raf.close();

                    boolean last;
                    // Counting under the downloader's monitor means only one worker sees the final
                    // count; the callback itself runs outside the lock.
                    synchronized (MultiThreadDownloader.this) {
                        finishedCount++;
                        last = finishedCount == threadCount;
                    }
                    if (last) {
                        callback.onSucceed();
                    }
                } else {
                    // Each failing worker reports on its own, so onFailed can fire once per chunk
                    // while other chunks still finish.
                    callback.onFailed("访问服务异常");
                }

            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailed("访问服务异常");
            }
        }
    }
}
