/* Stand-in for the Audience Network SDK (not served on Maven Central): every load answers "no fill". */
package com.facebook.ads;

/** What every ad is, as handed back to its listener. */
public interface Ad {
}
