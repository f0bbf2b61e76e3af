// Stand-in for the Google Mobile Ads SDK (not served by any registry here): nothing is fetched or
// shown. Only the members that the app calls.
package com.google.android.gms.ads;

/** Told by InterstitialAd when its ad is closed. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
