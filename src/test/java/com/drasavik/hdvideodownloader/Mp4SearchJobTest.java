/*
 * Drives the mp4 searcher from the tabs screen against a local server page: an empty URL is
 * refused with a toast, a real page yields one row per .mp4 link, a row can be removed, and
 * tapping a row opens the downloader fragment whose button enqueues that link with the
 * DownloadManager. Results arrive asynchronously, so each step awaits the fragment or list state
 * it needs.
 */
package com.drasavik.hdvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_Screen.App_Tabs_Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** The mp4 searcher lists a page's .mp4 links; remove drops a row; a row's download is enqueued. */
@RunWith(RobolectricTestRunner.class)
public class Mp4SearchJobTest {

    @Test
    public void searchListsMp4LinksAndDownloadsOne() throws Exception {
        Map<String, byte[]> pages = new HashMap<>();
        // The links are absolute URLs that need the server's address, so the page is added after
        // the server starts.
        try (TestSupport server = new TestSupport(pages)) {
            String first = server.url("/v/first.mp4");
            String second = server.url("/v/second.mp4");
            // One link is a video src and one an a href; both are expected as rows, in page order.
            pages.put("/page.html", ("<html><body><video src=\"" + first + "\"></video>"
                    + "<a href=\"" + second + "\">second</a></body></html>").getBytes(StandardCharsets.UTF_8));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The static id list is cleared so the count at the end sees only this test's enqueue.
            App_Tabs_Screen.downloadid.clear();
            App_Tabs_Screen tabs = Robolectric.buildActivity(App_Tabs_Screen.class).setup().get();

            tabs.findViewById(R.id.btnmp4search).performClick();
            TestSupport.await(() -> fragment(tabs, "fragment_mp4searcher") != null);
            View searcher = fragment(tabs, "fragment_mp4searcher").requireView();
            // With the URL box still empty the search is refused at once, so the toast can be read
            // without awaiting.
            searcher.findViewById(R.id.btnsearch).performClick();
            assertEquals("Your URL is invalid. please try to put correct URL to begin Search.", ShadowToast.getTextOfLatestToast());

            ((EditText) searcher.findViewById(R.id.editurltagret)).setText(server.url("/page.html"));
            searcher.findViewById(R.id.btnsearch).performClick();
            RecyclerView rows = searcher.findViewById(R.id.my_recycler_Searcher);
            // Waits until the adapter is set and the second row is laid out, so both titles can be
            // read.
            TestSupport.await(() -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(1) != null);
            assertEquals(2, rows.getAdapter().getItemCount());
            // Each row's title is the link's file name.
            assertEquals("first.mp4", title(rows, 0));
            assertEquals("second.mp4", title(rows, 1));

            View remove = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove);
            remove.performClick();
            remove.performClick(); // a second quick tap, before the list relayouts, is ignored
            // One row left, and it is second.mp4, so exactly the first row was removed.
            TestSupport.await(() -> rows.getAdapter().getItemCount() == 1 && "second.mp4".equals(title(rows, 0)));

            // Tapping the remaining row opens the downloader fragment for its link.
            rows.findViewHolderForAdapterPosition(0).itemView.performClick();
            TestSupport.await(() -> fragment(tabs, "fragment_downloader") != null);
            View downloader = fragment(tabs, "fragment_downloader").requireView();
            downloader.findViewById(R.id.btnmp4download).performClick();

            // The enqueue happens within the click: the id is already in the static list, with the
            // link as the request URI and its file name inside VideoDownloader as the destination.
            assertEquals(1, App_Tabs_Screen.downloadid.size());
            DownloadManager dm = (DownloadManager) tabs.getSystemService(Context.DOWNLOAD_SERVICE);
            ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(App_Tabs_Screen.downloadid.get(0)));
            assertEquals(second, request.getUri().toString());
            File folder = new File(Environment.getExternalStorageDirectory(), "VideoDownloader");
            assertEquals(Uri.fromFile(new File(folder, "second.mp4")), request.getDestination());
        }
    }

    /**
     * Looks up a fragment by tag on the tabs screen; null until it has been added.
     */
    private static Fragment fragment(App_Tabs_Screen tabs, String tag) {
        return tabs.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Returns null rather than failing when the row is not laid out yet, so it can sit inside an
     * await condition that keeps polling.
     */
    private static String title(RecyclerView rows, int position) {
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.title)).getText().toString();
    }
}
