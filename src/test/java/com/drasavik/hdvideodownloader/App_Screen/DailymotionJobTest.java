/*
 * Starts App_DM_Screen, waits for its first list of four videos, then taps the music tab and waits
 * for a new adapter to replace the first one. It then checks the new list size, both tab text
 * colours and the title in the first laid-out row. Last, it calls the response class's failure
 * callback directly and expects the list to keep the music adapter.
 */
package com.drasavik.hdvideodownloader.App_Screen;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** A channel tab lists that channel's videos from the video API; a failed request keeps the last list. */
@RunWith(RobolectricTestRunner.class)
public class DailymotionJobTest {

    @Test
    public void channelTapListsItsVideosAndFailureKeepsThem() {
        App_DM_Screen screen = Robolectric.buildActivity(App_DM_Screen.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycleview);
        // The adapter is null until the first response arrives, so the condition is polled instead
        // of read once.
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);

        RecyclerView.Adapter<?> shortFilms = list.getAdapter();
        screen.findViewById(R.id.music).performClick();
        // A different adapter instance marks the arrival of the music response.
        TestSupport.await(() -> list.getAdapter() != shortFilms);
        RecyclerView.Adapter<?> music = list.getAdapter();
        assertEquals(3, music.getItemCount());
        assertEquals(Color.WHITE, ((TextView) screen.findViewById(R.id.music_txt)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) screen.findViewById(R.id.shortfilm_txt)).getCurrentTextColor());
        // Measure and layout make the layout manager create row views; without them
        // findViewByPosition(0) has no view to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("Indian Hot Summer Hits Video Mix",
                ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.video_title)).getText().toString());

        // A fresh inner WebResposeClass gets a 500 failure; the adapter must stay the same
        // instance.
        screen.new WebResposeClass().onFailure(500, null, null, new IOException("offline"));
        assertEquals(music, list.getAdapter());
    }
}
