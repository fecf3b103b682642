package com.welnolor;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.welnolor.advertising.Advertising;
import com.welnolor.advertising.AdvertisingAdMobile;
import com.welnolor.advertising.AdvertisingChartboost;
import com.welnolor.model.Games;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/** What the host does for every test: a fresh device, store and ad networks. */
final class Fixtures {
    static final String PACKAGE = "com.welnolor";

    /** Grants what a device grants at install, points the stand-in server at dir, resets the singletons. */
    static Application device(File dir) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE);
        System.setProperty("backendless.dir", dir.getPath());
        resetNetworks();
        return application;
    }

    /** The ad networks are singletons that outlive a test. */
    static void resetNetworks() throws Exception {
        for (Class<?> singleton : new Class<?>[]{Advertising.class, AdvertisingChartboost.class,
                AdvertisingAdMobile.class}) {
            java.lang.reflect.Field instance = singleton.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    static void offline(Application application) {
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    static void table(File dir, Games... rows) throws Exception {
        Files.write(new File(dir, "Games.json").toPath(), new Gson().toJson(rows).getBytes(StandardCharsets.UTF_8));
    }

    /** A row with both networks enabled, Chartboost without percent, AdMob with both ad units. */
    static Games game() {
        Games game = new Games();
        game.setPackageName(PACKAGE);
        game.setCode(5);
        game.setCb_enabled(true);
        game.setCb_app_id("cb-app");
        game.setCb_app_signature("cb-signature");
        game.setAm_enabled(true);
        game.setAm_interstitial_id("ca-app-pub-1/2");
        game.setAm_review_id("ca-app-pub-1/3");
        return game;
    }
}
