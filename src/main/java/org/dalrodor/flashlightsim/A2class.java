/*
 * Hosts the camera screen, choosing the camera2 fragment above API 22 and the legacy one
 * otherwise, and adds it only on first creation because a restored state already holds it. It also
 * cancels the launch A1class counted when the user only came here from it, and back starts a new
 * A1class.
 */
package org.dalrodor.flashlightsim;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class A2class extends AppCompatActivity {

    public int mlaunchCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
            setContentView(R.layout.activity_camera);
            if (null == savedInstanceState) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, Camera2BasicFragment.newInstance())
                        .commit();
            }
        } else {
            setContentView(R.layout.a2layout);
            if (null == savedInstanceState) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, Camera1BasicFragment.newInstance())
                        .commit();
            }
        }

        // Undo the launch count increment if it has not changed since the main screen
        int mlaunchCountCheck = A1class.mlaunchCount;
        mlaunchCount= AppPreferences.getInstance(getApplicationContext()).getLaunchCount();

        // Example: A1class stored 5 and published 5; here both are 5, so the count drops to 4, and
        // the next A1class start brings it back to 5.
        if(mlaunchCountCheck == mlaunchCount)
        {
            AppPreferences.getInstance(getApplicationContext()).decrementLaunchCount();
        }
    }

    @Override
    public void onBackPressed() {
        Intent a1Intent= new Intent(A2class.this, A1class.class);
        startActivity(a1Intent);
        finish();
    }

}
