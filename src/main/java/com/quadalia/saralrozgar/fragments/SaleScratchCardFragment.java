/*
 * Collects a job seeker's registration details on a form, checks them, asks the server whether the
 * mobile number can be used, and then passes the data as JSON strings to ScratchCardSaleFragment.
 * On creation the view is inflated and job categories and countries are read from the local
 * database. The state list for country "1" and the full location list are requested from the
 * server, and click and spinner listeners are attached. The state and city lists always keep a
 * hint entry at position 0, so a stored index of 0 means nothing is chosen, and choosing a state
 * resets the city spinner and fetches that state's cities. Pressing next runs validateFields, then
 * checkAvailbiltyForMob, and only a "202" reply leads on to moveToNext and getData.
 */
package com.quadalia.saralrozgar.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.adapters.CitySpinnerAdapter;
import com.quadalia.saralrozgar.adapters.CountrySpinnerAdapter;
import com.quadalia.saralrozgar.adapters.JobCategorySpinnerAdapter;
import com.quadalia.saralrozgar.adapters.StateSpinnerAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.CityNameDataHolder;
import com.quadalia.saralrozgar.dataObjects.CountryNameDataHolder;
import com.quadalia.saralrozgar.dataObjects.JobCategoryDataHolder;
import com.quadalia.saralrozgar.dataObjects.StateNameDataHolder;
import com.quadalia.saralrozgar.dataStore.SaralRozgarDatabase;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.NDSpinner;
import com.quadalia.saralrozgar.utilities.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the prefer-location text, the date text and the next button,
 * and as the selection listener for the state, city and job category spinners, branching on the
 * view id in both callbacks.
 */
public class SaleScratchCardFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	public static String TAG = "SaleScratchCardFragment";
	/**
	 * Filled in by validateFields from the form and read later by getData when the bundle for the
	 * next screen is built.
	 */
	String mobileNo, fName, lName, address = "", preferLocation, zipcode;
	/**
	 * experience and the salaries are derived from radio button text in validateFields.
	 * jobCategory stays -1 until a job category with a non-empty id is selected, and
	 * validateFields rejects -1.
	 */
	private int experience, currentsalary, expectedSalary, jobCategory = -1;
	private String gender;
	/**
	 * Holds the yyyy-MM-dd text copied from tvDate, which is only filled after an accepted birth
	 * date.
	 */
	private String dateSelected;
	private ArrayList<CountryNameDataHolder.Country> mCountryList;
	private StateNameDataHolder mStateList;
	/**
	 * mPreferLocationDataHolder stays null until the getLocations reply is bound, and
	 * showPreferLocationsDialog does nothing while it is null.
	 */
	private CityNameDataHolder mCityList, mPreferLocationDataHolder;

	private StateSpinnerAdapter adapter_state;
	private CitySpinnerAdapter adapter_city;
	private CountrySpinnerAdapter adapter_country;
	private JobCategorySpinnerAdapter mJobCategorySpinnerAdapter;

	private NDSpinner mSpinnerState, mSpinnerCity;
	private Spinner mSpinnerJobCategory;
	private ArrayList<JobCategoryDataHolder.JobCategory> mJobCategoryList;
	private TextView tvDate,mTxtViewPreferLocation;
	/**
	 * These indexes mirror spinner positions; 0 is the hint entry, which validateFields treats as
	 * no selection.
	 */
	private int mCountryIndex;
	private int mStateIndex;
	private int mCityIndex;
	/**
	 * Counts the items checked in the open preferred-location dialog; the Select button refuses
	 * more than 3.
	 */
	private int mSelectionCounter;
	/**
	 * stateName and cityName receive the chosen entries' ids, not display names, and are sent
	 * under the state and city keys.
	 */
	private String countryName, stateName, cityName;
	/**
	 * Set true only when the state list request succeeds; getCityData and the state branch of
	 * onItemSelected fetch cities only while it is true.
	 */
	private boolean STATE_FOUND_STATUS;
	View view;
	Activity mActivity;
	/**
	 * Kept in a field so the overridden Select handler can dismiss the dialog after a valid
	 * choice.
	 */
	private AlertDialog pDialogPrepreLocation;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.sale_scratch_card, null, false);
		initViews();
		GATracker.getInstance(getActivity()).trackScreenView("Sale Scratch Card");
		// Starts the location request early so the preferred-location dialog has data by the time
		// it is tapped.
		getAllLocation();
		// Must run before the date text can be clicked, because it assigns the date listener that
		// onClick hands to DatePickerDialog.
		datePicker();
		return view;
	}

	
	private void initViews() {
		// mActivity is set first because getStateData, called a few lines below, returns without a
		// request while it is null.
		mActivity = getActivity();
		((TextView) getActivity().findViewById(R.id.toolbar_title)).setText("Sale Scratch Card");
		mTxtViewPreferLocation   =(TextView)view.findViewById(R.id.textview_prefer_location);
		mSpinnerCity = (NDSpinner) view.findViewById(R.id.spinner_curr_location);
		mSpinnerState = (NDSpinner) view.findViewById(R.id.spinner_curr_state);
		mSpinnerJobCategory = (Spinner) view.findViewById(R.id.spinner_job_category);
		radioGroupExperience = (RadioGroup) view.findViewById(R.id.radio_exprience);
		radioGroupSalary = (RadioGroup) view.findViewById(R.id.radio_salary);
		tvDate = (TextView) view.findViewById(R.id.tv_date);
		mStateList = new StateNameDataHolder();
		mCityList = new CityNameDataHolder();
		mCountryList = new ArrayList<CountryNameDataHolder.Country>();
		// The database is opened only for these two reads and closed right after them.
		databaseObject = new SaralRozgarDatabase(mActivity);
		databaseObject.open();
		mJobCategoryList = databaseObject.getJobCategory();
		mCountryList = databaseObject.getCountry();
		databaseObject.close();
		// States are requested for country "1", the same country id getData sends. The two bind
		// calls with an empty string give both spinners hint-only adapters, so they have content
		// before any reply is bound.
		getStateData("1");
		bindStateList("");
		bindCitiesList("");
		mJobCategorySpinnerAdapter = new JobCategorySpinnerAdapter(getActivity(),
				R.layout.custom_spinner_item, mJobCategoryList);
		if (mJobCategorySpinnerAdapter != null
				&& mSpinnerJobCategory != null) {
			mSpinnerJobCategory.setAdapter(mJobCategorySpinnerAdapter);
		}

		mSpinnerState.setAdapter(adapter_state);
		mSpinnerCity.setAdapter(adapter_city);
		// Selecting position 0 shows the hint entries and leaves the indexes at 0.
		mSpinnerState.setSelection(0);
		mSpinnerCity.setSelection(0);
		initListeners();
	}

	private void initListeners() {
		mTxtViewPreferLocation.setOnClickListener(this);
		view.findViewById(R.id.next).setOnClickListener(this);
		mSpinnerState.setOnItemSelectedListener(this);
		mSpinnerCity.setOnItemSelectedListener(this);
		mSpinnerJobCategory.setOnItemSelectedListener(this);
		tvDate.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview_prefer_location:
			Utils.hideNativeKeyboard(getActivity());
			showPreferLocationsDialog();
			break;
		case R.id.tv_date:
			Utils.hideNativeKeyboard(getActivity());
			// The picker opens on myCalendar's current value, which keeps the last picked date
			// even when that date was rejected as too young.
			new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
					myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.next:
			Utils.hideNativeKeyboard(getActivity());
			// The mobile check is only sent after every field passes, because it uses mobileNo,
			// which validateFields sets.
			if (validateFields())
				checkAvailbiltyForMob();
			break;

		default:
			break;
		}
	}

	/**
	 * Shared by the date picker and updateLabel; it starts at the current date.
	 */
	private Calendar myCalendar = Calendar.getInstance();
	private DatePickerDialog.OnDateSetListener date;
	/**
	 * Ids of the confirmed preferred locations joined with "|", for example "4|9". validateFields
	 * copies it into preferLocation, and the dialog reads it to pre-check items.
	 */
	private StringBuilder locIds = new StringBuilder();;

	private void datePicker() {
		date = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// The picked date is stored before the age check, so a rejected date still moves
				// the calendar but leaves the label unchanged.
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				Calendar adultLimit = Calendar.getInstance();
				// adultLimit is now minus 18 years. A birth date after that moment is rejected
				// with a toast, and one on or before it is shown.
				adultLimit.add(Calendar.YEAR, -18);
				// The full date is compared, so the eighteenth birthday must have been reached.
				if (!myCalendar.after(adultLimit))
					updateLabel();
				else
					Toast.makeText(mActivity, mActivity.getString(R.string.age_error), Toast.LENGTH_LONG).show();
			}
		};
	}

	private void updateLabel() {
		String myFormat = "yyyy-MM-dd";
		// Locale.US keeps the digits and format fixed whatever the device locale is, so the text
		// sent as birthDate stays yyyy-MM-dd.
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		tvDate.setText(sdf.format(myCalendar.getTime()));
	}

	/**
	 * Builds the bundle from the fields that validateFields filled and opens
	 * ScratchCardSaleFragment with it.
	 */
	private void moveToNext() {
		Bundle bundle = new Bundle();
		getData(bundle);
		ScratchCardSaleFragment scratchsaleFragment = new ScratchCardSaleFragment();
		scratchsaleFragment.setArguments(bundle);
		Utils.addFragment(getActivity(), scratchsaleFragment,
				ScratchCardSaleFragment.TAG);
	}

	// Method for calling WS checkAvailbilty
	public void checkAvailbiltyForMob() {
		// Appends the validated mobileNo to the checkMobile URL. The reply's responseStatus
		// decides whether the flow moves on.
		WSRequestController.getInstance().requestToServer(getActivity(),
				"https://www.jobportal.example/JobApp/rest/common/checkMobile/" + mobileNo,
				null, true, new ResponseListener() {

					@Override
					public void onResponseSuccess(String response) {
						String message = "";
						try {
							JSONObject lObj = new JSONObject(response);
							// "202" moves on to the next screen, "201" shows the mobile_avail_txt
							// string, and any other status shows the server's responseString.
							if (lObj.optString("responseStatus")
									.equalsIgnoreCase("202")) {
								moveToNext();
							} else if (lObj.optString("responseStatus")
									.equalsIgnoreCase("201")) {
								message = getString(R.string.mobile_avail_txt);
								Toast.makeText(getActivity(), message,
										Toast.LENGTH_SHORT).show();
							} else {
								message = lObj.optString("responseString");
								Toast.makeText(getActivity(), message,
										Toast.LENGTH_SHORT).show();
							}

						}
						catch (JSONException e) 
						{
							// A reply that is not JSON is only logged, so the user sees no message
							// and stays on the form.
							AppLog.logError("Exception from checkAvailbiltyForMobOrEmail in "+TAG+" :"+e.getMessage());
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
					}

					// Request errors are ignored here, so the form stays as it is with no message.
					@Override
					public void onResponseError(String errorCode) {

					}
				});
	}

	/**
	 * Packs the form into two JSON strings, userInfo and seekerProfileInfo, plus the raw mobile
	 * number. A JSONException is only printed, which leaves the bundle incomplete.
	 */
	private void getData(Bundle bundle) {
		try {
			JSONObject userInfoObj = new JSONObject();
			userInfoObj.put("userType", 2);
			userInfoObj.put("mobile", mobileNo);
			// fName and lName are joined with one space into a single name.
			userInfoObj.put("fullName",fName + " " + lName);
			userInfoObj.put("gender", gender);
			userInfoObj.put("address", address);
			// The country id is fixed at "1", which matches the only state list request made by
			// initViews.
			userInfoObj.put("country", "1");
			userInfoObj.put("state", stateName);
			userInfoObj.put("city", cityName);
			userInfoObj.put("pinCode", zipcode);
			userInfoObj.put("accessChannel", "12");
			// The merchant id is read from the static dashboard object on
			// SaralRetailerDashBoardFragment.
			userInfoObj.put("modifiedBy",SaralRetailerDashBoardFragment.mDashBoardObj.getMerchantId());

			JSONObject profileInfoObj = new JSONObject();
			// totalExp is the top of the chosen experience range: 0 for Fresher, 5 for "1-5 yr",
			// 10 for "6-10 yr", and 11 otherwise.
			profileInfoObj.put("totalExp", experience);
			profileInfoObj.put("birthDate", dateSelected);
			profileInfoObj.put("currentState", stateName);
			profileInfoObj.put("currentLocationCity", cityName);
			// preferredLocation is the "|"-joined id string taken from locIds, not the names shown
			// on screen.
			profileInfoObj.put("preferredLocation", preferLocation);
			profileInfoObj.put("currentSalary", currentsalary);
			profileInfoObj.put("expectedSalary", expectedSalary);
			profileInfoObj.put("jobCategoryId", jobCategory);

			// The next fragment reads these three argument keys.
			bundle.putString("userInfo", userInfoObj.toString());
			bundle.putString("seekerProfileInfo", profileInfoObj.toString());
			bundle.putString("mobile", mobileNo);

		}catch (JSONException je) {
			je.printStackTrace();
		}
	}

	private SaralRozgarDatabase databaseObject;
	private RadioGroup radioGroupExperience;
	private RadioGroup radioGroupSalary;
	protected ArrayList<CharSequence> selectedPreferLocationName;
	protected ArrayList<CharSequence> selectedPreferLocationID;
	private CharSequence[] preferLocationName;
	private CharSequence[] preferLocationId;

	/**
	 * Reads the whole form into fields, then checks the fields in a fixed order. The first failure
	 * shows its toast and returns false, so only one error is reported per press.
	 */
	private boolean validateFields() {

		// Rebuild the address on every validation attempt
		address = "";
		// Cleared so that ids from an earlier attempt are not reused when the spinners are now
		// back on their hint entries.
		cityName = null;
		stateName = null;
		// Index 0 is the hint entry, so it adds nothing to the address and leaves the id null,
		// which the checks below reject. With both chosen, address becomes " <city> <state>
		// India".
		if (mCityIndex != 0) {
			cityName =adapter_city.getItem(mCityIndex).getId();
			address=address+" "+adapter_city.getItem(mCityIndex).getCityName();
		}
		if(mStateIndex != 0) {
			stateName =adapter_state.getItem(mStateIndex).getId();
			address=address+" "+adapter_state.getItem(mStateIndex).getStateName();
		}
		// The country is fixed here, so the country check further down always passes.
		countryName = "India";
		address=address+" "+countryName;
		// getting selected radio button from radio group
		int radioButtonID = radioGroupExperience.getCheckedRadioButtonId();
		View radioButton = radioGroupExperience.findViewById(radioButtonID);
		int idx = radioGroupExperience.indexOfChild(radioButton);

		RadioButton r = (RadioButton) radioGroupExperience.getChildAt(idx);
		String selectedExperience = r.getText().toString();
		// Labels are matched case-insensitively against the fixed strings below.
		if (selectedExperience.equalsIgnoreCase("Fresher")) {
			experience = 0;
		}else if (selectedExperience.equalsIgnoreCase("1-5 yr")
				|| selectedExperience.equalsIgnoreCase("6-10 yr")) {
			// The value is the text between "-" and the first space. For "6-10 yr" that is "10",
			// so experience becomes 10.
			experience = Integer.parseInt(selectedExperience.substring(
					selectedExperience.indexOf("-") + 1,
					selectedExperience.indexOf(" ")));
		}else{
			// Any other label, meaning the highest option, maps to 11.
			experience = 11;
		}

		// getting selected radio button from radio group
		int radioButtonIDSalary = radioGroupSalary.getCheckedRadioButtonId();
		View radioButtonSalary = radioGroupSalary.findViewById(radioButtonIDSalary);
		int idxsalary = radioGroupSalary.indexOfChild(radioButtonSalary);

		RadioButton rb = (RadioButton) radioGroupSalary.getChildAt(idxsalary);
		String selectedSalary = rb.getText().toString();
		// For "8-15" the parts are "8" and "15". Appending "000" gives currentsalary 8000 and
		// expectedSalary 15000.
		if(selectedSalary.equalsIgnoreCase("3-7")
				|| selectedSalary.equalsIgnoreCase("8-15")
				|| selectedSalary.equalsIgnoreCase("16-24")){

			currentsalary = Integer.parseInt(selectedSalary.substring(0,selectedSalary.indexOf("-")) + "000");
			expectedSalary = Integer.parseInt(selectedSalary.substring(selectedSalary.indexOf("-") + 1,selectedSalary.length()) + "000");

		}else{
			// Any other label sets both values to 25000.
			currentsalary = 25000;
			expectedSalary = 25000;
		}

		Boolean valid = false;
		// Male gives "1", and anything else, including no gender checked, gives "2".
		if (((RadioButton) view.findViewById(R.id.rb_male)).isChecked()){
			gender = "1";
		} else {
			gender = "2";
		}

		// Needs at least 10 characters; longer input is accepted as typed.
		if (((EditText) view.findViewById(R.id.mobile)).getText().toString().length() >= 10) {
			mobileNo = (((EditText) view.findViewById(R.id.mobile)).getText().toString());
		} else {
			Toast.makeText(mActivity, mActivity.getString(R.string.mobile_number_error), Toast.LENGTH_LONG).show();
			return false;
		}

		if (((EditText) view.findViewById(R.id.fname)).getText().toString().length() > 0) {
			fName = (((EditText) view.findViewById(R.id.fname)).getText().toString());
		} else {
			Toast.makeText(mActivity, mActivity.getString(R.string.full_name_error), Toast.LENGTH_LONG).show();
			return false;
		}

		if (((EditText) view.findViewById(R.id.lname)).getText().toString().length() > 0) {
			lName = (((EditText) view.findViewById(R.id.lname)).getText()
					.toString());
		} else {
			Toast.makeText(mActivity, mActivity.getString(R.string.last_name_code_error), Toast.LENGTH_LONG).show();
			return false;
		}
		// tvDate only has text after updateLabel accepted a date, so this check also enforces the
		// age limit.
		if (tvDate.getText().toString().length() > 0) {
			dateSelected = (tvDate.getText().toString());
		} else {
			Toast.makeText(mActivity, mActivity.getString(R.string.no_date_error), Toast.LENGTH_LONG).show();
			return false;
		}
		// The label gets text only when Select confirms a choice. What is stored is the id string
		// from locIds, not the visible names.
		if (mTxtViewPreferLocation.getText().toString().length() > 0) {
			preferLocation = locIds.toString();
		} else {
			Toast.makeText(mActivity, mActivity.getString(R.string.prefer_location_code_error), Toast.LENGTH_LONG).show();
			return false;
		}
		if (countryName != null && countryName.length() > 0) {
			valid = true;
		} else {
			Toast.makeText(mActivity, mActivity.getString(R.string.no_country_error), Toast.LENGTH_LONG).show();
			return false;
		}
		if (stateName != null && stateName.length() > 0) {
			valid = true;
		} else {
			Toast.makeText(mActivity, mActivity.getString(R.string.no_state_error), Toast.LENGTH_LONG).show();
			return false;
		}
		if (cityName != null && cityName.length() > 0) {
			valid = true;
		} else {
			Toast.makeText(mActivity, mActivity.getString(R.string.no_city_error), Toast.LENGTH_LONG).show();
			return false;
		}
		// Needs at least 6 characters.
		if (((EditText) view.findViewById(R.id.zipcode)).getText().toString().length() >= 6) {
			zipcode = (((EditText) view.findViewById(R.id.zipcode)).getText().toString());
		} else {
			Toast.makeText(mActivity, mActivity.getString(R.string.zip_code_error), Toast.LENGTH_LONG).show();
			return false;
		}
		// -1 means no job category with an id has been selected yet.
		if (jobCategory != -1) {
			valid = true;
		} else {
			Toast.makeText(mActivity, mActivity.getString(R.string.no_job_category_error), Toast.LENGTH_LONG).show();
			return false;
		}
		// Every check above sets valid to true or returns, so reaching this line returns true.
		return valid;
	}
	
	
	/**
	 * Fills a multi-choice dialog from the location list, pre-checks the confirmed ids, tracks
	 * changes in working lists, and writes them back only when Select is pressed with at most 3
	 * items.
	 */
	protected void showPreferLocationsDialog() {
		// The working lists and the counter start fresh each time the dialog opens and are then
		// seeded from locIds.
		selectedPreferLocationName = new ArrayList<>();
		selectedPreferLocationID = new ArrayList<>();
		selectedPreferLocationName.clear();
		selectedPreferLocationID.clear();
		mSelectionCounter = 0;
		// Nothing happens until bindAllLocationList has stored the location list.
		if (mPreferLocationDataHolder != null) {
			preferLocationName = new CharSequence[mPreferLocationDataHolder
					.getCityList().size()];
			preferLocationId = new CharSequence[mPreferLocationDataHolder
					.getCityList().size()];
			// The name and id arrays are parallel, so index i refers to the same city in both.
			for (int i = 0; i < mPreferLocationDataHolder.getCityList().size(); i++) {
				preferLocationName[i] = mPreferLocationDataHolder.getCityList()
						.get(i).getCityName();
				preferLocationId[i] = mPreferLocationDataHolder.getCityList()
						.get(i).getId();

			}
			final boolean[] checkedLocations = new boolean[preferLocationName.length];

			// Pre-check the locations already chosen
			String locId = locIds.toString();
			String[] tempLocation;
			String delimiter = "|";
			// Pattern.quote is needed because "|" alone is regex alternation and would split
			// between every character.
			tempLocation = locId.split(Pattern.quote(delimiter));
			for (int j = 0; j < tempLocation.length; j++) {
				for (int i = 0; i < preferLocationId.length; i++) {
					// With locIds "4|9", the entries whose ids are "4" and "9" start checked, the
					// counter starts at 2, and both are added to the working lists.
					if (preferLocationId[i].equals(tempLocation[j])) {
						checkedLocations[i] = true;
						mSelectionCounter++;
						selectedPreferLocationName.add(preferLocationName[i]
								.toString());
						selectedPreferLocationID.add(preferLocationId[i]);
					}
				}
			}
			// Each toggle adds or removes the entry at position which in both working lists and
			// moves the counter.
			DialogInterface.OnMultiChoiceClickListener coloursDialogListener = new DialogInterface.OnMultiChoiceClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which,
						boolean isChecked) {
					if (isChecked) {
						selectedPreferLocationName.add(preferLocationName[which]);
						selectedPreferLocationID.add(preferLocationId[which]);
						mSelectionCounter++;
					}else {
						// Keeps the counter from going below zero.
						if (mSelectionCounter < 1) {
							mSelectionCounter = 0;
						}else {
							mSelectionCounter--;
						}
						// Removal is by value, so the first equal name or id is removed.
						selectedPreferLocationName.remove(preferLocationName[which]);
						selectedPreferLocationID.remove(preferLocationId[which]);
					}
				}
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("Select Prefer Location");
			builder.setMultiChoiceItems(preferLocationName, checkedLocations,
					coloursDialogListener);

			// A handler is supplied so that the button exists. Its click is replaced after show by
			// the check below.
			builder.setPositiveButton("Select",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});

			// Cancel discards only the working lists. locIds and the label keep the last confirmed
			// choice.
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							selectedPreferLocationName.clear();
							selectedPreferLocationID.clear();
							mSelectionCounter = 0;
						}
					});
			pDialogPrepreLocation = builder.create();
			pDialogPrepreLocation.show();
			// Overriding the handler after show keeps the dialog open
			// when too many locations are selected
			Button positiveButton = pDialogPrepreLocation
					.getButton(DialogInterface.BUTTON_POSITIVE);
			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View button) {
					// Checking a fourth location, for example, brings the counter to 4, so
					// pressing Select only shows the limit toast and the dialog stays open.
					if (mSelectionCounter > 3) {
						Toast.makeText(getActivity(),
								getString(R.string.prefer_loc_limitation_mesg),
								Toast.LENGTH_LONG).show();
					} else {
						// The names are joined with "," for the label, for example "Pune,Agra".
						StringBuilder stringBuilder = new StringBuilder();
						for (CharSequence name : selectedPreferLocationName)

						{
							if (stringBuilder.length() > 0) {
								stringBuilder.append("," + name);
							} else {
								stringBuilder.append(name);
							}
						}
						// locIds is emptied before the loop so it holds only the current
						// selection.
						locIds.setLength(0);
						for (CharSequence id : selectedPreferLocationID)

						{
							// locIds is rebuilt from the current selection, separated by "|".
							if (locIds.length() > 0) {
								locIds.append("|" + id);
							} else {
								locIds.append(id);
							}
						}
						// The working state is cleared after the commit, and the next opening
						// rebuilds it from locIds.
						mSelectionCounter = 0;
						selectedPreferLocationName.clear();
						selectedPreferLocationID.clear();
						mTxtViewPreferLocation.setText(stringBuilder
								.toString());
						mTxtViewPreferLocation.setTextColor(getResources()
								.getColor(R.color.black));
						pDialogPrepreLocation.dismiss();
					}
				}
			});

		}

	}
	
	/**
	 * Fetches every location for the preferred-location dialog. Errors are ignored, which leaves
	 * the dialog unavailable.
	 */
	private void getAllLocation() {

		WSRequestController.getInstance().requestToServer(getActivity(),
				"https://www.jobportal.example/JobApp/rest/common/getLocations", null,
				false, new ResponseListener() {

					@Override
					public void onResponseSuccess(String response) {
						bindAllLocationList(response);
					}

					@Override
					public void onResponseError(String errorCode) {

					}
				});
	}
	
	/**
	 * optString gives an empty string for a missing key, so an entry without id or cityName is
	 * still added. A non-array reply leaves any earlier list in place.
	 */
	private void bindAllLocationList(String response) {
		try {
			Utils.dismissProgressDialog();
			JSONArray array = new JSONArray(response);
			mPreferLocationDataHolder = new CityNameDataHolder();
			ArrayList<CityNameDataHolder.City> arrayList = new ArrayList<CityNameDataHolder.City>();
			for (int i = 0; i < array.length(); i++) {
				CityNameDataHolder.City city = new CityNameDataHolder.City();
				JSONObject jsObj = array.getJSONObject(i);
				city.setId(jsObj.optString("id"));
				city.setCityName(jsObj.optString("cityName"));
				arrayList.add(city);
			}
			mPreferLocationDataHolder.setCityList(arrayList);
		} catch (JSONException e) {
			Utils.dismissProgressDialog();
		}
	}
	
	/**
	 * Method for set city adapter to default position
	 */
	public void changeCitySpinnerToDefault() {
		// Replaces the city adapter with one that holds only the hint entry. It runs on every
		// state change, so old cities cannot be picked.
		mCityList = new CityNameDataHolder();
		ArrayList<CityNameDataHolder.City> arrayListCity = new ArrayList<CityNameDataHolder.City>();
		CityNameDataHolder.City c = new CityNameDataHolder.City();
		c.setId("1");
		c.setCityName(getString(R.string.city_field_hint));
		c.setStateId("0");
		arrayListCity.add(c);
		mCityList.setCityList(arrayListCity);
		adapter_city = new CitySpinnerAdapter(getActivity(), R.layout.custom_spinner_item,
				mCityList.getCityList());
		mSpinnerCity.setAdapter(adapter_city);
	}
	/**
	 * Method for calling WS to fetch state list on country basis
	 *
	 * @param countryID
	 */
	private void getStateData(String countryID) {
		// Skips the request when there is no activity or the id is null.
		if (mActivity != null && countryID != null && countryID != " ") {
			WSRequestController.getInstance().requestToServer(getActivity(),
					"https://www.jobportal.example/JobApp/rest/common/getStateList/" + countryID,
					null, false, new ResponseListener() {

						@Override
						public void onResponseSuccess(String response) {
							AppLog.log("response state : " + response);
							bindStateList(response);
							// Marks that states were loaded, which allows city requests.
							STATE_FOUND_STATUS = true;
						}

						@Override
						public void onResponseError(String onResponseError) {
							Utils.dismissProgressDialog();
							AppLog.log("getStateData onResponseError : "+ onResponseError);
							STATE_FOUND_STATUS = false;
							// On failure the state spinner falls back to the hint entry alone, and
							// city requests are blocked.
							changeStateSpinnerToDefault();
						}
					});
		}
	}
	
	/**
	 * Method for set state adapter to default position
	 */
	public void changeStateSpinnerToDefault() {
		// Builds the same hint entry that bindStateList puts at position 0.
		ArrayList<StateNameDataHolder.State> arrayListState = new ArrayList<StateNameDataHolder.State>();
		StateNameDataHolder.State s = new StateNameDataHolder.State();
		s.setId("1");
		s.setStateName(getString(R.string.state_field_hint));
		s.setCountryId("0");
		arrayListState.add(s);
		mStateList.setStateList(arrayListState);
		adapter_state = new StateSpinnerAdapter(getActivity(),R.layout.custom_spinner_item,mStateList.getStateList());
		mSpinnerState.setAdapter(adapter_state);
	}
	
	/**
	 * Method for calling WS to fetch city list on state basis
	 *
	 * @param stateID
	 */
	private void getCityData(final String stateID) {
		// Requests are sent only after a successful state list load.
		if (mActivity != null && stateID != null && stateID != " " && STATE_FOUND_STATUS) {
			WSRequestController.getInstance().requestToServer(getActivity(),
					"https://www.jobportal.example/JobApp/rest/common/getCityList/" + stateID, null,false, new ResponseListener() {

						@Override
						public void onResponseSuccess(String response) {
							AppLog.log("response city : " + response);
							// A late reply for a state no longer chosen is left out.
							if (!stateID.equals(adapter_state.getItem(mStateIndex).getId())) {
								return;
							}
							bindCitiesList(response);
						}

						@Override
						public void onResponseError(String onResponseError) {
							Utils.dismissProgressDialog();
							AppLog.log("getCityData onResponseError : " + onResponseError);
						}
					});
		}
	}
	
	/**
	 * Rebuilds the state adapter with the hint entry first and then the reply's states in order,
	 * so spinner positions are offset by one from the reply array.
	 */
	private void bindStateList(String response) {
		try {
			ArrayList<StateNameDataHolder.State> arrayList = new ArrayList<StateNameDataHolder.State>();
			StateNameDataHolder.State s = new StateNameDataHolder.State();
			s.setId("1");
			s.setStateName(getString(R.string.state_field_hint));
			s.setCountryId("0");
			arrayList.add(s);
			// An empty response binds the hint alone, which initViews uses for the initial
			// adapter.
			if (response.length() > 0) {
				JSONArray array = new JSONArray(response);
				for (int i = 0; i < array.length(); i++) {
					StateNameDataHolder.State state = new StateNameDataHolder.State();
					JSONObject jsObj = array.getJSONObject(i);
					// getString throws when a key is missing. The catch then skips setAdapter, so
					// the spinner keeps its previous list.
					state.setId(jsObj.getString("id"));
					state.setStateName(jsObj.getString("stateName"));
					state.setCountryId(jsObj.getString("countryId"));
					arrayList.add(state);
				}
			}
			mStateList.setStateList(arrayList);
			adapter_state = new StateSpinnerAdapter(getActivity(),R.layout.custom_spinner_item, mStateList.getStateList());
			mSpinnerState.setAdapter(adapter_state);
		} catch (JSONException e) {
			Utils.dismissProgressDialog();
			AppLog.logError("Exception from bindStateList in "+TAG+" "+e.getMessage());
		}
	}
	
	/**
	 * Works like bindStateList for cities, with the hint at position 0. It also replaces
	 * mCityList, so the country branch of onItemSelected clears the current list.
	 */
	private void bindCitiesList(String response) {
		try {
			mCityList = new CityNameDataHolder();
			ArrayList<CityNameDataHolder.City> arrayList = new ArrayList<CityNameDataHolder.City>();
			CityNameDataHolder.City c = new CityNameDataHolder.City();
			c.setId("1");
			c.setCityName(getString(R.string.city_field_hint));
			c.setStateId("0");
			arrayList.add(c);
			if (response.length() > 0) {
				JSONArray array = new JSONArray(response);
				for (int i = 0; i < array.length(); i++) {
					CityNameDataHolder.City city = new CityNameDataHolder.City();
					JSONObject jsObj = array.getJSONObject(i);
					// A missing id, cityName or stateId aborts the whole bind, and the previous
					// city adapter stays.
					city.setId(jsObj.getString("id"));
					city.setCityName(jsObj.getString("cityName"));
					city.setStateId(jsObj.getString("stateId"));
					arrayList.add(city);
				}
			}
			mCityList.setCityList(arrayList);
			adapter_city = new CitySpinnerAdapter(getActivity(), R.layout.custom_spinner_item, mCityList.getCityList());
			mSpinnerCity.setAdapter(adapter_city);
		} catch (JSONException e) {
			Utils.dismissProgressDialog();
			AppLog.logError("Exception from bindCitiesList in "+TAG+" "+e.getMessage());
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are kept in the index fields that validateFields reads. The state and city
		// positions include the hint entry at 0.
		switch (parent.getId()) {
		case R.id.spinner_curr_country:
			mCountryIndex = position;
			mStateIndex = 0;
			mCityIndex = 0;
			mCityList.getCityList().clear();
			mStateList.getStateList().clear();
			String country_id = null;
			if (adapter_country.getCount() > 0){
				country_id = adapter_country.getItem(position).getId();
			}
			getStateData(country_id);
			break;
		case R.id.spinner_curr_state:
			// Picking a real state records it, resets the city spinner and index, and then fetches
			// that state's cities, which bindCitiesList applies if that state is still chosen.
			if (position != 0) {
				mStateIndex = position;
				mCityIndex = 0;
				changeCitySpinnerToDefault();
				String state_id = null;
				if (adapter_state.getCount() > 0){
					state_id = adapter_state.getItem(position).getId();
				}
				if (STATE_FOUND_STATUS) {
					getCityData(state_id);
				}
				break;
			} else { // If first state item is selected then make city spinner
						// item
				// selected to default.
				mStateIndex = 0;
				mCityIndex = 0;
				changeCitySpinnerToDefault();
				break;
			}
		case R.id.spinner_curr_location:
			// The city position is stored as it is, and 0 again means the hint.
			mCityIndex = position;
			break;
		case R.id.spinner_job_category:
			// Job categories with an empty id leave jobCategory unchanged. Any other id must parse
			// as an int.
			if (mJobCategorySpinnerAdapter.getItem(position).getId().length()>0){
				jobCategory= Integer.parseInt(mJobCategorySpinnerAdapter.getItem(position).getId());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
