// Stand-in for the Google Mobile Ads SDK (not served by any registry here): nothing is fetched or
// shown. Only the members that the app calls.
package com.google.android.gms.ads.doubleclick;

/** A banner request; it carries nothing. */
public class PublisherAdRequest {
    private PublisherAdRequest() {
    }

    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
