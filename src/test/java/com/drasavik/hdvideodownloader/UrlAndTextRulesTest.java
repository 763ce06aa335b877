package com.drasavik.hdvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drasavik.hdvideodownloader.App_one_class.App_six;
import com.drasavik.hdvideodownloader.App_one_class.App_three;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** App_six and App_three: the link and text rules the downloader screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class UrlAndTextRulesTest {

    @Test
    public void linksAndPlaylists() {
        assertEquals("https://a.com/v/clip.mp4?x=1",
                App_six.d("see https://a.com/v/clip.mp4?x=1 and http://b.org/page"));
        assertEquals("", App_six.d("no link here"));

        String link = "https://a.com/v/Clip.Final.mp4?token=a.b/c#t";
        assertEquals("Clip.Final.mp4", App_six.a(link));
        assertEquals(".mp4", App_six.getFileExtension(link));
        assertEquals("MP4", App_six.b(link));
        assertEquals("", App_six.getFileExtension("https://a.com/v/stream?id=1.5"));

        assertEquals(Arrays.asList("seg0.ts", "http://c.net/seg1.ts", "seg2.ts"), App_six.getSegmentUrls(
                "#EXTM3U\n#EXTINF:4.0,\nseg0.ts\n\n# comment\r\nhttp://c.net/seg1.ts\r\n#EXTINF:4.0,\nseg2.ts\n#EXT-X-ENDLIST\n"));
    }

    @Test
    public void scrapedTextRegexAndEntities() {
        String html = "<a href=\"/one.mp4\"></a><a href=\"/two.mp4\"></a>";
        assertEquals("/one.mp4", App_three.b(html, "href=\"([^\"]+)\""));
        assertEquals(Arrays.asList("/one.mp4", "/two.mp4"), App_three.c(html, "href=\"([^\"]+)\""));
        assertEquals("", App_three.b(html, "src=\"([^\"]+)\""));
        assertEquals(Collections.emptyList(), App_three.c(html, "src=\"([^\"]+)\""));

        assertEquals("<p class=\"x\">Tom's & Jerry's &lt;/p>",
                App_three.a("&lt;p class=&quot;x&quot;&gt;Tom&#39;s &amp; Jerry&#39;s &amp;lt;/p&gt;"));
    }

    @Test
    public void fileKindsByExtensionIgnoringCase() {
        assertTrue(App_three.isVideoFile("/d/clip.MP4"));
        assertTrue(App_three.isImageFile("/d/photo.JpG"));
        assertTrue(App_three.isAudioFile("/d/song.Mp3"));
        assertTrue(App_three.f("/d/book.PDF"));
        assertTrue(App_three.isGifFile("/d/anim.GIF"));
        assertTrue(App_three.isImageFile("/d/anim.GIF"));

        String other = "/d.mp4/notes.txt";
        assertFalse(App_three.isVideoFile(other) || App_three.isImageFile(other) || App_three.isAudioFile(other)
                || App_three.f(other) || App_three.isGifFile(other));
    }
}
