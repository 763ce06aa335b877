/*
 * Checks the downloads screen's two tabs against ids placed in the shared static id list: the
 * first tab lists every id's title in list order, the second only those the DownloadManager
 * reports as successful. Requests are enqueued directly with the shadowed DownloadManager, so no
 * download or network access takes place.
 */
package com.drasavik.hdvideodownloader;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_Screen.App_Dwonload_Screen;
import com.drasavik.hdvideodownloader.App_Screen.App_Tabs_Screen;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Downloading lists every id with its title; Completed lists only the successful ones. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsJobTest {

    @Test
    public void downloadingListsEveryIdAndCompletedOnlyTheSuccessfulOne() {
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        long running = dm.enqueue(new DownloadManager.Request(Uri.parse("http://example.com/a.mp4")).setTitle("a.mp4"));
        long done = dm.enqueue(new DownloadManager.Request(Uri.parse("http://example.com/b.mp4")).setTitle("b.mp4"));
        // Only the second request is marked successful; the first keeps its initial status, so it
        // must appear on the first tab alone.
        shadowOf(shadowOf(dm).getRequest(done)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        App_Tabs_Screen.downloadid.clear();
        // The screen reads its ids from this static list, so it is filled before the activity is
        // built; the order here is the expected row order.
        App_Tabs_Screen.downloadid.addAll(asList(running, done));

        App_Dwonload_Screen screen = Robolectric.buildActivity(App_Dwonload_Screen.class).setup().get();
        // Idling the main looper runs posted work so the list rows are laid out before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("a.mp4", "b.mp4"), titles(screen, 0));

        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("b.mp4"), titles(screen, 1));
    }

    /**
     * Finds a tab's fragment by the tag FragmentPagerAdapter gives its pages, android:switcher:
     * then the pager id and the page index, and reads the title of each child the list has laid
     * out, so rows not laid out are not counted.
     */
    private static List<String> titles(App_Dwonload_Screen screen, int page) {
        RecyclerView list = screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page)
                .requireView().findViewById(R.id.my_recycler_queue);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.queue_title)).getText().toString());
        }
        return titles;
    }
}
