/*
 * Shows a square splash image and, from a background thread, starts A1class after about 400 ms.
 * Once the next activity covers the splash, onPause finishes it, so going back does not return to
 * this screen.
 */
package org.dalrodor.flashlightsim;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

@SuppressWarnings("deprecation")
public class Splash extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        setSplashImage(null);
        Thread t = new Thread() {
            public void run() {
                try {
                    sleep(400);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Inside finally, so A1class still starts if the sleep is interrupted.
                    Intent intent = new Intent(Splash.this, A1class.class);
                    startActivity(intent);
                }
            }
        };
        t.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }
    public void setSplashImage(View view){
        ImageView img=findViewById(R.id.imageViewSplash);
        img.setImageResource(R.drawable.splash9);


        // The side is half the width in portrait and half the height in landscape, for example
        // 1080 by 1920 in portrait gives a 540 by 540 image.
        int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        int displayHeight = getWindowManager().getDefaultDisplay().getHeight();
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
            int mm=displayWidth / 2;
            img.getLayoutParams().height=mm;
            img.getLayoutParams().width=mm;
        }
        else{
            int mm=displayHeight / 2;
            img.getLayoutParams().height=mm;
            img.getLayoutParams().width=mm;

        }
    }
}
