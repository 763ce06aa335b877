/* Stand-in for the AdMob SDK (not served on Maven Central): every load answers "no fill". */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Never loaded: loadAd answers onAdFailedToLoad(no fill) on the main looper; show does nothing. */
public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike AdMob, never throws without a unit id.
     */
    public void loadAd(AdRequest request) {
        // The listener is read when the answer runs, so one set after loadAd still hears it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailedToLoad(3); // 3: no fill
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {}
}
