/*
 * Contract every ad provider implements: a name, an enabled flag, a creation listener,
 * configuration from a Games record, and activity-style lifecycle callbacks.
 */
package com.welnolor.advertising.interfaces;

import com.welnolor.model.Games;

public interface IAdvertising {
    String getName();
    void setEnabled(boolean enabled);
    boolean getEnabled();
    void onCreate(IAdvertisingEvent listener);
    void onConfiguration(Games configuration);
    void onStart();
    void onStop();
    void onDestroy();
    void onResume();
    void onPause();
    boolean isCreate();
    void onBackPressed();
}
