/*
 * Adds a single tracking hook to the base provider contract.
 */
package com.welnolor.advertising.interfaces;

public interface IAdvertisingTracking extends IAdvertising {
    void onTracking();
}
