// Stand-in for Google Play Billing (not served by any registry here): no store is reached and
// nothing is bought. Only the members that the app calls.
package com.android.billingclient.api;

/** Told how a billing flow ended: BillingClient.BillingResponseCode.OK means bought. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, String productId);
}
