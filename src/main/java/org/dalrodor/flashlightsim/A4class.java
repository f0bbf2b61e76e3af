/*
 * Runs one flashlight screen: tapping the main button toggles a light state that swaps button and
 * frame images through fade animations, forces full screen brightness and locks the orientation,
 * then undoes both on the next tap. Every animation reports to this activity as its listener, and
 * onAnimationEnd chooses the on or off visuals from state_check, which the tap handler has already
 * flipped. Flags read from A1class in onCreate decide whether a banner, an interstitial or no ad
 * is set up. The sound pool, banner and interstitial fields are released in onDestroy. The a1 to
 * a3 buttons and Back switch to other screens and finish this one.
 */
package org.dalrodor.flashlightsim;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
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

public class A4class extends AppCompatActivity implements View.OnClickListener, Animation.AnimationListener{

    Animation on,off,FadeIn1,FadeIn2,Fadeout1,Fadeout2,Fadeout3,Fadeout4;
    Button bttn ,a1bttn,a2bttn,a3bttn,a4bttn;
    ImageView imgG1;
    View frame1,frame2;
    ToggleButton togglebutton;
    boolean Alartmode1=false;
    boolean Alartmode2=false;
    boolean state_check =false;
    boolean audio_on=false;
    SoundPool sp;
    int clickSoundId=0;
    private InterstitialAd mInterstitialAd;
    private PublisherAdView mAdView;
    private int fullScreenAdCount=0;
    public int mlaunchCount=0;
    boolean myIsPremium=false;
    static boolean firstPremiumState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a4layout);
        // Allows up to five sounds at once. load() returns a non-zero sound ID once the request is
        // accepted, and onAnimationStart plays only when clickSoundId is non-zero.
        sp = new SoundPool(5, AudioManager.STREAM_MUSIC,0);
        clickSoundId = sp.load(this, R.raw.click, 1);
        // The ad branch below depends on myIsPremium, Alartmode1 and Alartmode2, while
        // firstPremiumState only matters later, in showInterstitial.
        myIsPremium = A1class.getVariableData("myIsPremium");
        Alartmode1 = A1class.getVariableData("Alartmode1");
        Alartmode2 = A1class.getVariableData("Alartmode2");
        firstPremiumState=A1class.getVariableData("firstPremiumState");

        // A banner needs Alartmode1 and no premium, and Alartmode2 adds an interstitial. With
        // Alartmode1 false or premium set, neither ad is built and mAdView and mInterstitialAd
        // stay null. The lifecycle methods and showInterstitial check for that null.
        if(!myIsPremium && Alartmode1 && !Alartmode2){
            bannerAds();
        }else if(!myIsPremium && Alartmode1 && Alartmode2){
            bannerAds();
            mInterstitialAd=newInterstitialAd();
            loadInterstitial();
        }
        bttn = findViewById(R.id.a6layerbtn1);
        togglebutton=findViewById(R.id.a4toggleBtn1);
        imgG1 = findViewById(R.id.a4layerimg1);
        a1bttn =findViewById(R.id.a1) ;
        a2bttn =findViewById(R.id.a2) ;
        a3bttn =findViewById(R.id.a3) ;
        a4bttn =findViewById(R.id.a4) ;

        frame1=findViewById(R.id.a4layoutaf1);
        frame2=findViewById(R.id.a4layoutaf2);

        on = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.turnon);
        off = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.turnoff);
        FadeIn1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein1);
        FadeIn2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein2);
        Fadeout1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadeout1);
        Fadeout2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadeout2);
        Fadeout3 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadeout3);
        Fadeout4 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadeout4);
        on.setAnimationListener(this);
        off.setAnimationListener(this);
        FadeIn1.setAnimationListener(this);
        FadeIn2.setAnimationListener(this);
        Fadeout1.setAnimationListener(this);
        Fadeout2.setAnimationListener(this);
        Fadeout3.setAnimationListener(this);
        Fadeout4.setAnimationListener(this);
        a1bttn.setOnClickListener(this);
        a2bttn.setOnClickListener(this);
        a3bttn.setOnClickListener(this);
        a4bttn.setOnClickListener(this);

        bttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning on starts several animations at once, and each one calls back into
                // onAnimationStart and onAnimationEnd, so those callbacks run once per started
                // animation.
                if(!state_check){
                    bttn.startAnimation(on);
                    imgG1.startAnimation(Fadeout1);
                    frame1.startAnimation(FadeIn1);
                    frame2.startAnimation(Fadeout1);
                    // GillalScreenBrightness reads state_check, so it must run before the flag
                    // changes. When turning on, the flag is still false and full brightness is
                    // applied. When turning off, it is still true and the override is removed.
                    GillalScreenBrightness();//Screen brightness 1.0f
                    fixScreenOrientation();
                    state_check=true;
                }
                else if(state_check){
                    frame1.startAnimation(FadeIn2);
                    imgG1.startAnimation(Fadeout2);
                    frame2.startAnimation(Fadeout2);

                    bttn.startAnimation(off);
                    GillalScreenBrightness();//Screen brightness -1.0f
                    unFixScreenOrientation();
                    state_check =false;
                    // Interstitials are only attempted when switching off, and only with
                    // Alartmode2 set. showFullScreenAds then filters by its own counter.
                    if(Alartmode2)
                        showFullScreenAds();
                }
            }

        });

        //------------------------toggle button ON-OFF
        togglebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ToggleButton has already flipped its checked state when this listener runs, so
                // isChecked() gives the new state. audio_on is what onAnimationStart checks before
                // playing the click.
                if(togglebutton.isChecked()){
                    togglebutton.setBackgroundResource(R.mipmap.audioon);
                    audio_on=true;
                }
                else {
                    togglebutton.setBackgroundResource(R.mipmap.audiooff);
                    audio_on=false;
                }
            }
        });
        // decrement the stored launch count if it still equals A1class's count
        int launchThisTime = A1class.mlaunchCount;
        // The field keeps the stored count as it was read before any decrement.
        mlaunchCount = AppPreferences.getInstance(getApplicationContext()).getLaunchCount();
        // Example: if A1class.mlaunchCount is 5 and the stored count is 5, the stored count
        // becomes 4 while the mlaunchCount field here stays 5. Any other stored value leaves the
        // store untouched.
        if(launchThisTime ==mlaunchCount){
            AppPreferences.getInstance(getApplicationContext()).decrementLaunchCount();
        }

    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Runs for every animation start, on or off, so bttn shows this middle image until
        // onAnimationEnd sets the final one. The click plays only with a loaded sound and the
        // audio toggle on.
        bttn.setBackgroundResource(R.mipmap.a2a4main2);
        if(clickSoundId!=0 && audio_on){
            sp.play(clickSoundId, 1, 1, 0, 0, 1);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Any of the eight animations ending lands here. state_check has already been flipped by
        // the tap, so true means the light was just turned on. Later calls for the other
        // animations of the same tap set the same values. The toggle is hidden while the light is
        // on, so audio can only be changed while it is off.
        if(state_check){
            FadeIn1.setFillAfter(true);
            bttn.setBackgroundResource(R.mipmap.a2a4main3);
            imgG1.setVisibility(View.VISIBLE);
            frame2.setVisibility(View.VISIBLE);
            togglebutton.setVisibility(View.INVISIBLE);

            a1bttn.setBackgroundResource(R.drawable.aa1_purple);
            a2bttn.setBackgroundResource(R.drawable.aa2_purple);
            a3bttn.setBackgroundResource(R.drawable.aa3_purple);
            a4bttn.setBackgroundResource(R.drawable.aa4_purple);
        }else if(!state_check){
            FadeIn1.setFillAfter(false);
            bttn.setBackgroundResource(R.mipmap.a2a4main1);
            imgG1.setVisibility(View.INVISIBLE);
            frame2.setVisibility(View.INVISIBLE);
            togglebutton.setVisibility(View.VISIBLE);

            a1bttn.setBackgroundResource(R.drawable.aa1_blue);
            a2bttn.setBackgroundResource(R.drawable.aa2_blue);
            a3bttn.setBackgroundResource(R.drawable.aa3_blue);
            a4bttn.setBackgroundResource(R.drawable.aa4_blue);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onClick(View view) {
        // Each case starts the target screen and finishes this one, so screens replace each other
        // rather than stacking. The a4 button has no case and reaches the default toast.
        int id=view.getId();
        switch (id){
            case R.id.a1:
                Intent window1 = new Intent(this,A1class.class);
                startActivity(window1);
                finish();
                break;
            case R.id.a2:
                Intent window2= new Intent(this,A2class.class);
                startActivity(window2);
                finish();
                break;
            case R.id.a3:
                Intent window3= new Intent(this,A3class.class);
                startActivity(window3);
                finish();
                break;

            default:Toast.makeText(getApplicationContext(),"Invalid Button has been Clicked!",Toast.LENGTH_SHORT).show();
        }
    }

    //                  My Methods   Start from Here
    // Gilal Screen Brightness
    public void GillalScreenBrightness(){
        // BRIGHTNESS_OVERRIDE_FULL forces full brightness. BRIGHTNESS_OVERRIDE_NONE hands
        // brightness back to the system setting.
        if(!state_check){
            // The window's attributes are read, changed and written back with setAttributes. Only
            // that write applies the new brightness to the window.
            WindowManager.LayoutParams layout = getWindow().getAttributes();
            layout.screenBrightness =WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
            getWindow().setAttributes(layout);
        }
        else  if(state_check){
            WindowManager.LayoutParams layout = getWindow().getAttributes();
            layout.screenBrightness =WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            getWindow().setAttributes(layout);
        }
    }

    //***********************back pressed **********************
    @Override
    public void onBackPressed() {
        // Back always opens A1class and finishes this screen instead of returning to whatever
        // screen came before.
        Intent backIntent= new Intent(this,A1class.class);
        startActivity(backIntent);
        finish();
    }
    // Interstitial Ads
    private InterstitialAd newInterstitialAd() {
        // An interstitial is shown only once. Closing it builds and loads a fresh one through
        // reloadInterstitial.
        InterstitialAd interstitialAd = new InterstitialAd(this);
        // The unit ID comes from a string resource. Each reload builds a new object with the same
        // ID and the same close listener.
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                reloadInterstitial();
            }
        });
        return interstitialAd;
    }

    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise reload the ad unless firstPremiumState is set.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            if(!firstPremiumState) {
                reloadInterstitial();
            }
        }

    }

    private void loadInterstitial() {
        // mInterstitialAd must be assigned before this runs. Both callers, onCreate and
        // reloadInterstitial, assign it first.
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }
    private void reloadInterstitial() {
        mInterstitialAd=newInterstitialAd();
        loadInterstitial();
    }
    //    Description  : To fix the screen orientation
    private void fixScreenOrientation(){
        // Keeps the current orientation while the light is on. unFixScreenOrientation hands the
        // choice back to the sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }
    //    Description  : To free the orientation
    private void unFixScreenOrientation(){
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
    //    Description  : to create banner ads
    private void bannerAds(){
        // ad banner .. to display ad
        mAdView = findViewById(R.id.adView);
        // Must run after setContentView so that findViewById finds the adView. SMART_BANNER lets
        // the ad size follow the screen width.
        PublisherAdRequest adRequest= new PublisherAdRequest.Builder().build();
        mAdView.setAdSizes(AdSize.SMART_BANNER);
        mAdView.loadAd(adRequest);
    }
    //    ad full screen calling method
    private void showFullScreenAds(){
        // The counter lives only as long as this activity instance. Ads are tried on counts 1, 3,
        // 5, 7 and 9, so there are at most five attempts, and none from the tenth switch-off on.
        fullScreenAdCount++;
        if(fullScreenAdCount%2!=0 && fullScreenAdCount<10)
            showInterstitial();

    }
    private void cleanInterstitialAd(){
        if(mInterstitialAd!=null)
            mInterstitialAd=null;
    }

    private void cleanBannerAds(){
        if(mAdView!=null)
            mAdView.destroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The banner exists only when onCreate took an ad branch, hence the null checks here and
        // in onPause.
        if(mAdView != null)
            mAdView.resume();
    }
    //    Description  : pause banner ad
    @Override
    public void onPause() {
        super.onPause();
        if(mAdView != null)
            mAdView.pause();
    }
    //    Description  : destroy banner ad
    @Override
    public void onDestroy() {
        super.onDestroy();
        cleanInterstitialAd();
        cleanBannerAds();
        // The pool is released last and unconditionally. After this it can no longer play the
        // click.
        sp.release();
    }


}
