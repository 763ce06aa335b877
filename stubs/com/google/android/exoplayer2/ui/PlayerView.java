/* Stand-in for ExoPlayer 2 (not served on Maven Central): a small player over android.media.MediaPlayer. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/** Shows the player's video on a SurfaceView filling the view; there are no on-screen controls. */
public class PlayerView extends FrameLayout {
    private final SurfaceView surfaceView;
    private SimpleExoPlayer player;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) player.setVideoSurfaceHolder(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) player.setVideoSurfaceHolder(null);
            }
        });
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        SurfaceHolder holder = surfaceView.getHolder();
        Surface surface = holder.getSurface();
        if (player != null && surface != null && surface.isValid()) player.setVideoSurfaceHolder(holder);
    }

    /**
     * Both controller calls do nothing in this stub, unlike ExoPlayer's PlayerView, which shows
     * and hides its playback controls.
     */
    public void showController() {}

    public void hideController() {}
}
