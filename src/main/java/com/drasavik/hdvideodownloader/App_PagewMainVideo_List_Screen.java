package com.drasavik.hdvideodownloader;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.videodownload.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The videos of one folder: extras "title" (folder name) and "array" (absolute paths), as
 * App_PagerVideoFolder_Screen sends them. A tap on a row opens the player (in the adapter).
 */
public class App_PagewMainVideo_List_Screen extends AppCompatActivity {

    TextView videotitle;
    RecyclerView videolist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_main_video_list);

        videotitle = findViewById(R.id.videotitle);
        videolist = findViewById(R.id.videolist);

        // title may be null. It is shown as empty but passed on to the adapter unchanged.
        String title = getIntent().getStringExtra("title");
        ArrayList<String> paths = getIntent().getStringArrayListExtra("array");
        // Missing extras give an empty list instead of a crash.
        if (paths == null) {
            paths = new ArrayList<>();
        }
        videotitle.setText(title == null ? "" : title);

        List<Files> files = new ArrayList<>();
        for (String path : paths) {
            // Each entry of files is built from the path at the same index, so both lists have the
            // same length and order.
            files.add(new Files(new File(path)));
        }

        videolist.setLayoutManager(new LinearLayoutManager(this));
        videolist.setAdapter(new App_PageVideoList_Screen(this, files, paths, title, 1));
    }
}
