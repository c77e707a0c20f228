/*
 * Keeps one MediaPlayer shared by every caller, reusing it across play calls and discarding it on
 * release so the next play builds a new one.
 */
package com.altetro.wealth.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class AudioPlayer {
    private static MediaPlayer player;
    private static boolean paused;

    public static void play(String url, MediaPlayer.OnCompletionListener completionListener) {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false after the reset makes MediaPlayer also call the completion
                    // listener, so an error looks like the end of playback to the caller.
                    player.reset();
                    return false;
                }
            });
        } else {
            // Reset returns the reused player to its idle state, the only state in which
            // setDataSource is accepted.
            player.reset();
        }

        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(completionListener);
            player.setDataSource(url);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public static void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }
}
