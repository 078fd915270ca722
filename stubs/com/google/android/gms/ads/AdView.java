/*
 * Stand-in for the ad network's banner view. No network is reached: as the network does, a load
 * answers later on the main looper, to the listener that is set when the answer runs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View
{
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private String mAdUnitId;
	private AdSize mAdSize;
	private AdListener mAdListener;

	public AdView(Context context)
	{
		super(context);
	}

	public void setAdUnitId(String adUnitId)
	{
		this.mAdUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize)
	{
		this.mAdSize = adSize;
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

	public void pause()
	{
	}

	public void resume()
	{
	}

	public void destroy()
	{
	}
}
