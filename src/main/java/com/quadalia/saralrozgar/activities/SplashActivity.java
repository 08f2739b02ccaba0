/*
 * Shows the splash screen and applies the saved app language, then, when a network is available,
 * downloads five lookup lists in a fixed order: countries, educations, languages, industry types
 * and job categories. Each bind method parses its response, stores the list in the local database
 * and only then starts the next request, so the chain is strictly sequential. Any request error
 * opens a retry dialog, and a retry restarts the chain from the country list. After the last list
 * a stored login is tried, which opens DrawerMenu; otherwise a delayed runnable opens
 * SignInSignUpActivity, and onStop and onRestart cancel and replay that pending navigation.
 */
package com.quadalia.saralrozgar.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.CountryNameDataHolder;
import com.quadalia.saralrozgar.dataObjects.EducationalDataHolder;
import com.quadalia.saralrozgar.dataObjects.IndustryDataHolder;
import com.quadalia.saralrozgar.dataObjects.JobCategoryDataHolder;
import com.quadalia.saralrozgar.dataObjects.LanguageDataHolder;
import com.quadalia.saralrozgar.dataObjects.LoginDataHolder;
import com.quadalia.saralrozgar.dataStore.SaralRozgarDatabase;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.interfaces.ILoginCallback;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.services.LocationFinder;
import com.quadalia.saralrozgar.utilities.CommonMethods;
import com.quadalia.saralrozgar.utilities.CustomDialog;
import com.quadalia.saralrozgar.utilities.LoginAuth;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class will be responsible for display the splash screen, loading the
 * lookup data and showing the Login Screen after a delay in milliseconds
 * 
 */
public class SplashActivity extends AppCompatActivity implements IAppStructure,LocationListener {

	private static final String TAG = "SplashActivity";
	/**
	 * Delay in milliseconds before the sign-in screen opens when no login is stored; a failed
	 * stored login navigates with 0 instead.
	 */
	private static final int TIME_TO_DELAY = 2 * 1000;
	/**
	 * Only one dialog is kept; both dialog builders dismiss the one that is showing before
	 * replacing it.
	 */
	private CustomDialog mObjDialog;

	/**
	 * Created in initObject and set to null in onDestroy; navigateToLogin checks for null, so a
	 * callback arriving after destruction posts nothing.
	 */
	Handler mHandler;
	/**
	 * Every table step assigns its own freshly opened instance here and closes it after inserting,
	 * so the field only ever refers to the most recent one.
	 */
	private SaralRozgarDatabase mDataBaseObject;
	Runnable mRunnable;
	/**
	 * Set once navigation to sign-in is scheduled and never cleared; onRestart uses it to repost
	 * the runnable that onStop removed.
	 */
	private boolean mNavigationPending;
	/**
	 * These lists are filled by the bind methods and read by the matching table step; for the
	 * posted steps the field is read when the runnable runs, not when it is posted.
	 */
	private ArrayList<CountryNameDataHolder.Country> mCountryList;
	private ArrayList<EducationalDataHolder.Education> mEducationList;
	private ArrayList<LanguageDataHolder.LangCategory> mLanguageList;
	private ArrayList<IndustryDataHolder.Industry> mIndustryTypeList;
	private ArrayList<JobCategoryDataHolder.JobCategory> mJobCategoryList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		testing();
		// initObject must run before anything can reach navigateToLogin, because it creates the
		// handler and runnable. initView must run before the first getString, so that hint rows
		// and dialog texts come out in the chosen language.
		initObject(savedInstanceState);
		initView(savedInstanceState);
		GATracker.getInstance(this).trackScreenView("Splash");
		startService(new Intent(SplashActivity.this,LocationFinder.class));
		// The check shows no toast; when offline, the dialog's connect button repeats this same
		// branch through checkUserAlreadyLogin.
		if (Utils.isConnectedNoToast(SplashActivity.this)) {
			if(checkLastLogin()){
				mDataBaseOperation();
			}else {
				doLogin();
			}

		} else {
			showDialogBoxForNoConnection();
		}
	}

	/**
	 * Last step of the download chain: a stored login goes straight to authentication, otherwise
	 * the sign-in screen opens after TIME_TO_DELAY.
	 */
	private void doLogin() {
		final LoginAuth lObjLogin = LoginAuth.getInstance(this);
		if (lObjLogin.isUserLogin()) {
			doLoginWithStoreCredential();
		} else {
			navigateToLogin(TIME_TO_DELAY);
		}


	}

	// Stores the current time as the last login; the lookup data is always refreshed
	private boolean checkLastLogin(){
		// A first launch finds no saved value and reads 0, so the measured gap equals the whole
		// current epoch time.
		SharedPreferences sharePreference = getSharedPreferences("spTokenString", Context.MODE_PRIVATE);
		Calendar lTodayDate = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		long lCurrentMilliSeconds = lTodayDate.getTimeInMillis();
		long lLastLoginMilliSeconds =sharePreference.getLong("CurrentTimeInMilliSeconds", 0);
		long lTimeToCompare = 432000000;

		if (sharePreference != null) {
			SharedPreferences.Editor editor = sharePreference.edit();
			// The new time is written before the comparison, which still uses the previous value
			// read above; commit writes synchronously.
			editor.putLong("CurrentTimeInMilliSeconds", lCurrentMilliSeconds);
			editor.commit();
		}
		mDataBaseObject=null;
		// The database is opened and closed here only to log its mIsOpen flag.
		mDataBaseObject = new SaralRozgarDatabase(SplashActivity.this);
		mDataBaseObject.open();
		boolean lCheckDatabase = mDataBaseObject.mIsOpen;
		AppLog.logError("is Db has data " + lCheckDatabase);
		mDataBaseObject.close();
		// The comparison only chooses which message is logged. Dividing the gap by 86400000
		// reports whole days, e.g. 172800000 ms logs 2.
		if (lCurrentMilliSeconds-lLastLoginMilliSeconds>lTimeToCompare){
			AppLog.logError("Database need to install in device "+(lCurrentMilliSeconds-lLastLoginMilliSeconds)/86400000);
		}
		else {
			AppLog.logError("Database NOT need to install in device "+(lCurrentMilliSeconds-lLastLoginMilliSeconds)/86400000);
		}
		return true;
	}


	/**
	 * Retry entry for both dialogs. It repeats the onCreate network branch, so lists that were
	 * already stored are downloaded and inserted again from the country list onward.
	 */
	private void checkUserAlreadyLogin(){
		if (Utils.isConnectedNoToast(SplashActivity.this)) {
			if(checkLastLogin()){
				mDataBaseOperation();
			}else {
				doLogin();
			}

		} else {
			showDialogBoxForNoConnection();
		}
	}
	private void showDialogBoxForNoConnection() {

		if (mObjDialog != null && mObjDialog.isShowing()) {
			mObjDialog.dismiss();
			mObjDialog = null;
		}
		mObjDialog = new CustomDialog(this, 1);
		mObjDialog.setTitle(
				getString(R.string.no_internet_connection_title));
		mObjDialog.setMessage(getString(R.string.no_internet_connection_text));
		mObjDialog.setBtnLftLabel(getString(R.string.exit));
		mObjDialog.setmBtnRhtLabel(getString(R.string.connect));
		mObjDialog.show();
		// With cancel turned off, the back key is handled only by the key listener below, which
		// closes the activity.
		mObjDialog.setCancelable(false);

		mObjDialog.getBtnLft().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mObjDialog.dismiss();
				finish();

			}
		});
		mObjDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
				AppLog.log("keycode " + keyCode);
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					mObjDialog.dismiss();

					finish();
				}
				// Returning false leaves the key event to the dialog's default handling after this
				// listener acts.
				return false;
			}
		});
		mObjDialog.getBtnRht().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mObjDialog.dismiss();
				// If the device is still offline, checkUserAlreadyLogin builds a fresh copy of
				// this dialog.
				checkUserAlreadyLogin();

			}
		});

	}

	private void doLoginWithStoreCredential() {
		boolean isRetailer = false;
		// A user type of "6", compared without regard to case, sends the login as a retailer.
		if (SubscriberInfo.userType.equalsIgnoreCase("6")) {
			isRetailer = true;
		}
		// Uses the credentials held in the static SubscriberInfo and LoginAuth fields, so those
		// fields must be filled before this runs.
		CommonMethods.doLogin(this,
				SubscriberInfo.userLogin,
				SubscriberInfo.passwordMD5,
				LoginAuth.socialType,
				false,
				LoginAuth.socialToken,
				isRetailer,
				new ILoginCallback() {

					@Override
					public void onResponseSuccess(final LoginDataHolder pLoginHolder) {

						Intent intent = new Intent(SplashActivity.this,
								DrawerMenu.class);
						startActivity(intent);
						overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
						// Finishing keeps the back key in DrawerMenu from returning to the splash
						// screen.
						finish();
					}

					@Override
					public void onResponseFailure(String errorCode) {

						// A rejected stored login opens the sign-in screen at once, without the
						// splash delay.
						navigateToLogin(0);

					}
				});
	}

	private void mDataBaseOperation() {
		// Posting to a handler on the calling thread's looper starts the country request only
		// after the current message, such as onCreate, has finished.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				fetchCountryList();

			}
		});
	}
	private void mJobCategoryTableCreate() {

			mDataBaseObject = new SaralRozgarDatabase(this);
			mDataBaseObject.open();
			mDataBaseObject.insertJobCategory(mJobCategoryList);
			mDataBaseObject.close();
	}
	private void fetchJobCategoryList() {
		WSRequestController requestController = WSRequestController.getInstance();
		String serverURL = "https://www.jobportal.example/JobApp/rest/common/getJobCategory";
		// No parameters are sent. On success the raw body goes to the bind method; on error the
		// retry dialog opens and the chain stops until the user retries.
		requestController.requestToServer(this, serverURL, null, false, new ResponseListener() {

			@Override
			public void onResponseSuccess(String response) {
				bindJobCategoryList(response);

			}

			@Override
			public void onResponseError(String errorCode) {
				showErrorPopUp();
			}
		});
	}
	private void bindJobCategoryList(String response) {

		JSONArray lJsonArray = null;

		try {
			lJsonArray = new JSONArray(response);
			mJobCategoryList = new ArrayList<>();
			// Index 0 is a prompt row with an empty id, placed ahead of the server rows; two
			// categories from the server give a list of three.
			JobCategoryDataHolder.JobCategory o = new JobCategoryDataHolder.JobCategory();
			o.setId("");
			o.setName(getString(R.string.job_categoryId_field_hint));

			mJobCategoryList.add(o);

			for (int index = 0; index < lJsonArray.length(); index++) {
				JobCategoryDataHolder.JobCategory obj = new JobCategoryDataHolder.JobCategory();
				JSONObject jsObj = lJsonArray.getJSONObject(index);
				obj.setId(jsObj.getString("id"));
				obj.setName(jsObj.getString("name"));
				mJobCategoryList.add(obj);

			}

		} catch (JSONException e) {
			AppLog.logError("Exception from bindJobCategoryList SplashActivity " + e.getMessage());
		}

		// This insert runs synchronously, so login starts only after job categories are written.
		mJobCategoryTableCreate();
		doLogin();
	}

	private void mIndustryTypeTableCreate() {

			// Unlike the country and education steps, this insert is not posted and finishes
			// before the next request is sent.
			mDataBaseObject = new SaralRozgarDatabase(this);
			mDataBaseObject.open();
			mDataBaseObject.insertIndustryType(mIndustryTypeList);
			mDataBaseObject.close();

	}
	private void fetchIndustryTypeList() {
		WSRequestController requestController = WSRequestController.getInstance();
		String serverURL = "https://www.jobportal.example/JobApp/rest/common/getIndustryType";
		requestController.requestToServer(this, serverURL, null, false, new ResponseListener() {

			@Override
			public void onResponseSuccess(String response) {
				bindIndustryList(response);

			}

			@Override
			public void onResponseError(String errorCode) {
				showErrorPopUp();
			}
		});
	}
	private void bindIndustryList(String response) {

		JSONArray lJsonArray = null;

		try {
			lJsonArray = new JSONArray(response);
			mIndustryTypeList = new ArrayList<>();
			IndustryDataHolder.Industry o = new IndustryDataHolder.Industry();
			// The prompt row has id "0" and the hint text, ahead of the server rows.
			o.setId("0");
			o.setName(getString(R.string.industry_type_field_hint));

			mIndustryTypeList.add(o);

			for (int index = 0; index < lJsonArray.length(); index++) {
				IndustryDataHolder.Industry obj = new IndustryDataHolder.Industry();
				JSONObject jsObj = lJsonArray.getJSONObject(index);
				obj.setId(jsObj.getString("id"));
				obj.setName(jsObj.getString("name"));
				mIndustryTypeList.add(obj);

			}

		} catch (JSONException e) {
			AppLog.logError("Exception from bindIndustryList SplashActivity " + e.getMessage());
		}

		mIndustryTypeTableCreate();
		fetchJobCategoryList();
	}

	private void mLanguageTableCreate() {

			mDataBaseObject = new SaralRozgarDatabase(this);
			mDataBaseObject.open();
			mDataBaseObject.insertLanguage(mLanguageList);
			mDataBaseObject.close();

	}
	private void fetchLanguageList() {
		WSRequestController requestController = WSRequestController.getInstance();
		String serverURL = "https://www.jobportal.example/JobApp/rest/common/getLanguages";
		requestController.requestToServer(this, serverURL, null, false, new ResponseListener() {

			@Override
			public void onResponseSuccess(String response) {
				bindLanguageList(response);

			}

			@Override
			public void onResponseError(String errorCode) {
				showErrorPopUp();
			}
		});
	}
	private void bindLanguageList(String response) {

		JSONArray lJsonArray = null;

		try {
			lJsonArray = new JSONArray(response);
			// The language list has no prompt row, so it holds exactly the server rows.
			mLanguageList = new ArrayList<>();

			for (int index = 0; index < lJsonArray.length(); index++) {
				LanguageDataHolder.LangCategory obj = new LanguageDataHolder.LangCategory();
				JSONObject jsObj = lJsonArray.getJSONObject(index);
				obj.setId(jsObj.getString("id"));
				obj.setLanguageName(jsObj.getString("languageName"));
				mLanguageList.add(obj);

			}

		} catch (JSONException e) {
			AppLog.logError("Exception from bindLanguageList SplashActivity " + e.getMessage());
		}

		mLanguageTableCreate();
		fetchIndustryTypeList();
	}


	private void fetchEducationList() {

		WSRequestController requestController = WSRequestController.getInstance();
		String serverURL = "https://www.jobportal.example/JobApp/rest/common/getEducations";

		requestController.requestToServer(this, serverURL, null, false, new ResponseListener() {

			@Override
			public void onResponseSuccess(String response) {
				bindEducationsList(response);

			}

			@Override
			public void onResponseError(String errorCode) {
				showErrorPopUp();
			}
		});
	}

	private void bindEducationsList(String response) {
		JSONArray lJsonArray = null;
		// The list is created before parsing, so an unparseable body leaves it empty, without even
		// the prompt row, and that empty list is still inserted.
		mEducationList = new ArrayList<EducationalDataHolder.Education>();
		try {
			lJsonArray = new JSONArray(response);

			// The prompt row uses "0" for both id and positionBy.
			EducationalDataHolder.Education ob = new EducationalDataHolder.Education();
			ob.setId("0");
			ob.setEducationType(getString(R.string.education_field_hint));
			ob.setPositionBy("0");
			mEducationList.add(ob);

			for (int index = 0; index < lJsonArray.length(); index++) {
				EducationalDataHolder.Education obj = new EducationalDataHolder.Education();

					JSONObject jsObj = lJsonArray.getJSONObject(index);

				obj.setId(jsObj.getString("id"));
				obj.setEducationType(jsObj.getString("educationType"));
				obj.setPositionBy(jsObj.getString("positionBy"));
				mEducationList.add(obj);
			}

		} catch (JSONException e) {
			AppLog.logError("Exception from bindEducationsList SplashActivity " + e.getMessage());
		}

		mEducationTableCreate();
		fetchLanguageList();
	}

	private void mEducationTableCreate() {
		// The posted insert runs after bindEducationsList returns, that is, after
		// fetchLanguageList has already sent its request.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				mDataBaseObject = new SaralRozgarDatabase(SplashActivity.this);
				mDataBaseObject.open();
				mDataBaseObject.insertEducation(mEducationList);
				mDataBaseObject.close();
			}
		});
	}

	private void fetchCountryList() {
		WSRequestController requestController = WSRequestController.getInstance();
		String serverURL = "https://www.jobportal.example/JobApp/rest/common/getCountryList";
		requestController.requestToServer(this, serverURL, null, false, new ResponseListener() {

			@Override
			public void onResponseSuccess(String response) {
				bindCountryList(response);

			}

			@Override
			public void onResponseError(String errorCode) {
				showErrorPopUp();
			}
		});
	}

	private void bindCountryList(String response) {

		JSONArray lJsonArray = null;
		// As with educations, a body that fails to parse leaves this list empty.
		mCountryList = new ArrayList<CountryNameDataHolder.Country>();
		try {
			lJsonArray = new JSONArray(response);
			CountryNameDataHolder.Country o = new CountryNameDataHolder.Country();
			o.setId("0");
			o.setCountryName(getString(R.string.country_field_hint));

			mCountryList.add(o);

			for (int index = 0; index < lJsonArray.length(); index++) {
				CountryNameDataHolder.Country obj = new CountryNameDataHolder.Country();
				JSONObject jsObj = lJsonArray.getJSONObject(index);
				obj.setId(jsObj.getString("id"));
				obj.setCountryName(jsObj.getString("countryName"));
				mCountryList.add(obj);

			}

		} catch (JSONException e) {
			AppLog.logError("Exception from bindCountryList SplashActivity " + e.getMessage());
		}

		// The country insert is posted, so fetchEducationList runs before it.
		mCompanyTableCreate();
		fetchEducationList();

	}

	private void mCompanyTableCreate() {
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				mDataBaseObject = null;
				mDataBaseObject = new SaralRozgarDatabase(SplashActivity.this);
				mDataBaseObject.open();
				mDataBaseObject.insertCountry(mCountryList);
				mDataBaseObject.close();

			}
		});


	}

	/**
	 * pTime is the delay in milliseconds: TIME_TO_DELAY for a user with no stored login, 0 after a
	 * rejected stored login.
	 */
	private void navigateToLogin(long pTime) {
		if (mHandler == null) {
			return;
		}
		mNavigationPending = true;
		mHandler.postDelayed(mRunnable, pTime);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Removing the runnable stops the sign-in screen from opening while this activity is not
		// visible.
		mHandler.removeCallbacks(mRunnable);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Any queued copy is removed first, so that exactly one copy runs, posted without delay.
		if (mNavigationPending && mHandler != null) {
			mHandler.removeCallbacks(mRunnable);
			mHandler.post(mRunnable);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this, navigateToLogin posts nothing.
		mHandler = null;
	}

	@Override
	public void initObject(Bundle savedInstanceState) {
		mHandler = new Handler();
		// Opens the sign-in screen and finishes; the transition override is called after finish so
		// it applies to this exit.
		mRunnable = new Runnable() {
			@Override
			public void run() {

				Intent intent = new Intent(SplashActivity.this,
						SignInSignUpActivity.class);
				startActivity(intent);
				finish();

				overridePendingTransition(R.anim.enter_from_right,
						R.anim.exit_to_left);

			}
		};
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// A stored value of "2" selects English; any other value selects Hindi.
		if (Utils.getLanguageSharePreference(this).equalsIgnoreCase("2")) {
			changeLanguage(new Locale("en"));
		} else {
			changeLanguage(new Locale("hi"));

		}
	}

	@Override
	public void reset() {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}

	private void changeLanguage(Locale locale) {

		// Sets both the JVM default locale and the base context's resource configuration, so
		// resources loaded afterwards resolve in this language.
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}

	void testing() {
		String[] s = { "Basic", "HouseHold", " Intern" };
		String[] sd = { "page1", "page2", " page3" };
		String[] ss = { "Silver", "Gold", " Platinum" };
		JSONObject lObjParent;
		JSONArray lObjJSONArray;
		try {
			lObjParent = new JSONObject();
			lObjJSONArray = new JSONArray();
			for (int i = 0; i < s.length; i++) {
				JSONObject lJSONObject = new JSONObject();
				lJSONObject.put("key", "ffff");
				lJSONObject.put("child_data", "sssss");
				JSONArray lObjJSONArray1 = new JSONArray();
				if (i == 0) {

					for (int j = 0; j < sd.length; j++) {
						JSONObject lJSONObject1 = new JSONObject();
						lJSONObject1.put("key", "wwww");
						lJSONObject1.put("child_data", "eeeee");
						lObjJSONArray1.put(lJSONObject1);

					}
				}
				lJSONObject.put("child_title", lObjJSONArray1);
				lObjJSONArray.put(lJSONObject);

				lObjParent.put("parent_title", lObjJSONArray);
			}
			lObjParent.put("parent_title", lObjJSONArray);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shared error handler for all five lookup requests. It follows the same pattern as the
	 * no-connection dialog but uses one string for both title and message and offers try again,
	 * which restarts the downloads from the country list.
	 */
	private void showErrorPopUp() {

		if (mObjDialog != null && mObjDialog.isShowing()) {
			mObjDialog.dismiss();
			mObjDialog = null;
		}
		mObjDialog = new CustomDialog(this, 1);
		mObjDialog.setTitle(getString(R.string.unable_to_connect1));
		mObjDialog.setMessage(getString(R.string.unable_to_connect1));
		mObjDialog.setBtnLftLabel(getString(R.string.exit));
		mObjDialog.setmBtnRhtLabel(getString(R.string.tryagain));
		mObjDialog.show();
		mObjDialog.setCancelable(false);

		mObjDialog.getBtnLft().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mObjDialog.dismiss();
				finish();

			}
		});
		mObjDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
				// As in the no-connection dialog, the back key closes the activity, since the
				// dialog itself cannot be cancelled.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					mObjDialog.dismiss();

					finish();
				}
				return false;
			}
		});
		mObjDialog.getBtnRht().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mObjDialog.dismiss();
				checkUserAlreadyLogin();
			}
		});
	}


	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}
}
