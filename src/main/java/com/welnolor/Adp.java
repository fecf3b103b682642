/*
 * Connects a host activity's lifecycle to an Advertising component, which it configures with a
 * game record held on a Backendless data store. The constructor stores the activity and its
 * application context in static fields. onCreate then reads package metadata, initializes
 * Backendless and, when the network is up, calls Initializate. Initializate looks up a record for
 * this package with a code at or below this version: a found record is cached as JSON in shared
 * preferences, a missing one is created on the server, and a failure falls back to the cached
 * copy. The first record accepted goes to Advertising, and lifecycle calls reach Advertising only
 * once the create and initialize flags are both set.
 */
package com.welnolor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.welnolor.advertising.Advertising;
import com.welnolor.model.Games;
import com.welnolor.utility.Account;
import com.welnolor.utility.Connectivity;
import com.backendless.Backendless;
import com.backendless.BackendlessCollection;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.exceptions.BackendlessFault;
import com.backendless.persistence.BackendlessDataQuery;
import com.google.gson.Gson;

import java.util.List;

public class Adp {
    //region field
    private boolean mCreate = false;
    /**
     * Set as soon as Initializate begins, before the async query answers, so a second call does
     * not send another query; only setInitializate can clear it.
     */
    private boolean mInitializate = false;
    //region static
    private static SharedPreferences mPreferences = null;
    /**
     * These fields are static, so every Adp shares them and the static getters return whatever the
     * most recently constructed or created instance stored.
     */
    @SuppressLint("StaticFieldLeak")
    private static Activity mActivity = null;
    @SuppressLint("StaticFieldLeak")
    private static Context mContext = null; // context application
    private static String mName;         // name application
    private static String mPackageName;  // package name application
    private static String mVersionName;   // version name application
    /**
     * Stays 0 until onCreate succeeds; Initializate uses it as the upper bound of its server
     * filter.
     */
    private static int mVersionCode = 0;    // version code application
    private static int mVersionSdk = 0;    // version sdk application
    //endregion

    private boolean mStart = false;
    /**
     * Set together with mStart by StartAdvertising, so it stays null until a server, newly created
     * or cached record has been accepted.
     */
    private Games mGame = null;
    //endregion

    //region Android Application Life Cycle
    public Adp(Activity activity) {
        // A null activity makes getApplicationContext throw; both statics are then cleared, so
        // onCreate later fails inside its own catch and mCreate stays false.
        try {
            mActivity = activity;
            mContext = activity.getApplicationContext();
        } catch (Exception e) {
            mActivity = null;
            mContext = null;
            Log.e("ADP", "class " + getClass().getName() +
                    "\n Adp(Activity activity)", e);
        }
    }

    /**
     * Must run before Initializate; if any step throws, mCreate stays false and Initializate,
     * StartAdvertising and every lifecycle forward do nothing.
     */
    public void onCreate() {
        try {
            // Private preferences file "ADP"; it holds the cached game JSON under key_game_data.
            mPreferences = mContext.getSharedPreferences("ADP",
                    Context.MODE_PRIVATE);
            mPackageName = mContext.getPackageName();
            PackageManager packageManager = mContext.getPackageManager();
            // Information about the contents of the package
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            // Context data and other information about the application
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), 0);
            mName = packageManager.getApplicationLabel(applicationInfo).toString();
            mVersionName = packageInfo.versionName;
            mVersionCode = packageInfo.versionCode;
            // This is the app's target SDK level, not the SDK level of the device.
            mVersionSdk = packageInfo.applicationInfo.targetSdkVersion;
            Log.d("ADP", "class " + getClass().getName() +
                    "\n onCreate()" +
                    "\n Name = " + mName +
                    "\n PackageName = " + mPackageName +
                    "\n VersionName = " + mVersionName +
                    "\n VersionCode = " + mVersionCode +
                    "\n VersionSDK = " + getVersionSdk() +
                    "\n Account = " + Account.getGoogleAccount(mContext));
            // Backendless has to be set up before the query in Initializate, which is why mCreate
            // is set only after this call returns.
            Backendless.initApp(mContext,
                    "YOUR_APP_ID",
                    "YOUR_SECRET_KEY",
                    "v1");
            mCreate = true;
            // When offline, initialization is deferred; the activities call Initializate again
            // when NetworkReceiver reports connectivity.
            if (Connectivity.isNetworkConnected(mContext)) {
                Initializate();
            } else Log.w("ADP", "class " + getClass().getName() +
                    "\n onCreate()" +
                    "\n Networking disconnected.");
        } catch (Exception e) {
            Log.e("ADP", "class " + getClass().getName() +
                    "\n onCreate()", e);
        }
    }

    public void onStart() {
        // Because mInitializate is set before the server answers, Advertising can receive onStart
        // before StartAdvertising has given it a record.
        if (isCreate() && isInitializate()) {
            Advertising.getInstance().onStart();
        }
    }

    public void onPause() {
        if (isCreate() && isInitializate()) {
            Advertising.getInstance().onPause();
        }
    }

    public void onResume() {
        if (isCreate() && isInitializate()) {
            Advertising.getInstance().onResume();
        }
    }

    public void onDestroy() {
        if (isCreate() && isInitializate()) {
            Advertising.getInstance().onDestroy();
        }
    }

    public void onStop() {
        if (isCreate() && isInitializate()) {
            Advertising.getInstance().onStop();
        }
    }

    public void onBackPressed() {
        if (isCreate() && isInitializate()) {
            Advertising.getInstance().onBackPressed();
        }
    }
    //endregion

    //region method
    //region progress Initializate

    public void Initializate() {
        // Runs at most once per flag cycle: the flag is set before the query and is not cleared on
        // failure, so a later call sends no new query.
        if (isCreate() && !isInitializate()) {
            mInitializate = true;
            Log.d("ADP", "class " + getClass().getName() +
                    "\n Initializate()");
            try {
                // With version code 12 and package a.b the filter reads "code <= 12 AND
                // packageName = 'a.b'"; a page size of 1 returns at most one matching row.
                BackendlessDataQuery query = new BackendlessDataQuery("code <= " + mVersionCode + " AND packageName = '" + mPackageName + "'");
                query.setPageSize(1);
                Backendless.Persistence.of(Games.class).find(query,
                        new AsyncCallback<BackendlessCollection<Games>>() {
                            @Override
                            public void handleResponse(BackendlessCollection<Games> gameBackendlessCollection) {
                                List<Games> games = gameBackendlessCollection.getData();
                                // An empty result means no row exists for this package at or below
                                // this version, so one is created with the current code.
                                if (games.size() > 0) {
                                    Games game = games.get(0);
                                    Log.w("ADP", "class " + getClass().getName() +
                                            "\n getServerGameData()" +
                                            "\n AsyncCallback<BackendlessCollection<Game>>()" +
                                            "\n handleResponse(BackendlessCollection<Game> gameBackendlessCollection)" +
                                            "\n " + game.toString());
                                    // Cached before starting, so that a later run whose query
                                    // fails can fall back to this record.
                                    savePreferencesGameData(game);
                                    StartAdvertising(game);
                                } else {
                                    Log.w("ADP", "class " + getClass().getName() +
                                            "\n getServerGameData()" +
                                            "\n AsyncCallback<BackendlessCollection<Game>>()" +
                                            "\n handleResponse(BackendlessCollection<Game> gameBackendlessCollection)" +
                                            "\n List game empty.");
                                    createServerGameData();
                                }
                            }

                            @Override
                            public void handleFault(BackendlessFault backendlessFault) {
                                Log.w("ADP", "class " + getClass().getName() +
                                        "\n getServerGameData()" +
                                        "\n AsyncCallback<BackendlessCollection<Game>>()" +
                                        "\n handleFault(BackendlessFault backendlessFault)" +
                                        "\n " + backendlessFault.toString());
                                // If nothing was cached, loadPreferencesGameData returns null,
                                // StartAdvertising ignores it, and advertising stays off for this
                                // session.
                                StartAdvertising(loadPreferencesGameData());
                            }
                        });
            } catch (Exception e) {
                Log.e("ADP", "class " + getClass().getName() +
                        "\n getServerGameData()", e);
                // The same fallback covers exceptions thrown while the query is built or sent.
                StartAdvertising(loadPreferencesGameData());
            }
        }
    }

    // create new game in server Backendless
    private void createServerGameData() {
        try {
            Games game = new Games();
            game.setName(mName);
            game.setPackageName(mPackageName);
            game.setCode(mVersionCode);
            // save game to server
            Backendless.Persistence.of(Games.class).save(game, new AsyncCallback<Games>() {
                @Override
                public void handleResponse(Games games) {
                    Log.d("ADP", "class " + getClass().getName() +
                            "\n createServerGameData()" +
                            "\n AsyncCallback<Games>()" +
                            "\n handleResponse(Games games)" +
                            "\n " + games.toString());
                    savePreferencesGameData(games);
                    StartAdvertising(games);
                }

                @Override
                public void handleFault(BackendlessFault backendlessFault) {
                    Log.w("ADP", "class " + getClass().getName() +
                            "\n createServerGameData()" +
                            "\n AsyncCallback<Games>()" +
                            "\n handleFault(BackendlessFault backendlessFault)" +
                            "\n " + backendlessFault.toString());
                }
            });
        } catch (Exception e) {
            Log.e("ADP", "class " + getClass().getName() +
                    "\n createServerGameData()", e);
        }
    }

    /**
     * Returns null when preferences are not yet loaded or the key is absent or empty; JSON that
     * fails to parse is removed so it is not read again.
     */
    private Games loadPreferencesGameData() {
        Games game = null;
        if (mPreferences != null && mPreferences.contains("key_game_data")
                && !mPreferences.getString("key_game_data", "").isEmpty()) {
            try {
                game = new Gson().fromJson(mPreferences.getString("key_game_data", ""), Games.class);
                Log.d("ADP", "class " + getClass().getName() +
                        "\n loadPreferencesGameData()" +
                        "\n " + game.toString());
                return game;
            } catch (Exception e) {
                Log.e("ADP", "class " + getClass().getName() +
                        "\n loadPreferencesGameData()", e);
                SharedPreferences.Editor preferences = mPreferences.edit();
                preferences.remove("key_game_data");
                preferences.apply();
            }
        }
        return game;
    }

    private void savePreferencesGameData(Games game) {
        // mPreferences is not checked here; callers reach this only after onCreate has set it.
        if (game != null) {
            SharedPreferences.Editor preferences = mPreferences.edit();
            String json = new Gson().toJson(game);
            Log.d("ADP", "class " + getClass().getName() +
                    "\n savePreferencesGameData()" +
                    "\n " + json);
            preferences.putString("key_game_data", json);
            preferences.apply();
        }
    }

    /**
     * The first non-null record wins: mStart blocks every later record, even one that arrives
     * after a server fallback.
     */
    private void StartAdvertising(Games game) {
        if (isCreate() && !mStart && game != null) {
            mStart = true;
            mGame = game;
            Advertising.getInstance().onTracking(mGame);
            Advertising.getInstance().onCreate(mGame);
        }
    }
    //endregion progress Initializate
    //endregion

    //region Static Getter
    public static Context getContext() {
        return mContext;
    }

    public static String getPackageName() {
        return mPackageName;
    }

    public static String getVersionName() {
        return mVersionName;
    }

    public static int getVersionCode() {
        return mVersionCode;
    }

    public static SharedPreferences getPreferences() {
        return mPreferences;
    }

    public static Activity getActivity() {
        return mActivity;
    }

    /**
     * Holds the target SDK read in onCreate, and 0 before that.
     */
    public static int getVersionSdk() {
        return mVersionSdk;
    }
    //endregion

    //region Getter
    public boolean isCreate() {
        return mCreate;
    }

    public boolean isInitializate() {
        return mInitializate;
    }

    /**
     * Clearing the flag lets Initializate query again, but mStart is untouched, so a newly fetched
     * record would not reach Advertising.
     */
    public void setInitializate(boolean mInitializate) {
        this.mInitializate = mInitializate;
    }

    public Games getGame() {
        return mGame;
    }
    //endregion
}
