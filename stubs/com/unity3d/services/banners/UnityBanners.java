/* Stand-in for the Unity Ads SDK (not served on Maven Central): every load answers "no fill". */
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** loadBanner answers onUnityBannerError on the main looper to the listener set by then. */
public final class UnityBanners {
    private static IUnityBannerListener listener;

    private UnityBanners() {}

    public static void setBannerListener(IUnityBannerListener bannerListener) {
        listener = bannerListener;
    }

    public static void loadBanner(Activity activity, String placementId) {
        // The listener is read when the answer runs, so one set after loadBanner still hears it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onUnityBannerError("No fill for placement " + placementId);
        });
    }

    /** There is never a banner to remove. */
    public static void destroy() {}
}
