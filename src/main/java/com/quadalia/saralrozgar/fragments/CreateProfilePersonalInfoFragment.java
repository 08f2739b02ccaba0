/*
 * Collects a job seeker's personal details (name, contact, age, gender, address, country, state,
 * city, ID type and number) and hands them as a Bundle to CreateProfileProfessionalInfoFragment.
 * The launch mode read from the arguments decides the flow: in sign-up mode the country list is
 * fetched from the server and cached in the local database, while in edit or view mode the fields
 * are prefilled from Utils.getUserProfileData() and the countries are read from that database. The
 * country, state and city spinners are chained through onItemSelected. A country choice fetches
 * states, which bindStateList and notifyState turn into a new state adapter; a state choice
 * fetches cities, which bindCitiesList and notifyCity handle the same way, and the edit flow
 * selects the stored id at each step. onClick and proceedForProfessionInfo read the selected
 * positions back from the index fields, validate them, optionally check mobile or email
 * availability with the server, and push the next fragment.
 */
package com.quadalia.saralrozgar.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.adapters.CitySpinnerAdapter;
import com.quadalia.saralrozgar.adapters.CountrySpinnerAdapter;
import com.quadalia.saralrozgar.adapters.SpinnerAdapter;
import com.quadalia.saralrozgar.adapters.StateSpinnerAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.CityNameDataHolder;
import com.quadalia.saralrozgar.dataObjects.CityNameDataHolder.City;
import com.quadalia.saralrozgar.dataObjects.CountryNameDataHolder;
import com.quadalia.saralrozgar.dataObjects.CountryNameDataHolder.Country;
import com.quadalia.saralrozgar.dataObjects.DashBoardContents;
import com.quadalia.saralrozgar.dataObjects.StateNameDataHolder;
import com.quadalia.saralrozgar.dataObjects.StateNameDataHolder.State;
import com.quadalia.saralrozgar.dataObjects.TempRegistrationDataHolder;
import com.quadalia.saralrozgar.dataStore.SaralRozgarDatabase;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.NDSpinner;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own spinner and click listener, so onItemSelected and onClick both dispatch on the
 * id of the widget that fired.
 */
public class CreateProfilePersonalInfoFragment extends Fragment implements AdapterView.OnItemSelectedListener, IAppStructure, View.OnClickListener
{
    public static final String TAG = "CreateProfilePersonalInfoFragment";
    public static final int SIGN_IN_SCREEN_CREATE_PROFILE = 2;
    public static final int DASHBOARD_SCREEN_EDIT_PROFILE = 1;
    public static final int VIEW_PROFILE_PERSONAL_INFO = 3;
    /**
     * Launch mode, one of the three constants above, set in onCreate; every later choice between
     * sign-up and edit/view behaviour reads it.
     */
    private int CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED;
    private EditText mEditTextFullName, mEditTextMobileNo, mEditTextEmailId, mEditTextAddress, mEditTextUserIdCardNumber,otherIdNumber;
    private EditText mEdittextZipCode;
    private Button mBtnSubmit;
    private Spinner mSpinnerAge;
    private Spinner mSpinnerGender;
    private NDSpinner mSpinnerState, mSpinnerCountry, mSpinnerCity;
    private Spinner mSpinnerSSN;
    private TextView mTxtViewMessageSubTitle, mTxtViewTitle;
    /**
     * Values captured by onItemSelected: mAge holds the chosen row's text, while mGender and mSSN
     * hold the row position as a string, e.g. "2" for the third row; they stay empty until the
     * first callback.
     */
    private String mAge = "",mGender="",mSSN="";
    private CountrySpinnerAdapter adapter_country;
    private StateSpinnerAdapter adapter_state;
    private CitySpinnerAdapter adapter_city;
    /**
     * Static, so every instance shares it; initObject replaces it with a fresh holder each time a
     * fragment is created.
     */
    public static CountryNameDataHolder mCountryList;
    private StateNameDataHolder mStateList;
    private CityNameDataHolder mCityList;
    /**
     * Positions of the current country, state and city rows; onClick and proceedForProfessionInfo
     * read adapter items at these positions, so they must stay within the current adapters'
     * counts.
     */
    private int mCountryIndex,mStateIndex,mCityIndex;
    private ArrayAdapter<String> adapter_age;
    private ArrayAdapter<String> adapter_gender;
    private ArrayAdapter<String> adapter_ssn;
    TempRegistrationDataHolder mHolder;
    /**
     * Static profile values where -1 or null means unset; resetStaticValues restores these
     * defaults whenever the fragment attaches.
     */
    public static int mProfEduction = -1,mProfCountry = -1,mProfState = -1,mProfCity =-1,mProfTOY = -1,mProfCurrSal = -1,mProfExpSal = -1,mProfPassport= -1,mProfIndustry = -1,mProfLang = -1,mProfJobCat =-1;
    public static String mProfCurrEmp,mProfCurrDesignation,mProfValidity,mProfPassportNumber,mPreferLocationText;
    public static boolean mProfWorkingOverSeas;
    ImageView mImageViewClose;
    DashBoardContents mProfileData;
    SaralRozgarDatabase mSaralRozgarDatabase;
    public static int mProfPrefCountry= -1;
    public static Vector mPreferLocation;
    /**
     * Set only by checkChangesMade and forwarded unchanged as the "ChangesMade" bundle entry.
     */
    private boolean changesMade;
    /**
     * Owned by showProgressDialog and dismissProgressDialog; each show replaces the reference held
     * here.
     */
    ProgressDialog progressDialog = null;
    /**
     * True while the edit/view prefill has not yet seen its first ID-type selection;
     * onItemSelected clears it, so the prefilled ID number survives only that first callback.
     */
    private boolean isForViewProfile=false;

    public static CreateProfilePersonalInfoFragment newInstance() {
        return new CreateProfilePersonalInfoFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);




           // Runs before onCreate, so the shared static profile fields are back at their defaults
           // before any view is built.
           resetStaticValues();
    }

    /**
     * Restores every mutable static field of the class except mCountryList to -1, null or false.
     */
    private void resetStaticValues() {
        mProfEduction = -1;mProfCountry = -1;mProfState = -1;mProfCity  = -1;mProfTOY =-1;
        mProfCurrSal = -1;mProfExpSal = -1; mProfPassport= -1;mProfIndustry = -1;mProfLang  =-1;
        mProfJobCat =-1;
        mProfPrefCountry= -1; mProfCurrEmp = null; mProfCurrDesignation= null; mProfValidity= null;
        mProfPassportNumber= null;
        mPreferLocationText = null; mProfWorkingOverSeas = false;
        mPreferLocation = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         /*
            The fragment is launched from 1. DashBoard Edit Profile, 2. Signin Page registration or 3. View Profile
          */

        Bundle extras = getArguments();
        // A missing key yields getInt's default 0, which matches none of the three constants and
        // so also takes the non-edit branches.
        if (extras != null) {
            CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED = extras.getInt("CreateProfilePersonalInfoBehaviour");
        }
        else
        {
            // With no arguments at all the fragment assumes the sign-up flow.
            CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED = SIGN_IN_SCREEN_CREATE_PROFILE;

        }

         // initObject needs the launch mode already set, because the mode decides whether the
         // country list is fetched.
         initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Widgets are looked up later in onActivityCreated through getView(), not here.
        View view =  inflater.inflate(R.layout.fragment_create_profile_personal_info, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because mDisplayDataForEditProfile writes into the widgets and
        // spinners that it creates.
        initView(savedInstanceState);
         /*
            The fragment is launched from 1. DashBoard Edit Profile, 2. Signin Page registration or 3. View Profile
          */

        if(CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED ==DASHBOARD_SCREEN_EDIT_PROFILE || CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED ==VIEW_PROFILE_PERSONAL_INFO){
            // Lets the first ID-type callback keep the prefilled ID number instead of clearing it.
            isForViewProfile=true;
            mDisplayDataForEditProfile();
        }


    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        // Fresh empty holders back the spinner adapters that setSpinner creates from their lists.
        mCountryList = new CountryNameDataHolder();
        mStateList = new StateNameDataHolder();
        mCityList = new CityNameDataHolder();

        // Only sign-up mode fetches countries from the server; edit/view mode loads them from the
        // local database in mDisplayDataForEditProfile. The request is asynchronous, so its result
        // may arrive after the views exist.
        if((CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED !=DASHBOARD_SCREEN_EDIT_PROFILE) && (CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED !=VIEW_PROFILE_PERSONAL_INFO) ){
            redirectToCreateProfilePage();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Hides the host's action bar and locks the navigation drawer closed while this screen
        // shows; both null checks allow hosts that have neither.
        if(((AppCompatActivity)getActivity()).getSupportActionBar()!=null)
        {
            ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
        }
        if((DrawerLayout)getActivity().findViewById(R.id.drawer_layout)!=null)
        {
            ((DrawerLayout)getActivity().findViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        ImageView image=(ImageView)getView().findViewById(R.id.imageview_title_menu_ic);
        if(image != null)
        {
            image.setVisibility(View.INVISIBLE);
        }

        mTxtViewTitle = (TextView) getView().findViewById(R.id.textview_title);
        mTxtViewTitle.setVisibility(View.VISIBLE);
        // The create title set here is overwritten with the edit title in edit/view mode.
        mTxtViewTitle.setText(getResources().getText(R.string.create_profile_title));
        GATracker.getInstance(getActivity()).trackScreenView("Seeker Create Profile");
        mTxtViewMessageSubTitle = (TextView) getView().findViewById(R.id.textview_create_profile_subtitle);
        mBtnSubmit = (Button) getView().findViewById(R.id.button_create_profile_next);
        mBtnSubmit.setOnClickListener(this);
        
        mEditTextFullName = (EditText) getView().findViewById(R.id.edittext_create_profile_full_name);
        // A name supplied by social sign-in takes precedence over the stored user name.
        if(SubscriberInfo.userNameFromSocialMedia!=null) {
            mEditTextFullName.setText(SubscriberInfo.userNameFromSocialMedia);
        }
        else {
            mEditTextFullName.setText(SubscriberInfo.userName);
        }
        mEditTextMobileNo = (EditText) getView().findViewById(R.id.edittext_create_profile_mobile_no);
        mEditTextEmailId = (EditText) getView().findViewById(R.id.edittext_create_profile_email_id);
        // Utils.isEmailOrMobileNum classifies the login: code 1 puts it into the email field and
        // code 2 into the mobile field, and that field is then locked. The lock matters later,
        // because checkAvailbiltyForMobOrEmail chooses which value to check by which field is
        // disabled.
        if (Utils.isEmailOrMobileNum(SubscriberInfo.userLogin) == 1) {
            mEditTextEmailId.setEnabled(false);
            mEditTextEmailId.setText(SubscriberInfo.userLogin);
        } else if (Utils.isEmailOrMobileNum(SubscriberInfo.userLogin) == 2) {
            mEditTextMobileNo.setText(SubscriberInfo.userLogin);
            mEditTextMobileNo.setEnabled(false);
        }
        // A non-empty stored email overrides the field and locks it, whatever the login type.
        if (!(SubscriberInfo.userEmail.equals(""))){
            mEditTextEmailId.setText(SubscriberInfo.userEmail);
            mEditTextEmailId.setEnabled(false);
        }
        mEditTextAddress = (EditText) getView().findViewById(R.id.edittext_create_profile_address);
        mEditTextUserIdCardNumber = (EditText) getView().findViewById(R.id.edittext_create_profile_userid_number);
        otherIdNumber = (EditText) getView().findViewById(R.id.edittext_create_profile_userid_number_other);
        // Builds the spinners after the text fields exist, since onItemSelected writes to the ID
        // number field; this also looks up the zip code field.
        setSpinner();


    }

    /**
     * Shows a dialog that outside touches cannot close and keeps it in progressDialog so
     * dismissProgressDialog can close it; a second call before dismissal replaces the only
     * reference to the first dialog.
     */
    void showProgressDialog(Context context,String message) {
        progressDialog = new ProgressDialog(context, R.style.ProgressDialogTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        progressDialog.setTitle(message);
        progressDialog.setMessage("Please wait, loading...");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
    }
    /**
     * Prefills the form from the stored profile. The dialog shown here is closed at the end of
     * this method, and notifyCity closes it again if it is still showing once the chained country,
     * state and city loads finish.
     */
    private void mDisplayDataForEditProfile() {

        try {

            showProgressDialog(getActivity(),"");

            mProfileData = Utils.getUserProfileData();
            mSaralRozgarDatabase = new SaralRozgarDatabase(getActivity());
            mTxtViewTitle.setText(getResources().getText(R.string.edit_profile_title));
            GATracker.getInstance(getActivity()).trackScreenView("Seeker Edit Profile");
            mEditTextFullName.setText(mProfileData.getUserName());
            mEditTextMobileNo.setText(mProfileData.getMobileNumber());
            mEditTextAddress.setText(mProfileData.getAddress());
            mEdittextZipCode.setText(mProfileData.getmZipCode());
            mEditTextEmailId.setText(mProfileData.getEmail());

            try {
                // Age rows are taken to start at 17: a stored age of "25" gives index 25 - 17 = 8.
                // Out-of-range values leave the current row, and a non-number is caught and only
                // logged.
                int x = Integer.parseInt(mProfileData.getmAge())-17;

                if(x>=0 && x<mSpinnerAge.getCount())
                    mSpinnerAge.setSelection(x);
            } catch (Exception e)
            {
                Log.d("","mDisplayDataForEditProfile ");
            }

            try {
                // Gender and ID type are stored as row positions, so the parsed number is used
                // directly as the index; e.g. "1" selects the second row.
                int x = Integer.parseInt(mProfileData.getmGender());

                if(x>=0 && x<mSpinnerGender.getCount())
                    mSpinnerGender.setSelection(x);
            } catch (Exception ignored)
            {

            }

            try {
                int x = Integer.parseInt(mProfileData.getmSSN());

                if(x>=0 && x<mSpinnerSSN.getCount())
                    mSpinnerSSN.setSelection(x);
            } catch (Exception ignored)
            {

            }

            InputFilter filter = new InputFilter() {
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Rejects an insertion when the inserted text occurs inside blockCharacterSet,
                    // by returning an empty replacement; returning null keeps the input. Single
                    // typed characters from the set are dropped, while longer pasted text passes
                    // unless the whole of it is a substring of the set.
                    return source != null && blockCharacterSet.contains(source+"") ? "" : null;
                }
            };

            // The stored number is set before the filter is attached, so the filter does not apply
            // to it.
            mEditTextUserIdCardNumber.setText(mProfileData.getmUserTypeNumber());
            mEditTextUserIdCardNumber.setFilters(new InputFilter[] {filter});

            // Countries come from the local database here; bindCountryList writes that table
            // during sign-up.
            ArrayList<CountryNameDataHolder.Country> mCountryArrayList = mSaralRozgarDatabase.getCountry();
            mCountryList.setCountryList(mCountryArrayList);

            // The adapter is replaced and a row selected only when a row's id equals the stored
            // country id. Setting the selection fires onItemSelected, which starts the state
            // request that continues the prefill chain. With no match the spinner keeps the
            // adapter set up in setSpinner.
            for (int i=0;i<mCountryArrayList.size();i++)
            {
                if(mCountryArrayList.get(i).getId().equals(mProfileData.getmCountry()))
                {

                    adapter_country = new CountrySpinnerAdapter(getActivity(), R.layout.custom_spinner_item, mCountryArrayList);

                    mSpinnerCountry.setAdapter(adapter_country);

                    try {
                        int x = i;

                        if(x>=0 && x<mSpinnerCountry.getCount())
                            mSpinnerCountry.setSelection(x);
                    } catch (Exception e) {
                        Log.d("","mDisplayDataForEditProfile ");
                    }

                }
            }

            // The close icon is only shown in edit/view mode; onClick pops this fragment when it
            // is tapped.
            mImageViewClose = (ImageView) getView().findViewById(R.id.imageview_title_cross);
            mImageViewClose.setVisibility(View.VISIBLE);
            mImageViewClose.setOnClickListener(this);
            // Dismisses both the helper's shared dialog and this fragment's own dialog.
            Utils.dismissProgressDialog();
            dismissProgressDialog();
        } catch (Exception e) {
            Log.d("","mDisplayDataForEditProfile ");
        }
    }


    /**
     * Requests the state list for a country id and hands a successful response to bindStateList;
     * errors are only printed. The country case in onItemSelected issues the same request inline
     * with its own error handling.
     */
    private void getStateData(String countryID) {

        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/getStateList/" + countryID, null, false, new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                System.out.println("cool response : " + response);
                bindStateList(response);
            }

            @Override
            public void onResponseError(String onResponseError) {
                System.out.println("cool onResponseError : " + onResponseError);
            }
        });
    }

    /**
     * Creates all six adapters: age, gender and ID type come from string arrays, and country,
     * state and city come from the holders. It attaches them, selects row 0 on each, and registers
     * this fragment as listener only after those initial selections.
     */
    private void setSpinner() {
        mSpinnerAge=(Spinner)getView().findViewById(R.id.spinner_age);
        mSpinnerCountry = (NDSpinner) getView().findViewById(R.id.spinner_country);
        mSpinnerCity = (NDSpinner) getView().findViewById(R.id.spinner_city);
        mSpinnerGender = (Spinner) getView().findViewById(R.id.spinner_gender);
        mSpinnerSSN = (Spinner) getView().findViewById(R.id.spinner_SSN);
        mSpinnerState = (NDSpinner) getView().findViewById(R.id.spinner_state);
        mEdittextZipCode = (EditText) getView().findViewById(R.id.edittext_zipcode);
        adapter_age = new SpinnerAdapter(getActivity(), R.layout.custom_spinner_item, getResources().getStringArray(R.array.age_array));
        adapter_country = new CountrySpinnerAdapter(getActivity(), R.layout.custom_spinner_item, mCountryList.getCountryList());
        adapter_city = new CitySpinnerAdapter(getActivity(), R.layout.custom_spinner_item, mCityList.getCityList());
        adapter_gender = new SpinnerAdapter(getActivity(), R.layout.custom_spinner_item, getResources().getStringArray(R.array.genderarray));
        adapter_ssn = new SpinnerAdapter(getActivity(), R.layout.custom_spinner_item, getResources().getStringArray(R.array.ssn_array));
        adapter_state = new StateSpinnerAdapter(getActivity(), R.layout.custom_spinner_item, mStateList.getStateList());
        adapter_age.setDropDownViewResource(R.layout.custom_spinner_item);
        adapter_gender.setDropDownViewResource(R.layout.custom_spinner_item);
        adapter_ssn.setDropDownViewResource(R.layout.custom_spinner_item);
        mSpinnerState.setAdapter(adapter_state);
        mSpinnerCountry.setAdapter(adapter_country);
        mSpinnerCity.setAdapter(adapter_city);
        mSpinnerSSN.setAdapter(adapter_ssn);
        mSpinnerAge.setAdapter(adapter_age);
        mSpinnerGender.setAdapter(adapter_gender);

        mSpinnerState.setSelection(0);
        mSpinnerCountry.setSelection(0);
        mSpinnerCity.setSelection(0);
        mSpinnerSSN.setSelection(0);
        mSpinnerAge.setSelection(0);
        mSpinnerGender.setSelection(0);

        mSpinnerState.setOnItemSelectedListener(this);
        mSpinnerCountry.setOnItemSelectedListener(this);
        mSpinnerCity.setOnItemSelectedListener(this);
        mSpinnerSSN.setOnItemSelectedListener(this);
        mSpinnerAge.setOnItemSelectedListener(this);
        mSpinnerGender.setOnItemSelectedListener(this);
    }

    @Override
    public void reset() {

            mAge = "";
            mGender = "";
            mCountryIndex = mStateIndex = 0;
            mSSN = "";
            mEditTextFullName.setText("");
            mEditTextMobileNo.setText("");
            mEditTextAddress.setText("");
            mEditTextEmailId.setText("");
            mEditTextUserIdCardNumber.setText("");
            mSpinnerAge.setSelection(0);
            mSpinnerGender.setSelection(0);
            mSpinnerCountry.setSelection(0);
            mSpinnerCity.setSelection(0);
            mSpinnerState.setSelection(0);
            mEdittextZipCode.setText("");
            mSpinnerSSN.setSelection(0);

    }

    @Override
    public void onClick(View v) {

        // The keyboard is hidden before either button is handled.
        Utils.hideNativeKeyboard(getActivity());

        switch (v.getId()) {
            case R.id.button_create_profile_next:

                // The names of the rows at the stored indices are gathered for validation; an
                // empty adapter leaves the name null.
                String countryStr = null;
                if (adapter_country.getCount() > 0)
                {
                    countryStr = adapter_country.getItem(mCountryIndex).getCountryName();
                }

                String stateStr = null;
                if (adapter_state.getCount() > 0)
                {
                    stateStr = adapter_state.getItem(mStateIndex).getStateName();
                }

                String strCityStr = null;
                if (adapter_city.getCount() > 0)
                {
                    strCityStr = adapter_city.getItem(mCityIndex).getCityName();
                }

                // Nothing happens while the country list is empty, e.g. before the sign-up country
                // request has returned or after it failed.
                if (mCountryList.getCountryList().size() > 0)
                {
                    // Any feedback on invalid input comes from
                    // Utils.isValidatePersonalProfileInfo; on failure this click does nothing
                    // more.
                    if (Utils.isValidatePersonalProfileInfo(getActivity(), mEditTextFullName, mEditTextAddress, mEditTextMobileNo, mAge, countryStr, mGender, stateStr, mEdittextZipCode, strCityStr, mEditTextEmailId, mSSN, mEditTextUserIdCardNumber, true))
                    {
                        // Sign-up always checks availability. Edit/view checks only when the email
                        // differs from the stored profile, so an unchanged email goes straight to
                        // proceedForProfessionInfo.
                        if(CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED !=DASHBOARD_SCREEN_EDIT_PROFILE &&  CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED !=VIEW_PROFILE_PERSONAL_INFO){
                            checkAvailbiltyForMobOrEmail();
                        }
                        else
                        {
                            if(!mEditTextEmailId.getText().toString().equals(mProfileData.getEmail()))
                            {
                                checkAvailbiltyForMobOrEmail();
                            }
                            else
                            {
                                proceedForProfessionInfo();
                            }
                        }

                    }

                }

                break;

            case R.id.imageview_title_cross:
                Utils.popFragment(getActivity());
                break;
        }
    }

    /**
     * Compares the fields with the stored profile in a fixed order and stops at the first
     * difference, setting changesMade and showing a toast. Age compares the selected row's text,
     * and the other spinners compare selected ids with parsed stored values, so a non-numeric
     * stored gender, country, state, city or ID type throws NumberFormatException.
     */
    private void checkChangesMade() {
        if(!mEditTextFullName.getText().toString().equals(mProfileData.getUserName()))
        {
            changesMade = true;
            Toast.makeText(getActivity(),"mEditTextFullName",Toast.LENGTH_LONG).show();
        }
        else if(!mSpinnerAge.getSelectedItem().toString().equals(mProfileData.getmAge()) )
        {
            changesMade = true;
            Toast.makeText(getActivity(),"mSpinnerAge",Toast.LENGTH_LONG).show();
        }
        else if(!(mSpinnerGender.getSelectedItemId()==(Integer.parseInt(mProfileData.getmGender()))))
        {
            changesMade = true;
            Toast.makeText(getActivity(),"mSpinnerGender",Toast.LENGTH_LONG).show();
        }
        else if(!mEditTextAddress.getText().toString().equals(mProfileData.getAddress()))
        {
            changesMade = true;
            Toast.makeText(getActivity(),"mEditTextAddress",Toast.LENGTH_LONG).show();
        }
        else if(!(mSpinnerCountry.getSelectedItemId()==(Integer.parseInt(mProfileData.getmCountry()))))
        {
            changesMade = true;
            Toast.makeText(getActivity(),"mSpinnerCountry",Toast.LENGTH_LONG).show();
        }
        else if(!(mSpinnerState.getSelectedItemId()==(Integer.parseInt(mProfileData.getmState()))))
        {
            changesMade = true;
            Toast.makeText(getActivity(),"mSpinnerState",Toast.LENGTH_LONG).show();
        }
        else if(!(mSpinnerCity.getSelectedItemId()==(Integer.parseInt(mProfileData.getmCity()))))
        {
            changesMade = true;
            Toast.makeText(getActivity(),"mSpinnerState",Toast.LENGTH_LONG).show();
        }
        else if(!mEdittextZipCode.getText().toString().equals(mProfileData.getmZipCode()))
        {
            changesMade = true;
            Toast.makeText(getActivity(),"mEdittextZipCode",Toast.LENGTH_LONG).show();
        }
        else if(!mEditTextEmailId.getText().toString().equals(mProfileData.getEmail()))
        {
            changesMade = true;
            Toast.makeText(getActivity(),"mEditTextEmailId",Toast.LENGTH_LONG).show();
        }
        else if(!(mSpinnerSSN.getSelectedItemId()==(Integer.parseInt(mProfileData.getmSSN()))))
        {
            changesMade = true;
            Toast.makeText(getActivity(),"mSpinnerSSN",Toast.LENGTH_LONG).show();
        }
        else if(!mEditTextUserIdCardNumber.getText().toString().equals(mProfileData.getmUserTypeNumber()))
        {
            changesMade = true;
            Toast.makeText(getActivity(),"mEditTextUserIdCardNumber",Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
        // Central handler for all six spinners; any exception inside is caught and only logged,
        // leaving the values captured earlier in place.
        try {
            // Only the age case uses this text.
            String items = parent.getItemAtPosition(position).toString();

            switch (parent.getId()) {
                case R.id.spinner_age:
                    mAge = items;
                    break;

                case R.id.spinner_gender:
                    mGender = ""+position;
                    break;

                case R.id.spinner_country:

                    // A new country invalidates the state and city choices. The indices go back to
                    // 0 and both lists are emptied before the new states arrive, and onClick's
                    // count checks then yield null names rather than stale ones.
                    mCountryIndex = position;
                    mStateIndex = 0;
                    mCityIndex = 0;
                    mCityList.getCityList().clear();
                    mStateList.getStateList().clear();
                    adapter_state.notifyDataSetChanged();
                    adapter_city.notifyDataSetChanged();

                    System.out.println("cool country spinner onitme selected");

                    String ID_Gyan = null;
                    if (adapter_country.getCount() > 0)
                    {
                        ID_Gyan = adapter_country.getItem(position).getId();
                    }
                    // Shows the shared Utils progress dialog before the state request.
                    Utils.showProgressDialog(getActivity(), "");
                    WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/getStateList/" + ID_Gyan, null, false, new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String response) {
                            bindStateList(response);
                            // STATE_FOUND_STATUS records whether the last state request succeeded;
                            // the state case requests cities only while it is true.
                            STATE_FOUND_STATUS = true;
                        }
                        @Override
                        public void onResponseError(String onResponseError) {
                            System.out.println("cool onResponseError : " + onResponseError);
                            STATE_FOUND_STATUS = false;
                            // On failure the state spinner falls back to the single hint row.
                            changeStateSpinnerToDefault();
                        }
                    });

                    break;

                case R.id.spinner_state:
                    // Row 0 is the hint row added by bindStateList and
                    // changeStateSpinnerToDefault, so choosing it resets the cities to the hint
                    // instead of fetching; mStateIndex and mCityIndex then keep their previous
                    // values.
                    if (position != 0) {
                        mStateIndex = position;
                        mCityIndex = 0;
                        mCityList.getCityList().clear();
                        adapter_city.notifyDataSetChanged();
                        String ID_Gyan1 = null;
                        if (adapter_state.getCount() > 0)
                        {
                            // Because the hint occupies row 0, position n maps to the n-th state
                            // of the server response; e.g. position 2 sends the second state's id.
                            ID_Gyan1 = adapter_state.getItem(position).getId();
                        }
                        if (STATE_FOUND_STATUS) {
                            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/getCityList/" + ID_Gyan1, null, false, new ResponseListener() {
                                @Override
                                public void onResponseSuccess(String response) {
                                    bindCitiesList(response);
                                }

                                @Override
                                public void onResponseError(String errorCode) {
                                    changeCitySpinnerToDefault();
                                }
                            });
                        }

                    } else {

                        changeCitySpinnerToDefault();
                    }
                    break;
                case R.id.spinner_city:
                    mCityIndex = position;
                    break;
                case R.id.spinner_SSN:


                    // ID type is stored as its position; setIdValidation and
                    // proceedForProfessionInfo compare it with "1" to "4".
                    mSSN = ""+position;
                    // The first callback in edit/view mode keeps the number set from the profile,
                    // rewriting it only when the stored number is "0", and then clears the flag;
                    // every later change of ID type empties the field.
                    if(isForViewProfile )
                    {
                        if(mProfileData.getmUserTypeNumber()!=null && mProfileData.getmUserTypeNumber().equalsIgnoreCase("0") )
                        {
                            mEditTextUserIdCardNumber.setText(mProfileData.getmUserTypeNumber());
                        }
                          isForViewProfile=false;
                    }
                    else
                    {
                        mEditTextUserIdCardNumber.setText("");
                    }
                    // Positions 1 and 3 get a phone keypad and the rest plain text, matching the
                    // digit-only types in setIdValidation.
                    if(position ==1||position ==3)
                    {
                        mEditTextUserIdCardNumber.setInputType(InputType.TYPE_CLASS_PHONE);
                    }
                    else
                    {

                        mEditTextUserIdCardNumber.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                    // Row 0 hides the number field and any other row shows it.
                    if (position == 0){
                        mEditTextUserIdCardNumber.setVisibility(View.GONE);

                    }
                    else
                        mEditTextUserIdCardNumber.setVisibility(View.VISIBLE);

                    if(position == 4){
                        otherIdNumber.setVisibility(View.GONE);
                    }

                    else{
                        otherIdNumber.setVisibility(View.GONE);

                    }

                    break;
            }
        } catch (Exception e)
        {
            Log.d("","onItemSelected ");
        }
    }
    /**
     * Characters refused by the filter built in mDisplayDataForEditProfile, which only tests
     * whether inserted text is contained in this string.
     */
    private String blockCharacterSet = "~#^|$%*!@&₹&/()-N'\":;,?{}=+.!$^';,?×÷<>{}€£¥₩%~`¤♡♥_|《》¡¿°•○●□■◇◆♧♣▲▼▶◀↑↓←→☆★▪:-);-):-D:-(:'(:";

    /**
     * Reconfigures the ID number field for the current mSSN: "1" and "3" accept digits only,
     * capped at 9 and 12 characters; "2" accepts digits and Latin letters up to 10; anything else
     * accepts a wider set up to 1000. The field is cleared and its filters replaced first, so the
     * text and limits of the previous type do not carry over.
     */
    private void setIdValidation(){

        mEditTextUserIdCardNumber.setText("");
        mEditTextUserIdCardNumber.setFilters(new InputFilter[0]);
        mEditTextUserIdCardNumber.setKeyListener(DigitsKeyListener.getInstance());

        if (mSSN.equalsIgnoreCase("1"))
        {
            mEditTextUserIdCardNumber.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            mEditTextUserIdCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        }else if (mSSN.equalsIgnoreCase("2")){
            // setInputType is called before setKeyListener in these branches, because setting the
            // input type afterward would replace the key listener.
            mEditTextUserIdCardNumber.setInputType(InputType.TYPE_CLASS_TEXT);
            mEditTextUserIdCardNumber.setKeyListener(DigitsKeyListener.getInstance("0123456789QWERTYUIOPLKJHGFDSAZXCVBNMqwertzuiopasdfghjklyxcvbnm"));
            mEditTextUserIdCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }else if (mSSN.equalsIgnoreCase("3")){
            mEditTextUserIdCardNumber.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            mEditTextUserIdCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        }else{
            mEditTextUserIdCardNumber.setInputType(InputType.TYPE_CLASS_TEXT);
            mEditTextUserIdCardNumber.setKeyListener(DigitsKeyListener.getInstance("0123456789QWERTYUIOPLKJHGFDSAZXCVBNMqwertzuiopasdfghjklyxcvbnm_-!@#$%^&*(){}[]:;<>?/.,`~'"));
            mEditTextUserIdCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        }
    }

   /**
    * Replaces the city holder and adapter with a single hint row whose id is "1"; if that row is
    * left selected, proceedForProfessionInfo sends "1" as the city.
    */
   public void changeCitySpinnerToDefault()
    {
        mCityList = new CityNameDataHolder();
        ArrayList<City> arrayListCity = new ArrayList<>();
        City c = new City();
        c.setId("1");
        c.setCityName(getString(R.string.city_field_hint));
        c.setStateId("0");
        arrayListCity.add(c);
        mCityList.setCityList(arrayListCity);
        adapter_city = new CitySpinnerAdapter(getActivity(), R.layout.custom_spinner_item, mCityList.getCityList());
        mSpinnerCity.setAdapter(adapter_city);
    }

    /**
     * Unlike the city reset, this keeps the existing state holder and only swaps its list.
     */
    public void changeStateSpinnerToDefault()
    {
        ArrayList<State> arrayListState = new ArrayList<>();
        State s = new State();
        s.setId("1");
        s.setStateName(getString(R.string.state_field_hint));
        s.setCountryId("0");
        arrayListState.add(s);
        mStateList.setStateList(arrayListState);
        adapter_state = new StateSpinnerAdapter(getActivity(), R.layout.custom_spinner_item, mStateList.getStateList());
        mSpinnerState.setAdapter(adapter_state);
    }

    /**
     * Parses a registration response. Status "200" fills a new TempRegistrationDataHolder with the
     * token, message and ids, and any other status shows the server message. Malformed JSON is
     * only logged.
     */
    private void bindData(String response) {
        JSONObject lObj;
        try {
            lObj = new JSONObject(response);
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {

                mHolder = new TempRegistrationDataHolder();
                mHolder.setTokenString(lObj.optString("tokenString"));
                mHolder.setResponseString(lObj.optString("responseString"));
                mHolder.setUserId(lObj.optString("userId"));
                mHolder.setUserRegistrationId(lObj.optString("userRegistrationId"));

            }
            else
            {
                Toast.makeText(getActivity(),""+lObj.optString("responseString"),Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            AppLog.logError("Exception from bindLoginData in CreateProfilePersonalInfoFragment :" + e.getMessage());
        }
    }

    /**
     * On status "200" the registration id, user id and token are stored in SubscriberInfo before
     * the dashboard is opened; any other status shows the server message.
     */
    private void bindDataForSeeker(String response) {
        JSONObject lObj;
        try {
            lObj = new JSONObject(response);
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {

                SubscriberInfo.userRegistrationId = lObj.optString("userRegistrationId");
                SubscriberInfo.userId=lObj.optString("userId");
                SubscriberInfo.tokenString=lObj.optString("tokenString");
                redirectToDashBoard(response);
            }
            else
            {
                Toast.makeText(getActivity(),""+lObj.optString("responseString"),Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            AppLog.logError("Exception from bindLoginData in CreateProfilePersonalInfoFragment :" + e.getMessage());
        }
    }

    /**
     * Replaces the current fragment with the dashboard and passes the raw server response under
     * "response".
     */
    private void redirectToDashBoard(String response) {


        Fragment fragment = new DashBoardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("response",response);
        fragment.setArguments(bundle);
        Utils.replaceFragment(getActivity(),fragment,"DashBoard");

    }

    /**
     * Builds the state list with the hint row first, so server items occupy rows 1 to n; e.g. a
     * response of three states gives four rows. A missing "id", "stateName" or "countryId" key
     * throws JSONException, which skips the update and is only logged.
     */
    private void bindStateList(String response) {
        JSONArray array;
        try {
            array = new JSONArray(response);
            ArrayList<State> arrayList = new ArrayList<>();
            State s = new State();
            s.setId("1");
            s.setStateName(getString(R.string.state_field_hint));
            s.setCountryId("0");
            arrayList.add(s);
            for (int i = 0; i < array.length(); i++) {
                State state = new State();
                JSONObject jsObj = array.getJSONObject(i);
                state.setId(jsObj.getString("id"));
                state.setStateName(jsObj.getString("stateName"));
                state.setCountryId(jsObj.getString("countryId"));
                arrayList.add(state);
            }
            mStateList.setStateList(arrayList);
            notifyState();
        } catch (JSONException e) {
            AppLog.logError("Exception from bindStateList in CreateProfilePersonalInfoFragment " + e.getMessage());
        }
    }

    /**
     * Same layout as bindStateList for cities, except that the city holder itself is replaced
     * before the list is set.
     */
    private void bindCitiesList(String response) {
        JSONArray array;
        City c;
        ArrayList<City> arrayList;
        try {
            JSONObject jsObj;
            array = new JSONArray(response);
            mCityList = new CityNameDataHolder();
            arrayList = new ArrayList<>();
            c = new City();
            c.setId("1");
            c.setCityName(getString(R.string.city_field_hint));
            c.setStateId("0");
            arrayList.add(c);
            for (int i = 0; i < array.length(); i++) {
                City city = new City();
                jsObj = array.getJSONObject(i);
                city.setId(jsObj.getString("id"));
                city.setCityName(jsObj.getString("cityName"));
                city.setStateId(jsObj.getString("stateId"));
                arrayList.add(city);
            }
            mCityList.setCityList(arrayList);
            notifyCity();
        } catch (JSONException e) {
            AppLog.logError("Exception from bindCitiesList in CreateProfilePersonalInfoFragment " + e.getMessage());
        }
    }

    /**
     * Deselection needs no handling; the captured values stay as they are.
     */
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Rebuilds the city adapter from mCityList. In edit/view mode it selects the row whose id
     * equals the stored city and closes the prefill dialog, which ends the country, state and city
     * chain.
     */
    private void notifyCity() {

        adapter_city = new CitySpinnerAdapter(getActivity(), R.layout.custom_spinner_item, mCityList.getCityList());
        mSpinnerCity.setAdapter(adapter_city);

        /*
         We will set the original value of city for the View/Edit Page If City found else defualt will be Select charcter
        */

        if(CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED ==DASHBOARD_SCREEN_EDIT_PROFILE|| CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED ==VIEW_PROFILE_PERSONAL_INFO) {
            ArrayList<City> mCityArrayList= mCityList.getCityList();
            try {
                // The loop continues after a match, so when ids repeat the last matching row is
                // selected.
                for(int i=0;i<mCityArrayList.size();i++)
                {
                    if(mCityArrayList.get(i).getId().equals(mProfileData.getmCity()))
                    {
                        int x = i;

                        if(x>=0 && x<mSpinnerCity.getCount())
                            mSpinnerCity.setSelection(x);

                    }
                }
            } catch (Exception e)
            {
                Log.d("","notifyCity ");
                dismissProgressDialog();
            }

            // In edit/view mode, the dialog opened by showProgressDialog is also dismissed here,
            // if it is still showing.
            dismissProgressDialog();
        }

    }
     /**
      * Does nothing when no dialog was created or it is already closed.
      */
     void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
    /**
     * In edit/view mode, selecting the stored state fires onItemSelected, which requests that
     * state's cities and so continues the prefill. A null stored state throws inside the try and
     * is only logged, leaving the current row.
     */
    private void notifyState() {
        adapter_state = new StateSpinnerAdapter(getActivity(), R.layout.custom_spinner_item, mStateList.getStateList());
        mSpinnerState.setAdapter(adapter_state);
        if(CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED ==DASHBOARD_SCREEN_EDIT_PROFILE|| CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED ==VIEW_PROFILE_PERSONAL_INFO) {
            try {
                for(int i=0;i<mSpinnerState.getCount();i++)
                {
                    if(mProfileData.getmState().equals(mStateList.getStateList().get(i).getId()))
                    {
                        int x = i;

                        if(x>=0 && x<mSpinnerState.getCount())
                            mSpinnerState.setSelection(x);

                    }
                }
            } catch (Exception e)
            {
                Log.d("","notifyState ");
            }
        }
    }

    /**
     * Fetches countries for sign-up. Errors are ignored, which leaves the country list empty, so
     * onClick skips validation until a list exists.
     */
    private void redirectToCreateProfilePage() {
            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/getCountryList", null, false, new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    bindCountryList(response);
                }

                @Override
                public void onResponseError(String errorCode) {
                }
            });
    }

    /**
     * Puts the hint row with id "1" first and the server countries after it. The whole list, hint
     * included, is cached in the local database that mDisplayDataForEditProfile reads in edit
     * mode, and the new adapter is attached only after that write.
     */
    private void bindCountryList(String response) {
        JSONArray array;
        Country c;
        ArrayList<Country> arrayList;
        try {
            JSONObject jsObj;
            array = new JSONArray(response);
            arrayList = new ArrayList<Country>();
            c = new Country();
            c.setId("1");
            c.setCountryName(getString(R.string.country_field_hint));
            arrayList.add(c);
            for (int i = 0; i < array.length(); i++) {
                Country country = new Country();
                jsObj = array.getJSONObject(i);
                country.setId(jsObj.getString("id"));
                country.setCountryName(jsObj.getString("countryName"));
                arrayList.add(country);
            }
            mCountryList.setCountryList(arrayList);

            SaralRozgarDatabase lObjDB = new SaralRozgarDatabase(getActivity());
            lObjDB.open();
            lObjDB.insertCountry(arrayList);
            lObjDB.close();
            notifyCountry();
        } catch (JSONException e) {
            AppLog.logError("Exception from bindCountryList in CreateProfilePersonalInfoFragment " + e.getMessage());
        }
    }

    private void notifyCountry() {
        adapter_country = new CountrySpinnerAdapter(getActivity(), R.layout.custom_spinner_item, mCountryList.getCountryList());
        mSpinnerCountry.setAdapter(adapter_country);
        mSpinnerCountry.setSelection(0);
    }

    /**
     * Written by the state request callbacks in onItemSelected; false until a state list has
     * loaded.
     */
    public boolean STATE_FOUND_STATUS;
    public void checkAvailbiltyForMobOrEmail() {
        // A disabled email field means the email came from the login or a stored value, so the
        // mobile number is checked instead. A disabled mobile field with an empty email skips the
        // check, and otherwise the typed email is checked.
        if (!mEditTextEmailId.isEnabled())
        {
            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/checkMobile/" + mEditTextMobileNo.getText().toString().trim(), null, true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    JSONObject lObj;
                    try {
                        lObj = new JSONObject(response);
                        // Status "202" continues to the next step, "201" shows the
                        // mobile_avail_txt message, and other statuses show the server's
                        // responseString; network errors are dropped without feedback.
                        if (lObj.optString("responseStatus").equalsIgnoreCase("202")) {
                            proceedForProfessionInfo();
                        } else if (lObj.optString("responseStatus").equalsIgnoreCase("201")) {
                            Toast.makeText(getActivity(), getString(R.string.mobile_avail_txt), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        AppLog.logError("Exception from checkAvailbiltyForMobOrEmail in CreateProfilePersonalInfoFragment :" + e.getMessage());
                    }
                }

                @Override
                public void onResponseError(String errorCode) {

                }
            });
        } else if (!mEditTextMobileNo.isEnabled() && mEditTextEmailId.getText().length()<=0)
        {
            proceedForProfessionInfo();
        }
        else
        {
            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/checkEmail/" + mEditTextEmailId.getText().toString().trim(), null, true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    JSONObject lObj;
                    try {
                        lObj = new JSONObject(response);
                        // Same status handling as the mobile check, with the email_avail_txt
                        // message for "201".
                        if (lObj.optString("responseStatus").equalsIgnoreCase("202")) {
                            proceedForProfessionInfo();
                        } else if (lObj.optString("responseStatus").equalsIgnoreCase("201")) {
                            Toast.makeText(getActivity(), getString(R.string.email_avail_txt), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        AppLog.logError("Exception from checkAvailbiltyForMobOrEmail in CreateProfilePersonalInfoFragment :" + e.getMessage());
                    }
                }

                @Override
                public void onResponseError(String errorCode) {

                }
            });
        }
    }

    private void proceedForProfessionInfo() {

      // For types "1", "2" and "3" a non-empty number shorter than 9, 10 or 12 characters is
      // refused, e.g. 8 digits under type "1". These types also refuse a first character that is
      // neither a letter nor a digit, and type "4" applies only that first-character test to a
      // non-empty number. Other types pass unchecked.
      if(mSSN.equalsIgnoreCase("1"))
      {
          if(mEditTextUserIdCardNumber.getText().length()>0 && mEditTextUserIdCardNumber.getText().length()<9)
          {
              Toast.makeText(getActivity(),"Id number should be of at least 9 digits",Toast.LENGTH_LONG).show();
              return;
          }
          else if(!Character.isLetterOrDigit(mEditTextUserIdCardNumber.getText().charAt(0)))
          {
              Toast.makeText(getActivity(),"Id number should not start with Special Characters",Toast.LENGTH_LONG).show();
              return;
          }
      }
      else if(mSSN.equalsIgnoreCase("2"))
      {
          if(mEditTextUserIdCardNumber.getText().length()>0 && mEditTextUserIdCardNumber.getText().length()<10) {
              Toast.makeText(getActivity(), "Id number should be of at least 10 digits", Toast.LENGTH_LONG).show();
              return;
          }
          else if(!Character.isLetterOrDigit(mEditTextUserIdCardNumber.getText().charAt(0)))
          {
              Toast.makeText(getActivity(),"Id number should not start with Special Characters",Toast.LENGTH_LONG).show();
              return;
          }
      }
      else if(mSSN.equalsIgnoreCase("3"))
      {
          if(mEditTextUserIdCardNumber.getText().length()>0 && mEditTextUserIdCardNumber.getText().length()<12) {
              Toast.makeText(getActivity(), "Id number should be of at least 12 digits", Toast.LENGTH_LONG).show();
              return;
          }
          else if(!Character.isLetterOrDigit(mEditTextUserIdCardNumber.getText().charAt(0)))
          {
              Toast.makeText(getActivity(),"Id number should not start with Special Characters",Toast.LENGTH_LONG).show();
              return;
          }
      }
      else if(mSSN.equalsIgnoreCase("4"))
      {
          if(mEditTextUserIdCardNumber.getText().toString().length()>0)
          {
              if(!Character.isLetterOrDigit(mEditTextUserIdCardNumber.getText().charAt(0)))
              {
                  Toast.makeText(getActivity(),"Id number should not start with Special Characters",Toast.LENGTH_LONG).show();
                  return;
              }
          }
      }

        CreateProfileProfessionalInfoFragment fragment = new CreateProfileProfessionalInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fullName", mEditTextFullName.getText().toString());
        bundle.putString("mobile", mEditTextMobileNo.getText().toString());
        bundle.putString("email", mEditTextEmailId.getText().toString());
        bundle.putString("age", mAge);
        bundle.putString("gender", mGender);
        bundle.putString("address", mEditTextAddress.getText().toString());

        // Location is sent as ids, not names, and an empty adapter sends an empty string.
        if (adapter_country.getCount() > 0)
            bundle.putString("country", adapter_country.getItem(mCountryIndex).getId());
        else
            bundle.putString("country", "");

        if (adapter_state.getCount() > 0)
            bundle.putString("state", adapter_state.getItem(mStateIndex).getId());
        else
            bundle.putString("state", "");

        if (adapter_city.getCount() > 0)
            bundle.putString("city", adapter_city.getItem(mCityIndex).getId());
        else
            bundle.putString("city", "");

        // An empty zip code is sent as "0"; otherwise the trimmed text is sent.
        bundle.putString("pinCode", (mEdittextZipCode.getText().toString().equals("")?"0":mEdittextZipCode.getText().toString().trim()));
        bundle.putString("userIdType", mSSN);
        bundle.putString("userIdNumber", mEditTextUserIdCardNumber.getText().toString());
        bundle.putBoolean("ChangesMade", changesMade);

         /*
            The fragment is launched from 1. DashBoard Edit Profile, 2. Signin Page registration or 3. View Profile
          */

        if(CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED ==DASHBOARD_SCREEN_EDIT_PROFILE||CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED ==VIEW_PROFILE_PERSONAL_INFO)
        {
            // Only edit/view mode passes its launch mode on; in sign-up the next fragment receives
            // no such key.
            bundle.putInt("CreateProfileProfessionalInfoBehaviour", CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED);
        }

        fragment.setArguments(bundle);
        // Edit/view adds the next fragment through the dashboard helper and sign-up through the
        // plain helper.
        if(CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED ==DASHBOARD_SCREEN_EDIT_PROFILE || CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED ==VIEW_PROFILE_PERSONAL_INFO)
        {
            Utils.addFragmentForDashBoard(getActivity(), fragment, "CreateProfileProfessionalInfoFragment");
        }
        else
        {
            Utils.addFragment(getActivity(), fragment, "CreateProfileProfessionalInfoFragment");
        }


    }

}
