/* Stand-in for ExoPlayer 2 (not served on Maven Central): a small player over android.media.MediaPlayer. */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class ProgressiveMediaSource implements MediaSource {
    private final Uri uri;

    private ProgressiveMediaSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    public static final class Factory {
        /** MediaPlayer does its own reading, so the data source factory is not needed. */
        public Factory(DefaultDataSourceFactory dataSourceFactory) {}

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource(uri);
        }
    }
}
