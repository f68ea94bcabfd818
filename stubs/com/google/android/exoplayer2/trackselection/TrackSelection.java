// Small replacement of ExoPlayer 2, which no registry here serves: playback is handed on to
// android.media.MediaPlayer.
package com.google.android.exoplayer2.trackselection;

/** A choice of tracks; MediaPlayer makes it itself. */
public interface TrackSelection {
    interface Factory {
    }
}
