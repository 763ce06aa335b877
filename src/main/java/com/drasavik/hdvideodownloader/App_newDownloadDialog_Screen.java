/*
 * Shows a dialog that takes image, video and m3u8 playlist links and an optional text from its
 * arguments, removes duplicate links, and gives each link its own row: up to four images, three
 * videos and three playlists. Image and video rows hand their link to the system download queue
 * through downloader, which saves into the folder chosen by mBaseFolderPath. Playlist rows run an
 * M3u8DownloadTask that reads the playlist, downloads every segment and appends it to one .mp4
 * file while a progress bar follows it. Every download or watch click first passes through
 * App_PermissionRequest for write storage, and onRequestPermissionsResult runs the callback stored
 * for the last click.
 */
package com.drasavik.hdvideodownloader;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_Screen.App_Tabs_Screen;
import com.drasavik.hdvideodownloader.App_one_class.App_DownloadUtils;
import com.drasavik.hdvideodownloader.App_one_class.App_PermissionRequest;
import com.drasavik.hdvideodownloader.App_one_class.App_LinkUtils;
import com.drasavik.hdvideodownloader.App_one_class.App_Utils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;

public class App_newDownloadDialog_Screen extends DialogFragment {

   /**
    * Fragments need a public no-argument constructor so the framework can recreate them, so every
    * input arrives through getArguments, read in onCreateView.
    */
   public App_newDownloadDialog_Screen(){
   }

    /**
     * Image rows one to four: the edit text holds the file name, the image button queues the
     * download, and the layout is the whole row, hidden once its link is queued.
     */
    public EditText editimage1,editimage2,editimage3,editimage4;
    ImageButton image1,image2,image3,image4;
    public LinearLayout linearimage1,linearimage2,linearimage3,linearimage4;

    /**
     * Video rows one to three follow the image rows, with a watch button that plays the link
     * without saving it.
     */
    public EditText editvideo1,editvideo2,editvideo3;
    ImageButton video1,video2,video3;
    public LinearLayout linearvideo1,linearvideo2,linearvideo3;

    Button watch1,watch2,watch3;
    Button view1,view2,view3,view4;

    /**
     * Each playlist row has three states: btnleaner holds the start button, progressleaner the
     * progress bar and stop button, and finalleaner the open, share and delete buttons made
     * visible after a successful download; linearm3u8 is the whole row.
     */
    Button m3u81,m3u82,m3u83;
    LinearLayout linearm3u81,linearm3u82,linearm3u83;
    LinearLayout btnleanerm3u81,btnleanerm3u82,btnleanerm3u83;
    LinearLayout progressleanerm3u81,progressleanerm3u82,progressleanerm3u83;
    LinearLayout finalleanerm3u81,finalleanerm3u82,finalleanerm3u83;

    Button openm3u81,openm3u82,openm3u83;
    Button sharem3u81,sharem3u82,sharem3u83;
    Button deletem3u81,deletem3u82,deletem3u83;

    ProgressBar progressbar1,progressbar2,progressbar3;
    TextView txtprogress1,txtprogress2,txtprogress3;
    Button m3u8stop1,m3u8stop2,m3u8stop3;
    /**
     * Target file of each playlist row, set when that row's download starts and read later by its
     * stop, open, share and delete buttons.
     */
    String pathm3u81,pathm3u82,pathm3u83;

    public TextView textview;
    Button copytext;

    Button cancel;

    /**
     * Assigned near the end of onCreateView from the activity's private preferences; downloader
     * and mBaseFolderPath both read it.
     */
    SharedPreferences preferences;
    /**
     * Request code given to every App_PermissionRequest and matched again in
     * onRequestPermissionsResult.
     */
    final int REQUEST_WRITE_STORAGE = 123;
    /**
     * Holds only the most recent permission request; each click replaces it, so a permission
     * result runs the callback of the last button clicked.
     */
    App_PermissionRequest mPermission;
    /**
     * Number of image and video links still to be queued; when it reaches zero and no playlist
     * rows exist, downloader closes the dialog.
     */
    int item;
    /**
     * Running playlist task for each row; null before the row starts and again after its stop
     * button is used.
     */
    AsyncTask asyncm3u81 = null;
    AsyncTask asyncm3u82 = null;
    AsyncTask asyncm3u83 = null;
    /**
     * Buffer holding the bytes of one playlist segment at a time while M3u8DownloadTask downloads
     * it.
     */
    ByteArrayOutputStream byteArrayOutputStream;

    public ArrayList<String> images = new ArrayList<>();
    public ArrayList<String> videos = new ArrayList<>();
    /**
     * Set when at least one playlist link arrives; it keeps the dialog open after the image and
     * video downloads so the playlist rows stay reachable.
     */
    boolean isM3u8There = false;
    public ArrayList<String> m3u8 = new ArrayList<>();

    /**
     * Text from the "desc" argument, shown with a copy button only when it is not empty.
     */
    String texttocopy;
    /**
     * Queues one image or video link with the system download service through App_DownloadUtils
     * and adds the returned id to App_Tabs_Screen.downloadid. The file goes into mBaseFolderPath,
     * named after the row's edit text, or a generated name when that text is empty, followed by
     * the extension App_LinkUtils takes from the link. For example a row edited to "clip" saves to
     * the folder, a separator, "clip" and then that extension. The notification flag comes from
     * pref_notificationdownloader and defaults to true.
     */
    public void downloader(String link, EditText editText,LinearLayout linearLayout){
        //to hide keyboard
        View view = getActivity().getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, and then there is no keyboard to
        // hide.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        try {
            Long id = App_DownloadUtils.enqueueDownload(getActivity(), link,
                    editText.getText().toString().isEmpty() ? mBaseFolderPath() + File.separator + App_Utils.generateFileName() + App_LinkUtils.getFileExtension(link) : mBaseFolderPath() + File.separator + editText.getText().toString() + App_LinkUtils.getFileExtension(link)
                    , preferences.getBoolean(getResources().getString(R.string.pref_notificationdownloader), true));
            App_Tabs_Screen.downloadid.add(id);
            // Each toast is guarded by isVisible so none appears once the dialog is no longer
            // showing.
            if (isVisible())
                Toast.makeText(getActivity(), "Download started ...", Toast.LENGTH_LONG).show();

            // Hiding the row marks its link as queued; the count below only changes after a
            // successful enqueue.
            linearLayout.setVisibility(View.GONE);
            // With playlist rows present the dialog is never closed here, since those rows still
            // need the user. Without them, the last queued link closes it: two images and one
            // video give item 3, and the third successful queue brings it to 0 and dismisses.
            if (!isM3u8There) {
                item--;
                if (item == 0) {
                    getDialog().dismiss();
                }
            }
        } catch (Exception e) {
            // Any exception from the first attempt leads to one retry that ignores the typed name
            // and uses a generated one; if that also fails, only a toast appears, and the row and
            // the count stay as they were.
            try {
                Long id = App_DownloadUtils.enqueueDownload(getActivity(), link, mBaseFolderPath() + File.separator + App_Utils.generateFileName() + App_LinkUtils.getFileExtension(link)
                        , preferences.getBoolean(getResources().getString(R.string.pref_notificationdownloader), true));
                App_Tabs_Screen.downloadid.add(id);
                if (isVisible())
                    Toast.makeText(getActivity(), "Download started ...", Toast.LENGTH_LONG).show();

                linearLayout.setVisibility(View.GONE);
                if (!isM3u8There) {
                    item--;
                    if (item == 0) {
                        getDialog().dismiss();
                    }
                }
            } catch (Exception E) {
                if (isVisible())
                    Toast.makeText(getActivity(), "Failed. Please try again or try Other link.", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Returns the save folder. A pref_dir value other than the "DEFAULT" sentinel is used as
     * stored. Otherwise the folder is foldername under the external storage root, and it is
     * written back to pref_dir so later calls take the first branch. mkdir creates only the last
     * element of the path.
     */
    public String mBaseFolderPath() {
        if(!preferences.getString(getResources().getString(R.string.pref_dir),"DEFAULT").equals("DEFAULT")){
            String path = preferences.getString(getResources().getString(R.string.pref_dir),"DEFAULT");
            if (!new File(path).exists()){
                new File(path).mkdir();
            }
            return path;
        }else{
            String path = Environment.getExternalStorageDirectory()
                    + File.separator
                    + getResources().getString(R.string.foldername);

            if (!new File(path).exists()) {
                new File(path).mkdir();
            }

            // apply writes to disk in the background, but the in-memory preferences change at
            // once, so the next call already sees the stored folder.
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString(getResources().getString(R.string.pref_dir), path);
            edit.apply();

            return path;
        }
    }
    /**
     * Drops the title bar and stops taps outside the dialog from closing it; requestFeature can
     * throw, and the exception is swallowed so the dialog is still returned.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        try{
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }catch (Exception ex){ex.getMessage();}
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
    /**
     * Binds every row view, reads and deduplicates the arguments, reveals one row per link, and
     * wires all buttons before returning the layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.screen_newdownloaddialog, container, false);

        editimage1 = myView.findViewById(R.id.editimage1);
        editimage2 = myView.findViewById(R.id.editimage2);
        editimage3 = myView.findViewById(R.id.editimage3);
        editimage4 = myView.findViewById(R.id.editimage4);

        image1 = myView.findViewById(R.id.image1);
        image2 = myView.findViewById(R.id.image2);
        image3 = myView.findViewById(R.id.image3);
        image4 = myView.findViewById(R.id.image4);

        view1 = myView.findViewById(R.id.view1);
        view2 = myView.findViewById(R.id.view2);
        view3 = myView.findViewById(R.id.view3);
        view4 = myView.findViewById(R.id.view4);

        linearimage1 = myView.findViewById(R.id.linearimage1);
        linearimage2 = myView.findViewById(R.id.linearimage2);
        linearimage3 = myView.findViewById(R.id.linearimage3);
        linearimage4 = myView.findViewById(R.id.linearimage4);

        //=======================================================================================
        editvideo1 = myView.findViewById(R.id.editvideo1);
        editvideo2 = myView.findViewById(R.id.editvideo2);
        editvideo3 = myView.findViewById(R.id.editvideo3);

        video1 = myView.findViewById(R.id.video1);
        video2 = myView.findViewById(R.id.video2);
        video3 = myView.findViewById(R.id.video3);

        watch1 = myView.findViewById(R.id.watch1);
        watch2 = myView.findViewById(R.id.watch2);
        watch3 = myView.findViewById(R.id.watch3);

        linearvideo1 = myView.findViewById(R.id.linearvideo1);
        linearvideo2 = myView.findViewById(R.id.linearvideo2);
        linearvideo3 = myView.findViewById(R.id.linearvideo3);

        //=======================================================================================

        m3u81 = myView.findViewById(R.id.m3u81);
        m3u82 = myView.findViewById(R.id.m3u82);
        m3u83 = myView.findViewById(R.id.m3u83);

        linearm3u81 = myView.findViewById(R.id.linearm3u81);
        linearm3u82 = myView.findViewById(R.id.linearm3u82);
        linearm3u83 = myView.findViewById(R.id.linearm3u83);

        btnleanerm3u81 = myView.findViewById(R.id.btnleanerm3u81);
        btnleanerm3u82 = myView.findViewById(R.id.btnleanerm3u82);
        btnleanerm3u83 = myView.findViewById(R.id.btnleanerm3u83);

        progressleanerm3u81 = myView.findViewById(R.id.progressleanerm3u81);
        progressleanerm3u82 = myView.findViewById(R.id.progressleanerm3u82);
        progressleanerm3u83 = myView.findViewById(R.id.progressleanerm3u83);

        finalleanerm3u81 = myView.findViewById(R.id.finalleanerm3u81);
        finalleanerm3u82 = myView.findViewById(R.id.finalleanerm3u82);
        finalleanerm3u83 = myView.findViewById(R.id.finalleanerm3u83);

        openm3u81 = myView.findViewById(R.id.openm3u81);
        openm3u82 = myView.findViewById(R.id.openm3u82);
        openm3u83 = myView.findViewById(R.id.openm3u83);

        sharem3u81 = myView.findViewById(R.id.sharem3u81);
        sharem3u82 = myView.findViewById(R.id.sharem3u82);
        sharem3u83 = myView.findViewById(R.id.sharem3u83);

        deletem3u81 = myView.findViewById(R.id.deletem3u81);
        deletem3u82 = myView.findViewById(R.id.deletem3u82);
        deletem3u83 = myView.findViewById(R.id.deletem3u83);

        progressbar1 = myView.findViewById(R.id.progressbar1);
        progressbar2 = myView.findViewById(R.id.progressbar2);
        progressbar3 = myView.findViewById(R.id.progressbar3);

        txtprogress1 = myView.findViewById(R.id.txtprogress1);
        txtprogress2 = myView.findViewById(R.id.txtprogress2);
        txtprogress3 = myView.findViewById(R.id.txtprogress3);

        m3u8stop1 = myView.findViewById(R.id.m3u8stop1);
        m3u8stop2 = myView.findViewById(R.id.m3u8stop2);
        m3u8stop3 = myView.findViewById(R.id.m3u8stop3);

        //=======================================================================================
        textview = myView.findViewById(R.id.copytext);
        copytext = myView.findViewById(R.id.btncopytext);
        cancel = myView.findViewById(R.id.cancel);

        // All four arguments must be present: a missing list or "desc" leaves null, and the size
        // and isEmpty calls below then throw.
        images = getArguments().getStringArrayList("imagelist");
        videos = getArguments().getStringArrayList("videolist");
        m3u8 = getArguments().getStringArrayList("m3u8list");
        texttocopy = getArguments().getString("desc");
        if(m3u8.size()>0){
            isM3u8There = true;
        }

        //To remove duplicate items
        HashSet<String> imageset = new HashSet<>();
        // Copying through a HashSet drops repeated links, but the lists then follow the set's
        // iteration order rather than their original order, and rows are filled in that new order.
        imageset.addAll(images);
        images.clear();
        images.addAll(imageset);

        HashSet<String> videoset = new HashSet<>();
        videoset.addAll(videos);
        videos.clear();
        videos.addAll(videoset);

        HashSet<String> m3u8s = new HashSet<>();
        m3u8s.addAll(m3u8);
        m3u8.clear();
        m3u8.addAll(m3u8s);

        // The count covers every image and video link, including any beyond the rows that exist.
        item = images.size() + videos.size();
        // Only the first four images and first three videos get a row. Each name field is
        // prefilled with a generated name plus its index, so the third row ends in "2".
        for(int i=0;i<images.size();i++){
            if(i==0){
                linearimage1.setVisibility(View.VISIBLE);
                editimage1.setText(App_Utils.generateFileName() + i);
            }else if(i==1){
                linearimage2.setVisibility(View.VISIBLE);
                editimage2.setText(App_Utils.generateFileName() + i);
            }else if(i==2){
                linearimage3.setVisibility(View.VISIBLE);
                editimage3.setText(App_Utils.generateFileName() + i);
            }else if(i==3){
                linearimage4.setVisibility(View.VISIBLE);
                editimage4.setText(App_Utils.generateFileName() + i);
            }
        }

        for(int i=0;i<videos.size();i++){
            if(i==0){
                linearvideo1.setVisibility(View.VISIBLE);
                editvideo1.setText(App_Utils.generateFileName() + i);
            }else if(i==1){
                linearvideo2.setVisibility(View.VISIBLE);
                editvideo2.setText(App_Utils.generateFileName() + i);
            }else if(i==2){
                linearvideo3.setVisibility(View.VISIBLE);
                editvideo3.setText(App_Utils.generateFileName() + i);
            }
        }

        // Playlist rows have no name field; their file name is generated when the download starts.
        for(int i=0;i<m3u8.size();i++){
            if(i==0){
                linearm3u81.setVisibility(View.VISIBLE);
            }else if(i==1){
                linearm3u82.setVisibility(View.VISIBLE);
            }else if(i==2){
                linearm3u83.setVisibility(View.VISIBLE);
            }
        }

        if(!texttocopy.isEmpty()){
            textview.setVisibility(View.VISIBLE);
            copytext.setVisibility(View.VISIBLE);
            textview.setText(texttocopy);
        }

        // Every download button builds a callback bound to its own list index and row, then asks
        // for write storage permission; the callback performs the download.
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable mSuccessCallback = new Runnable() {
                    @Override
                    public void run() {
                        downloader(images.get(0),editimage1,linearimage1);
                    }
                };
                mPermission = new App_PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, mSuccessCallback, REQUEST_WRITE_STORAGE);
                mPermission.requestPermissions(getActivity());
            }
        });

        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable mSuccessCallback = new Runnable() {
                    @Override
                    public void run() {
                        downloader(images.get(1),editimage2,linearimage2);
                    }
                };
                mPermission = new App_PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, mSuccessCallback, REQUEST_WRITE_STORAGE);
                mPermission.requestPermissions(getActivity());
            }
        });

        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable mSuccessCallback = new Runnable() {
                    @Override
                    public void run() {
                        downloader(images.get(2),editimage3,linearimage3);
                    }
                };
                mPermission = new App_PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, mSuccessCallback, REQUEST_WRITE_STORAGE);
                mPermission.requestPermissions(getActivity());
            }
        });
        image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable mSuccessCallback = new Runnable() {
                    @Override
                    public void run() {
                        downloader(images.get(3),editimage4,linearimage4);
                    }
                };
                mPermission = new App_PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, mSuccessCallback, REQUEST_WRITE_STORAGE);
                mPermission.requestPermissions(getActivity());
            }
        });
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Video buttons repeat the image pattern with indexes 0 to 2 of the video list.
        video1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable mSuccessCallback = new Runnable() {
                    @Override
                    public void run() {
                        downloader(videos.get(0),editvideo1,linearvideo1);
                    }
                };
                mPermission = new App_PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, mSuccessCallback, REQUEST_WRITE_STORAGE);
                mPermission.requestPermissions(getActivity());
            }
        });
        video2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable mSuccessCallback = new Runnable() {
                    @Override
                    public void run() {
                        downloader(videos.get(1),editvideo2,linearvideo2);
                    }
                };
                mPermission = new App_PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, mSuccessCallback, REQUEST_WRITE_STORAGE);
                mPermission.requestPermissions(getActivity());
            }
        });
        video3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable mSuccessCallback = new Runnable() {
                    @Override
                    public void run() {
                        downloader(videos.get(2),editvideo3,linearvideo3);
                    }
                };
                mPermission = new App_PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, mSuccessCallback, REQUEST_WRITE_STORAGE);
                mPermission.requestPermissions(getActivity());
            }
        });
        // The watch callback passes the link itself as the "vid" extra to videoPlayer_Page, so
        // nothing is saved.
        watch1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable mSuccessCallback = new Runnable() {
                    @Override
                    public void run() {
                        Intent intentvideo = new Intent(getActivity(), videoPlayer_Page.class);
                        intentvideo.putExtra("vid", videos.get(0));
                        getActivity().startActivity(intentvideo);
                    }
                };
                mPermission = new App_PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, mSuccessCallback, REQUEST_WRITE_STORAGE);
                mPermission.requestPermissions(getActivity());
            }
        });
        watch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable mSuccessCallback = new Runnable() {
                    @Override
                    public void run() {
                        Intent intentvideo = new Intent(getActivity(), videoPlayer_Page.class);
                        intentvideo.putExtra("vid", videos.get(1));
                        getActivity().startActivity(intentvideo);
                    }
                };
                mPermission = new App_PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, mSuccessCallback, REQUEST_WRITE_STORAGE);
                mPermission.requestPermissions(getActivity());
            }
        });
        watch3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable mSuccessCallback = new Runnable() {
                    @Override
                    public void run() {
                        Intent intentvideo = new Intent(getActivity(), videoPlayer_Page.class);
                        intentvideo.putExtra("vid", videos.get(2));
                        getActivity().startActivity(intentvideo);
                    }
                };
                mPermission = new App_PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, mSuccessCallback, REQUEST_WRITE_STORAGE);
                mPermission.requestPermissions(getActivity());
            }
        });

        // Starting a playlist replaces the start button with the progress layout, fixes a new .mp4
        // path, resets the bar to 0 of 100 and runs the task with the link and the method "get",
        // which the task uppercases. The task is stored so the stop and cancel buttons can reach
        // it.
        m3u81.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable mSuccessCallback = new Runnable() {
                    @Override
                    public void run() {
                        btnleanerm3u81.setVisibility(View.GONE);
                        progressleanerm3u81.setVisibility(View.VISIBLE);
                        pathm3u81 = mBaseFolderPath() + File.separator + App_Utils.generateFileName() + ".mp4";
                        progressbar1.setMax(100);
                        progressbar1.setProgress(0);
                        asyncm3u81 = new M3u8DownloadTask(progressleanerm3u81,finalleanerm3u81, pathm3u81,progressbar1,txtprogress1).execute(m3u8.get(0), "get", "");
                    }
                };
                mPermission = new App_PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, mSuccessCallback, REQUEST_WRITE_STORAGE);
                mPermission.requestPermissions(getActivity());
            }
        });

        m3u82.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable mSuccessCallback = new Runnable() {
                    @Override
                    public void run() {
                        btnleanerm3u82.setVisibility(View.GONE);
                        progressleanerm3u82.setVisibility(View.VISIBLE);
                        pathm3u82 = mBaseFolderPath() + File.separator + App_Utils.generateFileName() + ".mp4";
                        progressbar2.setMax(100);
                        progressbar2.setProgress(0);
                        asyncm3u82 = new M3u8DownloadTask(progressleanerm3u82,finalleanerm3u82,pathm3u82,progressbar2,txtprogress2).execute(m3u8.get(1), "get", "");
                    }
                };
                mPermission = new App_PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, mSuccessCallback, REQUEST_WRITE_STORAGE);
                mPermission.requestPermissions(getActivity());
            }
        });

        m3u83.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable mSuccessCallback = new Runnable() {
                    @Override
                    public void run() {
                        btnleanerm3u83.setVisibility(View.GONE);
                        progressleanerm3u83.setVisibility(View.VISIBLE);
                        pathm3u83 = mBaseFolderPath() + File.separator + App_Utils.generateFileName() + ".mp4";
                        progressbar3.setMax(100);
                        progressbar3.setProgress(0);
                        asyncm3u83 = new M3u8DownloadTask(progressleanerm3u83,finalleanerm3u83,pathm3u83,progressbar3,txtprogress3).execute(m3u8.get(2), "get", "");
                    }
                };
                mPermission = new App_PermissionRequest(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, mSuccessCallback, REQUEST_WRITE_STORAGE);
                mPermission.requestPermissions(getActivity());
            }
        });

        m3u8stop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopping cancels the task, removes the row and deletes the partial file; the
                // cancelled task writes nothing more.
                if (asyncm3u81!=null){
                    asyncm3u81.cancel(true);
                    asyncm3u81 = null;
                    linearm3u81.setVisibility(View.GONE);
                    File file = new File(pathm3u81);
                    if(file.exists()){
                        file.delete();
                    }
                }
            }
        });
        // Same as the first row's stop button, for row two.
        m3u8stop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (asyncm3u82!=null){
                    asyncm3u82.cancel(true);
                    asyncm3u82 = null;
                    linearm3u82.setVisibility(View.GONE);
                    File file = new File(pathm3u82);
                    if(file.exists()){
                        file.delete();
                    }
                }
            }
        });
        // Same as the first row's stop button, for row three.
        m3u8stop3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (asyncm3u83!=null){
                    asyncm3u83.cancel(true);
                    asyncm3u83 = null;
                    linearm3u83.setVisibility(View.GONE);
                    File file = new File(pathm3u83);
                    if(file.exists()){
                        file.delete();
                    }
                }
            }
        });
        // Open, share and delete all act on the path stored when that row's download started.
        openm3u81.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App_Utils.openFile(pathm3u81,getActivity());
            }
        });
        openm3u82.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App_Utils.openFile(pathm3u82,getActivity());
            }
        });
        openm3u83.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App_Utils.openFile(pathm3u83,getActivity());
            }
        });

        sharem3u81.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App_Utils.shareFile(pathm3u81,getActivity());
            }
        });
        sharem3u82.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App_Utils.shareFile(pathm3u82,getActivity());
            }
        });
        sharem3u83.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App_Utils.shareFile(pathm3u83,getActivity());
            }
        });

        // Deletes the saved file and hides the row; the toast appears only when the deletion
        // actually succeeded and the dialog is visible. If the file is already gone, nothing
        // changes.
        deletem3u81.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(pathm3u81);
                if(file.exists()){
                    boolean deleted = file.delete();
                    linearm3u81.setVisibility(View.GONE);
                    if (isVisible()){
                        if (deleted){
                            Toast.makeText(getContext(),"File has been deleted!",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        deletem3u82.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(pathm3u82);
                if(file.exists()){
                    boolean deleted = file.delete();
                    linearm3u82.setVisibility(View.GONE);
                    if (isVisible()){
                        if (deleted){
                            Toast.makeText(getContext(),"File has been deleted!",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        deletem3u83.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(pathm3u83);
                if(file.exists()){
                    boolean deleted = file.delete();
                    linearm3u83.setVisibility(View.GONE);
                    if (isVisible()){
                        if (deleted){
                            Toast.makeText(getContext(),"File has been deleted!",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        // Assigned after the listeners but before the view is returned, so no click can reach
        // downloader or mBaseFolderPath before it is set.
        preferences = getActivity().getSharedPreferences(getResources().getString(R.string.pref_appname),Context.MODE_PRIVATE);
        // Copies the shown text to the clipboard as a plain text clip labelled "text".
        copytext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //copy code
                // Gets a handle to the clipboard service.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Creates a new text clip to put on the clipboard
                ClipData clip = ClipData.newPlainText("text", textview.getText());
                // Set the clipboard's primary clip.
                clipboard.setPrimaryClip(clip);

                if (isVisible())
                    Toast.makeText(getActivity(), "Text Copied!", Toast.LENGTH_LONG).show();
            }
        });

        // Cancels every started playlist task with interruption, then closes the dialog. Unlike
        // the stop buttons, it neither clears the task fields nor deletes partly written files.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(asyncm3u81!=null){
                    asyncm3u81.cancel(true);
                }
                if(asyncm3u82!=null){
                    asyncm3u82.cancel(true);
                }
                if(asyncm3u83!=null){
                    asyncm3u83.cancel(true);
                }

                getDialog().dismiss();
            }
        });

        return myView;
    }

    /**
     * Routes REQUEST_WRITE_STORAGE results to the latest App_PermissionRequest: granted when the
     * first result is PERMISSION_GRANTED, denied otherwise. That includes an empty result array,
     * which Android delivers when the request is interrupted. Other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE: {
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    mPermission.onPermissionsGranted(getActivity());
                } else {
                    mPermission.onPermissionDenied(getActivity());
                }
            }
        }
    }

    /**
     * The dialog window exists by onStart, so sizing it here makes the dialog full width and as
     * tall as its content; getDialog can be null when the fragment is not shown as a dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        // safety check
        Dialog dialog = getDialog();
        if (dialog != null) {
            try{
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setLayout(width, height);
            }catch (Exception ex){ex.getMessage();}
        }
    }

    /**
     * Downloads one playlist in the background, with params[0] as its URL and params[1] as the
     * request method. It reads the playlist text, asks App_LinkUtils for the segment URLs,
     * downloads each segment fully into memory and appends it to pathtosave. It returns "done" or
     * "", which onPostExecute turns into the finished layout or a failure toast.
     */
    private class M3u8DownloadTask extends AsyncTask<String, String, String> {

        /**
         * linearTwo is the row's progress layout, hidden on success; linearThree is its finished
         * layout, shown on success.
         */
        LinearLayout linearTwo;
        LinearLayout linearThree;
        String pathtosave;
        ProgressBar progress;
        TextView textProgress;

        M3u8DownloadTask(LinearLayout linearTwo, LinearLayout linearThree,String pathtosave,ProgressBar progress,TextView textProgress){
            this.linearTwo = linearTwo;
            this.linearThree = linearThree;
            this.pathtosave = pathtosave;
            this.progress = progress;
            this.textProgress = textProgress;
        }
        public String doInBackground(String... params) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            StringBuilder response = new StringBuilder();

            HttpURLConnection httpURLConnection = null;
            try {
                // Both timeouts are 15000 ms, the connect and every read; the request sends a
                // desktop browser User-Agent header and bypasses caches.
                httpURLConnection = (HttpURLConnection) new URL(params[0]).openConnection();
                httpURLConnection.setRequestMethod(params[1].toUpperCase());

                httpURLConnection.setReadTimeout(15000);
                httpURLConnection.setConnectTimeout(15000);
                httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/48.0.2564.109 Safari/537.36");
                httpURLConnection.setUseCaches(false);

                // getResponseCode sends the request. HttpURLConnection already follows redirects
                // within one protocol, so a 3xx that reaches here is one it would not follow, such
                // as http to https. Only 301, 302 and 303 count, and exactly one is followed.
                int responseCode = httpURLConnection.getResponseCode();
                boolean redirect = false;
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                            || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                            || responseCode == HttpURLConnection.HTTP_SEE_OTHER) {
                        redirect = true;
                    }
                }
                // The redirected request always uses GET, with the same timeouts and headers; a
                // null Location header makes new URL throw, and the outer catch returns "".
                if (redirect) {
                    URL url = new URL(httpURLConnection.getHeaderField("Location"));
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestMethod("GET");

                    httpURLConnection.setReadTimeout(15000);
                    httpURLConnection.setConnectTimeout(15000);
                    httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/48.0.2564.109 Safari/537.36");
                    httpURLConnection.setUseCaches(false);
                }
                BufferedReader reader = null;
                try {
                    // getInputStream throws for error responses; the catch below then disconnects,
                    // and the method ends at its final return "".
                    reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                        response.append("\n");
                    }
                    reader.close();
                    httpURLConnection.disconnect();

                    // The playlist text, one line per "\n", is handed to App_LinkUtils.getSegmentUrls.
                    // An empty result returns "" and is shown as a failed download.
                    ArrayList<String> segments = App_LinkUtils.getSegmentUrls(response.toString());

                    // An empty segment list returns "" at once without creating the file.
                    if (segments.size()>0){
                        //outer loop
                        for (int i=0; i<segments.size(); i++) {
                            // Checked before each segment, so a cancel takes effect between
                            // segments as well as inside one.
                            if (isCancelled())
                                break;

                            // Before each segment, progress is published as 100*i/n + 1 in integer
                            // arithmetic: with 4 segments it reports 1, 26, 51 and 76, so the bar
                            // never reaches 100 while the task runs.
                            try {
                                //passes percentage
                                publishProgress(String.valueOf(100*i/segments.size() + 1));

                                // relative segment paths are resolved against the playlist's own URL
                                if(!segments.get(i).startsWith("http")){
                                    // A relative segment name replaces the last path element of
                                    // the playlist URL. If that fails, the entry stays relative,
                                    // and opening it below throws MalformedURLException, which
                                    // ends the task with "".
                                    try {
                                        segments.set(i,new URL(new URL(params[0]),segments.get(i)).toString());
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    }
                                }

                                InputStream inputStream  = new BufferedInputStream(new URL(segments.get(i)).openStream());
                                // The whole segment is collected in memory first, so a cancel
                                // partway through a read discards the partial segment instead of
                                // appending it.
                                byteArrayOutputStream = new ByteArrayOutputStream();

                                byte buffer[] = new byte[1024];
                                int dataSize ;

                                // Reads in 1024-byte chunks until end of stream, stopping early on
                                // cancel.
                                while ((dataSize = inputStream.read(buffer)) != -1) {
                                    if (isCancelled())
                                        break;

                                    byteArrayOutputStream.write(buffer, 0, dataSize);
                                }
                                // After a cancel both streams are closed and the loop continues,
                                // where the isCancelled check at its top ends it.
                                if (isCancelled()) {
                                    //end byteArrayOutputStream and inputStream
                                    byteArrayOutputStream.close();
                                    inputStream.close();
                                    continue;
                                }

                                byteArrayOutputStream.close();
                                inputStream.close();

                                //on completion
                                byte[] byteData = byteArrayOutputStream.toByteArray();

                                // A task stopped from its row writes nothing more to its file.
                                if (!isCancelled()){
                                    // The file is opened in append mode, so segments land one
                                    // after another in playlist order; the path is passed through
                                    // Uri.parse and getPath before opening.
                                    try (FileOutputStream fileoutPutStream = new FileOutputStream(new File(Uri.parse(pathtosave).getPath()),true)) {
                                        fileoutPutStream.write(byteData);
                                    }
                                }

                            } catch (IOException e) {
                                // Any failure in one segment returns "" at once, and the segments
                                // already appended stay in the file.
                                e.printStackTrace();
                                return "";
                            }catch (Exception ex){
                                ex.getStackTrace();
                                return "";
                            }
                        }
                        // A segment that fails ends the task as a failed download; "done" means
                        // every segment was written, or the task was cancelled.
                        return "done";
                    }
                    // Reached only when the segment list is empty.
                    return "";
                } catch (Exception ex) {
                    // A read or parse failure closes the connection, and control falls through to
                    // the final return "".
                    httpURLConnection.disconnect();
                }
            } catch (IOException exception) {
                // Failures while opening or sending the request, including a bad playlist URL, end
                // the task as a failed download.
                return "";
            }
            return "";
        }
        /**
         * Runs on the main thread only for tasks that were not cancelled, because AsyncTask sends
         * a cancelled task's result to onCancelled instead. On "done" it shows the finished layout
         * and passes the file to App_Utils.scanMediaFile; on failure the progress layout stays as
         * it was and a toast reports it.
         */
        @Override
        public void onPostExecute(String Result) {
            super.onPostExecute(Result);
            //hide the progress layout and show the result buttons
            if (Result.equals("done")) {
                linearTwo.setVisibility(View.GONE);
                linearThree.setVisibility(View.VISIBLE);
                App_Utils.scanMediaFile(new File(pathtosave),getActivity());
                if (isVisible())
                    Toast.makeText(getActivity(),"Downloaded Successful.",Toast.LENGTH_LONG).show();
            }else{
                if (isVisible())
                    Toast.makeText(getActivity(),"failed download.",Toast.LENGTH_LONG).show();
            }
        }
        /**
         * Turns the percentage string from publishProgress back into an int for the bar and shows
         * it as text, for example "Downloading ... 26%".
         */
        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            progress.setProgress(Integer.parseInt(values[0]));
            textProgress.setText("Downloading ... " + values[0] + "%");
        }
    }
}
