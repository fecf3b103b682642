/*
 * Wraps Google Mobile Ads interstitial and rewarded video ads as one shared provider.
 * onConfiguration copies ids from Games, and onCreate then builds the request builder once, sets
 * up each ad type whose id is non-empty and fires a first fetch for each. After that, callers use
 * the fetch and show methods. The two SDK listeners turn load, open, reward, leave-app and close
 * events into Event callbacks on the stored listeners, and fetch the next ad after each close.
 * Each ad type has its own listener, lock and finished flag, while mCreate and mBuilder are
 * shared.
 */
package com.welnolor.advertising;

import android.util.Log;

import com.welnolor.Adp;
import com.welnolor.advertising.interfaces.IAdvertising;
import com.welnolor.advertising.interfaces.IAdvertisingEvent;
import com.welnolor.advertising.interfaces.IAdvertisingInterstitial;
import com.welnolor.advertising.interfaces.IAdvertisingVideo;
import com.welnolor.model.Games;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdvertisingAdMobile implements IAdvertising, IAdvertisingInterstitial, IAdvertisingVideo {
	private static AdvertisingAdMobile mInstance = null;
     
    private boolean mEnabled = false;
    private boolean mCreate = false;
    /**
     * Set by every onCreate call; only the interstitial onAdLoaded notifies it, alongside
     * mEventInterstitial.
     */
    private IAdvertisingEvent mEvent = null;
    /**
     * Replaced only by a non-null event passed to showInterstitial or fetchInterstitial, so a null
     * argument keeps the previous listener.
     */
    private IAdvertisingEvent mEventInterstitial = null;
    /**
     * Replaced only by a non-null event passed to showVideo or fetchVideo; a null argument keeps
     * the previous listener.
     */
    private IAdvertisingEvent mEventVideo = null;
    private IAdvertisingEvent mEventBanner = null;
    /**
     * Created in onCreate and reused: each fetch calls build() for a fresh request, so the builder
     * must exist before any load is attempted.
     */
    private AdRequest.Builder mBuilder = null;
    private InterstitialAd mInterstitial = null;
    private RewardedVideoAd mVideo = null;
    /**
     * Separate locks, so the check-then-load sequence of one ad type cannot interleave with
     * another fetch of the same type, while the two types never block each other.
     */
    private final Object mLockInterstitial = new Object();
    private final Object mLockVideo = new Object();
    
    /**
     * An empty id means that ad type is never set up; onConfiguration overwrites all three.
     */
    private String mInterstitialId = "";
    private String mVideoId = "";
    private String mBannerId = "";    
    
    private AdvertisingAdMobile() {
    }

    public static AdvertisingAdMobile getInstance() {
    	if (mInstance == null) {
    		synchronized (AdvertisingAdMobile.class) {
    			if (mInstance == null) {
    				mInstance = new AdvertisingAdMobile();
    			}
    		}
        }
    
    	return mInstance; 	             
    }
    
	@Override
	public String getName() {		
		return "AdMobile";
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
    public void onConfiguration(Games config) {
    	// Replaces every setting on each call, but once mCreate is true onCreate will not rebuild
    	// the ads, so later id changes have no effect on them.
    	mEnabled = config.isAm_enabled();
		mInterstitialId = config.getAm_interstitial_id();
		mVideoId = config.getAm_review_id();
		mBannerId = config.getAm_banner_id();
  	
        Log.d(getName(), "class " + getClass().getName() + 
        	"\n onConfiguration(Games config)" +
        	"\n Enabled = " + mEnabled + 
        	"\n InterstitialId = '" + mInterstitialId + "'" +
        	"\n BannerId = '" + mBannerId + "'" +
        	"\n VideoId = '" + mVideoId + "'");	
    }
	
	@Override
	public void onCreate(IAdvertisingEvent event) {
		mEvent = event;
		
        // Setup runs once and only while enabled; a repeat call, or a call while disabled, only
        // logs, though mEvent above is still replaced.
        if (isCreate() == false && mEnabled == true) {       	
            try {           
            	// Initialize
            	mBuilder = new AdRequest.Builder();
            	
				Log.d("ADP", "class " + getClass().getName() + 
					"\n onCreate(IAdvertisingEvent event)");   
				
				// Set before the setup calls because isAvailableInterstitial and isAvailableVideo
				// return false while mCreate is false; both setup calls catch their own
				// exceptions, so mCreate stays true even if one of them fails.
				mCreate = true;
				
				// Create Interstitial
				onInterstitial();
				
				// Create Video
				onVideo();					
			} catch (Exception e) {
				Log.e("ADP", "class " + getClass().getName() + 
					"\n onCreate(IAdvertisingEvent event)"+
					"\n Exception " + getName(), e);
			}
        }
        else {       	
			Log.d("ADP", "class " + getClass().getName() +
				"\n onCreate(IAdvertisingEvent event)" +
				"\n Not initializer " + getName());
        }		
	}

	@Override
	public boolean isCreate() {
		return mCreate;
	}
	
	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onPause() {
        // Only the rewarded video gets pause and resume; interstitials have no such call.
        if (isCreate() == true && mEnabled == true) {
            try {
            	if (mVideo != null) {
            		mVideo.pause(Adp.getContext());
            	}
            } catch (Exception e) {
                Log.e(getName(), "class " + getClass().getName() +
                    "\n onDestroy()" +
                    "\n Exception " + getName(), e);
            }
        }		
	}

	@Override
	public void onResume() {
        if (isCreate() == true && mEnabled == true) {
            try {
            	if (mVideo != null) {
            		mVideo.resume(Adp.getContext());
            	}
            } catch (Exception e) {
                Log.e(getName(), "class " + getClass().getName() +
                    "\n onDestroy()" +
                    "\n Exception " + getName(), e);
            }
        }	
	}
	
    @Override
    public void onDestroy() {     
        // Only the video is destroyed; mCreate stays true, so a later onCreate does nothing.
        if (this.isCreate() && this.mEnabled == true) {
            try {              	
            	if (mVideo != null) {
            		mVideo.destroy(Adp.getContext());
            	}
			} catch (Exception e) {
				Log.e(getName(), "class " + getClass().getName() + 
					"\n onDestroy()" + 
					"\n Exception " + getName(), e);
			}
        }
    }	

	@Override
	public void onBackPressed() {
	}
    
	@Override
	public void onInterstitial() {		
        try {           
			Log.d(getName(), "class " + getClass().getName() + 
				"\n onInterstitial(Games config)");	 
			
	        // With an empty id mInterstitial stays null, so availability checks return false, and
	        // a later fetch fails on loadAd inside the try and is reported as FetchFailed.
	        if (mInterstitialId.isEmpty() == false) {	        	
	    		mInterstitial = new InterstitialAd(Adp.getContext());
	    		mInterstitial.setAdUnitId(mInterstitialId);    		
	    		mInterstitial.setAdListener(mInterstitialListener);   
	    		
	    		// Fetch the first interstitial
	    		fetchInterstitial(null);
	        }			
		} catch (Exception e) {
			Log.e(getName(), "class " + getClass().getName() + 
				"\n onInterstitial(Games config)" + 
				"\n Exception " + getName(), e);
		}
	}

	@Override
	public boolean showInterstitial(IAdvertisingEvent event) {
		if (event != null) {
			mEventInterstitial = event;
		}
		
		// Returns true only when show() returns without throwing; an exception returns false with
		// no callback, while Failed is sent only when no ad was loaded.
		if (isAvailableInterstitial() == true) {
			// Show the ad
			try {
				Log.d(getName(), "class " + getClass().getName() + 
					"\n showInterstitial(IAdvertisingEvent event)");
				
				mInterstitial.show();
				return true;
			} catch (Exception e) {
				Log.e(getName(), "class " + getClass().getName() + 
					"\n showInterstitial(IAdvertisingEvent event)" + 
					"\n Exception " + getName(), e);
			}
		}
		else {
			// Failed callback
			if (mEventInterstitial != null) {
				mEventInterstitial.CallbackResult(new Event(Event.Types.Failed, this));
			}
		}
		
		return false;
	}

	@Override
	public void fetchInterstitial(IAdvertisingEvent event) {
		synchronized(mLockInterstitial) {
			if (event != null) {
				mEventInterstitial = event;
			}
			
			// A load already under way is left to finish, and the listener callbacks will report
			// its result, so nothing is sent here.
			if (mInterstitial != null && mInterstitial.isLoading() == true) {    		
	    		return;
	    	}
	
	        // Loads only when no ad is ready; when one is already loaded, the caller gets
	        // FetchSuccess at once instead of a second request.
	        if (isAvailableInterstitial() == false) {
	        	try {
					Log.d(getName(), "class " + getClass().getName() + 
						"\n fetchInterstitial(IAdvertisingEvent event)");			
					
			        mInterstitial.loadAd(mBuilder.build());
				} catch (Exception e) {
					Log.e(getName(), "class " + getClass().getName() + 
						"\n fetchInterstitial(IAdvertisingEvent event)" +
						"\n Exception " + getName(), e);
					
					if (mEventInterstitial != null) {
						mEventInterstitial.CallbackResult(new Event(Event.Types.FetchFailed, this));
					}
				}
	        }
	        else if (mCreate && mEventInterstitial != null) {
	        	mEventInterstitial.CallbackResult(new Event(Event.Types.FetchSuccess, this));
	        }			
		}
	}

	@Override
	public boolean isAvailableInterstitial() {
		return mCreate && mInterstitial != null && mInterstitial.isLoaded();
	}
	
	/**
	 * Inside this anonymous listener, this is the listener itself, so events name the provider
	 * through getInstance(), and getClass() in the logs gives the anonymous class name.
	 */
	private AdListener mInterstitialListener = new AdListener() {
		// Set when the user leaves the app from the ad and cleared after every close; it decides
		// whether a close also counts as Skipped.
		private boolean finished = false;
		
		@Override
		public void onAdClosed() {
			Log.d(getName(), "class " + getClass().getName() +
				"\n Interstitial AdListener()" +
				"\n onAdClosed()");	
			
		    // Download the next one if not loading
		    fetchInterstitial(null);   

			if (mEventInterstitial != null) {
				// Example: open then close gives Opened, Skipped, Closed; with onAdLeftApplication
				// in between it gives Opened, Finished, Closed.
				if (finished == false) {
					mEventInterstitial.CallbackResult(new Event(Event.Types.Skipped, getInstance()));
				}
				
				mEventInterstitial.CallbackResult(new Event(Event.Types.Closed, getInstance()));
			}
			
			finished = false;
		}

		@Override
		public void onAdFailedToLoad(int result) {
			Log.d(getName(), "class " + getClass().getName() +
				"\n Interstitial AdListener()" +				
				"\n onAdFailedToLoad(int code)" +
				"\n code = " + result);
	
			if (mEventInterstitial != null) {
				mEventInterstitial.CallbackResult(new Event(Event.Types.FetchFailed, getInstance()));
			}
		}

		@Override
		public void onAdLeftApplication() {
			Log.d(getName(), "class " + getClass().getName() +
				"\n Interstitial AdListener()" +	
				"\n onAdLeftApplication()");
			
			finished = true;
			
			if (mEventInterstitial != null) {
				mEventInterstitial.CallbackResult(new Event(Event.Types.Finished, getInstance()));
			}		
		}

		@Override
		public void onAdOpened() {
			Log.d(getName(), "class " + getClass().getName() +
				"\n Interstitial AdListener()" +
				"\n onAdOpened()");
			
			if (mEventInterstitial != null) {
				mEventInterstitial.CallbackResult(new Event(Event.Types.Opened, getInstance()));
			}		
		}

		@Override
		public void onAdLoaded() {		
			Log.d(getName(), "class " + getClass().getName() +
				"\n Interstitial AdListener()" +
				"\n onAdLoaded()");
			
			// The creation listener hears interstitial loads only; video loads go to mEventVideo
			// alone.
			if (mEvent != null) {
				mEvent.CallbackResult(new Event(Event.Types.FetchSuccess, getInstance()));
			}
			
			if (mEventInterstitial != null) {
				mEventInterstitial.CallbackResult(new Event(Event.Types.FetchSuccess, getInstance()));
			}		
		}
	};	
	
	@Override
	public void onVideo() {
        try {           
			Log.d(getName(), "class " + getClass().getName() + 
				"\n onVideo(Games config)");	 
			
	        // With an empty id mVideo stays null and isAvailableVideo stays false.
	        if (mVideoId.isEmpty() == false) {	        	
	    		mVideo = MobileAds.getRewardedVideoAdInstance(Adp.getContext());
	    		mVideo.setRewardedVideoAdListener(mVideoListener);

	    		// Fetch the first video
	    		fetchVideo(null);
	        }			
		} catch (Exception e) {
			Log.e(getName(), "class " + getClass().getName() + 
				"\n onVideo(Games config)" + 
				"\n Exception " + getName(), e);
		}
	}

	@Override
	public boolean showVideo(IAdvertisingEvent event) {
		if (event != null) {
			mEventVideo = event;
		}
		
		// Same result rules as showInterstitial: true only when show() returns, and Failed only
		// when nothing was loaded.
		if (isAvailableVideo() == true) {
			// Show the ad
			try {
				Log.d(getName(), "class " + getClass().getName() + 
					"\n showVideo(IAdvertisingEvent event)");
				
				mVideo.show();
				
				return true;
			} catch (Exception e) {
				Log.e(getName(), "class " + getClass().getName() + 
					"\n showVideo(IAdvertisingEvent event)" + 
					"\n Exception " + getName(), e);
			}
		}
		else {
			// Failed callback
			if (mEventVideo != null) {
				mEventVideo.CallbackResult(new Event(Event.Types.Failed, this));
			}
		}
		
		return false;
	}
	
	@Override
	public void fetchVideo(IAdvertisingEvent event) {
		synchronized(mLockVideo) {
			if (event != null) {
				mEventVideo = event;
			}
			
	        // Unlike fetchInterstitial, there is no check for a load in progress, so each call
	        // made while no video is loaded issues a new loadAd.
	        if (isAvailableVideo() == false) {
	        	try {
					Log.d(getName(), "class " + getClass().getName() + 
						"\n fetchVideo(IAdvertisingEvent event)");			
					
			        // Video requests carry the ad unit id on every call, while the interstitial
			        // had its id set once in onInterstitial.
			        mVideo.loadAd(mVideoId, mBuilder.build());
				} catch (Exception e) {
					Log.e(getName(), "class " + getClass().getName() + 
						"\n fetchVideo(IAdvertisingEvent event)" +
						"\n Exception " + getName(), e);
					
					if (mEventVideo != null) {
						mEventVideo.CallbackResult(new Event(Event.Types.FetchFailed, this));
					}
				}
	        }
	        else if (mCreate && mEventVideo != null) {
	        	mEventVideo.CallbackResult(new Event(Event.Types.FetchSuccess, this));
	        }			
		}
	}

	@Override
	public boolean isAvailableVideo() {
		return mCreate && mVideo != null && mVideo.isLoaded();
	}
    
	private RewardedVideoAdListener mVideoListener = new RewardedVideoAdListener() {
		// Set only by onRewarded and cleared after each close.
		private boolean finished = false;
		
		
		@Override
		public void onRewardedVideoAdLoaded() {
			Log.d(getName(), "class " + getClass().getName() +
				"\n RewardedVideoAdListener()" +
				"\n onRewardedVideoAdLoaded()");
			
			if (mEventVideo != null) {
				mEventVideo.CallbackResult(new Event(Event.Types.FetchSuccess, getInstance()));
			}		
		}

		@Override
		public void onRewardedVideoAdOpened() {
			Log.d(getName(), "class " + getClass().getName() +
				"\n RewardedVideoAdListener()" +
				"\n onRewardedVideoAdOpened()");
			
			if (mEventVideo != null) {
				mEventVideo.CallbackResult(new Event(Event.Types.Opened, getInstance()));
			}	
		}

		@Override
		public void onRewardedVideoStarted() {
			Log.d(getName(), "class " + getClass().getName() +
				"\n RewardedVideoAdListener()" +
				"\n onRewardedVideoStarted()");
			
			if (mEventVideo != null) {
				mEventVideo.CallbackResult(new Event(Event.Types.Started, getInstance()));
			}				
		}

		@Override
		public void onRewardedVideoAdClosed() {
			Log.d(getName(), "class " + getClass().getName() +
				"\n RewardedVideoAdListener()" +
				"\n onRewardedVideoAdClosed()");	
			
		    // Fetch the next video
		    fetchVideo(null);   

			if (mEventVideo != null) {
				// A video closed before onRewarded ran reports Skipped before Closed.
				if (finished == false) {
					mEventVideo.CallbackResult(new Event(Event.Types.Skipped, getInstance()));
				}
				
				mEventVideo.CallbackResult(new Event(Event.Types.Closed, getInstance()));
			}
			
			finished = false;

		}

		@Override
		public void onRewarded(RewardItem reward) {
			Log.d(getName(), "class " + getClass().getName() +
				"\n RewardedVideoAdListener()" +
				"\n onRewarded(RewardItem rewardItem)" +
				"\n Type = " + reward.getType() + 
				"\n Amount = " + reward.getAmount());
			
			finished = true;
			
			if (mEventVideo != null) {
				mEventVideo.CallbackResult(new Event(Event.Types.Finished, getInstance()));
			}	
		}

		@Override
		public void onRewardedVideoAdLeftApplication() {
			Log.d(getName(), "class " + getClass().getName() +
				"\n RewardedVideoAdListener()" +
		        "\n onRewardedVideoAdLeftApplication()");	
				
			// Reports Finished but leaves finished unset, so a later close still adds Skipped
			// unless onRewarded ran.
			if (mEventVideo != null) {
				mEventVideo.CallbackResult(new Event(Event.Types.Finished, getInstance()));
			}			
		}

		@Override
		public void onRewardedVideoAdFailedToLoad(int result) {
			Log.d(getName(), "class " + getClass().getName() +
				"\n RewardedVideoAdListener()" +
				"\n onRewardedVideoAdFailedToLoad(int code)" +
				"\n code = " + result);	
			
			if (mEventVideo != null) {
				mEventVideo.CallbackResult(new Event(Event.Types.FetchFailed, getInstance()));
			}	
		}
	};	
	
}
