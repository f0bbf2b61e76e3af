// Stand-in for the Google Mobile Ads SDK (not served by any registry here): nothing is fetched or
// shown. Only the members that the app calls.
package com.google.android.gms.ads;

/** An interstitial request; the stand-in sends none, so it carries nothing. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
