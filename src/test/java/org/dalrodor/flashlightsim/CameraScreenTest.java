/*
 * Robolectric tests of the camera screen A2class. At the default SDK it hosts
 * Camera2BasicFragment; the tests check its camera2 session and that the torch flash mode follows
 * the switch. At API 22 it hosts a plain Camera1BasicFragment with a CameraPreview on the legacy
 * camera. Both flows press the switch twice, expecting brightness 1 and then -1, and finally leave
 * through a nav button. A last test measures AutoFitTextureView with exact specs against set
 * ratios.
 */
package org.dalrodor.flashlightsim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {
    @Before
    public void setUp() {
        Phone.start();
    }

    private static void pressSwitch(Activity a2, float brightness) {
        a2.findViewById(R.id.a2laybtn1).performClick();
        // Brightness is checked before Phone.idle, so it must change within the click itself.
        assertEquals(brightness, a2.getWindow().getAttributes().screenBrightness, 0f);
        Phone.idle();
    }

    private static void assertLeaves(Activity a2, int button, Class<?> screen) {
        a2.findViewById(button).performClick();
        // Leaving must start the named screen and also finish this one.
        assertEquals(screen.getName(), Phone.nextScreen(a2));
        assertTrue(a2.isFinishing());
    }

    @Test
    public void camera2PreviewAndTorch() {
        A2class a2 = Robolectric.buildActivity(A2class.class).setup().get();
        Camera2BasicFragment fragment = (Camera2BasicFragment) a2.getFragmentManager().findFragmentById(R.id.container);
        AutoFitTextureView texture = a2.findViewById(R.id.texture);
        // The texture becomes available when the screen is drawn.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        Phone.idle();
        // After idle, the device has opened and onConfigured has stored a session; id 0 is the
        // camera that openCamera picked.
        assertEquals("0", fragment.mCameraDevice.getId());
        assertNotNull(fragment.mCaptureSession);

        pressSwitch(a2, 1f);
        assertEquals(CaptureRequest.FLASH_MODE_TORCH, (int) fragment.mPreviewRequestBuilder.get(CaptureRequest.FLASH_MODE));
        assertEquals(View.VISIBLE, a2.findViewById(R.id.a2layimg1).getVisibility());
        // -1 is the window value for no brightness override, so the system brightness applies
        // again.
        pressSwitch(a2, -1f);
        assertEquals(CaptureRequest.FLASH_MODE_OFF, (int) fragment.mPreviewRequestBuilder.get(CaptureRequest.FLASH_MODE));

        assertLeaves(a2, R.id.a4, A4class.class);
    }

    @Test
    public void legacyCameraPreviewAndTorchBelowApi23() {
        // Any level below 23 selects the legacy fragment. The finally block restores 35 even if an
        // assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            A2class a2 = Robolectric.buildActivity(A2class.class).setup().get();
            Camera1BasicFragment fragment = (Camera1BasicFragment) a2.getFragmentManager().findFragmentById(R.id.container);
            // The exact class is compared because Camera2BasicFragment extends
            // Camera1BasicFragment, so an instanceof check would pass for both.
            assertEquals(Camera1BasicFragment.class, fragment.getClass());
            Camera camera = ReflectionHelpers.getField(fragment, "mCamera");
            CameraPreview preview = (CameraPreview) ((FrameLayout) a2.findViewById(R.id.camera_previewa9)).getChildAt(0);
            // The preview is the first child of camera_previewa9, and its holder must be the
            // camera's preview display while previewing.
            assertSame(preview.getHolder(), shadowOf(camera).getPreviewDisplay());
            assertTrue(shadowOf(camera).isPreviewing());

            pressSwitch(a2, 1f);
            assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
            pressSwitch(a2, -1f);
            assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

            assertLeaves(a2, R.id.a3, A3class.class);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void autoFitTextureViewMeasuresInTheRatioSet() {
        AutoFitTextureView view = new AutoFitTextureView(RuntimeEnvironment.getApplication());
        // Each row is ratio width, ratio height, spec width, spec height, expected width, expected
        // height. For example, 4:3 in 1080x1920 gives 1080x(1080*3/4)=810, and 16:9 in 2000x1000
        // gives (1000*16/9)=1777x1000 by integer division. Rows 2:3 and 4:6 give the same
        // 1000x1500, so only the ratio matters.
        int[][] cases = {{4, 3, 1080, 1920, 1080, 810}, {2, 3, 1000, 2000, 1000, 1500}, {4, 6, 1000, 2000, 1000, 1500},
                {16, 9, 2000, 1000, 1777, 1000}};
        for (int[] c : cases) {
            view.setAspectRatio(c[0], c[1]);
            view.measure(View.MeasureSpec.makeMeasureSpec(c[2], View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(c[3], View.MeasureSpec.EXACTLY));
            assertEquals(c[4], view.getMeasuredWidth());
            assertEquals(c[5], view.getMeasuredHeight());
        }
    }
}
