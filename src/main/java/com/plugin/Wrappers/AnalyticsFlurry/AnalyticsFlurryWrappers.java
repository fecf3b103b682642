/*
 * Sends analytics events to Flurry through FlurryAgent; the constructor must run first so the
 * agent is initialized with the key before either logging method is called.
 */
package com.plugin.Wrappers.AnalyticsFlurry;

import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsFlurryWrappers
{
    public AnalyticsFlurryWrappers(Context context, String key)
    {
        Log.e("Wrapper", "AnalyticsFlurryWrappers::AnalyticsFlurryWrappers()");
        FlurryAgent.init(context, key);
    }

    public void logEvent(String event)
    {
        Log.i("Wrapper", "AnalyticsFlurryWrappers::logEvent()");
        FlurryAgent.logEvent(event);
    }

    public void logEventeParams(String category, String action)
    {
        Log.i("Wrapper", "AnalyticsFlurryWrappers::logEventeParams()");
        Map<String, String> eventParams = new HashMap<String, String>();
        // The category becomes the event name and the action travels as the single parameter keyed
        // "Action".
        eventParams.put("Action", action);
        FlurryAgent.logEvent(category, eventParams);
    }
}
