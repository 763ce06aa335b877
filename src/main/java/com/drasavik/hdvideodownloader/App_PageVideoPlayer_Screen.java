/*
 * Plays one video file full screen with ExoPlayer, with a volume bar on the music stream and a
 * brightness bar on the system setting. onCreate wires the views, schedules the header and player
 * controls to hide, reads the "path", "array" and "title" extras and starts playback at once.
 * Touches on the video bring the controls back for a few seconds, each bar shows its overlay
 * briefly after dragging, and the two buttons open the system write-settings page when that
 * permission is missing. The lifecycle methods pause and resume playback, and the player is
 * released on destroy and on back.
 */
package com.drasavik.hdvideodownloader;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.downloader.videodownload.R;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;

public class App_PageVideoPlayer_Screen extends AppCompatActivity {

    SimpleExoPlayer player;
    PlayerView playerView;
    SeekBar brightnesseek;
    SeekBar valumeseek;
    ImageView btn_valume;
    ImageView btn_brightness;
    int brightness;
    AudioManager audioManager;
    LinearLayout valumemate, brightnessmate, setting;
    RelativeLayout header;
    String title;
    ArrayList<String> FilesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen_video_player);

        playerView = findViewById(R.id.video);
        btn_valume = findViewById(R.id.btn_valume);
        btn_brightness = findViewById(R.id.btn_brightness);
        brightnessmate = findViewById(R.id.brightnessmate);

        valumemate = findViewById(R.id.valumemate);


        brightnesseek = findViewById(R.id.brightnesseek);
        valumeseek = findViewById(R.id.valumeseek);
        setting = findViewById(R.id.setting);


        header = findViewById(R.id.header);

        header.setVisibility(View.VISIBLE);
        // Posted handlers are never cancelled, so this first hide runs 3 seconds after launch even
        // if the video was touched in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                header.setVisibility(View.GONE);
                playerView.hideController();
            }
        }, 3000);


        // Each touch posts its own 4-second hide without cancelling earlier ones, so touches at 0
        // s and 3 s hide the header at 4 s, not 7 s. Returning true consumes the event, so the
        // player view's own tap handling does not run.
        findViewById(R.id.video).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                header.setVisibility(View.VISIBLE);
                playerView.showController();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        header.setVisibility(View.GONE);
                        playerView.hideController();
                    }
                }, 4000);
                return true;
            }
        });








        // Starts the bar at the current system brightness, or 0 if the setting is absent.
        brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        brightnesseek.setProgress(brightness);
        brightnesseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writes the global system brightness, which needs the write-settings permission
                // from API 23 on (asked for by the brightness button) and stays changed after this
                // screen closes; without it the bar changes nothing.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(App_PageVideoPlayer_Screen.this)) {
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, progress);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                brightnessmate.setVisibility(View.VISIBLE);
                // The overlay stays 3 seconds after the finger lifts, counted from each release.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        brightnessmate.setVisibility(View.GONE);
                    }
                }, 3000);

            }
        });
        // Hardware volume keys then act on the music stream, the same one the volume bar controls.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Max and start value come from the music stream, so each bar step is one volume step; a
        // stream max of 15 gives a bar of 0 to 15.
        valumeseek.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        valumeseek.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        valumeseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Flag 0 changes the volume without showing the system volume panel or playing a
                // sound.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                valumemate.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        valumemate.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        });

        // Created once per activity; onPause, onResume, onDestroy and onBackPressed all use this
        // instance.
        player = ExoPlayerFactory.newSimpleInstance(this);
        playerView.setPlayer(player);

        FilesList = getIntent().getStringArrayListExtra("array");

        String path = getIntent().getStringExtra("path");
        title = getIntent().getStringExtra("title");

        Log.e("bcisdc", " " + path);
        DefaultDataSourceFactory factory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "Video Player"));
        // The path is an absolute file path from the video list; with no scheme, the default data
        // source reads it as a local file.
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(factory).createMediaSource(Uri.parse(path));
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);


        // Shows the volume overlay and, from API 23 on without write-settings permission, sends
        // the user to this app's system settings page for that permission.
        btn_valume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valumemate.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(App_PageVideoPlayer_Screen.this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            }
        });
        // Same as the volume button but for the brightness overlay; the permission granted there
        // is what lets the brightness bar write the system value.
        btn_brightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brightnessmate.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(App_PageVideoPlayer_Screen.this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            }
        });
    }

    // Playback stops while the screen is in the background and goes on when it comes back.
    @Override
    protected void onPause() {
        super.onPause();
        player.setPlayWhenReady(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.setPlayWhenReady(true);
    }

    @Override
    public void onDestroy() {
        // Frees the player's decoders and other resources before the activity goes.
        player.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back releases the player and finishes without calling the superclass, so playback stops
        // at once.
        player.release();
        finish();

    }

}
