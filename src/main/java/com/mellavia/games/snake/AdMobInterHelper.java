/*
 * Keeps one interstitial ad loaded in the background and shows it on request. The constructor
 * creates the shared static InterstitialAd, starts the first load and installs a listener. A
 * successful load sets isInterAdReady and resets the retry count. A failure schedules a delayed
 * reload through mHandler, up to the limit in Consts, and closing a shown ad starts the next load.
 * showIntAd shows the ad only when the ready flag is set, and then clears the flag.
 */
package com.mellavia.games.snake;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdMobInterHelper {

	public static boolean isInterAdReady = false;
	private static final int LOAD_INTADVIEW = 10;
	public static InterstitialAd interstitial;
	/**
	 * Bound to the thread that constructs this helper; delayed LOAD_INTADVIEW messages come back
	 * here and start a reload.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if(msg.what == LOAD_INTADVIEW)
				loadInterAd();
		}
	};

	private static int interAdRetryTimes = 0;
	public AdMobInterHelper(Cocos2dxActivity activity, String interAdId) 
	{		
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(interAdId);
		interAdRetryTimes = 0;
		loadInterAd();
		AdListener interListener = new AdListener(){
			
			@Override
			public void onAdClosed()
			{
				loadInterAd();
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				String str = "";
				switch(errorCode){
					case 0:
						str = "Internal error";
						break;
					case 1:
						str = "Invalid request";
						break;
					case 2:
						str = "Network Error";
						break;
					case 3:
						str = "No fill";
						break;
				}
				Log.e("intad","load intad failed:"+str);
				isInterAdReady = false;
				// The post-increment allows retries after failures 1 to 3 with a limit of 3, each
				// 60 s apart. The counter starts again when an ad loads.
				if(interAdRetryTimes++ < Consts.INTERAD_MAX_RETRY_TIMES)
				{
					mHandler.sendEmptyMessageDelayed(LOAD_INTADVIEW, Consts.AD_DELAY_TIME);
				}
			}
			
			@Override
			public void onAdLeftApplication() {
			}
			
			@Override
			public void onAdLoaded() 
			{	
				Log.d("INTAD OK", "Received inter ad");
				isInterAdReady = true;
				interAdRetryTimes = 0;
			}
			
			@Override
			public void onAdOpened() {
			}
		};
		interstitial.setAdListener(interListener);
	}
	
	public static void loadInterAd()
	{
		// Clearing the flag first stops showIntAd from showing anything while a new request is
		// still in flight.
		isInterAdReady = false;
		interstitial.loadAd(new AdRequest.Builder().build());
	}
	
	static void showIntAd()
	{				
		if(isInterAdReady)
		{
			Log.d("SHOW INTERAD","show inter ad");
			interstitial.show();
			isInterAdReady = false;
		}
	}
}
