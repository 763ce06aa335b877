/*
 * Launches the next screen and shows one interstitial ad over it, choosing among Facebook and
 * AdMob interstitials held in static fields of App_Splash_Screen and a Unity Ads placement. Each
 * public method first shows a cancellable "Loading AD" spinner, stored in hud, on the calling
 * activity and starts the target activity. It then checks which ad is ready inside a try block and
 * reports progress through OnIntertistialAdsListner. The two full variants can reach Facebook,
 * AdMob and Unity, while the two WithoutElse variants only try Facebook. After an ad is dismissed
 * the code reloads that network's ad into the shared static field or placement, so a later call
 * can find it ready.
 */
package com.drasavik.hdvideodownloader.App_Advertise;

import android.app.Activity;
import android.content.Intent;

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
 * Holds no ad objects of its own; every ad it shows or replaces lives in static fields of
 * App_Splash_Screen, so all instances and callers share and overwrite the same ads.
 */
public class FBPreLoadAds {
    /**
     * Spinner from the most recent Show call; each call replaces it, so callbacks from an earlier
     * ad dismiss whichever spinner this instance currently holds.
     */
    private KProgressHUD hud;

    /**
     * Callbacks a caller receives while an ad is picked, shown and closed; several SDK events map
     * onto the same callback.
     */
    public interface OnIntertistialAdsListner {
        /**
         * Fired when a Facebook interstitial is dismissed, an AdMob ad closes, or a Unity show
         * finishes with any finish state.
         */
        void onAdsDismissed();

        /**
         * Fired for SDK load events and also for display events (Facebook onInterstitialDisplayed,
         * and AdMob onAdOpened in the fallback path), so it can arrive more than once per ad.
         */
        void onAdsLoaded();

        /**
         * Receives the SDK's own error code unchanged: the Facebook AdError code or the AdMob
         * integer code.
         */
        void onAdsFailedToLoad(int errorCode);

        /**
         * Forwarded from the Facebook and AdMob impression callbacks; Unity paths never call it.
         */
        void onLoggingImpression();

        /**
         * Fired when no network reports a ready ad, or when the selection code throws.
         */
        void onAllEmpty();

        /**
         * Forwarded from the Facebook and AdMob click callbacks; Unity paths never call it.
         */
        void onAdClicked();
    }

    /**
     * Full fallback variant that opens cls as a new activity; the activity is started before any
     * ad check, so navigation happens whether or not an ad is shown.
     */
    public void ShowIntertistialAds(final Activity activity, Class cls, final OnIntertistialAdsListner onAdsListner) {
        // The spinner is cancellable, so the user can close it before any ad callback arrives;
        // later dismiss calls on it are guarded only by the null check.
        this.hud = KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Loading AD").setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f).show();
        // Started before the try block, so an exception during ad selection cannot stop the
        // navigation.
        activity.startActivity(new Intent(activity, cls));
        // A NullPointerException from a static ad field that App_Splash_Screen has not yet set
        // lands in the catch below and is reported as onAllEmpty.
        try {
            // Falls back from Facebook to AdMob to Unity, whichever is ready first
            if (App_Splash_Screen.FBinterstitialAd.isAdLoaded()) {
                // The Facebook ad already reports loaded; loadAd is called with a config carrying
                // this listener, and show() follows at once, so this listener's callbacks decide
                // what happens next.
                App_Splash_Screen.FBinterstitialAd.loadAd(App_Splash_Screen.FBinterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    // AdMob is tried only from this error callback, not when the Facebook show
                    // succeeds; the spinner stays up here and is dismissed by the AdMob callbacks
                    // or by the else branch.
                    public void onError(Ad ad, AdError adError) {
                        // Reported before any fallback, so the caller can get onAdsFailedToLoad
                        // even when an AdMob ad is shown next.
                        onAdsListner.onAdsFailedToLoad(adError.getErrorCode());
                        // isLoaded is checked at error time, not at the start of the call, so an
                        // AdMob ad that finished loading meanwhile can still be used.
                        if (App_Splash_Screen.ADMOBInterstitialAd.isLoaded()) {
                            // Replaces whatever listener the shared AdMob ad had, so only this
                            // call's listener reports its events.
                            App_Splash_Screen.ADMOBInterstitialAd.setAdListener(new AdListener() {
                                // Unity is reached only through this AdMob failure callback, which
                                // chains the three networks one after another.
                                public void onAdFailedToLoad(int errorCode) {
                                    onAdsListner.onAdsFailedToLoad(errorCode);
                                    // The spinner is dismissed before Unity is tried, so no
                                    // spinner remains while the Unity ad is being started.
                                    if (FBPreLoadAds.this.hud != null) {
                                        FBPreLoadAds.this.hud.dismiss();
                                    }
                                    // When the Unity placement is not ready either, nothing
                                    // further is shown and no onAllEmpty is reported on this path.
                                    if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                        // Registered before show so the start and finish events of
                                        // this show reach it.
                                        UnityAds.addListener(new IUnityAdsListener() {
                                            // Unity start ends the wait, so the spinner goes away
                                            // once the video begins.
                                            public void onUnityAdsStart(String str) {
                                                if (FBPreLoadAds.this.hud != null) {
                                                    FBPreLoadAds.this.hud.dismiss();
                                                }
                                            }

                                            public void onUnityAdsReady(String str) {
                                            }

                                            // Runs for every finish state (completed, skipped or
                                            // error); all of them are reported to the caller as
                                            // onAdsDismissed.
                                            public void onUnityAdsFinish(String str, UnityAds.FinishState finishState) {
                                                // Removing itself keeps this listener from firing
                                                // again for shows made by later calls.
                                                UnityAds.removeListener(this);
                                                // The same placement is reloaded right after
                                                // finishing, so the next call can find it ready
                                                // again.
                                                onAdsListner.onAdsDismissed();
                                                UnityAds.load(activity.getString(R.string.intersitialAd));
                                            }

                                            // Only the spinner is closed on a Unity error; the
                                            // caller gets no failure callback and the listener
                                            // stays registered.
                                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String str) {
                                                if (FBPreLoadAds.this.hud != null) {
                                                    FBPreLoadAds.this.hud.dismiss();
                                                }
                                            }
                                        });
                                        // Readiness is checked again after the listener is
                                        // registered, so show runs only while the placement is
                                        // still reported ready.
                                        if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                            UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                                        }
                                    }
                                }

                                public void onAdLeftApplication() {
                                }

                                // AdMob load and open events both map to onAdsLoaded in this
                                // fallback listener.
                                public void onAdLoaded() {
                                    onAdsListner.onAdsLoaded();
                                }

                                public void onAdOpened() {
                                    onAdsListner.onAdsLoaded();
                                }

                                public void onAdClicked() {
                                    onAdsListner.onAdClicked();
                                }

                                // On close the spinner goes first, then the caller is told, then
                                // the shared ad is reset for reuse.
                                public void onAdClosed() {
                                    if (FBPreLoadAds.this.hud != null) {
                                        FBPreLoadAds.this.hud.dismiss();
                                    }
                                    onAdsListner.onAdsDismissed();
                                    // An empty AdListener replaces this one before the reload, so
                                    // the new load's events do not reach this call's callbacks.
                                    App_Splash_Screen.ADMOBInterstitialAd.setAdListener(new AdListener() {});
                                    // Starts loading a fresh AdMob ad into the same static field
                                    // for the next call.
                                    App_Splash_Screen.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                                }

                                // The base implementation runs first, then the impression is
                                // forwarded.
                                public void onAdImpression() {
                                    super.onAdImpression();
                                    onAdsListner.onLoggingImpression();
                                }
                            });
                            // Shows the AdMob ad only after its listener is set, so the close and
                            // click callbacks are in place.
                            App_Splash_Screen.ADMOBInterstitialAd.show();
                        } else if (FBPreLoadAds.this.hud != null) {
                            FBPreLoadAds.this.hud.dismiss();
                        }
                    }

                    public void onAdClicked(Ad ad) {
                        onAdsListner.onAdClicked();
                    }

                    public void onAdLoaded(Ad ad) {
                        onAdsListner.onAdsLoaded();
                    }

                    // The caller hears of the dismissal before the spinner is closed; the intent
                    // variants close the spinner first.
                    public void onInterstitialDismissed(Ad ad) {
                        onAdsListner.onAdsDismissed();
                        if (FBPreLoadAds.this.hud != null) {
                            FBPreLoadAds.this.hud.dismiss();
                        }
                        // The used Facebook ad is destroyed before it is replaced, so it is not
                        // left holding resources after the field points at a new one.
                        if (App_Splash_Screen.FBinterstitialAd != null) {
                            App_Splash_Screen.FBinterstitialAd.destroy();
                        }
                        String string = activity.getString(R.string.fb_app_Interstitial);
                        // A new InterstitialAd is built on the application context so that it can
                        // outlive the activity, and is stored back into the shared static field.
                        App_Splash_Screen.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), string);
                        App_Splash_Screen.FBinterstitialAd.loadAd();
                    }

                    public void onLoggingImpression(Ad ad) {
                        onAdsListner.onLoggingImpression();
                    }

                    // Display is reported as onAdsLoaded, so a caller may get that callback twice
                    // for one Facebook ad.
                    public void onInterstitialDisplayed(Ad ad) {
                        onAdsListner.onAdsLoaded();
                    }
                }).build());
                // show() runs right after loadAd in the same step, without waiting for onAdLoaded.
                App_Splash_Screen.FBinterstitialAd.show();
            } else if (App_Splash_Screen.ADMOBInterstitialAd.isLoaded()) {
                // Unlike the fallback listener above, this one reports nothing for onAdOpened and
                // does not go on to Unity after a failure.
                App_Splash_Screen.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    // Load failure after show only closes the spinner and reports the code; no
                    // other network is tried.
                    public void onAdFailedToLoad(int errorCode) {
                        onAdsListner.onAdsFailedToLoad(errorCode);
                        if (FBPreLoadAds.this.hud != null) {
                            FBPreLoadAds.this.hud.dismiss();
                        }
                    }

                    public void onAdLeftApplication() {
                    }

                    public void onAdLoaded() {
                        onAdsListner.onAdsLoaded();
                    }

                    public void onAdOpened() {
                    }

                    public void onAdClicked() {
                        onAdsListner.onAdClicked();
                    }

                    // Same close sequence as the fallback path: spinner, caller, empty listener,
                    // then reload.
                    public void onAdClosed() {
                        if (FBPreLoadAds.this.hud != null) {
                            FBPreLoadAds.this.hud.dismiss();
                        }
                        onAdsListner.onAdsDismissed();
                        // Detaches this call's listener so the reload's events do not trigger its
                        // callbacks.
                        App_Splash_Screen.ADMOBInterstitialAd.setAdListener(new AdListener() {});
                        App_Splash_Screen.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    public void onAdImpression() {
                        super.onAdImpression();
                        onAdsListner.onLoggingImpression();
                    }
                });
                // Shown right after the listener is attached.
                App_Splash_Screen.ADMOBInterstitialAd.show();
            } else if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                // This listener matches the fallback Unity listener, so both paths finish, reload
                // and clean up the same way.
                UnityAds.addListener(new IUnityAdsListener() {
                    public void onUnityAdsStart(String str) {
                        if (FBPreLoadAds.this.hud != null) {
                            FBPreLoadAds.this.hud.dismiss();
                        }
                    }

                    public void onUnityAdsReady(String str) {
                    }

                    // Every finish state counts as dismissed, and the placement is reloaded for
                    // the next call.
                    public void onUnityAdsFinish(String str, UnityAds.FinishState finishState) {
                        UnityAds.removeListener(this);
                        onAdsListner.onAdsDismissed();
                        UnityAds.load(activity.getString(R.string.intersitialAd));
                    }

                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String str) {
                        if (FBPreLoadAds.this.hud != null) {
                            FBPreLoadAds.this.hud.dismiss();
                        }
                    }
                });
                // Re-checked after the listener is added, so show runs only while the placement is
                // still ready.
                if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                    UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                }
            } else {
                // No network is ready: the caller is told first, and then a fresh Facebook ad is
                // requested so that a later call may find one.
                onAdsListner.onAllEmpty();
                if (this.hud != null) {
                    this.hud.dismiss();
                }
                // Destroys the unloaded Facebook ad before replacing the shared field.
                if (App_Splash_Screen.FBinterstitialAd != null) {
                    App_Splash_Screen.FBinterstitialAd.destroy();
                }
                // Only the Facebook ad is rebuilt here; the AdMob and Unity ads are left as they
                // are.
                App_Splash_Screen.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), activity.getString(R.string.fb_app_Interstitial));
                App_Splash_Screen.FBinterstitialAd.loadAd();
            }
        } catch (Exception e) {
            // Any exception, including a null static ad field, is treated the same as all networks
            // being empty.
            onAdsListner.onAllEmpty();
            if (this.hud != null) {
                this.hud.dismiss();
            }
        }
    }

    /**
     * Facebook-only variant that opens cls; when Facebook is not loaded it reports onAllEmpty
     * rather than trying AdMob or Unity.
     */
    public void ShowIntertistialAdsWithoutElse(final Activity activity, Class cls, OnIntertistialAdsListner onIntertistialAdsListner) {
        // Copied into a final local so the anonymous listener can capture it.
        final OnIntertistialAdsListner onAdsListner = onIntertistialAdsListner;
        this.hud = KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Loading AD").setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f).show();
        activity.startActivity(new Intent(activity, cls));
        try {
            // The only readiness check in this method; an unloaded Facebook ad leads straight to
            // the else branch.
            if (App_Splash_Screen.FBinterstitialAd.isAdLoaded()) {
                // Built as a local first, then passed into the load config below; its callbacks
                // match the full variant except for onError.
                InterstitialAdListener listener = new InterstitialAdListener() {
                    public void onAdClicked(Ad ad) {
                        onAdsListner.onAdClicked();
                    }

                    // Errors end the flow here: the code is reported and the spinner closed, with
                    // no fallback network.
                    public void onError(Ad ad, AdError adError) {
                        onAdsListner.onAdsFailedToLoad(adError.getErrorCode());
                        if (FBPreLoadAds.this.hud != null) {
                            FBPreLoadAds.this.hud.dismiss();
                        }
                    }

                    public void onAdLoaded(Ad ad) {
                        onAdsListner.onAdsLoaded();
                    }

                    // Reports dismissal, closes the spinner, then replaces the shared Facebook ad
                    // with a new one that starts loading.
                    public void onInterstitialDismissed(Ad ad) {
                        onAdsListner.onAdsDismissed();
                        if (FBPreLoadAds.this.hud != null) {
                            FBPreLoadAds.this.hud.dismiss();
                        }
                        if (App_Splash_Screen.FBinterstitialAd != null) {
                            App_Splash_Screen.FBinterstitialAd.destroy();
                        }
                        String string = activity.getString(R.string.fb_app_Interstitial);
                        App_Splash_Screen.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), string);
                        App_Splash_Screen.FBinterstitialAd.loadAd();
                    }

                    public void onLoggingImpression(Ad ad) {
                        onAdsListner.onLoggingImpression();
                    }

                    public void onInterstitialDisplayed(Ad ad) {
                        onAdsListner.onAdsLoaded();
                    }
                };
                // The listener goes in through the load config, and show() follows right away.
                App_Splash_Screen.FBinterstitialAd.loadAd(App_Splash_Screen.FBinterstitialAd.buildLoadAdConfig().withAdListener(listener).build());
                App_Splash_Screen.FBinterstitialAd.show();
            } else {
                // Same empty handling as the full variant: report, close the spinner, rebuild and
                // reload the Facebook ad.
                onAdsListner.onAllEmpty();
                if (this.hud != null) {
                    this.hud.dismiss();
                }
                if (App_Splash_Screen.FBinterstitialAd != null) {
                    App_Splash_Screen.FBinterstitialAd.destroy();
                }
                App_Splash_Screen.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), activity.getString(R.string.fb_app_Interstitial));
                App_Splash_Screen.FBinterstitialAd.loadAd();
            }
        } catch (Exception e) {
            // The caller is told before the spinner is closed, the same order as in the
            // Class-based full variant.
            onAdsListner.onAllEmpty();
            if (this.hud != null) {
                this.hud.dismiss();
            }
        }
    }

    /**
     * Full fallback variant that takes a ready Intent, so the caller can set extras or flags; the
     * selection logic matches the Class-based version.
     */
    public void ShowIntertistialWithIntentAds(final Activity activity, Intent intent, final OnIntertistialAdsListner onAdsListner) {
        this.hud = KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Loading AD").setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f).show();
        // Launches the caller's Intent as given, before any ad work, so navigation does not depend
        // on the ad result.
        activity.startActivity(intent);
        try {
            // Falls back from Facebook to AdMob to Unity, whichever is ready first
            if (App_Splash_Screen.FBinterstitialAd.isAdLoaded()) {
                App_Splash_Screen.FBinterstitialAd.loadAd(App_Splash_Screen.FBinterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    // Differs from the Class-based variant: the spinner is closed here before
                    // AdMob is tried.
                    public void onError(Ad ad, AdError adError) {
                        onAdsListner.onAdsFailedToLoad(adError.getErrorCode());
                        // Closed at error time, so the spinner is already gone when AdMob or Unity
                        // starts showing.
                        if (FBPreLoadAds.this.hud != null) {
                            FBPreLoadAds.this.hud.dismiss();
                        }
                        // When AdMob is not loaded nothing more happens on this path; the spinner
                        // was already closed above.
                        if (App_Splash_Screen.ADMOBInterstitialAd.isLoaded()) {
                            App_Splash_Screen.ADMOBInterstitialAd.setAdListener(new AdListener() {
                                public void onAdFailedToLoad(int errorCode) {
                                    onAdsListner.onAdsFailedToLoad(errorCode);
                                    if (FBPreLoadAds.this.hud != null) {
                                        FBPreLoadAds.this.hud.dismiss();
                                    }
                                    if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                        UnityAds.addListener(new IUnityAdsListener() {
                                            public void onUnityAdsStart(String str) {
                                                if (FBPreLoadAds.this.hud != null) {
                                                    FBPreLoadAds.this.hud.dismiss();
                                                }
                                            }

                                            public void onUnityAdsReady(String str) {
                                            }

                                            public void onUnityAdsFinish(String str, UnityAds.FinishState finishState) {
                                                UnityAds.removeListener(this);
                                                onAdsListner.onAdsDismissed();
                                                UnityAds.load(activity.getString(R.string.intersitialAd));
                                            }

                                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String str) {
                                                if (FBPreLoadAds.this.hud != null) {
                                                    FBPreLoadAds.this.hud.dismiss();
                                                }
                                            }
                                        });
                                        if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                            UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                                        }
                                    }
                                }

                                public void onAdLeftApplication() {
                                }

                                public void onAdLoaded() {
                                    onAdsListner.onAdsLoaded();
                                }

                                public void onAdOpened() {
                                    onAdsListner.onAdsLoaded();
                                }

                                public void onAdClicked() {
                                    onAdsListner.onAdClicked();
                                }

                                public void onAdClosed() {
                                    if (FBPreLoadAds.this.hud != null) {
                                        FBPreLoadAds.this.hud.dismiss();
                                    }
                                    onAdsListner.onAdsDismissed();
                                    App_Splash_Screen.ADMOBInterstitialAd.setAdListener(new AdListener() {});
                                    App_Splash_Screen.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                                }

                                public void onAdImpression() {
                                    super.onAdImpression();
                                    onAdsListner.onLoggingImpression();
                                }
                            });
                            // The AdMob ad shows over the activity that was just started.
                            App_Splash_Screen.ADMOBInterstitialAd.show();
                        }
                    }

                    public void onAdClicked(Ad ad) {
                        onAdsListner.onAdClicked();
                    }

                    public void onAdLoaded(Ad ad) {
                        onAdsListner.onAdsLoaded();
                    }

                    // The spinner is closed before the caller hears of the dismissal, the reverse
                    // of the Class-based variant.
                    public void onInterstitialDismissed(Ad ad) {
                        if (FBPreLoadAds.this.hud != null) {
                            FBPreLoadAds.this.hud.dismiss();
                        }
                        onAdsListner.onAdsDismissed();
                        if (App_Splash_Screen.FBinterstitialAd != null) {
                            App_Splash_Screen.FBinterstitialAd.destroy();
                        }
                        String string = activity.getString(R.string.fb_app_Interstitial);
                        App_Splash_Screen.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), string);
                        App_Splash_Screen.FBinterstitialAd.loadAd();
                    }

                    public void onLoggingImpression(Ad ad) {
                        onAdsListner.onLoggingImpression();
                    }

                    public void onInterstitialDisplayed(Ad ad) {
                        onAdsListner.onAdsLoaded();
                    }
                }).build());
                App_Splash_Screen.FBinterstitialAd.show();
            } else if (App_Splash_Screen.ADMOBInterstitialAd.isLoaded()) {
                // Chosen only when Facebook was not loaded; a load failure here does not move on
                // to Unity.
                App_Splash_Screen.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    public void onAdFailedToLoad(int errorCode) {
                        onAdsListner.onAdsFailedToLoad(errorCode);
                        if (FBPreLoadAds.this.hud != null) {
                            FBPreLoadAds.this.hud.dismiss();
                        }
                    }

                    public void onAdLeftApplication() {
                    }

                    public void onAdLoaded() {
                        onAdsListner.onAdsLoaded();
                    }

                    // Opening is not forwarded in this direct AdMob branch, unlike the fallback
                    // listener above.
                    public void onAdOpened() {
                    }

                    public void onAdClicked() {
                        onAdsListner.onAdClicked();
                    }

                    public void onAdClosed() {
                        if (FBPreLoadAds.this.hud != null) {
                            FBPreLoadAds.this.hud.dismiss();
                        }
                        onAdsListner.onAdsDismissed();
                        App_Splash_Screen.ADMOBInterstitialAd.setAdListener(new AdListener() {});
                        App_Splash_Screen.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    public void onAdImpression() {
                        super.onAdImpression();
                        onAdsListner.onLoggingImpression();
                    }
                });
                App_Splash_Screen.ADMOBInterstitialAd.show();
            } else if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                // Unity is tried last, with the same self-removing listener used in the fallback
                // path.
                UnityAds.addListener(new IUnityAdsListener() {
                    public void onUnityAdsStart(String str) {
                        if (FBPreLoadAds.this.hud != null) {
                            FBPreLoadAds.this.hud.dismiss();
                        }
                    }

                    public void onUnityAdsReady(String str) {
                    }

                    public void onUnityAdsFinish(String str, UnityAds.FinishState finishState) {
                        UnityAds.removeListener(this);
                        onAdsListner.onAdsDismissed();
                        UnityAds.load(activity.getString(R.string.intersitialAd));
                    }

                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String str) {
                        if (FBPreLoadAds.this.hud != null) {
                            FBPreLoadAds.this.hud.dismiss();
                        }
                    }
                });
                if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                    UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                }
            } else {
                // Nothing is ready: report onAllEmpty, close the spinner, and start a fresh
                // Facebook load for the next call.
                onAdsListner.onAllEmpty();
                if (this.hud != null) {
                    this.hud.dismiss();
                }
                if (App_Splash_Screen.FBinterstitialAd != null) {
                    App_Splash_Screen.FBinterstitialAd.destroy();
                }
                App_Splash_Screen.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), activity.getString(R.string.fb_app_Interstitial));
                App_Splash_Screen.FBinterstitialAd.loadAd();
            }
        } catch (Exception e) {
            // The spinner is closed before onAllEmpty here, the reverse of the Class-based
            // variants.
            if (this.hud != null) {
                this.hud.dismiss();
            }
            onAdsListner.onAllEmpty();
        }
    }

    /**
     * Facebook-only variant that launches a caller-built Intent; an unloaded Facebook ad or an
     * exception both end in onAllEmpty.
     */
    public void ShowIntertistialWithIntentAdsWithoutElse(final Activity activity, Intent intent, OnIntertistialAdsListner onIntertistialAdsListner) {
        final OnIntertistialAdsListner onAdsListner = onIntertistialAdsListner;
        this.hud = KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Loading AD").setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f).show();
        activity.startActivity(intent);
        try {
            // Only Facebook is checked; there is no AdMob or Unity fallback in this method.
            if (App_Splash_Screen.FBinterstitialAd.isAdLoaded()) {
                App_Splash_Screen.FBinterstitialAd.loadAd(App_Splash_Screen.FBinterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    public void onAdClicked(Ad ad) {
                        onAdsListner.onAdClicked();
                    }

                    // Reports the Facebook error code and closes the spinner; the flow ends there.
                    public void onError(Ad ad, AdError adError) {
                        onAdsListner.onAdsFailedToLoad(adError.getErrorCode());
                        if (FBPreLoadAds.this.hud != null) {
                            FBPreLoadAds.this.hud.dismiss();
                        }
                    }

                    public void onAdLoaded(Ad ad) {
                        onAdsListner.onAdsLoaded();
                    }

                    // Spinner first, then caller, then the shared Facebook ad is destroyed and
                    // replaced with a new loading instance.
                    public void onInterstitialDismissed(Ad ad) {
                        if (FBPreLoadAds.this.hud != null) {
                            FBPreLoadAds.this.hud.dismiss();
                        }
                        onAdsListner.onAdsDismissed();
                        if (App_Splash_Screen.FBinterstitialAd != null) {
                            App_Splash_Screen.FBinterstitialAd.destroy();
                        }
                        String string = activity.getString(R.string.fb_app_Interstitial);
                        App_Splash_Screen.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), string);
                        App_Splash_Screen.FBinterstitialAd.loadAd();
                    }

                    public void onLoggingImpression(Ad ad) {
                        onAdsListner.onLoggingImpression();
                    }

                    public void onInterstitialDisplayed(Ad ad) {
                        onAdsListner.onAdsLoaded();
                    }
                }).build());
                App_Splash_Screen.FBinterstitialAd.show();
            } else {
                // The caller is told before the spinner is closed in this branch, while the catch
                // block below does the reverse.
                onAdsListner.onAllEmpty();
                if (this.hud != null) {
                    this.hud.dismiss();
                }
                if (App_Splash_Screen.FBinterstitialAd != null) {
                    App_Splash_Screen.FBinterstitialAd.destroy();
                }
                App_Splash_Screen.FBinterstitialAd = new InterstitialAd(activity.getApplicationContext(), activity.getString(R.string.fb_app_Interstitial));
                App_Splash_Screen.FBinterstitialAd.loadAd();
            }
        } catch (Exception e) {
            // Any exception closes the spinner and then reports onAllEmpty, matching the other
            // intent variant.
            if (this.hud != null) {
                this.hud.dismiss();
            }
            onAdsListner.onAllEmpty();
        }
    }
}
