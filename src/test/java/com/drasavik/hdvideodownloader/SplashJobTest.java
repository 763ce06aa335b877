package com.drasavik.hdvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_Screen.App_Splash2_Screen;
import com.drasavik.hdvideodownloader.App_Screen.App_Splash_Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job 2: the splash stores the ad keys from the key server, then opens the start screen; offline shows the banner. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobTest {

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void storesServerKeysThenOpensStartScreen() {
        App_Splash_Screen splash = Robolectric.buildActivity(App_Splash_Screen.class).setup().get();
        SharedPreferences ads = splash.getSharedPreferences("ads_data", Context.MODE_PRIVATE);
        TestSupport.await(() -> ads.contains("AM_INTERSTITIAL_ID"));
        assertEquals("ca-app-pub-0000000000000000/1000000002", ads.getString("AM_INTERSTITIAL_ID", null));
        assertEquals("000000000000001_200000000000004", ads.getString("FB_NATIVE_BANNER_ID", null));
        assertEquals("3000001", ads.getString("UNITY_ID", null));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(App_Splash2_Screen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineShowsConnectionBannerThatRetries() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        App_Splash_Screen splash = Robolectric.buildActivity(App_Splash_Screen.class).setup().get();
        View connection = splash.findViewById(R.id.connection);
        TestSupport.await(() -> connection.getVisibility() == View.VISIBLE);

        connection.performClick();
        assertEquals(App_Splash_Screen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
