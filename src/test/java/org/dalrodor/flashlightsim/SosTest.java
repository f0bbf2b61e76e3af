/*
 * Checks the SOS blinking of A3class through the legacy camera. RecordingCamera logs each flash
 * mode the app sets, and waitForSteps runs the main looper while it polls that log from the test
 * thread. The tests read how long each flash stays lit to spell the pattern. They also stop and
 * restart the activity as a home press does, and check that a quick off-on leaves a single
 * blinking thread. LOG is static and outlives a test, so setUp clears it first.
 */
package org.dalrodor.flashlightsim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SosTest.RecordingCamera.class)
public class SosTest {
    /**
     * The legacy camera, with a log of each flash mode set, when and from which thread. Like a
     * phone's camera, and unlike ShadowCamera's, it hands out a new Parameters on each call.
     */
    @Implements(Camera.class)
    public static class RecordingCamera extends ShadowCamera {
        /**
         * Each entry is {flash mode, System.nanoTime in ms, calling thread}. The blinking thread
         * appends and the test thread reads, so both go through synchronized (LOG).
         */
        static final List<Object[]> LOG = new ArrayList<>();
        /**
         * The camera that took the latest setParameters, so a test can ask whether it has been
         * released.
         */
        static RecordingCamera last;

        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            // Copying through flatten and unflatten means a change the app makes to the returned
            // object reaches the camera, and the log, only when it calls setParameters.
            Camera.Parameters copy = Camera.getEmptyParameters();
            copy.unflatten(super.getParameters().flatten());
            return copy;
        }

        @Implementation
        @Override
        protected void setParameters(Camera.Parameters parameters) {
            super.setParameters(parameters);
            synchronized (LOG) {
                last = this;
                // nanoTime is monotonic, so the gap between two entries holds even if the wall
                // clock moves; dividing by 1000000 gives milliseconds.
                LOG.add(new Object[]{parameters.getFlashMode(), System.nanoTime() / 1000000, Thread.currentThread()});
            }
        }
    }

    private A3class a3;

    @Before
    public void setUp() {
        Phone.start();
        RecordingCamera.LOG.clear();
        a3 = Robolectric.buildActivity(A3class.class).setup().get();
    }

    @After
    public void tearDown() {
        // Runs after every test, also after one whose assertion failed while the blinking was
        // still on.
        a3.requestStop = true;
    }

    private void pressSwitch() {
        a3.findViewById(R.id.a3laytbtn1).performClick();
    }

    /** Runs the main thread while the blink thread works, until the log holds that many steps. */
    private static List<Object[]> waitForSteps(int steps, long timeoutMillis) throws InterruptedException {
        // On timeout the loop returns whatever was logged, so the caller's size assertion shows
        // how far it got.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            // Robolectric runs the test on the main looper's thread, so work posted there runs
            // only when it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (RecordingCamera.LOG) {
                if (RecordingCamera.LOG.size() >= steps) {
                    // A copy, because the blinking thread keeps appending after the wait returns.
                    return new ArrayList<>(RecordingCamera.LOG);
                }
            }
            Thread.sleep(10);
        }
        synchronized (RecordingCamera.LOG) {
            return new ArrayList<>(RecordingCamera.LOG);
        }
    }

    @Test
    public void blinksSosAtTheSpeedBarsDelayUntilSwitchedOff() throws Exception {
        // Progress 40 gives delay 60: a dot is lit 100 + 2*60 ms, a dash 100 + 6*60 ms.
        ((SeekBar) a3.findViewById(R.id.SeekBar01)).setProgress(40);
        TextView label = a3.findViewById(R.id.tvsb1);
        pressSwitch();
        Phone.idle();
        assertEquals(0xFFFFEB3B, label.getCurrentTextColor());
        // 18 entries are 9 flashes of torch then off: three dots, three dashes, three dots.
        List<Object[]> log = waitForSteps(18, 15000);
        assertEquals(18, log.size());
        StringBuilder pattern = new StringBuilder();
        for (int step = 0; step < 18; step += 2) {
            assertEquals(Camera.Parameters.FLASH_MODE_TORCH, log.get(step)[0]);
            assertEquals(Camera.Parameters.FLASH_MODE_OFF, log.get(step + 1)[0]);
            long lit = (Long) log.get(step + 1)[1] - (Long) log.get(step)[1];
            // 220 is the shortest dot, 100 + 2*60 ms; a shorter flash fails whatever its kind.
            assertTrue("lit " + lit + " ms", lit >= 220);
            // 340 is the midpoint between the 220 ms dot and the 460 ms dash (100 + 6*60), so a
            // lit time of 250 reads as '.' and 470 as '-'.
            pattern.append(lit < 340 ? '.' : '-');
        }
        assertEquals("...---...", pattern.toString());

        pressSwitch();
        Phone.idle();
        assertEquals(0xFF90CAF9, label.getCurrentTextColor());
        // Gives the blinking thread time to finish the step it was in before the test checks that
        // it stopped and released the camera.
        Thread.sleep(600);
        assertFalse(a3.isRunning);
        assertTrue(RecordingCamera.last.isReleased());
    }

    @Test
    public void homeStopsTheBlinkingAndReturningStartsItAgain() throws Exception {
        // This activity replaces the one from setUp, so the lifecycle calls and tearDown reach the
        // same instance.
        ActivityController<A3class> controller = Robolectric.buildActivity(A3class.class).setup();
        a3 = controller.get();
        ((SeekBar) a3.findViewById(R.id.SeekBar01)).setProgress(100);
        pressSwitch();
        waitForSteps(2, 5000);
        // Pause then stop is what pressing home does to the activity.
        controller.pause().stop();
        Thread.sleep(600);
        assertFalse(a3.isRunning);
        int before = RecordingCamera.LOG.size();
        // Four more entries are two more flashes, and the camera that took them must still be
        // open.
        controller.restart().resume();
        assertEquals(before + 4, waitForSteps(before + 4, 5000).size());
        assertFalse(RecordingCamera.last.isReleased());
    }

    @Test
    public void switchingOffAndOnAgainQuicklyKeepsOneBlinkLoop() throws Exception {
        ((SeekBar) a3.findViewById(R.id.SeekBar01)).setProgress(100);
        pressSwitch();
        waitForSteps(2, 5000);
        // The two presses come with no idle or sleep between them, so the old loop may still be
        // running when the new one starts.
        pressSwitch();
        pressSwitch();
        // Only steps logged after both presses count; if the old loop kept going, its thread would
        // also enter the set.
        int before = RecordingCamera.LOG.size();
        List<Object[]> log = waitForSteps(before + 8, 5000);
        Set<Object> threads = new HashSet<>();
        for (Object[] step : log.subList(before, log.size())) {
            threads.add(step[2]);
        }
        assertEquals(1, threads.size());
    }
}
