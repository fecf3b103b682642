package com.welnolor.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welnolor.utility.Connectivity;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Receives CONNECTIVITY_ACTION and tells each listener whether a network is now connected.
 */
public class NetworkReceiver extends BroadcastReceiver {

    public interface NetworkStateReceiverListener {
        void networkAvailable();
        void networkUnavailable();
    }

    // A set, so a listener added again on each onStart is told once.
    private final Set<NetworkStateReceiverListener> mListeners = new LinkedHashSet<>();

    public void addListener(NetworkStateReceiverListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = Connectivity.isNetworkConnected(context);
        Log.d("ADP", "class " + getClass().getName() +
                "\n onReceive(Context context, Intent intent)" +
                "\n Connected = " + connected);
        for (NetworkStateReceiverListener listener : mListeners) {
            if (connected) listener.networkAvailable();
            else listener.networkUnavailable();
        }
    }
}
