/*
 * Plays an audio clip by URL, using a copy already in the app's audio folder or else downloading
 * it there on a new thread first. Once the file is available, playLocal reports the clip's
 * position to onPageSelected, starts playback, and reports the same position to onPageScrolled
 * when playback completes.
 */
package com.altetro.wealth.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;

import com.altetro.wealth.listener.PageChangeListener;
import com.altetro.wealth.listener.ResultCallback;
import com.altetro.wealth.net.MultiThreadDownloader;
import com.altetro.wealth.utils.Utils;

import java.io.File;

public class AudioLoader implements Runnable {
    private String audioFolder;
    private String fileName;
    private PageChangeListener playListener;
    private Context context;
    private String url;
    private int position;

    public AudioLoader(Context context, String url, int position, PageChangeListener listener) {
        this.context = context;
        this.url = url;
        this.position = position;
        playListener = listener;
    }

    @Override
    public void run() {
        audioFolder = Utils.getFolderPath(context, "audio");
        // The file name is the text after the last slash, e.g. "a/b/song.mp3" gives "song.mp3";
        // with no slash, lastIndexOf gives -1 and the whole URL is used.
        fileName = url.substring(url.lastIndexOf("/") + 1);
        if (new File(audioFolder, fileName).exists()) {
            playLocal();
        } else {
            Thread loader = new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The download runs on a thread with its own Looper so that Handlers created
                    // there can receive messages; Looper.loop blocks and keeps the thread alive
                    // until that looper quits.
                    Looper.prepare();
                    new MultiThreadDownloader(url, audioFolder, fileName, new DownloadCallback()).download();
                    Looper.loop();
                }
            };
            loader.start();
        }
    }

    private void playLocal() {
        playListener.onPageSelected(position);
        AudioPlayer.play(audioFolder + fileName, new PlaybackCompletionListener());
    }

    private class DownloadCallback implements ResultCallback {
        @Override
        public void onFailed(String msg) {
            // A failed download only shows a toast; the page listener is not notified and nothing
            // plays.
            Utils.showToast(context, "缓冲失败...");
        }

        @Override
        public void onSucceed() {
            playLocal();
        }
    }

    private class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            playListener.onPageScrolled(position);
        }
    }
}
