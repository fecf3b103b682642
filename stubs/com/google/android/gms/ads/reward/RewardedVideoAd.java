// Stand-in for AdMob's RewardedVideoAd (Google Mobile Ads): an ad service, not rebuilt here. A
// shown video opens, starts, rewards and closes at once.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener mListener;
    private boolean mLoaded = false;
    private boolean mPaused = false;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        AdRequest.load(adUnitId, new AdRequest.Filled() {
            @Override
            public void onLoad(int errorCode) {
                mLoaded = errorCode == 0;
                if (mLoaded) mListener.onRewardedVideoAdLoaded();
                else mListener.onRewardedVideoAdFailedToLoad(errorCode);
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded || mPaused) {
            Log.w("Ads", "The rewarded video can't be shown: " + (mPaused ? "paused." : "not loaded."));
            return;
        }
        mLoaded = false;
        mListener.onRewardedVideoAdOpened();
        mListener.onRewardedVideoStarted();
        // This reward is fixed at type coins and amount 1, whereas AdMob passes the reward set up
        // for the ad unit.
        mListener.onRewarded(new RewardItem() {
            @Override
            public String getType() {
                return "coins";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        });
        mListener.onRewardedVideoAdClosed();
    }

    public void pause(Context context) {
        mPaused = true;
    }

    public void resume(Context context) {
        mPaused = false;
    }

    // A destroyed video is no longer loaded; a new loadAd fetches another.
    public void destroy(Context context) {
        mLoaded = false;
    }
}
