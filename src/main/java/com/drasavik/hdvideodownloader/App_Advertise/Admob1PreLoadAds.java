/*
 * Shows an interstitial ad when the app moves to another screen, trying the AdMob interstitial
 * preloaded and shared as a static field on the splash screen, then falling back to a Unity Ads
 * interstitial. Both public methods start the target activity first and then show the ad on top of
 * it, so navigation happens whether or not an ad appears. Ad events go to the caller's
 * OnIntertistialAdsListner, and after an ad closes or finishes, the same network loads a fresh ad
 * for the next call. If neither network has an ad ready, no callback fires; onAllEmpty is reached
 * only when an exception is thrown.
 */
package com.drasavik.hdvideodownloader.App_Advertise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.downloader.videodownload.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.drasavik.hdvideodownloader.App_Screen.App_Splash_Screen;

public class Admob1PreLoadAds {


    SharedPreferences sharedPreferences;

    private KProgressHUD hud;

    /**
     * Starts classToSend with a plain explicit intent, then tries AdMob and, if that is not
     * loaded, Unity; the caller's listener hears from whichever network shows.
     */
    public void ShowIntertistialAds(final Activity activity, Class classToSend, final OnIntertistialAdsListner onAdsListner) {

        sharedPreferences = activity.getSharedPreferences("ads_data", Context.MODE_PRIVATE);
        // The next screen is launched before any ad check, so a missing ad never blocks
        // navigation, and an ad that is shown covers the new screen.
        activity.startActivity(new Intent(activity, classToSend));
        try {
            // isLoaded() is true only when the shared ad has finished loading; otherwise control
            // goes straight to the Unity branch without waiting.
            if (App_Splash_Screen.ADMOBInterstitialAd1.isLoaded()) {
                // Each call sets a new listener on the shared ad, replacing the previous one, so
                // callbacks go only to the latest caller's listener.
                App_Splash_Screen.ADMOBInterstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        onAdsListner.onAdClicked();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        onAdsListner.onLoggingImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        onAdsListner.onAdsFailedToLoad(errorCode);

                        // Each Unity listener removes itself once its ad finishes, so listeners
                        // do not pile up over repeated uses.
                        if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {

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
                                    // Requests the next Unity ad as soon as this one finishes, so
                                    // a later call can find it ready.
                                    UnityAds.load(activity.getString(R.string.intersitialAd));
                                }

                                @Override
                                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                }
                            });

                            // Readiness is checked again after the listener is added, and show is
                            // called only if Unity is still ready.
                            if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                            }

                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                        onAdsListner.onAdsDismissed();
                        App_Splash_Screen.ADMOBInterstitialAd1.setAdListener(new AdListener() {});
                        App_Splash_Screen.ADMOBInterstitialAd1.loadAd(new AdRequest.Builder().build());
                    }
                });

                // show() runs after the listener is set so that open, impression and close events
                // reach the caller.
                App_Splash_Screen.ADMOBInterstitialAd1.show();
            } else {
                // Unity is tried only when it reports a ready ad; if it is not ready, the method
                // returns without calling any listener method.
                if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {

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
        } catch (Exception ex) {
            onAdsListner.onAllEmpty();
            if (hud != null) {
                hud.dismiss();
            }
        }

    }


    /**
     * Same flow as ShowIntertistialAds, but the caller supplies a complete Intent, so any extras
     * and flags it carries are kept. This method does not read the preferences file, and its catch
     * block dismisses the HUD before calling onAllEmpty.
     */
    public void ShowIntertistialWithIntentAds(final Activity activity, final Intent classToSend, final OnIntertistialAdsListner onAdsListner) {

        activity.startActivity(classToSend);
        try {
            if (App_Splash_Screen.ADMOBInterstitialAd1.isLoaded()) {
                App_Splash_Screen.ADMOBInterstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        onAdsListner.onAdClicked();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        onAdsListner.onLoggingImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        onAdsListner.onAdsFailedToLoad(errorCode);

                        if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {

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
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                        onAdsListner.onAdsDismissed();
                        App_Splash_Screen.ADMOBInterstitialAd1.setAdListener(new AdListener() {});
                        App_Splash_Screen.ADMOBInterstitialAd1.loadAd(new AdRequest.Builder().build());
                    }
                });

                App_Splash_Screen.ADMOBInterstitialAd1.show();
            } else {
                if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {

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
        } catch (Exception ex) {
            if (hud != null) {
                hud.dismiss();
            }
            onAdsListner.onAllEmpty();

        }

    }

    //Callbacks for interstitial ad events
    public interface OnIntertistialAdsListner {
        /**
         * Receives the AdMob error code from onAdFailedToLoad; a Unity fallback may still follow
         * this call.
         */
        void onAdsFailedToLoad(int errorCode);

        /**
         * Called when an AdMob ad closes or when a Unity ad finishes, whatever its finish state,
         * so the caller can treat it as the one end-of-ad signal.
         */
        void onAdsDismissed();

        /**
         * Forwarded from AdMob's onAdLoaded while this call's listener is attached; Unity loads do
         * not report here.
         */
        void onAdsLoaded();

        /**
         * Called only from the catch blocks, when showing an ad throws.
         */
        void onAllEmpty();

        /**
         * Forwarded from AdMob's onAdImpression only; Unity playback does not trigger it.
         */
        void onLoggingImpression();

        void onAdClicked();

    }

}
