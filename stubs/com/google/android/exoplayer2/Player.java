// Small replacement of ExoPlayer 2, which no registry here serves: playback is handed on to
// android.media.MediaPlayer.
package com.google.android.exoplayer2;

/** A media player. */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;

    boolean getPlayWhenReady();

    void setPlayWhenReady(boolean playWhenReady);

    int getPlaybackState();

    int getRepeatMode();

    void setRepeatMode(int repeatMode);

    void stop();

    void release();
}
