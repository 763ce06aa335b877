/* Stand-in for the Unity Ads SDK (not served on Maven Central): every load answers "no fill". */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Nothing is ever ready: load answers onUnityAdsError on the main looper to every listener added. */
public final class UnityAds {
    /** How a shown ad ended; no ad is ever shown here, so none is named. */
    public enum FinishState {}

    public enum UnityAdsError { NO_FILL }

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();

    private UnityAds() {}

    /** Nothing to start. */
    public static void initialize(Activity activity, String gameId, boolean testMode) {}

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static void load(String placementId) {
        // The listeners are read when the answer runs.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IUnityAdsListener l : new ArrayList<>(listeners)) {
                l.onUnityAdsError(UnityAdsError.NO_FILL, "No fill for placement " + placementId);
            }
        });
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {}
}
