/* Stand-in for ExoPlayer 2 (not served on Maven Central): a small player over android.media.MediaPlayer. */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Only passed along; MediaPlayer does its own reading. */
public final class DefaultDataSourceFactory {
    public DefaultDataSourceFactory(Context context, String userAgent) {}
}
