/*
 * onCreate reads the launch mode, and onActivityCreated then builds the contact JSON before wiring
 * the views. The country, state and city spinners form a chain: each change resets the spinners
 * below it to a lone hint row and, past that row, requests the next list, whose response rebuilds
 * the lower adapter. The India and overseas boxes fetch the company-type grid. The chosen type is
 * read back from the shared ProviderCreateProfileData instance. Submit runs validate and, only
 * when every check passes, sends the contact and company JSON together in one request, and the
 * server's responseStatus decides the next screen.
 */
package com.quadalia.saralrozgar.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.ProviderUploadDocument;
import com.quadalia.saralrozgar.adapters.CitySpinnerAdapter;
import com.quadalia.saralrozgar.adapters.CompanyTypeGridViewAdapter;
import com.quadalia.saralrozgar.adapters.CountrySpinnerAdapter;
import com.quadalia.saralrozgar.adapters.IndustrySpinnerAdapter;
import com.quadalia.saralrozgar.adapters.StateSpinnerAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.CityNameDataHolder;
import com.quadalia.saralrozgar.dataObjects.CompanyTypeDataHolder;
import com.quadalia.saralrozgar.dataObjects.CountryNameDataHolder;
import com.quadalia.saralrozgar.dataObjects.DashBoardContents;
import com.quadalia.saralrozgar.dataObjects.IndustryDataHolder;
import com.quadalia.saralrozgar.dataObjects.ProviderCreateProfileData;
import com.quadalia.saralrozgar.dataObjects.SocialMediaListDataHolder;
import com.quadalia.saralrozgar.dataObjects.StateNameDataHolder;
import com.quadalia.saralrozgar.dataObjects.UploadInfoListHolder;
import com.quadalia.saralrozgar.dataStore.SaralRozgarDatabase;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.LoginAuth;
import com.quadalia.saralrozgar.utilities.NDSpinner;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Second step of the provider's profile: the company (name, address, industry, location, India or
 * overseas company type, profile and links). The contact details come from the arguments of the
 * contact step, or from the stored profile when an edit is opened from the view screens. Submit
 * sends both to providerRegister for a registration, then opens ProviderUploadDocument, or to
 * updateProvider for an edit (CreateProfileBehaviour 1), then returns to the dashboard.
 */
public class ProviderCreateProfileCompanyInformation extends Fragment implements AdapterView.OnItemSelectedListener, IAppStructure, View.OnClickListener {
    /**
     * Prefixes every error this class logs.
     */
    public static final String TAG = "ProviderCreateProfileCompanyInformation";
    /**
     * Value of the CreateProfileBehaviour argument that selects edit mode; any other value,
     * including the 0 that a missing argument gives, means registration.
     */
    public static final int DASHBOARD_SCREEN_EDIT_PROFILE = 1;
    /**
     * Set after a completed registration, so ProviderUploadDocument buys packages as a provider.
     */
    public static boolean isProvider = false;
    /**
     * Launch mode read in onCreate; initView, both list binders, displayCompanyTypeGridView and
     * submitCompanyInfo switch on it.
     */
    private int CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED;
    private EditText mCompanyNameEditText, mCompanyAddressEditText, mCompanyProfileEditText;
    private EditText mFacebookLinkEditText, mTwitterLinkEditText, mGooglePlusLinkEditText;
    private Spinner mSpinnerIndustry;
    private NDSpinner mSpinnerCountry, mSpinnerState, mSpinnerCity;
    /**
     * Adapters are kept so that submit can map selected positions back to ids; the state and city
     * adapters are replaced on each list load.
     */
    private IndustrySpinnerAdapter mIndustrySpinnerAdapter;
    private CountrySpinnerAdapter mCountrySpinnerAdapter;
    private StateSpinnerAdapter mStateSpinnerAdapter;
    private CitySpinnerAdapter mCitySpinnerAdapter;
    private CheckBox mCheckBoxIndia, mCheckBoxOverseas;
    private GridView mCompanyTypeGridView;
    private CompanyTypeGridViewAdapter mCompanyTypeAdapter;
    private Button mBtnPrevious, mBtnSubmit;
    private TextView mTxtViewTitle;
    /**
     * Stored profile, loaded once in initObject; used to prefill the edit form and to pick the
     * stored state and city.
     */
    DashBoardContents mProfileData;
    /**
     * Contact half of the request body, filled in initObject and sent unchanged as userInfo.
     */
    JSONObject mObjContactJSON;
    /**
     * Shared singleton, so checkedCompanyType and locationType written here outlive this fragment;
     * the checkbox and grid code resets them on every change.
     */
    ProviderCreateProfileData mCompanyProfileInformation = ProviderCreateProfileData.getInstance();

    /**
     * These values are also the path segment of the company-type request, and submit compares
     * against them to set the location flags.
     */
    private final int INDIA_CHECKED = 1;
    private final int OVERSEAS_CHECKED = 2;
    /**
     * 0 until a box is checked and back to 0 when one is unchecked; validate refuses submit while
     * it is 0.
     */
    private int COMPANY_TYPE_CHECKED;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        if (extras != null) {
            // getInt returns 0 for a missing key, so a fragment opened without this argument runs
            // in registration mode.
            CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED = extras.getInt("CreateProfileBehaviour");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_provider_create_profile_company_info, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initObject runs first because initView reads mProfileData, which initObject loads.
        initObject(savedInstanceState);
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Provider Create Profile Company Information");
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        mProfileData = Utils.getUserProfileData();
        // A new object on each call, so a recreated view does not keep contact fields from an
        // earlier build.
        mObjContactJSON = new JSONObject();
        Bundle lArgs = getArguments();
        try {
            // Arguments with a mobile number come from the contact step; otherwise the contact
            // fields are the stored ones.
            if (lArgs != null && lArgs.getString("mobile") != null) {
                mObjContactJSON.put("fullName", lArgs.getString("fullName"));
                mObjContactJSON.put("email", lArgs.getString("email"));
                mObjContactJSON.put("designation", lArgs.getString("designation"));
                mObjContactJSON.put("mobile", lArgs.getString("mobile"));
                // The argument named areaCode is sent under the key pinCode.
                mObjContactJSON.put("pinCode", lArgs.getString("areaCode"));
                // Empty landline text is sent as the number 0. Non-empty text must parse as a
                // long, or the exception jumps to the catch below and the remaining puts are
                // skipped.
                mObjContactJSON.put("landlineNumber", lArgs.getString("landlineNumber").length() > 0 ? Long.parseLong(lArgs.getString("landlineNumber")) : 0);
            } else if (mProfileData != null) {
                mObjContactJSON.put("fullName", mProfileData.getFullName());
                mObjContactJSON.put("email", mProfileData.getEmail());
                mObjContactJSON.put("designation", mProfileData.getDesignation());
                mObjContactJSON.put("mobile", mProfileData.getMobileNumber());
                mObjContactJSON.put("pinCode", mProfileData.getAreaCode());
                mObjContactJSON.put("landlineNumber", mProfileData.getLandLineNumber());
            }
            // Put whether the contact came from the arguments, the stored profile or neither.
            mObjContactJSON.put("userType", SubscriberInfo.userType);
            mObjContactJSON.put("password", SubscriberInfo.passwordMD5);
            mObjContactJSON.put("accessChannel", "2");
        } catch (Exception e) {
            // Failures are only logged; the fragment carries on with whatever fields were already
            // put.
            AppLog.logError("Exception from initObject in " + TAG + " " + e.getMessage());
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }
        mCompanyNameEditText = (EditText) getView().findViewById(R.id.edit_text_provider_create_profile_company_name);
        mCompanyAddressEditText = (EditText) getView().findViewById(R.id.edit_text_provider_create_profile_company_address);
        mCompanyProfileEditText = (EditText) getView().findViewById(R.id.edit_text_provider_create_profile_company_profile);
        mFacebookLinkEditText = (EditText) getView().findViewById(R.id.edit_text_provider_create_profile_facebook_link);
        mTwitterLinkEditText = (EditText) getView().findViewById(R.id.edit_text_provider_create_profile_twitter_link);
        mGooglePlusLinkEditText = (EditText) getView().findViewById(R.id.edit_text_provider_create_profile_google_plus_link);
        mSpinnerIndustry = (Spinner) getView().findViewById(R.id.spinner_provider_company_industry);
        mSpinnerCountry = (NDSpinner) getView().findViewById(R.id.spinner_provider_company_country);
        mSpinnerState = (NDSpinner) getView().findViewById(R.id.spinner_provider_company_state);
        mSpinnerCity = (NDSpinner) getView().findViewById(R.id.spinner_provider_company_city);
        mCheckBoxIndia = (CheckBox) getView().findViewById(R.id.checkBoxIndiaCreateProfile);
        mCheckBoxOverseas = (CheckBox) getView().findViewById(R.id.checkBoxOverseasCreateProfile);
        mCompanyTypeGridView = (GridView) getView().findViewById(R.id.companyTypeGridViewCreateProfile);
        mBtnPrevious = (Button) getView().findViewById(R.id.button_cancel);
        // The cancel button acts as Previous here; onClick pops the back stack for it.
        mBtnPrevious.setText(getResources().getText(R.string.previous));
        mBtnSubmit = (Button) getView().findViewById(R.id.button_submit);
        // Edit mode labels the submit button Update; registration keeps Submit.
        mBtnSubmit.setText(getResources().getText(CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED == DASHBOARD_SCREEN_EDIT_PROFILE ? R.string.update : R.string.submit));
        mBtnPrevious.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mTxtViewTitle = (TextView) getView().findViewById(R.id.textview_title);
        mTxtViewTitle.setVisibility(View.VISIBLE);

        // Industries and countries are the lists SplashActivity stored, each with its hint row at 0.
        SaralRozgarDatabase lObjDB = new SaralRozgarDatabase(getActivity());
        ArrayList<IndustryDataHolder.Industry> lIndustryList = lObjDB.getIndustryType();
        ArrayList<CountryNameDataHolder.Country> lCountryList = lObjDB.getCountry();
        mIndustrySpinnerAdapter = new IndustrySpinnerAdapter(getActivity(), R.layout.custom_spinner_item, lIndustryList);
        mSpinnerIndustry.setAdapter(mIndustrySpinnerAdapter);
        mCountrySpinnerAdapter = new CountrySpinnerAdapter(getActivity(), R.layout.custom_spinner_item, lCountryList);
        mSpinnerCountry.setAdapter(mCountrySpinnerAdapter);
        // Both lower spinners start with only their hint row, so validate stops on them until
        // lists are loaded and a real row is chosen.
        changeStateSpinnerToDefault();
        changeCitySpinnerToDefault();

        // Edit mode also needs a stored profile; without one the screen falls back to the
        // registration title and back arrow.
        if (CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED == DASHBOARD_SCREEN_EDIT_PROFILE && mProfileData != null) {
            mTxtViewTitle.setText(getResources().getText(R.string.edit_profile_title));
            ImageView lImageViewClose = (ImageView) getView().findViewById(R.id.imageview_title_cross);
            lImageViewClose.setVisibility(View.VISIBLE);
            lImageViewClose.setOnClickListener(this);
            mCompanyNameEditText.setText(mProfileData.getCompanyName());
            mCompanyAddressEditText.setText(mProfileData.getAddress());
            mCompanyProfileEditText.setText(mProfileData.getCompanyProfile());
            ArrayList<SocialMediaListDataHolder> lSocialMediaList = mProfileData.getSocialMediaList();
            // The null check in the loop condition lets a profile without social links skip the
            // loop.
            for (int i = 0; lSocialMediaList != null && i < lSocialMediaList.size(); i++) {
                // Social media ids: 1 Facebook, 2 Twitter, 4 Google+
                if (lSocialMediaList.get(i).getSocialMediaId() == 1) {
                    mFacebookLinkEditText.setText(lSocialMediaList.get(i).getSocialMediaURL());
                } else if (lSocialMediaList.get(i).getSocialMediaId() == 2) {
                    mTwitterLinkEditText.setText(lSocialMediaList.get(i).getSocialMediaURL());
                } else if (lSocialMediaList.get(i).getSocialMediaId() == 4) {
                    mGooglePlusLinkEditText.setText(lSocialMediaList.get(i).getSocialMediaURL());
                }
            }
            // Starts at 1 to skip the hint row. The int industry id becomes a string to match the
            // list's string ids, so industry 7 selects the row whose id is "7".
            for (int i = 1; i < lIndustryList.size(); i++) {
                if (lIndustryList.get(i).getId().equals("" + mProfileData.getCompanyIndustry()))
                    mSpinnerIndustry.setSelection(i);
            }
            // The stored country starts the chain: states, then cities, each selecting the stored one.
            for (int i = 1; i < lCountryList.size(); i++) {
                if (lCountryList.get(i).getId().equals(mProfileData.getmCountry()))
                    mSpinnerCountry.setSelection(i);
            }
        } else {
            mTxtViewTitle.setText(getResources().getText(R.string.create_profile_title));
            ImageView lImageViewBack = (ImageView) getView().findViewById(R.id.imageview_title_back);
            lImageViewBack.setVisibility(View.VISIBLE);
            lImageViewBack.setOnClickListener(this);
        }
        // The listeners are attached only after the defaults and the stored selections above have
        // been set.
        mSpinnerCountry.setOnItemSelectedListener(this);
        mSpinnerState.setOnItemSelectedListener(this);
        // Each box gets its own listener instance; the shared logic tells them apart by view id.
        mCheckBoxIndia.setOnCheckedChangeListener(new checkBoxListener());
        mCheckBoxOverseas.setOnCheckedChangeListener(new checkBoxListener());
        if (CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED == DASHBOARD_SCREEN_EDIT_PROFILE && mProfileData != null) {
            // India wins when both flags are 1, as on the view screen.
            if (mProfileData.getIsIndian() == 1) {
                // The listeners were attached just above, so this setChecked runs
                // checkBoxListener, which starts the company-type request for that location.
                mCheckBoxIndia.setChecked(true);
            } else if (mProfileData.getIsOverseas() == 1) {
                mCheckBoxOverseas.setChecked(true);
            }
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the country and state spinners carry this listener; the city choice is read at
        // submit.
        switch (parent.getId()) {
            case R.id.spinner_provider_company_country:
                // A new country invalidates the chosen state and city; position 0 is the hint row.
                changeStateSpinnerToDefault();
                changeCitySpinnerToDefault();
                if (position > 0)
                    getStateData(mCountrySpinnerAdapter.getItem(position).getId());
                break;
            case R.id.spinner_provider_company_state:
                // A new state resets only the city list, leaving the country and state choices in
                // place.
                changeCitySpinnerToDefault();
                if (position > 0)
                    getCityData(mStateSpinnerAdapter.getItem(position).getId());
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void getStateData(String countryID) {
        // On success the response array rebuilds the state spinner. On error only a log line is
        // written, and the spinner keeps its lone hint row.
        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/getStateList/" + countryID, null, true, new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                bindStateList(response);
            }

            @Override
            public void onResponseError(String onResponseError) {
                AppLog.logError("getStateList failed in " + TAG + " " + onResponseError);
            }
        });
    }

    private void getCityData(String stateID) {
        // Same pattern as getStateData, one level down: success rebuilds the city spinner, and an
        // error leaves it at the hint row.
        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/getCityList/" + stateID, null, true, new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                bindCitiesList(response);
            }

            @Override
            public void onResponseError(String errorCode) {
                AppLog.logError("getCityList failed in " + TAG + " " + errorCode);
            }
        });
    }

    /**
     * In an edit, the stored state is selected, which requests its cities.
     */
    private void bindStateList(String response) {
        ArrayList<StateNameDataHolder.State> arrayList = new ArrayList<>();
        int lSelection = 0;
        try {
            // A malformed body or a missing key stops parsing at that item, but the states read
            // before it are still bound below.
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                StateNameDataHolder.State state = new StateNameDataHolder.State();
                JSONObject jsObj = array.getJSONObject(i);
                state.setId(jsObj.getString("id"));
                state.setStateName(jsObj.getString("stateName"));
                state.setCountryId(jsObj.getString("countryId"));
                arrayList.add(state);
                // The count taken after adding is the item's position once the hint row is
                // inserted at 0. For example, a match on the third state gives 3, which is its
                // index after the shift.
                if (CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED == DASHBOARD_SCREEN_EDIT_PROFILE && state.getId().equals(mProfileData.getmState()))
                    lSelection = arrayList.size();
            }
        } catch (JSONException e) {
            AppLog.logError("Exception from bindStateList in " + TAG + " " + e.getMessage());
        }
        // Runs even after a parse error, so the spinner always gets at least its hint row.
        notifyState(arrayList, lSelection);
    }

    private void bindCitiesList(String response) {
        ArrayList<CityNameDataHolder.City> arrayList = new ArrayList<>();
        int lSelection = 0;
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                CityNameDataHolder.City city = new CityNameDataHolder.City();
                JSONObject jsObj = array.getJSONObject(i);
                city.setId(jsObj.getString("id"));
                city.setCityName(jsObj.getString("cityName"));
                city.setStateId(jsObj.getString("stateId"));
                arrayList.add(city);
                // Same offset rule as for states: the count after adding equals the city's index
                // once the hint row is inserted.
                if (CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED == DASHBOARD_SCREEN_EDIT_PROFILE && city.getId().equals(mProfileData.getmCity()))
                    lSelection = arrayList.size();
            }
        } catch (JSONException e) {
            AppLog.logError("Exception from bindCitiesList in " + TAG + " " + e.getMessage());
        }
        // Called after a parse error too, so the city spinner is never left without an adapter.
        notifyCity(arrayList, lSelection);
    }

    /**
     * The hint row goes first, so pSelection counts from 1 for the states of pList.
     */
    private void notifyState(ArrayList<StateNameDataHolder.State> pList, int pSelection) {
        // The hint row has id "1"; callers tell it apart by position, not id, which is why they
        // test position > 0.
        StateNameDataHolder.State s = new StateNameDataHolder.State();
        s.setId("1");
        s.setStateName(getString(R.string.state_field_hint));
        s.setCountryId("0");
        // Inserting at 0 shifts every real state up by one, matching the selection counted in
        // bindStateList.
        pList.add(0, s);
        // A new adapter each time, so the old list is dropped rather than merged.
        mStateSpinnerAdapter = new StateSpinnerAdapter(getActivity(), R.layout.custom_spinner_item, pList);
        mSpinnerState.setAdapter(mStateSpinnerAdapter);
        // A pSelection of 0 lands on the hint row.
        mSpinnerState.setSelection(pSelection);
    }

    private void notifyCity(ArrayList<CityNameDataHolder.City> pList, int pSelection) {
        CityNameDataHolder.City c = new CityNameDataHolder.City();
        c.setId("1");
        c.setCityName(getString(R.string.city_field_hint));
        c.setStateId("0");
        // Same shift as for states: real cities start at index 1.
        pList.add(0, c);
        mCitySpinnerAdapter = new CitySpinnerAdapter(getActivity(), R.layout.custom_spinner_item, pList);
        mSpinnerCity.setAdapter(mCitySpinnerAdapter);
        // A pSelection of 0 lands on the hint row, which validate rejects.
        mSpinnerCity.setSelection(pSelection);
    }

    /**
     * Leaves the state spinner with only its hint row.
     */
    public void changeStateSpinnerToDefault() {
        notifyState(new ArrayList<StateNameDataHolder.State>(), 0);
    }

    /**
     * Leaves the city spinner with only its hint row.
     */
    public void changeCitySpinnerToDefault() {
        notifyCity(new ArrayList<CityNameDataHolder.City>(), 0);
    }

    /**
     * India and overseas exclude each other; checking one loads its company types into the grid,
     * and unchecking clears the grid and the chosen type.
     */
    class checkBoxListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (buttonView.getId() == mCheckBoxIndia.getId()) {
                    // Unchecking the other box first fires this listener with false, which zeroes
                    // COMPANY_TYPE_CHECKED and empties the grid; the new value set next then
                    // sticks. If the other box was already unchecked, setChecked(false) changes
                    // nothing and fires no callback.
                    mCheckBoxOverseas.setChecked(false);
                    COMPANY_TYPE_CHECKED = INDIA_CHECKED;
                } else {
                    mCheckBoxIndia.setChecked(false);
                    COMPANY_TYPE_CHECKED = OVERSEAS_CHECKED;
                }
                // Mirrors the choice into the shared instance before the request, so it is
                // recorded even if the request fails.
                mCompanyProfileInformation.setCheckedCompanyType(COMPANY_TYPE_CHECKED);
                getAndDisplayCompanyTypeData(COMPANY_TYPE_CHECKED);
            } else {
                // Reached for the box just unchecked, whether the user cleared it or the other
                // box's branch above did.
                COMPANY_TYPE_CHECKED = 0;
                mCompanyProfileInformation.setCheckedCompanyType(COMPANY_TYPE_CHECKED);
                mCompanyProfileInformation.setLocationType(0);
                displayCompanyTypeGridView(new ArrayList<CompanyTypeDataHolder>());
            }
        }
    }

    private void getAndDisplayCompanyTypeData(int companyLocation) {
        // The location value becomes the last path segment, so India requests .../getCompanyType/1
        // and overseas .../getCompanyType/2.
        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/getCompanyType/" + companyLocation, null, true, new ResponseListener() {
            @Override
            public void onResponseSuccess(String result) {
                try {
                    JSONArray lJsonArray = new JSONArray(result);
                    ArrayList<CompanyTypeDataHolder> lCompanyTypeArrayList = new ArrayList<CompanyTypeDataHolder>();
                    for (int i = 0; i < lJsonArray.length(); i++) {
                        JSONObject lJsonObject = lJsonArray.optJSONObject(i);
                        CompanyTypeDataHolder lCompanyTypeDataHolder = new CompanyTypeDataHolder();
                        // The opt getters give 0 or an empty string for missing keys instead of
                        // throwing.
                        lCompanyTypeDataHolder.setId(lJsonObject.optInt("id"));
                        lCompanyTypeDataHolder.setLocationType(lJsonObject.optInt("locationType"));
                        lCompanyTypeDataHolder.setCompanyType(lJsonObject.optString("companyType"));
                        lCompanyTypeArrayList.add(lCompanyTypeDataHolder);
                    }
                    // Runs only after the whole array has been parsed; a JSONException skips it
                    // and leaves the grid as it was.
                    displayCompanyTypeGridView(lCompanyTypeArrayList);
                } catch (JSONException e) {
                    AppLog.logError("Exception from getAndDisplayCompanyTypeData in " + TAG + " " + e.getMessage());
                }
            }

            // A failed request is dropped without a message.
            @Override
            public void onResponseError(String onResponseError) {

            }
        });
    }

    /**
     * A fresh adapter per list, so no click on an earlier list stays checked. In an edit, the
     * stored type of the stored location is preselected; otherwise no type is chosen yet.
     */
    private void displayCompanyTypeGridView(ArrayList<CompanyTypeDataHolder> pCompanyTypeArrayList) {
        mCompanyTypeAdapter = new CompanyTypeGridViewAdapter();
        mCompanyTypeAdapter.setData(pCompanyTypeArrayList);
        // Clears any type chosen from the previous list, so validate asks for a fresh choice after
        // every reload.
        mCompanyProfileInformation.setLocationType(0);
        if (CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED == DASHBOARD_SCREEN_EDIT_PROFILE && mProfileData != null) {
            // Preselection needs both the box that is now checked and the stored flag for that
            // same location, so switching to the other location during an edit preselects nothing.
            if (COMPANY_TYPE_CHECKED == INDIA_CHECKED && mProfileData.getIsIndian() == 1) {
                mCompanyTypeAdapter.setDataForEditProfileCompanyType(mProfileData.getIndiaType());
            } else if (COMPANY_TYPE_CHECKED == OVERSEAS_CHECKED && mProfileData.getIsOverseas() == 1) {
                mCompanyTypeAdapter.setDataForEditProfileCompanyType(mProfileData.getOverseasType());
            }
        }
        mCompanyTypeGridView.setAdapter(mCompanyTypeAdapter);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any click is handled.
        Utils.hideNativeKeyboard(getActivity());
        switch (v.getId()) {
            case R.id.imageview_title_back:
            case R.id.button_cancel:
                // The back arrow and Previous both pop the top back-stack entry.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.imageview_title_cross:
                Utils.popFragment(getActivity());
                break;
            case R.id.button_submit:
                // Nothing is sent unless validate passes; on failure it has already shown its
                // toast.
                if (validate())
                    submitCompanyInfo();
                break;
            default:
                break;
        }
    }

    private boolean validate() {
        // Checks run in form order and stop at the first failure, so each tap shows one toast for
        // one problem.
        boolean valid = false;
        if (mCompanyNameEditText.getText().toString().trim().length() <= 0) {
            Toast.makeText(getActivity(), "Please enter company name", Toast.LENGTH_SHORT).show();
        } else if (mCompanyAddressEditText.getText().toString().trim().length() <= 0) {
            Toast.makeText(getActivity(), "Please enter company address", Toast.LENGTH_SHORT).show();
        } else if (mSpinnerIndustry.getSelectedItemPosition() <= 0) {
            Toast.makeText(getActivity(), getString(R.string.selectIndustryType), Toast.LENGTH_SHORT).show();
        } else if (mSpinnerCountry.getSelectedItemPosition() <= 0) {
            Toast.makeText(getActivity(), getString(R.string.selectCountry), Toast.LENGTH_SHORT).show();
        } else if (mSpinnerState.getSelectedItemPosition() <= 0) {
            Toast.makeText(getActivity(), getString(R.string.selectState), Toast.LENGTH_SHORT).show();
        } else if (mSpinnerCity.getSelectedItemPosition() <= 0) {
            Toast.makeText(getActivity(), getString(R.string.selectCity), Toast.LENGTH_SHORT).show();
        } else if (COMPANY_TYPE_CHECKED == 0) {
            Toast.makeText(getActivity(), getString(R.string.msg_select_one_option), Toast.LENGTH_SHORT).show();
        } else if (mCompanyProfileInformation.getLocationType() == 0) {
            Toast.makeText(getActivity(), "Please select company type", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    private void submitCompanyInfo() {
        try {
            JSONObject lCompanyJSON = new JSONObject();
            lCompanyJSON.put("companyName", mCompanyNameEditText.getText().toString().trim());
            lCompanyJSON.put("address", mCompanyAddressEditText.getText().toString().trim());
            // Positions map back to ids through the current adapters; validate has already ruled
            // out the hint rows.
            lCompanyJSON.put("country", mCountrySpinnerAdapter.getItem(mSpinnerCountry.getSelectedItemPosition()).getId());
            lCompanyJSON.put("state", mStateSpinnerAdapter.getItem(mSpinnerState.getSelectedItemPosition()).getId());
            lCompanyJSON.put("city", mCitySpinnerAdapter.getItem(mSpinnerCity.getSelectedItemPosition()).getId());
            // The industry id is sent as an int; an id that does not parse throws, and the catch
            // below drops the submit with only a log line.
            lCompanyJSON.put("companyIndustry", Integer.parseInt(mIndustrySpinnerAdapter.getItem(mSpinnerIndustry.getSelectedItemPosition()).getId()));
            // Only the checked location carries the chosen type; the other flag and type are 0.
            lCompanyJSON.put("isIndian", COMPANY_TYPE_CHECKED == INDIA_CHECKED ? 1 : 0);
            lCompanyJSON.put("isOverseas", COMPANY_TYPE_CHECKED == OVERSEAS_CHECKED ? 1 : 0);
            // For example, India checked with grid type 3 sends isIndian 1, isOverseas 0,
            // indiaType 3 and overseasType 0.
            lCompanyJSON.put("indiaType", COMPANY_TYPE_CHECKED == INDIA_CHECKED ? mCompanyProfileInformation.getLocationType() : 0);
            lCompanyJSON.put("overseasType", COMPANY_TYPE_CHECKED == OVERSEAS_CHECKED ? mCompanyProfileInformation.getLocationType() : 0);
            lCompanyJSON.put("companyProfile", mCompanyProfileEditText.getText().toString().trim());
            // Social media ids: 1 Facebook, 2 Twitter, 4 Google+; empty links are left out.
            JSONArray lSocialMediaList = new JSONArray();
            EditText[] lLinks = {mFacebookLinkEditText, mTwitterLinkEditText, mGooglePlusLinkEditText};
            // These ids run parallel to lLinks by index. For example, an empty Facebook field with
            // a filled Twitter field gives one entry, with socialMediaId 2.
            int[] lSocialMediaIds = {1, 2, 4};
            for (int i = 0; i < lLinks.length; i++) {
                if (lLinks[i].getText().toString().trim().length() > 0) {
                    JSONObject lSocialMedia = new JSONObject();
                    lSocialMedia.put("socialMediaId", lSocialMediaIds[i]);
                    lSocialMedia.put("socialMediaURL", lLinks[i].getText().toString().trim());
                    lSocialMediaList.put(lSocialMedia);
                }
            }
            lCompanyJSON.put("socialMediaList", lSocialMediaList);
            JSONObject json = new JSONObject();
            // Both halves go in one body: the contact built in initObject and the company object
            // built here.
            json.put("userInfo", mObjContactJSON);
            json.put("providerProfileInfo", lCompanyJSON);
            if (CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED == DASHBOARD_SCREEN_EDIT_PROFILE) {
                // An edit sends only the two halves, with no social login fields.
                WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/user/updateProvider", json.toString(), true, new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String response) {
                        bindUpdateProviderData(response);
                    }

                    @Override
                    public void onResponseError(String errorCode) {

                    }
                });
            } else {
                // Only registration adds the social login type and token taken from LoginAuth.
                json.put("ssnType", LoginAuth.socialType);
                json.put("ssnToken", LoginAuth.socialToken);
                WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/user/providerRegister", json.toString(), true, new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String response) {
                        bindProviderRegisterData(response);
                    }

                    @Override
                    public void onResponseError(String errorCode) {

                    }
                });
            }
        } catch (Exception e) {
            // Any exception while building the body ends the submit with only a log line, and no
            // request is sent.
            AppLog.logError("Exception from submitCompanyInfo in " + TAG + " " + e.getMessage());
        }
    }

    /**
     * On "200" the new ids and token are kept and the document upload step opens as a provider's;
     * finishing the activity takes the registration flow off the back stack.
     */
    private void bindProviderRegisterData(String response) {
        try {
            JSONObject lObj = new JSONObject(response);
            // The server message is shown for every parsed response, success or not.
            Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            // optString turns a numeric 200 into "200" and a missing key into "", which fails the
            // check.
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
                // These static SubscriberInfo fields carry the new account's ids and token to the
                // screens that follow.
                SubscriberInfo.userId = lObj.optString("userId");
                SubscriberInfo.tokenString = lObj.optString("tokenString");
                SubscriberInfo.userRegistrationId = lObj.optString("userRegistrationId");
                isProvider = true;
                UploadInfoListHolder.createNewUploadInfo();
                startActivity(new Intent(getActivity(), ProviderUploadDocument.class));
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                getActivity().finish();
            }
        } catch (JSONException e) {
            AppLog.logError("Exception from bindProviderRegisterData in " + TAG + " " + e.getMessage());
        }
    }

    private void bindUpdateProviderData(String response) {
        try {
            JSONObject lObj = new JSONObject(response);
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
                // Only a 200 returns to the dashboard; any other status keeps this form open after
                // the toast.
                Utils.replaceFragment(getActivity(), new DashBoardFragment(), "update_profile");
            }
            // The server message is shown whatever the status.
            Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            AppLog.logError("Exception from bindUpdateProviderData in " + TAG + " " + e.getMessage());
        }
    }
}
