// Stand-in for the Chartboost SDK's Chartboost: an ad service, not rebuilt here. It keeps the app
// it was started for and logs each call under the tag Chartboost.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;

public class Chartboost {
    private static final String TAG = "Chartboost";
    private static String sAppId;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        sAppId = appId;
        log("startWithAppId " + appId);
    }

    public static void setLoggingLevel(CBLogging.Level level) {
        log("setLoggingLevel " + level);
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static void onCreate(Activity activity) {
        log("onCreate");
    }

    public static void onStart(Activity activity) {
        log("onStart");
    }

    public static void onStop(Activity activity) {
        log("onStop");
    }

    public static void onPause(Activity activity) {
        log("onPause");
    }

    public static void onResume(Activity activity) {
        log("onResume");
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy");
    }

    /**
     * No ad is on screen, so the back press is not consumed.
     */
    public static boolean onBackPressed() {
        log("onBackPressed: no ad shown");
        return false;
    }

    private static void log(String call) {
        Log.d(TAG, call + " (app " + sAppId + ")");
    }
}
