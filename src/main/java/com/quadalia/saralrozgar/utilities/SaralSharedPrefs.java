/*
 * Stores and reads typed values in the app's default SharedPreferences, with every key drawn from
 * the PREF_KEY enum's string constants. The static helpers inside the enum come in pairs: one form
 * takes a Context, and a shorter form passes the application instance from SaralApplication, so
 * callers without a Context reach the same file. Every write goes through commit, and clearPrefs
 * wipes that whole file at once.
 */
package com.quadalia.saralrozgar.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SaralSharedPrefs
{
	/**
	 * Removes every entry in the default preferences file, not only the PREF_KEY ones; commit
	 * blocks until the change is written.
	 */
	public static void clearPrefs(Context ctx) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.clear();
		editor.commit();
	}
	public enum PREF_KEY {

		JOB_CATEGORY_SEEKER_REG("jobCategory"),
		SEEKER_CERTIFICATE_UPLOAD_COUNT("seeker_cer_upload_count"),
		PROVIDER_CERTIFICATE_UPLOAD_COUNT("provider_cer_upload_count"),
		PROVIDER_VIDEO_UPLOAD_COUNT("provider_video_upload_count"),
		USER_TYPE("user_type"),
		PROVIDER_REMAINING_POST_COUNT("remaining_job_count"),
		RETAILER_WALLET_BALANCE("wallet_balance"),
		RETAILER_AUTH_TOKEN("authToken"),
		SARAL_RETAILER_MOBILE_NO("saral_retailer_mobile_no"),
		CORPORATE_ID("corporate_id"),
		BU_MID("business_user_mobile_no"),
		IS_REFERRED("is_referred");
		
		/**
		 * Name used in the preferences file; two constants sharing a KEY string would read and
		 * write the same entry.
		 */
		public final String KEY;

		private PREF_KEY(String key) {
			KEY = key;
		}
		/******
		 * Integer based Operations
		 *****/
		public static void putInt(PREF_KEY key, int val) {
			// Relies on SaralApplication's instance already existing, since it supplies the
			// Context for the two-argument form.
			putInt(SaralApplication.getInstance(), key, val);
		}

		public static int getInt(PREF_KEY key) {
			return getInt(SaralApplication.getInstance(), key);
		}

		public static void putInt(Context ctx, PREF_KEY key, int val) {
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(ctx);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt(key.KEY, val);
			// commit writes synchronously on the calling thread, so the value is persisted before
			// the method returns.
			editor.commit();
		}

		public static int getInt(Context ctx, PREF_KEY key) {
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(ctx);
			// A missing key yields 0, so a stored 0 and a count that was never written read alike.
			int val = sharedPreferences.getInt(key.KEY, 0);
			return (val);
		}

		/******
		 * String based Operations
		 *****/
		public static void putString(PREF_KEY key, String val) {
			putString(SaralApplication.getInstance(), key, val);
		}
		
		public static String getString(PREF_KEY key) {
			return getString(SaralApplication.getInstance(), key);
		}
		
		public static void putString(Context ctx, PREF_KEY key, String val) {
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(ctx);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(key.KEY, val);
			editor.commit();
		}
		
		public static String getString(Context ctx, PREF_KEY key) {
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(ctx);
			// Returns null when the key was never written.
			String val = sharedPreferences.getString(key.KEY, null);
			return(val);
		}
		
		/******
		 * Boolean based Operations
		 *****/
		public static void putBoolean(PREF_KEY key, boolean val) {
			putBoolean(SaralApplication.getInstance(), key, val);
		}
		
		public static boolean getBoolean(PREF_KEY key) {
			return getBoolean(SaralApplication.getInstance(), key);
		}
		
		public static void putBoolean(Context ctx, PREF_KEY key, boolean val) {
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(ctx);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean(key.KEY, val);
			editor.commit();
		}
		
		public static boolean getBoolean(Context ctx, PREF_KEY key) {
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(ctx);
			// Keys that were never written read as false.
			boolean val = sharedPreferences.getBoolean(key.KEY, false);
			return(val);
		}
		
		
	}
}
