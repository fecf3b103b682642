// Stand-in for AdMob's InterstitialAd (Google Mobile Ads): an ad service, not rebuilt here. A
// shown ad opens, and its viewer closes it at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String mAdUnitId;
    private AdListener mListener = new AdListener() {
    };
    private boolean mLoading = false;
    private boolean mLoaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    /**
     * Unlike AdMob, which throws IllegalStateException when no ad unit id was set, this stub
     * reports a null id through onAdFailedToLoad with code 1.
     */
    public void loadAd(AdRequest request) {
        mLoading = true;
        AdRequest.load(mAdUnitId, new AdRequest.Filled() {
            @Override
            public void onLoad(int errorCode) {
                mLoading = false;
                mLoaded = errorCode == 0;
                if (mLoaded) mListener.onAdLoaded();
                else mListener.onAdFailedToLoad(errorCode);
            }
        });
    }

    public boolean isLoading() {
        return mLoading;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) {
            Log.w("Ads", "The interstitial wasn't loaded yet.");
            return;
        }
        mLoaded = false;
        mListener.onAdOpened();
        mListener.onAdClosed();
    }
}
