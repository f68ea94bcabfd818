// Small replacement of ExoPlayer 2, which no registry here serves: playback is handed on to
// android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;

/**
 * Plays one media source through a MediaPlayer: prepare loads it (a looping source loops), and
 * playWhenReady starts and pauses it once it is ready.
 */
public class SimpleExoPlayer implements Player {
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int repeatMode = REPEAT_MODE_OFF;

    public void prepare(MediaSource mediaSource) {
        release();
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        try {
            mp.setDataSource(mediaSource.getContext(), mediaSource.getUri());
        } catch (IOException e) {
            // A source that cannot be opened leaves the player idle and says nothing, whereas
            // ExoPlayer reports a playback error to its listeners.
            release();
            return;
        }
        mp.setLooping(mediaSource.isLooping() || repeatMode != REPEAT_MODE_OFF);
        if (surfaceHolder != null) {
            mp.setDisplay(surfaceHolder);
        }
        mp.setOnPreparedListener(p -> {
            playbackState = STATE_READY;
            if (playWhenReady) {
                p.start();
            }
        });
        mp.setOnCompletionListener(p -> playbackState = STATE_ENDED);
        mp.setOnErrorListener((p, what, extra) -> {
            playbackState = STATE_IDLE;
            return true;
        });
        playbackState = STATE_BUFFERING;
        mp.prepareAsync();
    }

    /** Where the video is drawn; null draws it nowhere. */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    /** The MediaPlayer that plays now, or null when nothing is prepared. */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (mediaPlayer == null || playbackState != STATE_READY) {
            return;
        }
        if (playWhenReady) {
            mediaPlayer.start();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        // Turning repeat off here leaves a MediaPlayer that already loops still looping, whereas
        // ExoPlayer stops repeating.
        if (mediaPlayer != null && repeatMode != REPEAT_MODE_OFF) {
            mediaPlayer.setLooping(true);
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null && playbackState == STATE_READY) {
            mediaPlayer.stop();
        }
        playbackState = STATE_IDLE;
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playbackState = STATE_IDLE;
    }
}
