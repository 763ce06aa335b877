/* Stand-in for the Audience Network SDK (not served on Maven Central): every load answers "no fill". */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A plain, empty view. */
public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeBannerAd ad, NativeAdLayout layout) {
        super(context);
    }
}
