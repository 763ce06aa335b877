/* Stand-in for the Audience Network SDK (not served on Maven Central): every load answers "no fill". */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {}

    /** Nothing to start. */
    public static void initialize(Context context) {}
}
