/*
 * Runs the library as a game would, in one Robolectric test that prints what happens. It grants
 * the network permissions and adds the accounts named by the property. It then opens and closes
 * the plain Activity before opening AppCompatActivity, which stays resumed while AdMob fetches and
 * shows ads and the WebService and analytics helpers run. launch answers the GET_ACCOUNTS request
 * each activity makes before resuming it. idle drains the main looper so posted work runs at set
 * points.
 */
package com.welnolor.example;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import com.plugin.WebService.WebService;
import com.plugin.Wrappers.AnalyticsFlurry.AnalyticsFlurryWrappers;
import com.plugin.Wrappers.AnalyticsGoogle.AnalyticsGoogleWrappers;
import com.welnolor.activity.Activity;
import com.welnolor.activity.AppCompatActivity;
import com.welnolor.advertising.AdvertisingAdMobile;
import com.welnolor.advertising.interfaces.IAdvertisingEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's and a game's part, with Robolectric as the host: both base activities run through
 * their lifecycle, then the game shows ads and uses the com.plugin helpers. Logcat goes to the
 * console. Input: -Dbackendless.dir (the folder with Games.json) and -Daccounts=name:type,...
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        shadowOf(application).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // Each entry is name:type, so "player:com.google" adds Account("player", "com.google").
        // Entries without exactly one colon are skipped, including the single empty entry an unset
        // property gives.
        for (String account : System.getProperty("accounts", "").split(",")) {
            String[] nameType = account.split(":");
            if (nameType.length == 2) {
                shadowOf(AccountManager.get(application)).addAccount(new Account(nameType[0], nameType[1]));
            }
        }
        close(launch(Activity.class));
        // The game's activity stays open until the final close, so the ads and helpers below run
        // while it is resumed.
        ActivityController<AppCompatActivity> game = launch(AppCompatActivity.class);

        IAdvertisingEvent listener = event -> System.out.println("Event " + event.getType());
        AdvertisingAdMobile admob = AdvertisingAdMobile.getInstance();
        admob.fetchInterstitial(listener);
        admob.fetchVideo(listener);
        // Runs whatever the fetches posted to the main looper before either show is tried; each
        // show call's boolean is printed.
        idle();
        System.out.println("Interstitial shown " + admob.showInterstitial(listener));
        System.out.println("Video shown " + admob.showVideo(listener));
        idle();

        // The context is set before Initializate, which takes the application id from a resource.
        WebService.setContext(application);
        WebService.Initializate();
        System.out.println("WebService application id " + WebService.getApplicationId());
        ShadowLog.setLoggable("GAv4", Log.VERBOSE);
        AnalyticsGoogleWrappers google = new AnalyticsGoogleWrappers(application, "UA-0000000-1");
        google.SendScreenName("Start");
        google.SendEvent("Start", "Played");
        new AnalyticsFlurryWrappers(application, "flurry-key").logEventeParams("Start", "Played");
        Thread.sleep(2000); // Google Analytics hands its hits on from its own thread.

        close(game);
    }

    /** Creates the activity; the user allows GET_ACCOUNTS in the dialog, which pauses it. */
    private <T extends android.app.Activity> ActivityController<T> launch(Class<T> type) {
        // setup() creates, starts and resumes the activity; pause() stands for the permission
        // dialog covering it until the answer below.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup().pause();
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        if (request != null) {
            // Granted before the callback, so a permission check made from
            // onRequestPermissionsResult finds it granted.
            shadowOf(application).grantPermissions(Manifest.permission.GET_ACCOUNTS);
            controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }
        controller.resume();
        idle();
        return controller;
    }

    /** The user presses back. */
    private static void close(ActivityController<?> controller) {
        // Back is pressed first, then the lifecycle ends in the order a back press gives.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
