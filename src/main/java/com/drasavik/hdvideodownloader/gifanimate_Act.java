/*
 * Shows an animated GIF in a GifImageView, taken either from a file path in the "gif" extra or
 * from an ACTION_VIEW intent whose type starts with "image/". In both cases the action bar title
 * is the file name without ".gif". A path from the extra goes through the FileProvider on newer
 * systems, and any failure there shows a retry toast. The home arrow finishes the activity.
 */
package com.drasavik.hdvideodownloader;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.downloader.videodownload.R;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class gifanimate_Act extends AppCompatActivity {
    GifImageView gifView;
    /**
     * Stays as the title when no file name can be taken from the intent.
     */
    String title = "playing ...";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_gifanimate);
        try {
            if (getIntent().hasExtra("gif")) {
                // For example, "/sdcard/Download/cat.gif" is cut after the last slash to "cat.gif"
                // and then split on ".gif" to give "cat"; a name without ".gif" is kept whole. A
                // missing extra string throws, and the toast is shown.
                this.title = getIntent().getStringExtra("gif").substring(getIntent().getStringExtra("gif").lastIndexOf("/") + 1).split("\\.gif")[0];
            }
        } catch (Exception e) {
            Toast.makeText(this, "please try again! .", Toast.LENGTH_LONG).show();
        }
        try {
            Intent intent = getIntent();
            String action = intent.getAction();
            String type = intent.getType();
            // Only a view intent with an image MIME type is loaded here, and its data Uri is used
            // as given; a title taken here replaces the one from the extra.
            if (Intent.ACTION_VIEW.equals(action) && type != null && type.startsWith("image/")) {
                try {
                    this.title = intent.getData().getPath().substring(intent.getData().getPath().lastIndexOf("/") + 1).split("\\.gif")[0];
                } catch (Exception e2) {
                }
                this.gifView = findViewById(R.id.gif);
                this.gifView.setImageURI(intent.getData());
            }
        } catch (Exception e3) {
        }
        // The title is set only after both sources have been read, so the view-intent name wins
        // when both exist.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(this.title);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        try {
            if (getIntent().hasExtra("gif")) {
                Uri anUri = null;
                // On API 24 and up the path becomes a content Uri from the provider whose
                // authority is the package name plus ".provider". getUriForFile throws if that
                // provider does not cover the path, and the catch then shows the toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    anUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", new File(Uri.parse(getIntent().getStringExtra("gif")).getPath()));
                } else {
                    anUri =  Uri.fromFile(new File(Uri.parse(getIntent().getStringExtra("gif")).getPath()));
                }
                this.gifView = findViewById(R.id.gif);
                this.gifView.setImageURI(anUri);
            }
        } catch (Exception e4) {
            Toast.makeText(this, "please try again! .", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only the home arrow is handled here, by closing the viewer; other items go to the
     * superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }
}
