/*
 * Shows a full-screen interstitial ad from AdMob, Facebook Audience Network or Unity Ads while
 * moving to the next screen, and reports what happened through a listener the caller passes in.
 * Each public method shows a spinning progress HUD and starts the next activity first, then tries
 * the ad objects kept in static fields of App_Splash_Screen. Those objects must be created before
 * any call here. Two methods fall back across all three networks, and two try AdMob only. Once an
 * ad closes, or when no network had one ready, the code reloads or rebuilds the shared ad objects
 * so that a later call can show one.
 */
package com.drasavik.hdvideodownloader.App_Advertise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.downloader.videodownload.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.drasavik.hdvideodownloader.App_Screen.App_Splash_Screen;

/**
 * Holds no ad objects of its own. Every ad it shows belongs to the static fields of
 * App_Splash_Screen, so all instances of this class and all screens share the same loaded ads.
 */
public class AdmobPreLoadAds {

    /**
     * Set to the private "ads_data" preferences only in ShowIntertistialAds. The other three
     * methods leave it as it was.
     */
    SharedPreferences sharedPreferences;
    /**
     * Each call to a Show method replaces this HUD. The callbacks read the field when they fire,
     * not when they were created, so they dismiss the HUD from the latest call made on this
     * instance.
     */
    private KProgressHUD hud;


    /**
     * Callbacks that report an ad's progress to the caller. They run on the ad SDKs' callback
     * paths, so they can arrive after the method that registered them has returned.
     */
    public interface OnIntertistialAdsListner {
        /**
         * Fired when AdMob reports a load, when Facebook reports a load, and when a Facebook ad is
         * displayed. One showing can therefore produce this callback more than once.
         */
        void onAdsLoaded();
        /**
         * Fired when no network had an ad ready, or when an exception was caught while trying
         * them. In either case no ad will follow from this call.
         */
        void onAllEmpty();
        /**
         * Fired when the AdMob ad closes, when the Facebook ad is dismissed, or when a Unity ad
         * finishes for any finish state, including a skipped one.
         */
        void onAdsDismissed();
        /**
         * Receives the AdMob error code, or the code taken from the Facebook AdError, so callers
         * cannot tell from the value alone which network failed.
         */
        void onAdsFailedToLoad(int errorCode);
        void onLoggingImpression();
        void onAdClicked();
    }


    /**
     * Starts the activity for nextclass, then tries AdMob, Facebook and Unity in turn, and shows
     * the first one that is ready. For example, if the AdMob ad is not loaded but the Facebook ad
     * is, the Facebook branch shows it. If none of the three is ready, onAllEmpty fires and the
     * Facebook ad is rebuilt.
     */
    public void ShowIntertistialAds(final Activity activity, Class nextclass, OnIntertistialAdsListner onAdsListner) {
        sharedPreferences = activity.getSharedPreferences("ads_data", Context.MODE_PRIVATE);
        // Shown before any ad is checked, so the user sees a spinner while the ad appears.
        // setCancellable(true) lets the user close it by hand, independent of the ad callbacks.
        hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        // The next screen is started before the try block and before any ad outcome, so navigation
        // happens whether or not an ad is shown. An exception thrown here is not caught by the
        // handler below.
        Intent intent = new Intent(activity, nextclass);
        activity.startActivity(intent);
        // Tries AdMob first, then Facebook, then Unity
        try {
            // If the static AdMob ad has never been assigned, this dereference throws
            // NullPointerException. The catch at the end turns that into onAllEmpty plus a HUD
            // dismissal.
            if (App_Splash_Screen.ADMOBInterstitialAd.isLoaded()) {
                // Replaces whatever listener the shared AdMob ad had, so only this call's
                // onAdsListner hears about the ad that is about to be shown.
                App_Splash_Screen.ADMOBInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClicked() {
                        onAdsListner.onAdClicked();
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdOpened() {


                    }

                    @Override
                    public void onAdLoaded() {
                        onAdsListner.onAdsLoaded();
                    }

                    // Runs only when a load reported through this listener fails. It then falls
                    // through to the Facebook ad, and from there to Unity, the same order used
                    // when AdMob was not loaded to begin with.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        onAdsListner.onAdsFailedToLoad(errorCode);
                        if (hud != null) {
                            hud.dismiss();
                        }


                        // The Facebook ad is tried only if it already reports a loaded ad.
                        // Otherwise this failure path ends after the HUD is dismissed, and no
                        // further network is tried.
                        if (App_Splash_Screen.FBinterstitialAd.isAdLoaded()) {
                            // The listener is attached through the load config passed to loadAd,
                            // and show() is called right after. The callbacks below apply to the
                            // ad shown by that show() call.
                            App_Splash_Screen.FBinterstitialAd.loadAd(App_Splash_Screen.FBinterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                    onAdsListner.onAdsLoaded();
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    onAdsListner.onAdsDismissed();
                                    if (hud != null) {
                                        hud.dismiss();
                                    }

                                    // Destroys the shown Facebook ad and puts a freshly created,
                                    // loading one into the static field. The next call to
                                    // isAdLoaded then refers to the new ad, which has no listener
                                    // until a later show attaches one.
                                    if (App_Splash_Screen.FBinterstitialAd != null) {
                                        App_Splash_Screen.FBinterstitialAd.destroy();
                                    }
                                    String fb_intertistial = activity.getString(R.string.fb_app_Interstitial);
                                    // The replacement is stored in a static field, so it is built
                                    // with the application context, not this activity.
                                    App_Splash_Screen.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), fb_intertistial);
                                    App_Splash_Screen.FBinterstitialAd.loadAd();


                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // A Facebook error moves on to Unity. The caller receives
                                    // onAdsFailedToLoad first and may later receive onAdsDismissed
                                    // if the Unity ad plays.
                                    onAdsListner.onAdsFailedToLoad(adError.getErrorCode());
                                    if (hud != null) {
                                        hud.dismiss();
                                    }
                                    String unity_inters = activity.getString(R.string.intersitialAd);
                                    // Unity is tried only when its placement, named by the
                                    // intersitialAd string resource, reports ready. If it is not
                                    // ready, the chain ends here without onAllEmpty.
                                    if (UnityAds.isReady(unity_inters)) {
                                        // UnityAds.addListener adds a listener on every call; it
                                        // removes itself when its ad finishes.
                                        UnityAds.addListener(new IUnityAdsListener() {
                                            @Override
                                            public void onUnityAdsReady(String placementId) {
                                            }

                                            @Override
                                            public void onUnityAdsStart(String placementId) {
                                                // The HUD stays on screen until the Unity ad
                                                // actually starts, then it is dismissed.
                                                if (hud != null) {
                                                    hud.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                                UnityAds.removeListener(this);
                                                onAdsListner.onAdsDismissed();
                                                // Requests a new ad for the same placement, so a
                                                // later call can find it ready.
                                                UnityAds.load(unity_inters);

                                            }

                                            @Override
                                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                                if (hud != null) {
                                                    hud.dismiss();
                                                }
                                            }
                                        });
                                        // Readiness is checked again after the listener is added,
                                        // and show is called only while the placement is still
                                        // ready.
                                        if (UnityAds.isReady(unity_inters)) {
                                            UnityAds.show(activity, unity_inters);
                                        }
                                    }
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    onAdsListner.onAdsLoaded();
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                    onAdsListner.onAdClicked();
                                }


                                @Override
                                public void onLoggingImpression(Ad ad) {
                                    onAdsListner.onLoggingImpression();
                                }
                            }).build());

                            // Shows the Facebook ad immediately after loadAd, relying on the
                            // isAdLoaded check above.
                            App_Splash_Screen.FBinterstitialAd.show();

                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // Ending the AdMob ad dismisses the HUD before the caller is told, so the
                        // caller's onAdsDismissed runs with the spinner already gone.
                        if (hud != null) {
                            hud.dismiss();
                        }
                        onAdsListner.onAdsDismissed();
                        // Swapping in an empty listener before the reload keeps this call's
                        // listener from firing onAdsLoaded, or the whole Facebook and Unity
                        // fallback, when the next AdMob load completes.
                        App_Splash_Screen.ADMOBInterstitialAd.setAdListener(new AdListener() {});
                        // Starts loading the next AdMob ad into the same static object, so a later
                        // call's isLoaded check can succeed.
                        App_Splash_Screen.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());

                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        // AdMob impressions are passed to the caller as onLoggingImpression, the
                        // same callback Facebook impressions use.
                        onAdsListner.onLoggingImpression();
                    }

                });

                // Shows the ad only after the listener above is set, so its close and impression
                // callbacks reach this call's listener.
                App_Splash_Screen.ADMOBInterstitialAd.show();

            } else {

                // Reached when AdMob is not loaded at the time of the call. The Facebook and Unity
                // fallbacks here repeat the ones used after an AdMob load failure.
                if (App_Splash_Screen.FBinterstitialAd.isAdLoaded()) {
                    App_Splash_Screen.FBinterstitialAd.loadAd(App_Splash_Screen.FBinterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            onAdsListner.onAdsLoaded();
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            onAdsListner.onAdsDismissed();
                            if (hud != null) {
                                hud.dismiss();
                            }
                            if (App_Splash_Screen.FBinterstitialAd != null) {
                                App_Splash_Screen.FBinterstitialAd.destroy();
                            }
                            String fb_intertistial = activity.getString(R.string.fb_app_Interstitial);
                            App_Splash_Screen.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), fb_intertistial);
                            App_Splash_Screen.FBinterstitialAd.loadAd();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Unlike the Facebook error handler inside the AdMob failure path,
                            // this one does not try Unity. It only reports the error and dismisses
                            // the HUD.
                            onAdsListner.onAdsFailedToLoad(adError.getErrorCode());
                            if (hud != null) {
                                hud.dismiss();
                            }

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            onAdsListner.onAdsLoaded();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            onAdsListner.onAdClicked();
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            onAdsListner.onLoggingImpression();
                        }
                    }).build());
                    App_Splash_Screen.FBinterstitialAd.show();

                } else {
                    // Reached when neither AdMob nor Facebook has an ad loaded. Unity is the last
                    // network tried before giving up.
                    String unity_inters = activity.getString(R.string.intersitialAd);
                    if (UnityAds.isReady(unity_inters)) {
                        UnityAds.addListener(new IUnityAdsListener() {

                            @Override
                            public void onUnityAdsReady(String placementId) {
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                                if (hud != null) {
                                    hud.dismiss();
                                }
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // The listener removes itself on finish, which is how the Unity
                                // listeners added in each call avoid reacting to later Unity ads.
                                UnityAds.removeListener(this);
                                onAdsListner.onAdsDismissed();
                                UnityAds.load(unity_inters);

                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                if (hud != null) {
                                    hud.dismiss();
                                }

                            }
                        });
                        if (UnityAds.isReady(unity_inters)) {
                            UnityAds.show(activity, unity_inters);
                        }

                    } else {
                        // Nothing was ready. The caller is told first, then the Facebook ad is
                        // rebuilt and loaded so it may be ready by the next call. AdMob and Unity
                        // get no reload on this path.
                        onAdsListner.onAllEmpty();
                        if (hud != null) {
                            hud.dismiss();
                        }
                        // Destroy before reassigning, so that only one Facebook ad object stays in
                        // the static field.
                        if (App_Splash_Screen.FBinterstitialAd != null) {
                            App_Splash_Screen.FBinterstitialAd.destroy();
                        }
                        String fb_intertistial = activity.getString(R.string.fb_app_Interstitial);
                        App_Splash_Screen.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), fb_intertistial);
                        App_Splash_Screen.FBinterstitialAd.loadAd();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception thrown inside the try, including from the ad SDK calls or from a null
            // static ad field, is reported as onAllEmpty. The next activity has already been
            // started by this point.
            onAdsListner.onAllEmpty();
            if (hud != null) {
                hud.dismiss();
            }
        }
    }

    /**
     * Starts the activity for nextclass and tries AdMob only, with no fallback to Facebook or
     * Unity. Unlike ShowIntertistialAds it leaves sharedPreferences untouched.
     */
    public void ShowIntertistialAdsWithoutElse(final Activity activity, Class nextclass, OnIntertistialAdsListner onAdsListner) {

        hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        Intent intent = new Intent(activity, nextclass);
        activity.startActivity(intent);
        try {
            // Same AdMob listener as the full method, except that a load failure only reports the
            // error and dismisses the HUD.
            if (App_Splash_Screen.ADMOBInterstitialAd.isLoaded()) {
                App_Splash_Screen.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        onAdsListner.onAdClicked();
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLoaded() {
                        onAdsListner.onAdsLoaded();

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // No fallback here: the failure code goes to the caller and the chain
                        // stops.
                        onAdsListner.onAdsFailedToLoad(errorCode);

                        if (hud != null) {
                            hud.dismiss();
                        }

                    }

                    @Override
                    public void onAdClosed() {
                        if (hud != null) {
                            hud.dismiss();
                        }
                        onAdsListner.onAdsDismissed();
                        // As in the full method, the listener is cleared before reloading so the
                        // next load's callbacks do not reach this caller.
                        App_Splash_Screen.ADMOBInterstitialAd.setAdListener(new AdListener() {});
                        App_Splash_Screen.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());

                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        onAdsListner.onLoggingImpression();
                    }
                });

                App_Splash_Screen.ADMOBInterstitialAd.show();

            } else {
                // AdMob was not ready, so the caller gets onAllEmpty at once.
                onAdsListner.onAllEmpty();
                if (hud != null) {
                    hud.dismiss();
                }
                // This method never shows the Facebook ad, yet it still rebuilds and loads it, so
                // the fallback methods can find one loaded later.
                if (App_Splash_Screen.FBinterstitialAd != null) {
                    App_Splash_Screen.FBinterstitialAd.destroy();
                }
                String fb_intertistial = activity.getString(R.string.fb_app_Interstitial);
                App_Splash_Screen.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), fb_intertistial);
                App_Splash_Screen.FBinterstitialAd.loadAd();
            }
        } catch (Exception e) {
            onAdsListner.onAllEmpty();
            if (hud != null) {
                hud.dismiss();
            }
        }
    }

    /**
     * Same three-network chain as ShowIntertistialAds, but it starts the Intent the caller built,
     * which lets the caller add extras or flags. It does not touch sharedPreferences.
     */
    public void ShowIntertistialWithIntentAds(final Activity activity, Intent nextclass, OnIntertistialAdsListner onAdsListner) {

        hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        // The caller's Intent is started unchanged, before any ad is tried.
        Intent intent = nextclass;
        activity.startActivity(intent);

        // Tries AdMob first, then Facebook, then Unity
        try {
            // The AdMob listener body matches the full class-based method. In its Facebook dismiss
            // handler, the HUD is dismissed before the caller is notified.
            if (App_Splash_Screen.ADMOBInterstitialAd.isLoaded()) {
                App_Splash_Screen.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        onAdsListner.onAdClicked();
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLoaded() {
                        onAdsListner.onAdsLoaded();

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        onAdsListner.onAdsFailedToLoad(errorCode);
                        if (hud != null) {
                            hud.dismiss();
                        }
                        // On an AdMob load failure, the Facebook ad is tried only if it is already
                        // loaded. Otherwise the chain stops after the HUD is dismissed.
                        if (App_Splash_Screen.FBinterstitialAd.isAdLoaded()) {
                            App_Splash_Screen.FBinterstitialAd.loadAd(App_Splash_Screen.FBinterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                    onAdsListner.onAdsLoaded();
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    if (hud != null) {
                                        hud.dismiss();
                                    }
                                    onAdsListner.onAdsDismissed();

                                    if (App_Splash_Screen.FBinterstitialAd != null) {
                                        App_Splash_Screen.FBinterstitialAd.destroy();
                                    }
                                    String fb_intertistial = activity.getString(R.string.fb_app_Interstitial);
                                    App_Splash_Screen.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), fb_intertistial);
                                    App_Splash_Screen.FBinterstitialAd.loadAd();

                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    onAdsListner.onAdsFailedToLoad(adError.getErrorCode());

                                    if (hud != null) {
                                        hud.dismiss();
                                    }

                                    // The Facebook error leads on to Unity when its placement is
                                    // ready, as in the class-based method.
                                    String unity_inters = activity.getString(R.string.intersitialAd);
                                    if (UnityAds.isReady(unity_inters)) {
                                        UnityAds.addListener(new IUnityAdsListener() {
                                            @Override
                                            public void onUnityAdsReady(String placementId) {
                                            }

                                            @Override
                                            public void onUnityAdsStart(String placementId) {
                                                if (hud != null) {
                                                    hud.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                                UnityAds.removeListener(this);
                                                onAdsListner.onAdsDismissed();
                                                UnityAds.load(unity_inters);

                                            }

                                            @Override
                                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                                if (hud != null) {
                                                    hud.dismiss();
                                                }
                                            }
                                        });
                                        if (UnityAds.isReady(unity_inters)) {
                                            UnityAds.show(activity, unity_inters);
                                        }
                                    }

                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    onAdsListner.onAdsLoaded();

                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                    onAdsListner.onAdClicked();
                                }


                                @Override
                                public void onLoggingImpression(Ad ad) {
                                    onAdsListner.onLoggingImpression();
                                }
                            }).build());

                            App_Splash_Screen.FBinterstitialAd.show();

                        }

                    }

                    @Override
                    public void onAdClosed() {
                        if (hud != null) {
                            hud.dismiss();
                        }
                        onAdsListner.onAdsDismissed();
                        App_Splash_Screen.ADMOBInterstitialAd.setAdListener(new AdListener() {});
                        App_Splash_Screen.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());

                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        onAdsListner.onLoggingImpression();
                    }
                });

                // Shown only after the listener is set, so the close callback can reload the ad
                // and notify the caller.
                App_Splash_Screen.ADMOBInterstitialAd.show();

            } else {
                // AdMob was not loaded at call time. Facebook is tried next, and its error handler
                // ends the chain without trying Unity.
                if (App_Splash_Screen.FBinterstitialAd.isAdLoaded()) {
                    App_Splash_Screen.FBinterstitialAd.loadAd(App_Splash_Screen.FBinterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            onAdsListner.onAdsLoaded();

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            if (hud != null) {
                                hud.dismiss();
                            }
                            onAdsListner.onAdsDismissed();

                            if (App_Splash_Screen.FBinterstitialAd != null) {
                                App_Splash_Screen.FBinterstitialAd.destroy();
                            }
                            String fb_intertistial = activity.getString(R.string.fb_app_Interstitial);
                            App_Splash_Screen.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), fb_intertistial);
                            App_Splash_Screen.FBinterstitialAd.loadAd();

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            onAdsListner.onAdsFailedToLoad(adError.getErrorCode());

                            if (hud != null) {
                                hud.dismiss();
                            }

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            onAdsListner.onAdsLoaded();

                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            onAdsListner.onAdClicked();
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            onAdsListner.onLoggingImpression();
                        }
                    }).build());

                    App_Splash_Screen.FBinterstitialAd.show();

                } else {
                    // Last network tried. If its placement is not ready, the method reports
                    // onAllEmpty and rebuilds the Facebook ad.
                    String unity_inters = activity.getString(R.string.intersitialAd);

                    if (UnityAds.isReady(unity_inters)) {
                        UnityAds.addListener(new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                                if (hud != null) {
                                    hud.dismiss();

                                }

                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                UnityAds.removeListener(this);
                                onAdsListner.onAdsDismissed();
                                UnityAds.load(unity_inters);

                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                if (hud != null) {
                                    hud.dismiss();

                                }
                            }
                        });
                        if (UnityAds.isReady(unity_inters)) {
                            UnityAds.show(activity, unity_inters);
                        }

                    } else {
                        // Here the caller is notified before the HUD is dismissed, matching the
                        // class-based method's empty path.
                        onAdsListner.onAllEmpty();
                        if (hud != null) {
                            hud.dismiss();
                        }
                        if (App_Splash_Screen.FBinterstitialAd != null) {
                            App_Splash_Screen.FBinterstitialAd.destroy();
                        }
                        String fb_intertistial = activity.getString(R.string.fb_app_Interstitial);
                        App_Splash_Screen.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), fb_intertistial);
                        App_Splash_Screen.FBinterstitialAd.loadAd();
                    }
                }
            }
        } catch (Exception e) {
            // In this method's catch, the HUD is dismissed before onAllEmpty, the reverse of the
            // class-based methods, so the caller's handler runs with the spinner already gone.
            if (hud != null) {
                hud.dismiss();
            }
            onAdsListner.onAllEmpty();
        }
    }

    /**
     * Intent-based counterpart of ShowIntertistialAdsWithoutElse. It starts the given Intent, then
     * shows the AdMob ad only if it is loaded.
     */
    public void ShowIntertistialWithIntentAdsWithouElse(final Activity activity, Intent nextclass, OnIntertistialAdsListner onAdsListner) {

        hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        // The caller's Intent is launched before the AdMob check, so navigation does not wait for
        // the ad.
        Intent intent = nextclass;
        activity.startActivity(intent);

        try {
            // When AdMob is loaded, its listener reports clicks, loads, impressions and closes to
            // the caller. A load failure stops after reporting the error code.
            if (App_Splash_Screen.ADMOBInterstitialAd.isLoaded()) {
                App_Splash_Screen.ADMOBInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClicked() {
                        onAdsListner.onAdClicked();
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLoaded() {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        onAdsListner.onAdsFailedToLoad(errorCode);

                        if (hud != null) {
                            hud.dismiss();
                        }

                    }

                    @Override
                    public void onAdClosed() {
                        if (hud != null) {
                            hud.dismiss();
                        }
                        onAdsListner.onAdsDismissed();
                        App_Splash_Screen.ADMOBInterstitialAd.setAdListener(new AdListener() {});
                        App_Splash_Screen.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());

                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        onAdsListner.onLoggingImpression();
                    }
                });

                App_Splash_Screen.ADMOBInterstitialAd.show();

            } else {
                // No AdMob ad was ready, so the caller gets onAllEmpty, and the Facebook ad is
                // refreshed for later fallback calls even though this method never shows it.
                onAdsListner.onAllEmpty();
                if (hud != null) {
                    hud.dismiss();
                }
                if (App_Splash_Screen.FBinterstitialAd != null) {
                    App_Splash_Screen.FBinterstitialAd.destroy();
                }
                String fb_intertistial = activity.getString(R.string.fb_app_Interstitial);
                App_Splash_Screen.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), fb_intertistial);
                App_Splash_Screen.FBinterstitialAd.loadAd();

            }
        } catch (Exception e) {
            // As in the other Intent method, the HUD is dismissed before the caller's onAllEmpty
            // runs.
            if (hud != null) {
                hud.dismiss();
            }
            onAdsListner.onAllEmpty();
        }
    }

}
