package com.drasavik.hdvideodownloader.App_Advertise;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Loads one app open ad and shows it each time the process comes to the foreground, tracking the
 * current activity so the ad has something to attach to.
 */
public class AppOpen_ManagerClass implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "AppOpen_ManagerClass";
    /**
     * Static, so it is shared by every instance; it keeps both show paths from starting a second
     * ad while one is on screen.
     */
    private static boolean isShowingAd = false;
    private final My_Application myApplication;

    private Activity currentActivity;
    Context context;
    SharedPreferences sharedPreferences;

    public AppOpen_ManagerClass(My_Application myApplication, Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("ads_data",Context.MODE_PRIVATE);
        this.myApplication = myApplication;
        // The observer is added to the process lifecycle, so onStart fires on each return to the
        // foreground rather than for each activity.
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Request an ad.
     */
    public void fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            // Only one ad is held at a time; a held ad is kept until it is dismissed or fails to show.
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            /**
             * Called when an app open ad has loaded.
             *
             * @param ad the loaded app open ad.
             */
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                // Records the load time; no check in this class reads it.
                loadTime = (new Date()).getTime();
            }

            /**
             * Called when an app open ad has failed to load.
             *
             * @param loadAdError the error.
             */
            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {

            }
        };
        AdRequest request = getAdRequest();
        // The ad unit comes from the ADMOB_REVERDED_VIDEO preference, with "no data" passed when
        // that key has not been stored yet.
        AppOpenAd.load(
                myApplication,sharedPreferences.getString("ADMOB_REVERDED_VIDEO","no data"), request,
                1,
                loadCallback);
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Returns whether a loaded ad is held.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * AppOpenAd.AppOpenAdLoadCallback implementation.
     */
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /**
     * AppOpenAd object.
     */
    private AppOpenAd appOpenAd = null;

    /**
     * Time the current ad was loaded.
     */
    private long loadTime = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both start and resume update currentActivity so the ad opens on top of whatever is
        // visible now.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference on any activity destruction, even when another activity is still in
        // front, so show may get null until the next start or resume.
        currentActivity = null;
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {


        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            AppOpen_ManagerClass.this.appOpenAd = null;
                            isShowingAd = false;
                            // Loads the next ad straight after dismissal so one is ready for the
                            // next foreground.
                            fetchAd();

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            AppOpen_ManagerClass.this.appOpenAd = null;
                        }
                    };
            appOpenAd.show(currentActivity, fullScreenContentCallback);

        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            // Whether no ad is held or one is already showing, a load is requested; fetchAd
            // returns at once when an ad is already held.
            fetchAd();

        }
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d(LOG_TAG, "onStart");
    }
    public interface splshADlistner {
        public void onsuccess();

        public void onError(String msg);
    }
    /**
     * Splash variant: reports the result to the listener and, unlike the other overload, does not
     * fetch a new ad after dismissal.
     */
    public void showAdIfAvailable(splshADlistner splshadlistner) {



        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            AppOpen_ManagerClass.this.appOpenAd = null;
                            isShowingAd = false;
                            splshadlistner.onsuccess();

                        }


                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The ad that failed is dropped so the next fetchAd loads a new one.
                            AppOpen_ManagerClass.this.appOpenAd = null;
                            splshadlistner.onError(adError.getMessage());
                        }
                    };
            appOpenAd.show(currentActivity, fullScreenContentCallback);

        } else {
            // An empty message means no ad was ready or one was already showing, rather than a
            // load or show error.
            splshadlistner.onError("");
        }
    }
}
