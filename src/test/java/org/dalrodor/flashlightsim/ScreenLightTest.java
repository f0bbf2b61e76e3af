/*
 * Checks the screen-light switch on A4class. A first click raises the window to full brightness,
 * shows the light view once the main looper has run, and gives the switch its on image. A second
 * click hands brightness back and hides the view.
 */
package org.dalrodor.flashlightsim;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenLightTest {
    @Before
    public void setUp() {
        Phone.start();
    }

    @Test
    public void switchSetsFullBrightnessThenHandsItBack() {
        A4class a4 = Robolectric.buildActivity(A4class.class).setup().get();
        View light = a4.findViewById(R.id.a4layoutaf2);
        a4.findViewById(R.id.a6layerbtn1).performClick();
        assertEquals(1f, a4.getWindow().getAttributes().screenBrightness, 0f);
        // Visibility is read only after Phone.idle, so any animation or posted work that sets it
        // has already run.
        Phone.idle();
        assertEquals(View.VISIBLE, light.getVisibility());
        // The switch's background is compared by the resource it was loaded from, which
        // Robolectric records on the drawable.
        assertEquals(R.mipmap.a2a4main3, Phone.resId(a4.findViewById(R.id.a6layerbtn1).getBackground()));

        a4.findViewById(R.id.a6layerbtn1).performClick();
        // -1 is WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, so the window follows the
        // phone's own brightness setting again.
        assertEquals(-1f, a4.getWindow().getAttributes().screenBrightness, 0f);
        Phone.idle();
        assertEquals(View.INVISIBLE, light.getVisibility());
    }
}
