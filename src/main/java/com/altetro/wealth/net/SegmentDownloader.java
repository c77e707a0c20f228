/*
 * Downloads a URL into filePath through three concurrent ranged GET requests. start2 makes one
 * request to learn the content length, then starts three RangeWorker threads. Each worker seeks to
 * its start offset in the same file and writes whatever the server returns for its range. Finished
 * ranges are counted in onSegmentDone, and onAllDone follows the third. Failures reach onFailed
 * from whichever thread hits them.
 */
package com.altetro.wealth.net;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 分段下载
 */
public class SegmentDownloader {

    private String url;
    private String filePath;

    /**
     * Guarded by this object's monitor through onSegmentDone and never reset, so an instance
     * signals completion only once.
     */
    private int finishedCount = 0;// 完成的任务

    private FinishListener listener;// 监听器

    public SegmentDownloader(String url, String filePath, FinishListener l) {
        this.url = url;
        this.filePath = filePath;
        this.listener = l;
    }

    /**
     * Splits the file into three ranged requests without checking the status code, so a failed
     * request still starts the workers, whose ranges then fail and are reported.
     */
    public void start2() {
        try {
            URL requestUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();// 获取请求码
            System.out.println("rep " + code);

            int length = conn.getContentLength();// 获取服务器文件的大小
            conn.disconnect();

            File file = new File(filePath);// 本地路径
            // Example: length 1000 gives blockSize 333 and ranges 0-333, 333-666 and 666-999.
            // Neighbouring ranges share their boundary byte, and the last range takes the
            // remainder up to length - 1.
            int blockSize = length / 3;// 每条线程需要完成的任务的大小

            for (int i = 0; i < 3; i++) {
                int startIndex = i * blockSize;
                int endIndex = startIndex + blockSize;

                if (i == 2) {
                    endIndex = length - 1;
                }

                // Threads are started and left running; start2 returns before any range completes.
                new Thread(new RangeWorker(url, file, startIndex, endIndex)).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailed();
        }
    }

    /**
     * Called from worker threads, synchronised on this downloader; the listener fires only when all
     * three succeed.
     */
    public synchronized void onSegmentDone() {
        finishedCount++;

        System.out.println("thread " + finishedCount);
        if (finishedCount == 3) {
            listener.onAllDone();
        }
    }

    // 该类用于管理每个线程任务
    private class RangeWorker implements Runnable {
        private String url;
        private File file;
        // 起始位置
        private int startIndex;
        // 结束位置
        private int endIndex;

        public RangeWorker(String url, File file, int startIndex, int endIndex) {
            super();
            this.url = url;
            this.file = file;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        }

        @Override
        public void run() {
            try {
                URL requestUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();
                conn.setRequestMethod("GET");
                // 请求头中添加 Range: bytes=startIndex-endIndex
                conn.setRequestProperty("Range", "bytes=" + startIndex + "-" + endIndex);

                // Mode "rw" creates the file if it is missing, so whichever worker runs first
                // makes it; each worker has its own handle and position.
                RandomAccessFile raf = new RandomAccessFile(file, "rw");
                raf.seek(startIndex);

                int code = conn.getResponseCode();
                System.out.println("rep code:" + code);

                // 206：请求部分资源成功
                if (code == 206) {
                    InputStream in = conn.getInputStream();
                    byte[] buffer = new byte[10240];
                    int len = 0;
                    while ((len = in.read(buffer)) != -1) {
                        raf.write(buffer, 0, len);
                    }

                    // Counted only after the whole range has been written.
                    onSegmentDone();
                    System.out.println("下载完成");
                } else {
                    // Any status other than 206, including a full 200 body, fails this range
                    // without stopping the other workers.
                    listener.onFailed();
                }
            } catch (IOException e) {
                e.printStackTrace();
                listener.onFailed();
            }
        }
    }

    // 自定义监听器
    public interface FinishListener {
        public void onAllDone();

        // Once for each range that fails, and once if the first request fails.
        public void onFailed();
    }

}
