/*
 * Vibrates the device for the given number of milliseconds through the system vibrator service.
 */
package com.mellavia.games.snake;

import android.content.Context;
import android.os.Vibrator;

public class TipHelper
{
	/**
	 * Needs the VIBRATE permission.
	 */
	public static void vibrate(Context context, long milliseconds)
	{
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(milliseconds);
	}
}
