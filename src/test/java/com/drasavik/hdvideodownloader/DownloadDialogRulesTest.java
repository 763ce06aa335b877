/*
 * Opens App_newDownloadDialog_Screen over an App_Tabs_Screen, passing image, video and m3u8 link
 * lists as arguments. It then taps row buttons and checks which rows are visible, whether the
 * dialog is still added, and how many requests DownloadManager received. Storage permissions are
 * granted before the host activity is built, and the main looper is idled after the show and after
 * every tap so transactions and click handlers finish before anything is asserted.
 */
package com.drasavik.hdvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_Screen.App_Tabs_Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The download dialog: one row per distinct link; it closes by itself once the last row is downloaded. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDialogRulesTest {

    private App_Tabs_Screen host;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host = Robolectric.buildActivity(App_Tabs_Screen.class).setup().get();
    }

    /**
     * The argument keys and the empty "desc" match what the dialog reads; the show commits
     * asynchronously, hence the idle before returning.
     */
    static App_newDownloadDialog_Screen open(App_Tabs_Screen host, ArrayList<String> images, ArrayList<String> videos, ArrayList<String> m3u8) {
        Bundle args = new Bundle();
        args.putStringArrayList("imagelist", images);
        args.putStringArrayList("videolist", videos);
        args.putStringArrayList("m3u8list", m3u8);
        args.putString("desc", "");
        App_newDownloadDialog_Screen dialog = new App_newDownloadDialog_Screen();
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "fragment_newdownload");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    static ArrayList<String> list(String... links) {
        return new ArrayList<>(Arrays.asList(links));
    }

    private static void tap(App_newDownloadDialog_Screen dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void duplicateLinksShowOneRowEachAndTheDialogClosesAfterTheLast() {
        // Each list holds one link twice, so only the first row of each kind may show.
        App_newDownloadDialog_Screen dialog = open(host,
                list("http://h.example/a.jpg", "http://h.example/a.jpg"),
                list("http://h.example/v.mp4", "http://h.example/v.mp4"), list());
        View root = dialog.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.linearimage1).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.linearimage2).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.linearvideo1).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.linearvideo2).getVisibility());

        // Hiding the image row must leave the dialog open, because a video row is still left.
        tap(dialog, R.id.image1);
        assertEquals(View.GONE, root.findViewById(R.id.linearimage1).getVisibility());
        assertTrue(dialog.isAdded());
        tap(dialog, R.id.video1);
        // With the last row downloaded, the dialog has removed itself.
        assertFalse(dialog.isAdded());
        // Two requests, one per tapped row; the duplicate links add none.
        assertEquals(2, shadowOf(host.getSystemService(DownloadManager.class)).getRequestCount());
    }

    @Test
    public void staysOpenWhileAnM3u8RowIsLeft() {
        // The m3u8 row is never tapped, so the dialog must stay open after the only video row is
        // gone.
        App_newDownloadDialog_Screen dialog = open(host, list(), list("http://h.example/v.mp4"),
                list("http://h.example/list.m3u8"));
        tap(dialog, R.id.video1);
        assertTrue(dialog.isAdded());
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.linearvideo1).getVisibility());
    }
}
