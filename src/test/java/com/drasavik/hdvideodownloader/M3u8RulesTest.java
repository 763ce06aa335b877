/*
 * Tests the m3u8 download of the new-download dialog, opened with playlist links only, against a
 * local server. Pressing a row's m3u8 button fetches each segment line of the playlist and writes
 * the segments one after another into a single file whose path the dialog keeps per row; the row's
 * finish view turns visible on success, while a missing segment shows a failure toast instead. The
 * third test stops one row's download and checks that another row's output is unaffected.
 */
package com.drasavik.hdvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_Screen.App_Tabs_Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The m3u8 task: a relative segment line is fetched beside the playlist, an absolute one as it is; a missing
 * segment fails the download; stopping one row leaves the others whole.
 */
@RunWith(RobolectricTestRunner.class)
public class M3u8RulesTest {

    @Before
    public void setUp() {
        // Granted before each test, ahead of the tabs screen that open builds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Builds a tabs screen as host and opens the dialog with empty image and video lists, so only
     * m3u8 rows hold links; the playlists fill rows in the dialog's own order.
     */
    private static App_newDownloadDialog_Screen open(String... playlists) {
        App_Tabs_Screen host = Robolectric.buildActivity(App_Tabs_Screen.class).setup().get();
        return DownloadDialogRulesTest.open(host, new ArrayList<>(), new ArrayList<>(), DownloadDialogRulesTest.list(playlists));
    }

    /**
     * Reads a written output file back as UTF-8 text so the joined segment bytes can be compared
     * as a string.
     */
    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void relativeSegmentResolvesAgainstPlaylistUrlAbsoluteOneIsKept() throws Exception {
        Map<String, byte[]> pages = new HashMap<>();
        try (TestSupport server = new TestSupport(pages)) {
            pages.put("/shows/hls/ep1/seg0.ts", "RELATIVE-".getBytes(StandardCharsets.UTF_8));
            pages.put("/other/seg1.ts", "ABSOLUTE".getBytes(StandardCharsets.UTF_8));
            // seg0.ts is a bare name, so it must be fetched from the playlist's folder
            // /shows/hls/ep1/; the second segment line is a full URL under /other/ and must be
            // used unchanged.
            pages.put("/shows/hls/ep1/index.m3u8", ("#EXTM3U\n#EXTINF:4.0,\nseg0.ts\n#EXTINF:4.0,\n"
                    + server.url("/other/seg1.ts") + "\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8));

            App_newDownloadDialog_Screen dialog = open(server.url("/shows/hls/ep1/index.m3u8"));
            dialog.getView().findViewById(R.id.m3u81).performClick();
            View done = dialog.getView().findViewById(R.id.finalleanerm3u81);
            TestSupport.await(() -> done.getVisibility() == View.VISIBLE);

            // Both segments in playlist order, joined with nothing between them.
            assertEquals("RELATIVE-ABSOLUTE", read(dialog.pathm3u81));
        }
    }

    @Test
    public void aMissingSegmentIsReportedAsAFailedDownload() throws Exception {
        Map<String, byte[]> pages = new HashMap<>();
        pages.put("/hls/seg0.ts", "FIRST".getBytes(StandardCharsets.UTF_8));
        // No EXTINF tags here: each non-tag line is taken as a segment; gone.ts has no entry in
        // the map, so the server has nothing to serve for it after seg0.ts succeeds.
        pages.put("/hls/index.m3u8", "#EXTM3U\nseg0.ts\ngone.ts\n".getBytes(StandardCharsets.UTF_8));
        try (TestSupport server = new TestSupport(pages)) {
            App_newDownloadDialog_Screen dialog = open(server.url("/hls/index.m3u8"));
            dialog.getView().findViewById(R.id.m3u81).performClick();
            TestSupport.await(() -> ShadowToast.getLatestToast() != null);

            // The failure ends in this toast and the row's finish view stays hidden, even though
            // the first segment was fetched.
            assertEquals("failed download.", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, dialog.getView().findViewById(R.id.finalleanerm3u81).getVisibility());
        }
    }

    @Test
    public void stoppingOneRowLeavesTheNextRowsDownloadWhole() throws Exception {
        Map<String, byte[]> pages = new HashMap<>();
        pages.put("/a/seg.ts", "A-SEGMENT".getBytes(StandardCharsets.UTF_8));
        pages.put("/a/index.m3u8", "#EXTM3U\nseg.ts\n".getBytes(StandardCharsets.UTF_8));
        pages.put("/b/seg.ts", "B-SEGMENT".getBytes(StandardCharsets.UTF_8));
        pages.put("/b/index.m3u8", "#EXTM3U\nseg.ts\n".getBytes(StandardCharsets.UTF_8));
        try (TestSupport server = new TestSupport(pages)) {
            App_newDownloadDialog_Screen dialog = open(server.url("/a/index.m3u8"), server.url("/b/index.m3u8"));
            View root = dialog.getView();
            root.findViewById(R.id.m3u81).performClick();
            // Row 1 is stopped right after it starts, while its task may still be running.
            root.findViewById(R.id.m3u8stop1).performClick();
            Thread.sleep(2); // file names are made from the time in ms: rows started apart, as a user does
            root.findViewById(R.id.m3u82).performClick();
            // Only row 2's finish view is awaited; its file must hold exactly its own playlist's
            // segment and nothing from the stopped row.
            TestSupport.await(() -> root.findViewById(R.id.finalleanerm3u82).getVisibility() == View.VISIBLE);

            // the dialog drops duplicate links through a set, so the rows' order is its own
            assertEquals(dialog.m3u8.get(1).contains("/a/") ? "A-SEGMENT" : "B-SEGMENT", read(dialog.pathm3u82));
        }
    }
}
