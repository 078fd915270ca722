/*
 * Checks Play games sign-in and leaderboard use on a launched game, with the Play services package
 * installed before each test. Sign-in answers later on the main looper, so each call is followed
 * by idling it. Submitted scores are read back from Games.Leaderboards, and a shown leaderboard is
 * found as the next activity started for a result.
 */
package com.mellavia.games.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest
{
	private WMSnakeInfinite activity;

	@Before
	public void launch()
	{
		activity = WMSnakeInfiniteTest.launchGame();
		WMSnakeInfiniteTest.installPlayServices(activity);
	}

	/**
	 * Takes the next activity started for a result, which must exist, and checks that it shows
	 * this game's leaderboard.
	 */
	private void assertLeaderboardShown()
	{
		ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Games.LeaderboardsApi.ACTION_SHOW_LEADERBOARD, shown.intent.getAction());
		assertEquals(Consts.LEADERBOARD_ID, shown.intent.getStringExtra(Games.LeaderboardsApi.EXTRA_LEADERBOARD_ID));
	}

	@Test
	public void scoreBeforeSignInIsSubmittedOnceSignedIn()
	{
		// Before sign-in the score waits for onConnected, which submits it and clears
		// isSubmitOnLogin.
		WMSnakeInfinite.submitScore(120, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Long.valueOf(120), Games.Leaderboards.getScore(Consts.LEADERBOARD_ID));
		assertLeaderboardShown();
		assertFalse(BaseGameActivity.isSubmitOnLogin);
	}

	@Test
	public void scoreOnceSignedInIsSubmittedAtOnce()
	{
		activity.initGoogleServices();
		shadowOf(Looper.getMainLooper()).idle();

		WMSnakeInfinite.submitScore(80, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Long.valueOf(80), Games.Leaderboards.getScore(Consts.LEADERBOARD_ID));
		assertLeaderboardShown();
	}

	@Test
	public void openScoreboardActSignsInFirstThenShowsTheLeaderboard()
	{
		// The first call only signs in and starts nothing; the second, once signed in, shows the
		// leaderboard.
		WMSnakeInfinite.openScoreboardAct();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isGoogleServicesReady());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		WMSnakeInfinite.openScoreboardAct();
		shadowOf(Looper.getMainLooper()).idle();
		assertLeaderboardShown();
	}

	@Test
	public void gameServicesSignInSignsThePlayerInOnlyWithPlayServices()
	{
		// Without the package, Play services count as missing, so sign-in fails and the player
		// stays signed out.
		shadowOf(activity.getPackageManager()).removePackage(GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_PACKAGE);
		WMSnakeInfinite.gameServicesSignIn();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isGoogleServicesReady());

		WMSnakeInfiniteTest.installPlayServices(activity);
		WMSnakeInfinite.gameServicesSignIn();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isGoogleServicesReady());
	}
}
