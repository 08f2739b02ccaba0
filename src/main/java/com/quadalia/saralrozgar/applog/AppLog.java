/*
 * Static wrappers over android.util.Log: three methods log at debug level and differ only in their
 * tag, and logError logs at error level.
 */
package com.quadalia.saralrozgar.applog;

import android.util.Log;

public class AppLog {
	
	private static final String ERROR_TAG = "techm";
	private static final String LOG_TAG = "techm" ;
	public static void log(String MESSAGE)
	{
		Log.d(LOG_TAG, MESSAGE);
	}
	public static void log1(String MESSAGE)
	{
		Log.d("pm", MESSAGE);
	}
		
	public static void logNetwork(String message){

		Log.d("WS_INFO", message) ;


	}
	public static void logError(String MESSAGE)
	{		
		Log.e(ERROR_TAG, MESSAGE);
	}


}
