/*
 * Static helpers for sharing, login and navigation. doLogin builds the login request, sends it
 * through WSRequestController and, on success, hands the body to bindLoginData. bindLoginData
 * fills a fresh LoginDataHolder, copies its values into the static SubscriberInfo fields, writes
 * preference keys, may save credentials through LoginAuth and ends by calling the ILoginCallback.
 * LoginAuth.socialType and socialToken are shared between the two steps: doLogin clears them
 * first, and the success handler sets them before bindLoginData reads them. onShareContent and
 * onShareDetails start share choosers, and CandidateResponseaAndAutoMatch swaps in a
 * CandidateResponseFragment.
 */
package com.quadalia.saralrozgar.utilities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.LoginDataHolder;
import com.quadalia.saralrozgar.encryption.Encrytion;
import com.quadalia.saralrozgar.fragments.CandidateResponseFragment;
import com.quadalia.saralrozgar.interfaces.ILoginCallback;
import com.quadalia.saralrozgar.networkManager.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonMethods {

	public final static String TAG = "CommonMethods";
	/**
	 * Replaced with a new holder on each 200 or 415 login response; it is the object later passed
	 * to onResponseSuccess.
	 */
	private static LoginDataHolder mLoginHolder;

	/**
	 * Used to share content
	 * 
	 * @param lContext
	 * @param lTitle
	 * @param lDescription
	 * @param lShareTitle
	 */
	public static void onShareContent(final FragmentActivity lContext, String lTitle, String lDescription, String lShareTitle)
	{
		Resources resources = lContext.getResources();

		// The email intent is the chooser's main target; the apps found below are added to the
		// chooser as extra initial intents.
		Intent emailIntent = new Intent();
		emailIntent.setAction(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, lTitle);
		emailIntent.putExtra(Intent.EXTRA_TEXT, lDescription);
		emailIntent.setType("message/rfc822");
		PackageManager pm = lContext.getPackageManager();
		// sendIntent is only used as a query to list the activities that accept a text/plain
		// ACTION_SEND; it is never started itself.
		Intent sendIntent = new Intent(Intent.ACTION_SEND);

		sendIntent.setType("text/plain");
		Intent openInChooser = Intent.createChooser(emailIntent, lShareTitle);

		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		AppLog.log("resInfo cool" + resInfo.size());
		AppLog.log("app packageName cool   " + lContext.getApplicationContext().getPackageName());
		for (int i = 0; i < resInfo.size(); i++) {
			// Wrap each supported sharing app in a LabeledIntent
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			AppLog.log("packageName cool" + packageName);

			// Packages are matched by substring, so any package name containing a listed fragment
			// is taken. An email app only gets setPackage on emailIntent and no LabeledIntent of
			// its own.
			if (packageName.contains("android.email")) {
				emailIntent.setPackage(packageName);
			} else if (packageName.contains("twitter") || packageName.contains("com.facebook.katana") ||
					packageName.contains("mms") || packageName.contains("android.gm")
					|| packageName.contains("whatsapp") || packageName.contains("com.facebook.orca") ||
					packageName.contains("com.linkedin.android") || packageName.contains("com.google.android.apps.plus")) {
				// Each matched app gets an explicit intent aimed at its resolved activity, so the
				// chooser lists it with its own label and icon.
				Intent intent5 = new Intent();
				intent5.setComponent(new ComponentName(packageName, ri.activityInfo.name));
				intent5.setAction(Intent.ACTION_SEND);
				intent5.setType("text/plain");
				if (packageName.contains("twitter")) {
					intent5.putExtra(Intent.EXTRA_TEXT, lDescription);
				} else if (packageName.contains("com.facebook.katana")) {
					// Facebook is routed to the app's own share activity
					Bundle extras = new Bundle();
					extras.putString("title", lTitle);
					extras.putString("description", lDescription);
					intent5.putExtras(extras);
					// The Facebook entry keeps Facebook's label, but its component is swapped for
					// an activity in this app, named by the app's package plus the
					// facebook_share_package_name string. That activity receives the title and
					// description as plain extras.
					intent5.setComponent(new ComponentName(lContext.getApplicationContext().getPackageName(), lContext.getApplicationContext().getPackageName()
							+ resources.getString(R.string.facebook_share_package_name)));
				} else if (packageName.contains("mms")) {
					intent5.putExtra(Intent.EXTRA_TEXT, lDescription);
				} else if (packageName.contains("android.gm")) {
					// Gmail-style packages also get the subject and the email MIME type, matching
					// emailIntent.
					intent5.putExtra(Intent.EXTRA_TEXT, lDescription);
					intent5.putExtra(Intent.EXTRA_SUBJECT, lTitle);
					intent5.setType("message/rfc822");
				} else if (packageName.contains("com.facebook.orca")) {
					intent5.putExtra(Intent.EXTRA_TEXT, lDescription);
				} else if (packageName.contains("whatsapp")) {
					intent5.putExtra(Intent.EXTRA_TEXT, lDescription);
				} else if (packageName.contains("com.linkedin.android")) {
					intent5.putExtra(Intent.EXTRA_TEXT, lDescription);
				} else if (packageName.contains("com.google.android.apps.plus")) {
					intent5.putExtra(Intent.EXTRA_TEXT, lDescription);
				}
				// The matched package is given as the source package, so the icon resource id
				// ri.icon is resolved from that app.
				intentList.add(new LabeledIntent(intent5, packageName, ri.loadLabel(pm), ri.icon));
			}
		}
		// If no app matched, an empty array is passed and the chooser offers only the handlers of
		// emailIntent.
		LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		openInChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		lContext.startActivity(openInChooser);
	}

	/***
	 * 
	 * @param pContext
	 * @param pUser
	 * @param pPassword
	 * @param pSocialType
	 * @param pLoadingVisible
	 * @param pSocialToken
	 * @param isRetailer
	 * @param pLoginCallback
	 * @method:To call login api call
	 ***/
	public static void doLogin(final FragmentActivity pContext, final String pUser, final String pPassword, final int pSocialType, boolean pLoadingVisible,
			final String pSocialToken, boolean isRetailer, final ILoginCallback pLoginCallback)
	{
		try {
			// Social fields are cleared before the request, so a failed login leaves them cleared
			// rather than holding values from an earlier social login.
			LoginAuth.socialType = 0;
			LoginAuth.socialToken = "";
			JSONObject lObjParam = new JSONObject();
			lObjParam.put("userId", pUser);
			// Retailers send userType 6 and the password run through Encrytion.encrypt; everyone
			// else sends an empty userType and an MD5 of the password. An empty password is sent
			// as an empty string in both cases.
			if (isRetailer) {
				lObjParam.put("userType", 6);
				lObjParam.put("password", !"".equals(pPassword) ? Encrytion.encrypt(pPassword) : "");
			} else {
				lObjParam.put("userType", "");
				lObjParam.put("password", !"".equals(pPassword) ? Utils.convertToMd5(pPassword) : "");
			}
			lObjParam.put("isSocial", pSocialType);
			// ssnToken carries the social token only when pSocialType is non-zero; for 0 it is
			// sent empty.
			if (pSocialType != 0) {
				lObjParam.put("ssnToken", pSocialToken);
			} else {
				lObjParam.put("ssnToken", "");
			}

			WSRequestController.getInstance().requestToServer(pContext, "https://www.jobportal.example/JobApp/rest/user/login", lObjParam.toString(), pLoadingVisible, new ResponseListener() {
				@Override
				public void onResponseSuccess(String response)
				{
					AppLog.log("doLogin onResponseSuccess");
					// Store Informations
					SubscriberInfo.userLogin = pUser;
					if (pSocialType != 0) {
						// Social fields are recorded only on success, taken from the values this
						// call was made with.
						LoginAuth.socialType = pSocialType;
						LoginAuth.socialToken = pSocialToken;
					} else {
						LoginAuth.socialType = 0;
						LoginAuth.socialToken = "";
					}

					bindLoginData(pContext, response, pPassword, pLoginCallback);
				}

				@Override
				public void onResponseError(String errorCode)
				{
					AppLog.log("doLogin onResponseError " + errorCode);
					// Server or network errors pass the code straight to the callback, and
					// bindLoginData is not called.
					pLoginCallback.onResponseFailure(errorCode);
				}
			});
		} catch (Exception e) {
			// Any exception while building or sending the request reports failure with an empty
			// code.
			AppLog.logError("Exception from doLogin in CommonMethods " + e.getMessage());
			pLoginCallback.onResponseFailure("");
		}
	}

	/***
	 * 
	 * @param pContext
	 * @param response
	 * @param pPassword
	 * @param pLoginCallback
	 * @method:To parse login response and retun callback
	 ***/
	private static void bindLoginData(final Context pContext, String response, String pPassword, final ILoginCallback pLoginCallback) {
		// Bind Login Data, Save SubscriberID and New mails count

		try {
			JSONObject lObj = new JSONObject(response);
			// Both 200 and 415 are parsed and stored, but 415 ends as a failure after the global
			// fields are filled. For example, a body with responseStatus 415 sets
			// SubscriberInfo.userId and the other fields, saves no credentials and calls
			// onResponseFailure("415").
			if (lObj.optString("responseStatus").equalsIgnoreCase("200")
					|| lObj.optString("responseStatus").equalsIgnoreCase("415")) {
				mLoginHolder = null;
				mLoginHolder = new LoginDataHolder();
				// The literal text null sent by the server is stored as an empty email.
				if (lObj.optString("emailId").equalsIgnoreCase("null")) {
					mLoginHolder.setEmailId("");
				} else {
					mLoginHolder.setEmailId(lObj.optString("emailId"));
				}
				mLoginHolder.setEmailVerified(lObj.optString("emailVerified"));
				mLoginHolder.setId(lObj.optString("id"));
				mLoginHolder.setLastLoginTime(lObj.optString("lastLoginTime"));
				mLoginHolder.setMobileNumber(lObj.optString("mobileNumber"));
				mLoginHolder.setNewMailsCount(lObj.optString("newMailsCount"));
				mLoginHolder.setResponseString(lObj.optString("responseString"));
				mLoginHolder.setJobCategory(lObj.optString("jobCategory"));
				mLoginHolder.setNotificationCount(lObj.optString("notificationCount"));

				if (lObj.optString("responseStatus").equalsIgnoreCase("202")) {
					mLoginHolder.setTempRegId("");
				} else {
					mLoginHolder.setTempRegId(lObj.optString("tempRegId"));
				}
				mLoginHolder.setTokenString(lObj.optString("tokenString"));
				mLoginHolder.setUserName(lObj.optString("userName"));
				mLoginHolder.setUserType(lObj.optString("userType"));
				// optInt falls back to 0 when isReferred is missing or not numeric.
				SaralSharedPrefs.PREF_KEY.putInt(SaralSharedPrefs.PREF_KEY.IS_REFERRED, lObj.optInt("isReferred"));
				// Holds the password argument exactly as given to doLogin, trimmed, rather than
				// the encrypted or hashed form put in the request.
				mLoginHolder.setPassword(pPassword.trim());
				// SubscriberID , UserId Store into Global Variable
				SubscriberInfo.userId = mLoginHolder.getId();
				SubscriberInfo.tokenString = mLoginHolder.getTokenString();
				SubscriberInfo.userType = mLoginHolder.getUserType();
				SubscriberInfo.userName = mLoginHolder.getUserName();
				SubscriberInfo.userEmail = mLoginHolder.getEmailId();
				SubscriberInfo.userMobile = mLoginHolder.getMobileNumber();
				SubscriberInfo.userRegistrationId = mLoginHolder.getTempRegId();
				SubscriberInfo.passwordMD5 = mLoginHolder.getPassword();
				// userType is read again as an int here, so a missing or non-numeric value stores
				// 0.
				SaralSharedPrefs.PREF_KEY.putInt(SaralSharedPrefs.PREF_KEY.USER_TYPE, lObj.optInt("userType"));
				if (lObj.optString("responseStatus").equalsIgnoreCase("415")) {
					pLoginCallback.onResponseFailure("415");
				} else {
					// Login complete, save credentials locally.
					if (mLoginHolder.getTempRegId().equals("0")) {
						LoginAuth.saveCredentials(pContext, SubscriberInfo.userLogin.toString().trim(), SubscriberInfo.passwordMD5.toString().trim(),
								SubscriberInfo.userType, false, LoginAuth.socialType + "", LoginAuth.socialToken);
					} else if (mLoginHolder.getUserType().equalsIgnoreCase("6")) {
						LoginAuth.saveCredentials(pContext, SubscriberInfo.userLogin.toString().trim(), SubscriberInfo.passwordMD5.toString().trim(),
								SubscriberInfo.userType, false, LoginAuth.socialType + "", LoginAuth.socialToken);
					}

					pLoginCallback.onResponseSuccess(mLoginHolder);
				}
			} else {
				// Any status other than 200 or 415 shows the server's responseString and reports
				// failure with an empty code.
				Toast.makeText(pContext, "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
				pLoginCallback.onResponseFailure("");
			}
		} catch (JSONException e) {
			AppLog.logError("Exception from bindLoginData in CommonMethods :" + e.getMessage());
			// Parse errors and any other exception both end in a failure callback with an empty
			// code, so the caller always receives one callback.
			pLoginCallback.onResponseFailure("");
		} catch (Exception e) {
			AppLog.logError("Exception from bindLoginData in CommonMethods :" + e.getMessage());
			pLoginCallback.onResponseFailure("");
		}
	}

	/**
	 * @method:To share job on other social actvities
	 * @param lContext
	 * @param lTitle
	 * @param lDescription
	 */
	public static void onShareDetails(final FragmentActivity lContext, String lTitle, String lDescription)
	{
		// Unlike onShareContent, no per-app intents and no NEW_TASK flag are added; every
		// text/plain receiver is offered.
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, lTitle);
		sendIntent.putExtra(Intent.EXTRA_TEXT, lDescription);
		sendIntent.setType("text/plain");
		lContext.startActivity(Intent.createChooser(sendIntent, "Share this job "));
	}

	/**
	 * @method:To navigate to candidatefragment Response.
	 * @param activity
	 * @param FragmentTitleName
	 * @param jobId
	 * @param jobCategory
	 * @param postOn
	 * @param jobLocation
	 * @param minExperiance
	 * @param minSalary
	 */
	public static void CandidateResponseaAndAutoMatch(FragmentActivity activity, String FragmentTitleName, String jobId, String jobCategory, String postOn, String jobLocation,
			String minExperiance, String minSalary) {
		// Parameter names differ from the bundle keys: FragmentTitleName goes under clicked,
		// postOn under jobPostDate and minExperiance under minExperience. The fragment has to read
		// these exact keys.
		Fragment fragmentManageJobPosting = new CandidateResponseFragment();
		Bundle bundle = new Bundle();
		bundle.putString("clicked", FragmentTitleName);
		bundle.putString("jobId", jobId);
		bundle.putString("jobCategory", jobCategory);
		bundle.putString("jobPostDate", postOn);
		bundle.putString("jobLocation", jobLocation);
		bundle.putString("minExperience", minExperiance);
		bundle.putString("minSalary", minSalary);
		fragmentManageJobPosting.setArguments(bundle);
		// The fragment is placed under the tag CandidateResponseFragment.
		Utils.replaceFragment(activity, fragmentManageJobPosting, "CandidateResponseFragment");
	}

}
