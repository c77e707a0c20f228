/*
 * Downloads one URL into an app temp folder on a background thread while a modal dialog shows
 * progress. The worker thread never touches views itself. It sends SET_MAX and
 * UPDATE_DOWNLOAD_INFO to BarHandler, which moves the SeekBar and the percent text. It then sends
 * RESULT or DOWNLOAD_FAIL to a second handler, which calls the DownloadCallback, clears the static
 * view and handler references and dismisses the dialog. Both handlers are created on the calling
 * thread, so download must be called from a thread with a Looper, normally the main thread, and
 * each call replaces the shared static references.
 */
package com.altetro.wealth.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.altetro.wealth.R;
import com.altetro.wealth.dialog.DialogFactory;
import com.altetro.wealth.listener.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyDownloadManager {

    /**
     * 下載失敗
     */
    protected static final int DOWNLOAD_FAIL = 1;

    /**
     * 下載成功
     */
    protected static final int RESULT = 0;

    /**
     * 設置seekbar的最大值
     */
    public static final int SET_MAX = 2;

    /**
     * 更新已下載大小
     */
    public static final int UPDATE_DOWNLOAD_INFO = 3;

    /**
     * Set by each download call from the dialog layout and nulled when the download finishes; the
     * bar's progress doubles as the running total of bytes received.
     */
    private static SeekBar seekBar;

    /**
     * Percent label in the same dialog, with the same lifetime as seekBar.
     */
    private static TextView tv_d_percent;

    /**
     * Created lazily by download and discarded after the result is handled, so each later download
     * builds a fresh one.
     */
    private static BarHandler barHandler;


    /**
     * Adds one chunk's byte count to the bar and recomputes the percentage from the bar's own
     * progress and max. The arithmetic uses long so the multiply by 100 cannot overflow: with a
     * max of 30,000,000 and 15,000,000 received, 15,000,000 * 100 exceeds the int range, but as
     * long it gives 50, shown as 下载:50%.
     */
    private static void calculatePercent(int count) {
        long currentProgress = Long.valueOf(seekBar.getProgress()) + count;
        seekBar.setProgress((int) currentProgress);
        int max = seekBar.getMax();
        // 文件大小未知时不显示百分比
        if (max <= 0) {
            return;
        }
        long progress = currentProgress * 100 / max;

        tv_d_percent.setText("下载:"+progress +"%");
    }

    /**
     * 弹出dialog，并将下载文件保存在 temp 文件夹下
     *
     * @param activity
     * @param serverUrl 下载网址
     */
    public static void download(final Activity activity,
                                final String serverUrl, final DownloadCallback loadListener) {
        // Handler() binds to the Looper of the calling thread, so BarHandler runs on the thread
        // that called download.
        if (barHandler == null){
            barHandler = new BarHandler();
        }
        final Dialog dialog = DialogFactory.createDialog(activity, R.layout.dialog_downloading);
        tv_d_percent = dialog.findViewById(R.id.tv_d_percent);
        seekBar = dialog.findViewById(R.id.seekbar_dl);
        seekBar.setEnabled(false);
        TextView toCancel = dialog.findViewById(R.id.bt_d_cancel);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The cancel button only shows a toast, so the download cannot be stopped from the dialog,
        // which also ignores the back key and outside touches.
        toCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showToast(activity, ("正在下载，请稍等..."));
            }
        });


        // Created on the calling thread like BarHandler, so the callback and the cleanup below run
        // there and not on the worker.
        final Handler lisHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case DOWNLOAD_FAIL:
                        // 下载失败回调
                        if (loadListener != null)
                            loadListener.onDownloadFail(activity);
                        break;
                    case RESULT:
                        // 下载成功
                        File file = (File) msg.obj;
                        if (loadListener != null)

                            loadListener.onDownloadSuccess(activity, file);
                        break;
                    // Unknown message codes return before the cleanup, leaving the dialog and
                    // static references in place.
                    default:
                        return;
                }

                // Drops progress messages still queued so none reach seekBar after it is nulled,
                // then resets the static state for the next call; the callback has already run
                // before the dialog is dismissed.
                barHandler.removeCallbacksAndMessages(null);
                barHandler = null;
                seekBar = null;
                tv_d_percent = null;
                dialog.dismiss();
            }
        };

        new Thread() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    connection = (HttpURLConnection) new URL(
                            serverUrl).openConnection();
                    // Only a connect timeout is set here, so reads use the connection's default
                    // read timeout.
                    connection.setConnectTimeout(5 * 1000);

                    // Any status other than exactly 200 is reported as DOWNLOAD_FAIL without
                    // reading a body.
                    if (connection.getResponseCode() == 200) {// 连接成功
                        // 获取服务器文件的大小
                        int maxLength = connection.getContentLength();

                        // 设置进度条的最大值
                        Message message = barHandler.obtainMessage(SET_MAX, maxLength);
                        // maxLength is boxed into msg.obj as an Integer to match the cast in
                        // BarHandler. getContentLength gives -1 when the length is unknown, and
                        // calculatePercent guards against a max of zero or less.
                        barHandler.sendMessage(message);
                        in = connection.getInputStream();
                        // 创建临时文件
                        String name = getApkName(serverUrl);
                        // The name is everything after the last slash of the URL, so any query
                        // string stays in it; an existing file of that name is overwritten.
                        File file = new File(getStorageFolder(activity), name);
                        out = new FileOutputStream(file);

                        byte[] b = new byte[1024 * 16];
                        int len;
                        // Each chunk's length is sent, not the running total, because
                        // calculatePercent adds it to the bar's current progress.
                        while ((len = in.read(b)) != -1) {
                            out.write(b, 0, len);
                            // 更新进度条
                            message = barHandler.obtainMessage(UPDATE_DOWNLOAD_INFO, len);
                            barHandler.sendMessage(message);
                        }
                        // The streams are closed before RESULT is sent so the callback receives a
                        // fully written file; the finally block closes them again.
                        in.close();
                        out.close();
                        message = lisHandler.obtainMessage(RESULT, file);
                        lisHandler.sendMessage(message);
                    } else {
                        lisHandler.sendEmptyMessage(DOWNLOAD_FAIL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Malformed URLs, I/O errors and a missing storage folder all end here as a
                    // single DOWNLOAD_FAIL.
                    lisHandler.sendEmptyMessage(DOWNLOAD_FAIL);
                } finally {
                    // Runs on every path so the connection is disconnected even after a failure.
                    try {
                        if (in != null)
                            in.close();
                        if (out != null) {
                            out.close();
                        }
                        if (connection != null)
                            connection.disconnect();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    // 使用多线程下载
    private static int threadCount;

    /**
     * Fetches one byte range of the file and writes it at the matching offset, so calls with
     * different index values can fill one file in parallel. For blockSize 1000 and index 2, the
     * range is bytes 2000 to 2999. Progress goes to BarHandler per chunk, and the call that raises
     * threadCount to 3 sends RESULT. Exceptions are only logged; only a response other than 206
     * reports DOWNLOAD_FAIL.
     */
    private static void downloadMulti(String serverUrl, int blockSize,
                                      int index, File file, Handler lisHandler) {
        // 分别开始去下载服务器指定的文件
        int start = index * blockSize;
        int end = (index + 1) * blockSize - 1;
        HttpURLConnection connection;
        InputStream in;
        try {
            connection = (HttpURLConnection) new URL(serverUrl)
                    .openConnection();
            connection.setConnectTimeout(5 * 1000);
            connection.setReadTimeout(5 * 1000);
            connection.setRequestProperty("Connection", "Keep-Alive");
            // 设置请求服务器数据的范围
            connection.setRequestProperty("Range", "bytes=" + start + "-" + end);
            // 206 Partial Content is the only accepted reply, so a server that ignores Range and
            // answers 200 counts as a failure.
            if (connection.getResponseCode() == 206) {
                in = connection.getInputStream();
                // 将获取到的流写入文件的指定位置

                RandomAccessFile raf = new RandomAccessFile(file, "rwd");
                // Seeking to start puts each range in its own region whichever call finishes
                // first; mode rwd writes content synchronously to the device.
                raf.seek(start);

                byte[] b = new byte[2 * 1024];
                int len;
                while ((len = in.read(b)) != -1) {
                    raf.write(b, 0, len);
                    // 更新进度条
                    Message message = barHandler.obtainMessage(UPDATE_DOWNLOAD_INFO, len);
                    barHandler.sendMessage(message);
                }
                in.close();
                raf.close();
                // 计数累加完成
                threadCount++;
                if (threadCount == 3) {
                    // 下载完成
                    lisHandler.sendMessage(lisHandler.obtainMessage(RESULT, file));
                }
            } else {
                lisHandler.sendEmptyMessage(MyDownloadManager.DOWNLOAD_FAIL);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 从URL中获取apk名字
     *
     * @return
     */
    private static String getApkName(String serverUrl) {
        // For a URL ending in /pkg/app.apk this returns app.apk; with no slash, lastIndexOf gives
        // -1 and the whole string is returned.
        int lastSlash = serverUrl.lastIndexOf("/");
        return serverUrl.substring(lastSlash + 1);
    }

    /**
     * 获取 temp 文件夹的路径
     */
    private static String getStorageFolder(Activity activity) {
        File file;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            file = activity.getExternalFilesDir("temp");
        } else {
            file = activity.getFilesDir();
            file = new File(file, "temp");
        }
        if (!file.exists())
            file.mkdirs();
        String path = file.getAbsolutePath();
        return path + File.separator;
    }

    /**
     * Runs on the Looper of the thread that created it and applies worker messages to the static
     * seekBar. The worker sends SET_MAX before any UPDATE_DOWNLOAD_INFO, so percentages use the
     * real max; other codes are ignored.
     */
    static class BarHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SET_MAX:
                    int maxLength = (Integer) msg.obj;
                    seekBar.setMax(maxLength);
                    break;
                case UPDATE_DOWNLOAD_INFO:
                    int count = (Integer) msg.obj;
                    calculatePercent(count);
                    break;
            }
        }
    }

}
