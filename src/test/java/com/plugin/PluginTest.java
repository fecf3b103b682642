/*
 * Robolectric tests of the com.plugin helpers, judged by the id they hold or by what they write to
 * the Android log. logs() joins every message of one tag, one per line. hit() returns the first
 * GAv4 delivery line that contains the given hit type, or null. The analytics test grants the
 * network permissions and makes GAv4 verbose before building the tracker.
 */
package com.plugin;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.util.Log;

import com.plugin.WebService.WebService;
import com.plugin.Wrappers.AnalyticsFlurry.AnalyticsFlurryWrappers;
import com.plugin.Wrappers.AnalyticsGoogle.AnalyticsGoogleWrappers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    private final Application application = RuntimeEnvironment.getApplication();

    private static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) text.append(item.msg).append('\n');
        return text.toString();
    }

    @Test
    public void webServiceTakesTheApplicationIdFromItsResource() {
        // Setting 99 first shows that Initializate replaces the id: afterwards it reads 1.
        WebService.setApplicationId(99);
        WebService.setContext(application);
        WebService.Initializate();
        assertEquals(1, WebService.getApplicationId());
    }

    @Test
    public void flurryLogsEventsAndTheActionOfACategory() {
        AnalyticsFlurryWrappers flurry = new AnalyticsFlurryWrappers(application, "flurry-key");
        flurry.logEvent("Start");
        flurry.logEventeParams("Level", "Won");

        String logs = logs("FlurryAgent");
        // logEvent logs an empty map; logEventeParams("Level", "Won") logs its second argument
        // under the key Action.
        assertTrue(logs, logs.contains("logEvent Start {}"));
        assertTrue(logs, logs.contains("logEvent Level {Action=Won}"));
    }

    @Test
    public void googleAnalyticsSendsTheScreenViewAndTheEvent() throws Exception {
        shadowOf(application).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        ShadowLog.setLoggable("GAv4", Log.VERBOSE);
        AnalyticsGoogleWrappers analytics = new AnalyticsGoogleWrappers(application, "UA-1234-1");
        analytics.SendScreenName("Menu");
        analytics.SendEvent("Level", "Won");

        // Hits are handed over on Google Analytics' own thread.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            // Each pass drains the main looper and then sleeps 100 ms, for at most 10 s. It stops
            // once the event hit, sent after the screen view, is logged.
            shadowOf(Looper.getMainLooper()).idle();
            if (hit("t=event") != null) break;
        }
        // The whole GAv4 log is the failure message; cd holds the screen name, and ec and ea hold
        // the event's category and action.
        assertTrue(logs("GAv4"), hit("t=screenview").contains("cd=Menu"));
        String event = hit("t=event");
        assertTrue(event, event.contains("ec=Level") && event.contains("ea=Won"));
    }

    private static String hit(String type) {
        for (String line : logs("GAv4").split("\n")) {
            if (line.startsWith("Hit delivery requested") && line.contains(type)) return line;
        }
        return null;
    }
}
