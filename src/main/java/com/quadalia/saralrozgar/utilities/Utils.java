/*
 * Helpers shared across the app's screens: fragment navigation, connectivity checks, one app-wide
 * progress dialog, keyboard hiding, the language preference and logout, date and text formatting,
 * Picasso image loading, form validation, and the parsers for analytics, profile-view and
 * recruiter-contact responses. Static fields carry state between screens: every parser sets
 * responseStatus, the viewed-profile parser sets totalViewCount, and logout clears
 * mUserProfileData. The month-wise parsers are instance methods that fill mMonth and the per-month
 * maps, which parseMonthArray and parseRecruterMonthArray read later, so both steps must use the
 * same Utils object. Validators show an error on the field or a toast and then return false.
 */
package com.quadalia.saralrozgar.utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.SignInSignUpActivity;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.constants.Constants;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.AnalyticsDataHolder;
import com.quadalia.saralrozgar.dataObjects.DashBoardContents;
import com.quadalia.saralrozgar.dataObjects.RecrutersContectedDataHolder;
import com.quadalia.saralrozgar.dataObjects.UploadInfoListHolder;
import com.quadalia.saralrozgar.dataObjects.ViewCvDetailsDataHolder;
import com.quadalia.saralrozgar.dataObjects.ViewedProfileCountDataHolder;
import com.quadalia.saralrozgar.interfaces.DeleteItemCallbackListener;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class Utils
{
	/**
	 * Status text of the last parsed response; each parser's catch resets it to "" when parsing
	 * fails.
	 */
	public static String responseStatus = "";
	/**
	 * Set only by jParserViewedProfile; otherwise it keeps its last value.
	 */
	public static String totalViewCount = "";
	public static DashBoardContents mUserProfileData;
	/**
	 * At most one dialog is tracked; showProgressDialog replaces any earlier one.
	 */
	private static ProgressDialog mProgressDialog;

	// Month names of the last month-wise parse, in server order, and the rows of each month
	public String[] mMonth;
	/**
	 * Rows of each month, keyed by the month name. Each call of the matching parser rebuilds the
	 * map.
	 */
	private HashMap<String, List<ViewCvDetailsDataHolder>> mCvDetailsByMonth = new HashMap<String, List<ViewCvDetailsDataHolder>>();
	private HashMap<String, List<RecrutersContectedDataHolder>> mRecruterByMonth = new HashMap<String, List<RecrutersContectedDataHolder>>();

	/**
	 * parseDate tries these patterns in this order, and the first that parses wins.
	 */
	private static final String[] DATE_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy"};

	/*** Fragment navigation ***/

	private static int getContainerId(FragmentActivity pActivity)
	{
		// Uses the first container found in the current layout: the dashboard body, then the
		// package body, and otherwise the sign-in container.
		if (pActivity.findViewById(R.id.container_body) != null)
			return R.id.container_body;
		if (pActivity.findViewById(R.id.buy_package_body) != null)
			return R.id.buy_package_body;
		return R.id.fragment_sign_in_sign_up;
	}

	private static void commitFragment(FragmentActivity pActivity, Fragment pFragment, String pTag, int pContainerId, boolean pIsAdd, boolean pIsAnimated)
	{
		FragmentTransaction lObjTransaction = pActivity.getSupportFragmentManager().beginTransaction();
		if (pIsAnimated)
			lObjTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
		// add keeps the current fragment underneath; replace removes it from the container.
		if (pIsAdd)
			lObjTransaction.add(pContainerId, pFragment, pTag);
		else
			lObjTransaction.replace(pContainerId, pFragment, pTag);
		// Each transaction goes on the back stack under its tag, so Back or popFragment undoes it.
		lObjTransaction.addToBackStack(pTag);
		lObjTransaction.commit();
	}

	public static void replaceFragment(FragmentActivity pActivity, Fragment pFragment, String pTag)
	{
		commitFragment(pActivity, pFragment, pTag, getContainerId(pActivity), false, true);
	}

	public static void replaceFragmentWithoutAni(FragmentActivity pActivity, Fragment pFragment, String pTag)
	{
		commitFragment(pActivity, pFragment, pTag, getContainerId(pActivity), false, false);
	}

	public static void addFragment(FragmentActivity pActivity, Fragment pFragment, String pTag)
	{
		commitFragment(pActivity, pFragment, pTag, getContainerId(pActivity), true, true);
	}

	public static void addFragmentForDashBoard(FragmentActivity pActivity, Fragment pFragment, String pTag)
	{
		// Always targets container_body and skips the container lookup.
		commitFragment(pActivity, pFragment, pTag, R.id.container_body, true, true);
	}

	public static void popFragment(FragmentActivity pActivity)
	{
		pActivity.getSupportFragmentManager().popBackStack();
	}

	/**
	 * Returns false instead of throwing when no installed activity handles the intent.
	 */
	public static boolean MyStartActivity(Activity pActivity, Intent pIntent)
	{
		try
		{
			pActivity.startActivity(pIntent);
			return true;
		}
		catch (ActivityNotFoundException e)
		{
			return false;
		}
	}

	/*** Connectivity, progress dialog, keyboard ***/

	private static void runOnMainThread(Runnable pRunnable)
	{
		// Runs the task at once on the main thread; from any other thread it is posted to the main
		// looper.
		if (Looper.myLooper() == Looper.getMainLooper())
			pRunnable.run();
		else
			new Handler(Looper.getMainLooper()).post(pRunnable);
	}

	public static boolean isConnectedNoToast(Context pContext)
	{
		ConnectivityManager lObjManager = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing manager or no active network both count as offline.
		NetworkInfo lObjInfo = lObjManager != null ? lObjManager.getActiveNetworkInfo() : null;
		return lObjInfo != null && lObjInfo.isConnected();
	}

	public static boolean isConnected(final Context pContext)
	{
		if (isConnectedNoToast(pContext))
			return true;
		// The toast goes through the main thread because isConnected may be called from worker
		// threads.
		runOnMainThread(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(pContext, pContext.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
			}
		});
		return false;
	}

	public static void showProgressDialog(Context pContext, String pMessage)
	{
		// Dismiss before creating, so only one dialog is ever tracked.
		dismissProgressDialog();
		mProgressDialog = new ProgressDialog(pContext, R.style.ProgressDialogTheme);
		// A null or empty message falls back to Constants.TAG_PROGRESS_MSG.
		mProgressDialog.setMessage(pMessage == null || pMessage.length() == 0 ? Constants.TAG_PROGRESS_MSG : pMessage);
		// The user cannot close the dialog with Back; only dismissProgressDialog closes it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	/**
	 * May be called from any thread; the dialog shown at the time of the call is dismissed on the
	 * main thread.
	 */
	public static void dismissProgressDialog()
	{
		// The field is read and cleared together, so a dialog shown after this call is not
		// dismissed by the runnable posted below.
		final ProgressDialog lObjDialog = mProgressDialog;
		mProgressDialog = null;
		if (lObjDialog == null)
			return;
		runOnMainThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Dismissing can throw once the owning window is gone; the error is logged rather
				// than passed on.
				try
				{
					if (lObjDialog.isShowing())
						lObjDialog.dismiss();
				}
				catch (Exception e)
				{
					AppLog.logError("Exception from dismissProgressDialog " + e.getMessage());
				}
			}
		});
	}

	public static void hideNativeKeyboard(Activity pActivity)
	{
		View lView = pActivity.getCurrentFocus();
		// Falls back to the decor view when nothing has focus, so there is always a window token
		// to hide from.
		hideKeyboard(pActivity, lView != null ? lView : pActivity.getWindow().getDecorView());
	}

	public static void hideKeyboard(Activity pActivity, View pView)
	{
		InputMethodManager lObjManager = (InputMethodManager) pActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (lObjManager != null && pView != null)
			lObjManager.hideSoftInputFromWindow(pView.getWindowToken(), 0);
	}

	/*** Preferences and session ***/

	/**
	 * "1" Hindi, "2" English (the default).
	 */
	public static String getLanguageSharePreference(Context pContext)
	{
		return PreferenceManager.getDefaultSharedPreferences(pContext).getString(Constants.TAG_LANG_ID, "2");
	}

	public static void setLanguageSharePreference(Context pContext, String pLangId)
	{
		// commit writes to storage synchronously before returning.
		PreferenceManager.getDefaultSharedPreferences(pContext).edit().putString(Constants.TAG_LANG_ID, pLangId).commit();
	}

	public static DashBoardContents getUserProfileData()
	{
		return mUserProfileData;
	}

	public static void setUserProfileData(DashBoardContents pData)
	{
		mUserProfileData = pData;
	}

	/**
	 * Starts a fresh holder for the upload dates shown by the upload screens.
	 */
	public static void initUploadedData()
	{
		UploadInfoListHolder.createNewUploadInfo();
	}

	/**
	 * Tells the server, then removes the stored login and shows the sign-in screen.
	 */
	public static void logoutUser(final FragmentActivity pActivity)
	{
		WSRequestController.getInstance().requestToServer(pActivity, "https://www.jobportal.example/JobApp/rest/user/logout", null, true, new ResponseListener()
		{
			@Override
			public void onResponseSuccess(String pResponse)
			{
				AppLog.log("logoutUser onResponseSuccess " + pResponse);
				// Success and error both end the session, so the user is logged out locally even
				// when the server call fails.
				endSession(pActivity);
			}

			@Override
			public void onResponseError(String pErrorCode)
			{
				AppLog.log("logoutUser onResponseError " + pErrorCode);
				endSession(pActivity);
			}
		});
	}

	private static void endSession(FragmentActivity pActivity)
	{
		// Removes the stored login and the cached profile before the sign-in screen opens.
		LoginAuth.getInstance(pActivity).removeAll();
		mUserProfileData = null;
		Intent lIntent = new Intent(pActivity, SignInSignUpActivity.class);
		// These flags clear the task, so Back cannot return to screens of the ended session.
		lIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		pActivity.startActivity(lIntent);
		pActivity.finish();
	}

	/*** Formatting ***/

	public static String convertToMd5(String pText)
	{
		try
		{
			// The text is hashed as UTF-8 bytes.
			byte[] lDigest = MessageDigest.getInstance("MD5").digest(pText.getBytes("UTF-8"));
			// Signum 1 reads the digest as a positive number, and %032x pads it back to 32 hex
			// digits. Without the padding, a digest starting with a 0x0a byte would lose its
			// leading zero.
			return String.format("%032x", new BigInteger(1, lDigest));
		}
		catch (Exception e)
		{
			AppLog.logError("Exception from convertToMd5 " + e.getMessage());
			// Returns "" when hashing fails.
			return "";
		}
	}

	/**
	 * Reads a date as the server or the app writes it ("yyyy-MM-dd[ HH:mm:ss]", "dd-MM-yyyy",
	 * milliseconds) and returns it as "dd MMM yyyy"; text that is no date is returned unchanged.
	 */
	public static String parseDate(String pDate)
	{
		// pDate must not be null; surrounding spaces are ignored.
		String lDate = pDate.trim();
		SimpleDateFormat lObjOut = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
		// Ten or more digits are taken as epoch milliseconds, for example a 13-digit value.
		if (lDate.matches("\\d{10,}"))
			return lObjOut.format(new Date(Long.parseLong(lDate)));
		for (String lFormat : DATE_FORMATS)
		{
			try
			{
				SimpleDateFormat lObjIn = new SimpleDateFormat(lFormat, Locale.ENGLISH);
				// Strict parsing rejects impossible values, such as month 13, so the next pattern
				// is tried.
				lObjIn.setLenient(false);
				return lObjOut.format(lObjIn.parse(lDate));
			}
			catch (Exception e)
			{
				// try the next format
			}
		}
		// No pattern fitted, so the trimmed input comes back unchanged.
		return lDate;
	}

	public static String getCurrentDate()
	{
		// Uses the month-day-two-digit-year order and the device's time zone.
		return new SimpleDateFormat("MM-dd-yy", Locale.US).format(new Date());
	}

	public static String getDeviceCategory(Context pContext)
	{
		// The mask keeps only the screen size bits of screenLayout.
		switch (pContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
		{
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				return "small";
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				return "normal";
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				return "large";
			case Configuration.SCREENLAYOUT_SIZE_XLARGE:
				return "xlarge";
			default:
				return "undefined";
		}
	}

	public static String getPathFromURI(Context pContext, Uri pUri)
	{
		// A file URI already carries its path. Other schemes are looked up through the DATA
		// column, giving null when it is absent or the query fails.
		if ("file".equalsIgnoreCase(pUri.getScheme()))
			return pUri.getPath();
		String lPath = null;
		try
		{
			Cursor lCursor = pContext.getContentResolver().query(pUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
			if (lCursor != null)
			{
				int lIndex = lCursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				// moveToFirst is false on an empty cursor, which leaves the path null.
				if (lIndex >= 0 && lCursor.moveToFirst())
					lPath = lCursor.getString(lIndex);
				lCursor.close();
			}
		}
		catch (Exception e)
		{
			AppLog.logError("Exception from getPathFromURI " + e.getMessage());
		}
		return lPath;
	}

	public static boolean checkHasGoogleServices(Activity pActivity)
	{
		// Only SUCCESS counts; results such as an update being required give false.
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(pActivity) == ConnectionResult.SUCCESS;
	}

	/*** Pop-ups and dialogs ***/

	public static int measureContentWidth(Context pContext, ListAdapter pAdapter)
	{
		FrameLayout lParent = new FrameLayout(pContext);
		// UNSPECIFIED lets each item report its natural width.
		int lSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int lMaxWidth = 0;
		View lItemView = null;
		for (int i = 0; i < pAdapter.getCount(); i++)
		{
			// Each row gets a new view with no recycling. An empty adapter returns 0.
			lItemView = pAdapter.getView(i, null, lParent);
			lItemView.measure(lSpec, lSpec);
			lMaxWidth = Math.max(lMaxWidth, lItemView.getMeasuredWidth());
		}
		return lMaxWidth;
	}

	/**
	 * Half the screen width.
	 */
	public static int setPopUpWidth(Activity pActivity)
	{
		// For example, a screen 1080 px wide gives 540.
		return pActivity.getResources().getDisplayMetrics().widthPixels / 2;
	}

	private static void showMessageDialog(final FragmentActivity pActivity, String pTitle, String pMessage)
	{
		final CustomDialog lObjDialog = new CustomDialog(pActivity, CustomDialog.MESSAGE_DIALOG);
		lObjDialog.setTitle(pTitle);
		lObjDialog.setMessage(pMessage);
		lObjDialog.setmBtnOkLabel(pActivity.getString(R.string.ok));
		lObjDialog.setCancelable(false);
		// OK closes the dialog and leaves the finished screen
		lObjDialog.getBtnOk().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				lObjDialog.dismiss();
				// OK closes the dialog and then pops the current fragment off the back stack.
				popFragment(pActivity);
			}
		});
		lObjDialog.show();
	}

	public static void successDialog(FragmentActivity pActivity, String pMessage)
	{
		// Same dialog as completionDialog, but with an empty title.
		showMessageDialog(pActivity, "", pMessage);
	}

	public static void completionDialog(FragmentActivity pActivity, String pTitle, String pMessage)
	{
		showMessageDialog(pActivity, pTitle, pMessage);
	}

	public static void showDeleteConfirmationPopup(CustomDialog pDialog, Context pContext, final DeleteItemCallbackListener pListener)
	{
		pDialog.setMessage(pContext.getString(R.string.confirmation_msg));
		pDialog.setBtnLftLabel(pContext.getString(R.string.cancel));
		pDialog.setmBtnRhtLabel(pContext.getString(R.string.ok));
		pDialog.setCancelable(false);
		// The click handlers set here only call the listener; closing the dialog is left to
		// onCancel and onDelete.
		pDialog.getBtnLft().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				pListener.onCancel();
			}
		});
		pDialog.getBtnRht().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				pListener.onDelete();
			}
		});
		pDialog.show();
	}

	/*** Images ***/

	public static void imageLoaderSetImage(Context pContext, ProgressBar pProgressBar, String pUrl, ImageView pImageView, int pPlaceholder, int pWidth, int pHeight)
	{
		// Null, blank, or the text null shows the placeholder without starting any request.
		if (pUrl == null || pUrl.trim().length() == 0 || pUrl.equals("null"))
		{
			pImageView.setImageResource(pPlaceholder);
			return;
		}
		// Resized to the given size and center-cropped, so the image fills it exactly.
		loadImage(Picasso.with(pContext).load(pUrl.trim()).placeholder(pPlaceholder).error(pPlaceholder).resize(pWidth, pHeight).centerCrop(), pProgressBar, pImageView);
	}

	/**
	 * For CircleImageView targets, which draw the circle themselves and take no fade.
	 */
	public static void imageLoaderSetImageCircular(Context pContext, ProgressBar pProgressBar, String pUrl, ImageView pImageView, int pPlaceholder)
	{
		if (pUrl == null || pUrl.trim().length() == 0 || pUrl.equals("null"))
		{
			pImageView.setImageResource(pPlaceholder);
			return;
		}
		loadImage(Picasso.with(pContext).load(pUrl.trim()).placeholder(pPlaceholder).error(pPlaceholder).noFade(), pProgressBar, pImageView);
	}

	private static void loadImage(RequestCreator pRequest, final ProgressBar pProgressBar, ImageView pImageView)
	{
		// The progress bar stays visible until Picasso reports either success or error, and either
		// one hides it.
		if (pProgressBar != null)
			pProgressBar.setVisibility(View.VISIBLE);
		pRequest.into(pImageView, new Callback()
		{
			@Override
			public void onSuccess()
			{
				if (pProgressBar != null)
					pProgressBar.setVisibility(View.GONE);
			}

			@Override
			public void onError()
			{
				if (pProgressBar != null)
					pProgressBar.setVisibility(View.GONE);
			}
		});
	}

	/*** JSON ***/

	public static JSONObject getJSONObject(JSONObject pObj, String pKey)
	{
		// A missing or non-object value gives an empty object, so callers can read from the result
		// without null checks.
		JSONObject lObj = pObj.optJSONObject(pKey);
		return lObj != null ? lObj : new JSONObject();
	}

	public static JSONArray getJSONArray(JSONObject pObj, String pKey)
	{
		JSONArray lArray = pObj.optJSONArray(pKey);
		return lArray != null ? lArray : new JSONArray();
	}

	/*** Input checks ***/

	private static boolean refuse(EditText pField, String pMessage)
	{
		// Always returns false, so a check can be written as `valid || refuse(...)` and fail with
		// its message.
		pField.setError(pMessage);
		pField.requestFocus();
		return false;
	}

	private static boolean refuse(Context pContext, String pMessage)
	{
		Toast.makeText(pContext, pMessage, Toast.LENGTH_SHORT).show();
		return false;
	}

	private static String text(TextView pField)
	{
		return pField.getText().toString().trim();
	}

	public static boolean validateEmail(String pEmail)
	{
		// The address is trimmed before matching.
		return pEmail != null && Patterns.EMAIL_ADDRESS.matcher(pEmail.trim()).matches();
	}

	public static boolean validateMobileNo(String pMobileNo)
	{
		// Needs exactly ten digits: "9876543210" passes, while "+919876543210" fails.
		return pMobileNo != null && pMobileNo.trim().matches("[0-9]{10}");
	}

	public static boolean validateFullName(String pName)
	{
		// Must start with a letter, followed by letters, spaces or dots: "A. Kumar" passes, while
		// ".Kumar" fails.
		return pName != null && pName.trim().matches("[A-Za-z][A-Za-z .]*");
	}

	/**
	 * 1 for an e-mail address, 2 for a mobile number, 0 otherwise.
	 */
	public static int isEmailOrMobileNum(String pValue)
	{
		// The email check runs first; no value can pass both checks.
		if (validateEmail(pValue))
			return 1;
		return validateMobileNo(pValue) ? 2 : 0;
	}

	public static boolean isValidateField(Context pContext, EditText pField)
	{
		return text(pField).length() > 0 || refuse(pField, pContext.getString(R.string.not_empty));
	}

	public static boolean isValidateText(Context pContext, EditText pField)
	{
		if (!isValidateField(pContext, pField))
			return false;
		// Tests the first character after trimming, so "#abc" is refused while "1abc" passes.
		return Character.isLetterOrDigit(text(pField).charAt(0)) || refuse(pField, pContext.getString(R.string.cannot_start_with_specialChar));
	}

	public static boolean isNotBlankCheck(Context pContext, EditText pField, String pValue)
	{
		// Checks pValue, but shows the error on pField.
		return (pValue != null && pValue.trim().length() > 0) || refuse(pField, pContext.getString(R.string.not_empty));
	}

	public static boolean isValidateMobileNoOrEmail(Context pContext, EditText pField)
	{
		String lValue = text(pField);
		if (lValue.length() == 0)
			return refuse(pField, pContext.getString(R.string.not_empty));
		// An '@' anywhere picks the email check; anything else must be a mobile number.
		if (lValue.contains("@"))
			return validateEmail(lValue) || refuse(pField, pContext.getString(R.string.enterValidEmailId));
		return validateMobileNo(lValue) || refuse(pField, pContext.getString(R.string.WRONG_MOBILE_NUMBER_MESSAGE));
	}

	/**
	 * Shows its own toast.
	 */
	public static boolean isValidateMobileNumber(Context pContext, EditText pField)
	{
		if (text(pField).length() == 0)
			return refuse(pContext, pContext.getString(R.string.enter_mobile_no));
		return validateMobileNo(text(pField)) || refuse(pContext, pContext.getString(R.string.WRONG_MOBILE_NUMBER_MESSAGE));
	}

	/**
	 * True when the value is given and not zero; otherwise shows a toast naming the field.
	 */
	public static boolean isValueFullZero(Context pContext, String pValue, String pFieldName)
	{
		if (pValue == null || pValue.trim().length() == 0)
			return refuse(pContext, "Please enter " + pFieldName);
		// Refuses all-zero forms such as "0", "000", "0.00" and "."; "0.5" passes.
		return !pValue.trim().matches("0*(\\.0*)?") || refuse(pContext, pFieldName + " should be greater than zero");
	}

	/**
	 * Clears the error shown on the field as soon as its text changes.
	 */
	public static void clearError(final EditText pField)
	{
		pField.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Any edit clears the error, even if the new text is still invalid.
				pField.setError(null);
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
	}

	private static boolean isValidateNameAndPassword(Context pContext, EditText pName, EditText pPassword, EditText pConfirmPassword, CheckBox pCheckBox, TextView pTnC)
	{
		if (text(pName).length() == 0)
			return refuse(pName, pContext.getString(R.string.please_enter_name));
		if (!validateFullName(text(pName)))
			return refuse(pName, pContext.getString(R.string.invalid_name));
		int lLength = text(pPassword).length();
		// The password must be 6 to 12 characters after trimming.
		if (lLength < 6 || lLength > 12)
			return refuse(pPassword, pContext.getString(R.string.msg_pwd_check));
		// Both fields are compared after trimming.
		if (!text(pPassword).equals(text(pConfirmPassword)))
			return refuse(pConfirmPassword, pContext.getString(R.string.msg_pwd_mismatch));
		if (!pCheckBox.isChecked())
		{
			// The error is shown on the terms TextView, next to the checkbox.
			pTnC.setError(pContext.getString(R.string.accept_terms));
			return false;
		}
		return true;
	}

	public static boolean isValidateRegistrationForSeeker(Context pContext, EditText pMobileNo, EditText pName, EditText pPassword, EditText pConfirmPassword, CheckBox pCheckBox, TextView pTnC)
	{
		if (text(pMobileNo).length() == 0)
			return refuse(pMobileNo, pContext.getString(R.string.enter_mobile_no));
		if (!validateMobileNo(text(pMobileNo)))
			return refuse(pMobileNo, pContext.getString(R.string.WRONG_MOBILE_NUMBER_MESSAGE));
		return isValidateNameAndPassword(pContext, pName, pPassword, pConfirmPassword, pCheckBox, pTnC);
	}

	public static boolean isValidateRegistrationForJobProvider(Context pContext, EditText pEmail, EditText pName, EditText pPassword, EditText pConfirmPassword, CheckBox pCheckBox, TextView pTnC)
	{
		if (text(pEmail).length() == 0)
			return refuse(pEmail, pContext.getString(R.string.please_enter_email));
		if (!validateEmail(text(pEmail)))
			return refuse(pEmail, pContext.getString(R.string.enterValidEmailId));
		return isValidateNameAndPassword(pContext, pName, pPassword, pConfirmPassword, pCheckBox, pTnC);
	}

	private static boolean isHint(Context pContext, String pValue, int pHintRes)
	{
		// Treats null, blank, or the spinner's hint text as nothing chosen.
		return pValue == null || pValue.trim().length() == 0 || pValue.equals(pContext.getString(pHintRes));
	}

	/**
	 * Spinner values are checked against their hint rows; id types 1-3 need a number (4 may be
	 * left empty).
	 */
	public static boolean isValidatePersonalProfileInfo(Context pContext, EditText pName, EditText pAddress, EditText pMobileNo, String pAge, String pCountry, String pGender,
			String pState, EditText pZipCode, String pCity, EditText pEmail, String pIdType, EditText pIdNumber, boolean pIsMobileRequired)
	{
		if (text(pName).length() == 0)
			return refuse(pName, pContext.getString(R.string.please_enter_name));
		if (!validateFullName(text(pName)))
			return refuse(pName, pContext.getString(R.string.invalid_name));
		// The mobile number is required only when the flag is set; if one is given, it must still
		// be valid.
		if (pIsMobileRequired && text(pMobileNo).length() == 0)
			return refuse(pMobileNo, pContext.getString(R.string.enter_mobile_no));
		if (text(pMobileNo).length() > 0 && !validateMobileNo(text(pMobileNo)))
			return refuse(pMobileNo, pContext.getString(R.string.WRONG_MOBILE_NUMBER_MESSAGE));
		if (text(pEmail).length() > 0 && !validateEmail(text(pEmail)))
			return refuse(pEmail, pContext.getString(R.string.enterValidEmailId));
		// Age must be digits only.
		if (pAge == null || !pAge.trim().matches("[0-9]+"))
			return refuse(pContext, "Please select your age");
		// "0" counts as no gender chosen.
		if (pGender == null || pGender.length() == 0 || pGender.equals("0"))
			return refuse(pContext, pContext.getString(R.string.selectGender));
		if (text(pAddress).length() == 0)
			return refuse(pAddress, pContext.getString(R.string.not_empty));
		if (isHint(pContext, pCountry, R.string.country_field_hint))
			return refuse(pContext, pContext.getString(R.string.no_country_error));
		if (isHint(pContext, pState, R.string.state_field_hint))
			return refuse(pContext, pContext.getString(R.string.no_state_error));
		if (isHint(pContext, pCity, R.string.city_field_hint))
			return refuse(pContext, pContext.getString(R.string.no_city_error));
		// The PIN code is optional, but if given it must be exactly six digits.
		if (text(pZipCode).length() > 0 && !text(pZipCode).matches("[0-9]{6}"))
			return refuse(pZipCode, pContext.getString(R.string.zip_code_error));
		// Id types "1", "2" and "3" need a number; any other type, including "4", does not.
		if (pIdType != null && pIdType.matches("[123]") && text(pIdNumber).length() == 0)
			return refuse(pIdNumber, pContext.getString(R.string.not_empty));
		return true;
	}

	/**
	 * Shows its own toasts; the passport details are needed only when the passport status is "yes".
	 */
	public static boolean isValidateProfessionalInfo(Context pContext, String pEducation, String pTotalExp, String pCountry, String pState, String pCity, Vector pPreferredLocations,
			String pIndustry, String pCurrentSalary, String pExpectedSalary, String pJobCategory, boolean pIsOverseas, String pPreferredCountry, String pPassportStatus,
			String pPassportNo, String pPassportValidTill)
	{
		if (isHint(pContext, pEducation, R.string.education_field_hint))
			return refuse(pContext, pContext.getString(R.string.selectEducationalQualification));
		if (pTotalExp == null || pTotalExp.trim().length() == 0)
			return refuse(pContext, "Please select total experience");
		if (isHint(pContext, pCountry, R.string.country_field_hint))
			return refuse(pContext, pContext.getString(R.string.no_country_error));
		if (isHint(pContext, pState, R.string.curr_state_field_hint))
			return refuse(pContext, pContext.getString(R.string.no_state_error));
		if (isHint(pContext, pCity, R.string.curr_city_field_hint))
			return refuse(pContext, pContext.getString(R.string.no_city_error));
		// Between one and three preferred locations are required.
		if (pPreferredLocations == null || pPreferredLocations.size() == 0)
			return refuse(pContext, pContext.getString(R.string.no_prefer_loc_mesg));
		if (pPreferredLocations.size() > 3)
			return refuse(pContext, pContext.getString(R.string.prefer_loc_limitation_mesg));
		if (isHint(pContext, pIndustry, R.string.industry_type_field_hint))
			return refuse(pContext, pContext.getString(R.string.selectIndustryType));
		// Both salaries must be digits only after trimming.
		if (!pCurrentSalary.trim().matches("[0-9]+"))
			return refuse(pContext, "Please enter current salary");
		if (!pExpectedSalary.trim().matches("[0-9]+"))
			return refuse(pContext, "Please enter expected salary");
		if (isHint(pContext, pJobCategory, R.string.job_categoryId_field_hint))
			return refuse(pContext, pContext.getString(R.string.selectJobCategory));
		if (pIsOverseas && isHint(pContext, pPreferredCountry, R.string.country_field_hint))
			return refuse(pContext, "Please select preferred country");
		// The passport fields are checked only when the status is "yes", in any letter case.
		if ("yes".equalsIgnoreCase(pPassportStatus))
		{
			if (pPassportNo.trim().length() == 0)
				return refuse(pContext, "Please enter passport number");
			if (pPassportValidTill.trim().length() == 0)
				return refuse(pContext, "Please select passport validity date");
		}
		return true;
	}

	/*** Job questionnaire ***/

	/**
	 * Adds one question row: child 1 is the question, child 3 holds the Yes/No answer group and
	 * the delete link. pCombinedQA is "answer_question[_id]" or null for an empty row.
	 */
	public void addYourQuestionnaire(Activity pActivity, final LinearLayout pHolder, String pCombinedQA, boolean pIsReadOnly)
	{
		final LinearLayout lRow = new LinearLayout(pActivity);
		lRow.setOrientation(LinearLayout.VERTICAL);
		TextView lLabel = new TextView(pActivity);
		// The number is the row count at the time of adding, so the third row added reads Question
		// 3.
		lLabel.setText("Question " + (pHolder.getChildCount() + 1));
		EditText lQuestion = new EditText(pActivity);
		TextView lAnswerLabel = new TextView(pActivity);
		lAnswerLabel.setText("Expected answer");
		LinearLayout lAnswerRow = new LinearLayout(pActivity);
		RadioGroup lAnswers = new RadioGroup(pActivity);
		lAnswers.setOrientation(RadioGroup.HORIZONTAL);
		RadioButton lYes = new RadioButton(pActivity);
		lYes.setText("Yes");
		// Generated ids let RadioGroup.check target the buttons and keep ids apart between rows.
		lYes.setId(View.generateViewId());
		RadioButton lNo = new RadioButton(pActivity);
		lNo.setText("No");
		lNo.setId(View.generateViewId());
		lAnswers.addView(lYes);
		lAnswers.addView(lNo);
		TextView lDelete = new TextView(pActivity);
		lDelete.setText("Delete");
		lDelete.setPadding(24, 0, 0, 0);
		lDelete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				pHolder.removeView(lRow);
			}
		});
		lAnswerRow.addView(lAnswers);
		lAnswerRow.addView(lDelete);
		// A null pCombinedQA gives no parts, so the row starts empty with Yes checked.
		String[] lParts = pCombinedQA != null ? pCombinedQA.split("_") : new String[0];
		// The question may hold underscores itself: it runs from the first to the last one.
		lQuestion.setText(lParts.length > 2 ? pCombinedQA.substring(pCombinedQA.indexOf('_') + 1, pCombinedQA.lastIndexOf('_')) : lParts.length > 1 ? lParts[1] : "");
		// Any answer other than "No", in any case, checks Yes.
		lAnswers.check(lParts.length > 0 && lParts[0].equalsIgnoreCase("No") ? lNo.getId() : lYes.getId());
		if (pIsReadOnly)
		{
			lQuestion.setEnabled(false);
			lYes.setEnabled(false);
			lNo.setEnabled(false);
			lDelete.setVisibility(View.GONE);
		}
		lRow.addView(lLabel);
		lRow.addView(lQuestion, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		lRow.addView(lAnswerLabel);
		lRow.addView(lAnswerRow);
		// The row's child order gives the layout noted above: label, question, answer label,
		// answer row.
		pHolder.addView(lRow);
	}

	/*** Charts ***/

	private static float sp(Context pContext, float pSize)
	{
		// Converts sp to pixels using the font scale; for example, 14 sp at a scaled density of 2
		// gives 28 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, pSize, pContext.getResources().getDisplayMetrics());
	}

	public void setTextSizeForAxisLabels(XYMultipleSeriesRenderer pRenderer, Context pContext)
	{
		pRenderer.setAxisTitleTextSize(sp(pContext, 14));
	}

	public void setTextSizeForLabels(XYMultipleSeriesRenderer pRenderer, Context pContext)
	{
		pRenderer.setLabelsTextSize(sp(pContext, 12));
	}

	/*** Parsers (each sets responseStatus) ***/

	/**
	 * {responseStatus, analytics:[{experience, maxSalary}]}
	 */
	public ArrayList<AnalyticsDataHolder> jParserAnalytics(String pResponse, Activity pActivity)
	{
		ArrayList<AnalyticsDataHolder> lList = new ArrayList<AnalyticsDataHolder>();
		try
		{
			JSONObject lObj = new JSONObject(pResponse);
			// A missing status gives "", the same value the catch sets on failure.
			responseStatus = lObj.optString(Constants.TAG_RESPONSE_STATUS);
			JSONArray lArray = getJSONArray(lObj, Constants.TAG_SEEKER_ANALYTICS);
			for (int i = 0; i < lArray.length(); i++)
			{
				JSONObject lItem = lArray.getJSONObject(i);
				lList.add(new AnalyticsDataHolder(lItem.optString(Constants.TAG_SEEKER_ANALYTICS_EXPERIENCE), lItem.optString(Constants.TAG_SEEKER_ANALYTICS_MAX_SALARY)));
			}
		}
		catch (Exception e)
		{
			responseStatus = "";
			AppLog.logError("Exception from jParserAnalytics " + e.getMessage());
		}
		return lList;
	}

	/**
	 * {responseStatus, totalViewCount, viewMonthlyCounts:[{month, viewCount, viewData}]}
	 */
	public ArrayList<ViewedProfileCountDataHolder> jParserViewedProfile(String pResponse, Activity pActivity)
	{
		ArrayList<ViewedProfileCountDataHolder> lList = new ArrayList<ViewedProfileCountDataHolder>();
		try
		{
			JSONObject lObj = new JSONObject(pResponse);
			responseStatus = lObj.optString(Constants.TAG_RESPONSE_STATUS);
			totalViewCount = lObj.optString(Constants.TAG_VIEWED_PROFILE_TOTAL_VIEW_COUNT);
			JSONArray lArray = getJSONArray(lObj, Constants.TAG_VIEWED_PROFILE_VIEW_MONTHLY_COUNT);
			for (int i = 0; i < lArray.length(); i++)
			{
				JSONObject lItem = lArray.getJSONObject(i);
				// A missing count defaults to "0"; a missing month or data gives "".
				lList.add(new ViewedProfileCountDataHolder(lItem.optString(Constants.TAG_VIEWED_PROFILE_MONTH), lItem.optString(Constants.TAG_VIEWED_PROFILE_COUNT, "0"),
						lItem.optString(Constants.TAG_VIEWED_PROFILE_DATA)));
			}
		}
		catch (Exception e)
		{
			responseStatus = "";
			AppLog.logError("Exception from jParserViewedProfile " + e.getMessage());
		}
		return lList;
	}

	private static Double optCoordinate(JSONObject pObj, String pKey)
	{
		// A JSON null or absent key gives null instead of optDouble's NaN.
		return pObj.isNull(pKey) ? null : pObj.optDouble(pKey);
	}

	/**
	 * Reads [{month, viewedProfile:[rows]}] under pListKey into mMonth and the month map; rows are
	 * made by the caller's reader.
	 */
	private JSONArray readMonths(String pResponse, String pListKey) throws Exception
	{
		// Cleared first, so a response that fails to parse leaves no month names from an earlier
		// call.
		mMonth = null;
		JSONObject lObj = new JSONObject(pResponse);
		responseStatus = lObj.optString(Constants.TAG_RESPONSE_STATUS);
		JSONArray lArray = getJSONArray(lObj, pListKey);
		// One name per month entry, at the same index as the array, which the parsers use as the
		// map key for that month.
		mMonth = new String[lArray.length()];
		for (int i = 0; i < lArray.length(); i++)
			mMonth[i] = lArray.getJSONObject(i).optString(Constants.TAG_VIEWED_PROFILE_MONTH);
		return lArray;
	}

	/**
	 * {responseStatus, viewedProfiles:[{month, viewedProfile:[{id, seekerProfileId, providerProfileId,
	 * viewStatus, downloadStatus, viewDate, notifyStatus, companyName, providerLocation, providerLogo,
	 * addressLat, addressLong}]}]}
	 */
	public ArrayList<ViewCvDetailsDataHolder> jParserCvDetails(String pResponse, Activity pActivity)
	{
		ArrayList<ViewCvDetailsDataHolder> lList = new ArrayList<ViewCvDetailsDataHolder>();
		// Cleared before parsing. After an exception, the map and the returned list hold only the
		// months read before the failure.
		mCvDetailsByMonth.clear();
		try
		{
			JSONArray lMonths = readMonths(pResponse, Constants.TAG_VIEWED_PROFILES);
			for (int i = 0; i < lMonths.length(); i++)
			{
				JSONArray lRows = getJSONArray(lMonths.getJSONObject(i), Constants.TAG_VIEWED_PROFILE);
				List<ViewCvDetailsDataHolder> lMonthList = new ArrayList<ViewCvDetailsDataHolder>();
				for (int j = 0; j < lRows.length(); j++)
				{
					JSONObject o = lRows.getJSONObject(j);
					lMonthList.add(new ViewCvDetailsDataHolder(o.optInt(Constants.TAG_VIEWED_PROFILE_ID), o.optInt(Constants.TAG_VIEWED_PROFILE_SEEKER_ID),
							o.optInt(Constants.TAG_VIEWED_PROFILE_PROVIDER_ID), o.optInt(Constants.TAG_VIEWED_PROFILE_STATUS), o.optString(Constants.TAG_VIEWED_PROFILE_DOWNLOAD_STATUS),
							o.optString(Constants.TAG_VIEWED_PROFILE_DATE), o.optString(Constants.TAG_VIEWED_PROFILE_NOTIFY_STATUS), o.optString(Constants.TAG_VIEWED_PROFILE_COMPANY_NAME),
							o.optString(Constants.TAG_VIEWED_PROFILE_PROVIDER_LOCATION), o.optString(Constants.TAG_VIEWED_PROFILE_PROVIDER_LOGO),
							optCoordinate(o, Constants.TAG_VIEWED_PROFILE_LATITUDE), optCoordinate(o, Constants.TAG_VIEWED_PROFILE_LONGITUDE)));
				}
				// If a month name repeats, the later rows replace the earlier ones in the map,
				// while the flat list keeps both.
				mCvDetailsByMonth.put(mMonth[i], lMonthList);
				lList.addAll(lMonthList);
			}
		}
		catch (Exception e)
		{
			responseStatus = "";
			AppLog.logError("Exception from jParserCvDetails " + e.getMessage());
		}
		return lList;
	}

	/**
	 * {responseStatus, recuitersContatced:[{month, viewedProfile:[{id, seekerProfileId,
	 * providerProfileId, contactDate, companyName, providerLocation, providerLogo, addressLat,
	 * addressLong}]}]}
	 */
	public ArrayList<RecrutersContectedDataHolder> jParserRecruterContectedDetails(String pResponse, Activity pActivity)
	{
		ArrayList<RecrutersContectedDataHolder> lList = new ArrayList<RecrutersContectedDataHolder>();
		// Cleared for the same reason as the CV map; this parser uses mRecruterByMonth instead.
		mRecruterByMonth.clear();
		try
		{
			JSONArray lMonths = readMonths(pResponse, Constants.TAG_RECRUITERS_CONTACTED);
			for (int i = 0; i < lMonths.length(); i++)
			{
				JSONArray lRows = getJSONArray(lMonths.getJSONObject(i), Constants.TAG_VIEWED_PROFILE);
				List<RecrutersContectedDataHolder> lMonthList = new ArrayList<RecrutersContectedDataHolder>();
				for (int j = 0; j < lRows.length(); j++)
				{
					JSONObject o = lRows.getJSONObject(j);
					RecrutersContectedDataHolder lHolder = new RecrutersContectedDataHolder(o.optInt(Constants.TAG_VIEWED_PROFILE_ID), o.optInt(Constants.TAG_VIEWED_PROFILE_SEEKER_ID),
							o.optInt(Constants.TAG_VIEWED_PROFILE_PROVIDER_ID), o.optString(Constants.TAG_CONTACTDATE_PROFILE_DATE), o.optString(Constants.TAG_VIEWED_PROFILE_COMPANY_NAME),
							o.optString(Constants.TAG_VIEWED_PROFILE_PROVIDER_LOCATION));
					lHolder.setProviderLogo(o.optString(Constants.TAG_VIEWED_PROFILE_PROVIDER_LOGO));
					// The coordinates may be null when the server sends none.
					lHolder.setLatValue(optCoordinate(o, Constants.TAG_VIEWED_PROFILE_LATITUDE));
					lHolder.setLongValue(optCoordinate(o, Constants.TAG_VIEWED_PROFILE_LONGITUDE));
					lMonthList.add(lHolder);
				}
				mRecruterByMonth.put(mMonth[i], lMonthList);
				lList.addAll(lMonthList);
			}
		}
		catch (Exception e)
		{
			responseStatus = "";
			AppLog.logError("Exception from jParserRecruterContectedDetails " + e.getMessage());
		}
		return lList;
	}

	public List<ViewCvDetailsDataHolder> parseMonthArray(String pMonth)
	{
		// An unknown month gives a new empty list, never null.
		List<ViewCvDetailsDataHolder> lList = mCvDetailsByMonth.get(pMonth);
		return lList != null ? lList : new ArrayList<ViewCvDetailsDataHolder>();
	}

	public List<RecrutersContectedDataHolder> parseRecruterMonthArray(String pMonth)
	{
		// Reads the map filled by jParserRecruterContectedDetails on this same object.
		List<RecrutersContectedDataHolder> lList = mRecruterByMonth.get(pMonth);
		return lList != null ? lList : new ArrayList<RecrutersContectedDataHolder>();
	}
}
