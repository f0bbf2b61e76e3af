/*
 * Robolectric tests of the main torch screen A1class. They cover the switch's effect on the torch,
 * images, glow and orientation lock, and the legacy torch at API 22 after a pause, stop, restart
 * and resume. They also check that a phone without cameras still lights the glow, that the sound
 * toggle controls the click, that ads follow the launch counts before and after rating or buying,
 * and that a trip to another screen and back adds no launch.
 */
package org.dalrodor.flashlightsim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void setUp() {
        Phone.start();
    }

    private static A1class launch() {
        return Robolectric.buildActivity(A1class.class).setup().get();
    }

    /**
     * Checks the switch background, the four side images, the nav button background and the glow's
     * visibility through Phone.resId.
     */
    private static void assertLook(A1class a1, int switchImage, int sideImage, int navImage, int glow) {
        assertEquals(switchImage, Phone.resId(a1.findViewById(R.id.btn1).getBackground()));
        for (int id : new int[]{R.id.imgv1, R.id.imgv4, R.id.imgvB1, R.id.imgvB4}) {
            assertEquals(sideImage, Phone.resId(((ImageView) a1.findViewById(id)).getDrawable()));
        }
        assertEquals(navImage, Phone.resId(a1.findViewById(R.id.a1).getBackground()));
        assertEquals(glow, a1.findViewById(R.id.imageglow1).getVisibility());
    }

    @Test
    public void switchTurnsTheTorchOnThenOff() {
        A1class a1 = launch();
        a1.findViewById(R.id.btn1).performClick();
        // The orientation is locked during the click itself, before Phone.idle, while the torch
        // goes on.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, a1.getRequestedOrientation());
        Phone.idle();
        assertTrue(Phone.torch());
        assertLook(a1, R.mipmap.a1mainbttn3, R.mipmap.a1by4, R.drawable.aa1_purple, View.VISIBLE);

        a1.findViewById(R.id.btn1).performClick();
        Phone.idle();
        assertFalse(Phone.torch());
        assertLook(a1, R.mipmap.a1mainbttn1, R.mipmap.a1by1, R.drawable.aa1_blue, View.INVISIBLE);
        // Switching off gives the orientation back to the sensor.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, a1.getRequestedOrientation());
    }

    @Test
    public void legacyTorchWorksAgainAfterHomeBelowApi23() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            ActivityController<A1class> controller = Robolectric.buildActivity(A1class.class).setup();
            // Pause, stop, restart and resume stand for leaving with Home and coming back; the
            // torch must still work after it.
            controller.pause().stop().restart().resume();
            controller.get().findViewById(R.id.btn1).performClick();
            Phone.idle();
            Camera camera = ReflectionHelpers.getField(controller.get(), "mCamera");
            assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void aPhoneWithoutCamerasStillStartsAndSwitches() {
        // Removing camera 0 from the shadow CameraManager leaves the phone without cameras.
        shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE)).removeCamera("0");
        A1class a1 = launch();
        a1.findViewById(R.id.btn1).performClick();
        Phone.idle();
        assertEquals(View.VISIBLE, a1.findViewById(R.id.imageglow1).getVisibility());
    }

    @Test
    public void soundToggleSetsItsIconAndWhetherTheClickPlays() {
        A1class a1 = launch();
        ToggleButton toggle = a1.findViewById(R.id.a1toggleBtn1);
        // From the initial state, one press turns the sound on, so the click is played on the next
        // switch press.
        toggle.performClick();
        assertEquals(R.mipmap.audioon, Phone.resId(toggle.getBackground()));
        a1.findViewById(R.id.btn1).performClick();
        Phone.idle();
        assertTrue(shadowOf(a1.sp).wasResourcePlayed(R.raw.click));

        // The record of played sounds is cleared so the second half sees only its own press.
        shadowOf(a1.sp).clearPlayed();
        toggle.performClick();
        assertEquals(R.mipmap.audiooff, Phone.resId(toggle.getBackground()));
        a1.findViewById(R.id.btn1).performClick();
        Phone.idle();
        assertFalse(shadowOf(a1.sp).wasResourcePlayed(R.raw.click));
    }

    /**
     * The banner's visibility and the Alartmode1 flag must agree; Alartmode2 is the interstitial.
     */
    private static void assertAds(A1class a1, boolean banner, boolean interstitial) {
        assertEquals(banner ? View.VISIBLE : View.GONE, a1.findViewById(R.id.adView).getVisibility());
        assertEquals(banner, A1class.getVariableData("Alartmode1"));
        assertEquals(interstitial, A1class.getVariableData("Alartmode2"));
    }

    @Test
    public void adsFollowTheLaunchCount() {
        // Launches 1 to 9 show no ads, 10 to 12 show the banner only, and 13 shows both.
        for (int launch = 1; launch <= 13; launch++) {
            assertAds(launch(), launch >= 10, launch > 12);
        }
        assertEquals(13, Phone.prefs().getLaunchCount());

        // A purchase turns off both ads whatever the count.
        Phone.prefs().setAppPurchase(true);
        assertAds(launch(), false, false);
    }

    @Test
    public void afterRatingTheAdsFollowTheAfterRateCount() {
        // Twenty launches put the plain count far past both thresholds; after setAppRate(false)
        // only the after-rate count decides.
        for (int i = 0; i < 20; i++) {
            Phone.prefs().incrementLaunchCount();
        }
        Phone.prefs().setAppRate(false);
        for (int launch = 1; launch <= 7; launch++) {
            // After rating, launches 1 to 3 show no ads, 4 to 6 show the banner, and 7 shows both.
            assertAds(launch(), launch >= 4, launch > 6);
        }
        assertEquals(7, Phone.prefs().getLaunchCountAfterRate());
    }

    @Test
    public void aRoundTripThroughAnotherScreenIsNotALaunch() throws Exception {
        for (int nav : new int[]{R.id.a2, R.id.a3, R.id.a4}) {
            A1class a1 = launch();
            int count = Phone.prefs().getLaunchCount();
            a1.findViewById(nav).performClick();
            // The started intent is followed into the other screen; Back there starts A1class with
            // the intent it sends.
            Intent intent = shadowOf(a1).getNextStartedActivity();
            Activity other = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            other.onBackPressed();
            Robolectric.buildActivity(A1class.class, shadowOf(other).getNextStartedActivity()).setup();
            // Returning through that intent must leave the launch count where it was.
            assertEquals(count, Phone.prefs().getLaunchCount());
        }
    }
}
