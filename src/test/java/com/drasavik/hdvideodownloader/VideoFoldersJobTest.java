/*
 * Builds a small file tree under external storage and checks the video folder screen, the
 * per-folder list and the player. Folders with videos show name and count. A folder click starts
 * the list with "title" and "array" extras, and a video click starts the player with "path". The
 * player tests register media info and collect every MediaPlayer created, while the brightness
 * test switches the write-settings app op.
 */
package com.drasavik.hdvideodownloader;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_Screen.App_VideoFolder_Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** Videos grouped by folder; a folder opens its list; a video opens the player. */
@RunWith(RobolectricTestRunner.class)
public class VideoFoldersJobTest {

    @Test
    public void foldersWithCountsOpenTheirVideosAndAVideoOpensThePlayer() throws IOException {
        File root = Environment.getExternalStorageDirectory();
        // Three bytes are enough, since listing is judged by names and not by content.
        File a = write(new File(root, "Movies/a.mp4"));
        File b = write(new File(root, "Movies/b.mkv"));
        write(new File(root, "DCIM/Camera/c.mp4"));
        // Documents holds no video, so it is expected to be absent from the folder list.
        write(new File(root, "Documents/notes.txt"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        App_VideoFolder_Screen screen = Robolectric.buildActivity(App_VideoFolder_Screen.class).setup().get();
        RecyclerView folders = screen.findViewById(R.id.folderlist);
        TestSupport.await(() -> folders.getChildCount() > 0);
        // Each row gives its name and then its count, with Camera first. Movies counts 2, which
        // shows that .mkv counts as video.
        assertEquals(asList("Camera", "1 items", "Movies", "2 items"), texts(folders, R.id.tv_folder, R.id.tv_folder2));

        // Child 1 is the Movies row, given the order asserted above.
        folders.getChildAt(1).findViewById(R.id.rl_main_images).performClick();
        Intent toList = shadowOf(screen).getNextStartedActivity();
        assertEquals(App_PagewMainVideo_List_Screen.class.getName(), toList.getComponent().getClassName());
        assertEquals("Movies", toList.getStringExtra("title"));
        // The paths are compared as sets because their order in the extra is not checked.
        assertEquals(new HashSet<>(asList(a.getAbsolutePath(), b.getAbsolutePath())),
                new HashSet<>(toList.getStringArrayListExtra("array")));

        App_PagewMainVideo_List_Screen list = Robolectric.buildActivity(App_PagewMainVideo_List_Screen.class, toList).setup().get();
        RecyclerView videos = list.findViewById(R.id.videolist);
        TestSupport.await(() -> videos.getChildCount() > 0);
        // The names are read in display order, so names.get(1) is whatever the second row shows.
        // The path check therefore holds for either order.
        List<String> names = texts(videos, R.id.tv_folder);
        assertEquals(new HashSet<>(asList("a.mp4", "b.mkv")), new HashSet<>(names));
        videos.getChildAt(1).findViewById(R.id.rl_main_images).performClick();
        Intent toPlayer = shadowOf(list).getNextStartedActivity();
        assertEquals(App_PageVideoPlayer_Screen.class.getName(), toPlayer.getComponent().getClassName());
        // Both files share a.getParentFile(), so the expected path is that folder plus the second
        // row's name.
        assertEquals(new File(a.getParentFile(), names.get(1)).getAbsolutePath(), toPlayer.getStringExtra("path"));
    }

    @Test
    public void aListedFileWithoutADotShowsNoType() throws IOException {
        File clip = write(new File(Environment.getExternalStorageDirectory(), "Movies/clip"));
        Intent toList = new Intent(RuntimeEnvironment.getApplication(), App_PagewMainVideo_List_Screen.class)
                .putExtra("title", "Movies").putStringArrayListExtra("array", new ArrayList<>(asList(clip.getAbsolutePath())));
        App_PagewMainVideo_List_Screen list = Robolectric.buildActivity(App_PagewMainVideo_List_Screen.class, toList).setup().get();
        RecyclerView videos = list.findViewById(R.id.videolist);
        TestSupport.await(() -> videos.getChildCount() > 0);
        // A name with no dot shows as "clip" with an empty type.
        assertEquals(asList("clip", ""), texts(videos, R.id.tv_folder, R.id.type));
    }

    private static ActivityController<App_PageVideoPlayer_Screen> openPlayer(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), App_PageVideoPlayer_Screen.class).putExtra("path", path);
        return Robolectric.buildActivity(App_PageVideoPlayer_Screen.class, intent).setup();
    }

    @Test
    public void playerPausesWhenLeftAndPlaysAgainOnReturn() throws IOException {
        String path = write(new File(Environment.getExternalStorageDirectory(), "Movies/a.mp4")).getAbsolutePath();
        // MediaInfo(60000, 0) gives the path a 60 s duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        ActivityController<App_PageVideoPlayer_Screen> controller = openPlayer(path);
        // Idling lets the player's posted callbacks run so playback has started before the first
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(players.get(0).isPlaying());
        // pause and resume drive the activity lifecycle. The first player must stop on pause and
        // play again on resume.
        controller.pause();
        assertFalse(players.get(0).isPlaying());
        controller.resume();
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void brightnessBarWritesTheSystemSettingOnlyWhenAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppOpsManager appOps = shadowOf(app.getSystemService(AppOpsManager.class));
        // MODE_ERRORED denies the write-settings check, so moving the bar must leave the
        // brightness as it was.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        // The path need not exist, because only the brightness bar is used.
        SeekBar bar = openPlayer("/none.mp4").get().findViewById(R.id.brightnesseek);
        ContentResolver resolver = app.getContentResolver();
        // The default -1 also covers a brightness that was never set.
        int before = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1);
        bar.setProgress(40);
        assertEquals(before, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));

        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        bar.setProgress(60);
        // Once writing is allowed, progress 60 is stored unchanged as brightness 60.
        assertEquals(60, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    private static File write(File file) throws IOException {
        // The result of mkdirs is ignored because the folder may already exist from an earlier
        // write.
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    /**
     * For each attached row, the listed ids are read in order, so two ids give name then count per
     * row. Rows without a view are not read.
     */
    private static List<String> texts(RecyclerView list, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : ids) {
                texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
            }
        }
        return texts;
    }
}
