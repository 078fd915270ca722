/*
 * Checks the game's interstitial and banner ad helpers on a game launched through
 * WMSnakeInfiniteTest.launchGame. Ad loads and shows answer later as tasks on the main looper, so
 * each step idles that looper before asserting. Where a retry is delayed, the step instead
 * advances the looper clock by Consts.AD_DELAY_TIME.
 */
package com.mellavia.games.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdMobHelpersTest
{
	private WMSnakeInfinite activity;
	private RelativeLayout adLayout;

	@Before
	public void launch()
	{
		activity = WMSnakeInfiniteTest.launchGame();
		adLayout = activity.findViewById(R.id.ad_layout);
	}

	@Test
	public void interstitialShowsEachLoadedAdOnceAndRetriesFailedLoads()
	{
		// This is the listener the game installed; the wrapper below forwards to it, so the game
		// still sees every answer.
		final AdListener helper = AdMobInterHelper.interstitial.getAdListener();
		final int[] loads = {0};
		final int[] opened = {0};
		final boolean[] failing = {false};
		// Counts what the network answers, and turns a load into a failed one while failing is set.
		AdMobInterHelper.interstitial.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				loads[0]++;
				if (failing[0])
					helper.onAdFailedToLoad(2);
				else
					helper.onAdLoaded();
			}

			@Override
			public void onAdOpened()
			{
				opened[0]++;
			}

			@Override
			public void onAdClosed()
			{
				helper.onAdClosed();
			}
		});

		// Two shows before the looper runs are expected to open only one ad, because the one
		// loaded ad goes to the first show.
		WMSnakeInfinite.showInterAdView();
		WMSnakeInfinite.showInterAdView();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, opened[0]);

		// Closing the ad through the wrapper and idling is expected to load a fresh ad, which the
		// next show opens.
		AdMobInterHelper.interstitial.getAdListener().onAdClosed();
		shadowOf(Looper.getMainLooper()).idle();
		WMSnakeInfinite.showInterAdView();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, opened[0]);

		failing[0] = true;
		loads[0] = 0;
		// One failure starts the retries. The loop waits one delay more than the limit: with a
		// limit of 3, four delays pass and exactly 3 loads must be counted, none beyond.
		helper.onAdFailedToLoad(3);
		for (int i = 0; i <= Consts.INTERAD_MAX_RETRY_TIMES; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Consts.AD_DELAY_TIME));
		assertEquals(Consts.INTERAD_MAX_RETRY_TIMES, loads[0]);

		failing[0] = false;
		// A good load in between lets a later failure retry again within one delay.
		AdMobInterHelper.loadInterAd();
		shadowOf(Looper.getMainLooper()).idle();
		failing[0] = true;
		loads[0] = 0;
		helper.onAdFailedToLoad(3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Consts.AD_DELAY_TIME));
		assertEquals(1, loads[0]);
	}

	@Test
	public void bannerHelperKeepsOneBannerInItsLayout()
	{
		// A second helper on the same layout, told to hide, still leaves the banner child itself
		// visible.
		new AdMobHelper(activity, adLayout).setVisible(false);
		View banner = adLayout.getChildAt(0);
		assertEquals(View.VISIBLE, banner.getVisibility());

		// Parent 0 takes the banner out of the layout and 1 puts the same view back. After that,
		// init swaps in a new banner, still as the only child.
		WMSnakeInfinite.mAdMobHelper.setParent(0);
		assertEquals(0, adLayout.getChildCount());
		WMSnakeInfinite.mAdMobHelper.setParent(1);
		assertSame(banner, adLayout.getChildAt(0));

		WMSnakeInfinite.mAdMobHelper.init(Consts.ADMOB_ID);
		assertEquals(1, adLayout.getChildCount());
		assertNotSame(banner, adLayout.getChildAt(0));
	}

	@Test
	public void useLocationTakesTheLastKnownLocationOfTheAskedProvider()
	{
		LocationManager locationManager = activity.getSystemService(LocationManager.class);
		// Each simulated location becomes its provider's last known one. So coarse should pick the
		// network location, fine the GPS one, and none should clear it.
		shadowOf(locationManager).simulateLocation(new Location(LocationManager.NETWORK_PROVIDER));
		shadowOf(locationManager).simulateLocation(new Location(LocationManager.GPS_PROVIDER));
		AdMobHelper helper = WMSnakeInfinite.mAdMobHelper;

		helper.useLocation(AdMobHelper.USE_LOCATION_COARSE);
		assertEquals(LocationManager.NETWORK_PROVIDER, helper.mLocation.getProvider());
		helper.useLocation(AdMobHelper.USE_LOCATION_FINE);
		assertEquals(LocationManager.GPS_PROVIDER, helper.mLocation.getProvider());
		helper.useLocation(AdMobHelper.USE_LOCATION_NONE);
		assertNull(helper.mLocation);
	}
}
