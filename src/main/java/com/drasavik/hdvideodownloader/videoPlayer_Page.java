/*
 * Plays the Uri from the "vid" extra in a VideoView with playback controls, and shows a "Buffering
 * video..." dialog until the player is prepared. The dialog is static, so the listeners can
 * dismiss it and onDestroy can clear it only when this activity owns it. If setup throws or
 * playback reports an error, the dialog is dismissed, the activity finishes and the path goes to
 * App_Utils.openVideoUrl. The toolbar title comes from the "name" extra.
 */
package com.drasavik.hdvideodownloader;

import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_one_class.App_Utils;

public class videoPlayer_Page extends AppCompatActivity {
    /**
     * Static so the prepared listener can dismiss it; a new activity replaces the previous
     * reference, and destroying the activity that owns it dismisses and clears it.
     */
    public static ProgressDialog progressDialog;
    VideoView videoView;
    /**
     * Stays empty when no "vid" extra is given, and is then parsed as an empty Uri.
     */
    private String videoPath = "";

    /**
     * Must run after progressDialog is created, since both listeners and the catch dismiss it
     * without a null check.
     */
    private void PlayVideo() {
        try {
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            MediaController mediaController = new MediaController(this);
            // Anchoring to the video view places the controls over it.
            mediaController.setAnchorView(this.videoView);
            this.videoView.setMediaController(mediaController);
            this.videoView.setVideoURI(Uri.parse(this.videoPath));
            this.videoView.requestFocus();
            // The dialog is closed and playback starts only once the media is prepared, so
            // buffering time is covered by the dialog.
            this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer aMediaPlayer) {
                    videoPlayer_Page.progressDialog.dismiss();
                    videoPlayer_Page.this.videoView.start();
                }
            });
            // A playback error reported after setup closes the dialog and falls back to another
            // app, as a setup failure does.
            this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer aMediaPlayer, int what, int extra) {
                    progressDialog.dismiss();
                    finish();
                    App_Utils.openVideoUrl(videoPath, videoPlayer_Page.this);
                    // Returning true tells VideoView the error is handled, so it shows no error
                    // dialog of its own and does not report completion.
                    return true;
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
            System.out.println("Video Play Error :" + e.toString());
            finish();
            try {
                App_Utils.openVideoUrl(this.videoPath, this);
            } catch (Exception e2) {
                e2.getStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_video_playerr);
        // The layout must contain this toolbar; otherwise getSupportActionBar returns null and the
        // next lines throw.
        setSupportActionBar(findViewById(R.id.video_view_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
        if (getIntent().hasExtra("vid")) {
            this.videoPath = getIntent().getStringExtra("vid");
        }
        this.videoView = findViewById(R.id.videoView);
        // The dialog must exist before PlayVideo runs. Making it cancellable lets back dismiss it,
        // and setting the owner lets onDestroy tell whose dialog it is.
        progressDialog = ProgressDialog.show(this, "", "Buffering video...", true);
        progressDialog.setCancelable(true);
        progressDialog.setOwnerActivity(this);
        PlayVideo();
    }

    @Override
    protected void onDestroy() {
        // A newer player may already have replaced the dialog; that one stays.
        if (progressDialog != null && progressDialog.getOwnerActivity() == this) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }
}
