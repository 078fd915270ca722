/*
 * Stand-in for Google Play services' GoogleApiClient; Google's sign-in server is not rebuilt.
 * connect() signs the player in where Play services are available and fails with their code
 * where not, answering later on the main looper as the server does.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GoogleApiClient
{
	public interface ConnectionCallbacks
	{
		void onConnected(Bundle connectionHint);
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder
	{
		private final Context mContext;
		private final ConnectionCallbacks mCallbacks;
		private final OnConnectionFailedListener mFailedListener;

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
		{
			this.mContext = context;
			this.mCallbacks = callbacks;
			this.mFailedListener = failedListener;
		}

		public GoogleApiClient build()
		{
			return new GoogleApiClient(this);
		}
	}

	private final Builder mBuilder;
	private boolean mConnected = false;

	private GoogleApiClient(Builder builder)
	{
		this.mBuilder = builder;
	}

	public void connect()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mBuilder.mContext);
				if (result == ConnectionResult.SUCCESS)
				{
					mConnected = true;
					mBuilder.mCallbacks.onConnected(null);
				}
				else
				{
					mBuilder.mFailedListener.onConnectionFailed(new ConnectionResult(result));
				}
			}
		});
	}

	public boolean isConnected()
	{
		return this.mConnected;
	}
}
