/*
 * Fills the app's download folder with files of known modification times, opens the files screen
 * and drives it through its UI: the list order, the search box, the long-press and button row
 * menus, the rename dialog, the directory chooser and delete. Each check reads titles back from
 * the laid-out rows after idling the main looper, so the list is asserted as shown on screen
 * rather than as held by the adapter. Setup runs before every test and rewrites the same four
 * files.
 */
package com.drasavik.hdvideodownloader;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.videodownload.R;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The download folder's media files, newest first, with search and the row menu. */
@RunWith(RobolectricTestRunner.class)
public class FilesJobTest {
    /**
     * The folder named by the foldername string under external storage, which the files screen
     * lists.
     */
    private File folder;
    private App_recyclerview_Screen screen;

    @Before
    public void openWithFilesInTheDownloadFolder() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.foldername));
        folder.mkdirs();
        // Minutes 1 to 4 give strictly rising times, so the newest-first order is known; notes.txt
        // is the newest but is not a media file and is expected never to be listed.
        write("old clip.mp4", 1);
        write("song.mp3", 2);
        write("funny cat.gif", 3);
        write("notes.txt", 4);
        screen = Robolectric.buildActivity(App_recyclerview_Screen.class).setup().get();
        // Lets the screen's posted loading finish before any test reads the rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsNewestFirstSearchesByTitleAndLongPressOpensAGif() {
        // Newest first by the times set in setup, shown without extensions.
        assertEquals(asList("funny cat", "song", "old clip"), titles());

        // The search action is found in the window's view tree and clicked to expand it, then its
        // SearchView gets the query; upper-case CAT still matches funny cat, so matching ignores
        // case.
        find(screen.getWindow().getDecorView(), ActionMenuItemView.class,
                v -> v.getItemData().getItemId() == R.id.action_search).performClick();
        find(screen.getWindow().getDecorView(), SearchView.class, v -> true).setQuery("CAT", false);
        assertEquals(asList("funny cat"), titles());

        // Long-press opens the row menu; play on a GIF starts gifanimate_Act with the file's
        // absolute path in the gif extra.
        row(0).findViewById(R.id.card_view).performLongClick();
        choose(R.id.menu_play);
        Intent gif = shadowOf(screen).getNextStartedActivity();
        assertEquals(gifanimate_Act.class.getName(), gif.getComponent().getClassName());
        assertEquals(new File(folder, "funny cat.gif").getAbsolutePath(), gif.getStringExtra("gif"));
    }

    @Test
    public void rowMenuRenamesMovesAndDeletes() {
        // Row 2 is old clip; the rename dialog's view is an EditText whose text becomes the new
        // name, and the .mp4 extension is kept.
        row(2).findViewById(R.id.menu).performClick();
        choose(R.id.menu_rename);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("holiday");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(folder, "holiday.mp4").exists());
        // holiday keeps old clip's place at the bottom of the list.
        assertEquals(asList("funny cat", "song", "holiday"), titles());

        row(1).findViewById(R.id.menu).performClick();
        choose(R.id.menu_movefile);
        // Move opens the directory chooser for a result; the result delivered below names the
        // Music folder, and the screen moves song.mp3 there.
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(DirectoryChooserActivity.class.getName(), chooser.intent.getComponent().getClassName());
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        shadowOf(screen).receiveResult(chooser.intent, DirectoryChooserActivity.RESULT_CODE_DIR_SELECTED,
                new Intent().putExtra(DirectoryChooserActivity.RESULT_SELECTED_DIR, music.getAbsolutePath()));
        assertTrue(new File(music, "song.mp3").exists());
        assertFalse(new File(folder, "song.mp3").exists());
        assertEquals(asList("funny cat", "holiday"), titles());

        // Row 0 is funny cat; delete removes the file and its row with no confirmation dialog in
        // between.
        row(0).findViewById(R.id.menu).performClick();
        choose(R.id.menu_delete);
        assertFalse(new File(folder, "funny cat.gif").exists());
        assertEquals(asList("holiday"), titles());
    }

    @Test
    public void deletingFromEitherMenuRebindsOnlyTheRowsAfterIt() {
        // Records each onItemRangeChanged as start+count, to see which rows the adapter rebinds
        // after a removal.
        List<String> changed = new ArrayList<>();
        ((RecyclerView) screen.findViewById(R.id.my_recycler_view)).getAdapter().registerAdapterDataObserver(
                new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeChanged(int start, int count) {
                        changed.add(start + "+" + count);
                    }
                });
        // Deleting row 1, song, from the menu button rebinds from position 1 for one row, old
        // clip, which moved up; deleting row 0 by long press then rebinds position 0 for one row.
        row(1).findViewById(R.id.menu).performClick();
        choose(R.id.menu_delete);
        row(0).findViewById(R.id.card_view).performLongClick();
        choose(R.id.menu_delete);
        assertEquals(asList("1+1", "0+1"), changed);
        assertEquals(asList("old clip"), titles());
    }

    /**
     * Each file holds three bytes and is dated minute minutes after a fixed base of
     * 1_600_000_000_000 ms, so a higher minute means a newer file.
     */
    private void write(String name, int minute) throws IOException {
        File file = new File(folder, name);
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
        file.setLastModified(1_600_000_000_000L + minute * 60_000L);
    }

    private View row(int position) {
        return ((RecyclerView) screen.findViewById(R.id.my_recycler_view)).getChildAt(position);
    }

    private List<String> titles() {
        // Idles first so pending adapter updates and layout are applied before the children are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** Clicks the item of the row's popup menu that is showing. */
    private void choose(int itemId) {
        shadowOf(Looper.getMainLooper()).idle();
        // The popup menu's content is a ListView of MenuItem entries; the entry with the wanted id
        // is clicked by its position, and the trailing idle lets the click's work run.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search from view through its children, returning the first view of the type that
     * passes the test, or null when none does.
     */
    private static <T> T find(View view, Class<T> type, Predicate<T> test) {
        if (type.isInstance(view) && test.test(type.cast(view))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
