/*
 * Stand-in for Google Play services' ConnectionResult: the outcome of a connection, as one of
 * the codes that the stand-ins answer.
 */
package com.google.android.gms.common;

public class ConnectionResult
{
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;

	private final int mErrorCode;

	public ConnectionResult(int errorCode)
	{
		this.mErrorCode = errorCode;
	}

	public int getErrorCode()
	{
		return this.mErrorCode;
	}
}
