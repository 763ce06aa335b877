/*
 * Tests the splash activity under Robolectric. When its key request succeeds, it stores the ad
 * keys in the "ads_data" preferences and later starts the start screen. With no active network, it
 * shows a tappable connection view that starts the splash again. A body that is not the key object
 * makes it store the ids from the app's string resources. A storage request denied with a
 * rationale is asked again, and a denial without one lets it go on. The @Before method grants
 * storage, and the permission test overrides that by denying it.
 */
package com.drasavik.hdvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_Screen.App_Splash2_Screen;
import com.drasavik.hdvideodownloader.App_Screen.App_Splash_Screen;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The splash stores the ad keys from the key server, then opens the start screen; offline shows the banner. */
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
        // The keys arrive from background network work, so await idles the main looper until the
        // key is stored instead of asserting at once.
        TestSupport.await(() -> ads.contains("AM_INTERSTITIAL_ID"));
        assertEquals("ca-app-pub-0000000000000000/1000000002", ads.getString("AM_INTERSTITIAL_ID", null));
        assertEquals("000000000000001_200000000000004", ads.getString("FB_NATIVE_BANNER_ID", null));
        assertEquals("3000001", ads.getString("UNITY_ID", null));

        // idleFor moves the looper clock 3 s ahead so the delayed start of the next screen runs.
        // The test expects that start to fall within this time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(App_Splash2_Screen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineShowsConnectionBannerThatRetries() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the splash's connectivity check see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        App_Splash_Screen splash = Robolectric.buildActivity(App_Splash_Screen.class).setup().get();
        View connection = splash.findViewById(R.id.connection);
        TestSupport.await(() -> connection.getVisibility() == View.VISIBLE);

        connection.performClick();
        // Tapping the banner starts the splash again, which is the retry the test name refers to.
        assertEquals(App_Splash_Screen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBodyThatDoesNotParseStoresTheBundledIdsAndGoesOn() throws Exception {
        App_Splash_Screen splash = Robolectric.buildActivity(App_Splash_Screen.class).setup().get();
        SharedPreferences ads = splash.getSharedPreferences("ads_data", Context.MODE_PRIVATE);
        TestSupport.await(() -> ads.contains("AM_INTERSTITIAL_ID"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The intent from the normal run is consumed and the keys are cleared. The later asserts
        // can then only see what the handler invoked below writes.
        shadowOf(splash).getNextStartedActivity();
        ads.edit().clear().commit();

        // The key server's answer handler, given a 200 whose body is not the key object.
        Constructor<?> handler = Class.forName(App_Splash_Screen.class.getName() + "$response_adskey")
                .getDeclaredConstructor(App_Splash_Screen.class);
        // setAccessible lets reflection call the handler's constructor whatever its access level.
        // The constructor takes the splash it reports to.
        handler.setAccessible(true);
        ((AsyncHttpResponseHandler) handler.newInstance(splash))
                .onSuccess(200, null, "<html>Service Unavailable</html>".getBytes(StandardCharsets.UTF_8));
        // The stored fallback must equal the admob_Interstitial string resource, so the bundled
        // ids come from resources.
        assertEquals(splash.getString(R.string.admob_Interstitial), ads.getString("AM_INTERSTITIAL_ID", null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(App_Splash2_Screen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeniedStorageRequestIsRepeatedUntilDeniedForGoodThenTheSplashGoesOn() {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Two results line up index by index with the two requested permissions.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        App_Splash_Screen splash = Robolectric.buildActivity(App_Splash_Screen.class).setup().get();
        // The test waits until the splash has made its permission request before feeding it
        // results.
        TestSupport.await(() -> shadowOf(splash).getLastRequestedPermission() != null);

        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        // With a rationale to show, a denial makes the splash ask again, so a new request object
        // is recorded and assertNotSame holds.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
        splash.onRequestPermissionsResult(App_Splash_Screen.RequestPermissionCode, storage, denied);
        assertNotSame(first, shadowOf(splash).getLastRequestedPermission());

        // Without a rationale, the denial counts as final. The splash stops asking and starts the
        // start screen after the 3 s idle.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], false);
        splash.onRequestPermissionsResult(App_Splash_Screen.RequestPermissionCode, storage, denied);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(App_Splash2_Screen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
