/*
 * Keeps the app's launch counters and its purchase and rating flags in the private
 * SharedPreferences file app_prefs, behind one shared instance. Every write goes through an editor
 * and commit(), which writes synchronously. Each increment or decrement reads the current value
 * first and then stores that value plus or minus one. The reset methods remove the key, so the
 * next read returns the default 0.
 */
package org.dalrodor.flashlightsim;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    private static final String PREF_LAUNCH_COUNT="pref_launch_count";
    private static final String AFTER_RATE_LAUNCH_COUNT = "pref_after_rateapp_launch_count";
    private static final String AFTER_Premium_LAUNCH_COUNT = "pref_after_premium_launch_count";
    private static final String PREF_APP_PURCHASE = "pref_app_purchase";
    private static final String PREF_APP_RATE = "pref_app_rate";
    private static AppPreferences sInstance;
    private SharedPreferences mPrefs;

    private AppPreferences(Context context)
    {
        mPrefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }
    /**
     * The first call creates the instance with the context it receives. Later calls return that
     * instance and ignore their context, and the callers shown pass the application context.
     */
    public static AppPreferences getInstance(Context context) {
        if (sInstance == null)
            sInstance = new AppPreferences(context);
        return sInstance;
    }

    public boolean getAppPurchase() {
        return mPrefs.getBoolean(PREF_APP_PURCHASE, false);
    }
    public void setAppPurchase(boolean value) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(PREF_APP_PURCHASE, value);
        editor.commit();
    }
    public boolean getAppRate() {
        // Defaults to true when never set, unlike the purchase flag, which defaults to false.
        return mPrefs.getBoolean(PREF_APP_RATE, true);
    }
    public void setAppRate(boolean value) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(PREF_APP_RATE, value);
        editor.commit();
    }


    public int getLaunchCount()
    {
        // A missing key reads as 0, both before the first increment and after resetLaunchCount.
        return mPrefs.getInt(PREF_LAUNCH_COUNT, 0);
    }
    public void incrementLaunchCount()
    {
        int launchCount = getLaunchCount();
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(PREF_LAUNCH_COUNT, launchCount  + 1);
        editor.commit();
    }
    public void decrementLaunchCount()
    {
        int launchCount = getLaunchCount();
        SharedPreferences.Editor editor = mPrefs.edit();
        // Nothing stops the count going below zero: from a missing key, read as 0, the stored
        // value becomes -1.
        editor.putInt(PREF_LAUNCH_COUNT, launchCount  - 1);
        editor.commit();
    }
    public int getLaunchCountAfterRate()
    {
        return mPrefs.getInt(AFTER_RATE_LAUNCH_COUNT, 0);
    }
    public void incrementAfterRateAppLaunchCount()
    {
        int launchCount = getLaunchCountAfterRate();
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(AFTER_RATE_LAUNCH_COUNT, launchCount  + 1);
        editor.commit();
    }
    public int getLaunchCountAfterPremium()
    {
        // Counted separately from the plain launch count. Only resetAfterPremiumLaunchCount
        // returns it to 0.
        return mPrefs.getInt(AFTER_Premium_LAUNCH_COUNT, 0);
    }
    public void incrementAfterPremiumLaunchCount()
    {
        int launchCount = getLaunchCountAfterPremium();
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(AFTER_Premium_LAUNCH_COUNT, launchCount  + 1);
        editor.commit();
    }
    public void resetAfterPremiumLaunchCount()
    {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.remove(AFTER_Premium_LAUNCH_COUNT);
        editor.commit();
    }
    public void resetLaunchCount()
    {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.remove(PREF_LAUNCH_COUNT);
        editor.commit();
    }
}
