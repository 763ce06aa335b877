/*
 * Drives videoPlayer_Page under Robolectric with a `vid` extra and checks, through the shadow of
 * its VideoView and the static progressDialog field, that preparing starts playback and hides the
 * dialog, that an error hides it, finishes the page and passes the address to an ACTION_VIEW
 * intent, and that teardown before preparing also hides it.
 */
package com.drasavik.hdvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.downloader.videodownload.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

/** videoPlayer_Page plays its `vid` extra in its VideoView. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerJobTest {

    /**
     * The shadow VideoView only records this address, so nothing is fetched during the tests.
     */
    private static final String URL = "http://127.0.0.1:9/videos/clip.mp4";

    private static ActivityController<videoPlayer_Page> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), videoPlayer_Page.class).putExtra("vid", URL);
        // setup() takes the page through create, start and resume, so its views and the dialog
        // exist before any test looks at them.
        return Robolectric.buildActivity(videoPlayer_Page.class, intent).setup();
    }

    @Test
    public void playsTheVidUrlOnceItIsPrepared() {
        videoPlayer_Page player = open().get();

        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(URL, video.getVideoURIString());
        // The listener is called by hand with no MediaPlayer, so the page's listener must not need
        // its argument.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertFalse(videoPlayer_Page.progressDialog.isShowing());
    }

    @Test
    public void aPlaybackErrorClosesTheDialogAndOffersTheVideoToAnotherApp() {
        videoPlayer_Page player = open().get();
        shadowOf((VideoView) player.findViewById(R.id.videoView)).getOnErrorListener()
                .onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(videoPlayer_Page.progressDialog.isShowing());
        assertTrue(player.isFinishing());
        Intent view = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(URL, view.getDataString());
    }

    @Test
    public void leavingWhileBufferingClosesTheDialog() {
        ActivityController<videoPlayer_Page> controller = open();
        ProgressDialog dialog = videoPlayer_Page.progressDialog;
        // No prepare or error callback has fired, so only the teardown itself can close the dialog
        // here.
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }
}
