/*
 * Wraps the Chartboost SDK as a shared provider that is started from onTracking rather than called
 * directly. onConfiguration copies settings from Games. onTracking then decides whether to call
 * onCreate, using either a device account of type com.chartboost or a Tracking check, and onCreate
 * starts the SDK once an id and a signature are present. After that, each lifecycle method
 * forwards to the matching Chartboost call only while the provider is both created and enabled,
 * and logs any exception.
 */
package com.welnolor.advertising;

import android.util.Log;

import com.welnolor.Adp;
import com.welnolor.advertising.interfaces.IAdvertising;
import com.welnolor.advertising.interfaces.IAdvertisingEvent;
import com.welnolor.advertising.interfaces.IAdvertisingTracking;
import com.welnolor.model.Games;
import com.welnolor.utility.Account;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;

public class AdvertisingChartboost implements IAdvertising, IAdvertisingTracking {
	private static AdvertisingChartboost mInstance = null;
     
    private boolean mEnabled = false;
    private boolean mCreate = false;
    
    private String mAppId = "";
    private String mAppSignature = "";
    private boolean mEnabledPercent = false;
    /**
     * Holds a fraction, not a percentage; it defaults to 1.0 until onConfiguration sets it.
     */
    private double mPercent = 1.0;
    private boolean mUnique = false;
    /**
     * When true, a device holding a com.chartboost account skips the Tracking check in onTracking.
     */
    private boolean mAccount = false;
    
    private AdvertisingChartboost() {
    }

    public static AdvertisingChartboost getInstance() {
    	if (mInstance == null) {
    		synchronized (AdvertisingChartboost.class) {
    			if (mInstance == null) {
    				mInstance = new AdvertisingChartboost();
    			}
    		}
        }
    
    	return mInstance; 	             
    }
    
    @Override
    public void onConfiguration(Games config) {
      	mEnabled = config.isCb_enabled();
		mAppId = config.getCb_app_id();
		mAppSignature = config.getCb_app_signature();
		mEnabledPercent = config.isCb_enabled_percent();
		// The double literal makes this a floating-point division even if the configured value is
		// an integer, so 25 becomes 0.25 rather than 0.
		mPercent = config.getCb_percent() / 100d;
		mUnique = config.isCb_unique();
		mAccount = config.isCb_account();
  	
        Log.d(getName(), "class " + getClass().getName() + 
        	"\n onConfiguration(Games config)" +
        	"\n Enabled = " + mEnabled + 
        	"\n AppId = '" + mAppId + "'" +
        	"\n AppSignature = '" + (mAppSignature != null && !mAppSignature.isEmpty() ? "***" : mAppSignature) + "'" +
        	"\n EnabledPercent = " + mEnabledPercent+ 
        	"\n Percent = " + mPercent + 
        	"\n Unique = " + mUnique + 
        	"\n Account = " + mAccount);
    }
    
    @Override
	public void onTracking() {
    	if (mEnabled == false) {
			Log.d("ADP", "class " + getClass().getName() +
				"\n onTracking(Tracking tracking, Games config, IAdvertisingEvent event)" +
				"\n Disabled " + getName());
    	}
    	else {
    		// Get the device account of type com.chartboost
	        String account = Account.getAccountByType(Adp.getContext(), "com.chartboost");
	        
			// Devices with such an account always get advertising
			if (mAccount == true && account != null && account.isEmpty() == false) {
				Log.d("ADP", "class " + getClass().getName() +
					"\n onTracking(Tracking tracking, Games config, IAdvertisingEvent event)" +
					"\n Initializate " + getName() + " for account " + account);
				
		    	// Create advertising
		        onCreate(null);							
			}
			else {
				// Create tracking
				Tracking tracking = new Tracking(!mEnabledPercent, mPercent, mUnique);
				if (tracking.isTracking(this) == true) {
			    	// Create advertising
			        onCreate(null);				
				}
			}    		
    	}
	}

	@Override
	public String getName() {		
		return "Chartboost";
	}

	@Override
	public boolean getEnabled() {
		return this.mEnabled;
	}

	@Override
	public void setEnabled(boolean value) {
		this.mEnabled = value;
	}
	
	@Override
	public void onCreate(IAdvertisingEvent event) {		
        // Runs at most once successfully; mCreate stays false after a missing id or signature, or
        // after an exception, so a later call can try again.
        if (isCreate() == false && mEnabled == true) {       	
            try {                
                // A null id or signature throws here instead, and the catch below logs it.
                if (mAppId.isEmpty() == true || mAppSignature.isEmpty() == true) {	
					Log.d("ADP", "class " + getClass().getName() +
							"\n onCreate(IAdvertisingEvent event)" +
							"\n " + getName() + " AppId or AppSignature is null. Please pass a valid id's");
                }
                else {
                	// Create Chartboost
                	Chartboost.startWithAppId(Adp.getActivity(), mAppId, mAppSignature);
                	Chartboost.setLoggingLevel(CBLogging.Level.ALL);
                	Chartboost.onCreate(Adp.getActivity());
					
                	// Write Log
					Log.d("ADP", "class " + getClass().getName() + 
						"\n onCreate(IAdvertisingEvent event)" +
						"\n Initializate success " + getName() +
						"\n Version SDK = " + Chartboost.getSDKVersion());
					
					// Set only after every SDK call has returned, so the lifecycle forwards below
					// never reach an SDK that failed to start.
					mCreate = true;
                }
			} catch (Exception e) {
				Log.e("ADP", "class " + getClass().getName() + 
					"\n onCreate(IAdvertisingEvent event)"+
					"\n Exception " + getName(), e);
			}
        }
        else {
			Log.d("ADP", "class " + getClass().getName() +
				"\n onCreate(Games config, IAdvertisingEvent event)" +
				"\n Not initializer " + getName());
        }
	}

	@Override
	public boolean isCreate() {
		return mCreate;
	}

	@Override
	public void onStart() {
        // Each lifecycle forward checks both flags, so setEnabled(false) after the start silences
        // all of them, onDestroy included.
        if (this.isCreate() && this.mEnabled == true) {       	
            try {   
            	Chartboost.onStart(Adp.getActivity());
			} catch (Exception e) {
				Log.e("ADP", "class " + getClass().getName() + 
					"\n onStart()" + 
					"\n Exception " + getName(), e);
			}
        }		
	}

	@Override
	public void onStop() {
        if (this.isCreate() && this.mEnabled == true) {       	
            try {              	
            	Chartboost.onStop(Adp.getActivity());
			} catch (Exception e) {
				Log.e("ADP", "class " + getClass().getName() + 
					"\n onStop()" + 
					"\n Exception " + getName(), e);
			}
        }
	}

	@Override
	public void onPause() {
        if (this.isCreate() && this.mEnabled == true) {
            try {
            	Chartboost.onPause(Adp.getActivity());            		
            } catch (Exception e) {
                Log.e("ADP", "class " + getClass().getName() +
                    "\n onPause()" +
                    "\n Exception " + getName(), e);
            }
        }
	}

	@Override
	public void onResume() {
        if (this.isCreate() && this.mEnabled == true) {
            try {
            	Chartboost.onResume(Adp.getActivity());
            } catch (Exception e) {
                Log.e("ADP", "class " + getClass().getName() +
                    "\n onResume()" +
                    "\n Exception " + getName(), e);
            }
        }
	}

	@Override
	public void onDestroy() {
        // mCreate is not cleared here, so after onDestroy a new onCreate call only logs and does
        // nothing else.
        if (this.isCreate() && this.mEnabled == true) {       	
            try {              	
            	Chartboost.onDestroy(Adp.getActivity());
			} catch (Exception e) {
				Log.e("ADP", "class " + getClass().getName() + 
					"\n onDestroy()" + 
					"\n Exception " + getName(), e);
			}
        }	
	}

	@Override
	public void onBackPressed() {
        if (this.isCreate() && this.mEnabled == true) {       	
            try {     
            	Chartboost.onBackPressed();
			} catch (Exception e) {
				Log.e("ADP", "class " + getClass().getName() + 
					"\n onBackPressed()" + 
					"\n Exception " + getName(), e);
			}
        }
	}

}
