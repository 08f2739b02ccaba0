/*
 * Shows a job seeker's professional profile as read-only fields. onActivityCreated takes the
 * cached profile from Utils, then requests three lists from the server one after another: the
 * states, the cities of the profile's state, and all locations. Each success or error handler
 * starts the next request. The lists are parsed into holder fields, and the last step fills the
 * EditTexts in two ways: it matches profile ids against those lists, and it looks names up in
 * SaralRozgarDatabase. It also hides rows whose data is empty or does not apply. A behaviour
 * argument of 2 hides the edit button; otherwise that button opens
 * CreateProfileProfessionalInfoFragment, and the back button and close icon pop this fragment.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.CityNameDataHolder;
import com.quadalia.saralrozgar.dataObjects.DashBoardContents;
import com.quadalia.saralrozgar.dataObjects.StateNameDataHolder;
import com.quadalia.saralrozgar.dataStore.SaralRozgarDatabase;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewProfileProfessionalInfoFragment extends Fragment implements IAppStructure, View.OnClickListener {

    public static final String TAG = "ViewProfileProfessionalInfoFragment";

    /**
     * Profile read from Utils in initObject; its ids are resolved into names through the lists
     * below and through the database.
     */
    DashBoardContents mViewProfileData;

    FloatingActionButton mFloatingActionButton;

    EditText mIndustryTypeEditText;

    EditText mCurrentSalaryEditText;

    EditText mExpectedSalaryEditText;

    EditText mTotalNumberOfExperienceEditText;

    EditText mStateEditText;

    EditText mLocationEditText;

    /**
     * Cities of the profile's current state, with a hint entry first; filled by bindCitiesList and
     * read by displayLocation.
     */
    CityNameDataHolder mCurrentCityDataHolder;

    EditText mPreferredLocationEditText;

    /**
     * Every location from the server, with no hint entry; used only to turn the stored
     * preferred-location ids into names.
     */
    CityNameDataHolder mPreferredLocationDataHolder;

    EditText mCurrentDesignationEditText;

    EditText mCurrentEmployerEditText;

    EditText mJobCategoryEditText;

    EditText mPreferredCountryEditText;

    EditText mHavePassportEditText;

    EditText mPassportNumberEditText;

    EditText mValidityEditText;

    EditText mLanguageProficiencyEditText;

    SaralRozgarDatabase mSaralRozgarDatabase;

    /**
     * States of the profile's country, with a hint entry first; filled by bindStateList and read
     * by displayState.
     */
    StateNameDataHolder mStateList;

    LinearLayout mValidityLinearLayout;

    LinearLayout mPassportLinearLayout;

    LinearLayout mPreferredCountryLinearLayout;

    LinearLayout mCurrentDesignationLinearLayout;

    LinearLayout mCurrentEmployerLinearLayout;

    LinearLayout mLanguageProficiencyLinearLayout;

    TextView mTitleText;

    EditText mWorkOverseasEditText;

    EditText mEducationQualificationEditText;

    Button mPreviousButton;

    /**
     * Launch behaviour read from the arguments; the only value acted on in this class is 2, which
     * hides the edit button.
     */
    private int CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED;

    ImageView mImageViewClose;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the behaviour stays 0.
        Bundle extras = getArguments();

        if (extras != null) {
            // Bundle.getInt returns 0 when the key is absent, so arguments that lack this key also
            // give 0.
            CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED = extras.getInt("ViewProfileProfessionalInfoBehaviour");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_profile_professional_info, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The profile is loaded again each time the view is rebuilt, as on a return from its
        // edit screen.
        initObject(savedInstanceState);
        // initView assigns the views that setDataForUserProfessionalProfile writes into. That
        // method is the last step of the request chain started just above.
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Seeker View Professional Profile");

        // Runs after initView because the listeners are set on the views that initView looks up.
        setClickListener();
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        mViewProfileData = Utils.getUserProfileData();
        // Fresh holders are made on each reload. bindStateList and bindCitiesList fill these same
        // objects, while bindAllLocationList replaces its holder with a new one.
        mStateList = new StateNameDataHolder();
        mPreferredLocationDataHolder = new CityNameDataHolder();
        mCurrentCityDataHolder       = new CityNameDataHolder();
        // States, then cities, then all locations are loaded in sequence before the profile is shown
        getStateData(mViewProfileData.getmCountry());
    }

    private void getStateData(String countryID) {
        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobs-portal.example/SaralApp/rest/common/getStateList/" + countryID, null, true, new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                System.out.println("cool response : " + response);
                // The states are bound before the city request so the list is ready when the final
                // display step reads it.
                bindStateList(response);
                getLocationData(mViewProfileData.getmCurrentState());
            }

            @Override
            public void onResponseError(String onResponseError) {
                // On error the chain stops here: no city or location request runs, and no profile
                // field is filled.
                System.out.println("cool onResponseError : " + onResponseError);
            }
        });
    }

    private void getLocationData(String currentState) {
        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobs-portal.example/SaralApp/rest/common/getCityList/" + currentState, null, true, new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                bindCitiesList(response);
                getPreferredLocationData();
            }

            // A failed request, or an empty city list, which also comes here, goes on without the
            // cities.
            @Override
            public void onResponseError(String errorCode) {
                getPreferredLocationData();
            }
        });
    }

    private void getPreferredLocationData() {
        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobs-portal.example/SaralApp/rest/common/getLocations", null, true, new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                bindAllLocationList(response);
                // The fields are filled whether or not this request succeeds; on error the holder
                // keeps its earlier contents, so preferred locations may show nothing.
                setDataForUserProfessionalProfile();
            }

            @Override
            public void onResponseError(String errorCode) {
                setDataForUserProfessionalProfile();
            }
        });
    }

    /**
     * optString yields an empty string for a missing key instead of throwing, so an incomplete
     * entry still enters the list. A body that is not a JSON array fails before the holder is
     * replaced, so the previous holder stays. An element that is not an object fails after the
     * replacement, leaving the new holder without a list set.
     */
    private void bindAllLocationList(String response) {
        try {
            JSONArray mJsonArray = new JSONArray(response);
            mPreferredLocationDataHolder = new CityNameDataHolder();
            ArrayList<CityNameDataHolder.City> mCityArrayList = new ArrayList<>();
            for (int i = 0; i < mJsonArray.length(); i++) {
                CityNameDataHolder.City city = new CityNameDataHolder.City();
                JSONObject jsObj = mJsonArray.getJSONObject(i);

                city.setId(jsObj.optString("id"));
                city.setCityName(jsObj.optString("cityName"));
                city.setStateId(jsObj.optString("stateId"));

                mCityArrayList.add(city);
            }
            mPreferredLocationDataHolder.setCityList(mCityArrayList);

        } catch (JSONException je) {
            AppLog.logError("Exception from bindAllLocationList in ViewProfileProfessionalInfoFragment " + je.getMessage());
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
    }

    /**
     * Index 0 is a hint entry. getString throws on a missing key, so a single incomplete entry
     * discards the whole response, and mCurrentCityDataHolder keeps its earlier list.
     */
    private void bindCitiesList(String response) {
        try {
            JSONArray mJsonArray = new JSONArray(response);

            ArrayList<CityNameDataHolder.City> mCityArrayList = new ArrayList<>();
            CityNameDataHolder.City city = new CityNameDataHolder.City();

            // The hint shares id "1" with any real city of that id. displayLocation lets the last
            // match win, so a real city "1" later in the list overwrites the hint text.
            city.setId("1");
            city.setCityName(getString(R.string.curr_city_field_hint));
            city.setStateId("");

            mCityArrayList.add(city);

            for (int i = 0; i < mJsonArray.length(); i++) {
                city = new CityNameDataHolder.City();
                JSONObject jsObj = mJsonArray.getJSONObject(i);

                city.setId(jsObj.getString("id"));
                city.setCityName(jsObj.getString("cityName"));
                city.setStateId(jsObj.getString("stateId"));

                mCityArrayList.add(city);
            }
            mCurrentCityDataHolder.setCityList(mCityArrayList);

        } catch (JSONException je) {
            AppLog.logError("Exception from bindCitiesList in ViewProfileProfessionalInfoFragment " + je.getMessage());
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
    }

    /**
     * Same shape as bindCitiesList: a hint entry at index 0, and getString, so one entry missing a
     * key drops the whole response.
     */
    private void bindStateList(String response) {
        try {
            JSONArray mJsonArray = new JSONArray(response);
            ArrayList<StateNameDataHolder.State> mStateArrayList = new ArrayList<>();
            StateNameDataHolder.State mStateObject = new StateNameDataHolder.State();

            // As with cities, a real state with id "1" comes after this entry and so wins in
            // displayState.
            mStateObject.setId("1");
            mStateObject.setStateName(getString(R.string.state_field_hint));
            mStateObject.setCountryId("0");

            mStateArrayList.add(mStateObject);

            for (int i = 0; i < mJsonArray.length(); i++) {
                mStateObject = new StateNameDataHolder.State();
                JSONObject jsObj = mJsonArray.getJSONObject(i);

                mStateObject.setId(jsObj.getString("id"));
                mStateObject.setStateName(jsObj.getString("stateName"));
                mStateObject.setCountryId(jsObj.getString("countryId"));

                mStateArrayList.add(mStateObject);
            }
            mStateList.setStateList(mStateArrayList);

        } catch (JSONException je) {
            AppLog.logError("Exception from bindStateList in ViewProfileProfessionalInfoFragment " + je.getMessage());
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
    }


    @Override
    public void initView(Bundle savedInstanceState) {

        // The host must be an AppCompatActivity, or this cast throws.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }

        // getView() returns the layout inflated in onCreateView, which has run by the time
        // onActivityCreated calls this method.
        mEducationQualificationEditText = (EditText) getView().findViewById(R.id.view_profile_edit_text_education_qualification);

        mTotalNumberOfExperienceEditText = (EditText) getView().findViewById(R.id.view_profile_edit_text_total_years_of_exp);

        mStateEditText = (EditText) getView().findViewById(R.id.view_profile_edit_text_state);

        mLocationEditText = (EditText) getView().findViewById(R.id.view_profile_edit_text_location);

        mPreferredLocationEditText = (EditText) getView().findViewById(R.id.view_profile_edit_text_preferred_location);

        mIndustryTypeEditText = (EditText) getView().findViewById(R.id.view_profile_edit_text_industry_type);

        mCurrentSalaryEditText = (EditText) getView().findViewById(R.id.view_profile_edit_text_current_salary);

        mExpectedSalaryEditText = (EditText) getView().findViewById(R.id.view_profile_edit_text_expected_salary);

        mCurrentDesignationEditText = (EditText) getView().findViewById(R.id.view_profile_edit_text_current_designation);

        mCurrentEmployerEditText = (EditText) getView().findViewById(R.id.view_profile_edit_text_current_employer);

        mJobCategoryEditText = (EditText) getView().findViewById(R.id.view_profile_edit_text_job_category);

        mWorkOverseasEditText = (EditText) getView().findViewById(R.id.view_profile_edit_text_willing_to_work_overseas);

        mPreferredCountryEditText = (EditText) getView().findViewById(R.id.view_profile_edit_text_preffered_country);

        mHavePassportEditText = (EditText) getView().findViewById(R.id.view_profile_edit_text_have_passport);

        mPassportNumberEditText = (EditText) getView().findViewById(R.id.view_profile_edit_text_passport_number);

        mValidityEditText = (EditText) getView().findViewById(R.id.view_profile_edit_text_validity);

        mLanguageProficiencyEditText = (EditText) getView().findViewById(R.id.view_profile_edit_text_language_proficiency);

        mPreviousButton = (Button) getView().findViewById(R.id.view_profile_previous);

        mPassportLinearLayout = (LinearLayout) getView().findViewById(R.id.passportLayout);

        mValidityLinearLayout = (LinearLayout) getView().findViewById(R.id.validityLayout);

        mPreferredCountryLinearLayout = (LinearLayout) getView().findViewById(R.id.preferredCountryLayout);

        mCurrentDesignationLinearLayout = (LinearLayout) getView().findViewById(R.id.currentDesignationLinearLayout);

        mCurrentEmployerLinearLayout = (LinearLayout) getView().findViewById(R.id.currentEmployerLinearLayout);

        mLanguageProficiencyLinearLayout  = (LinearLayout) getView().findViewById(R.id.languageProficiencyLinearLayout);

        mImageViewClose = (ImageView) getView().findViewById(R.id.imageview_title_cross);
        mImageViewClose.setVisibility(View.VISIBLE);

        mTitleText = (TextView) getView().findViewById(R.id.textview_title);
        mTitleText.setVisibility(View.VISIBLE);
        mTitleText.setText(getActivity().getResources().getText(R.string.view_profile_title));

        mFloatingActionButton = (FloatingActionButton) getView().findViewById(R.id.floatingActionButtonProfessionalInfo);

        // Behaviour 2 opens the screen without editing; any other value, including the default 0,
        // keeps the edit button visible.
        if (CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED == 2) {
            mFloatingActionButton.setVisibility(View.GONE);
        }
    }

    private void setClickListener() {
        mPreviousButton.setOnClickListener(this);
        mFloatingActionButton.setOnClickListener(this);
        mImageViewClose.setOnClickListener(this);
    }

    private void setDataForUserProfessionalProfile() {

        // A new database helper is made on every fill; the id fields below are turned into display
        // names through its lookups.
        mSaralRozgarDatabase = new SaralRozgarDatabase(getActivity());

        mEducationQualificationEditText.setText(mSaralRozgarDatabase.getEducationNameFromID(mViewProfileData.getmEducationQualification()));

        // Free-text values such as experience and salaries are shown as stored, without a lookup.
        mTotalNumberOfExperienceEditText.setText(mViewProfileData.getmYearsOfExperience());

        displayState();

        displayLocation();

        displayPreferredLocation();

        mIndustryTypeEditText.setText(mSaralRozgarDatabase.getIndustryTypeName(mViewProfileData.getmIndustryType()));

        mCurrentSalaryEditText.setText(mViewProfileData.getmCurrentSalary());

        mExpectedSalaryEditText.setText(mViewProfileData.getmExpectedSalary());

        // An empty designation hides its whole row rather than showing a blank field.
        if(!mViewProfileData.getmCurrentDesignation().equals("")){
            mCurrentDesignationEditText.setText(mViewProfileData.getmCurrentDesignation());
        } else {
            mCurrentDesignationLinearLayout.setVisibility(View.GONE);
        }

        if(!mViewProfileData.getmCurrentEmployer().equals("")){
            mCurrentEmployerEditText.setText(mViewProfileData.getmCurrentEmployer());
        }else{
            mCurrentEmployerLinearLayout.setVisibility(View.GONE);
        }

        mJobCategoryEditText.setText(mSaralRozgarDatabase.getJobCategoryName(mViewProfileData.getmJobCategory()));

        // Only "1" counts as yes. "0", "" or any other value shows No and hides the
        // preferred-country row.
        if(mViewProfileData.getmWorkOverseas().equals("1")){
            mWorkOverseasEditText.setText("Yes");
            mPreferredCountryEditText.setText(mSaralRozgarDatabase.getCountryName(mViewProfileData.getmPreferredCountry()));
        }else{
            mWorkOverseasEditText.setText("No");
            mPreferredCountryLinearLayout.setVisibility(View.GONE);
        }

        // This is the reverse of the overseas test: only "0" shows No. Any other value, even "",
        // shows Yes along with the passport number and validity.
        if(mViewProfileData.getmHasPassport().equals("0")){
            mHavePassportEditText.setText("No");
            mPassportLinearLayout.setVisibility(View.GONE);
            mValidityLinearLayout.setVisibility(View.GONE);
        }else{
            mHavePassportEditText.setText("Yes");
            mPassportNumberEditText.setText(mViewProfileData.getmPassportNumber());
            mValidityEditText.setText(mViewProfileData.getmPassportValidityTill());
        }

        // An empty language value hides its row; otherwise the stored id is resolved to a name
        // through the database.
        if(!mViewProfileData.getmLanguageProficiency().equals("")) {
            mLanguageProficiencyEditText.setText(mSaralRozgarDatabase.getLanguageName(mViewProfileData.getmLanguageProficiency()));
        }else{
            mLanguageProficiencyLinearLayout.setVisibility(View.GONE);
        }
    }

    private void displayPreferredLocation() {

        // Each stored id is checked against every location. For example, "12|7", where 7 is "A"
        // and 12 is "B", gives "B A ": names follow the stored order, each is followed by a space,
        // and the trailing space is kept. Unknown ids are dropped, and StringTokenizer skips the
        // empty token between "||".
        ArrayList<CityNameDataHolder.City> mAllLocationList = mPreferredLocationDataHolder.getCityList();
        // Preferred locations are stored as location ids separated by "|"
        StringTokenizer mStringTokenizer = new StringTokenizer(mViewProfileData.getmPreferredLocation(),"|");
        String mPreferredLocationText = "";

        try {
            while(mStringTokenizer.hasMoreTokens()) {
                String mStringToCompare = mStringTokenizer.nextToken();
                for(int i = 0 ; i < mAllLocationList.size(); i++){
                    if(mAllLocationList.get(i).getId().equals(mStringToCompare)){
                        mPreferredLocationText = mPreferredLocationText.concat(mAllLocationList.get(i).getCityName());
                        mPreferredLocationText = mPreferredLocationText + " ";
                    }
                }
            }
        }catch (Exception e){
            // Any exception, such as one from a list that was never set, stops the loop; the text
            // built so far is still written below.
            Log.d("","displayPreferredLocation ");
        }

        mPreferredLocationEditText.setText(mPreferredLocationText);
    }

    private void displayLocation() {

        // If no id matches, the field keeps its previous text; if several match, the last one
        // wins.
        ArrayList<CityNameDataHolder.City> mLocationList = mCurrentCityDataHolder.getCityList();

        for(int i = 0; i < mLocationList.size(); i++){
            if(mLocationList.get(i).getId().equals(mViewProfileData.getmCurrentLocation())){
                mLocationEditText.setText(mLocationList.get(i).getCityName());
            }
        }
    }

    private void displayState() {

        // This local shadows the field of the same name, hence the explicit this.
        ArrayList<StateNameDataHolder.State> mStateList = this.mStateList.getStateList();

        for(int i = 0; i < mStateList.size(); i++){
            if(mStateList.get(i).getId().equals(mViewProfileData.getmCurrentState())){
                mStateEditText.setText(mStateList.get(i).getStateName());
            }
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void onClick(View view) {
        // The previous button has no statements of its own and falls through to the close icon's
        // case, so both pop this fragment.
        switch (view.getId()){
            case R.id.view_profile_previous :

            case R.id.imageview_title_cross :
                Utils.popFragment(getActivity());
                break;

            case R.id.floatingActionButtonProfessionalInfo:

                CreateProfileProfessionalInfoFragment mCreateProfileProfessionalInfoFragment = new CreateProfileProfessionalInfoFragment();
                Bundle mBundle = new Bundle();
                // The edit fragment reads its launch behaviour from this key; 3 is the value used
                // when it is opened from this screen.
                mBundle.putInt("CreateProfileProfessionalInfoBehaviour", 3);
                mCreateProfileProfessionalInfoFragment.setArguments(mBundle);

                Utils.replaceFragment(getActivity(), mCreateProfileProfessionalInfoFragment, "CreateProfileProfessionalInfoFragment");
                break;

            default:
                break;
        }
    }
}
