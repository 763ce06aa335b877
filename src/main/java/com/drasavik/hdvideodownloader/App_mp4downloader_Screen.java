/*
 * Dialog that takes one link from its arguments, proposes a file name from it and enqueues the
 * download. The Download click first asks for write permission, with downloader as the success
 * callback. The result comes back through onRequestPermissionsResult here, which hands it to that
 * request. downloader builds the name, resolves the folder through mBaseFolderPath and enqueues
 * through App_DownloadUtils. The returned id is added to App_Tabs_Screen.downloadid, which the
 * download tabs read. The preferences supply both the folder and whether a notification is shown.
 */
package com.drasavik.hdvideodownloader;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_Screen.App_Tabs_Screen;
import com.drasavik.hdvideodownloader.App_one_class.App_DownloadUtils;
import com.drasavik.hdvideodownloader.App_one_class.App_PermissionRequest;
import com.drasavik.hdvideodownloader.App_one_class.App_LinkUtils;
import com.drasavik.hdvideodownloader.App_one_class.App_Utils;

import java.io.File;

/**
 * Dialog that downloads one link (argument "webadress") through DownloadManager into the download
 * folder, under the name typed in its field.
 */
public class App_mp4downloader_Screen extends DialogFragment {

    /**
     * The framework recreates fragments through a public no-argument constructor, so data travels
     * in the arguments bundle instead.
     */
    public App_mp4downloader_Screen() {
    }

    EditText editfilename;
    Button download, cancel;
    String webadress;
    SharedPreferences preferences;
    /**
     * Matched in onRequestPermissionsResult so only this dialog's request is acted on.
     */
    final int REQUEST_WRITE_STORAGE = 123;
    App_PermissionRequest mPermission;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        try {
            // The title can only be removed before the dialog gets its content. Any exception is
            // ignored and the dialog is returned as it is.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
        }
        // A touch outside does not close it; only Cancel, a successful enqueue or back dismisses
        // it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_mp4downloader_dialog, container, false);

        editfilename = view.findViewById(R.id.editfilename);
        download = view.findViewById(R.id.btnmp4download);
        cancel = view.findViewById(R.id.btnmp4cancel);

        // The same preferences file holds the download folder and the notification flag.
        preferences = getActivity().getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);

        // Starts empty so a missing argument reaches the isEmpty check in downloader instead of a
        // null.
        webadress = "";
        if (getArguments() != null && getArguments().getString("webadress") != null) {
            webadress = getArguments().getString("webadress");
        }
        // The proposed name comes from the link, and the user may edit it before downloading.
        editfilename.setText(App_LinkUtils.getUrlFileName(webadress));

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable mSuccessCallback = new Runnable() {
                    @Override
                    public void run() {
                        downloader();
                    }
                };
                // A new request is built on each click, so onRequestPermissionsResult always acts
                // on the latest one.
                mPermission = new App_PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, mSuccessCallback, REQUEST_WRITE_STORAGE);
                // The request goes through the host activity, so this fragment receives the result
                // only if that activity passes it on.
                mPermission.requestPermissions(getActivity());
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        return view;
    }

    /**
     * Enqueues webadress as folder/name, adding the link's extension when the name has none; an
     * empty name gets a generated one.
     */
    public void downloader() {
        // Checked here, after the permission grant, because the click itself does not look at the
        // link.
        if (webadress.isEmpty()) {
            Toast.makeText(getActivity(), "There is no link to download.", Toast.LENGTH_SHORT).show();
            return;
        }
        String name = editfilename.getText().toString().trim();
        if (name.isEmpty()) {
            // An empty field still yields a usable file name.
            name = App_Utils.generateFileName();
        }
        // Any dot counts as an extension, so "my.video" is kept as typed. "clip" gets the link's
        // extension appended exactly as returned, with no dot added here.
        if (!name.contains(".")) {
            name = name + App_LinkUtils.getFileExtension(webadress);
        }
        try {
            // The target is folder + separator + name, and the notification flag defaults to true
            // when it has not been stored.
            Long id = App_DownloadUtils.enqueueDownload(getActivity(), webadress, mBaseFolderPath() + File.separator + name,
                    preferences.getBoolean(getResources().getString(R.string.pref_notificationdownloader), true));
            // Recording the id lets the Completed tab list this download once it succeeds.
            App_Tabs_Screen.downloadid.add(id);
            Toast.makeText(getActivity(), "Download started ...", Toast.LENGTH_LONG).show();
            dismiss();
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Failed. Please try again or try Other link.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The stored download folder, as App_newDownloadDialog_Screen finds it: when none is stored
     * ("DEFAULT") the app folder under external storage, which is then stored.
     */
    public String mBaseFolderPath() {
        String path = preferences.getString(getResources().getString(R.string.pref_dir), "DEFAULT");
        // "DEFAULT" marks a path never stored. The computed path is saved on first use, so later
        // calls and App_newDownloadDialog_Screen reuse it.
        if (path.equals("DEFAULT")) {
            path = Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.foldername);
            preferences.edit().putString(getResources().getString(R.string.pref_dir), path).apply();
        }
        if (!new File(path).exists()) {
            // mkdir creates only the last folder of the path.
            new File(path).mkdir();
        }
        return path;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_WRITE_STORAGE && mPermission != null) {
            // Only the first result is read, matching the single permission requested.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                mPermission.onPermissionsGranted(getActivity());
            } else {
                mPermission.onPermissionDenied(getActivity());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            try {
                // Done in onStart, once the window exists: the dialog is widened to full width
                // while its height wraps the content.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } catch (Exception e) {
            }
        }
    }
}
