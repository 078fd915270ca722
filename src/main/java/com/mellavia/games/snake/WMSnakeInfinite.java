/*
 * Hosts the game's GL surface and connects its static entry points to Android services. onCreate
 * sets up the layout and registers a connectivity receiver that keeps netState current. It also
 * creates the static mHandler and sets up the banner and interstitial helpers. Entry points such
 * as showAdView, showInterAdView, openScoreboardAct, checkAndroidEnvr and submitScore only post
 * messages to mHandler, so the work runs on the UI thread. mContext and mHandler are assigned in
 * onCreate, so none of these may run earlier. Leaderboard calls go through Google Play Games and
 * start initialisation first when the services are not ready.
 */
package com.mellavia.games.snake;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class WMSnakeInfinite extends BaseGameActivity
{
	private static final String TAG = "BuyChipsForIABActivity";

	/*
	 * HANDLER WHAT
	 */
	private static final int HANDLER_LOAD_AD            = 0x00;
	private static final int HANDLER_SHOW_AD            = 0x01;
	private static final int HANDLER_DISMISS_WAIT_DIALOG= 0x02;
	private static final int HANDLER_INITIAB            = 0x03;
	private static final int HANDLER_INITIAB_FINISHED   = 0x04;
	private static final int HANDLER_PURCHASE_TAGITEM   = 0x05;
	private static final int HANDLER_LOAD_INTER_AD      = 0x06;
	private static final int HANDLER_SHOW_INTER_AD      = 0x07;
	private static final int HANDLER_OPEN_LEADERBOARD   = 0x08;
	private static final int HANDLER_SUBMIT_SCORE       = 0x09;
	private static final int HANDLER_CHECK_ANDROID_ENV  = 0x0a;
	private static final int RQF_PAY                    = 10002;
	
	/**
	 * The container that holds the banner; showAdView toggles this container's visibility, not the
	 * banner's.
	 */
	private static RelativeLayout rl;
	private static ProgressDialog waitDialog;
	/**
	 * Tells the timeout message whether the wait dialog is still up, so a late
	 * HANDLER_DISMISS_WAIT_DIALOG does nothing once the dialog has closed.
	 */
	private static boolean waitIsShow = false;
	private static boolean backKeyEvent = true;
	/**
	 * Counts banner load failures since the last success; a successful load resets it to 0.
	 */
	private static int adRetryTimes = 0;
	public static int curPurchaseMode = 0;
	public static boolean purchaseReady = false;
	public static boolean notSupportIAB = false;

	private Cocos2dxGLSurfaceView mGLView;

	/**
	 * False until mReceiver handles a broadcast that reports an available network; loadAdInfo
	 * schedules banner retries only while this is true.
	 */
	private boolean netState = false;

	private static final int RC_REQUEST = 10001;

	private static final int REQUEST_CODE_LEADERBOARDS = 3;

	private boolean isLoadSuccess = false;
	public static AdMobHelper mAdMobHelper;
	public static AdMobInterHelper mAdMobInterHelper;

	/*
	 * STATIC VARIABLES
	 */
	private static Context mContext;
	/**
	 * Static so the static entry points can post to it; onCreate creates it on the UI thread and
	 * replaces any handler from an earlier instance.
	 */
	private static Handler mHandler;

	private static final int REQUEST_LEADERBOARD = 20001;

	protected static final int REQUEST_CODE_RESOLUTION = 1;
	public static final int REQUEST_CODE_NOTIFICATION = 2;

	static {

		// Loads the c++_shared runtime when the class is first initialised, before onCreate runs.
		System.loadLibrary("c++_shared");
	}

	/**
	 * Handles banner work only. Here code 0 means reload the banner, as the retries use it,
	 * whereas in mHandler code 0 toggles the container. Code 1 sets the banner's visibility from
	 * arg1.
	 */
	private Handler mAdHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if(msg.what == HANDLER_LOAD_AD)
				loadAdInfo();
			else if(msg.what == HANDLER_SHOW_AD)
			{
				if(msg.arg1 == 1)
					mAdMobHelper.setVisible(true);
				else
					mAdMobHelper.setVisible(false);
			}
		}
	};

	/**
	 * Runs on the main thread for each connectivity change; a null active network, or one that is
	 * not available, counts as offline.
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();

			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
			{
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = cm.getActiveNetworkInfo();
				if(info != null && info.isAvailable())
				{
					netState = true;
				}
				else
				{
					netState = false;
				}
			}
		}
	};

	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
		// Must be set before any static entry point runs, because those methods cast it back to
		// this activity.
		WMSnakeInfinite.mContext = this;

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		
		setContentView(R.layout.main);
		registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		mHandler = new Handler() 
		{
			public void handleMessage(Message msg)
			{
				switch (msg.what) {
				case HANDLER_LOAD_AD:
					// arg1 1 shows the ad container; any other value hides it with GONE, so it
					// takes no space.
					if(msg.arg1 == 1)
					{
						rl.setVisibility(View.VISIBLE);
					}
					else
					{
						rl.setVisibility(View.GONE);
					}
					break;
				// Timeout path for the wait dialog: it acts only if the dialog is still showing,
				// then shows a toast, closes the dialog and enables the back key again.
				case HANDLER_DISMISS_WAIT_DIALOG:
					if(waitIsShow)
					{
						Toast.makeText(WMSnakeInfinite.mContext, "Connection time out!", Toast.LENGTH_SHORT).show();
						setWaitDialog(false);
						setBackKeyEvent(true);
					}
					break;
				case HANDLER_SHOW_INTER_AD:
					AdMobInterHelper.showIntAd();
					break;
				case HANDLER_OPEN_LEADERBOARD:
					showLeaderboards();
					break;
				case HANDLER_SUBMIT_SCORE:
					// The leaderboard receives arg1 as the score.
					updateTopScoreLeaderboard(msg.arg1);
					break;
				case HANDLER_CHECK_ANDROID_ENV:
					// Google services are initialised only when Play Services report SUCCESS; for
					// any other result nothing happens.
					if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(WMSnakeInfinite.mContext) == ConnectionResult.SUCCESS){
						initGoogleServices();
					}
					break;
				}
			}
		};
		
		
		mGLView = findViewById(R.id.game_gl_surfaceview);		
		// GLSurfaceView needs the GLES 2 context version set before its renderer, which
		// setCocos2dxRenderer installs.
		mGLView.setEGLContextClientVersion(2);
		mGLView.setCocos2dxRenderer(new Cocos2dxRenderer());

		rl = findViewById(R.id.ad_layout);
		// Starts hidden, and stays hidden even after the banner loads, until showAdView(1) is
		// posted.
		rl.setVisibility(View.GONE);
		/*
		 * Setup AdMobHelper
		 */
		mAdMobHelper = new AdMobHelper(this, rl);
		mAdMobHelper.init(Consts.ADMOB_ID);
		mAdMobHelper.setAlignment(0, -1);
		// First banner request; failures are retried through the listener that loadAdInfo builds.
		loadAdInfo();

		mAdMobInterHelper = new AdMobInterHelper(this, Consts.ADMOB_INTER_ID);
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
	    Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
	    // Requests RGB565 colour, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
	    glSurfaceView.setEGLConfigChooser(5,6,5,0,16,8);
	    return glSurfaceView;
	}	

	/*
	 * Ad Helper
	 */
	public void loadAdInfo()
	{
		// Each call builds a new listener, which replaces the previous one inside
		// AdMobHelper.loadAd.
		AdListener listener = new AdListener()
		{

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				String str = "";
				switch(errorCode){
					case 0:
						str = "Internal error";
						break;
					case 1:
						str = "Invalid request";
						break;
					case 2:
						str = "Network Error";
						break;
					case 3:
						str = "No fill";
						break;
				}
				Log.e("intad","load banner ad failed:"+str);
				isLoadSuccess = false;
				adRetryTimes++;
				// Retries only while netState is true, each after AD_DELAY_TIME (60 s); unlike the
				// interstitial helper, adRetryTimes sets no upper limit here.
				if(netState)
				{
					mAdHandler.sendEmptyMessageDelayed(HANDLER_LOAD_AD, Consts.AD_DELAY_TIME);
					Log.e("debug", "resending...");
				}
			}

			@Override
			public void onAdLeftApplication() {
			}

			@Override
			public void onAdClosed() {
			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdLoaded() 
			{	
				Log.d("BANNER AD OK", "Received banner ad");
				isLoadSuccess = true;
				adRetryTimes = 0;
				// Makes the banner view itself visible; the rl container still follows showAdView.
				mAdMobHelper.setVisible(true);
			}
		};
		mAdMobHelper.loadAd(listener);
	}	

	public static void openURL(String url)
	{
		Intent recommendUrl = new Intent(Intent.ACTION_VIEW);

		// Null or empty urls are ignored; otherwise ACTION_VIEW lets the system pick an app to
		// open the link.
		if (url != null && !("".equals(url)))
		{
			recommendUrl.setData(Uri.parse(url));
			mContext.startActivity(recommendUrl);
		}
	}

	public static void shake()
	{
		TipHelper.vibrate(mContext, 300);		
	}

	public static String getVersion()
	{
		PackageManager packageManager = WMSnakeInfinite.mContext.getPackageManager();

		// Returned as is if the package lookup throws.
		String versionName = "1.0.0";
		try
		{
			versionName = packageManager.getPackageInfo(WMSnakeInfinite.mContext.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return versionName;
	}

	public static int getIapSupport() {
		return 0;
	}

	public static String getRateUrl() {
		return Consts.RATE_URL;
	}

	/**
	 * Posting moves the container change onto the UI thread; a states value of 1 shows the
	 * container and any other value hides it.
	 */
	public static void showAdView(int states)
	{
		Message msg = Message.obtain();
		msg.what = WMSnakeInfinite.HANDLER_LOAD_AD;
		msg.arg1 = states;
		WMSnakeInfinite.mHandler.sendMessage(msg);
	}

	/**
	 * showIntAd then shows the interstitial only if one has finished loading.
	 */
	public static void showInterAdView()
	{
		Message msg = Message.obtain();
		msg.what = WMSnakeInfinite.HANDLER_SHOW_INTER_AD;
		msg.arg1 = 1;
		WMSnakeInfinite.mHandler.sendMessage(msg);
	}

	public static void openScoreboardAct()
	{
		Message msg = Message.obtain();
		msg.what = WMSnakeInfinite.HANDLER_OPEN_LEADERBOARD;
		WMSnakeInfinite.mHandler.sendMessage(msg);
	}
	
	public static void checkAndroidEnvr()
	{
		Message msg = Message.obtain();
		msg.what = WMSnakeInfinite.HANDLER_CHECK_ANDROID_ENV;
		WMSnakeInfinite.mHandler.sendMessage(msg);
	}

	/**
	 * ntype travels in arg1 and becomes the submitted score; modeLevel travels in arg2.
	 */
	public static void submitScore(int ntype, int modeLevel)
	{
		Message msg = Message.obtain();
		msg.what = WMSnakeInfinite.HANDLER_SUBMIT_SCORE;
		msg.arg1=ntype;
		msg.arg2=modeLevel;
		WMSnakeInfinite.mHandler.sendMessage(msg);
	}	

	public static boolean setBackKeyEvent(boolean isOpen)
	{
		backKeyEvent = isOpen;
		return backKeyEvent;
	}

	/**
	 * Showing creates a dialog that cannot be cancelled and records waitIsShow; hiding clears the
	 * flag and dismisses the dialog last stored in waitDialog.
	 */
	public static void setWaitDialog(boolean isShow)
	{		
		if(isShow)
		{
			waitIsShow = true;
			waitDialog = ProgressDialog.show(WMSnakeInfinite.mContext, "", WMSnakeInfinite.mContext.getString(R.string.pd_wait_message));
			waitDialog.setCancelable(false);
		}
		else
		{
			waitIsShow = false;
			if(waitDialog != null)
				waitDialog.dismiss();
		}
	}

	/**
	 * Dismisses the wait dialog and re-enables the back key.
	 */
	public void dismissProgressDialog()
	{
		setWaitDialog(false);
		setBackKeyEvent(true);    	
	}

	@Override
	protected void onResume() {
		// The banner resumes before the superclass does, and in onPause it pauses before the
		// superclass does.
		mAdMobHelper.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mAdMobHelper.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mAdMobHelper.onDestroy();
		try {
			unregisterReceiver(mReceiver);
		} catch (IllegalArgumentException e) {
			// receiver was never registered
		}
		super.onDestroy();
	}

	public static native void nativeIABReady(int is);
	public static native void nativePaySuccess(int itemId, int resCode);

	/**
	 * Runs the sign-in on the UI thread, so this method can be called from any thread.
	 */
	public static void gameServicesSignIn(){
		((WMSnakeInfinite) mContext).runOnUiThread(new Runnable(){

			@Override
			public void run() {
				((WMSnakeInfinite) mContext)
				.beginUserInitiatedSignIn();
			}

		});
	}

	/**
	 * When the services are ready, the score is submitted and the leaderboard opened. Otherwise
	 * the score is kept in isSubmitOnLogin and defaultSubmitScore, and initGoogleServices is
	 * called.
	 */
	public static void updateTopScoreLeaderboard(int score) {
		if(((WMSnakeInfinite) mContext).isGoogleServicesReady())
		{
			Games.Leaderboards.submitScore(((WMSnakeInfinite) mContext)
					.getApiClient(), Consts.LEADERBOARD_ID,
					score);
			showLeaderboards();
		}
		else
		{
			isSubmitOnLogin = true;
			defaultSubmitScore = score;
			((WMSnakeInfinite) mContext).initGoogleServices();
		}
	}

	/**
	 * If the services are not ready, this only calls initGoogleServices and returns without
	 * opening the board; otherwise the leaderboard intent starts on the UI thread.
	 */
	public static void showLeaderboards() {
		
		Log.e("debug",mContext.getString(R.string.app_id));
		
		if(!((WMSnakeInfinite) mContext).isGoogleServicesReady())
		{
			((WMSnakeInfinite) mContext).initGoogleServices();
			return;
		}
		else
		{
			((WMSnakeInfinite) mContext).runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					((WMSnakeInfinite) mContext)
						.startActivityForResult(
								Games.Leaderboards.getLeaderboardIntent(
										((WMSnakeInfinite) mContext)
												.getApiClient(),
												Consts.LEADERBOARD_ID),
												REQUEST_LEADERBOARD);
				}

			});
		}
	}
}
