/*
 * Keeps login credentials in the SharedPreferences file "spTokenString" and mirrors them into
 * static fields and SubscriberInfo. getInstance rereads every key on each call, passes non-empty
 * values through Encrytion.decrypt, and publishes them, including socialType and socialToken.
 * saveCredentials and updatePassword write values through Encrytion.encrypt and then call
 * getInstance to refresh memory. All state is static and shared across the process, and the
 * instance methods depend on the context and fields that getInstance last set.
 */
package com.quadalia.saralrozgar.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.encryption.Encrytion;

public class LoginAuth
{
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static LoginAuth mLoginAuth = null;

	/**
	 * Context from the latest getInstance call; removeAll and removeSocialNetworkCredential need
	 * getInstance to have run first.
	 */
	private static Context mContext = null;

	private static String mPass;

	private static String mUser;

	private static String mType;

	/**
	 * Parsed from the stored "isSocial" value; 0 when that value is empty.
	 */
	public static int socialType = 0;

	public static String socialToken = "";

	private static String mSsntype;

	private static String mSsntoken;

	private LoginAuth()
	{

	}

	/** Method to generate session **/
	public static LoginAuth getInstance(Context pContext)
	{
		// Clear all data
		SubscriberInfo.passwordMD5 = "";
		// SubscriberInfo is blanked first and always reassigned below, so nothing survives from an
		// earlier call.
		SubscriberInfo.userLogin = "";
		SubscriberInfo.userType = "";
		
		// Only the constructor call depends on this check; everything after it runs on every call.
		if (mLoginAuth == null)
			mLoginAuth = new LoginAuth();

			mContext = pContext;
			mPass = "";
			mUser = "";
			mType = "";
			mSsntype = "";
			mSsntoken = "";
			SharedPreferences lObjSharedP = pContext.getSharedPreferences("spTokenString", 0);
			try
			{
				if (lObjSharedP != null)
				{
					// Empty or missing keys are skipped and their fields stay "".
					if (!lObjSharedP.getString("userType", "").equals(""))
						mType = Encrytion.decrypt(lObjSharedP.getString("userType", ""));

					if (!lObjSharedP.getString("loginUser", "").equals(""))
						mUser = Encrytion.decrypt(lObjSharedP.getString("loginUser", ""));

					// If decrypting any key throws, fields read before it keep their values and
					// the later ones stay "".
					if (!lObjSharedP.getString("password", "").equals(""))
						mPass = Encrytion.decrypt(lObjSharedP.getString("password", ""));
					
					if (!lObjSharedP.getString("isSocial", "").equals(""))
						mSsntype = Encrytion.decrypt(lObjSharedP.getString("isSocial", ""));
					
					if (!lObjSharedP.getString("ssnToken", "").equals(""))
						mSsntoken = Encrytion.decrypt(lObjSharedP.getString("ssnToken", ""));
				}
				else
				{
					// For initial user's
					mPass = "";
					mUser = "";
					mType = "";
					mSsntype = "";
					mSsntoken = "";

					AppLog.log("+++++++++Unable to open sharedPreference+++++++++");
				}
			}
			catch (Exception e)
			{
				AppLog.logError("Exception from LoginAuth " + e.getMessage());
			}

		// Published even after an exception, using whatever was read up to that point.
		SubscriberInfo.passwordMD5 = mPass;
		SubscriberInfo.userLogin = mUser;
		SubscriberInfo.userType = mType;
		// A stored value that is not numeric throws NumberFormatException out of getInstance,
		// since this runs outside the try.
		if(mSsntype!=null && !mSsntype.equals(""))
			socialType = Integer.parseInt(mSsntype);
		else
			socialType = 0;
		socialToken = mSsntoken;
		AppLog.log("+++++++++Data has been read from SharedPreferences+++++++++");
		AppLog.log("SubscriberInfo.userLogin " + SubscriberInfo.userLogin);
		AppLog.log("SubscriberInfo.userType " + SubscriberInfo.userType);
		AppLog.log("SubscriberInfo.passwordMD5 <hidden>");
		AppLog.log("LoingAuth.socialType " + socialType);
		AppLog.log("LoingAuth.socialToken <hidden>");
		AppLog.log("+++++++++++++++++++++++++");
		return mLoginAuth;
	}

	/** Method to save user credentials **/
	public static void saveCredentials(Context pContext, String pUser, String pPassword, String pUserType, boolean pIsSocialMedia,String socialNetworkId,String socialUserId)
	{
		try
		{
			SharedPreferences sharePreference = pContext.getSharedPreferences("spTokenString", 0);
			if (sharePreference != null)
			{
				SharedPreferences.Editor editor = sharePreference.edit();
				editor.putString("loginUser", Encrytion.encrypt(pUser));
				editor.putString("password", Encrytion.encrypt(pPassword));
				editor.putString("userType", Encrytion.encrypt(pUserType));			
				// socialNetworkId is saved under "isSocial" and later parsed as an int by
				// getInstance, so it must be numeric text.
				editor.putString("isSocial", Encrytion.encrypt(socialNetworkId));
				editor.putString("ssnToken", Encrytion.encrypt(socialUserId));
				// commit writes synchronously, so the getInstance call below reads the new values.
				editor.commit();
			}
			AppLog.log("++++++Successfully saveCredentials++++++");
			LoginAuth.getInstance(pContext);

		}
		catch (Exception e)
		{
			AppLog.logError("Exception from saveCredentials in LoginAuth " + e.getMessage());
		}
	}

	/**
	 * Rewrites user, type and password but leaves the social keys untouched.
	 */
	public static void updatePassword(Context pContext, String pUser, String pType, String pPassword)
	{
		try
		{
			SharedPreferences sharePreference = pContext.getSharedPreferences("spTokenString", 0);
			if (sharePreference != null)
			{
				SharedPreferences.Editor editor = sharePreference.edit();
				editor.putString("loginUser", Encrytion.encrypt(pUser));
				editor.putString("userType", Encrytion.encrypt(pType));
				editor.putString("password", Encrytion.encrypt(pPassword));
				editor.commit();
			}
			AppLog.log("++++++Successfully updates passwordMD5 in shared preference++++++");
			LoginAuth.getInstance(pContext);
		}
		catch (Exception e)
		{
			AppLog.logError("Exception from saveCredentials in LoginAuth " + e.getMessage());
		}
	}

	/**
	 * To check whether user has logged in or not
	 * 
	 * @return
	 */
	public boolean isUserLogin()
	{
		// Needs getInstance to have run; before that mUser is null and this call throws.
		if (!mUser.equals(""))
			return true;
		else
			return false;
	}

	/**
	 * To remove user credentials in currently saved SharedPreference
	 */
	public void removeAll()
	{
		mPass = "";
		mUser = "";
		mType = "";
		mSsntype = "";
		mSsntoken = "";
		socialType = 0;
		socialToken = "";
		SubscriberInfo.clearSession();
		SharedPreferences sharePreference = mContext.getSharedPreferences("spTokenString", 0);
		if (sharePreference != null)
		{
			SharedPreferences.Editor editor = sharePreference.edit();
			// After clear, the keys are written back as "", which getInstance treats the same as
			// absent.
			editor.clear();
			editor.putString("loginUser", "");
			editor.putString("password", "");
			editor.putString("userType", "");
			editor.putString("isSocial", "");
			editor.putString("ssnToken", "");
			editor.commit();
		}	
	}

	/**
	 * Clears only the stored social keys; socialType and socialToken in memory keep their values
	 * until the next getInstance.
	 */
	public void removeSocialNetworkCredential()
	{
		SharedPreferences sharePreference = mContext.getSharedPreferences("spTokenString", 0);
		if (sharePreference != null)
		{
			SharedPreferences.Editor editor = sharePreference.edit();
			editor.putString("isSocial", "");
			editor.putString("ssnToken", "");			
			editor.commit();
		}
	}
	
	public int getUserType()
	{
		try
		{
			// Returns -1 when nobody is logged in, the type is blank, or it is not a number.
			if (isUserLogin() && mType.toString().trim().length() > 0)
			{
				return Integer.parseInt(mType);
			}
		}
		catch (Exception ex)
		{
			ex.getMessage();
		}
		return -1;
	}
}
