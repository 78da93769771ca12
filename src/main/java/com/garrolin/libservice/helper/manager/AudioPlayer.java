/*
 * Keeps one shared MediaPlayer on the music stream and drives it through prepareAndPlay, pause,
 * start and stop, with playback itself started from the player's prepared callback. stop releases
 * the player and clears the field, and prepareAndPlay rebuilds it, so after stop only
 * prepareAndPlay brings sound back; pause and start then do nothing.
 */
package com.garrolin.libservice.helper.manager;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class AudioPlayer implements MediaPlayer.OnPreparedListener {
  private MediaPlayer mediaPlayer;
  private static volatile AudioPlayer instance;

  private AudioPlayer() {
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    mediaPlayer.setOnPreparedListener(this);
  }

  public static AudioPlayer getInstance() {
    if (instance == null) {
      synchronized (AudioPlayer.class) {
        if (instance == null) {
          instance = new AudioPlayer();
        }
      }
    }
    return instance;
  }

  public void pause() {
    if (mediaPlayer != null) {
      mediaPlayer.pause();
    }
  }

  @SuppressLint("NewApi")
  public void prepareAndPlay(String url) {
    if (mediaPlayer == null) {
      mediaPlayer = new MediaPlayer();
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mediaPlayer.setOnPreparedListener(this);
    }
    try {
      // reset puts the player back in its idle state, the only state that accepts setDataSource,
      // so one player can load URL after URL; any failure is printed and swallowed.
      mediaPlayer.reset();
      mediaPlayer.setDataSource(url);
      mediaPlayer.prepare();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void stop() {
    if (mediaPlayer != null) {
      mediaPlayer.stop();
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    if (mediaPlayer == null) {
      mediaPlayer = new MediaPlayer();
    }
    try {
      if (!mediaPlayer.isPlaying()) {
        mediaPlayer.start();
      }
    } catch (Exception e) {

    }
  }

  public void start() {
    if (mediaPlayer != null) {
      mediaPlayer.start();
    }
  }
}
