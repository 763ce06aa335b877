/* Stand-in for the Audience Network SDK (not served on Maven Central): every load answers "no fill". */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Never loaded: a load answers onError(no fill) on the main looper to the listener given through
 * buildLoadAdConfig().withAdListener(..); show does nothing.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {}

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    /** Sets the listener on the ad as soon as it is given. */
    public class LoadConfigBuilder {
        public LoadConfigBuilder withAdListener(InterstitialAdListener adListener) {
            listener = adListener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig();
        }
    }

    public static final class LoadConfig {
        private LoadConfig() {}
    }

    public void loadAd(LoadConfig config) {
        loadAd();
    }

    public void loadAd() {
        // The listener is read when the answer runs.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(this, new AdError(1001, "No fill"));
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {}

    public void destroy() {}
}
