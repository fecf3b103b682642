/*
 * Adds video support: an availability check, fetching and showing, each reporting through a
 * listener.
 */
package com.welnolor.advertising.interfaces;

public interface IAdvertisingVideo extends IAdvertising {
    void onVideo();
    boolean isAvailableVideo();
    boolean showVideo(IAdvertisingEvent listener);
    void fetchVideo(IAdvertisingEvent listener);
}
