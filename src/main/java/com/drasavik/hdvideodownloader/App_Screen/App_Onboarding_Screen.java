/*
 * First onboarding screen: on start it reads the "onbn" flag from the "onb" preferences, which
 * App_Onboarding1_Screen sets to "yes", and if it is set it jumps to App_Splash_Screen and
 * finishes. Otherwise the next button hands this activity and App_Onboarding1_Screen to
 * Admob1PreLoadAds.ShowIntertistialAds. Every listener callback is empty, so this screen starts no
 * activity itself.
 */
package com.drasavik.hdvideodownloader.App_Screen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_Advertise.Admob1PreLoadAds;

public class App_Onboarding_Screen extends AppCompatActivity {
    SharedPreferences sharedPreferences,sharedPreferences1;

    LinearLayout next_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_onboarding);

        sharedPreferences=getSharedPreferences("ads_data",MODE_PRIVATE);
        sharedPreferences1=getSharedPreferences("onb",MODE_PRIVATE);

        // The default "no" covers a first launch, when nothing has been written yet; any value
        // other than exactly "yes" keeps the onboarding on screen.
        String onbn=sharedPreferences1.getString("onbn","no");

        if (onbn.equals("yes"))
        {
            // Returning users go directly to the splash, and finish removes this screen from the
            // back stack so back does not return to it.
            startActivity(new Intent(this, App_Splash_Screen.class));
            finish();
        }

        next_btn=findViewById(R.id.next_btn);
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Admob1PreLoadAds().ShowIntertistialAds(App_Onboarding_Screen.this, App_Onboarding1_Screen.class, new Admob1PreLoadAds.OnIntertistialAdsListner() {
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
