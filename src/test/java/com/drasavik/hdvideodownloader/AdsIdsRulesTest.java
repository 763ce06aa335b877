/*
 * Builds the same ad key feed in two forms, a JSON document parsed by Gson into webservide_adskey
 * and a list of webservide_adskeystatic, and passes each one to Ads_Ids. Before each run the
 * "ads_data" preferences are seeded with an unrelated key and a stale value for a known key. After
 * each run the whole preference map must equal the expected map, so stale entries must be gone,
 * each known pair stored under its key and nothing extra written.
 */
package com.drasavik.hdvideodownloader;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.drasavik.hdvideodownloader.App_Advertise.Ads_Ids;
import com.drasavik.hdvideodownloader.App_Advertise.webservide_adskey;
import com.drasavik.hdvideodownloader.App_Advertise.webservide_adskeystatic;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Ads_Ids: each name/sname pair lands under its key in "ads_data", unknown entries are skipped, old keys go. */
@RunWith(RobolectricTestRunner.class)
public class AdsIdsRulesTest {

    /**
     * Each row is name, sname, key_data; two rows, AdMob "App ID" and "Other" "Banner", have no
     * expected key, so Ads_Ids must skip both.
     */
    private static final String[][] FEED = {
            {"AdMob", "Banner", "am-banner"},
            {"AdMob", "Interstitial", "am-inter"},
            {"AdMob", "Rewarded Video", "am-rewarded"},
            {"AdMob", "Native Banner", "am-native"},
            {"AdMob", "App ID", "am-app"},
            {"FaceBook", "Banner", "fb-banner"},
            {"FaceBook", "Interstitial", "fb-inter"},
            {"FaceBook", "Native", "fb-native"},
            {"FaceBook", "Native Banner", "fb-native-banner"},
            {"Unity", "App ID", "unity-app"},
            {"Other", "Banner", "other-banner"},
    };

    @Test
    public void bothFeedsStoreEachKnownPairUnderItsKeyAndDropOldKeys() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("ads_data", Context.MODE_PRIVATE);
        Map<String, String> expected = new HashMap<>();
        expected.put("AM_BANNER_ID", "am-banner");
        expected.put("AM_INTERSTITIAL_ID", "am-inter");
        expected.put("ADMOB_REVERDED_VIDEO", "am-rewarded");
        expected.put("ADMOB_NATIVE_ADVANCE", "am-native");
        expected.put("FB_BANNER_ID", "fb-banner");
        expected.put("FB_INTERSTITIAL_ID", "fb-inter");
        expected.put("FB_NATIVE_ID", "fb-native");
        expected.put("FB_NATIVE_BANNER_ID", "fb-native-banner");
        expected.put("UNITY_ID", "unity-app");
        // These three entries hold values that are no row's key_data, so they must come from
        // Ads_Ids itself.
        expected.put("UNITY_BANNER", "banner");
        expected.put("UNITY_INTERSTITIAL", "interstitial");
        expected.put("rating_status", "1");

        StringBuilder json = new StringBuilder("{\"adkey_data\":[");
        ArrayList<webservide_adskeystatic> list = new ArrayList<>();
        for (String[] row : FEED) {
            // Every object ends with a comma, and the last one is replaced below.
            json.append(String.format("{\"name\":\"%s\",\"sname\":\"%s\",\"key_data\":\"%s\",\"rev_status\":\"1\"},",
                    row[0], row[1], row[2]));
            list.add(new webservide_adskeystatic(row[0], row[1], row[2], "1"));
        }
        // Turns the trailing comma into the array's closing bracket; this works because FEED is
        // not empty, otherwise it would overwrite the opening "[".
        json.setCharAt(json.length() - 1, ']');
        json.append('}');

        // commit writes synchronously, so the stale entries are in place before Ads_Ids runs.
        prefs.edit().putString("OLD_KEY", "old").putString("AM_BANNER_ID", "old").commit();
        new Ads_Ids().ADs_IDs_set(context, new Gson().fromJson(json.toString(), webservide_adskey.class));
        // Comparing the full map fails if OLD_KEY survives, if AM_BANNER_ID keeps "old", or if any
        // skipped row adds a key.
        assertEquals(expected, prefs.getAll());

        prefs.edit().putString("OLD_KEY", "old").putString("AM_BANNER_ID", "old").commit();
        new Ads_Ids().ADs_IDs_set_static(context, list);
        assertEquals(expected, prefs.getAll());
    }
}
