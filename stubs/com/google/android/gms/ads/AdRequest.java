// Stand-in for AdMob's AdRequest (Google Mobile Ads): an ad service, not rebuilt here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.regex.Pattern;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    private static final Pattern AD_UNIT_ID = Pattern.compile("ca-app-pub-\\d+/\\d+");

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /**
     * Answers a load on the main thread, as the service does: filled for a well-formed ad unit id,
     * else failed with ERROR_CODE_INVALID_REQUEST.
     */
    public static void load(String adUnitId, final Filled filled) {
        final boolean valid = adUnitId != null && AD_UNIT_ID.matcher(adUnitId).matches();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                filled.onLoad(valid ? 0 : ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public interface Filled {
        void onLoad(int errorCode);
    }
}
