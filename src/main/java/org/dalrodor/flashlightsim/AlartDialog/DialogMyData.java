/*
 * Builds the leave dialog as a plain item list and hands the tapped index to onChoice, which acts
 * on the hosting main screen. Exit finishes that activity. Rate calls setAppRate(false) and then
 * opens this package's store page. Premium starts a billing flow; only an OK response stores the
 * purchase, switches the live screen to premium and shows its thank-you alert.
 */
package org.dalrodor.flashlightsim.AlartDialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.dalrodor.flashlightsim.A1class;
import org.dalrodor.flashlightsim.AppPreferences;
import org.dalrodor.flashlightsim.R;

/**
 * Shown by Back on the main screen, in the order of R.array.leave_choices: exit the app, stay,
 * rate it in the store, or buy premium.
 */
public class DialogMyData extends DialogFragment {

    /**
     * The id handed to launchBillingFlow; onPurchasesUpdated decides on the response code alone
     * and does not compare the productId it receives.
     */
    private static final String PREMIUM_PRODUCT_ID = "premium";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.leave_title)
                .setItems(R.array.leave_choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any choice closes the dialog, so Stay needs nothing more.
                        onChoice(which);
                    }
                })
                .create();
    }

    private void onChoice(int which) {
        // Precondition: the host is A1class, because finish, setPremiumStateFirst and
        // freemiumSuccessfulAlert are called on it. It and prefs are final so the billing listener
        // can use them after this method returns.
        final A1class mainScreen = (A1class) getActivity();
        final AppPreferences prefs = AppPreferences.getInstance(mainScreen.getApplicationContext());
        switch (which) {
            case 0:
                mainScreen.finish();
                break;
            case 2:
                // From the next launch on, A1class counts the launches after rating.
                prefs.setAppRate(false);
                // The URI ends with this app's own package name, so the page opened is this app's
                // listing.
                mainScreen.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + mainScreen.getPackageName())));
                break;
            case 3:
                new BillingClient(mainScreen, new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(int responseCode, String productId) {
                        // Any response other than OK leaves everything as it was: nothing is
                        // stored, the premium state is untouched and no message appears.
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            // The purchase is stored before the live screen is switched, so later
                            // launches also start as premium.
                            prefs.setAppPurchase(true);
                            mainScreen.setPremiumStateFirst(true);
                            mainScreen.freemiumSuccessfulAlert();
                        }
                    }
                }).launchBillingFlow(mainScreen, PREMIUM_PRODUCT_ID);
                break;
            // Index 1 (Stay) and any other index land here and do nothing.
            default:
                break;
        }
    }
}
