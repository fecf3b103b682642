/*
 * Base activity that owns one Adp and drives it from the Android lifecycle. onCreate starts
 * initialization, which first asks for GET_ACCOUNTS through Permission.checkAndRequest. If that
 * returns false, the Adp is left uncreated until the permission result arrives and re-runs
 * initialization without the check. A NetworkReceiver is registered from onStart to onStop, and
 * its network-available event re-runs initialization so that an Adp created offline can fetch its
 * record. Lifecycle calls are forwarded to the Adp only after it has been created.
 */
package com.welnolor.activity;

import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.welnolor.Adp;
import com.welnolor.broadcast.NetworkReceiver;
import com.welnolor.utility.Permission;

public class Activity extends android.app.Activity
        implements ActivityCompat.OnRequestPermissionsResultCallback,
        NetworkReceiver.NetworkStateReceiverListener {
    /**
     * Matched against requestCode in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_GET_ACCOUNTS = 1;
    private Adp mAdp = null;
    /**
     * Guards the construction of mAdp and the create and initialize calls, which are entered from
     * onCreate, the permission result and network events.
     */
    private final Object mLock = new Object();
    private NetworkReceiver mNetworkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Here initialization runs before the receiver exists; the receiver is first used in
        // onStart.
        onInitializate(true);
        mNetworkStateReceiver = new NetworkReceiver();
    }

    /**
     * When check is true, GET_ACCOUNTS is requested first and initialization waits for the answer;
     * when false, the Adp is created and initialized directly.
     */
    protected void onInitializate(boolean check) {
        synchronized (mLock) {
            if (mAdp == null) mAdp = new Adp(this);
            if (check && !Permission.checkAndRequest(this,
                    "android.permission.GET_ACCOUNTS",
                    REQUEST_PERMISSION_GET_ACCOUNTS)) {
                Log.d("ADP", "class " + getClass().getName() +
                        "\n onInitializate(boolean check)" +
                        "\n No initializate ADP for request permission " +
                        "android.permission.GET_ACCOUNTS");
            } else {
                // Both calls are skipped once done, so repeated entries after a successful start
                // have no effect.
                if (!mAdp.isCreate()) mAdp.onCreate();
                if (mAdp.isCreate() && !mAdp.isInitializate()) mAdp.Initializate();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mNetworkStateReceiver.addListener(this);
        registerReceiver(mNetworkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if (mAdp != null && mAdp.isCreate()) mAdp.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mNetworkStateReceiver);
        if (mAdp != null && mAdp.isCreate()) mAdp.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdp != null && mAdp.isCreate()) mAdp.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdp != null && mAdp.isCreate()) mAdp.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdp != null && mAdp.isCreate()) mAdp.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mAdp != null && mAdp.isCreate()) mAdp.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_GET_ACCOUNTS: {
                // A granted and a denied result both continue without the check, so the Adp starts
                // either way; an empty result array leaves it uninitialized.
                if (grantResults.length > 0
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED ||
                        grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                    Log.d("ADP", "class " + getClass().getName() +
                            "\n  onRequestPermissionsResult(int requestCode," +
                            "\n                               @NonNull String[] permissions," +
                            "\n                               @NonNull int[] grantResults)");
                    onInitializate(false);
                }
            }
        }
    }

    @Override
    public void networkAvailable() {
        Log.d("ADP", "class " + getClass().getName() +
                "\n networkAvailable()");
        // Passes true, so if GET_ACCOUNTS is still not granted, the request is shown again instead
        // of initializing.
        onInitializate(true);
    }

    /**
     * Losing connectivity leaves the Adp and its flags as they are.
     */
    @Override
    public void networkUnavailable() {
    }
}
