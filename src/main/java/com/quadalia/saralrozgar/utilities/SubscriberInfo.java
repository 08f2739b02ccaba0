/*
 * Holds the signed-in user's session details in static fields shared across the app, with no
 * instance needed. clearSession resets the identity, login and token fields on logout. It leaves
 * currentLocation, currentLat and currentLng untouched.
 */
package com.quadalia.saralrozgar.utilities;

import com.quadalia.saralrozgar.applog.AppLog;

public class SubscriberInfo 
{
	public static String userId = "";
	public static String userRegistrationId = "";
	
	public static String tokenString = "";
	
	public static String userName = "";
	public static String userEmail = "";
	public static String userMobile = "";
	public static String passwordMD5 = "";
	public static String userLogin = "";
	public static String userType = "";

	public static String currentLocation = "";
	
	public static double currentLat;
	public static double currentLng;
	
	public static String merchantId = "";
	public static String userNameFromSocialMedia;
	
	/**
	 * Resets strings to "" but userNameFromSocialMedia to null, so callers must null-check that
	 * one field.
	 */
	public static void clearSession()
	{
		userId = "";
		userRegistrationId = "";
		tokenString = "" ;
		userType = "";
		userName = "";
	    userEmail = "";
		userMobile = "";
		passwordMD5 = "";
		userLogin = "";
		merchantId = "";
		userNameFromSocialMedia = null;
		
		AppLog.log("Clear Session Method For Subscriber Info When Logout");
	}
}
