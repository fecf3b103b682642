/*
 * Decides whether tracking should start for an ad provider by combining a force flag, a
 * probability and a once-per-install rule. It records in shared preferences, under "tracking_"
 * plus the provider name, that the provider was marked.
 */
package com.welnolor.advertising;

import android.content.SharedPreferences;
import android.util.Log;

import com.welnolor.Adp;
import com.welnolor.advertising.interfaces.IAdvertisingTracking;

public class Tracking {

    /**
     * With these defaults (forced, percent 1, not unique), a no-argument instance returns true on
     * every call.
     */
    private boolean mForce = true;
    private double mPercent = 1;
    private boolean mUnique = false;

    public Tracking(){}

    public Tracking(boolean force, double percent, boolean unique) {
        this.mForce = force;
        this.mPercent = percent;
        this.mUnique = unique;
    }

    public boolean isTracking(IAdvertisingTracking ad) {

        boolean toReturn = false;

        SharedPreferences sharedPreferences = Adp.getPreferences();
        SharedPreferences.Editor editor;

        boolean initialize = sharedPreferences.getBoolean(KEY_TRACKING + ad.getName(), false);
        // With force on, the draw is fixed at 1 and only logged. Otherwise Math.random gives a
        // value in [0, 1) that is compared with mPercent.
        double random = mForce ? 1 : Math.random();

        Log.d("ADP","class " + getClass().getName()
            + "\n isTracking(IAdvertisingTracking tracking)"
            + "\n Tracking " + ad.getName()
            + "\n Force = " + this.mForce
            + "\n Percent = " + this.mPercent
            + "\n Unique = " + this.mUnique
            + "\n Initialize = " + initialize
            + "\n Random = " + random);

        // Forced and not unique starts every time. Forced and unique starts only while the flag is
        // unset. Unforced needs the flag unset and a draw at or under mPercent: with percent 0.3,
        // a draw of 0.25 starts and 0.4 does not.
        if((mForce && !mUnique) || (mForce && mUnique && !initialize) || (!mForce && random <= mPercent && !initialize)) {
            editor = sharedPreferences.edit();
            editor.putBoolean(KEY_TRACKING + ad.getName(), true);
            editor.apply();

            Log.d("ADP","class " + getClass().getName()
                + "\n isTracking(IAdvertisingTracking tracking)"
                + "\n Initialize tracking " + ad.getName());

            toReturn = true;
        } else {
            Log.d("ADP","class " + getClass().getName()
                + "\n isTracking(IAdvertisingTracking tracking)"
                + "\n Not initialize tracking " + ad.getName());

            // A unique ad that lost its draw is still marked, so it gets a single draw ever. An
            // unforced, non-unique loser stays unmarked and draws again on the next call.
            if(mUnique && !initialize) {
                editor = sharedPreferences.edit();
                editor.putBoolean(KEY_TRACKING + ad.getName(), true);
                editor.apply();

                Log.d("ADP","class " + getClass().getName()
                    + "\n isTracking(IAdvertisingTracking tracking)"
                    + "\n Save tracking unique " + ad.getName());
            }

            if(initialize) {
                Log.d("ADP","class " + getClass().getName()
                    + "\n isTracking(IAdvertisingTracking tracking)"
                    + "\n " + ad.getName() + " has already been initialized.");
            }
        }

        return toReturn;
    }

    private static final String KEY_TRACKING = "tracking_";
}
