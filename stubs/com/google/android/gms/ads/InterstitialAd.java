/*
 * Stand-in for the ad network's full-screen interstitial. No network is reached: as the network
 * does, a load and a show answer later on the main looper, to the listener that is set when the
 * answer runs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd
{
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private String mAdUnitId;
	private AdListener mAdListener;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
		this.mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener)
	{
		this.mAdListener = listener;
	}

	public AdListener getAdListener()
	{
		return this.mAdListener;
	}

	public void loadAd(AdRequest request)
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (mAdListener != null)
					mAdListener.onAdLoaded();
			}
		});
	}

	public void show()
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (mAdListener != null)
					mAdListener.onAdOpened();
			}
		});
	}
}
