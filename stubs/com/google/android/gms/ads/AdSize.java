/*
 * Stand-in for the ad network's AdSize, with the one size that the banner asks for.
 */
package com.google.android.gms.ads;

public class AdSize
{
	public static final AdSize BANNER = new AdSize();
}
