/*
 * Application class that stores itself in _instance during onCreate, so getInstance returns null
 * before then. It starts GATracker, installs MultiDex, and is annotated for ACRA mail crash
 * reports with a toast.
 */
package com.quadalia.saralrozgar.utilities;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;

import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(mailTo="crashreports@jobboard.example", mode = ReportingInteractionMode.TOAST,
resToastText = R.string.crash_toast_text)
public class SaralApplication extends Application
{

	public static SaralApplication _instance;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		_instance = this;

		// Initialization google tracker
		GATracker.getInstance(this);

	}

	public static synchronized SaralApplication getInstance()
	{
		return _instance;
	}

	@Override
	protected void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
		// Runs before onCreate so that classes in secondary dex files can be loaded.
		MultiDex.install(this);
	}
}
