// Small replacement of ExoPlayer 2, which no registry here serves: playback is handed on to
// android.media.MediaPlayer.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Where media is read from: content, files and assets through the given context. */
public class DefaultDataSourceFactory {
    private final Context context;

    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
