/*
 * Builds the files adapter directly over hand-made items and binds rows into view holders created
 * against the files screen's list, so its display rules are checked without listing real files.
 * The first test covers the title cut and the date format, the second that the badges are reset
 * each time one holder is rebound to another file.
 */
package com.drasavik.hdvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.downloader.videodownload.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * The files adapter: long titles cut to 20 characters, short ones lose the extension; dates in s or ms; a row shows
 * the play badge only for a video and the GIF badge only for a GIF.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesAdapterRulesTest {

    /**
     * The default zone is saved at construction so the After method can restore it; the first test
     * forces UTC so the expected dates do not depend on the machine.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private App_recyclerview_Screen openFilesScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(App_recyclerview_Screen.class).setup().get();
    }

    @Test
    public void titleCutAndDateFromSecondsOrMilliseconds() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        App_recyclerview_Screen screen = openFilesScreen();
        String folder = screen.mBaseFolderPath() + File.separator;
        // Row one has 27 characters, so it is cut to its first 20 with no extension; row two is
        // short, so .mp3 is dropped; row three is exactly 20 characters with .mp3 and is still
        // treated as short. The first two dates are the same instant, 1700000000123 ms and
        // 1700000000 s, so both show 2023-11-14 22:13:20; 86400 s is one day after the epoch.
        String[][] rows = {
                // title, last modified, shown title, shown date
                {"holiday_clip_2023_final.mp3", "1700000000123", "holiday_clip_2023_fi", "2023-11-14 22:13:20"},
                {"clip.mp3", "1700000000", "clip", "2023-11-14 22:13:20"},
                {"song_of_twenty_c.mp3", "86400", "song_of_twenty_c", "1970-01-02 00:00:00"},
        };
        ArrayList<App_recylerview_map_adapter_Screen> items = new ArrayList<>();
        for (String[] row : rows) {
            items.add(new App_recylerview_map_adapter_Screen(folder + row[0], row[0], Long.valueOf(row[1])));
        }
        App_recylerview_adapter_Screen adapter = new App_recylerview_adapter_Screen(screen, items);
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);

        for (int i = 0; i < rows.length; i++) {
            // A fresh holder for each row, so each check sees a single bind.
            App_recylerview_adapter_Screen.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            assertEquals(rows[i][2], holder.title.getText().toString());
            assertEquals(rows[i][3], ((TextView) holder.itemView.findViewById(R.id.lastmodifed)).getText().toString());
        }
    }

    @Test
    public void aRecycledRowShowsOnlyTheBadgeOfItsOwnFile() {
        App_recyclerview_Screen screen = openFilesScreen();
        String folder = screen.mBaseFolderPath() + File.separator;
        String[] names = {"clip.mp4", "song.mp3", "cat.gif", "photo.jpg"};
        ArrayList<App_recylerview_map_adapter_Screen> items = new ArrayList<>();
        for (String name : names) {
            items.add(new App_recylerview_map_adapter_Screen(folder + name, name, 1700000000L));
        }
        App_recylerview_adapter_Screen adapter = new App_recylerview_adapter_Screen(screen, items);
        // One holder is reused for all four binds, as a recycled row would be, so a badge left
        // visible by an earlier file would fail the next check.
        App_recylerview_adapter_Screen.ViewHolder holder = adapter.createViewHolder(screen.findViewById(R.id.my_recycler_view), 0);
        // Columns are the play badge then the GIF badge: mp4 gets only play, gif only GIF, mp3 and
        // jpg neither.
        int[][] shown = {{View.VISIBLE, View.GONE}, {View.GONE, View.GONE}, {View.GONE, View.VISIBLE}, {View.GONE, View.GONE}};
        for (int i = 0; i < names.length; i++) {
            adapter.bindViewHolder(holder, i);
            assertEquals(names[i], shown[i][0], holder.imagePlayer.getVisibility());
            assertEquals(names[i], shown[i][1], holder.imagePlayerGif.getVisibility());
        }
    }
}
