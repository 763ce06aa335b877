package com.drasavik.hdvideodownloader.App_one_class;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for pasted text, scraped HTML and local media files: clipboard, entity decoding, regex
 * groups, file kinds by extension, opening, sharing, moving and media store updates.
 */
public class App_Utils {

    /**
     * Entries are lower case and have no dot, because extensionOf returns that form; an entry such
     * as "MP4" would never match. "gif" is here as well, so isImageFile is true for GIFs.
     */
    static final String[] VIDEO_EXTENSIONS = {"mp4", "3gp", "mkv", "webm", "avi", "mov", "flv", "m4v", "wmv", "mpg", "mpeg", "ts"};
    static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"};
    static final String[] AUDIO_EXTENSIONS = {"mp3", "m4a", "aac", "wav", "ogg", "flac", "amr", "opus"};

    /**
     * The clipboard's first item as text, or "" when the clipboard is empty.
     */
    public static String getClipboardText(Context context) {
        if (context == null) {
            return "";
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // coerceToText also turns a URI or intent item into text, so the result is not only
        // plain-text clips.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    /**
     * Decodes the entities "&quot;", "&#39;", "&lt;", "&gt;" and "&amp;" in scraped HTML; "&amp;"
     * goes last, so "&amp;lt;" becomes "&lt;" and not "<".
     */
    public static String decodeHtmlEntities(String html) {
        if (html == null) {
            return "";
        }
        // Only decimal "&#39;" is handled; other numeric entities are left as they are.
        return html.replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&amp;", "&");
    }

    /**
     * Group 1 of the first match of regex in text, or "" when nothing matches.
     */
    public static String findFirstGroup(String text, String regex) {
        if (text == null) {
            return "";
        }
        // The regex must define group 1, otherwise group(1) throws IndexOutOfBoundsException. The
        // pattern is compiled again on every call.
        Matcher matcher = Pattern.compile(regex).matcher(text);
        // group(1) is null when an optional group did not take part in the match.
        if (matcher.find() && matcher.group(1) != null) {
            return matcher.group(1);
        }
        return "";
    }

    /**
     * Group 1 of every match of regex in text, in order of appearance; an empty list when nothing
     * matches.
     */
    public static ArrayList<String> findAllGroups(String text, String regex) {
        ArrayList<String> found = new ArrayList<>();
        if (text == null) {
            return found;
        }
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            // Matches where group 1 did not take part are skipped, so the list can be shorter than
            // the number of matches.
            if (matcher.group(1) != null) {
                found.add(matcher.group(1));
            }
        }
        return found;
    }

    /**
     * The lower-case extension of the path's file name without its dot, or "" when it has none.
     */
    static String extensionOf(String path) {
        if (path == null) {
            return "";
        }
        // A path without "/" is taken whole; "dir.v/clip" has no extension, because only the part
        // after the last "/" counts.
        String name = path.substring(path.lastIndexOf("/") + 1);
        int dotIndex = name.lastIndexOf(".");
        // Locale.ROOT keeps case mapping independent of the device language, for example the
        // Turkish dotless i.
        return dotIndex < 0 ? "" : name.substring(dotIndex + 1).toLowerCase(Locale.ROOT);
    }

    static boolean hasExtension(String path, String[] extensions) {
        String extension = extensionOf(path);
        for (String one : extensions) {
            if (one.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVideoFile(String path) {
        return hasExtension(path, VIDEO_EXTENSIONS);
    }

    /**
     * Images include GIFs.
     */
    public static boolean isImageFile(String path) {
        return hasExtension(path, IMAGE_EXTENSIONS);
    }

    public static boolean isAudioFile(String path) {
        return hasExtension(path, AUDIO_EXTENSIONS);
    }

    /**
     * Whether the path is a PDF document.
     */
    public static boolean isPdfFile(String path) {
        return extensionOf(path).equals("pdf");
    }

    public static boolean isGifFile(String path) {
        return extensionOf(path).equals("gif");
    }

    /**
     * The mime type for the path's extension; when the platform map does not know it, a wildcard
     * of the file's kind.
     */
    static String mimeTypeOf(String path) {
        // MimeTypeMap expects a lower-case extension with no dot, which is what extensionOf
        // returns; an empty extension gives null and falls through to the checks below.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionOf(path));
        if (mime != null) {
            return mime;
        }
        if (isVideoFile(path)) {
            return "video/*";
        } else if (isImageFile(path)) {
            return "image/*";
        } else if (isAudioFile(path)) {
            return "audio/*";
        } else if (isPdfFile(path)) {
            return "application/pdf";
        }
        return "*/*";
    }

    /**
     * A content Uri for the local file from this app's ".provider" FileProvider.
     */
    static Uri providerUri(String path, Activity activity) {
        // The authority must match a FileProvider declared for this package, and the file must lie
        // in one of its configured paths, otherwise getUriForFile throws; the callers catch that
        // in their generic handlers.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
    }

    /**
     * Opens the local file in another app that can view its type.
     */
    public static void openFile(String path, Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(providerUri(path, activity), mimeTypeOf(path));
            // Without this grant the receiving app cannot read the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No app found to open this file.", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(activity, "Sorry we can't open this file.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the URL in another app as a video.
     */
    public static void openVideoUrl(String url, Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The URL is passed as is, with no FileProvider, so it is meant to be remote or
            // already readable by other apps.
            intent.setDataAndType(Uri.parse(url), "video/*");
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No app found to play this video.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Offers the local file to other apps through a share chooser.
     */
    public static void shareFile(String path, Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(mimeTypeOf(path));
            intent.putExtra(Intent.EXTRA_STREAM, providerUri(path, activity));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The read grant is set on the inner intent and is carried through the chooser to the
            // chosen app.
            activity.startActivity(Intent.createChooser(intent, "Share via"));
        } catch (Exception e) {
            Toast.makeText(activity, "Sorry we can't share this file.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks the media scanner to index the file (or folder), so galleries show it. A null context,
     * as from a dialog that has gone, does nothing.
     */
    public static void scanMediaFile(File file, Context context) {
        if (context == null) {
            return;
        }
        // Null mime types and callback: the scanner infers the type, and the scan runs
        // asynchronously with no completion signal.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * Deletes the media store rows whose DATA column is this file's path, so galleries drop it.
     */
    public static void removeFromMediaStore(File file, Context context) {
        if (context == null) {
            return;
        }
        try {
            // The match is an exact string comparison, so the path must be the same absolute form
            // the media store recorded.
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the file into folder under its own name, by rename or else by copy and delete.
     * An existing file of that name is replaced only when overwrite is true. Returns whether the
     * file now sits in folder.
     */
    public static boolean moveFile(File file, File folder, Boolean overwrite) {
        if (file == null || folder == null || !file.isFile()) {
            return false;
        }
        File target = new File(folder, file.getName());
        try {
            // When source and target are the same file, returning here keeps the overwrite step
            // from deleting the only copy.
            if (target.getCanonicalPath().equals(file.getCanonicalPath())) {
                return true;
            }
        } catch (IOException e) {
            return false;
        }
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        if (target.exists()) {
            // A null overwrite counts as false.
            if (overwrite == null || !overwrite || !target.delete()) {
                return false;
            }
        }
        // On success the source name no longer exists; on failure both files are left as they
        // were.
        if (file.renameTo(target)) {
            return true;
        }
        // rename fails across file systems; copy the bytes, then remove the source
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // A partly written target is removed; the source is not touched.
            target.delete();
            return false;
        }
        // When the source cannot be deleted, the copy remains and the result is still false, so
        // the file then exists in both places.
        return file.delete();
    }

    /**
     * A file name from the current time to the millisecond, e.g. "20240131_154502_123".
     */
    public static String generateFileName() {
        // Names are unique only to the millisecond; two calls within the same millisecond give the
        // same name.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }
}
