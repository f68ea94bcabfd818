// Small replacement of ExoPlayer 2, which no registry here serves: playback is handed on to
// android.media.MediaPlayer.
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.net.Uri;

/** Media that a player can load. */
public interface MediaSource {
    Context getContext();

    Uri getUri();

    boolean isLooping();
}
