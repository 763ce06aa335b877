package com.drasavik.hdvideodownloader.App_one_class;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers for links: file name and format of a URL, the first URL in a text, the user
 * agents for page fetches and the pieces of an m3u8 playlist.
 */
public class App_LinkUtils {

    /**
     * Browser user agents sent on page fetches, chosen by getUserAgent.
     */
    static final String MOBILE_AGENT = "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/90.0.4430.91 Mobile Safari/537.36";
    static final String DESKTOP_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/90.0.4430.93 Safari/537.36";

    /**
     * The file name of a URL: its last path segment, without query or fragment; for example
     * "https://a.com/v/clip.mp4?x=1" gives "clip.mp4".
     */
    public static String getUrlFileName(String url) {
        if (url == null) {
            return "";
        }
        String path = url.split("[?#]", 2)[0];
        // The host is not a path segment: "https://a.com" has no file name.
        int schemeEnd = path.indexOf("://");
        if (schemeEnd >= 0) {
            int pathStart = path.indexOf("/", schemeEnd + 3);
            path = pathStart < 0 ? "" : path.substring(pathStart);
        }
        // A path ending in "/" yields "", as does a URL with no path.
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * The extension of the URL's file name as an upper-case format label, e.g. "MP4"; "" when the
     * name has no extension.
     */
    public static String getFormatLabel(String url) {
        String extension = getFileExtension(url);
        // ".mp4" becomes "MP4".
        return extension.isEmpty() ? "" : extension.substring(1).toUpperCase();
    }

    /**
     * The first http or https URL found in the text, or "" when there is none.
     */
    public static String findFirstUrl(String text) {
        if (text == null) {
            return "";
        }
        // The match stops at whitespace, quotes and angle brackets, so a URL inside an HTML
        // attribute ends at its closing quote; trailing punctuation such as "." or ")" is kept.
        Matcher matcher = Pattern.compile("https?://[^\\s\"'<>]+", Pattern.CASE_INSENSITIVE).matcher(text);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * A mobile browser user agent for "mobile", a desktop one for anything else.
     */
    public static String getUserAgent(String type) {
        return "mobile".equalsIgnoreCase(type) ? MOBILE_AGENT : DESKTOP_AGENT;
    }

    /**
     * The extension of the link's file name with its dot, e.g. ".mp4"; "" when it has none.
     */
    public static String getFileExtension(String link) {
        String name = getUrlFileName(link);
        int dotIndex = name.lastIndexOf(".");
        // lastIndexOf takes the final dot: "clip.tar.gz" gives ".gz", and ".hidden" gives
        // ".hidden".
        return dotIndex < 0 ? "" : name.substring(dotIndex);
    }

    /**
     * The last segment of a path, e.g. "/sdcard/x/clip.mp4" gives "clip.mp4".
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * The segment lines of an m3u8 playlist in playlist order: every non-empty line that is not a
     * "#" tag or comment.
     */
    public static ArrayList<String> getSegmentUrls(String playlist) {
        ArrayList<String> segments = new ArrayList<>();
        if (playlist == null) {
            return segments;
        }
        // trim also strips the "\r" of "\r\n" line endings.
        for (String line : playlist.split("\n")) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                segments.add(line);
            }
        }
        return segments;
    }
}
