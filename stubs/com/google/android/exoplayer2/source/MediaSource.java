/* Stand-in for ExoPlayer 2 (not served on Maven Central): a small player over android.media.MediaPlayer. */
package com.google.android.exoplayer2.source;

import android.net.Uri;

/** A source is just the address of the media. */
public interface MediaSource {
    Uri getUri();
}
