/*
 * Plays one of two bundled sounds through a single MediaPlayer held in a static field shared by
 * all callers. Each play first stops and releases any player already present, then creates a new
 * one that releases itself when playback completes, and onStop releases it early.
 */
package com.dalvitra.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.dalvitra.R;

public class PlayerService {
    private static MediaPlayer mediaPlayer;

    private static void playAudio(Context context, int resourceId) {
        stopAndReleaseMediaPlayer();

        mediaPlayer = MediaPlayer.create(context, resourceId);
        // MediaPlayer.create returns null when the resource cannot be prepared; the field then
        // stays null and nothing plays.
        if (mediaPlayer == null) return;

        mediaPlayer.setLooping(false);
        mediaPlayer.setVolume(1.0f, 1.0f);
        mediaPlayer.setOnCompletionListener(mp -> {
            Log.d("MediaPlayer", "Playback completed!");
            stopAndReleaseMediaPlayer(); // Ensures resources are released
        });
        mediaPlayer.start();
    }


    // Function to play success audio
    public static void onSuccess(Context context) {
        playAudio(context, R.raw.success_audio);
    }

    // Function to play failure audio
    public static void onFailed(Context context) {
        playAudio(context, R.raw.failed_audio);
    }


    // Function to stop and release MediaPlayer
    public static void stopAndReleaseMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (Exception e) {
                Log.e("MediaPlayer", "Error stopping player: " + e.getMessage());
            }
            // Cleared even after an exception, so the next play never reuses a released player.
            mediaPlayer = null;
        }
    }

    // Stop MediaPlayer manually
    public static void onStop() {
        stopAndReleaseMediaPlayer();
    }
}
