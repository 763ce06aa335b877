/*
 * Finds video files on external storage and lists the folders that contain them. onCreate asks for
 * read permission through App_PermissionRequest, with loadVideos as the callback to run once it is
 * granted. The activity's permission result is handed back to that request, or a message is shown
 * when it is denied. loadVideos walks the storage tree on a new thread with scanDir, gathers and
 * sorts the distinct folder names, and posts the adapter setup to the main thread. The videos list
 * and the folder names go to App_PagerVideoFolder_Screen together.
 */
package com.drasavik.hdvideodownloader.App_Screen;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_PagerVideoFolder_Screen;
import com.drasavik.hdvideodownloader.App_one_class.App_PermissionRequest;
import com.drasavik.hdvideodownloader.App_one_class.App_Utils;
import com.drasavik.hdvideodownloader.Files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the folders of external storage that hold video files; a tap on a folder opens its videos
 * (App_PagerVideoFolder_Screen does that).
 */
public class App_VideoFolder_Screen extends AppCompatActivity {

    /**
     * Matched in onRequestPermissionsResult to tell this request's answer apart from any other.
     */
    public static final int REQUEST_STORAGE = 71;

    RecyclerView folderlist;
    TextView nodata;
    App_PermissionRequest mPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_video_folder);

        folderlist = findViewById(R.id.folderlist);
        nodata = findViewById(R.id.nodata);
        folderlist.setLayoutManager(new LinearLayoutManager(this));

        Runnable scan = new Runnable() {
            @Override
            public void run() {
                loadVideos();
            }
        };
        // loadVideos is never called directly; it runs only as this request's success callback.
        mPermission = new App_PermissionRequest(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, scan, REQUEST_STORAGE);
        mPermission.requestPermissions(this);
    }

    /**
     * Walks external storage on a background thread and shows the result on the main thread.
     */
    private void loadVideos() {
        // The message shows while the scan runs and stays until the result replaces or hides it.
        nodata.setText("Searching videos...");
        nodata.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Files> videos = new ArrayList<>();
                // Recurses from the storage root, which can take long on a full device; that is
                // why this runs off the main thread.
                scanDir(Environment.getExternalStorageDirectory(), videos);

                // The adapter matches files to a folder by the folder's bare name, so the list holds
                // each name once.
                final ArrayList<String> folders = new ArrayList<>();
                for (Files f : videos) {
                    // For /a/Movies/x.mp4 and /b/Movies/y.mp4, "Movies" is added once and both
                    // files fall under it. getParentFile cannot be null here because scanDir only
                    // adds files that have a parent.
                    String name = f.getFile().getParentFile().getName();
                    if (!folders.contains(name)) {
                        folders.add(name);
                    }
                }
                // Case-insensitive order gives "apps, Camera, movies" rather than placing every
                // capitalised name first.
                Collections.sort(folders, String.CASE_INSENSITIVE_ORDER);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The scan can finish after the user has left. This check keeps the
                        // adapter from being set on a finishing or destroyed activity.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        folderlist.setAdapter(new App_PagerVideoFolder_Screen(App_VideoFolder_Screen.this, videos, folders, 1));
                        if (folders.isEmpty()) {
                            nodata.setText("No videos found");
                            nodata.setVisibility(View.VISIBLE);
                        } else {
                            nodata.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Adds every video file under dir; hidden folders (name starting with ".") and linked folders
     * (which could loop) are skipped.
     */
    private void scanDir(File dir, List<Files> out) {
        if (dir == null) {
            return;
        }
        // listFiles gives null when dir cannot be listed, for example when it is unreadable; that
        // branch alone is then dropped.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A folder such as ".thumbnails" is not entered. Linked folders are skipped so a
                // link back to an ancestor cannot recurse forever.
                if (!child.getName().startsWith(".") && !isLink(dir, child)) {
                    scanDir(child, out);
                }
            } else if (child.getParentFile() != null && App_Utils.isVideoFile(child.getAbsolutePath())) {
                out.add(new Files(child));
            }
        }
    }

    /**
     * A folder whose real path is not its parent's real path plus its name is a link.
     */
    private boolean isLink(File parent, File child) {
        try {
            // A child at /storage/x/link that resolves to /data/y differs from
            // canonical(/storage/x) plus "link", so it counts as a link.
            return !child.getCanonicalFile().equals(new File(parent.getCanonicalFile(), child.getName()));
        } catch (IOException e) {
            // When a real path cannot be resolved, the folder is treated as a link and is not
            // entered.
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE) {
            // Only the first result is read, matching the single permission requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The request object then runs its success callback, which is loadVideos.
                mPermission.onPermissionsGranted(this);
            } else {
                mPermission.onPermissionDenied(this);
                nodata.setText("Storage permission is needed to list your videos");
                nodata.setVisibility(View.VISIBLE);
            }
        }
    }
}
