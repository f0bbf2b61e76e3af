/*
 * Robolectric tests of the main screen's leave dialog. back() presses Back and fetches the
 * AlertDialog of the fragment tagged DIALOG_FRAGMENT, and choose() taps one of its list items. The
 * tests cover a touch outside, each of the four choices, and both billing outcomes; the paid
 * outcome is produced by setting BillingClient's static response field to OK.
 */
package org.dalrodor.flashlightsim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LeavingTest {
    /**
     * These are list positions, and they match the cases in DialogMyData.onChoice.
     */
    private static final int EXIT = 0, STAY = 1, RATE = 2, PREMIUM = 3;
    private A1class a1;

    @Before
    public void setUp() {
        Phone.start();
        a1 = Robolectric.buildActivity(A1class.class).setup().get();
    }

    private AlertDialog back() {
        a1.onBackPressed();
        Phone.idle();
        DialogFragment fragment = (DialogFragment) a1.getSupportFragmentManager().findFragmentByTag("DIALOG_FRAGMENT");
        return (AlertDialog) fragment.getDialog();
    }

    private AlertDialog choose(int choice) {
        AlertDialog dialog = back();
        // performItemClick with the position runs the dialog's item listener as a tap would.
        dialog.getListView().performItemClick(null, choice, choice);
        Phone.idle();
        return dialog;
    }

    @Test
    public void backShowsTheDialogThatATouchOutsideDoesNotClose() {
        AlertDialog dialog = back();
        assertTrue(dialog.isShowing());
        long now = SystemClock.uptimeMillis();
        // A touch at -50,-50 lies outside the dialog window.
        dialog.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, -50, -50, 0));
        dialog.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, -50, -50, 0));
        Phone.idle();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void exitFinishesTheMainScreen() {
        choose(EXIT);
        assertTrue(a1.isFinishing());
    }

    @Test
    public void stayLeavesItRunning() {
        // Stay closes the dialog but leaves the main screen running.
        assertFalse(choose(STAY).isShowing());
        assertFalse(a1.isFinishing());
    }

    @Test
    public void rateOpensTheStorePageAndTheNextLaunchCountsAfterRating() {
        choose(RATE);
        Intent store = shadowOf(a1).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=org.dalrodor.flashlightsim"));
        // A fresh launch after rating must be counted as the first launch after rating.
        Robolectric.buildActivity(A1class.class).setup();
        assertEquals(1, Phone.prefs().getLaunchCountAfterRate());
    }

    @Test
    public void unpaidPremiumStoresNothingAndThanksNobody() {
        choose(PREMIUM);
        // With response not set to OK, the listener stores no purchase, premium stays off and no
        // toast appears.
        assertFalse(Phone.prefs().getAppPurchase());
        assertFalse(A1class.getVariableData("firstPremiumState"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidPremiumDropsTheAdsAndThanksTheUser() {
        // The raised launch count makes the next launch show the banner, so its removal by the
        // purchase can be seen.
        for (int i = 0; i < 12; i++) {
            Phone.prefs().incrementLaunchCount();
        }
        a1 = Robolectric.buildActivity(A1class.class).setup().get();
        assertEquals(View.VISIBLE, a1.findViewById(R.id.adView).getVisibility());

        ReflectionHelpers.setStaticField(BillingClient.class, "response", BillingClient.BillingResponseCode.OK);
        choose(PREMIUM);
        assertTrue(Phone.prefs().getAppPurchase());
        // The banner disappears on the same screen at once, without a relaunch.
        assertEquals(View.GONE, a1.findViewById(R.id.adView).getVisibility());
        assertEquals(a1.getString(R.string.thank_you_for_upgrading_to_premium), ShadowToast.getTextOfLatestToast());

        // The stored purchase keeps a new launch free of the banner too.
        A1class next = Robolectric.buildActivity(A1class.class).setup().get();
        assertEquals(View.GONE, next.findViewById(R.id.adView).getVisibility());
        assertFalse(A1class.getVariableData("Alartmode1"));
    }
}
