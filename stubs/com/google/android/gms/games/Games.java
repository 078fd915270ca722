/*
 * Stand-in for Google Play games services' Games; Google's leaderboard server is not rebuilt.
 * Leaderboards keeps the submitted score of each leaderboard in memory.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games
{
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

	public static final class LeaderboardsApi
	{
		public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
		public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

		private final Map<String, Long> mScores = new HashMap<String, Long>();

		public void submitScore(GoogleApiClient client, String leaderboardId, long score)
		{
			mScores.put(leaderboardId, score);
		}

		public Long getScore(String leaderboardId)
		{
			return mScores.get(leaderboardId);
		}

		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId)
		{
			return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
		}
	}
}
