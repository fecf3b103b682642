/*
 * Sends screen views and events to Google Analytics through one Tracker built in the constructor
 * from the tracking id, which also turns on exception reporting, advertising id collection and
 * automatic activity tracking. Both send methods do nothing when the tracker field is null.
 */
package com.plugin.Wrappers.AnalyticsGoogle;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsGoogleWrappers
{
    private GoogleAnalytics analytics = null;
    private Tracker tracker = null;

    public AnalyticsGoogleWrappers(Context context, String trackingId)
    {
        Log.i("Wrapper", "AnalyticsGoogleWrappers::AnalyticsGoogleWrappers()");

        this.analytics = GoogleAnalytics.getInstance(context);
        // Hits are queued on the device and dispatched every 1800 seconds, that is every 30
        // minutes.
        this.analytics.setLocalDispatchPeriod(1800);
        this.tracker = this.analytics.newTracker(trackingId);
        this.tracker.enableExceptionReporting(true);
        this.tracker.enableAdvertisingIdCollection(true);
        this.tracker.enableAutoActivityTracking(true);
    }

    public void SendScreenName(String name)
    {
        if(this.tracker != null)
        {
            Log.i("Wrapper", "AnalyticsGoogleWrappers::SendScreenName(" + name + ")");
            // The name is stored on the tracker, so it applies to this screen-view hit and to
            // later hits too.
            this.tracker.setScreenName(name);
            this.tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public void SendEvent(String category, String action)
    {
        if(this.tracker != null)
        {
            Log.i("Wrapper", "AnalyticsGoogleWrappers::SendEvent()");
            this.tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .build());
        }
    }
}
