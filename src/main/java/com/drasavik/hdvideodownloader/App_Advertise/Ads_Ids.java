/*
 * Copies ad unit IDs from a server response or a static list into the private "ads_data"
 * preferences, keyed by provider and slot. Each public entry point opens the preferences, wipes
 * them, stores its source, then calls its mapping method, which walks the entries, writes one
 * preference per recognised provider name and slot name, and commits once. Both mappings write the
 * same key set, so whichever ran last decides what readers of "ads_data" see.
 */
package com.drasavik.hdvideodownloader.App_Advertise;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class Ads_Ids {
    /**
     * The entry points assign these preferences and this editor; set_Id and set_Idstatic use the
     * editor field, so they must run after ADs_IDs_set or ADs_IDs_set_static has set it.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    webservide_adskey ad;
    ArrayList<webservide_adskeystatic> adstatic = new ArrayList<>();
    /**
     * The ad argument must carry a non-null adkeyData list, because set_Id iterates it directly.
     */
    public void ADs_IDs_set(Context context, webservide_adskey ad) {
        sharedPreferences = context.getSharedPreferences("ads_data", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        this.ad = ad;
        // Clearing and committing before the mapping removes every key from an earlier run, so a
        // slot missing from the new data reads as absent instead of keeping its old ID.
        editor.clear();
        editor.commit();
        set_Id();
    }

    public void ADs_IDs_set_static(Context context, ArrayList<webservide_adskeystatic> ad) {
        sharedPreferences = context.getSharedPreferences("ads_data", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        this.adstatic = ad;
        editor.clear();
        editor.commit();
        set_Idstatic();
    }


    /**
     * The outer switch matches the provider name and the inner switch matches the slot name. A
     * pair with no case, such as provider "Unity" with slot "Banner", writes nothing.
     */
    public void set_Id() {
        for (webservide_adskey.AdkeyDatum adkeyDatum : ad.adkeyData) {
            switch (adkeyDatum.name) {
                case "AdMob":

                    switch (adkeyDatum.sname) {
                        case "Banner":
                            editor.putString("AM_BANNER_ID", adkeyDatum.keyData);
                            break;
                        case "Interstitial":
                            editor.putString("AM_INTERSTITIAL_ID", adkeyDatum.keyData);
                            break;
                        case "Rewarded Video":
                            editor.putString("ADMOB_REVERDED_VIDEO", adkeyDatum.keyData);
                            break;
                        case "Native Banner":
                            editor.putString("ADMOB_NATIVE_ADVANCE", adkeyDatum.keyData);
                            break;
                    }
                    break;

                case "FaceBook":
                    switch (adkeyDatum.sname) {
                        case "Banner":
                            editor.putString("FB_BANNER_ID", adkeyDatum.keyData);
                            break;
                        case "Interstitial":
                            editor.putString("FB_INTERSTITIAL_ID", adkeyDatum.keyData);
                            break;
                        case "Native":
                            editor.putString("FB_NATIVE_ID", adkeyDatum.keyData);
                            break;
                        case "Native Banner":
                            editor.putString("FB_NATIVE_BANNER_ID", adkeyDatum.keyData);
                            break;
                    }
                    break;
                // Only the "App ID" entry is read for this provider. It also writes the fixed
                // placement names "banner" and "interstitial" and copies the entry's revStatus
                // into "rating_status", so that flag exists only when this entry is present.
                case "Unity":
                    switch (adkeyDatum.sname) {
                        case "App ID":
                            editor.putString("UNITY_ID", adkeyDatum.keyData);
                            editor.putString("UNITY_BANNER", "banner");
                            editor.putString("UNITY_INTERSTITIAL", "interstitial");
                            editor.putString("rating_status",adkeyDatum.revStatus);
                            break;


                    }

                    break;
            }
        }
        // One commit after the loop saves all the puts together. If two entries share a provider
        // and slot, the later entry's key data wins.
        editor.commit();
    }

    /**
     * Same mapping as set_Id, but it reads through getters from the list given to
     * ADs_IDs_set_static. An empty list leaves the preferences cleared and empty.
     */
    public void set_Idstatic() {
        for (webservide_adskeystatic adkeyDatum : adstatic) {
            switch (adkeyDatum.getName()) {
                case "AdMob":

                    switch (adkeyDatum.getSname()) {
                        case "Banner":
                            editor.putString("AM_BANNER_ID", adkeyDatum.getKeyData());
                            break;
                        case "Interstitial":
                            editor.putString("AM_INTERSTITIAL_ID", adkeyDatum.getKeyData());
                            break;
                        case "Rewarded Video":
                            editor.putString("ADMOB_REVERDED_VIDEO", adkeyDatum.getKeyData());
                            break;
                        case "Native Banner":
                            editor.putString("ADMOB_NATIVE_ADVANCE", adkeyDatum.getKeyData());
                            break;
                    }
                    break;

                case "FaceBook":
                    switch (adkeyDatum.getSname()) {
                        case "Banner":
                            editor.putString("FB_BANNER_ID", adkeyDatum.getKeyData());
                            break;
                        case "Interstitial":
                            editor.putString("FB_INTERSTITIAL_ID", adkeyDatum.getKeyData());
                            break;
                        case "Native":
                            editor.putString("FB_NATIVE_ID", adkeyDatum.getKeyData());
                            break;
                        case "Native Banner":
                            editor.putString("FB_NATIVE_BANNER_ID", adkeyDatum.getKeyData());
                            break;
                    }
                    break;
                case "Unity":
                    switch (adkeyDatum.getSname()) {
                        case "App ID":
                            editor.putString("UNITY_ID", adkeyDatum.getKeyData());
                            editor.putString("UNITY_BANNER", "banner");
                            editor.putString("UNITY_INTERSTITIAL", "interstitial");
                            editor.putString("rating_status",adkeyDatum.getRevStatus());
                            break;


                    }

                    break;
            }
        }
        editor.commit();
    }


}
