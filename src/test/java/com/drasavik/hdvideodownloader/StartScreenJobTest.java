/*
 * Reads the expected apps from stubs/server/apps.json, relative to the working directory, and
 * builds the start screen. It checks that the list shows every app's name in the file's order. It
 * checks that tapping the second row opens a market details page for that app's package. It also
 * checks that the start and privacy buttons start their screens, with the privacy page loading a
 * fixed URL into its WebView.
 */
package com.drasavik.hdvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.downloader.videodownload.R;
import com.drasavik.hdvideodownloader.App_Screen.App_PP_Screen;
import com.drasavik.hdvideodownloader.App_Screen.App_Splash2_Screen;
import com.drasavik.hdvideodownloader.App_Screen.App_Splash4_Screen;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The start screen lists the app-list server's apps, opens a store page, home and the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenJobTest {

    @Test
    public void listsServerAppsAndOpensStoreHomeAndPrivacy() throws Exception {
        JsonArray apps = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/apps.json")), "UTF-8"))
                .getAsJsonObject().getAsJsonArray("apps");
        App_Splash2_Screen start = Robolectric.buildActivity(App_Splash2_Screen.class).setup().get();
        RecyclerView list = start.findViewById(R.id.applist);

        // There are two waits: first for the adapter to hold every app, then for the last row to
        // be bound. findViewHolderForAdapterPosition returns null for a row with no view yet.
        TestSupport.await(() -> list.getAdapter().getItemCount() == apps.size());
        TestSupport.await(() -> list.findViewHolderForAdapterPosition(apps.size() - 1) != null);
        for (int i = 0; i < apps.size(); i++) {
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtname);
            assertEquals(apps.get(i).getAsJsonObject().get("name").getAsString(), name.getText().toString());
        }

        // Index 1 needs at least two apps in the file; with fewer, get(1) throws.
        JsonObject second = apps.get(1).getAsJsonObject();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.click).performClick();
        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + second.get("package").getAsString(), store.getDataString());

        start.findViewById(R.id.start).performClick();
        assertEquals(App_Splash4_Screen.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        start.findViewById(R.id.privacy).performClick();
        Intent toPrivacy = shadowOf(start).getNextStartedActivity();
        assertEquals(App_PP_Screen.class.getName(), toPrivacy.getComponent().getClassName());
        // The privacy screen is built from the intent that was actually started, so any extras it
        // carries reach the page.
        App_PP_Screen privacy = Robolectric.buildActivity(App_PP_Screen.class, toPrivacy).setup().get();
        WebView webView = privacy.findViewById(R.id.webView);
        assertEquals("https://privacy.example/home", shadowOf(webView).getLastLoadedUrl());
    }
}
