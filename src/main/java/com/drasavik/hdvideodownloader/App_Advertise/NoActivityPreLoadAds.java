/*
 * Shows a preloaded full-screen interstitial ad from whichever ad network has one ready, and
 * reports what happens through a caller-supplied OnIntertistialAdsListner. Both methods try the
 * AdMob interstitial held statically on App_Splash_Screen first. ShowIntertistialAds then falls
 * back to a Unity Ads placement, and AdmobFBShowIntertistialAds falls back to the Facebook
 * interstitial also held on App_Splash_Screen. When an ad closes, the handlers start loading a
 * fresh ad of the same network, so these static ad objects are state that this class both uses up
 * and refills. When nothing is ready, or an exception is thrown, the caller gets onAllEmpty.
 */
package com.drasavik.hdvideodownloader.App_Advertise;

import android.app.Activity;

import com.downloader.videodownload.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.drasavik.hdvideodownloader.App_Screen.App_Splash_Screen;

public class NoActivityPreLoadAds {

    /**
     * Callbacks the show methods forward to; every call passes its own implementation, and the ad
     * networks' events are translated into these six calls.
     */
    public interface OnIntertistialAdsListner {
        void onAdsLoaded();

        /**
         * Receives AdMob's error code unchanged from onAdFailedToLoad.
         */
        void onAdsFailedToLoad(int errorCode);

        /**
         * Fired when neither network has an ad ready, and also from the catch blocks when any
         * exception escapes a show method.
         */
        void onAllEmpty();

        /**
         * Fired when an AdMob ad closes or a Unity ad finishes, and in the Facebook paths also
         * when the Facebook ad reports an error.
         */
        void onAdsDismissed();

        void onAdClicked();

        void onLoggingImpression();
    }


    /**
     * Tries AdMob, then Unity, then gives up. For example, if ADMOBInterstitialAd1.isLoaded() is
     * false but the Unity placement is ready, a self-removing Unity listener is added and the
     * Unity ad is shown; when it finishes, the caller gets onAdsDismissed and the placement is
     * loaded again.
     */
    public void ShowIntertistialAds(Activity activity, OnIntertistialAdsListner onAdsListner) {
        try {
            if (App_Splash_Screen.ADMOBInterstitialAd1.isLoaded()) {
                // Setting a new listener replaces the one from the previous call, so only the
                // latest caller receives events from the shared AdMob ad.
                App_Splash_Screen.ADMOBInterstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        //Admob Ads failed to Show Next Try Unity ads..
                        onAdsListner.onAdsFailedToLoad(errorCode);

                        // Falls back to Unity only when the placement named by the intersitialAd
                        // string resource is ready; otherwise the caller has only the failure
                        // callback.
                        if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                            // The listener removes itself once its ad finishes, so listeners do not
                            // pile up over repeated calls.
                            UnityAds.addListener(new IUnityAdsListener() {
                                @Override
                                public void onUnityAdsReady(String s) {

                                }

                                @Override
                                public void onUnityAdsStart(String s) {

                                }

                                @Override
                                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                    UnityAds.removeListener(this);
                                    onAdsListner.onAdsDismissed();
                                    // Starts loading the same placement again right after it
                                    // finishes, so a later isReady check can succeed.
                                    UnityAds.load(activity.getString(R.string.intersitialAd));
                                }

                                @Override
                                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                }
                            });

                            if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                            }
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClicked() {
                        onAdsListner.onAdClicked();
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                        onAdsListner.onAdsDismissed();
                        // Swaps in an empty listener before reloading, so the reload's onAdLoaded
                        // does not reach this caller's onAdsLoaded after its ad has already
                        // closed.
                        App_Splash_Screen.ADMOBInterstitialAd1.setAdListener(new AdListener() {});
                        // Reloading right after close lets the next call's isLoaded() check pass
                        // without any other code reloading the ad.
                        App_Splash_Screen.ADMOBInterstitialAd1.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        onAdsListner.onLoggingImpression();
                    }
                });
                // Shown only after the listener is set, so the opened, impression and closed
                // events reach this caller.
                App_Splash_Screen.ADMOBInterstitialAd1.show();

            }

            else if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                // Unity path when AdMob had nothing loaded; the listener removes itself on finish,
                // as in the AdMob fallback above.
                UnityAds.addListener(new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsReady(String s) {

                    }

                    @Override
                    public void onUnityAdsStart(String s) {

                    }

                    @Override
                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                        UnityAds.removeListener(this);
                        onAdsListner.onAdsDismissed();
                        // Reloads the placement so that a later call can show it again.
                        UnityAds.load(activity.getString(R.string.intersitialAd));
                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                    }
                });

                if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                    UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                }
            }

            else {
                //Ads Full Empty
                onAdsListner.onAllEmpty();
                // Destroys any existing Facebook interstitial before replacing it; the new one
                // loads with no listener, so a later AdmobFBShowIntertistialAds call can find
                // isAdLoaded() true.
                if (App_Splash_Screen.FBinterstitialAd != null)
                    App_Splash_Screen.FBinterstitialAd.destroy();

                {
                    // Built with the application context, so the shared static ad refers to the
                    // application and not to this activity.
                    App_Splash_Screen.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), activity.getString(R.string.fb_app_Interstitial));
                }
                App_Splash_Screen.FBinterstitialAd.loadAd();
            }
        } catch (Exception e) {
            // Any exception, such as a NullPointerException when ADMOBInterstitialAd1 has not been
            // created, is reported as onAllEmpty, and the Facebook reload in the else branch does
            // not run.
            onAdsListner.onAllEmpty();
        }
    }


    /**
     * Same order as ShowIntertistialAds, with the Facebook interstitial as the fallback instead of
     * Unity. In this variant, AdMob's onAdOpened also reports onAdsLoaded, and a Facebook error is
     * reported as onAdsDismissed.
     */
    public void AdmobFBShowIntertistialAds(Activity activity, OnIntertistialAdsListner onAdsListner) {
        try {
            if (App_Splash_Screen.ADMOBInterstitialAd1.isLoaded()) {
                App_Splash_Screen.ADMOBInterstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        //Admob Ads failed to Show Next Try Facebook ads..
                        onAdsListner.onAdsFailedToLoad(errorCode);

                        // Falls back to Facebook only when the shared Facebook interstitial has
                        // already finished loading.
                        if (App_Splash_Screen.FBinterstitialAd.isAdLoaded()) {
                            // Attaches this caller's listener to the Facebook ad through a load
                            // config, then shows it.
                            App_Splash_Screen.FBinterstitialAd.loadAd(App_Splash_Screen.FBinterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                    onAdsListner.onAdsLoaded();
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    onAdsListner.onAdsDismissed();
                                    // After dismissal, the used Facebook ad is destroyed and
                                    // replaced by a new one loading with no listener, which is the
                                    // same refill the empty branch does.
                                    if (App_Splash_Screen.FBinterstitialAd != null)
                                        App_Splash_Screen.FBinterstitialAd.destroy();

                                    {
                                        App_Splash_Screen.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), activity.getString(R.string.fb_app_Interstitial));
                                    }
                                    App_Splash_Screen.FBinterstitialAd.loadAd();
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // Errors go to onAdsDismissed rather than to a failure
                                    // callback, so the caller gets the same signal as after a
                                    // normal close.
                                    onAdsListner.onAdsDismissed();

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
                    public void onAdOpened() {
                        // Unlike ShowIntertistialAds, where onAdOpened is empty, opening the AdMob
                        // ad here also counts as loaded for the caller.
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdClicked() {
                        onAdsListner.onAdClicked();
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                        onAdsListner.onAdsDismissed();
                        // Same reset-then-reload as in ShowIntertistialAds: the empty listener
                        // keeps the reload's events away from the caller whose ad just closed.
                        App_Splash_Screen.ADMOBInterstitialAd1.setAdListener(new AdListener() {});
                        App_Splash_Screen.ADMOBInterstitialAd1.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        onAdsListner.onLoggingImpression();
                    }
                });
                App_Splash_Screen.ADMOBInterstitialAd1.show();

            }

            else if (App_Splash_Screen.FBinterstitialAd.isAdLoaded()) {

                // Facebook path when AdMob had nothing loaded; the listener is attached through
                // the load config before show is called.
                App_Splash_Screen.FBinterstitialAd.loadAd(App_Splash_Screen.FBinterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        onAdsListner.onAdsDismissed();
                        // Replaces the dismissed Facebook ad with a freshly loading instance so
                        // that the next call can find one loaded.
                        if (App_Splash_Screen.FBinterstitialAd != null)
                            App_Splash_Screen.FBinterstitialAd.destroy();

                        {
                            App_Splash_Screen.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), activity.getString(R.string.fb_app_Interstitial));
                        }
                        App_Splash_Screen.FBinterstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // A Facebook error is treated as a dismissal, as in the fallback listener
                        // above.
                        onAdsListner.onAdsDismissed();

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

            else {
                //Ads Full Empty
                onAdsListner.onAllEmpty();
                // Nothing is ready: the caller hears onAllEmpty first, then a new Facebook
                // interstitial starts loading for later calls.
                if (App_Splash_Screen.FBinterstitialAd != null)
                    App_Splash_Screen.FBinterstitialAd.destroy();

                {
                    App_Splash_Screen.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), activity.getString(R.string.fb_app_Interstitial));
                }
                App_Splash_Screen.FBinterstitialAd.loadAd();
            }
        } catch (Exception e) {
            // If FBinterstitialAd is null, the isAdLoaded() check throws and control lands here,
            // so the replacement ad that the empty branch would create is not made.
            onAdsListner.onAllEmpty();
        }
    }


}
