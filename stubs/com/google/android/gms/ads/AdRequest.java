/* Stand-in for the AdMob SDK (not served on Maven Central): every load answers "no fill". */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {}

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
