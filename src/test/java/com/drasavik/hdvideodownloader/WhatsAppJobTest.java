/*
 * Opens App_WP_Direct_Screen, fills the country picker, number and message, clicks send and reads
 * the started intent, then clears the number and clicks again to check that nothing starts and a
 * toast appears instead.
 */
package com.drasavik.hdvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_Screen.App_WP_Direct_Screen;
import com.hbb20.CountryCodePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A WhatsApp chat with country code, number and encoded message; no number, a toast. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppJobTest {

    @Test
    public void sendOpensTheChatUrlAndAnEmptyNumberGivesAToast() {
        App_WP_Direct_Screen screen = Robolectric.buildActivity(App_WP_Direct_Screen.class).setup().get();
        ((CountryCodePicker) screen.findViewById(R.id.ccp)).setCountryForNameCode("GB");
        EditText number = screen.findViewById(R.id.number);
        number.setText("07700 900123");
        ((EditText) screen.findViewById(R.id.message)).setText("Hi there & bye");
        screen.findViewById(R.id.send).performClick();

        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // With GB, the code 44 goes before the number, whose leading 0 and space are dropped
        // (07700 900123 gives 447700900123); the message is form-encoded, with spaces as + and &
        // as %26.
        assertEquals("https://api.whatsapp.com/send?phone=447700900123&text=Hi+there+%26+bye", view.getDataString());

        number.setText("");
        screen.findViewById(R.id.send).performClick();
        // getNextStartedActivity already took the first intent off the queue, so null here means
        // the second click started nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Please enter a mobile number", ShadowToast.getTextOfLatestToast());
    }
}
