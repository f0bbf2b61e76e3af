/*
 * Robolectric tests of the four nav buttons on each screen and of Back. Every screen and button
 * pair starts from a freshly opened screen. A button for another screen must start that screen and
 * finish the current one. A screen's own button starts nothing, does not finish it, and shows a
 * toast, except on the camera screen. Back on the three other screens must return to A1class.
 */
package org.dalrodor.flashlightsim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * SCREENS and BUTTONS are index-aligned: button i opens screen i.
     */
    private static final Class<?>[] SCREENS = {A1class.class, A2class.class, A3class.class, A4class.class};
    private static final int[] BUTTONS = {R.id.a1, R.id.a2, R.id.a3, R.id.a4};

    @Before
    public void setUp() {
        Phone.start();
    }

    private static Activity open(int screen) {
        return Robolectric.buildActivity(SCREENS[screen].asSubclass(Activity.class)).setup().get();
    }

    @Test
    public void navButtonsOpenTheirScreensAndTheOwnButtonToasts() {
        for (int screen = 0; screen < SCREENS.length; screen++) {
            for (int button = 0; button < BUTTONS.length; button++) {
                // The toast record is reset so a toast from an earlier pair cannot satisfy this
                // one.
                ShadowToast.reset();
                Activity activity = open(screen);
                activity.findViewById(BUTTONS[button]).performClick();
                // Failure messages name the screen and the button counted from 1.
                String where = SCREENS[screen].getSimpleName() + " button " + (button + 1);
                if (button != screen) {
                    assertEquals(where, SCREENS[button].getName(), Phone.nextScreen(activity));
                    assertTrue(where, activity.isFinishing());
                } else {
                    assertNull(where, Phone.nextScreen(activity));
                    assertFalse(where, activity.isFinishing());
                    // The camera screen's own button has no case in Camera1BasicFragment.onClick.
                    String toast = screen == 1 ? null : "Invalid Button has been Clicked!";
                    assertEquals(where, toast, ShadowToast.getTextOfLatestToast());
                }
            }
        }
    }

    @Test
    public void backOnTheOtherScreensReturnsToTheMainScreen() {
        // Starts at 1 because Back on the main screen shows the leave dialog instead of leaving.
        for (int screen = 1; screen < SCREENS.length; screen++) {
            Activity activity = open(screen);
            activity.onBackPressed();
            assertEquals(A1class.class.getName(), Phone.nextScreen(activity));
            assertTrue(activity.isFinishing());
        }
    }
}
