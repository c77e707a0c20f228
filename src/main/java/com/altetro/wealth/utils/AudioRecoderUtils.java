/*
 * Records microphone audio with MediaRecorder into a file in the folder given to the constructor,
 * and reports to a ValueChangeListener. startRecord starts two loops on a Handler bound to the
 * constructing thread's Looper. One loop samples the amplitude every SPACE ms and reports a level
 * and the elapsed time; the other counts seconds down from 60. stopRecord hands the finished file
 * path to the listener, cancelRecord deletes the file, and toRemoveHandler clears the loops and
 * resets the counters.
 */
package com.altetro.wealth.utils;

import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import com.altetro.wealth.listener.ValueChangeListener;

import java.io.File;
import java.io.IOException;

/**
 *  1、录音工具类:AudioRecorderUtils,实现录音、录音时长统计、最大录音量获取、录音音量大小等功能。
 *  2、录音回调接口，实现录音音量的大小、录音的返回信息等需准实时改变的数据传递
 **/
public class AudioRecoderUtils {

    /**
     * 最大录音时长
     **/
    public final static int MAX_LENGTH =  1000 * 600;// 最大录音时长1000*60*10;
    private final String TAG = "fan";
    private MediaRecorder mMediaRecorder;
    private String FolderPath;
    private String filePath;
    private long startTime;
    private long endTime;
    /**
     * Countdown in seconds, decremented once per second by mScount; only toRemoveHandler puts it
     * back to 60.
     */
    private int seconds = 60;
    /**
     * 录音回调接口
     **/
    private ValueChangeListener audioStatusUpdateListener;
    /**
     * Elapsed time in seconds, advanced by 0.1 per sample rather than read from a clock, which
     * matches only while SPACE stays 100 ms.
     */
    private float mTime = 0;
    /**
     * 用于录音音量大小监听使用
     **/
    private final Handler mHandler;
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        @Override
        public void run() {
            updateMicStatus();
        }
    };
    /**
     * mScount is first posted at start, so seconds goes 59, 58, and so on, reaching 0 about 59 s
     * later. It then calls onSelected(0) once and stops reposting.
     */
    private Runnable mScount = new Runnable() {
        @Override
        public void run() {
            seconds--;
            if (seconds <= 0) {
                audioStatusUpdateListener.onSelected(seconds);
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 创建录音工具，录音目录不存在时先创建
     **/
    public AudioRecoderUtils(String folderPath) {
        mHandler = new Handler();

        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        this.FolderPath = folderPath;
    }

    /**
     * 更新麦克风录音状态
     **/
    private void updateMicStatus() {
        if (null != mMediaRecorder) {
            int ratio = 0;
            try {
                // getMaxAmplitude gives the peak since the previous call, 0 to 32767, which is
                // scaled to a level of 1 to 7: 0 gives 1, 16384 gives 4 and 32767 gives 7.
                ratio = mMediaRecorder.getMaxAmplitude() * 7 / 32768 + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTime = mTime + 0.1f;

            if (null != audioStatusUpdateListener) {
                audioStatusUpdateListener.onProgressChanged(ratio, mTime);
            }

            // Reposts only while a recorder is held, so stop or cancel ends this loop.
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
        }
    }

    /**
     * 取消本次录音
     **/
    public void cancelRecord() {
        if (mMediaRecorder == null) {
            return;
        }
        try {
            // stop throws a RuntimeException when nothing valid was recorded, so the catch still
            // resets and releases the recorder before the partial file is removed.
            mMediaRecorder.stop();
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        } catch (RuntimeException e) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }

        // Needs filePath to have been set by startRecord; a cancel before any start returns
        // early above.
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        filePath = "";
    }

    public void setOnAudioStatusUpdateListener(
            ValueChangeListener audioStatusUpdateListener) {
        this.audioStatusUpdateListener = audioStatusUpdateListener;
    }

    /**
     * 开始录音
     **/
    public void startRecord() {
        // 开始录音
        /* ①Initial：实例化MediaRecorder对象 */
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        try {
            /* ②setAudioSource/setVedioSource */
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            /* ③设置输出格式 */
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            /* ④设置音频编码格式 */
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            /* ⑤设置输出文件的格式名 */
            String fileName = Utils.getCurrentDateString() + ".aac";
            File file = new File(FolderPath, fileName);
            // Kept so stopRecord can pass the path to the listener, and so cancel or a failed stop
            // can delete the file.
            filePath = file.getAbsolutePath();
            /* ⑥设置输出文件的格式路径 */
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.setMaxDuration(MAX_LENGTH);
            /* ⑦准备录音 */
            mMediaRecorder.prepare();
            /* ⑧开始录音 */
            mMediaRecorder.start();
            // 记录开始录音时间
            startTime = System.currentTimeMillis();
            updateMicStatus();
            mHandler.post(mScount);
            Log.e(TAG, "startTime" + startTime);
        } catch (IllegalStateException e) {
            Log.i(TAG, "call startAmr(File mRecAudioFile) failed!"
                    + e.getMessage());
        } catch (IOException e) {
            Log.i(TAG, "call startAmr(File mRecAudioFile) failed!"
                    + e.getMessage());
        }
    }

    /**
     * 停止录音
     **/
    public long stopRecord() {
        // Returns milliseconds from startTime to now, even when stop fails, e.g. started at 1000
        // and stopped at 6500 gives 5500; returns 0 when no recorder is held. Only a successful
        // stop reports filePath through onValueChanged.
        if (mMediaRecorder == null) {
            return 0;
        }
        endTime = System.currentTimeMillis();
        try {
            mMediaRecorder.stop();
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            audioStatusUpdateListener.onValueChanged(filePath);
            filePath = "";
        } catch (RuntimeException e) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            filePath = "";
        }
        return (endTime - startTime);
    }

    private int BASE = 1;
    private int SPACE = 100;// 间隔取样时间

    /**
     * Needed after stopping because the countdown keeps reposting itself; also resets both
     * counters for the next recording.
     */
    public void toRemoveHandler() {
        mHandler.removeCallbacks(mUpdateMicStatusTimer);
        mHandler.removeCallbacks(mScount);
        seconds = 60;
        mTime = 0;
    }

}
