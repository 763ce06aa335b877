/*
 * Checks the rename dialog fragment against real files in the recycler screen's base folder. open
 * shows the dialog on the screen's fragment manager, field reads the text box from the shadow
 * dialog, and change presses the positive button. Each attempt is then judged by the latest toast
 * and by which files exist. The shared screen field must be built before open is called.
 */
package com.drasavik.hdvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The rename dialog refuses an unchanged name and a file without extension, and renames otherwise. */
@RunWith(RobolectricTestRunner.class)
public class RenameDialogRulesTest {

    private App_recyclerview_Screen screen;

    /**
     * The looper is idled after show so the fragment transaction has run and getDialog returns the
     * shown dialog.
     */
    private AlertDialog open(File file) {
        App_dialog_rename_Screen dialog = App_dialog_rename_Screen.newInstance(file.getAbsolutePath());
        dialog.setCancelable(false);
        dialog.show(screen.getSupportFragmentManager(), "fragment_alert");
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) dialog.getDialog();
    }

    private static EditText field(AlertDialog dialog) {
        // The dialog's whole content view is cast to EditText, so the test expects the text box to
        // be that view.
        return (EditText) shadowOf(dialog).getView();
    }

    private static void change(AlertDialog dialog) {
        // The looper is idled after the click so work posted by the button handler runs before the
        // caller asserts.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusesUnchangedNameAndNameWithoutExtensionRenamesValidOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen = Robolectric.buildActivity(App_recyclerview_Screen.class).setup().get();
        File folder = new File(screen.mBaseFolderPath());
        File clip = new File(folder, "clip.mp4");
        File notes = new File(folder, "notes");
        assertTrue(clip.createNewFile() && notes.createNewFile());
        String refused = "Sorry we aren't able to rename your file.";

        AlertDialog dialog = open(clip);
        // The field opens with the name minus its extension, so "clip.mp4" shows "clip".
        // Confirming it unchanged must be refused.
        assertEquals("clip", field(dialog).getText().toString());
        change(dialog);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertTrue(clip.exists());

        // Toasts are cleared so the next refusal is read from this attempt and not from the first
        // one.
        ShadowToast.reset();
        // "notes" has no extension, so even the new name "other" is refused and the file stays.
        dialog = open(notes);
        field(dialog).setText("other");
        change(dialog);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertTrue(notes.exists());

        dialog = open(clip);
        field(dialog).setText("holiday");
        change(dialog);
        assertEquals("Renamed Successful.", ShadowToast.getTextOfLatestToast());
        assertFalse(clip.exists());
        // The extension is kept: the new name "holiday" plus ".mp4" gives "holiday.mp4".
        assertTrue(new File(folder, "holiday.mp4").exists());
    }
}
