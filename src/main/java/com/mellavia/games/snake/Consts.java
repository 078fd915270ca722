/*
 * Holds the ad unit, key and leaderboard identifiers, plus the timing values the ad helpers use
 * for delayed retries.
 */
package com.mellavia.games.snake;

public class Consts {

	public static final String ADMOB_ID = "YOUR_ADMOB_BANNER_UNIT_ID";
	public static final String ADMOB_INTER_ID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	public static final String PUB_KEY = "YOUR_LICENSE_PUBLIC_KEY";
	public static final String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";
	public static final String RATE_URL = "";
	
	/**
	 * In milliseconds, so each reload waits 60 s.
	 */
	public static final int AD_DELAY_TIME = 60000;
	public static final int INTERAD_MAX_RETRY_TIMES = 3;
}
