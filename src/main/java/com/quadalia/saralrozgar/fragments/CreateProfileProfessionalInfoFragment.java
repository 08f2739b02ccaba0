/*
 * Collects a job seeker's professional details: education, experience, current state and city,
 * preferred locations, industry, salaries, job category, overseas wish, passport and language. It
 * posts them with the personal details, either as a new registration or as a profile update.
 * onCreate picks the mode from the arguments. onActivityCreated then runs initObject, which builds
 * the personal JSON and starts a chain of list requests (educations, languages, industries, job
 * categories, locations) in which each bind method issues the next request. initView binds the
 * widgets and requests the current country's states. Spinner positions and typed values are
 * mirrored into static fields of CreateProfilePersonalInfoFragment so a rebuilt screen can show
 * them again, and the submit button validates the choices and sends userInfo plus
 * seekerProfileInfo.
 */
package com.quadalia.saralrozgar.fragments;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.CreateProfileAttachment;
import com.quadalia.saralrozgar.adapters.CitySpinnerAdapter;
import com.quadalia.saralrozgar.adapters.CountrySpinnerAdapter;
import com.quadalia.saralrozgar.adapters.EducationSpinnerAdapter;
import com.quadalia.saralrozgar.adapters.IndustrySpinnerAdapter;
import com.quadalia.saralrozgar.adapters.JobCategorySpinnerAdapter;
import com.quadalia.saralrozgar.adapters.LanguageSpinnerAdapter;
import com.quadalia.saralrozgar.adapters.SpinnerAdapter;
import com.quadalia.saralrozgar.adapters.StateSpinnerAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.CityNameDataHolder;
import com.quadalia.saralrozgar.dataObjects.CountryNameDataHolder;
import com.quadalia.saralrozgar.dataObjects.DashBoardContents;
import com.quadalia.saralrozgar.dataObjects.EducationalDataHolder;
import com.quadalia.saralrozgar.dataObjects.IndustryDataHolder;
import com.quadalia.saralrozgar.dataObjects.JobCategoryDataHolder;
import com.quadalia.saralrozgar.dataObjects.LanguageDataHolder;
import com.quadalia.saralrozgar.dataObjects.StateNameDataHolder;
import com.quadalia.saralrozgar.dataObjects.TempRegistrationDataHolder;
import com.quadalia.saralrozgar.dataObjects.UploadInfoListHolder;
import com.quadalia.saralrozgar.dataStore.SaralRozgarDatabase;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.CustomDialog;
import com.quadalia.saralrozgar.utilities.LoginAuth;
import com.quadalia.saralrozgar.utilities.NDSpinner;
import com.quadalia.saralrozgar.utilities.SaralSharedPrefs;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own spinner, click and screen-structure listener, so the single
 * onItemSelected and onClick below dispatch on the view id. Adding a widget means adding a case
 * there and registering this fragment on that widget.
 */
public class CreateProfileProfessionalInfoFragment extends Fragment implements AdapterView.OnItemSelectedListener, IAppStructure, View.OnClickListener {
    public static final String TAG = "CreateProfileProfessionalInfoFragment";

    // DECLARED CONSTANT
    public static final int DASHBOARD_SCREEN_EDIT_PROFILE = 1;
    public static final int SIGN_IN_SCREEN_CREATE_PROFILE = 2;
    public static final int VIEW_PROFILE_PROFESSIONAL_INFO = 3;
    /**
     * Constant : indicate from which screen the fragment has been launched.
     * 1 : From Dashboard screen edit profile button= For Editing Profile
     * 2 : From Registration = To Fill Professional Info
     */
    private int CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED;
    // Declared Objects
    // User Data Object
    DashBoardContents mProfileData;
    // Prefer Location
    public static String mPreferLocation = "";
    // Adapter for each spinner of the screen
    // Spinners Adapter & Data Holder
    public CountryNameDataHolder mCountryList;
    /**
     * Each holder keeps the list a spinner shows, and the notify methods rebuild each adapter from
     * it. submitProfessionalInfo reads ids and names back from these adapters by the stored
     * positions, so a holder list and the adapter built from it share their order.
     */
    private EducationSpinnerAdapter mEducationSpinnerAdapter;
    private EducationalDataHolder mEducationDataHolder;
    private IndustrySpinnerAdapter mIndustrySpinnerAdapter;
    private IndustryDataHolder mIndustryDataHolder;
    private LanguageDataHolder mLanguageDataHolder;
    private LanguageSpinnerAdapter mLanguageSpinnerAdapter;
    private JobCategorySpinnerAdapter mJobCategorySpinnerAdapter;
    private JobCategoryDataHolder mJobCategoryDataHolder;
    private CountrySpinnerAdapter mAdapterCurrCountry;

    /**
     * Rebuilt by notifyCurrState and changeStateSpinnerToDefault; position 0 is the state hint
     * that bindStateList or the default method puts first.
     */
    private StateSpinnerAdapter mAdapterCurrState;
    /**
     * Built in initSpinner from the passport_status_array resource; mPassportStatus is a position
     * into it, and its entry text is what the validator receives.
     */
    private ArrayAdapter<String> mAdapterPassportStatus;
    /**
     * mAdapterCurrCity serves the current location spinner. mAdapterPreferCity is built from the
     * all-locations list, and its count decides in submitProfessionalInfo whether the preferred
     * location string is sent.
     */
    private CitySpinnerAdapter mAdapterCurrCity;
    private CitySpinnerAdapter mAdapterPreferCity;
    // Spinners
    /**
     * Spinner : Educational qualification
     */
    private android.widget.Spinner mSpinnerEducationalQual;
    /**
     * Spinner : Total Experience in years
     */
    private ArrayAdapter<String> mAdapterTotalExperience;
    private Spinner mSpinnerTotalExperience;

    /**
     * NDSpinner is used for the current country, state and location spinners. The country one is
     * disabled at the end of initSpinner, so the user cannot change it on this screen.
     */
    private NDSpinner mSpinnerCurrCountry;
    private NDSpinner mSpinnerCurrState;

    /**
     * Spinner : Current Location
     */
    private NDSpinner mSpinnerCurrentLocation;

    /**
     * Spinner : Prefer Overseas Country
     */
    private Spinner mSpinnerPreferCountry;

    /**
     * Spinner : Prefer Location
     */
    private Spinner mSpinnerPreferLocation;

    /**
     * Spinner : Industry Type
     */
    private Spinner mSpinnerIndustryType;

    /**
     * Field : Current Salary
     */
    private EditText mSpinnerCurrSalary;
    /**
     * Field : Expected Salary
     */
    private EditText mSpinnerExpectedSalary;

    /**
     * Spinner : Job Category
     */
    private Spinner mSpinnerJobCategory;

    /**
     * Spinner : Passport Status
     */
    private Spinner mSpinnerPassportStatus;
    /**
     * Passport number and validity start hidden and appear when the passport status spinner reads
     * "yes". The validity field opens a date picker instead of taking typed text.
     */
    private EditText mPassportNumber;
    private TextView mPassportValidTill;
    private Spinner mSpinnerOverseasLang;

    private EditText mCurrEmployer;
    private EditText mCurrDesignation;

    /**
     * Overseas yes/no choice; its listener in initSpinner shows or hides the overseas country
     * spinner and records the choice in the shared overseas flag.
     */
    private RadioGroup mRadioGroup;

    private RadioButton mRadioBtnYes;
    private RadioButton mRadioBtnNo;
    /**
     * Hold the current state and city lists. changeCitySpinnerToDefault and bindCitiesList replace
     * mCurrCityList with a new holder, while state updates keep the same holder and swap its list.
     */
    private StateNameDataHolder mCurrStateList;
    private CityNameDataHolder mCurrCityList;

    ImageView mImageViewClose;
    /**
     * Local database that supplies the countries in initView and the education, country, industry,
     * job category and language lists in the edit-profile prefill; a new instance is created at
     * each use.
     */
    SaralRozgarDatabase mSaralRozgarDatabase;
    /**
     * Positions last picked in the education, country, state and location spinners.
     * submitProfessionalInfo indexes adapters with them, so the country and state handlers reset
     * mCurrState and mCurrlocation to 0 when those lists are reloaded.
     */
    int mEducationQual = 0;
    int mCurrCountry;
    int mCurrState;
    int mCurrlocation;
    /**
     * Text of the chosen total-experience entry, sent as totalExp; it stays empty until the
     * spinner reports a selection.
     */
    String mTotalExp = "";

    /**
     * Numeric id of the chosen overseas country, parsed from the country adapter entry, not a
     * position. It stays 0 when that adapter is empty, a case submitProfessionalInfo handles apart
     * from real ids.
     */
    int mPreferCountry;
    /**
     * Positions in the industry and job category spinners, used to read the ids submitted for
     * industryType and jobCategoryId.
     */
    int mIndustryType = 0;
    int mJobCategory = 0;
    /**
     * Position in the passport status spinner; it is sent as passportStatus and also indexes the
     * status text passed to the validator.
     */
    private int mPassportStatus;
    /**
     * Id of the chosen overseas language as text, or empty when the hint entry at position 0 is
     * chosen.
     */
    String mOverseasLang = "";
    /**
     * Personal part of the request, filled by initObject and sent under userInfo with each submit.
     */
    JSONObject mObjPersonalJSON = new JSONObject();
    private TextView mTxtViewTitle;
    private Button mBtnNext;
    private Button mBtnPrevious;
    /**
     * Submission mode chosen in onCreate. STATE_UPDATE posts to the update service and labels the
     * next button as update; STATE_REGISTRATION posts to the register service with the social
     * login fields added.
     */
    private static final int STATE_UPDATE = 0;
    private static final int STATE_REGISTRATION = 1;
    private int mState;

    private TextView mTxtViewPreferLocation;

    /**
     * Working state of the preferred-location dialog. The name and id arrays mirror the
     * all-locations list by index, the selected lists collect checked entries in click order, and
     * mSelectionCounter counts them so the select button can require one to three.
     */
    private AlertDialog pDialogPrepreLocation;
    private CharSequence[] preferLocationName;
    private CharSequence[] preferLocationId;
    private int mSelectionCounter = 0;
    protected ArrayList<CharSequence> selectedPreferLocationName;
    protected ArrayList<CharSequence> selectedPreferLocationID;
    /**
     * Space-separated city names built by the edit-profile prefill. A length over 1 also counts as
     * an earlier choice when the dialog opens.
     */
    String mPreferredLocationText = "";
    /**
     * Ids of the preferred locations currently chosen. The validator receives it, and
     * onChangeSelectedColours publishes it to the shared static field so initView can restore it.
     */
    Vector mPreferLocVector = new Vector();
    private CityNameDataHolder mPreferLocationDataHolder;
    /**
     * Ids parsed from the stored profile string or committed by the dialog's select button; the
     * dialog uses them to pre-check entries when it opens.
     */
    private ArrayList locationIds = new ArrayList();
    /**
     * True after the last state request succeeded. The state spinner handler requests cities only
     * while it is true, and otherwise falls back to the city hint.
     */
    public boolean STATE_FOUND_STATUS;


    /**
     * Reads the launch mode from the arguments. With no arguments the field keeps its default 0,
     * which, like any value other than 1 or 3, is rewritten to SIGN_IN_SCREEN_CREATE_PROFILE, so
     * later checks see only the three constants. setRetainInstance keeps this instance and its
     * fields across activity recreation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mState = STATE_REGISTRATION;
        Bundle extras = getArguments();
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is absent, which then falls into the
            // registration branch below.
            CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED = extras.getInt("CreateProfileProfessionalInfoBehaviour");
        }
        if (CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED == DASHBOARD_SCREEN_EDIT_PROFILE || CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED == VIEW_PROFILE_PROFESSIONAL_INFO) {
            mState = STATE_UPDATE;
        } else {
            CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED = SIGN_IN_SCREEN_CREATE_PROFILE;
        }

        setRetainInstance(true);
    }

    /**
     * Only inflates the layout. Widgets are looked up later through getView(), which is non-null
     * only after this method has returned the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_profile_professional_info, container, false);
        return view;
    }


    /**
     * The order matters. initObject must run first because initView and initSpinner use the
     * holders, profile data and calendar fields it creates.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initObject(savedInstanceState);
        initView(savedInstanceState);
        // Records a screen view with GATracker each time the activity is created.
        GATracker.getInstance(getActivity()).trackScreenView("Create Profile Professional Information");
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Saves both salary fields as ints into the shared static fields so initSpinner can refill
     * them. Blank text leaves the old values. Text that isn't a plain int, such as 3000000000,
     * makes parseInt throw a NumberFormatException, and onPause has no handler for it.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (!mSpinnerCurrSalary.getText().equals("") && mSpinnerCurrSalary.getText().toString().trim().length() > 0) {
            CreateProfilePersonalInfoFragment.mProfCurrSal = Integer.parseInt(mSpinnerCurrSalary.getText().toString());
        }
        if (!mSpinnerExpectedSalary.getText().equals("") && mSpinnerExpectedSalary.getText().toString().trim().length() > 0) {
            CreateProfilePersonalInfoFragment.mProfExpSal = Integer.parseInt(mSpinnerExpectedSalary.getText().toString());
        }

    }

    /**
     * Fills the form from the stored profile in edit mode. It runs from bindAllLocationList
     * because the preferred-location names at the end need the all-locations list. Lists are
     * reloaded from the local database, each dropdown is matched by id, and a selection is applied
     * only when the computed index is inside the adapter's count.
     */
    private void mDisplayDataForEditProfile() {
        mSaralRozgarDatabase = new SaralRozgarDatabase(getActivity());
        mCurrEmployer.setText(mProfileData.getmCurrentEmployer());
        mCurrDesignation.setText(mProfileData.getmCurrentDesignation());

        // set default value education dropdown
        ArrayList<EducationalDataHolder.Education> mEducationList = mSaralRozgarDatabase.getEducation();
        mEducationDataHolder.setEducationList(mEducationList);
        // The profile's education id is matched against the list, and that entry's positionBy
        // value, not its list index, is used as the spinner position. An empty or non-numeric
        // positionBy is caught and skipped.
        mEducationSpinnerAdapter = new EducationSpinnerAdapter(
                getActivity(), R.layout.custom_spinner_item, mEducationList);
        mSpinnerEducationalQual.setAdapter(mEducationSpinnerAdapter);
        for (int i = 0; i < mEducationList.size(); i++) {

            if (mEducationList.get(i).getId().equals(mProfileData.getmEducationQualification())) {
                try {
                    int index = Integer.parseInt(mEducationList.get(i).getPositionBy());
                    if (index >= 0 && mEducationSpinnerAdapter.getCount() > index) {
                        mSpinnerEducationalQual.setSelection(index);
                    }
                } catch (Exception e) {
                    Log.d("","mDisplayDataForEditProfile ");
                }
            }

        }
        // set default value to work overseas radio button

        if (mProfileData.getmWorkOverseas().equals("1")) {
            // Work overseas is "1" for yes; any other value checks the no button. Checking a
            // button fires the group listener set in initSpinner, which clears the stored overseas
            // country.
            mRadioBtnYes.setChecked(true);
        } else {
            mRadioBtnNo.setChecked(true);
        }

        // set Prefer Country dropdown
        ArrayList<CountryNameDataHolder.Country> mCountryList = mSaralRozgarDatabase.getCountry();
        mAdapterCurrCountry = new CountrySpinnerAdapter(
                getActivity(), R.layout.custom_spinner_item, mCountryList);
        mAdapterCurrCountry
                .setDropDownViewResource(R.layout.custom_spinner_item);

        for (int i = 0; i < mCountryList.size(); i++) {
            if (mCountryList.get(i).getId().equals(mProfileData.getmPreferredCountry())) {
                try {
                    int index = Integer.parseInt(mCountryList.get(i).getId());
                    if (index >= 0 && mAdapterCurrCountry.getCount() > index) {
                        mSpinnerPreferCountry.setSelection(index);
                    }
                } catch (Exception e) {
                    Log.d("","mDisplayDataForEditProfile ");
                }
            }

        }
        // Set Industry Type dropdown
        ArrayList<IndustryDataHolder.Industry> mIndustryTypeList = mSaralRozgarDatabase.getIndustryType();
        mIndustryDataHolder.setIndustryList(mIndustryTypeList);
        mIndustrySpinnerAdapter = new IndustrySpinnerAdapter(
                getActivity(), R.layout.custom_spinner_item, mIndustryTypeList);
        mSpinnerIndustryType.setAdapter(mIndustrySpinnerAdapter);
        for (int i = 0; i < mIndustryTypeList.size(); i++) {
            if (mIndustryTypeList.get(i).getId().equals(mProfileData.getmIndustryType())) {

                int index = Integer.parseInt(mIndustryTypeList.get(i).getId());

                if (index >= 0 && mIndustrySpinnerAdapter.getCount() > index) {
                    mSpinnerIndustryType.setSelection(index);
                }
            }
        }
        // Set Job Category Type dropdown
        ArrayList<JobCategoryDataHolder.JobCategory> mJobCategoryArrayList = mSaralRozgarDatabase.getJobCategory();
        mJobCategoryDataHolder.setJobCategoryList(mJobCategoryArrayList);
        mJobCategorySpinnerAdapter = new JobCategorySpinnerAdapter(
                getActivity(), R.layout.custom_spinner_item,
                mJobCategoryArrayList);
        // For job categories, the matching list index itself is used as the position, bounded by
        // the adapter's count.
        for (int i = 0; i < mJobCategoryArrayList.size(); i++) {
            if (mJobCategoryArrayList.get(i).getId().equals(mProfileData.getmJobCategory())) {
                if (i >= 0) {
                    try {
                        if (mJobCategorySpinnerAdapter.getCount() > i) {
                            mSpinnerJobCategory.setSelection(i);
                        }
                    } catch (Exception e) {
                        Log.d("","mDisplayDataForEditProfile ");
                    }
                }

            }
        }
        // Set language dropdown
        ArrayList<LanguageDataHolder.LangCategory> mLanguageArrayList = mSaralRozgarDatabase.getLanguage();
        mLanguageDataHolder.setLangCategoryList(mLanguageArrayList);
        mLanguageSpinnerAdapter = new LanguageSpinnerAdapter(
                getActivity(), R.layout.custom_spinner_item,
                mLanguageArrayList);
        for (int i = 0; i < mLanguageArrayList.size(); i++) {
            if (mLanguageArrayList.get(i).getId()
                    .equals(mProfileData.getmLanguageProficiency())) {

                if (i >= 0) {
                    try {
                        if (mLanguageSpinnerAdapter.getCount() > i) {
                            mSpinnerOverseasLang.setSelection(i+1);
                        }
                    } catch (Exception e) {
                        Log.d("","mDisplayDataForEditProfile ");
                    }
                }

            }

        }
        // set total year of experiance
        try {
            // The experience value is shifted by one, so "3" gives position 4. It is applied only
            // if the adapter holds more than 4 entries, and a non-numeric value is caught and
            // logged.
            int index = Integer.parseInt(mProfileData.getmYearsOfExperience()) + 1;
            if (index >= 0 && mSpinnerTotalExperience.getAdapter().getCount() > index) {
                mSpinnerTotalExperience.setSelection(index);
            }
        } catch (Exception e) {
            Log.d("","mDisplayDataForEditProfile ");
        }

        // set Passport Status
        try {
            // The passport flag is used directly as a spinner position, so "1" selects entry 1
            // when the adapter has at least two entries.
            int index = Integer.parseInt(mProfileData.getmHasPassport());
            if (index >= 0 && mSpinnerPassportStatus.getAdapter().getCount() > index) {
                mSpinnerPassportStatus.setSelection(index);
            }
        } catch (Exception e) {
            Log.d("","mDisplayDataForEditProfile ");
        }


        mPassportNumber.setText(mProfileData.getmPassportNumber());
        mPassportValidTill.setText(mProfileData
                .getmPassportValidityTill());

        getResources().getStringArray(R.array.sal_array);
        if (mProfileData.getmCurrentSalary() != null
                && mProfileData.getmCurrentSalary().trim().length() > 0) {
            mSpinnerCurrSalary.setText(mProfileData.getmCurrentSalary());
        }
        getResources().getStringArray(
                R.array.exp_sal_array);

        if (mProfileData.getmExpectedSalary() != null
                && mProfileData.getmExpectedSalary().trim().length() > 0) {
            mSpinnerExpectedSalary.setText(mProfileData
                    .getmExpectedSalary());
        }

        // Rebuilds the preferred-location state from the pipe-separated id string. For "12|40",
        // locationIds becomes [12, 40], and each id found in the all-locations list adds its city
        // name plus a space to the label and adds the id to mPreferLocVector. Ids not in the list
        // are still kept in locationIds.
        mPreferLocVector.removeAllElements();
        ArrayList<CityNameDataHolder.City> mAllLocationList = mPreferLocationDataHolder.getCityList();

        StringTokenizer mStringTokenizer = new StringTokenizer(mProfileData
                .getmPreferredLocation(), "|");
        locationIds.clear();
        // The raw string also goes into mPreferLocation, which submitProfessionalInfo sends unless
        // the dialog later commits a new choice.
        mPreferLocation = mProfileData.getmPreferredLocation();
        try {
            while (mStringTokenizer.hasMoreTokens()) {
                String mStringToCompare = mStringTokenizer.nextToken();
                locationIds.add(mStringToCompare);
                for (int i = 0; i < mAllLocationList.size(); i++) {
                    if (mAllLocationList.get(i).getId().equals(mStringToCompare)) {
                        mPreferredLocationText = mPreferredLocationText.concat(mAllLocationList.get(i).getCityName());
                        mPreferredLocationText = mPreferredLocationText + " ";
                        mPreferLocVector.add(mStringToCompare);
                    }
                }

            }

        } catch (Exception e) {
            Log.d("","displayPreferredLocation ");
        }

        // The label keeps a trailing space after the last name, e.g. "CityA CityB ".
        mTxtViewPreferLocation.setText(mPreferredLocationText);
    }

    /**
     * Builds the personal half of the request, then the empty holders, the calendar fields and the
     * first list request. It touches no views, which initView sets up afterwards.
     */
    @Override
    public void initObject(Bundle savedInstanceState) {
        mObjPersonalJSON = new JSONObject();
        mProfileData = Utils.getUserProfileData();
        try {
            // Uses the profile's language id as the stored language position. A missing or
            // non-numeric value is ignored, and the previous stored value stays.
            CreateProfilePersonalInfoFragment.mProfLang = Integer.parseInt(mProfileData.getmLanguageProficiency());
        } catch (Exception e) {
        }

        try {
            // A "mobile" argument means the personal details were just entered on the previous
            // screen and arrive as string arguments; otherwise they come from the stored profile.
            // Both branches write the same keys, with the password taken from SubscriberInfo in
            // either case.
            if (getArguments().getString("mobile") != null) {
                // Personal Fields
                mObjPersonalJSON.put("userType", SubscriberInfo.userType);
                mObjPersonalJSON.put("mobile", getArguments().getString("mobile"));
                // Email is added only when it is non-empty, so a blank email leaves the key out of
                // userInfo.
                if (!getArguments().getString("email").equalsIgnoreCase("")) {
                    mObjPersonalJSON.put("email", getArguments().getString("email"));
                }
                mObjPersonalJSON.put("fullName", getArguments().getString("fullName"));
                mObjPersonalJSON.put("password", SubscriberInfo.passwordMD5);
                mObjPersonalJSON.put("age", getArguments().getString("age"));
                mObjPersonalJSON.put("gender", getArguments().getString("gender"));
                mObjPersonalJSON.put("address", getArguments().getString("address"));
                mObjPersonalJSON.put("country", getArguments().getString("country"));
                mObjPersonalJSON.put("state", getArguments().getString("state"));
                mObjPersonalJSON.put("city", getArguments().getString("city"));
                mObjPersonalJSON.put("pinCode", getArguments().getString("pinCode"));
                mObjPersonalJSON.put("userIdType", getArguments().getString("userIdType"));
                mObjPersonalJSON.put("userIdNumber", getArguments().getString("userIdNumber"));
                mObjPersonalJSON.put("accessChannel", "2");
            } else {
                // Personal Fields
                mObjPersonalJSON.put("userType", SubscriberInfo.userType);
                mObjPersonalJSON.put("mobile", mProfileData.getMobileNumber());
                if (!mProfileData.getEmail().equalsIgnoreCase("")) {
                    mObjPersonalJSON.put("email", mProfileData.getEmail());
                }
                mObjPersonalJSON.put("fullName", mProfileData.getUserName());
                mObjPersonalJSON.put("password", SubscriberInfo.passwordMD5);
                mObjPersonalJSON.put("age", mProfileData.getmAge());
                mObjPersonalJSON.put("gender", mProfileData.getmGender());
                mObjPersonalJSON.put("address", mProfileData.getAddress());
                mObjPersonalJSON.put("country", mProfileData.getmCountry());
                mObjPersonalJSON.put("state", mProfileData.getmState());
                mObjPersonalJSON.put("city", mProfileData.getmCity());
                // A blank zip code is sent as "0" rather than as an empty string; a non-blank one
                // is sent trimmed.
                if (mProfileData.getmZipCode().trim().length() > 0) {
                    mObjPersonalJSON.put("pinCode", mProfileData.getmZipCode().trim().toString());
                } else {
                    mObjPersonalJSON.put("pinCode", "0");
                }
                mObjPersonalJSON.put("userIdType", mProfileData.getmSSN());
                mObjPersonalJSON.put("userIdNumber", mProfileData.getmUserTypeNumber());
                mObjPersonalJSON.put("accessChannel", "2");
            }


        } catch (JSONException e) {
            AppLog.logError("Exception from initObject in CreateProfileProfessionalInfoFragment " + e.getMessage());
        }

        // Init data holder
        mEducationDataHolder = new EducationalDataHolder();
        mIndustryDataHolder = new IndustryDataHolder();
        mJobCategoryDataHolder = new JobCategoryDataHolder();
        mLanguageDataHolder = new LanguageDataHolder();
        mCountryList = new CountryNameDataHolder();

        // Init Calendar date
        calendar = Calendar.getInstance();
        // user for date picker
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Together with day, today's month and year seed the passport validity picker. The month
        // stays 0-based as Calendar returns it, which DatePickerDialog also expects.
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        mCurrStateList = new StateNameDataHolder();
        mCurrCityList = new CityNameDataHolder();

        // init prefer location data holder
        mPreferLocationDataHolder = new CityNameDataHolder();
        // Starts the request chain. The responses lead to notifyEducation and the later spinner
        // bindings, which use spinners assigned in initSpinner, so those views must be set up by
        // the time the responses are handled.
        loadAllSpinnerData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // hide action bar
        if ((((AppCompatActivity) getActivity()).getSupportActionBar()) != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }

        // The layout's cancel and submit buttons serve as previous and next here; onClick
        // dispatches on their ids.
        mBtnPrevious = (Button) getView().findViewById(R.id.button_cancel);
        mBtnPrevious.setText(getResources().getText(R.string.previous));


        mBtnNext = (Button) getView().findViewById(R.id.button_submit);
        mBtnNext.setText(getResources().getText(R.string.next));

        // In update mode the next button is labelled update, and submitProfessionalInfo uses the
        // same mState to choose the service.
        switch (mState) {
            case STATE_REGISTRATION:
                break;
            case STATE_UPDATE:
                mBtnNext.setText(getResources().getText(R.string.update));
                break;
            default:
                break;
        }
        mBtnPrevious.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);

        // The back arrow shares the previous button's handling in onClick.
        ImageView image = (ImageView) getView().findViewById(R.id.imageview_title_back);
        image.setVisibility(View.VISIBLE);
        image.setOnClickListener(this);
        mTxtViewTitle = (TextView) getView().findViewById(R.id.textview_title);
        mTxtViewTitle.setVisibility(View.VISIBLE);


        // load the country list
        mSaralRozgarDatabase = new SaralRozgarDatabase(getActivity());

        // Countries come from the local database, not the server. initSpinner builds the country
        // adapters from this list, so it must be set first.
        ArrayList<CountryNameDataHolder.Country> mCountryArrayList = mSaralRozgarDatabase.getCountry();
        mCountryList.setCountryList(mCountryArrayList);
        // bind all spinner
        initSpinner();

        // Set Passport
        mPassportNumber.setVisibility(View.GONE);
        // The stored passport number and validity are restored even though both fields start
        // hidden; the passport status selection decides whether they are shown.
        if (CreateProfilePersonalInfoFragment.mProfPassportNumber != null) {
            mPassportNumber.setText(CreateProfilePersonalInfoFragment.mProfPassportNumber);
        }
        getView().findViewById(R.id.view_border1).setVisibility(View.GONE);
        mPassportValidTill.setVisibility(View.GONE);
        mPassportValidTill.setText(CreateProfilePersonalInfoFragment.mProfValidity);
        getView().findViewById(R.id.view_border3).setVisibility(View.GONE);

        //Set Prefer Location
        mTxtViewPreferLocation = (TextView) getView().findViewById(R.id.textview_prefer_location);
        // A preferred-location choice made earlier in this flow is restored from the shared static
        // fields, replacing the vector and the label text.
        mTxtViewPreferLocation.setOnClickListener(this);
        if (CreateProfilePersonalInfoFragment.mPreferLocation != null && CreateProfilePersonalInfoFragment.mPreferLocationText != null) {
            mPreferLocVector = CreateProfilePersonalInfoFragment.mPreferLocation;
            mTxtViewPreferLocation.setText(CreateProfilePersonalInfoFragment.mPreferLocationText);
        }

        // Edit mode swaps the back arrow for a close cross. INVISIBLE keeps the arrow's space in
        // the title bar, unlike GONE.
        if (CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED == DASHBOARD_SCREEN_EDIT_PROFILE
                || CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED == VIEW_PROFILE_PROFESSIONAL_INFO) {
            mTxtViewTitle.setText(getResources().getText(R.string.edit_profile_title));
            image.setVisibility(View.INVISIBLE);
            mImageViewClose = (ImageView) getView().findViewById(R.id.imageview_title_cross);
            mImageViewClose.setVisibility(View.VISIBLE);
            mImageViewClose.setOnClickListener(this);

        } else {
            mTxtViewTitle.setText(getResources().getText(R.string.create_profile_title));
        }
    }

    /**
     * Initialize all the spinner and set values of some spinner to default.
     */
    private void initSpinner() {

        // Looks up every form widget. The passport and employer views are looked up again further
        // down, which gives the same views.
        mSpinnerEducationalQual = (Spinner) getView().findViewById(R.id.spinner_educational_qual);
        mSpinnerTotalExperience = (Spinner) getView().findViewById(R.id.spinner_total_experience_year);
        mSpinnerCurrCountry = (NDSpinner) getView().findViewById(R.id.spinner_curr_country);
        mSpinnerCurrState = (NDSpinner) getView().findViewById(R.id.spinner_curr_state);

        mSpinnerCurrentLocation = (NDSpinner) getView().findViewById(R.id.spinner_curr_location);
        mSpinnerPreferCountry = (Spinner) getView().findViewById(R.id.spinner_prefer_overseas_country);
        mSpinnerPreferLocation = (Spinner) getView().findViewById(R.id.spinner_prefer_location);
        mSpinnerIndustryType = (Spinner) getView().findViewById(R.id.spinner_industry_type);
        mSpinnerCurrSalary = (EditText) getView().findViewById(R.id.spinner_curr_salary);
        mSpinnerExpectedSalary = (EditText) getView().findViewById(R.id.spinner_expected_salary);
        mSpinnerJobCategory = (Spinner) getView().findViewById(R.id.spinner_job_category);
        mSpinnerPassportStatus = (Spinner) getView().findViewById(R.id.spinner_passport_status);
        mPassportNumber = (EditText) getView().findViewById(R.id.edittext_passport_no);
        mPassportValidTill = (TextView) getView().findViewById(R.id.datapicker_passport_valid_till);
        mPassportValidTill.setOnClickListener(this);

        mSpinnerOverseasLang = (Spinner) getView().findViewById(R.id.spinner_overseas_lang);
        mCurrEmployer = (EditText) getView().findViewById(R.id.edittext_current_employer);
        mCurrDesignation = (EditText) getView().findViewById(R.id.edittext_current_designation);
        // Employer and designation typed before leaving the screen are put back from the shared
        // fields.
        if (CreateProfilePersonalInfoFragment.mProfCurrDesignation != null) {
            mCurrDesignation.setText(CreateProfilePersonalInfoFragment.mProfCurrDesignation);
        }
        if (CreateProfilePersonalInfoFragment.mProfCurrEmp != null) {
            mCurrEmployer.setText(CreateProfilePersonalInfoFragment.mProfCurrEmp);
        }
        RadioButton radioBtnYes = (RadioButton) getView().findViewById(R.id.radio_btn_yes);
        RadioButton radioBtnNo = (RadioButton) getView().findViewById(R.id.radio_btn_no);
        mRadioGroup = (RadioGroup) getView().findViewById(R.id.radio_decision);
        // Reacts to the overseas radio buttons by the checked button's label: "yes" in any case
        // shows the overseas country spinner, and anything else hides it. Both branches clear the
        // stored overseas country to -1, so each toggle returns the spinner to position 0.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                // Reads the group's checked id rather than checkedId, then looks the button up in
                // the fragment view to read its label.
                int selectedId = mRadioGroup.getCheckedRadioButtonId();

                RadioButton aRadio = (RadioButton) getView().findViewById(selectedId);
                if (aRadio.getText().toString().equalsIgnoreCase("yes")) {
                    mSpinnerPreferCountry.setVisibility(View.VISIBLE);
                    CreateProfilePersonalInfoFragment.mProfWorkingOverSeas = true;
                    CreateProfilePersonalInfoFragment.mProfPrefCountry = -1;
                } else {
                    CreateProfilePersonalInfoFragment.mProfWorkingOverSeas = false;
                    mSpinnerPreferCountry.setVisibility(View.GONE);
                    CreateProfilePersonalInfoFragment.mProfPrefCountry = -1;
                }
                AppLog.log("CreateProfilePersonalInfoFragment.mProfPrefCountry " + CreateProfilePersonalInfoFragment.mProfPrefCountry);
                if (CreateProfilePersonalInfoFragment.mProfPrefCountry != -1) {
                    mSpinnerPreferCountry.setSelection(CreateProfilePersonalInfoFragment.mProfPrefCountry);
                } else {
                    mSpinnerPreferCountry.setSelection(0);
                }

            }
        });

        mRadioBtnYes = (RadioButton) getView().findViewById(R.id.radio_btn_yes);
        mRadioBtnNo = (RadioButton) getView().findViewById(R.id.radio_btn_no);
        mSpinnerPassportStatus = (Spinner) getView().findViewById(R.id.spinner_passport_status);
        mPassportNumber = (EditText) getView().findViewById(R.id.edittext_passport_no);
        mPassportValidTill = (TextView) getView().findViewById(R.id.datapicker_passport_valid_till);
        mPassportValidTill.setOnClickListener(this);
        mCurrEmployer = (EditText) getView().findViewById(R.id.edittext_current_employer);
        mCurrDesignation = (EditText) getView().findViewById(R.id.edittext_current_designation);

        // Setting the radio buttons below fires the group listener, which clears mProfPrefCountry.
        // The stored value is saved here and put back right after, before notifyCurrCountry reads
        // it.
        int lStoredPrefCountry = CreateProfilePersonalInfoFragment.mProfPrefCountry;
        if (CreateProfilePersonalInfoFragment.mProfWorkingOverSeas) {
            radioBtnYes.setChecked(true);
            radioBtnNo.setChecked(false);
            mSpinnerPreferCountry.setVisibility(View.VISIBLE);
        } else {
            radioBtnYes.setChecked(false);
            radioBtnNo.setChecked(true);
            mSpinnerPreferCountry.setVisibility(View.GONE);
        }
        CreateProfilePersonalInfoFragment.mProfPrefCountry = lStoredPrefCountry;
        // The adapters are built in this order. The country adapter is needed by the argument loop
        // below, and the state and city adapters by onItemSelected and submitProfessionalInfo.
        notifyCurrCountry();
        notifyCurrState();
        notifyCurrLocation();
        // Total-experience entries come from a string array resource. The stored position, or 0
        // when none is stored, is selected.
        mAdapterTotalExperience = new SpinnerAdapter(
                getActivity(), R.layout.custom_spinner_item,
                getResources().getStringArray(R.array.total_year_exp_array));
        mAdapterTotalExperience
                .setDropDownViewResource(R.layout.custom_spinner_item);
        mSpinnerTotalExperience.setAdapter(mAdapterTotalExperience);
        if (CreateProfilePersonalInfoFragment.mProfTOY != -1) {
            mSpinnerTotalExperience.setSelection(CreateProfilePersonalInfoFragment.mProfTOY);
        } else {
            mSpinnerTotalExperience.setSelection(0);
        }

        // A stored salary of -1 means none; any other value is written back as text, so 25000
        // becomes "25000".
        if (mSpinnerCurrSalary != null && mSpinnerExpectedSalary != null) {
            if (CreateProfilePersonalInfoFragment.mProfCurrSal != -1) {
                mSpinnerCurrSalary.setText(CreateProfilePersonalInfoFragment.mProfCurrSal + "");
            }
            if (CreateProfilePersonalInfoFragment.mProfExpSal != -1) {
                mSpinnerExpectedSalary.setText(CreateProfilePersonalInfoFragment.mProfExpSal + "");
            }
        }

        // Passport status entries come from a string array resource; position 0 is selected when
        // no status was stored.
        mAdapterPassportStatus = new SpinnerAdapter(
                getActivity(), R.layout.custom_spinner_item,
                getResources().getStringArray(R.array.passport_status_array), true);
        mAdapterPassportStatus
                .setDropDownViewResource(R.layout.custom_spinner_item);
        mSpinnerPassportStatus.setAdapter(mAdapterPassportStatus);
        if (CreateProfilePersonalInfoFragment.mProfPassport != -1) {
            mSpinnerPassportStatus.setSelection(CreateProfilePersonalInfoFragment.mProfPassport);
        } else {
            mSpinnerPassportStatus.setSelection(0);
        }

        // Stored positions from an earlier visit are applied again. The state and city selections
        // may be replaced once more when the state and city lists arrive and the notify methods
        // run.
        if (CreateProfilePersonalInfoFragment.mProfCountry != -1) {
            mSpinnerCurrCountry.setSelection(CreateProfilePersonalInfoFragment.mProfCountry);
        }

        if (CreateProfilePersonalInfoFragment.mProfState != -1) {
            mSpinnerCurrState.setSelection(CreateProfilePersonalInfoFragment.mProfState);
        }
        if (CreateProfilePersonalInfoFragment.mProfCity != -1) {
            mSpinnerCurrentLocation.setSelection(CreateProfilePersonalInfoFragment.mProfCity);
        }

        // The current country comes from the "country" argument, or else from the profile. The
        // spinner shows the list entry with that id, and the id goes in the state request. A
        // non-numeric value throws out of initSpinner.
        getArguments().getString("country");
        // The entry whose id equals the country argument is selected, and that id, parsed as an
        // int, drives the state request. If the country doesn't match, the selection is left
        // unchanged, but the request still goes out.
        if(getArguments().getString("country")!=null){
            for (int i = 0; i < mAdapterCurrCountry.getCount(); i++) {
                if (mAdapterCurrCountry.getItem(i).getId().equals(getArguments().getString("country"))) {
                    mSpinnerCurrCountry.setSelection(i);
                }
            }
            getStateData(Integer.parseInt(getArguments().getString("country")));
        }
        else
        {

            for (int i = 0; i < mAdapterCurrCountry.getCount(); i++) {
                if (mAdapterCurrCountry.getItem(i).getId().equals(mProfileData.getmCountry())) {
                    mSpinnerCurrCountry.setSelection(i);
                }
            }
            getStateData(Integer.parseInt(mProfileData.getmCountry()));
        }

        // Listeners are attached after the initial selections. The current country spinner gets no
        // listener and is disabled, so its value changes only through the code above.
        mSpinnerCurrCountry.setEnabled(false);
        mSpinnerCurrState.setOnItemSelectedListener(this);
        mSpinnerCurrentLocation.setOnItemSelectedListener(this);
        mSpinnerPassportStatus.setOnItemSelectedListener(this);
        mSpinnerTotalExperience.setOnItemSelectedListener(this);
        mSpinnerEducationalQual.setOnItemSelectedListener(this);
        mSpinnerIndustryType.setOnItemSelectedListener(this);
        mSpinnerJobCategory.setOnItemSelectedListener(this);
        mSpinnerOverseasLang.setOnItemSelectedListener(this);
        mSpinnerPreferCountry.setOnItemSelectedListener(this);
        mSpinnerPreferLocation.setOnItemSelectedListener(this);


    }

    /**
     * Requests the states of the given country. On success it parses them into the state spinner.
     * On failure it installs a one-entry hint list, so the previous country's states don't stay in
     * the spinner.
     */
    private void getStateData(int country_id) {
        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/getStateList/" + country_id, null, true, new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                STATE_FOUND_STATUS = true;
                bindStateList(response);
            }

            @Override
            public void onResponseError(String errorCode) {
                STATE_FOUND_STATUS = false;


                changeStateSpinnerToDefault();

            }
        });
    }




    /**
     * Rebinds the industry spinner with a new adapter over the holder's list. It applies the
     * stored position again, or 0 (the hint added by bindIndustryList) when none is stored. An
     * exception from setSelection is swallowed.
     */
    private void notifyIndustryType() {
        mIndustrySpinnerAdapter = null;
        mIndustrySpinnerAdapter = new IndustrySpinnerAdapter(
                getActivity(), R.layout.custom_spinner_item,
                mIndustryDataHolder.getIndustryList());
        mSpinnerIndustryType.setAdapter(mIndustrySpinnerAdapter);

        if (CreateProfilePersonalInfoFragment.mProfIndustry != -1)
            try {
                mSpinnerIndustryType.setSelection(CreateProfilePersonalInfoFragment.mProfIndustry);
            } catch (Exception e) {
            }
        else {
            mSpinnerIndustryType.setSelection(0);

        }
    }

    /**
     * Rebinds the language spinner with a new adapter and applies the stored position again. With
     * no stored position it selects entry 0 and marks the profile's language as "-1".
     */
    private void notifyLangCategory() {
        mLanguageSpinnerAdapter = null;
        mLanguageSpinnerAdapter = new LanguageSpinnerAdapter(
                getActivity(), R.layout.custom_spinner_item,
                mLanguageDataHolder.getLangCategoryList());
        mSpinnerOverseasLang.setAdapter(mLanguageSpinnerAdapter);

        if (CreateProfilePersonalInfoFragment.mProfLang != -1)
            try {
                mSpinnerOverseasLang.setSelection(CreateProfilePersonalInfoFragment.mProfLang);
            } catch (Exception e) {
            }
        else {
            mSpinnerOverseasLang.setSelection(0);
            if (mProfileData != null) {
                mProfileData.setmLanguageProficiency("-1");
            }
        }
    }

    /**
     * After the stored position is applied, a job category id from shared preferences, or else
     * from the profile, overrides it: the list index whose id matches becomes the selection. If no
     * id matches, the stored position stays.
     */
    private void notifyJobCategory() {
        mJobCategorySpinnerAdapter = null;
        mJobCategorySpinnerAdapter = new JobCategorySpinnerAdapter(
                getActivity(), R.layout.custom_spinner_item,
                mJobCategoryDataHolder.getJobCategoryList());
        mSpinnerJobCategory.setAdapter(mJobCategorySpinnerAdapter);

        if (CreateProfilePersonalInfoFragment.mProfJobCat != -1)
            try {
                mSpinnerJobCategory.setSelection(CreateProfilePersonalInfoFragment.mProfJobCat);
            } catch (Exception e) {
            }
        else {
            mSpinnerJobCategory.setSelection(0);
        }
        String jobCat = "";
        if (SaralSharedPrefs.PREF_KEY.getString(SaralSharedPrefs.PREF_KEY.JOB_CATEGORY_SEEKER_REG) != null) {
            jobCat = SaralSharedPrefs.PREF_KEY.getString(SaralSharedPrefs.PREF_KEY.JOB_CATEGORY_SEEKER_REG);
        } else if (mProfileData != null) {
            jobCat = mProfileData.getmJobCategory();
        }
        for (int i = 0; i < mJobCategoryDataHolder.getJobCategoryList()
                .size(); i++) {
            if (mJobCategoryDataHolder.getJobCategoryList().get(i).getId().equals(jobCat)) {
                if (i >= 0) {
                    try {
                        if (mJobCategorySpinnerAdapter.getCount() > i) {
                            mSpinnerJobCategory.setSelection(i);
                        }
                    } catch (Exception e) {
                        Log.d("","mDisplayDataForEditProfile ");
                    }
                }

            }
        }
    }

    @Override
    public void reset() {

    }

    /**
     * Handles clicks on the title and navigation buttons, the preferred location field and the passport validity field.
     */
    @Override
    public void onClick(View view) {

        // Hides the keyboard before handling any click, so a dialog, picker or screen change
        // doesn't open with it showing.
        Utils.hideNativeKeyboard(getActivity());

        switch (view.getId()) {

            // The back arrow and the previous button both save the typed employer, designation and
            // passport number to the shared fields before popping the back stack, so initSpinner
            // can refill them on return.
            case R.id.imageview_title_back:
            case R.id.button_cancel:
                CreateProfilePersonalInfoFragment.mProfCurrEmp = mCurrEmployer.getText().toString();
                CreateProfilePersonalInfoFragment.mProfCurrDesignation = mCurrDesignation.getText().toString();
                CreateProfilePersonalInfoFragment.mProfPassportNumber = mPassportNumber.getText().toString();
                Utils.hideNativeKeyboard(getActivity());
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.textview_prefer_location:
                showPreferredLocationDialog();
                break;
            // Opens a date picker that starts at the date held in day, month and year, and writes
            // the picked date into the validity field.
            case R.id.datapicker_passport_valid_till: {
                DatePickerDialog mProfDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        String sMonth = "";
                        // monthOfYear is 0-based, so index 2 becomes "03" and index 10 becomes
                        // "11". Only the month is zero-padded, so day 5, index 2 and year Y give
                        // "5/03/Y".
                        if (monthOfYear < 9) {
                            sMonth = "0" + (monthOfYear + 1);
                            AppLog.log("sMonth : " + sMonth);
                        } else {
                            sMonth += (monthOfYear + 1);
                            AppLog.log("sMonth : " + sMonth);
                        }
                        String newdate = dayOfMonth + "/" + sMonth + "/" + year;
                        mPassportValidTill.setText(newdate);
                        // The date also goes to the shared field so initView can restore it, and
                        // any error shown on the field is cleared.
                        CreateProfilePersonalInfoFragment.mProfValidity=newdate;
                        mPassportValidTill.setError(null);

                    }
                }, year, month, day);

                mProfDatePickerDialog.show();
                // Stops taps outside the picker from closing it; this is applied right after
                // show().
                mProfDatePickerDialog.setCanceledOnTouchOutside(false);

                break;
            }

            // The same button registers or updates depending on mState.
            case R.id.button_submit:
                submitProfessionalInfo(mState);
                break;
            // The cross exists only in edit mode and leaves through Utils.popFragment instead of
            // saving the typed text the way the back button does.
            case R.id.imageview_title_cross:
                Utils.popFragment(getActivity());
                break;
            default:
                break;
        }

    }

    /**
     * Validates the professional info and sends it to the register or update web service, depending on the state.
     */
    private void submitProfessionalInfo(int state) {
        // Logs the mode, then validates and builds the request body; every error in here lands in
        // the outer catch and is printed.
        AppLog.log("submitProfessionalInfo ++++ " + state);
        try {
            // The country, state and city lists must each have entries. Once loaded or defaulted,
            // the state and city lists hold at least their hint entry. Otherwise a toast asks for
            // a valid country, shown only when the device is connected.
            if (mCountryList.getCountryList().size() > 0 && mCountryList.getCountryList() != null && mCurrStateList.getStateList().size() > 0 && mCurrStateList.getStateList() != null && mCurrCityList.getCityList().size() > 0 && mCurrCityList.getCityList() != null) {
                JSONObject json = new JSONObject();
                boolean lIsOverseasSelected = false;
                // The overseas choice is read from the checked radio button's label, the same way
                // the group listener reads it.
                RadioButton aRadio = (RadioButton) getView().findViewById(mRadioGroup.getCheckedRadioButtonId());
                if (aRadio.getText().toString().equalsIgnoreCase("yes")) {
                    lIsOverseasSelected = true;
                }

                // The names below are looked up by the stored positions and passed to the
                // validator, and an empty adapter gives "" instead of an index error. For example,
                // with mEducationQual 0 the validator receives the hint entry's text.
                String lEducationType;
                if(mEducationSpinnerAdapter.getCount()>0){
                    lEducationType = mEducationSpinnerAdapter.getItem(mEducationQual).getEducationType();
                }else{
                    lEducationType = "";
                }

                String lCountryName;
                if(mAdapterCurrCountry.getCount()>0){
                    lCountryName= mAdapterCurrCountry.getItem(mSpinnerCurrCountry.getSelectedItemPosition()).getCountryName();
                }else {
                    lCountryName = "";
                }

                String lStateName;
                if(mAdapterCurrState.getCount()>0){
                    lStateName = mAdapterCurrState.getItem(mCurrState).getStateName();
                }else {
                    lStateName = "";
                }

                String lCityName;
                if(mAdapterCurrCity.getCount()>0){
                    lCityName = mAdapterCurrCity.getItem(mCurrlocation).getCityName();
                }else
                {
                    lCityName = "";
                }

                AppLog.log("lCityName ++++"+lCityName.toString());

                String lIndusName;
                if(mIndustrySpinnerAdapter.getCount()>0){
                    lIndusName = mIndustrySpinnerAdapter.getItem(mIndustryType).getName();
                }else
                {
                    lIndusName = "";
                }

                String lJobCatName;
                if(mJobCategorySpinnerAdapter.getCount()>0){
                    lJobCatName = mJobCategorySpinnerAdapter.getItem(mJobCategory).getName();
                }else {
                    lJobCatName = "";
                }

                // Named like the current country, but read at the overseas country spinner's
                // position. Both spinners share mAdapterCurrCountry, so the same adapter yields
                // the name.
                String lCurrCountryName;
                if(mAdapterCurrCountry.getCount()>0){
                    lCurrCountryName = mAdapterCurrCountry.getItem(mSpinnerPreferCountry.getSelectedItemPosition()).getCountryName();
                }else{
                    lCurrCountryName = "";
                }

                String lPassportStatus;
                if(mAdapterPassportStatus.getCount()>0){
                    lPassportStatus = mAdapterPassportStatus.getItem(mPassportStatus);
                }else{
                    lPassportStatus = "";
                }
                // When validation fails, nothing is sent from this method.
                if (!Utils.isValidateProfessionalInfo(getActivity(), lEducationType,mTotalExp, lCountryName, lStateName, lCityName, mPreferLocVector, lIndusName, mSpinnerCurrSalary.getText().toString(), mSpinnerExpectedSalary.getText().toString(), lJobCatName, lIsOverseasSelected, lCurrCountryName, lPassportStatus, mPassportNumber.getText().toString(), mPassportValidTill.getText().toString())) {

                } else {
                    // seekerProfileInfo takes ids, not names. The hint entries at position 0 carry
                    // "" for education, industry and job category, and "1" for state and city.
                    JSONObject professionData = new JSONObject();
                    try {

                        if(mEducationSpinnerAdapter.getCount()>0){
                            professionData.put("education",mEducationSpinnerAdapter.getItem(mEducationQual).getId());
                        }else {
                            professionData.put("education","");
                        }

                        // totalExp is the selected entry's text, not its position.
                        professionData.put("totalExp",mTotalExp.toString());

                        if(mAdapterCurrState.getCount()>0){
                            professionData.put("currentState",mAdapterCurrState.getItem(mCurrState).getId());
                        }else{
                            professionData.put("currentState","");
                        }
                        if(mAdapterCurrCity.getCount()>0){
                            professionData.put("currentLocationCity",mAdapterCurrCity.getItem(mCurrlocation).getId());
                        }else{
                            professionData.put("currentLocationCity","");
                        }
                        if(mAdapterPreferCity.getCount()>0){
                            // mPreferLocation holds the edit-profile prefill or the last choice
                            // committed in the dialog.
                            professionData.put("preferredLocation", mPreferLocation.toString());
                        }else{
                            professionData.put("preferredLocation", "");
                        }


                        if(mIndustrySpinnerAdapter.getCount()>0){
                            professionData.put("industryType", mIndustrySpinnerAdapter.getItem(mIndustryType).getId());
                        }else{
                            professionData.put("industryType", "");
                        }

                        // Salaries are sent as the raw field text, possibly empty; the validator
                        // above receives the same strings.
                        professionData.put("currentSalary",mSpinnerCurrSalary.getText().toString());
                        professionData.put("expectedSalary",mSpinnerExpectedSalary.getText().toString());

                        if(mJobCategorySpinnerAdapter.getCount()>0){
                            professionData.put("jobCategoryId",mJobCategorySpinnerAdapter.getItem(mJobCategory).getId());
                        }else {
                            professionData.put("jobCategoryId","");
                        }

                        // isOverseas is sent as the text "1" or "0" from the radio label check
                        // above.
                        if (lIsOverseasSelected) {
                            professionData.put("isOverseas", "1");
                        } else {
                            professionData.put("isOverseas", "0");
                        }
                        if(mPreferCountry==0){
                            professionData.put("overseasCountry",null);
                        }else{
                        professionData.put("overseasCountry",mPreferCountry);}
                        // passportStatus is the spinner position as an int, while the passport
                        // number and validity are sent as raw text.
                        professionData.put("passportStatus", mPassportStatus);
                        professionData.put("passportNumber",mPassportNumber.getText().toString());
                        professionData.put("passportValidTill",mPassportValidTill.getText().toString());
                        professionData.put("overseasLanguage",mOverseasLang);
                        professionData.put("currentEmployer",mCurrEmployer.getText().toString());
                        professionData.put("currentDesignation",mCurrDesignation.getText().toString());
                        // The body combines userInfo from initObject and seekerProfileInfo.
                        // Registration also adds ssnType and ssnToken from LoginAuth.
                        json.put("userInfo", mObjPersonalJSON);
                        json.put("seekerProfileInfo", professionData);
                        AppLog.log("switchswitchswitchswitch  ++++ " + state);
                        switch (state) {
                            case STATE_UPDATE:
                                AppLog.log("switchsw1111111111111h  ++++ " + state);

                                // A successful update goes to bindUpdateProfessionalData. The
                                // error callback does nothing, so the screen stays as it is.
                                WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/user/updateSeeker", json.toString(), true, new ResponseListener() {
                                    @Override
                                    public void onResponseSuccess(String response) {
                                        bindUpdateProfessionalData(response);
                                    }

                                    @Override
                                    public void onResponseError(String errorCode) {

                                    }
                                });
                                break;
                            case STATE_REGISTRATION:
                                json.put("ssnType", LoginAuth.socialType);
                                json.put("ssnToken", LoginAuth.socialToken);
                                // A successful registration goes to bindProfessionalData, which
                                // moves on to the attachment screen. Errors leave the form in
                                // place.
                                WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/user/seekerRegister", json.toString(), true, new ResponseListener() {
                                    @Override
                                    public void onResponseSuccess(String response) {
                                        bindProfessionalData(response);
                                    }

                                    @Override
                                    public void onResponseError(String errorCode) {

                                    }
                                });
                                break;
                            default:
                                break;
                        }



                    } catch (JSONException e) {
                        AppLog.logError("Exception from submitProfessionalInfo CreateProfileProfessionalInfoFragment " + e.getMessage());
                    }


                }
            } else {
                if (Utils.isConnected(getActivity())) {
                    Toast.makeText(getActivity(), getString(R.string.msg_valid_country), Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception ne){
            // Catches everything thrown while reading adapters, positions and views above, so a
            // failed lookup only prints a stack trace.
            ne.printStackTrace();
        }

    }

    //Calendar used for date picker
    private Calendar calendar;
    /**
     * Set in initObject to today's date and used as the picker's starting date. onDateSet doesn't
     * update them, so the picker reopens at today.
     */
    private int day;
    private int month;
    private int year;

    /**
     * Central spinner handler. Each case copies the position into this fragment's field and into
     * the matching static field, so submitProfessionalInfo and a rebuilt screen see the same
     * choice. Any exception is logged and dropped, leaving fields as they were before the failing
     * step.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        try {
            // data is the entry's toString(); it becomes the experience text and drives the
            // passport "yes" check.
            String data = parent.getItemAtPosition(position).toString();
            switch (parent.getId()) {


                case R.id.spinner_educational_qual:
                mEducationQual = position;
                CreateProfilePersonalInfoFragment.mProfEduction = position;
                break;

            case R.id.spinner_total_experience_year:
                mTotalExp = data;
                CreateProfilePersonalInfoFragment.mProfTOY = position;
                break;

            // Changing country resets the state and city positions to 0 and empties both lists
            // before asking for the new country's states, so old positions don't point past the
            // new lists.
            case R.id.spinner_curr_country:

                mCurrCountry = position;
                CreateProfilePersonalInfoFragment.mProfCountry = position;
                mCurrState = 0;
                mCurrlocation = 0;
                mCurrCityList.getCityList().clear();


                mCurrStateList.getStateList().clear();
                mAdapterCurrState.notifyDataSetChanged();
                mAdapterCurrCity.notifyDataSetChanged();
                String lCountryCode;
                if (mAdapterCurrCountry.getCount() > 0) {
                    lCountryCode = mAdapterCurrCountry.getItem(position)
                            .getId();
                } else {
                    lCountryCode = "";
                }


                WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/getStateList/" + lCountryCode, null, true, new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String response) {
                        STATE_FOUND_STATUS = true;
                        bindStateList(response);
                    }

                    @Override
                    public void onResponseError(String errorCode) {
                        STATE_FOUND_STATUS = false;


                        changeStateSpinnerToDefault();
                    }
                });
                break;

            // A new state empties the city list and resets the city position. It requests the
            // cities for that state's id only after a successful state load; otherwise the city
            // spinner gets the hint-only list.
            case R.id.spinner_curr_state:

                mCurrState = position;
                CreateProfilePersonalInfoFragment.mProfState = position;
                mCurrlocation = 0;
                mCurrCityList.getCityList().clear();
                mAdapterCurrCity.notifyDataSetChanged();
                String lStateCode;
                if (mAdapterCurrCountry.getCount() > 0) {
                    lStateCode = mAdapterCurrState.getItem(position).getId();
                } else {
                    lStateCode = "";
                }
                if (STATE_FOUND_STATUS) {


                    WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/getCityList/" + lStateCode, null, true, new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String response) {
                            bindCitiesList(response);
                        }

                        @Override
                        public void onResponseError(String errorCode) {

                            changeCitySpinnerToDefault();

                        }
                    });
                } else {
                    changeCitySpinnerToDefault();
                }

                break;

            // The city position is kept here and read by submitProfessionalInfo to get the city id
            // and name.
            case R.id.spinner_curr_location:

                mCurrlocation = position;
                CreateProfilePersonalInfoFragment.mProfCity = position;
                break;

            case R.id.spinner_industry_type:
                mIndustryType = position;
                CreateProfilePersonalInfoFragment.mProfIndustry = position;
                break;

            case R.id.spinner_curr_salary:
                CreateProfilePersonalInfoFragment.mProfCurrSal = position;
                break;

            case R.id.spinner_expected_salary:
                CreateProfilePersonalInfoFragment.mProfExpSal = position;
                break;

            case R.id.spinner_job_category:

                mJobCategory = position;
                CreateProfilePersonalInfoFragment.mProfJobCat = position;
                break;

            // mPreferCountry keeps the country id parsed as an int, so id "91" gives 91, while the
            // static field keeps the spinner position. A non-numeric id throws and is logged by
            // the catch below.
            case R.id.spinner_prefer_overseas_country:
                if (mAdapterCurrCountry.getCount() > 0) {
                    mPreferCountry = Integer.parseInt(mAdapterCurrCountry
                            .getItem(position).getId());
                } else {

                    mPreferCountry = 0;
                }
                CreateProfilePersonalInfoFragment.mProfPrefCountry = mSpinnerPreferCountry.getSelectedItemPosition();
                AppLog.log("onItemSelected++++  " + CreateProfilePersonalInfoFragment.mProfPrefCountry);
                break;

            // The stored passport number is cleared on each status change. "yes" in any case shows
            // the passport number, language, validity and their border views. Any other status
            // hides them and empties the number and validity, so no stale passport text is
            // submitted. The shared overseas flag is set to match.
            case R.id.spinner_passport_status:

                CreateProfilePersonalInfoFragment.mProfPassportNumber = null;
                if (data.equalsIgnoreCase("yes")) {
                    mPassportNumber.setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.view_border1).setVisibility(View.VISIBLE);
                    mSpinnerOverseasLang.setVisibility(View.VISIBLE);
                    mPassportValidTill.setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.view_border3).setVisibility(View.VISIBLE);
                    CreateProfilePersonalInfoFragment.mProfWorkingOverSeas=true;
                } else {
                    mPassportValidTill.setText("");
                    mPassportNumber.setVisibility(View.GONE);
                    mSpinnerOverseasLang.setVisibility(View.GONE);
                    getView().findViewById(R.id.view_border1).setVisibility(View.GONE);
                    mPassportValidTill.setVisibility(View.GONE);
                    getView().findViewById(R.id.view_border3).setVisibility(View.GONE);
                    CreateProfilePersonalInfoFragment.mProfWorkingOverSeas=false;
                    mPassportNumber.setText("");
                }

                // The position doubles as the passportStatus value sent to the server.
                mPassportStatus = position;
                CreateProfilePersonalInfoFragment.mProfPassport = position;

                break;

            case R.id.spinner_overseas_lang:
                // position 0 is the hint entry of the bound adapter, so the item is read at the spinner position
                if (mLanguageSpinnerAdapter.getCount() > 0) {
                    if (position != 0) {
                        mOverseasLang = ((LanguageDataHolder.LangCategory) parent
                                .getItemAtPosition(position)).getId() + "";
                    } else {
                        mOverseasLang = "";
                    }
                } else {
                    mOverseasLang = "";
                }

                // The raw position is stored, hint included, so position 0 restores the hint
                // later.
                CreateProfilePersonalInfoFragment.mProfLang = position;
                break;

            default:
                break;


            }

        }catch (Exception e){
            Log.d("","onItemSelected ");
        }

    }

    /**
     * Replaces the city holder with one that holds only the hint entry (id "1") and binds a new
     * adapter. A failed or skipped city load therefore still leaves one entry, which satisfies the
     * size check in submitProfessionalInfo.
     */
    public void changeCitySpinnerToDefault() {
        mCurrCityList = null;
        mCurrCityList = new CityNameDataHolder();
        ArrayList<CityNameDataHolder.City> arrayList = new ArrayList<CityNameDataHolder.City>();
        CityNameDataHolder.City c = new CityNameDataHolder.City();
        c.setId("1");

        c.setCityName(getString(R.string.curr_city_field_hint));
        c.setStateId("");

        arrayList.add(c);
        mCurrCityList.setCityList(arrayList);
        AppLog.log("111++++" + mCurrCityList.getCityList().get(0));

        mAdapterCurrCity = new CitySpinnerAdapter(getActivity(), R.layout.custom_spinner_item, mCurrCityList.getCityList());
        mSpinnerCurrentLocation.setAdapter(mAdapterCurrCity);
    }

    /**
     * Swaps the state holder's list for one holding only the hint entry (id "1") and binds a new
     * adapter. The holder object itself is kept.
     */
    public void changeStateSpinnerToDefault() {

        ArrayList<StateNameDataHolder.State> arrayList = new ArrayList<StateNameDataHolder.State>();
        StateNameDataHolder.State s = new StateNameDataHolder.State();
        s.setId("1");
        s.setStateName(getString(R.string.curr_state_field_hint));
        s.setCountryId("");

        arrayList.add(s);

        mCurrStateList.setStateList(arrayList);
        mAdapterCurrState = new StateSpinnerAdapter(getActivity(),
                R.layout.custom_spinner_item, mCurrStateList.getStateList());
        mSpinnerCurrState.setAdapter(mAdapterCurrState);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * First link of the request chain: educations. A failed request ends the chain here, since the
     * error callback starts nothing.
     */
    private void loadAllSpinnerData() {
        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/getEducations", null, true, new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                bindEducationsList(response);
            }

            @Override
            public void onResponseError(String errorCode) {

            }
        });
    }

    /**
     * Parses a JSON array of objects with id and languageName and puts a hint entry with id "1" at
     * position 0, so two server languages give a three-entry list. Whether or not parsing
     * succeeds, it then shows the progress dialog and requests industry types, the next link.
     */
    private void bindLanguageList(String response) {
        try {
            JSONArray array = new JSONArray(response);

            ArrayList<LanguageDataHolder.LangCategory> arrayList = new ArrayList<LanguageDataHolder.LangCategory>();
            LanguageDataHolder.LangCategory object = new LanguageDataHolder.LangCategory();
            object.setId("1");
            object.setLanguageName(getActivity().getString(R.string.language_hint));
            arrayList.add(object);

            for (int i = 0; i < array.length(); i++) {
                LanguageDataHolder.LangCategory obj = new LanguageDataHolder.LangCategory();
                JSONObject jsObj = array.getJSONObject(i);
                obj.setId(jsObj.getString("id"));
                obj.setLanguageName(jsObj.getString("languageName"));
                arrayList.add(obj);

            }


            mLanguageDataHolder.setLangCategoryList(arrayList);
            // set language spinner value

            notifyLangCategory();

        } catch (JSONException e) {
            AppLog.logError("Exception from bindLanguageList in CreateProfileProfessionalInfoFragment " + e.getMessage());
        }
        Utils.showProgressDialog(getActivity(), "");
        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/getIndustryType", null, true, new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                bindIndustryList(response);
            }

            @Override
            public void onResponseError(String errorCode) {

            }
        });
    }

    /**
     * Parses id and name pairs behind a hint entry with id "". A missing key sends the whole parse
     * to the catch, and the holder keeps its earlier list. In either case it then requests the
     * all-locations list, the last link.
     */
    private void bindJoCategpryList(String response) {
        try {
            JSONArray array = new JSONArray(response);

            ArrayList<JobCategoryDataHolder.JobCategory> arrayList = new ArrayList<JobCategoryDataHolder.JobCategory>();
            JobCategoryDataHolder.JobCategory o = new JobCategoryDataHolder.JobCategory();
            o.setId("");
            o.setName(getString(R.string.job_categoryId_field_hint));
            arrayList.add(o);

            for (int i = 0; i < array.length(); i++) {
                JobCategoryDataHolder.JobCategory obj = new JobCategoryDataHolder.JobCategory();
                JSONObject jsObj = array.getJSONObject(i);
                obj.setId(jsObj.getString("id"));
                obj.setName(jsObj.getString("name"));
                arrayList.add(obj);

            }

            mJobCategoryDataHolder.setJobCategoryList(arrayList);
            // SET JOB CATEGORY VALUE
            notifyJobCategory();

        } catch (JSONException e) {
            AppLog.logError("Exception from bindJoCategpryList in CreateProfileProfessionalInfoFragment " + e.getMessage());
        }

        Utils.showProgressDialog(getActivity(), "");
        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/getLocations", null, true, new ResponseListener() {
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
     * Parses id and name pairs behind a hint entry with id "", then rebinds the industry spinner.
     * Whether or not parsing succeeds, it requests job categories next.
     */
    private void bindIndustryList(String response) {
        try {
            JSONArray array = new JSONArray(response);


            ArrayList<IndustryDataHolder.Industry> arrayList = new ArrayList<IndustryDataHolder.Industry>();
            IndustryDataHolder.Industry o = new IndustryDataHolder.Industry();
            o.setId("");

            o.setName(getString(R.string.industry_type_field_hint));
            arrayList.add(o);
            for (int i = 0; i < array.length(); i++) {
                IndustryDataHolder.Industry obj = new IndustryDataHolder.Industry();
                JSONObject jsObj = array.getJSONObject(i);
                obj.setId(jsObj.getString("id"));
                obj.setName(jsObj.getString("name"));
                arrayList.add(obj);

            }

            mIndustryDataHolder.setIndustryList(arrayList);
            notifyIndustryType();
        } catch (JSONException e) {
            AppLog.logError("Exception from bindIndustryList in CreateProfileProfessionalInfoFragment " + e.getMessage());
        }
        Utils.showProgressDialog(getActivity(), "");
        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/getJobCategory", null, true, new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                bindJoCategpryList(response);
            }

            @Override
            public void onResponseError(String errorCode) {

            }
        });
    }

    /**
     * Last link of the chain. Unlike the other lists it has no hint entry and reads with
     * optString, so a missing key yields "" instead of failing the parse. In edit mode the profile
     * prefill runs afterwards even if parsing failed, and any exception it throws is logged.
     */
    private void bindAllLocationList(String response) {
        try {
            JSONArray array = new JSONArray(response);
            // A new holder replaces the one from initObject, so the dialog and the prefill see
            // only this response's locations.
            mPreferLocationDataHolder = new CityNameDataHolder();

            ArrayList<CityNameDataHolder.City> arrayList = new ArrayList<CityNameDataHolder.City>();

            for (int i = 0; i < array.length(); i++) {
                CityNameDataHolder.City city = new CityNameDataHolder.City();
                JSONObject jsObj = array.getJSONObject(i);
                city.setId(jsObj.optString("id"));
                city.setCityName(jsObj.optString("cityName"));
                city.setStateId(jsObj.optString("stateId"));
                arrayList.add(city);
            }

            mPreferLocationDataHolder.setCityList(arrayList);
            // set prefer location
            notifyPreferLocation();


        } catch (JSONException e) {
            AppLog.logError("Exception from bindAllLocationList in CreateProfileProfessionalInfoFragment " + e.getMessage());
        }
        if (CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED == DASHBOARD_SCREEN_EDIT_PROFILE ||
                CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED == VIEW_PROFILE_PROFESSIONAL_INFO) {
            /************** Call Setting Default Editing State Data ***************/

            try {

                mDisplayDataForEditProfile();

            } catch (Exception e) {
                AppLog.logError("Exception from mDisplayDataForEditProfile " + e.getMessage());
            }
        }

    }


    /**
     * Education entries carry id, educationType and positionBy; the hint at 0 has empty values. A
     * getString on a missing key sends the whole list to the catch, leaving the holder unchanged
     * and skipping notifyEducation. Languages are requested in either case.
     */
    private void bindEducationsList(String response) {
        try {
            JSONArray array = new JSONArray(response);


            ArrayList<EducationalDataHolder.Education> arrayList = new ArrayList<EducationalDataHolder.Education>();
            EducationalDataHolder.Education ob = new EducationalDataHolder.Education();
            ob.setId("");
            ob.setEducationType(getString(R.string.education_field_hint));
            ob.setPositionBy("");
            arrayList.add(ob);
            for (int i = 0; i < array.length(); i++) {
                EducationalDataHolder.Education obj = new EducationalDataHolder.Education();
                JSONObject jsObj = array.getJSONObject(i);
                obj.setId(jsObj.getString("id"));
                obj.setEducationType(jsObj.getString("educationType"));
                obj.setPositionBy(jsObj.getString("positionBy"));
                arrayList.add(obj);

            }


            mEducationDataHolder.setEducationList(arrayList);
            // SET EDUCATION VALUE
            notifyEducation();
        } catch (JSONException e) {
            AppLog.logError("Exception from bindStateList in CreateProfileProfessionalInfoFragment " + e.getMessage());
        }

        Utils.showProgressDialog(getActivity(), "");
        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/getLanguages", null, true, new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                bindLanguageList(response);
            }

            @Override
            public void onResponseError(String errorCode) {

            }
        });

    }


    /**
     * Rebinds the education spinner with a new adapter over the holder's list. It applies the
     * stored position again, or the hint at 0 when none is stored, and swallows any exception from
     * setSelection.
     */
    private void notifyEducation() {

        mEducationSpinnerAdapter = null;
        mEducationSpinnerAdapter = new EducationSpinnerAdapter(
                getActivity(), R.layout.custom_spinner_item,
                mEducationDataHolder.getEducationList());
        mEducationSpinnerAdapter.notifyDataSetChanged();
        mSpinnerEducationalQual.setAdapter(mEducationSpinnerAdapter);

        if (CreateProfilePersonalInfoFragment.mProfEduction != -1)
            try {
                mSpinnerEducationalQual.setSelection(CreateProfilePersonalInfoFragment.mProfEduction);
            } catch (Exception e) {
            }
        else {
            mSpinnerEducationalQual.setSelection(0);
        }
    }

    /**
     * In edit mode the city whose id equals the profile's current location is selected; other
     * modes apply the stored position again, or 0. initSpinner calls it with the holder's initial
     * list and bindCitiesList with each loaded list.
     */
    private void notifyCurrLocation() {
        mAdapterCurrCity = null;
        mAdapterCurrCity = new CitySpinnerAdapter(getActivity(), R.layout.custom_spinner_item, mCurrCityList.getCityList());
        mAdapterCurrCity.setDropDownViewResource(R.layout.custom_spinner_item);
        mSpinnerCurrentLocation.setAdapter(mAdapterCurrCity);

        if (CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED == DASHBOARD_SCREEN_EDIT_PROFILE || CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED == VIEW_PROFILE_PROFESSIONAL_INFO) {
            ArrayList<CityNameDataHolder.City> lArrayList = mCurrCityList.getCityList();
            try {
                for (int i = 0; i < lArrayList.size(); i++) {
                    if (lArrayList.get(i).getId().equals(mProfileData.getmCurrentLocation())) {
                        if (i >= 0 && mSpinnerCurrentLocation.getCount()>i) {
                            mSpinnerCurrentLocation.setSelection(i);
                        }
                    }
                }
            } catch (Exception e) {
                AppLog.logError("Exception from notifyCurrLocation " + e.getMessage());
            }
        } else {

            if (CreateProfilePersonalInfoFragment.mProfCity != -1)
                mSpinnerCurrentLocation.setSelection(CreateProfilePersonalInfoFragment.mProfCity);
            else
                mSpinnerCurrentLocation.setSelection(0);

        }
    }

    /**
     * In edit mode it scans the spinner's entries and selects the index whose state id equals the
     * profile's current state; other modes apply the stored position again, or 0. Exceptions from
     * either path are logged or swallowed.
     */
    private void notifyCurrState() {
        mAdapterCurrState = null;
        mAdapterCurrState = new StateSpinnerAdapter(getActivity(), R.layout.custom_spinner_item, mCurrStateList.getStateList());
        mAdapterCurrState.setDropDownViewResource(R.layout.custom_spinner_item);
        mSpinnerCurrState.setAdapter(mAdapterCurrState);
        if (CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED == DASHBOARD_SCREEN_EDIT_PROFILE || CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED == VIEW_PROFILE_PROFESSIONAL_INFO) {
            try {
                for (int i = 0; i < mSpinnerCurrState.getCount(); i++) {
                    if (mProfileData.getmCurrentState().equals(mCurrStateList.getStateList().get(i).getId())) {
                        mSpinnerCurrState.setSelection(i);
                    }
                }
            } catch (Exception e) {
                AppLog.log("exception from mSpinnerCurrState.setSelection " + e.getMessage());
            }

        } else {

            if (CreateProfilePersonalInfoFragment.mProfState != -1)
                try {
                    mSpinnerCurrState.setSelection(CreateProfilePersonalInfoFragment.mProfState);
                } catch (Exception e) {
                }
            else {
                mSpinnerCurrState.setSelection(0);
            }
        }
    }

    /**
     * This method is used for notify data in country list .
     */
    private void notifyCurrCountry() {
        // One adapter serves both the current and overseas country spinners, so their positions
        // index the same country list. The stored positions, or 0, are applied again to each.
        mAdapterCurrCountry = null;
        mAdapterCurrCountry = new CountrySpinnerAdapter(getActivity(), R.layout.custom_spinner_item, mCountryList.getCountryList());
        mAdapterCurrCountry.setDropDownViewResource(R.layout.custom_spinner_item);
        mSpinnerCurrCountry.setAdapter(mAdapterCurrCountry);
        mSpinnerPreferCountry.setAdapter(mAdapterCurrCountry);

        if (CreateProfilePersonalInfoFragment.mProfPrefCountry != -1) {
            mSpinnerPreferCountry.setSelection(CreateProfilePersonalInfoFragment.mProfPrefCountry);

        } else {
            mSpinnerPreferCountry.setSelection(0);
        }
        if (CreateProfilePersonalInfoFragment.mProfCountry != -1) {
            mSpinnerCurrCountry.setSelection(CreateProfilePersonalInfoFragment.mProfCountry);

        } else {
            mSpinnerCurrCountry.setSelection(0);
        }

    }


    /**
     * Parses the state list response (a JSON array) and binds it to the current state spinner.
     *
     * @param response the web service response
     */
    private void bindStateList(String response) {
        // Puts the hint with id "1" and an empty country id first. Keys id, stateName and
        // countryId are required, and a missing one leaves the holder's old list in place and
        // skips the rebind.
        try {
            JSONArray array = new JSONArray(response);
            ArrayList<StateNameDataHolder.State> arrayList = new ArrayList<StateNameDataHolder.State>();

            StateNameDataHolder.State s = new StateNameDataHolder.State();
            s.setId("1");

            s.setStateName(getString(R.string.curr_state_field_hint));
            s.setCountryId("");
            arrayList.add(s);
            for (int i = 0; i < array.length(); i++) {
                StateNameDataHolder.State state = new StateNameDataHolder.State();
                JSONObject jsObj = array.getJSONObject(i);
                state.setId(jsObj.getString("id"));
                state.setStateName(jsObj.getString("stateName"));
                state.setCountryId(jsObj.getString("countryId"));
                arrayList.add(state);

            }

            mCurrStateList.setStateList(arrayList);
            notifyCurrState();
        } catch (JSONException e) {
            AppLog.logError("Exception from bindStateList in CreateProfileProfessionalInfoFragment " + e.getMessage());
        }
    }

    /**
     * Parses the city list response (a JSON array) and binds it to the current location spinner.
     *
     * @param response the web service response
     */

    private void bindCitiesList(String response) {
        // Puts the city hint with id "1" first, then each server city with its id, cityName and
        // stateId, all read with getString, and rebinds the current location spinner through
        // notifyCurrLocation.
        try {
            JSONArray array = new JSONArray(response);

            mCurrCityList = new CityNameDataHolder();
            ArrayList<CityNameDataHolder.City> arrayList = new ArrayList<CityNameDataHolder.City>();
            CityNameDataHolder.City c = new CityNameDataHolder.City();
            c.setId("1");

            c.setCityName(getString(R.string.curr_city_field_hint));
            c.setStateId("");

            arrayList.add(c);
            for (int i = 0; i < array.length(); i++) {
                CityNameDataHolder.City city = new CityNameDataHolder.City();
                JSONObject jsObj = array.getJSONObject(i);
                city.setId(jsObj.getString("id"));
                city.setCityName(jsObj.getString("cityName"));
                city.setStateId(jsObj.getString("stateId"));
                arrayList.add(city);
            }

            mCurrCityList.setCityList(arrayList);
            notifyCurrLocation();


        } catch (JSONException e) {
            AppLog.logError("Exception from bindCitiesList in CreateProfileProfessionalInfoFragment " + e.getMessage());
        }

    }

    /**
     * This method is used for notify data in prefer location list .
     */

    private void notifyPreferLocation() {
        // Binds the all-locations list to the preferred-location spinner with the multi-item
        // layout and selects its first entry. The submitted ids don't come from this spinner but
        // from the dialog or the profile string.
        mAdapterPreferCity = null;
        mAdapterPreferCity = new CitySpinnerAdapter(getActivity(), R.layout.custom_multispinner_item, mPreferLocationDataHolder.getCityList());
        mAdapterPreferCity.setDropDownViewResource(R.layout.custom_multispinner_item);
        mSpinnerPreferLocation.setAdapter(mAdapterPreferCity);
        mSpinnerPreferLocation.setSelection(0);
    }

    /**
     * Shows a multi-choice dialog for picking preferred locations.
     * Previously chosen locations are preselected; the selection is accepted only
     * when between one and three locations are checked.
     */

    protected void showPreferredLocationDialog() {

        // The working selection starts empty on each open and is then rebuilt from locationIds, so
        // cancelling an earlier dialog doesn't carry over.
        selectedPreferLocationName = new ArrayList<CharSequence>();
        selectedPreferLocationID = new ArrayList<CharSequence>();
        selectedPreferLocationName.clear();
        selectedPreferLocationID.clear();
        mSelectionCounter = 0;

        if (mPreferLocationDataHolder != null) {

            // The name and id arrays mirror the holder's list by index, so the dialog's which
            // value maps to both the name and the id.
            preferLocationName = new CharSequence[mPreferLocationDataHolder.getCityList().size()];
            preferLocationId = new CharSequence[mPreferLocationDataHolder.getCityList().size()];
            for (int i = 0; i < mPreferLocationDataHolder.getCityList().size(); i++) {
                preferLocationName[i] = mPreferLocationDataHolder.getCityList().get(i).getCityName();
                preferLocationId[i] = mPreferLocationDataHolder.getCityList().get(i).getId();

            }


        }


        // Checked state of each choice
        final boolean[] selectedItems = new boolean[preferLocationName.length];
        // Preselect Checked Values when launch.
        if ((locationIds != null && locationIds.size() > 0) || (mPreferredLocationText != null && mPreferredLocationText.length() > 1)) {
            // Each stored id that matches an entry checks it and counts it. Stored [12, 40] with
            // both in the list opens with two entries checked and the counter at 2.
            for (int j = 0; j < locationIds.size(); j++) {
                for (int i = 0; i < preferLocationId.length; i++) {
                    if (preferLocationId[i].equals(locationIds.get(j))) {
                        selectedItems[i] = true;
                        mSelectionCounter++;
                        selectedPreferLocationID.add(preferLocationId[i]);
                        selectedPreferLocationName.add(preferLocationName[i]);
                    }
                }
            }
        }

        // Checking adds the entry's name and id and raises the counter. Unchecking removes the
        // first equal name and id and lowers the counter, which does not go below 0. The
        // one-to-three limit is checked by the select button, not here.
        DialogInterface.OnMultiChoiceClickListener coloursDialogListener = new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which,
                                boolean isChecked) {
                if (isChecked) {
                    // If user select a item then add it in selectedPreferLocation
                    if (mSelectionCounter > 2) {

                    }
                    selectedPreferLocationName.add(preferLocationName[which]);
                    selectedPreferLocationID.add(preferLocationId[which]);

                    mSelectionCounter += 1;

                } else {
                    // Else remove it
                    if (mSelectionCounter < 1) {
                        mSelectionCounter = 0;
                    } else {
                        mSelectionCounter--;
                    }
                    selectedPreferLocationName.remove(preferLocationName[which]);
                    selectedPreferLocationID.remove(preferLocationId[which]);


                }
            }
        };

        // Create the alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Select Prefer Location");
        // Add a multi choice list data into the alert dialog
        builder.setMultiChoiceItems(preferLocationName, selectedItems,
                coloursDialogListener);


        builder.setPositiveButton(R.string.select,
                new DialogInterface.OnClickListener() {
                    // Positive button click listener; the real handling is set on the button after show()
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            // Cancel discards the working selection. locationIds is untouched, so the next open
            // pre-checks the last committed choice.
            public void onClick(DialogInterface dialog, int id) {
                selectedPreferLocationName.clear();
                selectedPreferLocationID.clear();
                mSelectionCounter = 0;
            }
        });

        // Create the dialog and show it
        pDialogPrepreLocation = builder.create();
        pDialogPrepreLocation.show();
        // The select handler is set on the shown dialog's button, which replaces AlertDialog's
        // automatic dismiss, so the dialog closes only on a valid count. A count over 3 or of 0
        // shows a toast and keeps it open. A count of 1 to 3 commits the choice to the label, the
        // id string and locationIds.
        pDialogPrepreLocation.getButton(pDialogPrepreLocation.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectionCounter > 3) {
                    Toast.makeText(getActivity(), getString(R.string.prefer_loc_limitation_mesg), Toast.LENGTH_LONG).show();
                } else if(mSelectionCounter==0){
                    Toast.makeText(getActivity(), getString(R.string.no_prefer_loc_mesg), Toast.LENGTH_LONG).show();
                }else {
                    onChangeSelectedColours();
                    locationIds.clear();
                    locationIds.addAll(selectedPreferLocationID);
                    // The working id list is cleared after copying, while the name list is left as
                    // it is; both are recreated on the next open.
                    selectedPreferLocationID.clear();
                    mSelectionCounter =0;
                    pDialogPrepreLocation.dismiss();

                }
            }
        });

    }

    private void showDialogBox() {


        final CustomDialog dialog = new CustomDialog(getActivity(), 2);

        dialog.setmBtnOkLabel("OK");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.prefer_loc_limitation_mesg));
        dialog.getBtnOk().setTextColor(getActivity().getResources().getColor(R.color.white));
        dialog.getBtnOk().setBackground(getActivity().getResources().getDrawable(R.drawable.button_rounded_green_shape));
        dialog.getBtnOk().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pDialogPrepreLocation != null) {
                    dialog.dismiss();
                }


            }
        });

        dialog.show();
    }

    /**
     * This method is used to showing the field with changed colors after user select some options.
     */
    protected void onChangeSelectedColours() {
        // Joins the chosen names with commas for the label, so A and B give "A,B". It rebuilds
        // mPreferLocation as a pipe-separated id string, so 12 and 40 give "12|40". The first id
        // replaces the old string because the vector has just been emptied.
        StringBuilder stringBuilder = new StringBuilder();
        mPreferLocVector.removeAllElements();
        for (CharSequence name : selectedPreferLocationName) {
            if (stringBuilder.length() > 0)
                stringBuilder.append("," + name);
            else
                stringBuilder.append(name);
        }
        mTxtViewPreferLocation.setText(stringBuilder.toString());
        mTxtViewPreferLocation.setTextColor(getResources().getColor(R.color.black));
        for (CharSequence id : selectedPreferLocationID) {

            if (mPreferLocVector.size() > 0) {
                mPreferLocation = mPreferLocation + "|" + id;
            } else {
                mPreferLocation = id + "";
            }

            mPreferLocVector.add(id);
        }
        // Publishes the vector and label text to the shared static fields that initView reads when
        // the screen is rebuilt.
        CreateProfilePersonalInfoFragment.mPreferLocation = mPreferLocVector;
        CreateProfilePersonalInfoFragment.mPreferLocationText = mTxtViewPreferLocation.getText().toString();
    }

    /**
     * On responseStatus "200", the returned user id, token and registration id are stored in
     * SubscriberInfo, a new upload info is created, and the attachment screen replaces this
     * activity with a slide animation. Any other status only shows the server message, and a
     * non-JSON response is logged.
     */
    private void bindProfessionalData(String response) {
        try {
            JSONObject lObj = new JSONObject(response);
            if (lObj.optString("responseStatus")
                    .equalsIgnoreCase("200")) {

                Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
                TempRegistrationDataHolder lHolder = new TempRegistrationDataHolder();

                lHolder.setResponseString(lObj.optString("responseString"));
                lHolder.setTokenString(lObj.optString("tokenString"));
                lHolder.setUserId(lObj.optString("userId"));
                lHolder.setUserRegistrationId(lObj.optString("userRegistrationId"));

                SubscriberInfo.userId = lHolder.getUserId();
                SubscriberInfo.tokenString = lHolder.getTokenString();
                SubscriberInfo.userRegistrationId = lHolder.getUserRegistrationId();

                AppLog.log("after successfully complete registration in CreateProfileProfessionalInfoFragment");

                UploadInfoListHolder.createNewUploadInfo();

                Intent intent = new Intent(getActivity(), CreateProfileAttachment.class);
                startActivity(intent);
                getActivity().overridePendingTransition(
                        R.anim.enter_from_right, R.anim.exit_to_left);
                getActivity().finish();


            } else {
                Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            AppLog.logError("Excetion in bindProfessionalData from CreateProfileProfessionalInfoFragment: " + e.getMessage());
        }
    }

    /**
     * A "200" status replaces the screen with the dashboard fragment. The server message is shown
     * as a toast in both cases.
     */
    private void bindUpdateProfessionalData(String response) {
        try {
            JSONObject lObj = new JSONObject(response);
            if (lObj.optString("responseStatus")
                    .equalsIgnoreCase("200")) {
                Utils.replaceFragment(getActivity(), new DashBoardFragment(), "update_profile");
            }
            Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            AppLog.logError("Excetion in bindUpdateProfessionalData from CreateProfileProfessionalInfoFragment: " + e.getMessage());
        }
    }
}
