/*
 * Checks how the game activity starts and the static calls it offers: opening a URL, reading the
 * version, showing the banner layout and the wait dialog, vibrating, checking for Play services
 * and retrying a failed banner load. The other ad and games test classes share launchGame and
 * installPlayServices. Ad loads and sign-in answer as tasks on the main looper, so calls that post
 * work are followed by idling it.
 */
package com.mellavia.games.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WMSnakeInfiniteTest
{
	private WMSnakeInfinite activity;
	private RelativeLayout adLayout;

	/**
	 * Runs the activity through its start-up, then idles the main looper so the first banner and
	 * interstitial loads have answered before any test looks.
	 */
	static WMSnakeInfinite launchGame()
	{
		WMSnakeInfinite activity = Robolectric.buildActivity(WMSnakeInfinite.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Before
	public void launch()
	{
		activity = launchGame();
		adLayout = activity.findViewById(R.id.ad_layout);
	}

	/**
	 * Registers the Play services package, which makes the availability check succeed; a freshly
	 * launched game has no such package.
	 */
	static void installPlayServices(WMSnakeInfinite activity)
	{
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_PACKAGE;
		shadowOf(activity.getPackageManager()).installPackage(playServices);
	}

	@Test
	public void startsTheGameWithItsBannerAndInterstitial()
	{
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(activity.findViewById(R.id.game_gl_surfaceview) instanceof Cocos2dxGLSurfaceView);
		// At start the ad layout is hidden yet holds one visible banner, and the interstitial has
		// already loaded.
		assertEquals(View.GONE, adLayout.getVisibility());
		assertEquals(1, adLayout.getChildCount());
		assertEquals(View.VISIBLE, ((AdView) adLayout.getChildAt(0)).getVisibility());
		assertTrue(AdMobInterHelper.isInterAdReady);
	}

	@Test
	public void openURLViewsOnlyAGivenUrl()
	{
		WMSnakeInfinite.openURL("market://details?id=com.mellavia.games.snake");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("market://details?id=com.mellavia.games.snake"), view.getData());

		// An empty or a null URL starts no activity.
		WMSnakeInfinite.openURL("");
		WMSnakeInfinite.openURL(null);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void getVersionIsTheManifestVersionName()
	{
		assertEquals("1.0", WMSnakeInfinite.getVersion());
	}

	@Test
	public void showAdViewShowsAndHidesTheAdLayout()
	{
		// 1 is expected to make the layout visible and 0 to make it gone.
		WMSnakeInfinite.showAdView(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, adLayout.getVisibility());

		WMSnakeInfinite.showAdView(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, adLayout.getVisibility());
	}

	@Test
	public void waitDialogShowsTheWaitMessageUntilDismissed()
	{
		// The dialog is checked at once, with no idle. It shows the wait message and cannot be
		// cancelled until dismissProgressDialog runs.
		WMSnakeInfinite.setWaitDialog(true);
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.pd_wait_message), shadowOf(dialog).getMessage().toString());
		assertFalse(shadowOf(dialog).isCancelable());

		activity.dismissProgressDialog();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void shakeVibratesFor300Milliseconds()
	{
		WMSnakeInfinite.shake();
		assertEquals(300, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
	}

	@Test
	public void checkAndroidEnvrSignsInOnlyWithPlayServices()
	{
		// Without Play services the check builds no games client at all; with them it signs the
		// player in.
		WMSnakeInfinite.checkAndroidEnvr();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.getApiClient());

		installPlayServices(activity);
		WMSnakeInfinite.checkAndroidEnvr();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isGoogleServicesReady());
	}

	@Test
	public void failedBannerLoadIsRetriedOnlyWhileTheNetworkIsUp()
	{
		AdView banner = (AdView) adLayout.getChildAt(0);
		// The connectivity broadcast tells the activity the network is up. After a failed load and
		// one delay, a retry shows up as a new listener on the banner.
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		AdListener failed = banner.getAdListener();
		failed.onAdFailedToLoad(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Consts.AD_DELAY_TIME));
		assertNotSame(failed, banner.getAdListener());

		ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
		// With no active network the broadcast marks the network down, so a failure is not retried
		// and the listener stays the same.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		failed = banner.getAdListener();
		failed.onAdFailedToLoad(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Consts.AD_DELAY_TIME));
		assertSame(failed, banner.getAdListener());
	}
}
