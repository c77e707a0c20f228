/*
 * Wraps a MediaRecorder that captures microphone audio into AAC files in one directory, shared as
 * a process-wide singleton. start opens a new date-named file and notifies the listener once
 * capture runs. stop finalizes and frees the recorder but keeps the file path, while cancel also
 * deletes the file and clears the path.
 */
package com.altetro.wealth.audio;

import android.media.MediaRecorder;
import android.util.Log;

import com.altetro.wealth.utils.Utils;

import java.io.File;

public class AudioRecorder {

    private static AudioRecorder instance;
    private MediaRecorder mediaRecorder;
    private String directory;
    private String outputPath;
    public RecordStartListener listener;
    private boolean isRecording;

    private AudioRecorder(String audioDir) {
        directory = audioDir;
    }

    /**
     * Only the first call's directory is used; later calls return the existing instance whatever
     * directory they pass.
     */
    public static AudioRecorder getInstance(String audioDir) {
        if (instance == null) {
            synchronized (AudioRecorder.class) {
                if (instance == null) {
                    instance = new AudioRecorder(audioDir);
                }
            }
        }
        return instance;
    }

    public void start() {
        try {
            // Cleared first so that if setup throws, getVolume keeps returning 1 and the listener
            // is not called.
            isRecording = false;
            String fileName = Utils.getCurrentDateString() + ".aac";
            File file = new File(directory, fileName);
            outputPath = file.getAbsolutePath();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setOutputFile(outputPath);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.prepare();
            mediaRecorder.start();
            isRecording = true;
            if (listener != null)
                listener.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        try {
            // MediaRecorder.stop throws when no audio was captured; the error is only logged, and
            // the recorder is still reset and released. Needs mediaRecorder to be non-null, which
            // cancel checks before calling.
            mediaRecorder.stop();
        } catch (Exception e) {
            Log.i("wzlog", "audio release : " + e.toString());
        }
        mediaRecorder.reset();
        mediaRecorder.release();
        mediaRecorder = null;
    }

    public void cancel() {
        if (mediaRecorder != null) {
            stop();
        }
        if (outputPath != null) {
            File file = new File(outputPath);
            if (file.exists())
                file.delete();
            outputPath = null;
        }
    }

    public String getOutputPath() {
        return outputPath;
    }

    public int getVolume(int maxLevel) {
        if (isRecording) {
            try {
                // Integer scaling of the 16-bit peak since the last call: amplitude 0 gives 1, and
                // with maxLevel 7, amplitude 32767 gives 7*32767/32768 = 6, plus 1 = 7.
                return maxLevel * mediaRecorder.getMaxAmplitude() / 32768 + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    public void setListener(RecordStartListener listener) {
        this.listener = listener;
    }

    public interface RecordStartListener {
        void onStart();
    }
}
