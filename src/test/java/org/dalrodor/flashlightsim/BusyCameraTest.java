/*
 * Robolectric tests that run three screens at API 19 with a shadow legacy Camera whose open always
 * throws, then press each screen's switch. The torch screen must end with a null mCamera, the
 * camera screen must still set full window brightness, and the SOS screen must end with a null
 * cam.
 */
package org.dalrodor.flashlightsim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Build;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/** Below API 21, with the legacy camera held by another app, every screen still starts and switches. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BusyCameraTest.BusyCamera.class)
public class BusyCameraTest {
    /** A legacy camera that another app holds: opening it fails, as on a phone. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            // The no-argument open delegates to open(0), so both ways in fail the same way.
            return open(0);
        }

        @Implementation
        protected static Camera open(int cameraId) {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Before
    public void setUp() {
        Phone.start();
        // SDK_INT 19 makes the screens take their legacy-camera paths. tearDown puts the value
        // back to 35 after each test.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    private static <T extends Activity> T pressSwitch(Class<T> screen, int button) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        activity.findViewById(button).performClick();
        // State is read only after Phone.idle has run following the click.
        Phone.idle();
        return activity;
    }

    @Test
    public void torchScreen() {
        assertNull(ReflectionHelpers.getField(pressSwitch(A1class.class, R.id.btn1), "mCamera"));
    }

    @Test
    public void cameraScreenStillLightsTheScreen() {
        Activity a2 = pressSwitch(A2class.class, R.id.a2laybtn1);
        // A screenBrightness of 1 is full brightness in the window attributes, so the light works
        // without any camera.
        assertEquals(1f, a2.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void sosScreen() {
        A3class a3 = pressSwitch(A3class.class, R.id.a3laytbtn1);
        a3.requestStop = true;
        assertNull(ReflectionHelpers.getField(a3, "cam"));
    }
}
