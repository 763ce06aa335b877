/* Stand-in for the AdMob SDK (not served on Maven Central): every load answers "no fill". */
package com.google.android.gms.ads;

/** Callbacks of banners and interstitials; all empty so callers override what they need. */
public abstract class AdListener {
    public void onAdClicked() {}
    public void onAdImpression() {}
    public void onAdLoaded() {}
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdOpened() {}
    public void onAdLeftApplication() {}
    public void onAdClosed() {}
}
