package com.drasavik.hdvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.downloader.videodownload.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/** Job 12: videoPlayer_Page plays its `vid` extra in its VideoView. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerJobTest {

    @Test
    public void playsTheVidUrlOnceItIsPrepared() {
        String url = "http://127.0.0.1:9/videos/clip.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), videoPlayer_Page.class).putExtra("vid", url);
        videoPlayer_Page player = Robolectric.buildActivity(videoPlayer_Page.class, intent).setup().get();

        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(url, video.getVideoURIString());
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertFalse(videoPlayer_Page.progressDialog_kkk.isShowing());
    }
}
