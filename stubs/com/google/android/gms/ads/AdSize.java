// Stand-in for the Google Mobile Ads SDK (not served by any registry here): nothing is fetched or
// shown. Only the members that the app calls.
package com.google.android.gms.ads;

/** A banner size; the stand-in only knows the screen-wide smart banner. */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
