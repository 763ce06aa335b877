/*
 * Checks static helpers of App_LinkUtils and App_Utils directly, with no activity built. The
 * helpers cover the first URL in a text, the file name, extension and label of a link, segment
 * lines of an M3U playlist, regex group extraction, HTML entity decoding, and file kinds by
 * extension.
 */
package com.drasavik.hdvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drasavik.hdvideodownloader.App_one_class.App_LinkUtils;
import com.drasavik.hdvideodownloader.App_one_class.App_Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** App_LinkUtils and App_Utils: the link and text rules the downloader screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class UrlAndTextRulesTest {

    @Test
    public void linksAndPlaylists() {
        // Only the first URL is returned, query included. Text with no URL gives the empty string,
        // not null.
        assertEquals("https://a.com/v/clip.mp4?x=1",
                App_LinkUtils.findFirstUrl("see https://a.com/v/clip.mp4?x=1 and http://b.org/page"));
        assertEquals("", App_LinkUtils.findFirstUrl("no link here"));

        String link = "https://a.com/v/Clip.Final.mp4?token=a.b/c#t";
        // The name is the last path segment with query and fragment dropped, so the dots in
        // "a.b/c" do not count. The extension comes from the last dot of the name, and the label
        // is that extension upper-cased without its dot.
        assertEquals("Clip.Final.mp4", App_LinkUtils.getUrlFileName(link));
        assertEquals(".mp4", App_LinkUtils.getFileExtension(link));
        assertEquals("MP4", App_LinkUtils.getFormatLabel(link));
        // A dot that appears only in the query gives no extension.
        assertEquals("", App_LinkUtils.getFileExtension("https://a.com/v/stream?id=1.5"));

        // Segments keep their order and are returned as written, relative or absolute. Blank lines
        // and every line starting with '#' are dropped, with both \n and \r\n endings accepted.
        assertEquals(Arrays.asList("seg0.ts", "http://c.net/seg1.ts", "seg2.ts"), App_LinkUtils.getSegmentUrls(
                "#EXTM3U\n#EXTINF:4.0,\nseg0.ts\n\n# comment\r\nhttp://c.net/seg1.ts\r\n#EXTINF:4.0,\nseg2.ts\n#EXT-X-ENDLIST\n"));
    }

    @Test
    public void scrapedTextRegexAndEntities() {
        String html = "<a href=\"/one.mp4\"></a><a href=\"/two.mp4\"></a>";
        assertEquals("/one.mp4", App_Utils.findFirstGroup(html, "href=\"([^\"]+)\""));
        assertEquals(Arrays.asList("/one.mp4", "/two.mp4"), App_Utils.findAllGroups(html, "href=\"([^\"]+)\""));
        assertEquals("", App_Utils.findFirstGroup(html, "src=\"([^\"]+)\""));
        assertEquals(Collections.emptyList(), App_Utils.findAllGroups(html, "src=\"([^\"]+)\""));

        // Decoding is a single pass, so "&amp;lt;" becomes "&lt;" and not "<".
        assertEquals("<p class=\"x\">Tom's & Jerry's &lt;/p>",
                App_Utils.decodeHtmlEntities("&lt;p class=&quot;x&quot;&gt;Tom&#39;s &amp; Jerry&#39;s &amp;lt;/p&gt;"));
    }

    @Test
    public void fileKindsByExtensionIgnoringCase() {
        assertTrue(App_Utils.isVideoFile("/d/clip.MP4"));
        assertTrue(App_Utils.isImageFile("/d/photo.JpG"));
        assertTrue(App_Utils.isAudioFile("/d/song.Mp3"));
        assertTrue(App_Utils.isPdfFile("/d/book.PDF"));
        assertTrue(App_Utils.isGifFile("/d/anim.GIF"));
        // A GIF counts as an image as well as a GIF.
        assertTrue(App_Utils.isImageFile("/d/anim.GIF"));

        // The ".mp4" in the folder name must not count; only the file name's own ".txt" decides.
        String other = "/d.mp4/notes.txt";
        assertFalse(App_Utils.isVideoFile(other) || App_Utils.isImageFile(other) || App_Utils.isAudioFile(other)
                || App_Utils.isPdfFile(other) || App_Utils.isGifFile(other));
    }
}
