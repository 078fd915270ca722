/*
 * Manages one banner ad view inside a RelativeLayout supplied by the activity. init builds the
 * view, attaches it bottom-centred and marks it attached; later calls show or hide it, load ads
 * and forward pause, resume and destroy to it. The mParent flag records whether the view is
 * currently in the layout, so setParent adds or removes only when that state changes. The nested
 * message classes carry the arguments of these operations as plain fields. setVisible checks for a
 * missing view, but loadAd, setParent, setAlignment and the lifecycle methods use mAdView
 * directly, so init must run before them.
 */
package com.mellavia.games.snake;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdMobHelper 
{
	protected static final int ADMOB_HELPER_INIT            = 1;
	protected static final int ADMOB_HELPER_DELETE          = 2;
	protected static final int ADMOB_HELPER_SET_PARENT      = 3;
	protected static final int ADMOB_HELPER_SET_VISIBLE     = 4;
	protected static final int ADMOB_HELPER_SET_ALIGNMENT   = 5;
	protected static final int ADMOB_HELPER_LOAD_AD         = 6;
	protected static final int ADMOB_HELPER_USE_LOCATION    = 7;

	/**
	 * Values accepted by useLocation: 0 clears the stored location, 1 reads the network provider
	 * and 2 reads the GPS provider.
	 */
	protected static final int USE_LOCATION_NONE   = 0;
	protected static final int USE_LOCATION_COARSE = 1;
	protected static final int USE_LOCATION_FINE   = 2;

	protected Cocos2dxActivity mActivity = null;
	protected AdView           mAdView   = null;
	/**
	 * Nonzero while mAdView is in mLayout and zero while it is detached; setParent compares
	 * against it so a view is never added or removed twice in a row.
	 */
	protected int              mParent   = 0;
	protected Location         mLocation = null;
	protected static Handler   mHandler  = null;

	/**
	 * Static rule sets rebuilt on every init call; parmsBottom is what the banner is attached
	 * with, and setAlignment applies it again.
	 */
	private static RelativeLayout.LayoutParams parmsBottom;
	private static RelativeLayout.LayoutParams parmsTop;
	private static RelativeLayout.LayoutParams parmsLeft;
	protected RelativeLayout mLayout;
	
	/**
	 * Stores only the activity and the target layout; no ad view exists until init runs, and
	 * mParent starts at 0, meaning detached.
	 */
	public AdMobHelper(Cocos2dxActivity activity, RelativeLayout tagLayout)
	{
		this.mActivity = activity;
		this.mParent = 0;
		this.mLayout = tagLayout;
	}

	public static class InitMessage
	{
		public int      adSize;
		public String   adUnitId;

		public InitMessage(int adSize, String adUnitId)
		{
			this.adSize = adSize;
			this.adUnitId = adUnitId;
		}
	}

	public void init(String adUnitId)
	{
		// A second init first detaches the earlier view through setParent(0), so the layout never
		// holds two banners, and then drops the reference.
		if (this.mAdView != null)
		{
			setParent(0);
			this.mAdView = null;
		}

		parmsLeft = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		parmsLeft.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		parmsLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		parmsLeft.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

		parmsTop = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		parmsTop.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		parmsTop.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

		// create a layout param for the ad view
		parmsBottom = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		parmsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		parmsBottom.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

		this.mAdView = new AdView(this.mActivity);
		this.mAdView.setAdUnitId(adUnitId);
		this.mAdView.setAdSize(AdSize.BANNER);
		// The view is added here directly, so mParent records that it is attached.
		this.mLayout.addView(this.mAdView, parmsBottom);
		this.mParent = 1;
	}

	public static class SetParentMessage
	{
		public int parent;

		public SetParentMessage(int parent)
		{
			this.parent = parent;
		}
	}

	/**
	 * Only a change between zero and nonzero touches the layout; for example, setParent(1) while
	 * already attached just stores 1. Re-attaching here uses the layout's default params rather
	 * than parmsBottom.
	 */
	public void setParent(int parent)
	{
		if (parent == 0 && this.mParent != 0)
		{
			this.mLayout.removeView(this.mAdView);
		}
		else if (parent != 0 && this.mParent == 0)
		{
			this.mLayout.addView(this.mAdView);
		}
		
		this.mParent = parent;
	}

	public static class SetVisibleMessage
	{
		public boolean visible;

		public SetVisibleMessage(boolean visible)
		{
			this.visible = visible;
		}
	}

	/**
	 * INVISIBLE keeps the banner's space in the layout, unlike GONE; before init this does
	 * nothing.
	 */
	public void setVisible(boolean visible)
	{
		if (this.mAdView != null)
		{
			this.mAdView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public static class SetAlignmentMessage
	{
		public int horizontal;
		public int vertical;

		public SetAlignmentMessage(int horizontal, int vertical)
		{
			this.horizontal = horizontal;
			this.vertical = vertical;
		}
	}

	public void setAlignment(int horizontal, int vertical)
	{
		this.mAdView.setLayoutParams(parmsBottom);
	}

	/**
	 * The listener replaces any earlier one before a fresh default AdRequest is issued, so the
	 * callbacks for this load go to the listener passed here.
	 */
	public void loadAd(AdListener listener)
	{			
		this.mAdView.setAdListener(listener);
		this.mAdView.loadAd(new AdRequest.Builder().build());
	}

	public void stopLoadAd()
	{		
	}
	
	public static class UseLocationMessage
	{
		public int location;

		public UseLocationMessage(int location)
		{
			this.location = location;
		}
	}

	/**
	 * Stores the last fix cached by the chosen provider, which can be null if that provider has
	 * none; any value other than 0, 1 or 2 leaves mLocation unchanged. Reading a provider needs
	 * the matching location permission, or the call throws SecurityException.
	 */
	public void useLocation(int location)
	{		
		LocationManager locationManager = (LocationManager) this.mActivity.getSystemService(Context.LOCATION_SERVICE);
		switch (location)
		{
		case USE_LOCATION_NONE:
			this.mLocation = null;
			break;
		case USE_LOCATION_COARSE:
			this.mLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			break;
		case USE_LOCATION_FINE:
			this.mLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			break;
		}
	}
	
	/**
	 * These forward the activity lifecycle to the banner and all need init to have run first.
	 */
	public void onPause(){
		mAdView.pause();
	}
	
	public void onResume(){
		mAdView.resume();
	}
	
	public void onDestroy(){
		mAdView.destroy();
	}
}
