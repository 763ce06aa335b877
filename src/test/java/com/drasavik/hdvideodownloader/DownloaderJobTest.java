/*
 * Drives the tabs screen end to end against a local test server: a URL typed into the address box
 * and the download button lead to a scan of the page. When links are found, the new-download
 * dialog fragment appears with one row per found link and the page's description; when none are
 * found, only a toast appears. The first test also checks that a video row hands a request to the
 * system DownloadManager and that an m3u8 row joins the playlist's segments into one file in the
 * VideoDownloader folder.
 */
package com.drasavik.hdvideodownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** A page's links and description in the download dialog; the video and m3u8 downloads; no link -> toast. */
@RunWith(RobolectricTestRunner.class)
public class DownloaderJobTest {

    /**
     * Both storage permissions are granted before the activity is built, so its setup runs with
     * them already granted; returns a fully set-up tabs screen.
     */
    private App_Tabs_Screen openTabs() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(App_Tabs_Screen.class).setup().get();
    }

    /**
     * Types the URL into the address box and presses download, the same path a user takes; the
     * page is then handled asynchronously, so callers must await its result.
     */
    private static void download(App_Tabs_Screen tabs, String url) {
        ((EditText) tabs.findViewById(R.id.editurl)).setText(url);
        tabs.findViewById(R.id.btndownload).performClick();
    }

    @Test
    public void pageLinksShowInDialogAndDownload() throws Exception {
        // The map is filled after the server starts because the playlist must hold absolute
        // segment URLs, which need the server's address; entries put after the server is created
        // are still served.
        Map<String, byte[]> pages = new HashMap<>();
        try (TestSupport server = new TestSupport(pages)) {
            pages.put("/page.html", ("<html><head><meta property=\"og:description\" content=\"Sunset over the bay\"></head><body>"
                    + "<img src=\"/img/photo.jpg\"><video src=\"/media/clip.mp4\"></video>"
                    + "<script>var hls = \"/live/list.m3u8\";</script></body></html>").getBytes(StandardCharsets.UTF_8));
            pages.put("/live/list.m3u8", ("#EXTM3U\n#EXTINF:2.0,\n" + server.url("/live/s1.ts") + "\n#EXTINF:2.0,\n"
                    + server.url("/live/s2.ts") + "\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8));
            pages.put("/live/s1.ts", "first-segment|".getBytes(StandardCharsets.UTF_8));
            pages.put("/live/s2.ts", "second-segment".getBytes(StandardCharsets.UTF_8));
            // downloadid is static and outlives a single test, so it is emptied here to make the
            // size check below count only this test's enqueue.
            App_Tabs_Screen.downloadid.clear();
            App_Tabs_Screen tabs = openTabs();

            download(tabs, server.url("/page.html"));
            // The dialog is added asynchronously once the page has been scanned; await polls until
            // a fragment with this tag exists.
            TestSupport.await(() -> tabs.getSupportFragmentManager().findFragmentByTag("fragment_newdownload") != null);
            View dialog = tabs.getSupportFragmentManager().findFragmentByTag("fragment_newdownload").requireView();
            // The page holds exactly one image, one video and one m3u8 link, so each kind's first
            // row is shown and its second row stays hidden.
            int[] firstRows = {R.id.linearimage1, R.id.linearvideo1, R.id.linearm3u81};
            int[] secondRows = {R.id.linearimage2, R.id.linearvideo2, R.id.linearm3u82};
            for (int i = 0; i < firstRows.length; i++) {
                assertEquals(View.VISIBLE, dialog.findViewById(firstRows[i]).getVisibility());
                assertEquals(View.GONE, dialog.findViewById(secondRows[i]).getVisibility());
            }
            assertEquals("Sunset over the bay", ((TextView) dialog.findViewById(R.id.copytext)).getText().toString());

            ((EditText) dialog.findViewById(R.id.editvideo1)).setText("myclip");
            // The typed name becomes the destination file name: myclip plus .mp4 in the
            // VideoDownloader folder, with the link itself as the request URI.
            dialog.findViewById(R.id.video1).performClick();
            assertEquals(1, App_Tabs_Screen.downloadid.size());
            DownloadManager dm = (DownloadManager) tabs.getSystemService(Context.DOWNLOAD_SERVICE);
            ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(App_Tabs_Screen.downloadid.get(0)));
            File folder = new File(Environment.getExternalStorageDirectory(), "VideoDownloader");
            assertEquals(server.url("/media/clip.mp4"), request.getUri().toString());
            assertEquals(Uri.fromFile(new File(folder, "myclip.mp4")), request.getDestination());

            // The m3u8 download runs in the background; the row's finish view turning visible
            // marks that the joined file has been written.
            dialog.findViewById(R.id.m3u81).performClick();
            TestSupport.await(() -> dialog.findViewById(R.id.finalleanerm3u81).getVisibility() == View.VISIBLE);
            // Exactly one .mp4 is expected, holding segment one and then segment two in playlist
            // order; the video request above is only recorded by the shadow DownloadManager and
            // writes no file.
            File[] written = folder.listFiles((dir, name) -> name.endsWith(".mp4"));
            assertEquals(1, written.length);
            assertArrayEquals("first-segment|second-segment".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(written[0].toPath()));
        }
    }

    @Test
    public void pageWithoutLinksGivesToast() throws Exception {
        Map<String, byte[]> pages = new HashMap<>();
        // This page has no img, video or m3u8 link, so the map can be complete before the server
        // starts.
        pages.put("/plain.html", "<html><body><p>Nothing to download here.</p></body></html>".getBytes(StandardCharsets.UTF_8));
        try (TestSupport server = new TestSupport(pages)) {
            App_Tabs_Screen tabs = openTabs();
            download(tabs, server.url("/plain.html"));
            // The scan is asynchronous and the toast is its only visible result; no dialog
            // fragment may be added.
            TestSupport.await(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Sorry, no image or video link was found on this page.", ShadowToast.getTextOfLatestToast());
            assertNull(tabs.getSupportFragmentManager().findFragmentByTag("fragment_newdownload"));
        }
    }
}
