/*
 * Adds interstitial support: an availability check, fetching and showing, each reporting through a
 * listener.
 */
package com.welnolor.advertising.interfaces;

public interface IAdvertisingInterstitial extends IAdvertising {
    void onInterstitial();
    boolean isAvailableInterstitial();
    boolean showInterstitial(IAdvertisingEvent listener);
    void fetchInterstitial(IAdvertisingEvent listener);
}
