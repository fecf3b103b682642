/*
 * Forwards host lifecycle calls to a fixed pair of ad providers through one shared instance.
 * Providers that implement the tracking interface are configured and started only from onTracking,
 * and the rest only from onCreate, so both calls are needed to bring every provider up. The other
 * lifecycle methods forward to all providers in array order.
 */
package com.welnolor.advertising;

import com.welnolor.advertising.interfaces.IAdvertising;
import com.welnolor.advertising.interfaces.IAdvertisingTracking;
import com.welnolor.model.Games;

public class Advertising {
    private static Advertising mInstance = null;

    /**
     * Filled once, when the shared instance is built, from each provider's own shared instance, so
     * these are the same objects the providers hand out elsewhere.
     */
    private IAdvertising[] mAdvertisings = {
    	AdvertisingChartboost.getInstance(),
    	AdvertisingAdMobile.getInstance()
    };

    public static Advertising getInstance() {
    	if (mInstance == null) {
    		synchronized (Advertising.class) {
    			if (mInstance == null) {
    				mInstance = new Advertising();
    			}
    		}
        }
    
    	return mInstance; 	             
    }
    
    public void onTracking(Games config) {
    	for (IAdvertising advertising : mAdvertisings) {
    		if (advertising instanceof IAdvertisingTracking) {
    			advertising.onConfiguration(config);
	          	((IAdvertisingTracking)advertising).onTracking();
    		}
    	}
    }
    
    public void onCreate(Games config) {
    	for (IAdvertising advertising :mAdvertisings) {
    		if (!(advertising instanceof IAdvertisingTracking)) {
    			advertising.onConfiguration(config);
    			// Passes no listener, so a provider created here reports load results only to
    			// listeners given later through its show or fetch calls.
    			advertising.onCreate(null);
    		}
    	}
    }
    
    public void onStart() {
    	for (IAdvertising advertising :mAdvertisings) {
    		advertising.onStart();
    	}
    	
    }
    
    public void onStop() {
    	for (IAdvertising advertising :mAdvertisings) {
    		advertising.onStop();
    	}
    }

    public void onPause() {
    	for (IAdvertising advertising :mAdvertisings) {
    		advertising.onPause();
    	}
    }
    
    public void onResume() {
    	for (IAdvertising advertising :mAdvertisings) {
    		advertising.onResume();
    	}
    }

    public void onDestroy() {
    	for (IAdvertising advertising :mAdvertisings) {
    		advertising.onDestroy();
    	}
    }

    public void onBackPressed() {
    	for (IAdvertising advertising :mAdvertisings) {
    		advertising.onBackPressed();
    	}
    }
}
