/* Stand-in for the AdMob SDK (not served on Maven Central): every load answers "no fill". */
package com.google.android.gms.ads.formats;

/** Only used as a field type by the app; never loaded. */
public abstract class UnifiedNativeAd {
}
