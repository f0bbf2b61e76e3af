package org.dalrodor.flashlightsim;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;

import com.android.billingclient.api.BillingClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The phone's part in the tests, and small helpers that read what the screen shows. */
final class Phone {
    private Phone() {
    }

    /** A back camera with a flash, registered with Robolectric's shadows for both camera APIs. */
    static void backCamera() {
        Context app = RuntimeEnvironment.getApplication();
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(4000, 3000))
                        .addOutputSize(new Size(1440, 1080)).addOutputSize(new Size(640, 480)).build());
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    /**
     * A fresh app process on a phone whose user has allowed the camera: the app's statics, which
     * outlive a test in Robolectric, as a new process has them, and the billing stand-in as it comes.
     */
    static void start() {
        ReflectionHelpers.setStaticField(AppPreferences.class, "sInstance", null);
        for (String flag : new String[]{"myIsPremium", "Alartmode1", "Alartmode2", "firstPremiumState"}) {
            ReflectionHelpers.setStaticField(A1class.class, flag, false);
        }
        A1class.mlaunchCount = 0;
        ReflectionHelpers.setStaticField(BillingClient.class, "response", BillingClient.BillingResponseCode.USER_CANCELED);
        backCamera();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    static AppPreferences prefs() {
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    static boolean torch() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).getTorchMode("0");
    }

    /** Lets the main thread run its animations and posted work. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    static String nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
