package com.mellavia.games.snake;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Signs the player in to Play games services through this activity's one games client. A score
 * kept in defaultSubmitScore with isSubmitOnLogin set goes to the leaderboard once sign-in
 * completes.
 */
public abstract class BaseGameActivity extends Cocos2dxActivity
		implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	private static final String TAG = "BaseGameActivity";

	public static boolean isSubmitOnLogin = false;
	public static int defaultSubmitScore = 0;

	private GoogleApiClient mApiClient;

	public GoogleApiClient getApiClient()
	{
		return mApiClient;
	}

	public boolean isGoogleServicesReady()
	{
		return mApiClient != null && mApiClient.isConnected();
	}

	/**
	 * Builds the games client on first use and connects it, which signs the player in.
	 */
	public void initGoogleServices()
	{
		if (mApiClient == null)
		{
			mApiClient = new GoogleApiClient.Builder(this, this, this).build();
		}
		mApiClient.connect();
	}

	public void beginUserInitiatedSignIn()
	{
		initGoogleServices();
	}

	@Override
	public void onConnected(Bundle connectionHint)
	{
		if (isSubmitOnLogin)
		{
			isSubmitOnLogin = false;
			WMSnakeInfinite.updateTopScoreLeaderboard(defaultSubmitScore);
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result)
	{
		Log.e(TAG, "sign-in failed: " + result.getErrorCode());
	}
}
