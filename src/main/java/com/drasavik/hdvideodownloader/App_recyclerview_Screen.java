/*
 * Shows the media files of one storage folder in a list, newest first, and lets the user search
 * it, pick a new base folder or move a file. The base folder path comes from SharedPreferences,
 * falling back to a default folder on external storage that is then saved. Storage permission is
 * requested in onCreate, and once it is granted the success action shows the path and loads the
 * list. A grant that arrives through onRequestPermissionsResult restarts the activity so that
 * onCreate runs again. loadMedia refills jData, which holds the full list, and search builds a
 * filtered copy from it without changing jData.
 */
package com.drasavik.hdvideodownloader;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_one_class.App_PermissionRequest;
import com.drasavik.hdvideodownloader.App_one_class.App_Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;
import net.rdrei.android.dirchooser.DirectoryChooserConfig;

public class App_recyclerview_Screen extends AppCompatActivity implements SearchView.OnQueryTextListener, App_dialog_rename_Screen.OnCompleteListener {

    private RecyclerView mRecyclerView;
    /**
     * Full, unfiltered list of found media; loadMedia clears and refills it, and onQueryTextChange
     * only reads it, so clearing the search brings every entry back.
     */
    public ArrayList<App_recylerview_map_adapter_Screen> jData=new ArrayList<>();
    Button dir;
    App_PermissionRequest mPermission;
    final int CODE_REQUEST_PERMISSION_STORAGE=123;
    public String folderName="";
    final int REQUEST_DIRECTORY = 8729;
    /**
     * Static path of the file to move; onActivityResult refuses the move with a message when it is
     * empty.
     */
    public static String filepath = "";
    SharedPreferences preferences;
    /**
     * Request code for the folder chooser used by the move flow, kept apart from
     * REQUEST_DIRECTORY, which changes the base folder.
     */
    static int ACTIVITY_CODE_REQUEST_PATH = 34;

    /**
     * Opens the folder chooser with the app's folder name suggested for a new directory; read-only
     * folders may be chosen and the suggested name may be edited. The chosen path comes back to
     * onActivityResult under REQUEST_DIRECTORY.
     */
    public void dirPicker() {
        Intent intent = new Intent(App_recyclerview_Screen.this, DirectoryChooserActivity.class);
        final DirectoryChooserConfig config = DirectoryChooserConfig.builder()
                .newDirectoryName(getResources().getString(R.string.foldername))
                .allowReadOnlyDirectory(true)
                .allowNewDirectoryNameModification(true)
                .build();
        intent.putExtra(DirectoryChooserActivity.EXTRA_CONFIG, config);
        startActivityForResult(intent, REQUEST_DIRECTORY);
    }
    /**
     * Adds to first every non-directory file in the base folder that App_Utils treats as video,
     * image, audio or GIF, sorts the list, and sets a new adapter over that same list. If
     * listFiles returns null, for example when the path is not a readable directory, nothing is
     * added and the RecyclerView keeps its old adapter. Callers must clear first beforehand, or
     * each file is added again.
     */
    public void loadFiles(ArrayList<App_recylerview_map_adapter_Screen> first, RecyclerView recyclerView) {
        File directory = new File(mBaseFolderPath());
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                // Directories are skipped even when their name ends with a media extension.
                if (!file.isDirectory() && (App_Utils.isVideoFile(file.getAbsolutePath()) || App_Utils.isImageFile(file.getAbsolutePath())
                        || App_Utils.isAudioFile(file.getAbsolutePath()) || App_Utils.isGifFile(file.getAbsolutePath()))) {
                    first.add(new App_recylerview_map_adapter_Screen(file.getAbsolutePath(), file.getName(), file.lastModified()));
                }
            }

            // newest files first
            Collections.sort(first, new Comparator<App_recylerview_map_adapter_Screen>() {
                @Override
                public int compare(App_recylerview_map_adapter_Screen f1, App_recylerview_map_adapter_Screen f2) {
                    // Descending by last-modified time: with f1 at 100 and f2 at 200, 200 compared
                    // to 100 is positive, so f1 sorts after f2.
                    return f2.getLastModifed().compareTo(f1.getLastModifed());
                }
            });
            App_recylerview_adapter_Screen adapter = new App_recylerview_adapter_Screen(this, first);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
    }
    /**
     * Callback from the rename dialog; reloading the folder shows the file under its new name.
     */
    public void renameFromDialog() {
        loadMedia();
    }
    public void loadMedia() {
        // Clearing first keeps loadFiles from appending a second copy of each file.
        jData.clear();
        loadFiles(jData, mRecyclerView);
    }
    /**
     * Returns the saved base folder, or builds and saves the default one. "DEFAULT" marks that no
     * folder is stored yet, so after the first call saves the default path, later calls take the
     * first branch. mkdir creates only the last path element, so a missing parent leaves the
     * folder uncreated, and the path is returned either way.
     */
    public String mBaseFolderPath() {
        String folderPath;
        if (!preferences.getString(getResources().getString(R.string.pref_dir), "DEFAULT").equals("DEFAULT")) {
            folderPath = preferences.getString(getResources().getString(R.string.pref_dir), "DEFAULT");
            if (!new File(folderPath).exists()) {
                new File(folderPath).mkdir();
            }
        } else {
            folderPath = Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.foldername);
            if (!new File(folderPath).exists()) {
                new File(folderPath).mkdir();
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(getResources().getString(R.string.pref_dir), folderPath);
            editor.apply();
        }
        return folderPath;

    }
    /**
     * Handles two chooser results: moving filepath into a chosen folder, and setting a new base
     * folder.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITY_CODE_REQUEST_PATH) {
            // A cancelled chooser gives null data, and an empty filepath leaves nothing to move;
            // both cases reach the message below.
            if (!filepath.isEmpty() && data != null) {
                File oldfile = new File(filepath);
                File folder = new File(data.getStringExtra(DirectoryChooserActivity.RESULT_SELECTED_DIR));
                App_Utils.moveFile(oldfile, folder, true);
                // The list is reloaded after the move so it shows the base folder's new contents;
                // the old path is then dropped from the media store and the target folder is
                // scanned.
                loadMedia();
                Toast.makeText(App_recyclerview_Screen.this, "Moved Successful.", Toast.LENGTH_SHORT).show();
                App_Utils.removeFromMediaStore(oldfile, App_recyclerview_Screen.this);
                App_Utils.scanMediaFile(folder, App_recyclerview_Screen.this);
            } else {
                Toast.makeText(getApplicationContext(), "Sorry we can't move file. try Other file!", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == REQUEST_DIRECTORY ) {
            if (data != null) {
                // Same preferences file and key that preferences uses, so mBaseFolderPath in the
                // reload below returns the chosen folder.
                SharedPreferences sharedPref = getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString(getResources().getString(R.string.pref_dir), data.getStringExtra(DirectoryChooserActivity.RESULT_SELECTED_DIR));
                editor.apply();
                dir.setText(data.getStringExtra(DirectoryChooserActivity.RESULT_SELECTED_DIR));
                loadMedia();
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen_recyclerview);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.mn_files));
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // Button that shows the current base folder path; tapping it asks for storage permission
        // and then opens the folder chooser.
        dir=findViewById(R.id.btndir);
        dir.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {
                        Runnable executeDir = new Runnable() {
                            @Override
                            public void run() {

                                dirPicker();

                            }
                        };
                        // The chooser opens only after storage permission is granted;
                        // App_PermissionRequest runs executeDir on success.
                        App_recyclerview_Screen.this.mPermission = new App_PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, executeDir, CODE_REQUEST_PERMISSION_STORAGE);
                        App_recyclerview_Screen.this.mPermission.requestPermissions(App_recyclerview_Screen.this);
                    }
                });
        // preferences must be set before the permission success action runs, because
        // mBaseFolderPath reads it.
        preferences=getSharedPreferences(getResources().getString(R.string.pref_appname),Context.MODE_PRIVATE);
        folderName=getResources().getString(R.string.foldername);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView = findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // On grant, the success action displays the base folder and loads the list; the pending
        // request is kept in mPermission so that a denial can be reported through it.
        String[] permissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Runnable successAction = new Runnable() {
            @Override
            public void run() {
                dir.setText(App_recyclerview_Screen.this.mBaseFolderPath());
                loadMedia();
            }
        };
        mPermission=  new App_PermissionRequest(permissionList, successAction, CODE_REQUEST_PERMISSION_STORAGE);
        mPermission.requestPermissions(this);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_recycler, menu);
        // The search view filters as its text changes, which onQueryTextChange handles.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        switch (id){
            // The action bar's up arrow just closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView's default handling, since filtering
        // already happens on each change.
        return false;
    }
    @Override
    public boolean onQueryTextChange(String newText) {
        // Case-insensitive substring match on titles: "Clip" matches "my_clip.mp4". An empty query
        // matches every title, so the full list comes back. A fresh adapter is built on each
        // change.
        final ArrayList<App_recylerview_map_adapter_Screen> filteredList = new ArrayList<>();
        for (int j = 0; j < jData.size(); j++) {

            final String text = jData.get(j).getTitle().toLowerCase();
            if (text.contains(newText.toLowerCase())) {

                filteredList.add(jData.get(j));
            }
        }
        App_recylerview_adapter_Screen adapter = new App_recylerview_adapter_Screen(this,filteredList);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Also receives the result of the chooser button's request, which replaces mPermission
            // with its own request object.
            case CODE_REQUEST_PERMISSION_STORAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            /*
             * Action To Perform if permission is granted
             */

                    Handler handler = new Handler();
                    // After 500 ms the activity restarts with the same intent, so onCreate runs
                    // again with the permission in place.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            startActivity(getIntent());
                        }
                    }, 500);
                } else {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The denial is reported by whichever request object was created last,
                            // after the same 500 ms delay.
                            mPermission.onPermissionDenied(App_recyclerview_Screen.this);
                        }
                    }, 500);


                }
            }
        }
    }

    @Override
    public void onResume() {
        // Nothing reloads here; in this class the list refreshes only through the permission
        // success action, chooser results, rename callbacks or a restart.
        super.onResume();

    }

}
