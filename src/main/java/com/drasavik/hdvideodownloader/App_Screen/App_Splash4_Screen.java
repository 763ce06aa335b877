/*
 * Home screen that maps six buttons to six target activities. Every click goes through open, which
 * builds a fresh AdmobPreLoadAds and passes it this activity and the target class. Which screen
 * appears, and when, is left to that helper. The class keeps no state of its own, so each click is
 * independent of the ones before it.
 */
package com.drasavik.hdvideodownloader.App_Screen;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_Advertise.AdmobPreLoadAds;
import com.drasavik.hdvideodownloader.App_recyclerview_Screen;

/**
 * Home screen: one button per feature (menu1..menu5) and one to the files screen, each opened
 * behind an interstitial.
 */
public class App_Splash4_Screen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_splash4);

        // Each listener only names its target. Changing a button's destination means changing just
        // the class passed to open.
        findViewById(R.id.menu1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(App_DM_Screen.class);
            }
        });

        findViewById(R.id.menu2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(App_Tabs_Screen.class);
            }
        });

        findViewById(R.id.menu3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(App_Dwonload_Screen.class);
            }
        });

        findViewById(R.id.menu4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(App_VideoFolder_Screen.class);
            }
        });

        findViewById(R.id.menu5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(App_WP_Direct_Screen.class);
            }
        });

        findViewById(R.id.files).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(App_recyclerview_Screen.class);
            }
        });
    }

    /**
     * Starts the target screen through the interstitial helper, which opens it before any ad.
     */
    private void open(Class target) {
        // A new helper is made on every click, so this class carries no ad state from one click to
        // the next.
        AdmobPreLoadAds admobPreLoadAds = new AdmobPreLoadAds();
        // All six callbacks are empty. Ad loading, failure, dismissal or a click leave this screen
        // unchanged, so any navigation comes from the helper alone.
        admobPreLoadAds.ShowIntertistialAds(App_Splash4_Screen.this, target, new AdmobPreLoadAds.OnIntertistialAdsListner() {
            @Override
            public void onAdsLoaded() {

            }

            @Override
            public void onAdsFailedToLoad(int i) {

            }

            @Override
            public void onAllEmpty() {

            }

            @Override
            public void onAdsDismissed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onLoggingImpression() {

            }
        });
    }
}
