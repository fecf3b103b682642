/*
 * Robolectric tests of Advertising, AdMob and Chartboost, fed a game row directly rather than
 * through an activity's lookup. setUp leaves Adp set up with nothing started. start() runs
 * onTracking then onCreate on a row and drains the main looper, and percent() shapes the
 * Chartboost draw fields. Events reported to the listener are appended to one string, so each test
 * compares the whole callback sequence.
 */
package com.welnolor;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Application;
import android.os.Looper;

import com.welnolor.activity.Activity;
import com.welnolor.advertising.Advertising;
import com.welnolor.advertising.AdvertisingAdMobile;
import com.welnolor.advertising.AdvertisingChartboost;
import com.welnolor.advertising.interfaces.IAdvertisingEvent;
import com.welnolor.model.Games;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad networks as Adp starts them, with a game row given directly. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application application;
    private final StringBuilder events = new StringBuilder();
    private final IAdvertisingEvent listener = event -> events.append(event.getType()).append(' ');

    @Before
    public void setUp() throws Exception {
        // Adp set up offline and with nothing cached, so only the tests start advertising.
        application = Fixtures.device(folder.getRoot());
        shadowOf(application).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        Fixtures.offline(application);
        Robolectric.buildActivity(Activity.class).setup();
    }

    private static void start(Games game) {
        Advertising.getInstance().onTracking(game);
        Advertising.getInstance().onCreate(game);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * on turns the percent draw on and percent is the chance out of 100. unique is expected to
     * allow one draw until Adp's preferences are cleared.
     */
    private static Games percent(boolean on, double percent, boolean unique) {
        Games game = Fixtures.game();
        game.setCb_enabled_percent(on);
        game.setCb_percent(percent);
        game.setCb_unique(unique);
        return game;
    }

    @Test
    public void chartboostAlwaysForADeviceAccountWhenTheRowAsksForIt() throws Exception {
        // cb_account with a 0% draw means no Chartboost until the device holds an account of type
        // com.chartboost. resetNetworks clears the singletons so the second start creates it anew.
        Games game = percent(true, 0, false);
        game.setCb_account(true);
        start(game);
        assertFalse(AdvertisingChartboost.getInstance().isCreate());

        shadowOf(AccountManager.get(application)).addAccount(new android.accounts.Account("player", "com.chartboost"));
        Fixtures.resetNetworks();
        start(game);
        assertTrue(AdvertisingChartboost.getInstance().isCreate());
    }

    @Test
    public void chartboostThroughTracking() throws Exception {
        // The draw is off but unique is set: the first start creates Chartboost, and the second,
        // with that draw already recorded, does not.
        start(percent(false, 0, true));
        assertTrue(AdvertisingChartboost.getInstance().isCreate());
        Fixtures.resetNetworks();
        start(percent(false, 0, true));
        assertFalse("unique: one draw ever", AdvertisingChartboost.getInstance().isCreate());

        // Clearing the preferences forgets the recorded draw, so a fresh one runs.
        Adp.getPreferences().edit().clear().commit();
        Fixtures.resetNetworks();
        start(percent(true, 100, false));
        assertTrue("a draw against 100%", AdvertisingChartboost.getInstance().isCreate());
    }

    @Test
    public void chartboostWithoutSignatureIsNotCreatedAndHearsNoLifecycle() {
        Games game = Fixtures.game();
        // An empty signature keeps Chartboost from being created, and no later lifecycle call logs
        // anything under its tag.
        game.setCb_app_signature("");
        start(game);
        ShadowLog.clear();
        Advertising.getInstance().onPause();
        Advertising.getInstance().onBackPressed();

        assertFalse(AdvertisingChartboost.getInstance().isCreate());
        assertTrue(ShadowLog.getLogsForTag("Chartboost").isEmpty());
    }

    @Test
    public void interstitialShowsReportsAndLoadsTheNext() {
        start(Fixtures.game());
        AdvertisingAdMobile admob = AdvertisingAdMobile.getInstance();
        assertTrue(admob.isAvailableInterstitial());

        // The first show reports Opened, Skipped and Closed at once. The second finds no ad loaded
        // and returns false with Failed. Only the idle below lets the next fetch report
        // FetchSuccess.
        assertTrue(admob.showInterstitial(listener));
        assertFalse(admob.showInterstitial(listener));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Opened Skipped Closed Failed FetchSuccess ", events.toString());
        assertTrue(admob.isAvailableInterstitial());
    }

    @Test
    public void interstitialWithAMalformedIdFailsToFetch() {
        Games game = Fixtures.game();
        // An id not in the fixture's ca-app-pub form makes the fetch report FetchFailed.
        game.setAm_interstitial_id("interstitial");
        start(game);

        AdvertisingAdMobile.getInstance().fetchInterstitial(listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("FetchFailed ", events.toString());
    }

    @Test
    public void rewardedVideoReportsFinishedInsteadOfSkipped() {
        start(Fixtures.game());
        AdvertisingAdMobile admob = AdvertisingAdMobile.getInstance();

        admob.fetchVideo(listener);
        // A rewarded video reports Started and Finished where the interstitial reports Skipped.
        // The second show, with no new fetch, reports Failed.
        assertTrue(admob.showVideo(listener));
        admob.showVideo(listener);

        assertEquals("FetchSuccess Opened Started Finished Closed Failed ", events.toString());
    }
}
