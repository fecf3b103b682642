/*
 * Robolectric tests of the base Activity and AppCompatActivity. Each activity is created and its
 * GET_ACCOUNTS request answered; the test then checks the cached row in the ADP preferences, the
 * Games.json table and the ad singletons. setUp gives every test a fresh device through Fixtures,
 * which aims the table at the temporary folder and clears the singletons, so only rows a test
 * writes are found. start() is the shared path, and GameActivity counts the network callbacks the
 * receiver delivers.
 */
package com.welnolor;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.welnolor.activity.Activity;
import com.welnolor.activity.AppCompatActivity;
import com.welnolor.advertising.AdvertisingAdMobile;
import com.welnolor.advertising.AdvertisingChartboost;
import com.welnolor.model.Games;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityTest {
    /**
     * A new folder per test, so Games.json is absent unless the test writes it with
     * Fixtures.table.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application application;

    @Before
    public void setUp() throws Exception {
        application = Fixtures.device(folder.getRoot());
    }

    /**
     * key_game_data in these preferences holds the cached game row as Gson JSON, which the tests
     * parse back into Games.
     */
    private SharedPreferences preferences() {
        return application.getSharedPreferences("ADP", Context.MODE_PRIVATE);
    }

    /** Creates the activity and answers the GET_ACCOUNTS request with the given results. */
    private static <T extends android.app.Activity> ActivityController<T> start(Class<T> type, int... answer) {
        // setup() runs create through resume, and the activity must have requested GET_ACCOUNTS by
        // then. Otherwise request is null and the next line fails with a NullPointerException.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        T activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.GET_ACCOUNTS, request.requestedPermissions[0]);
        // The answer is passed as given. An empty array is what Android sends when the dialog is
        // interrupted, which the tests treat apart from a denial.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answer);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void activityFindsTheGameRowCachesItAndStartsAdvertising() throws Exception {
        Games game = Fixtures.game();
        // The objectId tells the row read from the table apart from one the activity would build
        // itself.
        game.setObjectId("row-1");
        Fixtures.table(folder.getRoot(), game);

        start(Activity.class, PackageManager.PERMISSION_GRANTED);

        Games cached = new Gson().fromJson(preferences().getString("key_game_data", null), Games.class);
        assertEquals("row-1", cached.getObjectId());
        assertTrue(AdvertisingChartboost.getInstance().isCreate());
        assertTrue(AdvertisingAdMobile.getInstance().isAvailableInterstitial());
    }

    @Test
    public void appCompatActivityOpensWithItsActionBarAndStartsAdvertising() throws Exception {
        Fixtures.table(folder.getRoot(), Fixtures.game());

        AppCompatActivity activity = start(AppCompatActivity.class, PackageManager.PERMISSION_GRANTED).get();

        assertNotNull(activity.getSupportActionBar());
        assertTrue(preferences().contains("key_game_data"));
        assertTrue(AdvertisingAdMobile.getInstance().isCreate());
    }

    @Test
    public void deniedPermissionGoesOnAndAnEmptyAnswerDoesNot() {
        // No results, so setup stops and nothing is cached. A denied answer instead lets setup go
        // on: with no table file the lookup finds nothing, so a row is built, saved and cached, as
        // the second assertion shows.
        start(Activity.class);
        assertFalse(preferences().contains("key_game_data"));

        start(Activity.class, PackageManager.PERMISSION_DENIED);
        assertTrue(preferences().contains("key_game_data"));
    }

    @Test
    public void withoutAMatchingRowOneIsBuiltSavedAndUsed() throws Exception {
        Games other = Fixtures.game();
        // Each near miss differs from the fixture in one field, either the package or code 6
        // instead of 5. That neither is taken shows the lookup matches both.
        other.setPackageName("com.example.other");
        Games newer = Fixtures.game();
        newer.setCode(6);
        Fixtures.table(folder.getRoot(), other, newer);

        start(Activity.class, PackageManager.PERMISSION_GRANTED);

        String table = new String(Files.readAllBytes(new File(folder.getRoot(), "Games.json").toPath()), StandardCharsets.UTF_8);
        Games[] rows = new Gson().fromJson(table, Games[].class);
        // The save appends, so the built row comes third after the two written, and it gets its
        // objectId from the save.
        assertEquals(3, rows.length);
        Games created = rows[2];
        assertEquals("Adp", created.getName());
        assertEquals(Fixtures.PACKAGE, created.getPackageName());
        assertEquals(5, created.getCode());
        assertNotNull(created.getObjectId());
        Games cached = new Gson().fromJson(preferences().getString("key_game_data", null), Games.class);
        assertEquals(created.getObjectId(), cached.getObjectId());
    }

    @Test
    public void offlineTheCachedRowStartsAdvertising() {
        // Offline the table can't be read, since the store needs a connected network, so only the
        // cached row can start advertising.
        Fixtures.offline(application);
        preferences().edit().putString("key_game_data", new Gson().toJson(Fixtures.game())).apply();

        start(Activity.class, PackageManager.PERMISSION_GRANTED);

        assertTrue(AdvertisingAdMobile.getInstance().isCreate());
    }

    @Test
    public void offlineWithNothingReadableCachedNothingStarts() {
        Fixtures.offline(application);
        // An unreadable cache is expected to be removed, and with no table to fall back on,
        // neither network starts.
        preferences().edit().putString("key_game_data", "{not json").apply();

        start(Activity.class, PackageManager.PERMISSION_GRANTED);

        assertFalse(preferences().contains("key_game_data"));
        assertFalse(AdvertisingAdMobile.getInstance().isCreate());
        assertFalse(AdvertisingChartboost.getInstance().isCreate());
    }

    /** A game's activity, as the program joins the base class. */
    public static class GameActivity extends Activity {
        /**
         * Counters of the network callbacks; each override still calls super so the base class
         * reacts too.
         */
        int available, unavailable;

        @Override
        public void networkAvailable() {
            available++;
            super.networkAvailable();
        }

        @Override
        public void networkUnavailable() {
            unavailable++;
            super.networkUnavailable();
        }
    }

    @Test
    public void connectivityBroadcastReachesTheActivityAndRetriesSetup() {
        // No permission answer is given, so setup is left waiting; the receiver registered at
        // start is what reaches the activity below.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        Fixtures.offline(application);
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.unavailable);

        // The permission is granted meanwhile; with the network back, setup goes on without a new answer.
        shadowOf(application).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // A connected Wi-Fi network is made active, so the next broadcast finds
        // Connectivity.isNetworkConnected true and reports available.
        shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                        android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        android.net.NetworkInfo.State.CONNECTED));
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.available);
        // No table file exists, so a cached key means a row was built and saved on this retry.
        assertTrue(preferences().contains("key_game_data"));
    }

    @Test
    public void networkReceiverIsRegisteredOnlyWhileStarted() {
        Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        for (Class<? extends android.app.Activity> type : java.util.Arrays.asList(Activity.class, AppCompatActivity.class)) {
            ActivityController<? extends android.app.Activity> controller = Robolectric.buildActivity(type).setup();
            controller.pause().stop().restart().resume();
            // One receiver after stop, restart and resume shows it is unregistered on stop and
            // registered once again on start. After destroy none is left, for both base classes.
            assertEquals(1, shadowOf(application).getReceiversForIntent(connectivity).size());
            controller.pause().stop().destroy();
            assertEquals(0, shadowOf(application).getReceiversForIntent(connectivity).size());
        }
    }

    @Test
    public void lifecycleReachesChartboostAndTheRewardedVideo() throws Exception {
        Fixtures.table(folder.getRoot(), Fixtures.game());
        ActivityController<Activity> controller = start(Activity.class, PackageManager.PERMISSION_GRANTED);
        AdvertisingAdMobile admob = AdvertisingAdMobile.getInstance();
        final StringBuilder events = new StringBuilder();

        controller.pause();
        // Shown while paused, the video reports nothing. After resume, showVideo(null) still
        // reports to the listener given while paused, so that listener is kept.
        admob.showVideo(event -> events.append(event.getType()).append(' '));
        assertEquals("", events.toString());
        controller.resume();
        admob.showVideo(null);
        assertTrue(events.toString().startsWith("Opened"));
        shadowOf(Looper.getMainLooper()).idle();

        org.robolectric.shadows.ShadowLog.clear();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        assertFalse(admob.isAvailableVideo());
        StringBuilder chartboost = new StringBuilder();
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("Chartboost")) {
            // The first word of each Chartboost message names the callback, so the expected string
            // lists back press, pause, stop and destroy in order.
            chartboost.append(item.msg.split(" ")[0]).append(' ');
        }
        assertEquals("onBackPressed: onPause onStop onDestroy ", chartboost.toString());
    }
}
