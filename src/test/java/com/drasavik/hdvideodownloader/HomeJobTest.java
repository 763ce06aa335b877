/*
 * Opens the home screen with storage permissions granted and, for each home button in turn, clicks
 * it, checks the screen class named by the started intent, then builds that screen from the same
 * intent and checks that it is not finishing after startup.
 */
package com.drasavik.hdvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_Screen.App_DM_Screen;
import com.drasavik.hdvideodownloader.App_Screen.App_Dwonload_Screen;
import com.drasavik.hdvideodownloader.App_Screen.App_Splash4_Screen;
import com.drasavik.hdvideodownloader.App_Screen.App_Tabs_Screen;
import com.drasavik.hdvideodownloader.App_Screen.App_VideoFolder_Screen;
import com.drasavik.hdvideodownloader.App_Screen.App_WP_Direct_Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each home button opens its screen, and that screen opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    @Test
    public void eachButtonOpensItsScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        App_Splash4_Screen home = Robolectric.buildActivity(App_Splash4_Screen.class).setup().get();
        // buttons and screens are parallel arrays: the button at index i must open the screen at
        // index i, so both must keep the same order and length.
        int[] buttons = {R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu4, R.id.menu5, R.id.files};
        Class<?>[] screens = {App_DM_Screen.class, App_Tabs_Screen.class, App_Dwonload_Screen.class,
                App_VideoFolder_Screen.class, App_WP_Direct_Screen.class, App_recyclerview_Screen.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // intent its own click started.
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity opened = Robolectric.buildActivity((Class<Activity>) screens[i], intent).setup().get();
            // Idling first lets any finish posted during startup take effect before the check.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(opened.isFinishing());
        }
    }
}
