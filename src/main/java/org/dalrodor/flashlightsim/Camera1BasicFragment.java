/*
 * Runs a flashlight screen where one main button switches the back camera's torch, full screen
 * brightness, the orientation lock and the button artwork together. The state_check flag ties
 * these together: mainButtonClicked calls the helpers first, so they read the old value, and only
 * then flips it. The camera is opened in onResume and released in onPause and onDestroy, and a
 * CameraPreview inside a FrameLayout shows its image. Every animation reports to this fragment, so
 * onAnimationStart plays the optional click sound and onAnimationEnd repaints the buttons for the
 * new state, while navigation buttons start other activities and finish this one.
 */
package org.dalrodor.flashlightsim;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class Camera1BasicFragment extends Fragment implements View.OnClickListener, Animation.AnimationListener {

    Button bttn;
    ToggleButton togglebutton;
    Button a1bttn,a2bttn,a3bttn,a4bttn;
    ImageView imgG1;
    Animation off,on;
    Animation Fadeout1,Fadeout2;


    /**
     * Plays the click sound from onAnimationStart and is released in onDestroy.
     */
    SoundPool sp;
    int clickSoundId = 0;
    boolean Alartmode1 = false;
    boolean Alartmode2 = false;
    boolean myIsPremium = false;
    static boolean firstPremiumState;

    // Camera variables
    // a surface view that provide a constructed image from camera
    private CameraPreview mPreview;

    //a variable control the camera
    private Camera mCamera;

    // the parameter
    private Camera.Parameters params;

    // the frame to trap the camera view
    private FrameLayout cameraPreview;
    private boolean cameraFront = false;
    private static final int CAMERA_ID = 0;

    //check the start state
    boolean state_check = false;
    /**
     * Changed only by the audio toggle; while it is false, onAnimationStart stays silent.
     */
    boolean audio_on = false;

    private Camera.PictureCallback mPicture;
    private Context myContext;

    // define banner ads var
    private PublisherAdView mAdView;


    public static Camera1BasicFragment newInstance() {
        return new Camera1BasicFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_camera1, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // Drops any camera this fragment instance still holds before the preview is rebuilt; the
        // camera that is actually used is opened later in onResume.
        releaseCamera();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        myContext = getActivity();

        // Must run after myContext is set, because the CameraPreview is built with it; the preview
        // starts with whatever mCamera holds and gets the opened camera later through
        // refreshCamera in openCamera.
        initialize(view);

        bttn = view.findViewById(R.id.a2laybtn1);
        togglebutton = view.findViewById(R.id.a2toggleBtn1);

        a1bttn = view.findViewById(R.id.a1);
        a2bttn = view.findViewById(R.id.a2);
        a3bttn = view.findViewById(R.id.a3);
        a4bttn = view.findViewById(R.id.a4);
        imgG1 = view.findViewById(R.id.a2layimg1);

        //Action using
        view.findViewById(R.id.a2laybtn1).setOnClickListener(this);
        view.findViewById(R.id.a2toggleBtn1).setOnClickListener(this);
        view.findViewById(R.id.a2layimg1).setOnClickListener(this);

        view.findViewById(R.id.a1).setOnClickListener(this);
        view.findViewById(R.id.a2).setOnClickListener(this);
        view.findViewById(R.id.a3).setOnClickListener(this);
        view.findViewById(R.id.a4).setOnClickListener(this);

        //Animation
        on = AnimationUtils.loadAnimation(getActivity()
                .getApplicationContext(), R.anim.turnon);
        off = AnimationUtils.loadAnimation(getActivity()
                .getApplicationContext(), R.anim.turnoff);
        Fadeout1 = AnimationUtils.loadAnimation(getActivity()
                .getApplicationContext(), R.anim.fadeout1);
        Fadeout2 = AnimationUtils.loadAnimation(getActivity()
                .getApplicationContext(), R.anim.fadeout2);

        // With this fragment as listener, each press of the main button fires the start and end
        // callbacks for both the button animation and the image animation.
        on.setAnimationListener(this);
        off.setAnimationListener(this);
        Fadeout1.setAnimationListener(this);
        Fadeout2.setAnimationListener(this);

        //Audio
        sp = new SoundPool(5, AudioManager.STREAM_MUSIC,0);
        clickSoundId = sp.load(getActivity(), R.raw.click, 1);

        //Getting the variable Data for AdMob Decision
        myIsPremium = A1class.getVariableData("myIsPremium");
        Alartmode1=A1class.getVariableData("Alartmode1");
        Alartmode2=A1class.getVariableData("Alartmode2");
        firstPremiumState=A1class.getVariableData("firstPremiumState");


        //initialize banner ad
        if(!myIsPremium && Alartmode1==true && Alartmode2==false) {

            bannerAds(view);
        }
        else if(!myIsPremium && Alartmode1==true && Alartmode2==true) {
            bannerAds(view);
        }


    }
    /**
     * Any exception from Camera.open, such as a camera in use or an invalid id, is swallowed, so
     * callers get null instead and must check for it.
     */
    public static Camera getCameraInstance(int facing) {
        Camera c = null;
        try
        {
            c = Camera.open(facing);
        }
        catch (Exception e) {
            // Camera is not available (in use or does not exist)
        }
        return c;
    }

    private int findBackFacingCamera() { // Search for the back facing camera
        // Stays -1 when no back-facing camera exists, and that value is passed straight on to
        // getCameraInstance by openCamera.
        int cameraId = -1;  // Get the number of cameras
        int numberOfCameras = Camera.getNumberOfCameras();  // For every camera, check whether it is a back-facing camera

        for ( int i = 0; i < numberOfCameras; i++ ) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo( i, info ); // If is a back-facing camera
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                cameraFront = false;
                break;

            }
        }  // Return the correct camera Id
        return cameraId; }

    public void initialize(View view) {
        // The preview view is added once here and kept for the fragment's life; later camera
        // changes reach it only through refreshCamera.
        cameraPreview = view.findViewById(R.id.camera_previewa9);
        mPreview = new CameraPreview(myContext, mCamera);
        cameraPreview.addView(mPreview);
    }

    //check camera hardware
    private boolean hasCamera(Context context) {
        if (context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }

    }


    @Override
    public void onClick(View v){
        Intent intent;

        // Clicks on ids with no case here, such as the a2 button and the shine image, do nothing.
        switch (v.getId())
        {
            case R.id.a2laybtn1:
                mainButtonClicked();
                break;

            case R.id.a2toggleBtn1:
                // The toggle has already changed its checked state when the click arrives, so this
                // mirrors the new state into the icon and audio_on.
                if(togglebutton.isChecked()) {
                    togglebutton.setBackgroundResource(R.mipmap.audioon);
                    audio_on=true;
                }else {
                    togglebutton.setBackgroundResource(R.mipmap.audiooff);
                    audio_on=false;
                }
                break;
            // Each navigation case starts its activity and then finishes the host, so the
            // flashlight screen is not left on the back stack.
            case R.id.a1:
                intent = new Intent(getActivity(), A1class.class);
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.a3:
                intent = new Intent(getActivity(), A3class.class);
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.a4:
                intent = new Intent(getActivity(), A4class.class);
                startActivity(intent);
                getActivity().finish();
                break;


        }
    }

    private void mainButtonClicked() {
        // The helpers run before state_check changes, so while it is still false they lock
        // orientation, raise brightness and turn the torch on; the else path undoes each of these
        // in the same order.
        if(state_check==false) {
            bttn.startAnimation(on);
            imgG1.startAnimation(Fadeout1);
            fixScreenOrientation();
            GillalScreenBrightness();
            onOffFlash();
            state_check=true;
        }else if(state_check==true){
            bttn.startAnimation(off);
            imgG1.startAnimation(Fadeout2);
            unFixScreenOrientation();
            GillalScreenBrightness();
            onOffFlash();
            if (Alartmode2==true) {
            }
            state_check=false;
        }
    }


    /**
     * Reads state_check before mainButtonClicked flips it: false means the light is about to turn
     * on and the override is set to full, true hands brightness back to the system setting.
     */
    public void GillalScreenBrightness() {
        if(state_check==false) {
            WindowManager.LayoutParams layout =getActivity().getWindow().getAttributes();
            layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
            getActivity().getWindow().setAttributes(layout);
        }else if(state_check==true){
            WindowManager.LayoutParams layout =getActivity().getWindow().getAttributes();
            layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            getActivity().getWindow().setAttributes(layout);
        }
    }
    @Override
    public void onAnimationEnd(Animation arg0) {
        // By the time an animation ends, mainButtonClicked has already flipped state_check, so
        // true paints the lit purple scheme and hides the audio toggle, and false restores the
        // blue scheme and shows the toggle again.
        if(state_check==true) {
            bttn.setBackgroundResource(R.mipmap.a2a4main3);
            a1bttn.setBackgroundResource(R.drawable.aa1_purple);
            a2bttn.setBackgroundResource(R.drawable.aa2_purple);
            a3bttn.setBackgroundResource(R.drawable.aa3_purple);
            a4bttn.setBackgroundResource(R.drawable.aa4_purple);
            imgG1.setVisibility(View.VISIBLE);
            togglebutton.setVisibility(View.INVISIBLE);
        }else if(state_check==false){
            bttn.setBackgroundResource(R.mipmap.a2a4main1);
            a1bttn.setBackgroundResource(R.drawable.aa1_blue);
            a2bttn.setBackgroundResource(R.drawable.aa2_blue);
            a3bttn.setBackgroundResource(R.drawable.aa3_blue);
            a4bttn.setBackgroundResource(R.drawable.aa4_blue);
            imgG1.setVisibility(View.INVISIBLE);
            togglebutton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        // Shows the pressed artwork while the animation runs; onAnimationEnd then replaces it with
        // the final image for the new state.
        bttn.setBackgroundResource(R.mipmap.a2a4main2);
        imgG1.setBackgroundResource(R.mipmap.shine3);
        // Because four animations share this listener, one press starts two animations and can
        // play the click twice; the arguments are full volume on both channels, priority 0, no
        // loop and normal rate.
        if (clickSoundId != 0 && audio_on==true) {

            sp.play(clickSoundId, 1, 1, 0, 0, 1);

        }
    }


    //flash on and off
    void onOffFlash() {
        // false means the light is being switched on, so torch mode is set; true switches the
        // flash off. Without a camera (busy or absent) there is no flash to switch.
        if (mCamera == null) {
            return;
        }
        if(state_check==false) {
            // Fresh parameters are read each time and written back, so only the flash mode changes
            // and the camera's other settings stay as they are.
            params = mCamera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mCamera.setParameters(params);
        } else if(state_check==true){
            params = mCamera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(params);
        }
    }

    private void fixScreenOrientation() {
        // Locking keeps the activity from rotating, and so from being recreated, while the light
        // is on.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    private void unFixScreenOrientation() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }




    //Banner ads
    private void bannerAds(View view) {
        // Look up the AdView as a resource and load a request.
        mAdView = view.findViewById(R.id.adView);
        // An empty request is built, and the smart banner size fits the ad to the screen width.
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .build();

        mAdView.setAdSizes(AdSize.SMART_BANNER);
        mAdView.loadAd(adRequest);
    }

    void releaseCamera(){
        // stop and release camera
        if (mCamera != null){
            // After release the handle is set to null so onOffFlash and later calls here treat the
            // camera as gone.
            mCamera.release();
            mCamera = null;
        }
    }

    private void cleanBannerAds()
    {
        //Call the destroy() method to clean up any used resources before your Activity or Fragment is destroyed
        if (mAdView != null)
            mAdView.destroy();
    }

    @Override
    public void onResume(){
        super.onResume();

        // The camera is opened again on every resume because onPause releases it.
        openCamera();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    void openCamera(){
        // If no back camera exists or it cannot be opened, the preview is refreshed with a null
        // camera and onOffFlash then does nothing.
        mCamera = getCameraInstance(findBackFacingCamera());
        mPreview.refreshCamera(mCamera);
    }

    @Override
    public void onPause(){

        // when on Pause, release camera in order to be used from other
        // applications
        releaseCamera();
        // The camera is released before the superclass pause so other apps can open it while this
        // screen is in the background.
        super.onPause();

        if (mAdView != null) {
            mAdView.pause();
        }
    }


    @Override
    public void onDestroy() {
        // The sound pool is released here only, so it remains usable across pause and resume.
        releaseCamera();
        super.onDestroy();
        cleanBannerAds();
        sp.release();
    }

}
