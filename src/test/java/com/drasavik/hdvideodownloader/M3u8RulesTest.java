package com.drasavik.hdvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_Screen.App_Tabs_Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The m3u8 task: a relative segment line is fetched beside the playlist, an absolute one as it is. */
@RunWith(RobolectricTestRunner.class)
public class M3u8RulesTest {

    @Test
    public void relativeSegmentResolvesAgainstPlaylistUrlAbsoluteOneIsKept() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Map<String, byte[]> pages = new HashMap<>();
        try (TestSupport server = new TestSupport(pages)) {
            pages.put("/shows/hls/ep1/seg0.ts", "RELATIVE-".getBytes(StandardCharsets.UTF_8));
            pages.put("/other/seg1.ts", "ABSOLUTE".getBytes(StandardCharsets.UTF_8));
            pages.put("/shows/hls/ep1/index.m3u8", ("#EXTM3U\n#EXTINF:4.0,\nseg0.ts\n#EXTINF:4.0,\n"
                    + server.url("/other/seg1.ts") + "\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8));

            App_Tabs_Screen host = Robolectric.buildActivity(App_Tabs_Screen.class).setup().get();
            ArrayList<String> m3u8 = new ArrayList<>();
            m3u8.add(server.url("/shows/hls/ep1/index.m3u8"));
            Bundle args = new Bundle();
            args.putStringArrayList("imagelist", new ArrayList<>());
            args.putStringArrayList("videolist", new ArrayList<>());
            args.putStringArrayList("m3u8list", m3u8);
            args.putString("desc", "");
            App_newDownloadDialog_Screen dialog = new App_newDownloadDialog_Screen();
            dialog.setArguments(args);
            dialog.show(host.getSupportFragmentManager(), "fragment_newdownload");
            shadowOf(Looper.getMainLooper()).idle();

            dialog.getView().findViewById(R.id.m3u81).performClick();
            View done = dialog.getView().findViewById(R.id.finalleanerm3u81);
            TestSupport.await(() -> done.getVisibility() == View.VISIBLE);

            assertEquals("RELATIVE-ABSOLUTE",
                    new String(Files.readAllBytes(new File(dialog.pathm3u81).toPath()), StandardCharsets.UTF_8));
        }
    }
}
