// Stand-in for Flurry's FlurryAgent: the served Flurry packages have no init(Context, String). It
// keeps the key it was initialised with and logs each event with its parameters under the tag
// FlurryAgent.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.Map;

public class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    private static String sApiKey;

    public static void init(Context context, String apiKey) {
        sApiKey = apiKey;
        Log.i(TAG, "init " + apiKey);
    }

    public static void logEvent(String eventId) {
        logEvent(eventId, Collections.<String, String>emptyMap());
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        if (sApiKey == null) {
            Log.w(TAG, "Not initialised: event " + eventId + " is not logged");
            return;
        }
        Log.i(TAG, "logEvent " + eventId + " " + parameters + " (key " + sApiKey + ")");
    }
}
