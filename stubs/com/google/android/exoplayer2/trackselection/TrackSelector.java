// Small replacement of ExoPlayer 2, which no registry here serves: playback is handed on to
// android.media.MediaPlayer.
package com.google.android.exoplayer2.trackselection;

/** Picks a player's tracks; MediaPlayer does it itself. */
public abstract class TrackSelector {
}
