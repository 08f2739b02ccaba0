/*
 * Shows a job seeker's personal profile in text fields and leads on either to the
 * professional-profile screen or to an edit screen. The profile object comes from Utils, and its
 * state and city IDs are turned into names in a chain: the state list for the profile's country is
 * fetched, then the city list for the profile's state. Each list is parsed into a holder with a
 * hint entry put first. The fields are filled only when the city request returns, whether it
 * succeeds or fails. A launch-mode integer read from the arguments decides whether the edit button
 * shows, and it is passed on to the next screen.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IAppStructure's initObject, initView and reset. onActivityCreated calls the first two
 * itself, and reset has an empty body.
 */
public class ViewProfilePersonalInfoFragment extends Fragment implements IAppStructure, View.OnClickListener {

    public static final int DASHBOARD_SCREEN_DRAWER_MENU = 1;
    public static final int DASHBOARD_SCREEN_VIEW_PROFILE = 2;
    /**
     * Launch mode read in onCreate. Only DASHBOARD_SCREEN_VIEW_PROFILE changes behaviour here, by
     * hiding the edit button. The value is also forwarded unchanged to the professional-info
     * screen.
     */
    private int CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED;
    public static final String TAG = "ViewProfilePersonalInfoFragment";
    Button mNextButton;
    ImageView mImageViewClose;
    FloatingActionButton mFloatingActionButton;
    /**
     * Filled by setDataForUserPersonalProfile. mSSNEditText shows the kind of ID document, and
     * mSSNIdNumberEditText shows its number.
     */
    EditText mFullNameEditText, mMobileNumberEditText, mAgeEditText, mGenderEditText, mAddressEditText, mCountryEditText,
            mStateEditText, mZipCodeEditText, mEmailIDEditText, mCityEditText, mSSNEditText, mSSNIdNumberEditText;
    /**
     * These rows are set to GONE when the profile has no zip code, has ID type "0", or has no ID
     * number.
     */
    LinearLayout mZipCodeLinearLayout, mSSNLinearLayout,mSSNIdNumberLinearLayout;
    TextView mTitleText;
    DashBoardContents mViewProfileData;
    StateNameDataHolder mStateList;
    CityNameDataHolder mCityList;
    SaralRozgarDatabase mSaralRozgarDatabase;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getArguments();

        if (extras != null) {
            // Bundle.getInt returns 0 when the key is missing. Arguments without this key
            // therefore give mode 0, which keeps the edit button visible, just as mode 1 does.
            CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED = extras.getInt("ViewProfilePersonalInfoBehaviour");
        } else {
            // With no arguments at all, the screen behaves as if it was opened from the drawer
            // menu.
            CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED = DASHBOARD_SCREEN_DRAWER_MENU;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_profile_personal_info, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initObject runs first and starts the state request. The views that the request chain
        // fills are bound in initView. setClickListener must come after initView, because it uses
        // the bound button and images.
        initObject(savedInstanceState);
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Seeker View Personal Profile");
        setClickListener();
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        // The profile is taken from Utils, not from the arguments. Its country, state and city are
        // IDs that the requests below turn into names.
        mViewProfileData = Utils.getUserProfileData();
        mStateList = new StateNameDataHolder();
        mCityList = new CityNameDataHolder();
        // loads states, then cities, then fills the profile fields
        getStateData(mViewProfileData.getmCountry());
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }
        // keep the drawer locked closed
        DrawerLayout mDrawer = (android.support.v4.widget.DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mFullNameEditText = (EditText) (getView().findViewById(R.id.view_profile_edit_text_full_name));
        mMobileNumberEditText = (EditText) (getView().findViewById(R.id.view_profile_edit_text_mobile_number));
        mAgeEditText = (EditText) (getView().findViewById(R.id.view_profile_edit_text_age));
        mGenderEditText = (EditText) (getView().findViewById(R.id.view_profile_edit_text_gender));
        mAddressEditText = (EditText) (getView().findViewById(R.id.view_profile_edit_text_address));
        mCountryEditText = (EditText) (getView().findViewById(R.id.view_profile_edit_text_country));
        mStateEditText = (EditText) (getView().findViewById(R.id.view_profile_edit_text_state));
        mZipCodeEditText = (EditText) (getView().findViewById(R.id.view_profile_edit_text_zip_code));
        mEmailIDEditText = (EditText) (getView().findViewById(R.id.view_profile_edit_text_email_id));
        mSSNEditText = (EditText) (getView().findViewById(R.id.view_profile_edit_text_ssn));
        mNextButton = (Button) getView().findViewById(R.id.view_profile_next);
        mCityEditText = (EditText) getView().findViewById(R.id.view_profile_edit_text_city);
        mZipCodeLinearLayout = (LinearLayout) getView().findViewById(R.id.zipCodeLinearLayout);
        mSSNLinearLayout = (LinearLayout) getView().findViewById(R.id.ssnLinearLayout);
        mSSNIdNumberLinearLayout= (LinearLayout) getView().findViewById(R.id.ssnIdTypeNumberLinearLayout);
        mSSNIdNumberEditText= (EditText) getView().findViewById(R.id.view_profile_edit_text_id_number);

        mImageViewClose = (ImageView) getView().findViewById(R.id.imageview_title_cross);
        mImageViewClose.setVisibility(View.VISIBLE);
        mTitleText = (TextView) getView().findViewById(R.id.textview_title);
        mTitleText.setVisibility(View.VISIBLE);
        mTitleText.setText(getActivity().getResources().getText(R.string.view_profile_title));
        mFloatingActionButton = (FloatingActionButton) getView().findViewById(R.id.floatingActionButtonPersonalInfo);
        // When opened from the profile view (mode 2), the edit button is hidden. Any other mode,
        // including 0, keeps it visible.
        if (CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED == DASHBOARD_SCREEN_VIEW_PROFILE) {
            mFloatingActionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imageview_title_cross:
                Utils.popFragment(getActivity());
                break;
            case R.id.view_profile_next:
                // Next passes this screen's launch mode onward under the professional screen's own
                // key, so that screen knows how the flow was started.
                ViewProfileProfessionalInfoFragment mViewProfileProfessionalInfoFragment = new ViewProfileProfessionalInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("ViewProfileProfessionalInfoBehaviour", CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED);
                mViewProfileProfessionalInfoFragment.setArguments(bundle);
                Utils.replaceFragment(getActivity(), mViewProfileProfessionalInfoFragment, "ViewProfileProfessionalInfoFragment");
                break;
            case R.id.floatingActionButtonPersonalInfo:
                CreateProfilePersonalInfoFragment mCreateProfilePersonalInfoFragment = new CreateProfilePersonalInfoFragment();
                Bundle mBundle = new Bundle();
                // The edit screen is added on top with behaviour value 3, not with this screen's
                // launch mode.
                mBundle.putInt("CreateProfilePersonalInfoBehaviour", 3);
                mCreateProfilePersonalInfoFragment.setArguments(mBundle);
                Utils.addFragmentForDashBoard(getActivity(), mCreateProfilePersonalInfoFragment, "CreateProfilePersonalInfoFragment");
                break;
        }
    }

    private void setClickListener() {
        mNextButton.setOnClickListener(this);
        mImageViewClose.setOnClickListener(this);
        mFloatingActionButton.setOnClickListener(this);
    }

    private void setDataForUserPersonalProfile() {

        // The database is used here only to look up the country name by ID.
        mSaralRozgarDatabase = new SaralRozgarDatabase(getActivity());

        mFullNameEditText.setText(mViewProfileData.getUserName());
        mMobileNumberEditText.setText(mViewProfileData.getMobileNumber());
        mAgeEditText.setText(mViewProfileData.getmAge());
        // Gender is stored as a code. "1" shows Male, and any other value, such as "2" or an empty
        // string, shows Female.
        mGenderEditText.setText(mViewProfileData.getmGender().equals("1") ? "Male" : "Female");
        mAddressEditText.setText(mViewProfileData.getAddress());
        // The country name comes from the local database, while the state and city names come from
        // the lists fetched from the server.
        mCountryEditText.setText(mSaralRozgarDatabase.getCountryName(mViewProfileData.getmCountry()));

        ArrayList<StateNameDataHolder.State> mArrayList = mStateList.getStateList();

        // This is a linear search by ID with no break, so if several entries share the profile's
        // ID, the last one's name wins. If none matches, the field keeps whatever text it already
        // had.
        for (int i = 0; i < mArrayList.size(); i++) {
            if (mArrayList.get(i).getId().equals(mViewProfileData.getmState())) {
                mStateEditText.setText(mArrayList.get(i).getStateName());
            }
        }

        ArrayList<CityNameDataHolder.City> cityArrayList = mCityList.getCityList();
        for (int i = 0; i < cityArrayList.size(); i++) {
            if (cityArrayList.get(i).getId().equals(mViewProfileData.getmCity())) {
                mCityEditText.setText(cityArrayList.get(i).getCityName());
            }
        }

        // An empty zip code hides the whole zip row instead of showing a blank field.
        if (!(mViewProfileData.getmZipCode().equals(""))) {
            mZipCodeEditText.setText(mViewProfileData.getmZipCode());
        } else {
            mZipCodeLinearLayout.setVisibility(View.GONE);
        }
        mEmailIDEditText.setText(mViewProfileData.getEmail());

        // ID type code: "0" hides the type row; "1", "2" and "3" show SSN, PAN Card and Aadhar
        // Card; any other code, for example "5", shows Other.
        if (mViewProfileData.getmSSN().equals("0")) {
            mSSNLinearLayout.setVisibility(View.GONE);
        } else if(mViewProfileData.getmSSN().equals("1")){
            mSSNEditText.setText("SSN");
        } else if(mViewProfileData.getmSSN().equals("2")){
            mSSNEditText.setText("PAN Card");
        } else if(mViewProfileData.getmSSN().equals("3")){
            mSSNEditText.setText("Aadhar Card");
        }else {
            mSSNEditText.setText("Other");
        }

        // The ID number row is checked separately from the type. It is hidden when the number is
        // empty or "0", so a type can show without a number.
        if (mViewProfileData.getmUserTypeNumber().equals("")||mViewProfileData.getmUserTypeNumber().equals("0")) {
            mSSNIdNumberLinearLayout.setVisibility(View.GONE);
        } else {
            mSSNIdNumberEditText.setText(mViewProfileData.getmUserTypeNumber());
        }

    }


    private void getStateData(String countryID) {
        // The country ID is appended directly to the request path. If the request fails, only a
        // message is printed, so the city request and setDataForUserPersonalProfile never run, and
        // the fields stay as the layout left them.
        WSRequestController.getInstance().requestToServer(getActivity(),
                "https://www.jobportal.example/JobApp/rest/common/getStateList/" + countryID, null, true, new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                System.out.println("cool response : " + response);
                bindStateList(response);
                // The city list is always fetched for the state stored in the profile, not for a
                // choice on screen. The fields are filled after both requests: states, then
                // cities, then setDataForUserPersonalProfile.
                getCityList(mViewProfileData.getmState());
            }

            @Override
            public void onResponseError(String onResponseError) {
                System.out.println("cool onResponseError : " + onResponseError);
            }
        });

    }

    /**
     * Expects a JSON array of objects with string fields id, stateName and countryId. A hint entry
     * with id "1" and country "0" is put first, so a response with two states gives a list of
     * three. The holder is set only after the whole array parses. A JSONException on any element
     * skips setStateList and leaves the holder's earlier list in place.
     */
    private void bindStateList(String response) {
        try {
            JSONArray mJsonArray = new JSONArray(response);
            ArrayList<StateNameDataHolder.State> mStateArrayList = new ArrayList<StateNameDataHolder.State>();
            StateNameDataHolder.State mStateObject = new StateNameDataHolder.State();
            mStateObject.setId("1");
            mStateObject.setStateName(getString(R.string.state_field_hint));
            mStateObject.setCountryId("0");
            mStateArrayList.add(mStateObject);
            for (int i = 0; i < mJsonArray.length(); i++) {
                StateNameDataHolder.State state = new StateNameDataHolder.State();
                JSONObject jsObj = mJsonArray.getJSONObject(i);
                state.setId(jsObj.getString("id"));
                state.setStateName(jsObj.getString("stateName"));
                state.setCountryId(jsObj.getString("countryId"));
                mStateArrayList.add(state);
            }
            mStateList.setStateList(mStateArrayList);
        } catch (JSONException e) {
            AppLog.logError("Exception from bindStateList in ViewProfilePersonalInfoFragment " + e.getMessage());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * state_id is the profile's stored state ID and is appended to the request path unchanged.
     */
    private void getCityList(String state_id) {
        WSRequestController.getInstance().requestToServer(getActivity(),
                "https://www.jobportal.example/JobApp/rest/common/getCityList/" + state_id, null, false, new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                bindCitiesList(response);
                // Binding comes before filling, so the city lookup in
                // setDataForUserPersonalProfile searches the list just fetched.
                setDataForUserPersonalProfile();
            }

            @Override
            public void onResponseError(String errorCode) {
                // On a city error, an empty city list among them, the city field is cleared and the
                // other fields are still filled.
                mCityEditText.setText("");
                setDataForUserPersonalProfile();
            }
        });
    }

    /**
     * Has the same shape as bindStateList but reads id, cityName and stateId, with the city hint
     * entry first.
     */
    private void bindCitiesList(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            // Unlike bindStateList, a new holder replaces mCityList before parsing. A parse
            // failure therefore leaves a holder whose list was never set, not the earlier list.
            mCityList = new CityNameDataHolder();
            ArrayList<CityNameDataHolder.City> cityArrayList = new ArrayList<CityNameDataHolder.City>();
            CityNameDataHolder.City c = new CityNameDataHolder.City();
            c.setId("1");
            c.setCityName(getString(R.string.city_field_hint));
            c.setStateId("0");
            cityArrayList.add(c);
            for (int i = 0; i < jsonArray.length(); i++) {
                CityNameDataHolder.City city = new CityNameDataHolder.City();
                JSONObject jsObj = jsonArray.getJSONObject(i);
                city.setId(jsObj.getString("id"));
                city.setCityName(jsObj.getString("cityName"));
                city.setStateId(jsObj.getString("stateId"));
                cityArrayList.add(city);
            }
            // The list is set only when every element has parsed. A response of three cities gives
            // four entries, counting the hint.
            mCityList.setCityList(cityArrayList);
        } catch (JSONException e) {
            AppLog.logError("Exception from bindCitiesList in ViewProfilePersonalInfoFragment " + e.getMessage());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
