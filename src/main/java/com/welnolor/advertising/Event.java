/*
 * Holds one ad callback, pairing an event type with the ad provider that raised it, and logs it at
 * debug level when built.
 */
package com.welnolor.advertising;

import android.util.Log;

import com.welnolor.advertising.interfaces.IAdvertising;

public class Event {

    public enum Types {
        FetchFailed,
        FetchSuccess,
        Failed,
        Opened,
        Started,
        Skipped,
        Finished,
        Closed
    }

    private Types mType;
    private IAdvertising mAdvertising;

    public Types getType() {
        return mType;
    }
    public IAdvertising getAdvertising() {
        return mAdvertising;
    }

    public Event(Types type, IAdvertising advertising) {
        this.mType = type;
        this.mAdvertising = advertising;

        // Uses the provider's name as the log tag, so a null advertising throws
        // NullPointerException here, after both fields are set.
        Log.d(advertising.getName(),"class " + getClass().getName()
            + "\n Event(Types type, IAdvertising advertising)\n Type = " + mType.toString());
    }
}
