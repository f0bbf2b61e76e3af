/*
 * Checks the splash screen. Its image is a square whose side is half the display width and which
 * holds the splash9 drawable. After a real wait it has started A1class, and it is finishing once
 * paused.
 */
package org.dalrodor.flashlightsim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        Phone.start();
    }

    @Test
    public void splashShowsASquareAtHalfTheWidthThenOpensTheMainScreen() throws Exception {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        Splash splash = controller.get();
        ImageView image = splash.findViewById(R.id.imageViewSplash);
        // Display.getWidth is in pixels, and integer division drops a half pixel, so a 481 px
        // width gives 240.
        int half = splash.getWindowManager().getDefaultDisplay().getWidth() / 2;
        assertEquals(half, image.getLayoutParams().width);
        assertEquals(half, image.getLayoutParams().height);
        assertEquals(R.drawable.splash9, Phone.resId(image.getDrawable()));

        // A real wait, not a looper idle, before reading which activity the splash started.
        Thread.sleep(700);
        assertEquals(A1class.class.getName(), Phone.nextScreen(splash));
        controller.pause();
        // isFinishing is true only once finish() has been called on the activity.
        assertTrue(splash.isFinishing());
    }
}
