/*
 * Runs the camera screen's back camera through camera2. openCamera checks the CAMERA permission,
 * takes the first back-facing camera, picks a preview size, sets the texture's aspect ratio and
 * opens the device asynchronously. createCameraPreviewSession is called both when the texture
 * becomes available and when the device opens, and it returns early until both mCameraDevice and
 * mSurfaceTexture are set, so the later of the two builds the session. The torch is the FLASH_MODE
 * on the shared request builder: onOffFlash edits it and updatePreview re-sends it. releaseCamera
 * closes the session first, then the device.
 */
package org.dalrodor.flashlightsim;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;

/**
 * Camera screen on API 23 and up. Screen, buttons, animations, sound, brightness and ads are
 * Camera1BasicFragment's; only the camera differs: the back camera is opened through
 * CameraManager, its preview shows on an AutoFitTextureView, and the torch is the preview
 * request's flash mode.
 */
public class Camera2BasicFragment extends Camera1BasicFragment {

    private static final String TAG = "Camera2BasicFragment";
    // The largest preview size that camera2 guarantees.
    private static final int MAX_PREVIEW_WIDTH = 1920;
    private static final int MAX_PREVIEW_HEIGHT = 1080;

    /**
     * Every camera callback and repeating request is posted to the main looper, so these fields
     * are only touched on the UI thread, like the texture listener.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AutoFitTextureView mTextureView;
    /**
     * Set when the texture becomes available and cleared when it is destroyed. While it is null,
     * createCameraPreviewSession does nothing.
     */
    private SurfaceTexture mSurfaceTexture;
    /**
     * Set in openCamera before the device is opened. Because the session also needs the device,
     * the size is always known by the time it is used.
     */
    private Size mPreviewSize;
    /**
     * Limits the permission prompt to one per fragment instance. Later calls without the
     * permission simply return without opening anything.
     */
    private boolean mPermissionAsked = false;
    /**
     * These three fields are package-private so code in the same package can read the device, the
     * session and the flash mode.
     */
    CameraDevice mCameraDevice;
    CameraCaptureSession mCaptureSession;
    CaptureRequest.Builder mPreviewRequestBuilder;

    public static Camera2BasicFragment newInstance() {
        return new Camera2BasicFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain an AutoFitTextureView with id texture, because initialize looks
        // it up and listens to it.
        return inflater.inflate(R.layout.fragment_camera2, container, false);
    }

    @Override
    public void initialize(View view) {
        mTextureView = view.findViewById(R.id.texture);
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                mSurfaceTexture = texture;
                // If the camera is not open yet, this call returns, and onOpened starts the
                // preview later.
                createCameraPreviewSession();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                mSurfaceTexture = null;
                // Returning true lets the TextureView release the texture itself. The nulled field
                // keeps any later session from using it.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    /**
     * Opens the first back-facing camera. The preview starts once both the camera and the
     * texture are there, whichever comes last.
     */
    @Override
    void openCamera() {
        if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Asked once; when it is granted, the screen resumes and opens the camera.
            if (!mPermissionAsked) {
                mPermissionAsked = true;
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            }
            return;
        }
        CameraManager manager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            // Ids are tried in the order the manager lists them. The return after openCamera means
            // only the first back-facing camera is used; with none, nothing is opened and nothing
            // is logged.
            for (String cameraId : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                // A camera that reports no facing is skipped, as if it were not a back camera.
                if (facing == null || facing != CameraCharacteristics.LENS_FACING_BACK) {
                    continue;
                }
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                // Only the sizes offered for SurfaceTexture output are considered, because that is
                // where the preview goes.
                mPreviewSize = choosePreviewSize(map.getOutputSizes(SurfaceTexture.class));
                // Camera sizes are landscape, so a portrait screen turns the ratio round.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // For example, a 1920x1080 preview on a portrait screen sets the view's ratio
                    // to 1080:1920, so the view is taller than it is wide.
                    mTextureView.setAspectRatio(mPreviewSize.getHeight(), mPreviewSize.getWidth());
                } else {
                    mTextureView.setAspectRatio(mPreviewSize.getWidth(), mPreviewSize.getHeight());
                }
                // The device arrives later in mStateCallback.onOpened on mHandler, not from this
                // call.
                manager.openCamera(cameraId, mStateCallback, mHandler);
                return;
            }
        } catch (CameraAccessException e) {
            Log.e(TAG, "Cannot open the camera", e);
        }
    }

    /**
     * The largest size within MAX_PREVIEW_WIDTH x MAX_PREVIEW_HEIGHT, or the first one when none
     * is.
     */
    private static Size choosePreviewSize(Size[] sizes) {
        // Example: from {4032x3024, 1920x1080, 1280x720}, 4032x3024 is too large, and 1920x1080
        // (2073600 pixels) beats 1280x720 (921600), so 1920x1080 is chosen.
        Size chosen = null;
        for (Size size : sizes) {
            boolean fits = size.getWidth() <= MAX_PREVIEW_WIDTH && size.getHeight() <= MAX_PREVIEW_HEIGHT;
            // The strict > keeps the earlier size when two fitting sizes have the same area.
            if (fits && (chosen == null
                    || size.getWidth() * size.getHeight() > chosen.getWidth() * chosen.getHeight())) {
                chosen = size;
            }
        }
        // When nothing fits, for example {4032x3024, 2560x1440}, the first listed size is returned
        // even though it exceeds the limit.
        return chosen != null ? chosen : sizes[0];
    }

    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice cameraDevice) {
            mCameraDevice = cameraDevice;
            // Counterpart of the texture listener's call. Whichever of the two events comes last
            // actually builds the session.
            createCameraPreviewSession();
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            // The device is closed and the field nulled, so createCameraPreviewSession and
            // releaseCamera skip it from now on.
            cameraDevice.close();
            mCameraDevice = null;
        }

        @Override
        public void onError(CameraDevice cameraDevice, int error) {
            cameraDevice.close();
            mCameraDevice = null;
        }
    };

    private void createCameraPreviewSession() {
        if (mCameraDevice == null || mSurfaceTexture == null) {
            return;
        }
        try {
            // The texture's buffers take the chosen camera size rather than the view's size. The
            // view's shape comes from setAspectRatio instead.
            mSurfaceTexture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            Surface surface = new Surface(mSurfaceTexture);
            // The builder is kept in a field because onOffFlash changes it later and updatePreview
            // builds each repeating request from it.
            mPreviewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            mPreviewRequestBuilder.addTarget(surface);
            // Captured so that onConfigured can tell whether the device this session was built for
            // is still the current one.
            final CameraDevice cameraDevice = mCameraDevice;
            mCameraDevice.createCaptureSession(Collections.singletonList(surface),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            // The camera may have been closed while the session was set up.
                            if (mCameraDevice != cameraDevice) {
                                return;
                            }
                            mCaptureSession = session;
                            updatePreview();
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            // No session is stored, so later onOffFlash calls reach updatePreview
                            // and return without sending anything.
                            Log.e(TAG, "The preview session could not be configured");
                        }
                    }, mHandler);
        } catch (CameraAccessException e) {
            Log.e(TAG, "Cannot start the preview", e);
        }
    }

    private void updatePreview() {
        // Before onConfigured there is no session to send to. A flash mode set on the builder in
        // the meantime is still applied when onConfigured calls this method.
        if (mCaptureSession == null) {
            return;
        }
        try {
            // Each call replaces the running repeating request with one built from the builder's
            // current values. No capture callback is needed.
            mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), null, mHandler);
        } catch (CameraAccessException e) {
            Log.e(TAG, "Cannot repeat the preview request", e);
        }
    }

    /**
     * As in Camera1BasicFragment, state_check still holds the state before the press: false
     * switches the torch on.
     */
    @Override
    void onOffFlash() {
        // Without a builder no session was ever started, so the press changes nothing on the
        // camera.
        if (mPreviewRequestBuilder == null) {
            return;
        }
        // Example: state_check true means the torch was on, so the mode becomes FLASH_MODE_OFF;
        // false gives FLASH_MODE_TORCH.
        mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE,
                state_check ? CaptureRequest.FLASH_MODE_OFF : CaptureRequest.FLASH_MODE_TORCH);
        updatePreview();
    }

    @Override
    void releaseCamera() {
        // The session is closed before its device, and both fields are nulled so a second call
        // does nothing.
        if (mCaptureSession != null) {
            mCaptureSession.close();
            mCaptureSession = null;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
    }
}
