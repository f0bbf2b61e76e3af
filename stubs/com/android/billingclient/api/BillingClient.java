// Stand-in for Google Play Billing (not served by any registry here): no store is reached and
// nothing is bought. Only the members that the app calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

/**
 * Every billing flow answers at once with USER_CANCELED, as if the user closed the store's sheet.
 */
public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    private static int response = BillingResponseCode.USER_CANCELED;
    private final PurchasesUpdatedListener listener;

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public int launchBillingFlow(Activity activity, String productId) {
        listener.onPurchasesUpdated(response, productId);
        return response;
    }
}
