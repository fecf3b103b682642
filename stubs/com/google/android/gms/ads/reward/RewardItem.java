// Stand-in for AdMob's RewardItem (Google Mobile Ads): an ad service, not rebuilt here.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
