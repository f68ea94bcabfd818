// Small replacement of ExoPlayer 2, which no registry here serves: playback is handed on to
// android.media.MediaPlayer.
package com.google.android.exoplayer2.upstream;

/** Measures reading speed; MediaPlayer reads local files, so nothing is measured. */
public class DefaultBandwidthMeter implements TransferListener {
}
