/*
 * Simulates a flashlight screen: tapping the main button switches between an on look and an off
 * look through view animations, and the shared animation callbacks switch the real torch when each
 * animation ends. The torch goes through CameraManager on API 23+ and through the legacy Camera
 * otherwise. onCreate counts launches in AppPreferences and uses those counts, the rate flag and
 * the purchase flag to load no ads, a banner, or a banner plus interstitials. The static flags and
 * mlaunchCount are read from outside through getVariableData and by A2class. The legacy camera is
 * opened in onCreate and onRestart, and released before leaving for another screen, in onStop and
 * in onDestroy.
 */
package org.dalrodor.flashlightsim;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.snackbar.Snackbar;

import org.dalrodor.flashlightsim.AlartDialog.DialogMyData;

/**
 * Registered as the click listener for the three navigation buttons and as the listener for all
 * six animations, so onClick and the onAnimation callbacks serve every one of them.
 */
public class A1class extends AppCompatActivity implements View.OnClickListener, Animation.AnimationListener {

    ToggleButton togglebutton ;
    Button a1bttn, a2bttn, a3bttn, a4bttn, bttn;
    ImageView imgA1, imgA2, imgA3, imgA4, imgB1, imgB2, imgB3, imgB4, imgG1;
    Animation on, on2, off, off2, Fadeout1, Fadeout2;
    /**
     * Launch count after this activity's onCreate raised it; A2class compares it with the stored
     * value to undo the extra count.
     */
    public static int mlaunchCount;

    private View snackbarAnchor;
    private int afterRateAppLaunchCount = 0;
    private boolean RateBool = true ;
    /**
     * Counts chances to show an interstitial in this instance only; showFullScreenAds shows one on
     * odd counts below 10.
     */
    private int fullScreenAdCount=0;
    private PublisherAdView mAdView;
    private InterstitialAd mInterstitialAd;
    int afterPremiumlaunchCount = 0 ;


    private String mCameraId;
    private Camera mCamera;
    private boolean isFlashOn = false;
    /**
     * Cached legacy parameters, read again from mCamera before each torch change.
     */
    private Parameters params;
    private CameraManager mCameraManager;
    /**
     * Static, so the flag outlives activity instances in the same process; set through
     * setPremiumStateFirst and cleared at each onCreate.
     */
    static boolean firstPremiumState = false;
    SoundPool sp;

    /**
     * state_check is true while the light is on; audio_on mirrors the sound toggle and gates the
     * click sound.
     */
    boolean state_check=false, audio_on=false;
    int clickSoundId=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a1layout);


        // Pool of up to five simultaneous streams on the music stream; the click is loaded once
        // here and released in onDestroy.
        sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        clickSoundId = sp.load(this, R.raw.click, 1);


        // Drops any legacy camera still held before opening a new one.
        releaseCamera();
        getCamera();

        snackbarAnchor = findViewById(R.id.a4RelSecoChildA);
        firstPremiumState = false ;

        // Every creation counts as a launch, including returns from A2class, whose back press
        // starts a new instance of this activity.
        AppPreferences.getInstance(getApplicationContext()).incrementLaunchCount();
        mlaunchCount= AppPreferences.getInstance(getApplicationContext()).getLaunchCount();



        RateBool = AppPreferences.getInstance(getApplicationContext()).getAppRate() ;

        // The after-rate counter only advances while getAppRate returns false.
        if(RateBool == false)
        {
            AppPreferences.getInstance(getApplicationContext()).incrementAfterRateAppLaunchCount();
        }

        myIsPremium = AppPreferences.getInstance(getApplicationContext()).getAppPurchase() ;
        if(myIsPremium == true)
        {
            AppPreferences.getInstance(getApplicationContext()).incrementAfterPremiumLaunchCount();
        }

        // A non-premium launch resets the after-premium counter, so it only counts launches since
        // the last non-premium one.
        if(myIsPremium == false)
        {
            AppPreferences.getInstance(getApplicationContext()).resetAfterPremiumLaunchCount();
        }

        afterRateAppLaunchCount = AppPreferences.getInstance(getApplicationContext()).getLaunchCountAfterRate();
        afterPremiumlaunchCount  =  AppPreferences.getInstance(getApplicationContext()).getLaunchCountAfterPremium();


        // Banner ads only; not loaded for premium users

        if(!myIsPremium && !RateBool && afterRateAppLaunchCount > 3 && afterRateAppLaunchCount <= 6)
        {
            Alartmode1 = true ;
            bannerAds();
            extra_OnCreate_Code();
            return;
        }

        // With the rate flag true, launches 10 to 12 give a banner only; 13 and up fall through to
        // the next branch.
        if(!myIsPremium && RateBool && mlaunchCount > 9 && mlaunchCount <= 12)
        {
            Alartmode1 = true ;
            bannerAds();
            extra_OnCreate_Code();
            return;
        }

        // Banner plus interstitials; && binds tighter than ||, so each side pairs one rate state
        // with its own threshold. When no branch matches (not premium and too few launches), no
        // ads load and the static Alartmode flags keep whatever an earlier onCreate in this
        // process set.
        if(!myIsPremium && (!RateBool && afterRateAppLaunchCount > 6 || RateBool && mlaunchCount > 12))
        {
            Alartmode1 = true ;
            Alartmode2 = true ;
            bannerAds();
            // loadInterstitial needs mInterstitialAd assigned first.
            mInterstitialAd = newInterstitialAd();
            loadInterstitial();

        }else if(myIsPremium == true)
        {
            Alartmode1 = false ;
            Alartmode2 = false ;
            cleanInterstitialAd();
            cleanBannerAds();
        }


        extra_OnCreate_Code();
    }

    /**
     * Binds views, loads the six animations and wires the listeners; every path through onCreate
     * reaches it, since the click handlers and animation callbacks use these fields.
     */
    private void extra_OnCreate_Code(){

        bttn = findViewById(R.id.btn1);
        togglebutton =findViewById(R.id.a1toggleBtn1);

        imgA1 = findViewById(R.id.imgv1);
        imgA2 = findViewById(R.id.imgv2);
        imgA3 = findViewById(R.id.imgv3);
        imgA4 = findViewById(R.id.imgv4);

        imgB1 = findViewById(R.id.imgvB1);
        imgB2 = findViewById(R.id.imgvB2);
        imgB3 = findViewById(R.id.imgvB3);
        imgB4 = findViewById(R.id.imgvB4);

        imgG1 = findViewById(R.id.imageglow1);

        a1bttn = findViewById(R.id.a1);
        a2bttn = findViewById(R.id.a2);
        a3bttn = findViewById(R.id.a3);
        a4bttn = findViewById(R.id.a4);

        // on and on2, like off and off2, come from the same resource but are separate instances,
        // so the button and the images each run their own object.
        on = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.turnon);
        on2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.turnon);
        off = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.turnoff);
        off2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.turnoff);
        Fadeout1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout1);
        Fadeout2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout2);

        on.setAnimationListener(this);
        on2.setAnimationListener(this);
        off.setAnimationListener(this);
        off2.setAnimationListener(this);
        Fadeout1.setAnimationListener(this);
        Fadeout2.setAnimationListener(this);

        a1bttn.setOnClickListener(this);
        a2bttn.setOnClickListener(this);
        a3bttn.setOnClickListener(this);
        a4bttn.setOnClickListener(this);

        bttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // state_check is flipped right after the animations are started, so by the time
                // onAnimationEnd runs it already holds the new state and picks the matching look
                // and torch action.
                if (!state_check) {
                    bttn.startAnimation(on);
                    imgA1.startAnimation(on2);
                    imgA2.startAnimation(on2);
                    imgA3.startAnimation(on2);
                    imgA4.startAnimation(on2);

                    imgB1.startAnimation(off2);
                    imgB2.startAnimation(off2);
                    imgB3.startAnimation(off2);
                    imgB4.startAnimation(off2);
                    imgG1.startAnimation(Fadeout1);
                    // Locks the orientation while lit, so a rotation cannot recreate the activity
                    // and lose state_check in use; the off branch restores sensor orientation.
                    fixScreenOrientation();
                    state_check = true;

                } else if (state_check) {

                    bttn.startAnimation(off);
                    imgA1.startAnimation(off2);
                    imgA2.startAnimation(off2);
                    imgA3.startAnimation(off2);
                    imgA4.startAnimation(off2);

                    imgB1.startAnimation(on2);
                    imgB2.startAnimation(on2);
                    imgB3.startAnimation(on2);
                    imgB4.startAnimation(on2);
                    imgG1.startAnimation(Fadeout2);
                    unFixScreenOrientation();
                    // Interstitials are only considered when switching off, and only in the mode
                    // that includes interstitials.
                    if(Alartmode2 == true) {
                        showFullScreenAds();
                    }
                    state_check = false;

                }
            }
        });

        // The toggle only flips audio_on and its icon; the sound itself is played in
        // onAnimationStart.
        togglebutton.setOnClickListener(new  View.OnClickListener() {
            @Override
            public  void onClick(View view) {
                if (togglebutton.isChecked()) {
                    togglebutton.setBackgroundResource(R.mipmap.audioon);
                    audio_on =true;
                } else {
                    togglebutton.setBackgroundResource(R.mipmap.audiooff);
                    audio_on =false;
                }
            }
        });
    }

    public void onAnimationRepeat(Animation arg0) {}

    /**
     * Runs at the start of any registered animation and sets the in-between images whichever way
     * the switch goes; the click plays only once the sound has a nonzero id and audio is on.
     */
    public void onAnimationStart(Animation arg0) {

        bttn.setBackgroundResource(R.mipmap.a1mainbttn2);
        imgA1.setImageResource(R.mipmap.a1by2);
        imgA2.setImageResource(R.mipmap.a1by2);
        imgA3.setImageResource(R.mipmap.a1by2);
        imgA4.setImageResource(R.mipmap.a1by2);

        imgB1.setImageResource(R.mipmap.a1by3);
        imgB2.setImageResource(R.mipmap.a1by3);
        imgB3.setImageResource(R.mipmap.a1by3);
        imgB4.setImageResource(R.mipmap.a1by3);

        if (clickSoundId != 0) {
            if (audio_on) {
                sp.play(clickSoundId, 1, 1, 0, 0, 1);
            }
        }
    }

    /**
     * Runs at the end of each registered animation, so one tap ends several animations and calls
     * turnOnFlash or turnOffFlash repeatedly; the isFlashOn guards on the legacy path turn the
     * repeats into no-ops.
     */
    public void onAnimationEnd(Animation arg0) {

        if(state_check)
        {
            bttn.setBackgroundResource(R.mipmap.a1mainbttn3);

            imgA1.setImageResource(R.mipmap.a1by4);
            imgA2.setImageResource(R.mipmap.a1by4);
            imgA3.setImageResource(R.mipmap.a1by4);
            imgA4.setImageResource(R.mipmap.a1by4);

            imgB1.setImageResource(R.mipmap.a1by4);
            imgB2.setImageResource(R.mipmap.a1by4);
            imgB3.setImageResource(R.mipmap.a1by4);
            imgB4.setImageResource(R.mipmap.a1by4);

            imgG1.setVisibility(View.VISIBLE);


            a1bttn.setBackgroundResource(R.drawable.aa1_purple);
            a2bttn.setBackgroundResource(R.drawable.aa2_purple);
            a3bttn.setBackgroundResource(R.drawable.aa3_purple);
            a4bttn.setBackgroundResource(R.drawable.aa4_purple);

            turnOnFlash();
        }
        else if (!state_check){
            bttn.setBackgroundResource(R.mipmap.a1mainbttn1);

            imgA1.setImageResource(R.mipmap.a1by1);
            imgA2.setImageResource(R.mipmap.a1by1);
            imgA3.setImageResource(R.mipmap.a1by1);
            imgA4.setImageResource(R.mipmap.a1by1);

            imgB1.setImageResource(R.mipmap.a1by1);
            imgB2.setImageResource(R.mipmap.a1by1);
            imgB3.setImageResource(R.mipmap.a1by1);
            imgB4.setImageResource(R.mipmap.a1by1);

            imgG1.setVisibility(View.INVISIBLE);

            a1bttn.setBackgroundResource(R.drawable.aa1_blue);
            a2bttn.setBackgroundResource(R.drawable.aa2_blue);
            a3bttn.setBackgroundResource(R.drawable.aa3_blue);
            a4bttn.setBackgroundResource(R.drawable.aa4_blue);

            turnOffFlash();
        }
    }

    @Override
    public void onClick(View view) {

        // Only a2, a3 and a4 have cases; a1bttn, also registered here, reaches the default toast.
        int id = view.getId();
        switch (id)
        {
            case R.id.a2:
                    Intent a2Intent= new Intent(A1class.this, A2class.class);
                    // The legacy camera is released before the next screen starts so that screen
                    // can open it, and finish then removes this instance from the back stack.
                    releaseCamera();
                    startActivity(a2Intent);
                    finish();

                break;

            case R.id.a3:
                    Intent a3Intent= new Intent(A1class.this, A3class.class);
                    releaseCamera();
                    startActivity(a3Intent);
                    finish();

                break;

            case R.id.a4:
                    Intent a4Intent= new Intent(A1class.this, A4class.class);
                    releaseCamera();
                    startActivity(a4Intent);
                    finish();

                break;
            default:
                Toast.makeText(getApplicationContext(),"Invalid Button has been Clicked!",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * On API 23+ only an id is stored and the torch is driven through CameraManager without
     * opening the camera; below that the camera itself is opened and held until releaseCamera.
     */
    private void getCamera() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mCameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            try {
                String[] idlist = mCameraManager.getCameraIdList();
                // A phone without cameras leaves mCameraId null, and the torch calls fail quietly.
                if (idlist.length > 0) {
                    mCameraId = idlist[0];
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        } else {
            // A failed open is logged and mCamera or params stays null.
            if(Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1){
                try {
                    // Camera.open returns null when there is no back-facing camera, and
                    // getParameters then throws a NullPointerException, which this
                    // RuntimeException catch also handles.
                    mCamera = Camera.open();
                    params = mCamera.getParameters();
                } catch (RuntimeException e) {
                    Log.e("Camera Error.", e.getMessage());
                }
            } else {
                try {
                    mCamera = Camera.open();
                    params = mCamera.getParameters();
                } catch (RuntimeException e) {
                    Log.e("Camera Error.", e.getMessage());
                }
            }

        }
    }

    /**
     * Called from onAnimationEnd; on API 23+ every call goes straight to setTorchMode, while the
     * legacy path tracks isFlashOn.
     */
    private void turnOnFlash() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // A null mCameraId, left when the device lists no camera, throws here and is
                // caught.
                mCameraManager.setTorchMode(mCameraId, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if(Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (!isFlashOn) {
                    // Returns quietly when getCamera could not open the camera.
                    if (mCamera == null || params == null) {
                        return;
                    }
                    params = mCamera.getParameters();
                    params.setFlashMode(Parameters.FLASH_MODE_TORCH);
                    mCamera.setParameters(params);
                    mCamera.startPreview();
                    isFlashOn = true;
                }
            } else {
                // This branch has no null check; the catch-all absorbs the exception if mCamera is
                // null.
                try {
                    if (!isFlashOn) {
                        params = mCamera.getParameters();
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        mCamera.setParameters(params);
                        mCamera.startPreview();
                        isFlashOn = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Mirror of turnOnFlash: the legacy path sets FLASH_MODE_OFF and stops the preview, and does
     * nothing unless isFlashOn is true.
     */
    private void turnOffFlash() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mCameraManager.setTorchMode(mCameraId, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if(Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (isFlashOn) {
                    if (mCamera == null || params == null) {
                        return;
                    }
                    params = mCamera.getParameters();
                    params.setFlashMode(Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(params);
                    mCamera.stopPreview();
                    isFlashOn = false;
                }
            } else {
                try {
                    if (isFlashOn) {
                        params = mCamera.getParameters();
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        mCamera.setParameters(params);
                        mCamera.stopPreview();
                        isFlashOn = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void fixScreenOrientation() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    private void unFixScreenOrientation(){
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Static purchase flag set in onCreate and refreshed in freemiumSuccessfulAlert; read
     * elsewhere through getVariableData.
     */
    static boolean myIsPremium ;

    /**
     * Alartmode1 marks banner mode and Alartmode2 adds interstitials; both are set only in
     * onCreate.
     */
    private static boolean Alartmode1 = false ;
    private static boolean Alartmode2 = false ;

    /**
     * Looks up a static flag by its field name; an unknown name returns false, and a null name
     * throws NullPointerException from the string switch.
     */
    public static Boolean getVariableData(String var) {
        switch (var) {
            case "myIsPremium":
                return myIsPremium;
            case "Alartmode1":
                return Alartmode1;
            case "Alartmode2":
                return Alartmode2;
            case "firstPremiumState":
                return firstPremiumState;
            default:
                break;
        }
        return false;
    }

    /**
     * Nulls the field after release, so repeated calls do nothing and later legacy flash calls
     * find no camera.
     */
    private void releaseCamera(){
        if (mCamera != null){
            mCamera.release();        // release the camera for other applications
            mCamera = null;
        }
    }

    /**
     * Builds a fresh interstitial whose close callback replaces it with a newly loaded one, so one
     * is ready for the next switch-off.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reload the ad once it has been closed.
                reloadInterstitial();
            }
        });
        return interstitialAd;
    }

    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise reload the ad, unless premium was just bought.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            if(firstPremiumState == false)
            {
                reloadInterstitial();
            }

        }
    }

    /**
     * Requires mInterstitialAd to be non-null; each caller assigns it just before.
     */
    private void loadInterstitial() {
        // Load the ad.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void reloadInterstitial() {
        // Reload the ad to prepare for the next one.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
    }


    /**
     * Loads an adaptive-width banner into the layout's adView and keeps it in mAdView so onPause,
     * onResume and onDestroy can control it.
     */
    private void bannerAds() {

        // smart banner

        mAdView = findViewById(R.id.adView);
        PublisherAdRequest request = new PublisherAdRequest.Builder()
                .build();

        mAdView.setAdSizes(AdSize.SMART_BANNER);
        mAdView.loadAd(request);
    }

    /**
     * Worked example: switch-offs 1, 3, 5, 7 and 9 try an interstitial, while even ones and the
     * tenth onward skip, so there are at most five tries per activity instance.
     */
    private void showFullScreenAds() {
        fullScreenAdCount ++ ;
        if(fullScreenAdCount % 2 != 0 && fullScreenAdCount < 10) {
            showInterstitial();
        }
    }

    /**
     * Only drops the reference; a later showInterstitial with a null ad takes the reload path
     * unless firstPremiumState is set.
     */
    private void cleanInterstitialAd() {
        if (mInterstitialAd!= null){
            mInterstitialAd = null;
        }
    }

    private void cleanBannerAds() {
        if (mAdView!= null){
            mAdView.destroy();
        }
    }


    /**
     * Non-cancelable, so the back key and outside touches do not dismiss it.
     */
    private void showMyAlartDialog() {

        DialogMyData newFragment = new DialogMyData();
        newFragment.setCancelable(false);
        newFragment.show(getSupportFragmentManager(), "DIALOG_FRAGMENT");
    }

    /**
     * Lets other components flag a fresh purchase; onResume then runs freemiumSuccessfulAlert.
     */
    public void setPremiumStateFirst(Boolean aFirstPremiumState){
        firstPremiumState = aFirstPremiumState;
    }

    /**
     * Removes both ad kinds, refreshes myIsPremium from stored preferences, and thanks the user
     * with a toast and a snackbar on snackbarAnchor.
     */
    public void freemiumSuccessfulAlert(){
        cleanBannerAds();
        cleanInterstitialAd();

        myIsPremium = AppPreferences.getInstance(getApplicationContext()).getAppPurchase() ;
        Toast.makeText(A1class.this, getString(R.string.thank_you_for_upgrading_to_premium),Toast.LENGTH_SHORT).show();
        Snackbar.make(snackbarAnchor, (getString(R.string.thank_you_for_upgrading_to_premium)), Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    /**
     * Back opens the exit dialog instead of finishing the activity.
     */
    @Override
    public void onBackPressed() {
        showMyAlartDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null)
        {
            mAdView.resume();
        }
        // firstPremiumState is only cleared by onCreate, so each resume while it is set repeats
        // the alert.
        if (firstPremiumState == true)
        {
            freemiumSuccessfulAlert();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    protected void onStop() {
        // Frees the legacy camera whenever the screen is hidden, and onRestart opens it again; on
        // API 23+ mCamera is null and this does nothing.
        super.onStop();
        releaseCamera();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getCamera();
    }

    /**
     * Releases the camera, the ad objects and the SoundPool; sp is created first thing in
     * onCreate, so it is set by the time this runs.
     */
    @Override
    public void  onDestroy()
    {
        releaseCamera();
        super.onDestroy();
        cleanInterstitialAd();
        cleanBannerAds();
        sp.release();
    }


}
