/*
 * Dialog that renames one file on disk. The file path arrives through the fragment arguments, and
 * the name without its extension is put in an edit field. The Change button renames the file,
 * keeping the old extension. After a successful rename it updates the media store entries and
 * calls renameFromDialog on the host activity, which onAttach requires to implement
 * OnCompleteListener.
 */
package com.drasavik.hdvideodownloader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.drasavik.hdvideodownloader.App_one_class.App_Utils;

import java.io.File;
import java.util.regex.Pattern;

public class App_dialog_rename_Screen extends DialogFragment {


    public App_dialog_rename_Screen() {

    }

    /**
     * The path travels in the arguments bundle so the system can recreate the fragment through its
     * no-argument constructor; onCreateDialog reads it back.
     */
    public static App_dialog_rename_Screen newInstance(String filepath) {
        App_dialog_rename_Screen newFragment = new App_dialog_rename_Screen();
        Bundle args = new Bundle();
        args.putString("filepath", filepath);
        newFragment.setArguments(args);
        return newFragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // A host that does not implement OnCompleteListener gets a ClassCastException naming it;
        // any other failure is ignored, leaving mListener null.
        if (activity instanceof Activity) {
            Activity a = (Activity) activity;
            try {
                mListener = (OnCompleteListener) a;
            } catch (ClassCastException e) {
                throw new ClassCastException(
                        a.toString() + " must implement OnCompleteListener");
            } catch (Exception e) {

            }
        }
    }

    String extension = "", filepath = "", name = "", fileName = "";
    public OnCompleteListener mListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final EditText mEdit = new EditText(getActivity());
        mEdit.setTextColor(Color.BLACK);
        mEdit.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        filepath = getArguments().getString("filepath");
        // Takes the text after the last slash, so a path ending in /Video/clip.v1.mp4 gives
        // clip.v1.mp4.
        fileName = App_Utils.findFirstGroup(filepath, "([^/]+$)");

        try {
            // Splits at the last dot: clip.v1.mp4 gives name clip.v1 and extension mp4. With no
            // dot, lastIndexOf returns -1, so the name substring throws and the catch sets the
            // extension to a sentinel.
            extension = fileName.substring(fileName.lastIndexOf(".") + 1);
            name = fileName.substring(0, fileName.lastIndexOf("."));
        } catch (Exception e) {
            extension = "emptyorerror";
            name = "";
        }
        mEdit.setText(name);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(Html.fromHtml("<font color='#000000'>Change Name :</font>"));

        builder.setView(mEdit);
        builder.setPositiveButton("Change", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Refuses the rename when the name could not be split or the text was left
                // unchanged.
                if (extension.equals("emptyorerror") || name.equals(mEdit.getText().toString())) {
                    Toast.makeText(getActivity(), "Sorry we aren't able to rename your file.", Toast.LENGTH_LONG).show();
                } else {


                    try {
                        // the file name is literal text, not a regular expression
                        String wihoutFilename = filepath.replaceAll(Pattern.quote(fileName), "");
                        // For /sdcard/Video/clip.mp4 renamed to trip, removing the file name
                        // leaves /sdcard/Video/, and the result is /sdcard/Video/trip.mp4.
                        String finalurl = wihoutFilename + mEdit.getText().toString() + "." + extension;


                        final File from = new File(filepath);
                        final File to = new File(finalurl);
                        // renameTo reports failure by returning false, which gets the same message
                        // as an exception.
                        if (from.renameTo(to)) {
                            // The old path's media store entry is removed and the new file
                            // scanned, both before the host's renameFromDialog is called.
                            App_Utils.removeFromMediaStore(from, getActivity());
                            App_Utils.scanMediaFile(to, getActivity());
                            mListener.renameFromDialog();
                            Toast.makeText(getActivity(), "Renamed Successful.", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "There is App_one problem to rename your file. please try again!", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "There is App_one problem to rename your file. please try again!", Toast.LENGTH_LONG).show();

                    }

                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                // cancel
            }
        });


        return builder.create();
    }

    /**
     * Hosts must implement this interface. An Activity already has a public
     * onCreateOptionsMenu(Menu) returning boolean, so only renameFromDialog needs adding.
     */
    interface OnCompleteListener {
        boolean onCreateOptionsMenu(Menu menu);

        void renameFromDialog();
    }

}
