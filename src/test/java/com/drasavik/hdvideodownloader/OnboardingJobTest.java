/*
 * Drives the onboarding screens under Robolectric in one test. The first page's next button must
 * start the second page. The second page's button must store "yes" under "onbn" in the "onb"
 * preferences and start the splash. A fresh first page must then finish at once and go to the
 * splash. The steps share the application's preferences, so their order matters: the last launch
 * skips only because the second page already wrote the flag.
 */
package com.drasavik.hdvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_Screen.App_Onboarding1_Screen;
import com.drasavik.hdvideodownloader.App_Screen.App_Onboarding_Screen;
import com.drasavik.hdvideodownloader.App_Screen.App_Splash_Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Two onboarding pages on the first launch; the second stores the flag; later launches skip both. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobTest {

    @Test
    public void firstLaunchShowsBothPagesThenLaterLaunchSkipsThem() {
        // setup() runs create, start and resume, so isFinishing being false means a first launch
        // keeps the page open.
        App_Onboarding_Screen first = Robolectric.buildActivity(App_Onboarding_Screen.class).setup().get();
        assertFalse(first.isFinishing());
        first.findViewById(R.id.next_btn).performClick();
        Intent toSecond = shadowOf(first).getNextStartedActivity();
        assertEquals(App_Onboarding1_Screen.class.getName(), toSecond.getComponent().getClassName());

        App_Onboarding1_Screen second = Robolectric.buildActivity(App_Onboarding1_Screen.class, toSecond).setup().get();
        second.findViewById(R.id.next_btn).performClick();
        // The default "no" makes a missing key fail here as surely as a wrong value.
        assertEquals("yes", second.getSharedPreferences("onb", Context.MODE_PRIVATE).getString("onbn", "no"));
        assertEquals(App_Splash_Screen.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        // Nothing is cleared between the steps, so this launch sees the flag the second page
        // stored.
        App_Onboarding_Screen later = Robolectric.buildActivity(App_Onboarding_Screen.class).setup().get();
        assertTrue(later.isFinishing());
        assertEquals(App_Splash_Screen.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }
}
