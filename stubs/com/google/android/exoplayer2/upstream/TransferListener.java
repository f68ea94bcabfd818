// Small replacement of ExoPlayer 2, which no registry here serves: playback is handed on to
// android.media.MediaPlayer.
package com.google.android.exoplayer2.upstream;

/** Hears data being read. */
public interface TransferListener {
}
