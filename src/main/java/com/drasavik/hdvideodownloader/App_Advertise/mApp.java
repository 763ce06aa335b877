/*
 * Application subclass that stores itself in a static field and starts the Google Mobile Ads SDK
 * when the process starts. It offers static access to the app context and resources, a
 * connectivity check, and debug logging.
 */
package com.drasavik.hdvideodownloader.App_Advertise;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;

public class mApp extends MultiDexApplication {

    /**
     * Assigned only in onCreate; until then getAppContext returns null and getAppResources throws.
     */
    private static mApp instance;

    /**
     * True only when there is an active network and that network reports itself connected; with no
     * active network it returns false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return conManager.getActiveNetworkInfo() != null && conManager.getActiveNetworkInfo().isConnected();
    }

    public static Context getAppContext() {
        return mApp.instance;
    }

    public static Resources getAppResources() {
        return instance.getResources();
    }

    /**
     * Writes the message to the log under the tag "mApp".
     */
    public static void setLog(String msg) {
        Log.d("mApp", msg);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before MobileAds.initialize, so code reached during SDK start-up can already use
        // getAppContext.
        mApp.instance = this;
        MobileAds.initialize(this);
    }
}
