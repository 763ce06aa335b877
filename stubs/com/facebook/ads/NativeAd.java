/* Stand-in for the Audience Network SDK (not served on Maven Central): every load answers "no fill". */
package com.facebook.ads;

/** Only used as a field type by the app; never loaded. */
public class NativeAd implements Ad {
    private NativeAd() {}
}
