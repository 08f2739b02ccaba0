/*
 * Shows a job provider's saved company details as a read-only screen. initObject takes the profile
 * from Utils.getUserProfileData and requests the state list for the profile's country. When that
 * succeeds it requests the city list for the profile's state. Either outcome of the city request
 * then fills the fields, turning stored ids into names through those lists and the local database.
 * Checking the India or Overseas box, including the programmatic check made while filling, loads
 * that location's company types into the grid and marks the profile's chosen type. Previous and
 * close pop the screen, Next opens the links screen, and the floating button opens the
 * create-profile form.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.adapters.CompanyTypeGridViewAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.CityNameDataHolder;
import com.quadalia.saralrozgar.dataObjects.CompanyTypeDataHolder;
import com.quadalia.saralrozgar.dataObjects.DashBoardContents;
import com.quadalia.saralrozgar.dataObjects.ProviderCreateProfileData;
import com.quadalia.saralrozgar.dataObjects.StateNameDataHolder;
import com.quadalia.saralrozgar.dataStore.SaralRozgarDatabase;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment with List of Company Country, Company Industry
 *
 */

public class ProviderViewProfileCompanyInformation extends Fragment implements IAppStructure, View.OnClickListener {
    /**
     * Tag written into the log messages of the JSON parsers below; it is public so callers can
     * name this fragment in the back stack.
     */
    public static final String TAG = "ProviderViewProfileCompanyInformation";

    private Button mNextButton;
    private Button mPreviousButton;
    private EditText mCompanyNameEditText;
    private EditText mCompanyAddressEditText;
    private EditText mIndustryEditText;
    private EditText mCountryEditText;
    private EditText mStateEditText;
    private EditText mCityEditText;
    private CheckBox mCheckBoxIndia, mCheckBoxOverseas;
    private SaralRozgarDatabase mSaralRozgarDatabase;

    private GridView mCompanyTypeGridView;
    private CompanyTypeGridViewAdapter mCompanyTypeAdapter;
    private ArrayList<CompanyTypeDataHolder> mCompanyTypeArrayList;

    private FloatingActionButton mFloatingActionButton;

    /**
     * Read from the "ViewProfileBehaviour" argument; 2 hides the floating edit button, while any
     * other value, including 0 when no arguments were set, leaves it visible. Next forwards the
     * same value to the links screen.
     */
    private int FLOATING_ACTION_BUTTON_OR_NOT;

    private TextView mTitle;

    private ImageView mImageViewClose;

    /**
     * Profile snapshot shared by the network callbacks, the field filler and the company type
     * grid; the state and city ids it holds are matched against the lists below.
     */
    DashBoardContents mViewProfileData;
    /**
     * Filled by bindStateList and read by displayState, so its list only reflects the server once
     * the state request has succeeded.
     */
    private StateNameDataHolder mStateDataHolder;
    /**
     * Filled by bindCitiesList and read by displayCity after the city request completes.
     */
    private CityNameDataHolder mCityDataHolder;

    /**
     * Sent as the last path segment of the company type request, so 1 asks for India types and 2
     * for overseas types.
     */
    private final int INDIA_CHECKED = 1;
    private final int OVERSEAS_CHECKED = 2;
    /**
     * Holds INDIA_CHECKED, OVERSEAS_CHECKED, or 0 when neither box is checked.
     */
    private int COMPANY_TYPE_CHECKED;

    /**
     * Only reads the behaviour flag here; the views do not exist yet, so all binding waits for
     * onActivityCreated.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle lBundleObject = getArguments();

        if (lBundleObject != null) {
            FLOATING_ACTION_BUTTON_OR_NOT = lBundleObject.getInt("ViewProfileBehaviour");
        }  //end of If
    } //end of onCreate method

    //onCreateView() - Providing a ViewParent

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.provider_view_profile_company_information, container, false);
    } //end of onCreateView method

    //onActivityCreated() - Only called when our Activity and View hierarchy are created.

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initObject starts the state request before initView binds the views. The callbacks write
        // into those views, so they must arrive after initView has run.
        initObject(savedInstanceState);
        initView(savedInstanceState);

        //Google Analytics
        GATracker.getInstance(getActivity()).trackScreenView("Provider View Profile Company Information");
    } //end of onActivityCreated method

    @Override
    public void initObject(Bundle savedInstanceState) {
        mViewProfileData = Utils.getUserProfileData();
        mStateDataHolder = new StateNameDataHolder();
        mCityDataHolder = new CityNameDataHolder();
        // Starts the chain state list, then city list, then field display; nothing is shown until
        // it finishes.
        getStateData(mViewProfileData.getmCountry());
    } //end of initObject method

    /**
     * Fetches the states for a country id and, on success, parses them before starting the city
     * request. The second request depends on the first so that displayDataForProvider sees both
     * lists.
     */
    private void getStateData(String countryID) {
        WSRequestController lWsRequestController = WSRequestController.getInstance();
        lWsRequestController.requestToServer(getActivity(), "https://jobs.example/app/rest/common/getStateList/" + countryID, null, true, new ResponseListener() {
            @Override
            public void onResponseSuccess(String result) {
                System.out.println("cool response : " + result);
                bindStateList(result);
                // The city request uses the profile's stored state id, not anything picked on
                // screen.
                getCityData(mViewProfileData.getmState());
            }

            @Override
            public void onResponseError(String onResponseError) {
                // On failure only a message is printed, so neither the city request nor the field
                // display runs.
                System.out.println("cool onResponseError : " + onResponseError);
            }
        });
    }

    /**
     * Parses the JSON array of states into holder objects, with a hint entry at index 0 followed
     * by the server entries in response order.
     */
    private void bindStateList(String result) {
        try {
            JSONArray mJsonArray = new JSONArray(result);
            ArrayList<StateNameDataHolder.State> mStateArrayList = new ArrayList<>();

            //Placeholder entry holding the state hint text
            StateNameDataHolder.State mStateObject = new StateNameDataHolder.State();
            // The hint entry gets id "1", so a profile whose state id is "1" can match it in
            // displayState. A server state with the same id comes later in the list and overrides
            // it there.
            mStateObject.setId("1");
            mStateObject.setStateName(getString(R.string.state_field_hint));
            mStateObject.setCountryId("0");
            mStateArrayList.add(mStateObject);

            for (int i = 0; i < mJsonArray.length(); i++) {
                StateNameDataHolder.State lState = new StateNameDataHolder.State();
                JSONObject jsObj = mJsonArray.getJSONObject(i);
                lState.setId(jsObj.getString("id"));
                lState.setStateName(jsObj.getString("stateName"));
                lState.setCountryId(jsObj.getString("countryId"));
                mStateArrayList.add(lState);
            } //end of For
            // Stored only if every element parsed; on a JSONException the holder keeps its earlier
            // list and the error is just logged.
            mStateDataHolder.setStateList(mStateArrayList);
        } catch (JSONException e) {
            AppLog.logError("Exception from bindStateList in " + TAG + " " + e.getMessage());
        }
    }

    /**
     * Fetches cities for the profile's state id; success and error both end in
     * displayDataForProvider.
     */
    private void getCityData(String currentState) {
        WSRequestController lWsRequestController = WSRequestController.getInstance();
        lWsRequestController.requestToServer(getActivity(), "https://jobs.example/app/rest/common/getCityList/" + currentState, null, true, new ResponseListener() {
            @Override
            public void onResponseSuccess(String result) {
                bindCitiesList(result);
                // Profile fields are filled after both lookups. A failed city request, or an empty
                // city list, which also comes here, fills them without the city.
                displayDataForProvider();
            }

            @Override
            public void onResponseError(String onResponseError) {
                displayDataForProvider();
            }
        });
    }

    /**
     * Same shape as bindStateList: a hint entry first, then one City per array element with id,
     * name and state id as strings.
     */
    private void bindCitiesList(String result) {
        try {
            JSONArray mJsonArray = new JSONArray(result);
            ArrayList<CityNameDataHolder.City> arrayList = new ArrayList<>();
            CityNameDataHolder.City mCityObject = new CityNameDataHolder.City();
            // Hint city with id "1" and an empty state id; like the state hint, it can match a
            // profile city id of "1".
            mCityObject.setId("1");
            mCityObject.setCityName(getString(R.string.curr_city_field_hint));
            mCityObject.setStateId("");
            arrayList.add(mCityObject);

            for (int i = 0; i < mJsonArray.length(); i++) {
                CityNameDataHolder.City lCity = new CityNameDataHolder.City();
                JSONObject jsObj = mJsonArray.getJSONObject(i);
                lCity.setId(jsObj.getString("id"));
                lCity.setCityName(jsObj.getString("cityName"));
                lCity.setStateId(jsObj.getString("stateId"));
                arrayList.add(lCity);
            } //end of For
            // Replaces the holder's list only when the whole response parsed.
            mCityDataHolder.setCityList(arrayList);
        } catch (JSONException e) {
            AppLog.logError("Exception from bindCitiesList in " + TAG + " " + e.getMessage());
        }
    } //end of bindCitiesList method

    @Override
    public void initView(Bundle savedInstanceState) {
        //Hiding the Action Bar
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        } //end of If

        // Looks views up through getView(), which is only non-null after onCreateView has returned
        // the inflated layout; onActivityCreated runs after that.
        mCompanyNameEditText = (EditText) getView().findViewById(R.id.edit_text_provider_view_profile_company_name);
        mCompanyAddressEditText = (EditText) getView().findViewById(R.id.edit_text_provider_view_profile_company_address);
        mCityEditText = (EditText) getView().findViewById(R.id.edit_text_provider_view_profile_company_city);
        mStateEditText = (EditText) getView().findViewById(R.id.edit_text_provider_view_profile_company_state);
        mCountryEditText = (EditText) getView().findViewById(R.id.edit_text_provider_view_profile_company_country);
        mIndustryEditText = (EditText) getView().findViewById(R.id.edit_text_provider_view_profile_industry_type);
        mPreviousButton = (Button) getView().findViewById(R.id.provider_view_profile_company_info_previous_button);
        mNextButton = (Button) getView().findViewById(R.id.provider_view_profile_company_info_next_button);
        mTitle = (TextView) getView().findViewById(R.id.textview_title);
        mFloatingActionButton = (FloatingActionButton) getView().findViewById(R.id.provider_view_company_info_floating_action_button);

        mCheckBoxIndia = (CheckBox) getView().findViewById(R.id.checkBoxIndiaViewProfile);
        mCheckBoxOverseas = (CheckBox) getView().findViewById(R.id.checkBoxOverseasViewProfile);

        mCompanyTypeGridView = (GridView) getView().findViewById(R.id.companyTypeGridViewViewProfile);
        // Starts empty; its data arrives only when a location checkbox becomes checked.
        mCompanyTypeAdapter = new CompanyTypeGridViewAdapter();

        mTitle.setText(getResources().getText(R.string.view_profile_title));
        mTitle.setVisibility(View.VISIBLE);

        // 2 is the behaviour value that hides the edit button; the button still gets a click
        // listener below.
        if (FLOATING_ACTION_BUTTON_OR_NOT == 2) {
            mFloatingActionButton.setVisibility(View.GONE);
        }  //end of If

        mImageViewClose = (ImageView) getView().findViewById(R.id.imageview_title_cross);
        mImageViewClose.setVisibility(View.VISIBLE);

        // Listeners are attached before the profile is filled, so the programmatic check in
        // displayDataForProvider triggers the company type load.
        setClickListener();
    } //end of initView method

    private void setClickListener() {
        mNextButton.setOnClickListener(this);
        mPreviousButton.setOnClickListener(this);
        mFloatingActionButton.setOnClickListener(this);

        // Each box gets its own listener instance; the instances hold no state, and the view id
        // decides which branch runs.
        mCheckBoxIndia.setOnCheckedChangeListener(new checkBoxListener());
        mCheckBoxOverseas.setOnCheckedChangeListener(new checkBoxListener());

        mImageViewClose.setOnClickListener(this);
    } //end of setClickListener method

    /**
     * Fills every field from the profile once both lookups have finished; a null profile leaves
     * the screen blank.
     */
    private void displayDataForProvider() {
        if (mViewProfileData != null) {
            // Industry and country names come from the local database by id, not from the server
            // lists.
            mSaralRozgarDatabase = new SaralRozgarDatabase(getActivity());
            mCompanyNameEditText.setText(mViewProfileData.getCompanyName());
            mCompanyAddressEditText.setText(mViewProfileData.getAddress());
            // The industry value is turned into a string by concatenation before the lookup.
            mIndustryEditText.setText(mSaralRozgarDatabase.getIndustryTypeName("" + mViewProfileData.getCompanyIndustry()));
            mCountryEditText.setText(mSaralRozgarDatabase.getCountryName(mViewProfileData.getmCountry()));
            displayState();
            displayCity();
            // Only one box is checked: a profile flagged as both Indian and overseas shows only
            // India.
            if (mViewProfileData.getIsIndian() == 1) {
                mCheckBoxIndia.setChecked(true);
            } else if (mViewProfileData.getIsOverseas() == 1) {
                mCheckBoxOverseas.setChecked(true);
            }
            // Made unclickable after the programmatic check, which has already fired the listener,
            // so the user cannot toggle the location.
            mCheckBoxIndia.setClickable(false);
            mCheckBoxOverseas.setClickable(false);
        }
    }

    /**
     * Linear scan without a break, so when several entries share the profile's state id the last
     * one's name is shown; no match leaves the field untouched.
     */
    private void displayState() {
        ArrayList<StateNameDataHolder.State> mStateList = mStateDataHolder.getStateList();
        for (int i = 0; i < mStateList.size(); i++) {
            if (mStateList.get(i).getId().equals(mViewProfileData.getmState())) {
                mStateEditText.setText(mStateList.get(i).getStateName());
            }
        }
    }

    /**
     * Same matching as displayState, against the profile's city id; the last matching entry wins.
     */
    private void displayCity() {
        ArrayList<CityNameDataHolder.City> mLocationList = mCityDataHolder.getCityList();
        for (int i = 0; i < mLocationList.size(); i++) {
            if (mLocationList.get(i).getId().equals(mViewProfileData.getmCity())) {
                mCityEditText.setText(mLocationList.get(i).getCityName());
            }
        }
    }

    /**
     * Keeps the two boxes mutually exclusive and loads or clears the company type grid to match.
     */
    class checkBoxListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (buttonView.getId() == mCheckBoxIndia.getId()) {
                    // setChecked(false) fires this listener again only if Overseas was checked.
                    // Its unchecked branch clears the grid and sets 0, and then this branch sets
                    // INDIA_CHECKED and requests the India types.
                    mCheckBoxOverseas.setChecked(false);
                    COMPANY_TYPE_CHECKED = INDIA_CHECKED;
                    getAndDisplayCompanyTypeData(COMPANY_TYPE_CHECKED);
                } else if (buttonView.getId() == mCheckBoxOverseas.getId()) {
                    mCheckBoxIndia.setChecked(false);
                    COMPANY_TYPE_CHECKED = OVERSEAS_CHECKED;
                    getAndDisplayCompanyTypeData(COMPANY_TYPE_CHECKED);
                } //end of if - else if
            } else {
                // Neither box is checked now, so 0 is also written into the shared
                // ProviderCreateProfileData instance that the create-profile flow holds.
                COMPANY_TYPE_CHECKED = 0;
                ProviderCreateProfileData lCompanyProfileInformation = ProviderCreateProfileData.getInstance();
                lCompanyProfileInformation.setCheckedCompanyType(COMPANY_TYPE_CHECKED);

                // Clears the adapter and gives it an empty list, so the grid shows no company
                // types.
                mCompanyTypeAdapter.resetData();
                mCompanyTypeAdapter.setData(new ArrayList<CompanyTypeDataHolder>());

                mCompanyTypeGridView.setAdapter(mCompanyTypeAdapter);
                mCompanyTypeAdapter.notifyDataSetChanged();

            }  //end of if - else
        } //end of onCheckedChanged method
    } //end of checkBoxListener class

    /**
     * Requests company types for 1 (India) or 2 (overseas) and fills the grid on success; on error
     * the grid keeps its current contents.
     */
    private void getAndDisplayCompanyTypeData(int companyLocation) {
        WSRequestController lWsRequestController = WSRequestController.getInstance();
        lWsRequestController.requestToServer(getActivity(), "https://jobs.example/app/rest/common/getCompanyType/" + companyLocation, null, false, new ResponseListener() {
            @Override
            public void onResponseSuccess(String result) {
                try {
                    parseCompanyTypeResponse(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                } //end of try - catch
            } //end of onResponseSuccess method

            @Override
            public void onResponseError(String onResponseError) {

            } //end of onResponseError method
        }); //end of WSRequestController block
    } //end of getAndDisplayCompanyTypeData method

    /**
     * Builds a fresh company type list from the JSON array, reading id, location type and name
     * with org.json's opt getters, which return defaults instead of throwing for missing keys. It
     * then redraws the grid.
     */
    private void parseCompanyTypeResponse(String result) throws JSONException {
        JSONArray lJsonArray = new JSONArray(result);
        mCompanyTypeArrayList = new ArrayList<CompanyTypeDataHolder>();

        for (int i = 0; i < lJsonArray.length(); i++) {
            JSONObject lJsonObject = lJsonArray.optJSONObject(i);
            CompanyTypeDataHolder lCompanyTypeDataHolder = new CompanyTypeDataHolder();
            lCompanyTypeDataHolder.setId(lJsonObject.optInt("id"));
            lCompanyTypeDataHolder.setLocationType(lJsonObject.optInt("locationType"));
            lCompanyTypeDataHolder.setCompanyType(lJsonObject.optString("companyType"));
            mCompanyTypeArrayList.add(lCompanyTypeDataHolder);
        } //end of for loop

        displayCompanyTypeGridView();
    }

    /**
     * Loads the parsed types into the adapter and tells it which of the profile's types to mark.
     */
    private void displayCompanyTypeGridView() {
        ArrayList<String> lCompanyNameArrayList = new ArrayList<String>();

        for (int i = 0; i < mCompanyTypeArrayList.size(); i++) {
            lCompanyNameArrayList.add(mCompanyTypeArrayList.get(i).getCompanyType());
        }
        mCompanyTypeAdapter.resetData();
        mCompanyTypeAdapter.setData(mCompanyTypeArrayList);
        // Chooses the marked type: isIndian 0 gives the overseas type, otherwise isOverseas 0
        // gives the India type, and both flags nonzero give -1. For example, isIndian 1 and
        // isOverseas 0 marks the India type.
        if (mViewProfileData.getIsIndian() == 0) {
            mCompanyTypeAdapter.setDataForViewProfileCompanyType(mViewProfileData.getOverseasType());
        } else if (mViewProfileData.getIsOverseas() == 0) {
            mCompanyTypeAdapter.setDataForViewProfileCompanyType(mViewProfileData.getIndiaType());
        } else {
            mCompanyTypeAdapter.setDataForViewProfileCompanyType(-1);
        }

        // The adapter is set again so the grid rebinds to the replaced data.
        mCompanyTypeGridView.setAdapter(mCompanyTypeAdapter);
        mCompanyTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void reset() {

    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the previous, next, floating and close views attached in
        // setClickListener.
        switch (v.getId()) {
            case R.id.provider_view_profile_company_info_previous_button:
                Utils.popFragment(getActivity());
                break;
            case R.id.provider_view_profile_company_info_next_button: {
                //Instantiating the Fragment
                ProviderViewProfileCompanyProfileAndLinks lViewProfileCompanyProfileAndLinksFragment = new ProviderViewProfileCompanyProfileAndLinks();
                //Bundle Object to persist data
                Bundle bundle = new Bundle();
                // Passes the same behaviour value on, so the links screen hides or shows its edit
                // button the same way.
                bundle.putInt("ViewProfileBehaviour", FLOATING_ACTION_BUTTON_OR_NOT);
                //Bundle passed to the Fragment
                lViewProfileCompanyProfileAndLinksFragment.setArguments(bundle);

                Utils.replaceFragment(getActivity(), lViewProfileCompanyProfileAndLinksFragment, ProviderViewProfileCompanyProfileAndLinks.TAG); //next fragment
                break;
            }
            case R.id.provider_view_company_info_floating_action_button: {
                //Instantiating the Fragment
                ProviderCreateProfileCompanyInformation lProviderCreateProfileCompanyInformation = new ProviderCreateProfileCompanyInformation();
                //Bundle Object to persist data
                Bundle bundle = new Bundle();
                // Opens the create-profile form with behaviour 1, added through the dashboard
                // helper, while Next goes through replaceFragment.
                bundle.putInt("CreateProfileBehaviour", 1);
                //Bundle passed to the Fragment
                lProviderCreateProfileCompanyInformation.setArguments(bundle);

                Utils.addFragmentForDashBoard(getActivity(), lProviderCreateProfileCompanyInformation, "ProviderCreateProfileCompanyInformation"); //next fragment
                break;
            }
            // Close pops the screen the same way Previous does.
            case R.id.imageview_title_cross:
                Utils.popFragment(getActivity());
            default:
                break;
        } //end of switch block
    } //end of onClick method
} //end of ProviderViewProfileCompanyInformation class
