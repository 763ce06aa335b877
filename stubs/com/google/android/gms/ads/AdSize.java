/* Stand-in for the AdMob SDK (not served on Maven Central): every load answers "no fill". */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {}
}
