/* Stand-in for the AdMob SDK (not served on Maven Central): every load answers "no fill". */
package com.google.android.gms.ads;

/** Callbacks of a full-screen ad being shown; never called here since nothing is ever shown. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {}
    public void onAdShowedFullScreenContent() {}
    public void onAdFailedToShowFullScreenContent(AdError adError) {}
}
