/*
 * Runs three independent checks: the saved-items database, App_DownloadUtils.startDownload against
 * a local TestSupport server, and App_HttpUtils.sendHttpRequest with a post. The database test
 * inserts two rows, finds one through SearchAllData, updates its caption by id, then deletes it by
 * a full storage path whose last segment equals the stored file name. The download test fetches
 * one body into a new file and over an existing shorter file, and waits until both have the body's
 * length.
 */
package com.drasavik.hdvideodownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Environment;

import com.drasavik.hdvideodownloader.App_databases.App_UserDatabaseHelper;
import com.drasavik.hdvideodownloader.App_one_class.App_HttpUtils;
import com.drasavik.hdvideodownloader.App_one_class.App_DownloadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

/** The saved-items database, App_DownloadUtils.startDownload and App_HttpUtils's post. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseAndFetchJobTest {

    @Test
    public void databaseInsertsFindsUpdatesAndDeletesByFileName() {
        App_UserDatabaseHelper db = new App_UserDatabaseHelper(RuntimeEnvironment.getApplication());
        assertTrue(db.insertData("m1", "p1", "ann", "Ann A", "clip.mp4", "Paris", "first", "pic1"));
        assertTrue(db.insertData("m2", "p2", "bob", "Bob B", "other.mp4", "Rome", "second", "pic2"));

        // column asserts that SearchAllData("p1") finds exactly one row before reading its id.
        String id = column(db.SearchAllData("p1"), App_UserDatabaseHelper.ID);
        db.updateData(id, "m1", "p1", "ann", "Ann A", "clip.mp4", "Paris", "edited", "pic1");
        assertEquals("edited", column(db.SearchAllData("p1"), App_UserDatabaseHelper.CAPTION));

        // The row stores only "clip.mp4", yet the full path is expected to delete exactly one row,
        // so deletion goes by file name.
        assertEquals(1, (int) db.deleteData("/storage/emulated/0/VideoDownloader/clip.mp4"));
        assertEquals(0, db.SearchAllData("p1").getCount());
        // Only the second row may remain after the delete.
        assertEquals("other.mp4", column(db.getAllData(), App_UserDatabaseHelper.FILEPATH));
    }

    @Test
    public void startDownloadWritesTheFetchedBytesToTheFileReplacingAnOldOne() throws Exception {
        byte[] body = "0123456789abcdef".getBytes("UTF-8");
        File target = new File(Environment.getExternalStorageDirectory(), "fetched.bin");
        File old = new File(Environment.getExternalStorageDirectory(), "again.bin");
        // The old content is 3 bytes against a 16-byte body, so a file that appended instead of
        // replacing would end at 19 bytes and fail.
        java.nio.file.Files.write(old.toPath(), "old".getBytes("UTF-8"));
        try (TestSupport server = new TestSupport(Collections.singletonMap("/file.bin", body))) {
            App_DownloadUtils.startDownload(server.url("/file.bin"), target.getAbsolutePath());
            App_DownloadUtils.startDownload(server.url("/file.bin"), old.getAbsolutePath());
            // Polled because the downloads may finish after startDownload returns; the server
            // stays open until both lengths match.
            TestSupport.await(() -> target.length() == body.length && old.length() == body.length);
        }
        assertArrayEquals(body, java.nio.file.Files.readAllBytes(target.toPath()));
        assertArrayEquals(body, java.nio.file.Files.readAllBytes(old.toPath()));
    }

    @Test
    public void postReturnsTheAnswer() throws Exception {
        try (TestSupport server = new TestSupport(Collections.singletonMap("/api", "{\"ok\":1}".getBytes("UTF-8")))) {
            // Sends "keyid=7" as a post to the stub path and expects the stored answer back as a
            // string.
            assertEquals("{\"ok\":1}", App_HttpUtils.sendHttpRequest(server.url("/api"), "post", "keyid=7"));
        }
    }

    /** The column of the cursor's only row. */
    private static String column(Cursor cursor, String name) {
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }
}
