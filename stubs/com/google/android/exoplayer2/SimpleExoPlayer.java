/* Stand-in for ExoPlayer 2 (not served on Maven Central): a small player over android.media.MediaPlayer. */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;

/** Plays one media source at a time through a MediaPlayer, shown on the holder PlayerView gives. */
public class SimpleExoPlayer {
    private static final String TAG = "SimpleExoPlayer";

    private final Context context;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private boolean prepared;
    private boolean playWhenReady;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Sets the source on a new MediaPlayer and prepares it in the background. */
    public void prepare(MediaSource mediaSource) {
        release();
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(p -> {
            if (p != mediaPlayer) return;
            prepared = true;
            if (playWhenReady) p.start();
        });
        Uri uri = mediaSource.getUri();
        try {
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                mp.setDataSource(uri.getPath());
            } else {
                mp.setDataSource(context, uri);
            }
            attachDisplay();
            mp.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + uri, e);
        }
    }

    /** Starts playback now if prepared, otherwise once it is; false pauses it. */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (prepared && playWhenReady) mediaPlayer.start();
        else if (prepared && mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    /** Safe to call more than once. */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    /** Called by PlayerView when its surface comes (holder) or goes (null). */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (holder == null && mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        } else {
            attachDisplay();
        }
    }

    private void attachDisplay() {
        if (mediaPlayer == null || surfaceHolder == null) return;
        Surface surface = surfaceHolder.getSurface();
        if (surface != null && surface.isValid()) mediaPlayer.setDisplay(surfaceHolder);
    }
}
