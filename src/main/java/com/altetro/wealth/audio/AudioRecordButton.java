/*
 * A hold-to-talk button that records audio while pressed and reports the clip when released. A
 * long click starts the shared recorder, which calls onStart when capture begins; onStart hands
 * off to the UI-thread handler, which shows the dialog, starts a per-second countdown, and starts
 * a background thread that times the clip and requests volume updates. Touch moves switch between
 * recording and want-cancel states by finger position. On release, a clip that is too short or
 * cancelled is discarded; otherwise the clip is finished and its length and path go to the finish
 * listener. resetState then restores every flag.
 */
package com.altetro.wealth.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.altetro.wealth.R;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;

public class AudioRecordButton extends androidx.appcompat.widget.AppCompatButton implements AudioRecorder.RecordStartListener {

    /**
     * 三种状态
     */
    private int state = 1;
    private boolean recording = false;
    private boolean longPressed;

    /**
     * Seconds recorded, raised in steps of 0.1 by the amplitude thread; a release under 0.6 counts
     * as too short.
     */
    private float recordDuration = 0;
    /**
     * 录音剩余秒数
     */
    private int countdown = 120;
    /**
     * 为true时才可结束本次录音，防止重复结束
     */
    private boolean ready = true;
    /**
     * 是否显示“按住 说话”类提示文字
     */
    private boolean holdToSpeak = false;
    /**
     * 录音Dialog对象
     */
    private RecordDialog recordDialog;
    private AudioRecorder recorder;
    private RecordHandler handler;
    private AmplitudeTask amplitudeTask;
    private CountdownTask countdownTask;
    private RecordFinishListener finishListener;
    private String audioDir;

    public AudioRecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The handler is built on the thread creating the view, so its messages and posted tasks run
     * on that thread's looper. Every button shares the recorder singleton, and the last button
     * constructed becomes its start listener.
     */
    public AudioRecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        recordDialog = new RecordDialog(getContext());
        audioDir = Utils.getFolderPath(context, "audio");
        recorder = AudioRecorder.getInstance(audioDir);
        recorder.setListener(this);
        handler = new RecordHandler(this);
        amplitudeTask = new AmplitudeTask();
        countdownTask = new CountdownTask();
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longPressed = true;
                recorder.start();
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        handler.sendEmptyMessage(MsgType.RECORD_START);
    }

    public String getAudioDir() {
        return audioDir;
    }

    @Override
    public boolean onPreDraw() {
        return false;
    }

    /**
     * 各种状态切换
     */
    private void updateState(int s) {
        // Repeating the current state is ignored, so text and dialog change only on real
        // transitions.
        if (state == s)
            return;
        state = s;
        switch (s) {
            case STATE_NORMAL:
                if (holdToSpeak)
                    setText("按住 说话");
                else
                    setText(R.string.record_normal);
                break;
            case STATE_RECORDING:
                setText(R.string.release_finish);
                // On the first press recording is still false and the dialog is not yet shown;
                // this branch matters when the finger returns from the cancel zone.
                if (recording) {
                    // 录音
                    recordDialog.showRecording();
                }
                break;
            case STATE_WANT_CANCEL:
                setText(R.string.release_to_cancel);
                recordDialog.showCancel();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                updateState(STATE_RECORDING);
                // Requires setOnDown to have been called before the first touch.
                downListener.onDown();
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    // 是否想要取消
                    if (isOutOfBounds(x, y)) {
                        updateState(STATE_WANT_CANCEL);
                    } else {
                        updateState(STATE_RECORDING);
                    }
                }
                break;
            // Falls through to ACTION_UP, so a cancelled gesture is handled like a release.
            case MotionEvent.ACTION_CANCEL:
                Log.i("tag", "------------->");
                // 与抬起时处理相同
            case MotionEvent.ACTION_UP:
                // Without a long click the recorder was never started, so there is nothing to
                // stop.
                if (!longPressed) {// 如果按下的时间不够长
                    resetState();
                    return super.onTouchEvent(event);
                }
                // Covers a long click whose recorder has not yet reported its start, as well as a
                // clip under 0.6 s. The file is deleted, and the too-short view stays for 1300 ms
                // until the delayed message dismisses it.
                if (!recording || recordDuration < 0.6f) {
                    recordDialog.showTooShort();
                    recorder.cancel();
                    handler.removeCallbacks(amplitudeTask);
                    handler.removeCallbacks(countdownTask);
                    handler.sendEmptyMessageDelayed(MsgType.DISMISS_DIALOG, 1300);
                } else if (state == STATE_RECORDING) { // 正常录制结束
                    finishRecording();
                } else if (state == STATE_WANT_CANCEL) {
                    recordDialog.dismiss();
                    recorder.cancel();
                    handler.removeCallbacks(amplitudeTask);
                    handler.removeCallbacks(countdownTask);
                }
                resetState();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 完成录音
     */
    private void finishRecording() {
        // Stops a clip being finished twice, for example once when the countdown reaches zero and
        // again when the finger lifts; resetState sets it back to true.
        if (ready) {
            ready = false;
            handler.removeCallbacks(countdownTask);
            handler.removeCallbacks(amplitudeTask);
            recordDialog.dismiss();
            // The path is read after stop, which keeps outputPath; only cancel clears it.
            recorder.stop();
            if (finishListener != null) {
                finishListener.onFinish(recordDuration, recorder.getOutputPath());
            }
        }
    }

    /**
     * 初始化数据
     */
    private void resetState() {
        updateState(STATE_NORMAL);
        recording = false;
        longPressed = false;
        ready = true;
        recordDuration = 0;
        // 120 is the recording limit in seconds used by the countdown.
        countdown = 120;
    }

    /**
     * 是否要取消录音
     */
    private boolean isOutOfBounds(int x, int y) {
        // The cancel zone is left or right of the button, or more than 50 px above or below it.
        // With height 100, y = -60 or y = 151 cancels, while y = 140 does not.
        if (x < 0 || x > getWidth() || y < -50 || y > getHeight() + 50) {
            return true;
        }
        return false;
    }

    public void setAudioFinishRecorderListener(RecordFinishListener listener) {
        this.finishListener = listener;
    }

    public void setChangeText(boolean mode) {
        holdToSpeak = mode;
    }

    private class AmplitudeTask implements Runnable {
        @Override
        public void run() {
            // Runs on a plain thread until resetState clears recording. Each pass adds 0.1 s after
            // a 100 ms sleep, so about six passes reach the 0.6 s minimum, and each pass asks the
            // handler to redraw the volume.
            while (recording) {
                try {
                    Thread.sleep(100);
                    recordDuration += 0.1f;
                    handler.sendEmptyMessage(MsgType.VOLUME_CHANGED);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class CountdownTask implements Runnable {
        @Override
        public void run() {
            // Runs on the handler's thread and shows the count before decrementing it. The first
            // run, posted at start, shows "120s"; the 120th run, about 119 s later, shows "1s",
            // brings the count to 0 and finishes the recording.
            setText(holdToSpeak ? "松开结束" : countdown + "s");
            countdown--;
            if (countdown == 0) {
                finishRecording();
                countdown = 120;
            } else
                handler.postDelayed(this, 1000);
        }
    }

    private static class RecordHandler extends Handler {
        private AudioRecordButton owner;
        private WeakReference<AudioRecordButton> ownerRef;

        public RecordHandler(AudioRecordButton owner) {
            ownerRef = new WeakReference<>(owner);
            this.owner = ownerRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (owner == null)
                return;
            switch (msg.what) {
                case MsgType.VOLUME_CHANGED:
                    // getVolume(7) maps the peak amplitude to a level from 1 to 7, which selects
                    // one of the icon_v drawables.
                    owner.recordDialog.updateVolume(owner.recorder.getVolume(7));
                    break;
                case MsgType.DISMISS_DIALOG:
                    owner.recordDialog.dismiss();
                    break;
                case MsgType.RECORD_START:
                    owner.recordDialog.show();
                    owner.recording = true;
                    // Started only here, after the recorder has confirmed its start, so the
                    // countdown and duration measure the actual recording.
                    owner.handler.post(owner.countdownTask);
                    new Thread(owner.amplitudeTask).start();
                    break;
            }
        }
    }


    public interface RecordFinishListener {
        void onFinish(float seconds, String path);
    }

    public interface DownListener {
        void onDown();
    }

    public DownListener downListener;

    public void setOnDown(DownListener listener) {
        downListener = listener;
    }

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_CANCEL = 3;

    private static final class MsgType {
        static final int RECORD_START = 21;
        static final int VOLUME_CHANGED = 22;
        static final int DISMISS_DIALOG = 23;
    }
}
