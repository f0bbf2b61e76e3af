/*
 * Blinks the camera flash in the SOS Morse pattern, with matching images, a click sound, a speed
 * seek bar and ads for non-premium users. Tapping the main button flips state_check and either
 * calls GillalSOS, which opens the camera and starts a background thread that walks myMorseString,
 * or sets requestStop and releases the camera. The thread and the UI share requestStop, isRunning,
 * i, delay, cam, pon and poff, and the seek bar changes delay while the loop runs. onStop halts
 * the loop and frees the camera, and onRestart starts it again if the light was on. The a1, a2 and
 * a4 buttons and Back stop the blink before moving to another screen.
 */
package org.dalrodor.flashlightsim;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * Implements OnClickListener for the four navigation buttons and AnimationListener so that the on
 * and off animations drive the click sound and the purple or blue restyling.
 */
public class A3class extends AppCompatActivity implements View.OnClickListener, Animation.AnimationListener {

    Button bttn, a1bttn, a2bttn, a3bttn, a4bttn;
    TextView mytext1, mytext2;
    ImageView imgG1, imgG2;
    Animation on, off, Fadeout1, Fadeout2;
    String myMorseString;
    SoundPool sp;
    ToggleButton togglebutton;

    /**
     * Read from A1class in onCreate: Alartmode1 enables the banner for non-premium users, and
     * Alartmode2 also enables interstitials, which are offered when the light is switched off.
     */
    boolean Alartmode1 = false;
    boolean Alartmode2 = false;
    private PublisherAdView  mAdView;
    private InterstitialAd mInterstitialAd;
    static boolean firstPremiumState;
    private int fullScreenAdCount = 0;
    public int mlaunchCount = 0;
    boolean myIsPremium = false;
    /**
     * True while the SOS blink is on; flipped by the main button and read by onAnimationEnd and
     * onRestart.
     */
    boolean state_check = false;
    boolean audio_on = false;
    int clickSoundId = 0;
    private Camera cam;
    private Camera.Parameters pon, poff;
    /**
     * These fields are written on the UI thread and read by the blink thread, so a change is seen
     * at the thread's next read; i is the current position in myMorseString.
     */
    public volatile boolean requestStop = false;
    public volatile boolean isRunning = false;
    public volatile int i = 0;
    public volatile String errorMessage = "";
    /**
     * delay is the unit the loop multiplies by 2, 6 or 8 for its sleeps, set to delayten minus the
     * seek bar progress; it stays 1 until the bar reports a change.
     */
    public volatile int delayprog = 0;
    public volatile int delayten = 100;
    public volatile int delay = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a3layout);

        releaseCamera();

        // Up to five simultaneous streams; the click loads asynchronously, and onAnimationStart
        // checks clickSoundId before playing it.
        sp=new SoundPool(5,AudioManager.STREAM_MUSIC,0);
        clickSoundId=sp.load(this,R.raw.click,1);


        myIsPremium = A1class.getVariableData("myIsPremium");
        Alartmode1 = A1class.getVariableData("Alartmode1");
        Alartmode2 = A1class.getVariableData("Alartmode2");
        firstPremiumState = A1class.getVariableData("firstPremiumState");
        // Premium users get no ads. With Alartmode1 alone only the banner loads; with both flags
        // an interstitial is also created and preloaded so it can be ready at switch-off. Without
        // Alartmode1, mAdView and mInterstitialAd stay null.
        if ( !myIsPremium && Alartmode1 && !Alartmode2  ) {
            bannerAds();
        }else if (!myIsPremium && Alartmode1 && Alartmode2 ) {
            bannerAds();
            mInterstitialAd = newInterstitialAd();
            loadInterstitial();
        }

        bttn = findViewById(R.id.a3laytbtn1);
        togglebutton = findViewById(R.id.a3toggleBtn1);
        a1bttn = findViewById(R.id.a1);
        a2bttn = findViewById(R.id.a2);
        a3bttn = findViewById(R.id.a3);
        a4bttn = findViewById(R.id.a4);

        imgG1 = findViewById(R.id.a3layimg1);
        imgG2 = findViewById(R.id.a3layimg2);
        mytext1 = findViewById(R.id.tvsb1);
        mytext2 = findViewById(R.id.tvsb2);

        on = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.turnon);
        off = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.turnoff);
        Fadeout1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout1);
        Fadeout2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout2);

        on.setAnimationListener(this);
        off.setAnimationListener(this);
        Fadeout1.setAnimationListener(this);
        Fadeout2.setAnimationListener(this);

        a1bttn.setOnClickListener(this);
        a2bttn.setOnClickListener(this);
        a3bttn.setOnClickListener(this);
        a4bttn.setOnClickListener(this);

        bttn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // state_check is set after startAnimation, but the animation ends later, so
                // onAnimationEnd already sees the new state and applies the matching colours.
                if (!state_check) {
                    bttn.startAnimation(on);
                    imgG1.startAnimation(Fadeout1);

                    // requestStop must be cleared before GillalSOS starts its thread, or the while
                    // loop would exit at once.
                    requestStop = false;
                    GillalSOS();

                    state_check = true;
                    // Locking the orientation keeps a rotation from changing the screen while the
                    // flash blinks.
                    fixScreenOrientation();
                }else if (state_check){
                    bttn.startAnimation(off);
                    imgG1.startAnimation(Fadeout2);
                    unFixScreenOrientation();

                    // The blink thread checks requestStop only at the top of its loop, so it may
                    // still finish the current symbol after the camera is released; those camera
                    // calls throw and are caught there.
                    requestStop = true;
                    state_check = false;
                    releaseCamera();
                    // Only in two-flag mode; showFullScreenAds then decides whether this
                    // switch-off actually tries to show an ad.
                    if ( Alartmode2 ) showFullScreenAds();
                }

            }
        });
        togglebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( togglebutton.isChecked() ){
                    togglebutton.setBackgroundResource(R.mipmap.audioon);
                    audio_on =  true;
                }else {
                    togglebutton.setBackgroundResource(R.mipmap.audiooff);
                    audio_on =  false;
                }
            }
        });

        SeekBar SeekBar01 = findViewById(R.id.SeekBar01);
        SeekBar01.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar SeekBar01, int delayProgress, boolean fromUser) {
                        // Example: progress 40 gives delay 60, so a dot keeps the flash on for 120
                        // ms and a dash or gap lasts 360 ms, each plus the loop's fixed 100 ms
                        // pause. Progress 100 gives delay 0, leaving only the 100 ms pauses.
                        delayprog = delayProgress;
                        delay = (delayten - delayprog);

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar SeekBar01) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar SeekBar01) {
                    }
                }
        );

        // If the launch count held by A1class equals the stored one, the stored count is
        // decremented through AppPreferences; otherwise it is left unchanged.
        int launchThisTime = A1class.mlaunchCount;
        mlaunchCount = AppPreferences.getInstance(getApplicationContext()).getLaunchCount();
        if ( launchThisTime == mlaunchCount ) {
            AppPreferences.getInstance(getApplicationContext()).decrementLaunchCount();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Runs for all four animations, on both switch-on and switch-off, so every transition
        // shows this pressed image and plays the click when audio is on.
        bttn.setBackgroundResource(R.mipmap.a1mainbttn2);
        // SoundPool sound IDs are non-zero, so a zero clickSoundId means no click was loaded.
        if( clickSoundId != 0 && audio_on) {
            sp.play(clickSoundId, 1, 1, 0, 0, 1);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Purple styling marks the light as on and blue as off; imgG1 is visible only while on.
        if (state_check) {
            bttn.setBackgroundResource(R.mipmap.a1mainbttn3);
            imgG1.setVisibility(View.VISIBLE);
            a1bttn.setBackgroundResource(R.drawable.aa1_purple);
            a2bttn.setBackgroundResource(R.drawable.aa2_purple);
            a3bttn.setBackgroundResource(R.drawable.aa3_purple);
            a4bttn.setBackgroundResource(R.drawable.aa4_purple);
            mytext1.setTextAppearance(getApplicationContext(), R.style.my_text2);
            mytext2.setTextAppearance(getApplicationContext(), R.style.my_text2);

        }
        else if (!state_check) {
            bttn.setBackgroundResource(R.mipmap.a1mainbttn1);
            imgG1.setVisibility(View.INVISIBLE);
            a1bttn.setBackgroundResource(R.drawable.aa1_blue);
            a2bttn.setBackgroundResource(R.drawable.aa2_blue);
            a3bttn.setBackgroundResource(R.drawable.aa3_blue);
            a4bttn.setBackgroundResource(R.drawable.aa4_blue);
            mytext1.setTextAppearance(getApplicationContext(), R.style.my_text1);
            mytext2.setTextAppearance(getApplicationContext(), R.style.my_text1);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public void onClick(View view) {
        // R.id.a3 is also registered but has no case, so tapping it reaches default and shows the
        // toast. Each other case stops the blink and frees the camera before starting the next
        // screen and finishing this one.
        switch (view.getId()) {
            case R.id.a1:
                Intent a1intent = new Intent(this, A1class.class);
                requestStop = true;
                releaseCamera();
                startActivity(a1intent);
                finish();
                break;
            case R.id.a2:
                Intent a2intent = new Intent(this, A2class.class);
                requestStop = true;
                releaseCamera();
                startActivity(a2intent);
                finish();
                break;
            case R.id.a4:
                Intent a4intent = new Intent(this, A4class.class);
                requestStop = true;
                releaseCamera();
                startActivity(a4intent);
                finish();
                break;
            default:
                Toast.makeText(getApplicationContext(),"Invalid Button has been Clicked!",Toast.LENGTH_SHORT).show();
                break;
        }

    }

    public void GillalSOS() {

        //  Write Morse string for blink morse code, here in the program you get DOT blink for 2 delay,
        //  get DASH blink for 6 delay, delay between points or dash is 6 delay, delay between each char is 8 delay

        myMorseString = "1010103030301010107";  // SOS
        // Each call restarts the pattern from its first symbol.
        i = 0;

        // Below Lollipop the camera is opened on every call; from Lollipop on, only when cam is
        // null, so a camera that is still held is reused. If opening fails, the error is only
        // logged, and the loop's camera calls then throw and are caught.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                cam = Camera.open();
                // Two separate parameter copies are kept, one set to torch and one to off, so the
                // loop switches the flash by passing a whole set to setParameters.
                pon = cam.getParameters();
                poff = cam.getParameters();
                pon.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                poff.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            } catch (RuntimeException e) {
                Log.e("Camera Error.", e.getMessage());
            }
        } else {
            if (cam == null) {
                try {
                    cam = Camera.open();
                    pon = cam.getParameters();
                    poff = cam.getParameters();
                    pon.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    poff.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                } catch (RuntimeException e) {
                    Log.e("Camera Error.", e.getMessage());
                }
            }
        }

        final Thread t = new Thread() {
            @Override
            public void run() {
                // In case of an already existing process,
                // no need to create a new one. Quit this one.
                if (isRunning) {
                    return;
                }
                isRunning = true;
                while (!requestStop) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Even positions 0 to 16 are the nine dots and dashes of S, O, S, so
                            // tx0 through tx8 show which symbol is lit.
                            if (i == 0) imgG2.setImageResource(R.mipmap.tx0);
                            if (i == 2) imgG2.setImageResource(R.mipmap.tx1);
                            if (i == 4) imgG2.setImageResource(R.mipmap.tx2);
                            if (i == 12) imgG2.setImageResource(R.mipmap.tx6);
                            if (i == 14) imgG2.setImageResource(R.mipmap.tx7);
                            if (i == 16) imgG2.setImageResource(R.mipmap.tx8);
                            if (i == 6) imgG2.setImageResource(R.mipmap.tx3);
                            if (i == 8) imgG2.setImageResource(R.mipmap.tx4);
                            if (i == 10) imgG2.setImageResource(R.mipmap.tx5);
                        }
                    });

                    // For a '0', the flash set by the previous symbol stays on through the 100 ms
                    // pause and then goes off for delay*6 ms. With delay 60, a dot is therefore
                    // lit for about 220 ms and a dash for about 460 ms.
                    if (myMorseString.charAt(i) == '0') { // means gap between dots or dashes
                        try {
                            Thread.sleep(100);  // short pause before switching the flash
                            cam.setParameters(poff);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    imgG2.setImageResource(R.mipmap.tblue1);
                                }
                            });
                            cam.stopPreview();
                            Thread.sleep(delay * 6); // delay*factor means -> factor (6) is number of delay
                        } catch (InterruptedException e) {
                        } catch (RuntimeException e) {
                            errorMessage = "Error setting camera flash status. Your device may be unsupported.";
                        }
                        // i advances even when the step failed, so an error never stalls the loop
                        // on one symbol.
                        i++;
                    } else if (myMorseString.charAt(i) == '1') { // means dot
                        try {
                            Thread.sleep(100);  // short pause before switching the flash
                            cam.setParameters(pon);
                            cam.startPreview();
                            Thread.sleep(delay * 2); // delay*factor means -> factor (2) is number of delay
                        } catch (InterruptedException e) {
                        } catch (RuntimeException e) {
                            errorMessage = "Error setting camera flash status. Your device may be unsupported.";
                        }
                        i++;
                    } else if (myMorseString.charAt(i) == '3') { // means dash
                        try {
                            Thread.sleep(100);  // short pause before switching the flash
                            cam.setParameters(pon);
                            cam.startPreview();
                            Thread.sleep(delay * 6); // delay*factor means -> factor (6) is number of delay
                        } catch (InterruptedException e) {
                        } catch (RuntimeException e) {
                            errorMessage = "Error setting camera flash status. Your device may be unsupported.";
                        }
                        i++;
                    } else if (myMorseString.charAt(i) == '7') { // means next char
                        try {
                            Thread.sleep(100);  // short pause before switching the flash
                            cam.setParameters(poff);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    imgG2.setImageResource(R.mipmap.tblue1);
                                }
                            });
                            cam.stopPreview();
                            Thread.sleep(delay * 8); // delay*factor means -> factor (8) is number of delay
                        } catch (InterruptedException e) {
                        } catch (RuntimeException e) {
                            errorMessage = "Error setting camera flash status. Your device may be unsupported.";
                        }
                        i = 0;  // re-initialize for go loop of while
                    }
                }
                // Cleared so that a later GillalSOS call can start a new thread.
                isRunning = false;
            }
        };
        t.start();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the a1 button: the blink is stopped and the camera freed before
        // returning to A1class.
        Intent backIntent = new Intent(this, A1class.class);
        requestStop = true;
        releaseCamera();
        startActivity(backIntent);
        finish();
    }

    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // When the ad is closed, it is replaced by a fresh one that starts loading, so the next
        // showInterstitial can find one ready.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                reloadInterstitial();
            }
        });
        return interstitialAd;
    }

    private void showInterstitial() {

        // When no ad is ready, a new one is created and loaded unless firstPremiumState is set;
        // nothing is shown on this call.
        if ( (mInterstitialAd != null) && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            if ( !firstPremiumState ) reloadInterstitial();
        }
    }
    private void loadInterstitial() {

        AdRequest  adRequest =  new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();

        // mInterstitialAd must already be set, which newInterstitialAd does before every call made
        // here.
        mInterstitialAd.loadAd(adRequest);
    }

    private void reloadInterstitial(){
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
    }

    private void fixScreenOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    private void unFixScreenOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    private void bannerAds(){
        mAdView =  findViewById(R.id.adView);
        PublisherAdRequest  adRequest = new PublisherAdRequest.Builder().build();
        mAdView.setAdSizes(AdSize.SMART_BANNER);
        mAdView.loadAd(adRequest);
    }

    private  void  releaseCamera() {

        if (cam != null) {
            cam.release();
            cam = null;
        }
    }

    private  void showFullScreenAds(){
        // Counts every switch-off in two-flag mode. An ad is tried only on odd counts below 10,
        // that is 1, 3, 5, 7 and 9, so there are at most five attempts per activity instance.
        fullScreenAdCount++;
        if ( fullScreenAdCount % 2 != 0 ){

            if (fullScreenAdCount < 10) showInterstitial();
        }
    }

    private void cleanInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
    }

    private void cleanBannerAds(){
        if (mAdView != null) {
            mAdView.destroy();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The null check matters because mAdView is set only when bannerAds ran.
        if ( mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if ( mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    protected void onStop(){
        super.onStop();

        // The blink loop stops with the camera, and onRestart starts it again.
        requestStop = true;
        releaseCamera();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts the blink only if the light was on when the activity stopped. onStop set
        // requestStop and released the camera, so GillalSOS reopens it.
        if (state_check) {
            requestStop = false;
            GillalSOS();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the camera, drops the interstitial, destroys the banner and releases the
        // SoundPool, which onCreate always creates.
        releaseCamera();
        cleanInterstitialAd();
        cleanBannerAds();
        sp.release();
    }

}
