// Small replacement of ExoPlayer 2, which no registry here serves: playback is handed on to
// android.media.MediaPlayer.
package com.google.android.exoplayer2.ui;

/** The playback controls of a player view. */
public class PlayerControlView {
    /** Hears the controls being shown or hidden. */
    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
