package com.quadalia.saralrozgar.googleAnalytics;

import android.content.Context;

import com.quadalia.saralrozgar.applog.AppLog;

/**
 * Plain stand-in for the analytics tracker: the analytics service is not rebuilt here, each
 * screen view is only written to the log through AppLog.
 */
public class GATracker
{
	private static GATracker mGATracker;

	private GATracker()
	{
	}

	public static synchronized GATracker getInstance(Context pContext)
	{
		if (mGATracker == null)
			mGATracker = new GATracker();
		return mGATracker;
	}

	public void trackScreenView(String pScreenName)
	{
		AppLog.log("GATracker screen view: " + pScreenName);
	}
}
