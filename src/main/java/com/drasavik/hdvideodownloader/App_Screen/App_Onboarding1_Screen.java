/*
 * Second onboarding screen: tapping next marks onboarding as done by writing "onbn" = "yes" into
 * the "onb" preferences, then hands this activity and App_Splash_Screen to
 * Admob1PreLoadAds.ShowIntertistialAds. App_Onboarding_Screen reads the same flag on launch and
 * skips straight to App_Splash_Screen once it is set. Every listener callback here is empty, so
 * this screen starts no activity itself.
 */
package com.drasavik.hdvideodownloader.App_Screen;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_Advertise.Admob1PreLoadAds;

public class App_Onboarding1_Screen extends AppCompatActivity {
    SharedPreferences sharedPreferences,sharedPreferences1;
    SharedPreferences.Editor editor;
    LinearLayout next_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_onboarding1);

        // Opened here, but no code in this class reads from it.
        sharedPreferences=getSharedPreferences("ads_data",MODE_PRIVATE);
        sharedPreferences1=getSharedPreferences("onb",MODE_PRIVATE);
        editor=sharedPreferences1.edit();

        next_btn=findViewById(R.id.next_btn);

        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is written before the interstitial call, so onboarding counts as
                // finished whether or not an ad is shown.
                editor.putString("onbn","yes");
                // commit writes synchronously, so the flag is already stored before the ad call
                // runs, and the next launch skips onboarding even if the process ends right after
                // this tap.
                editor.commit();

                new Admob1PreLoadAds().ShowIntertistialAds(App_Onboarding1_Screen.this, App_Splash_Screen.class, new Admob1PreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });
            }
        });
    }
}
