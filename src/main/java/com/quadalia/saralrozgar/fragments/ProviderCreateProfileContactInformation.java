/*
 * Collects and checks the provider's contact details, then hands them to the company information
 * step. onCreate reads the launch value, and onActivityCreated then runs initObject before
 * initView, so the stored profile is loaded before the form is filled. That launch value, held in
 * CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED, is read again on Next. It decides whether the form is
 * prefilled from the profile or from SubscriberInfo, whether the mobile check may be skipped, and
 * which helper adds the next fragment.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.DashBoardContents;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of the provider's profile: contact details. Launched from sign-in registration (no
 * arguments) or for editing (CreateProfileBehaviour 1), when the fields are filled from the stored
 * profile. Next checks the fields and the mobile number's availability, then opens the company
 * information step with the contact details in its arguments.
 */
public class ProviderCreateProfileContactInformation extends Fragment implements IAppStructure, View.OnClickListener {
    /**
     * Used as the prefix of the error message logged when the availability reply cannot be parsed.
     */
    public static final String TAG = "ProviderCreateProfileContactInformation";
    /**
     * The only launch value the code tells apart; any other value, including the 0 left when no
     * arguments were given, takes the registration path.
     */
    public static final int DASHBOARD_SCREEN_EDIT_PROFILE = 1;
    /**
     * Stays 0 when the fragment has no arguments, and is read again in initView, onClick and
     * proceedForCompanyInfo.
     */
    private int CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED;
    private EditText mFullNameEditText, mEmailIdEditText, mDesignationEditText, mMobileNumberEditText, mAreaCodeEditText, mPhoneNumberEditText;
    private Button mNextButton;
    private TextView mTitle;
    private ImageView mImageViewClose;
    /**
     * May be null; edit-mode prefill and the skipped mobile check both need it non-null, but the
     * choice of add helper in proceedForCompanyInfo looks only at the launch value.
     */
    DashBoardContents mProfileData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when the key is absent, which counts as registration.
        Bundle extras = getArguments();
        if (extras != null) {
            CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED = extras.getInt("CreateProfileBehaviour");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_provider_create_profile_contact_info, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initObject must run first, because initView reads mProfileData to decide how to fill the
        // form.
        initObject(savedInstanceState);
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Provider Create Profile Contact Information");
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        mProfileData = Utils.getUserProfileData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Each lookup is null-checked, so a host activity without an action bar or a drawer layout
        // still works; when the drawer exists it is locked closed for this step.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }
        if (getActivity().findViewById(R.id.drawer_layout) != null) {
            ((DrawerLayout) getActivity().findViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // getView() is non-null here because onActivityCreated runs after onCreateView has
        // returned the layout.
        mFullNameEditText = (EditText) getView().findViewById(R.id.edit_text_provider_create_profile_full_name);
        mEmailIdEditText = (EditText) getView().findViewById(R.id.edit_text_provider_create_profile_email_id);
        mDesignationEditText = (EditText) getView().findViewById(R.id.edit_text_provider_create_profile_designation);
        mMobileNumberEditText = (EditText) getView().findViewById(R.id.edit_text_provider_create_profile_mobile_number);
        mAreaCodeEditText = (EditText) getView().findViewById(R.id.edit_text_provider_create_profile_area_code);
        mPhoneNumberEditText = (EditText) getView().findViewById(R.id.edit_text_provider_create_profile_phone_number);
        mNextButton = (Button) getView().findViewById(R.id.button_provider_create_profile_next);
        mNextButton.setOnClickListener(this);
        mTitle = (TextView) getView().findViewById(R.id.textview_title);
        mTitle.setVisibility(View.VISIBLE);

        // Edit-mode prefill needs both the edit launch value and a stored profile; if either is
        // missing, the registration branch runs instead.
        if (CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED == DASHBOARD_SCREEN_EDIT_PROFILE && mProfileData != null) {
            mTitle.setText(getResources().getText(R.string.edit_profile_title));
            mFullNameEditText.setText(mProfileData.getFullName());
            mEmailIdEditText.setText(mProfileData.getEmail());
            mDesignationEditText.setText(mProfileData.getDesignation());
            mMobileNumberEditText.setText(mProfileData.getMobileNumber());
            mAreaCodeEditText.setText(mProfileData.getAreaCode());
            // A landline of 0 means none was given.
            if (mProfileData.getLandLineNumber() != 0)
                mPhoneNumberEditText.setText(String.valueOf(mProfileData.getLandLineNumber()));
            // The close cross is shown and wired only in edit mode, so the imageview_title_cross
            // case in onClick is reachable only then.
            mImageViewClose = (ImageView) getView().findViewById(R.id.imageview_title_cross);
            mImageViewClose.setVisibility(View.VISIBLE);
            mImageViewClose.setOnClickListener(this);
        } else {
            mTitle.setText(getResources().getText(R.string.create_profile_title));
            // A name from social sign-in takes precedence over SubscriberInfo.userName, which is
            // used only when the social name is null.
            mFullNameEditText.setText(SubscriberInfo.userNameFromSocialMedia != null ? SubscriberInfo.userNameFromSocialMedia : SubscriberInfo.userName);
            mEmailIdEditText.setText(SubscriberInfo.userEmail);
        }
        // The email is the provider's login, so it is shown but not edited here.
        if (mEmailIdEditText.getText().length() > 0)
            mEmailIdEditText.setEnabled(false);
    }

    @Override
    public void reset() {

    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the switch, so it closes for both Next and the close
        // cross.
        Utils.hideNativeKeyboard(getActivity());
        switch (v.getId()) {
            case R.id.button_provider_create_profile_next:
                if (validate()) {
                    // Registration always checks the mobile number; an edit only when it changed.
                    if (CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED == DASHBOARD_SCREEN_EDIT_PROFILE && mProfileData != null && mMobileNumberEditText.getText().toString().trim().equals(mProfileData.getMobileNumber())) {
                        proceedForCompanyInfo();
                    } else {
                        checkAvailabilityForMobile();
                    }
                }
                break;
            case R.id.imageview_title_cross:
                Utils.popFragment(getActivity());
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so one toast is shown at a time.
     * With an empty name and a bad email, only please_enter_name appears. Area code and landline
     * are not checked.
     */
    private boolean validate() {
        boolean valid = true;
        if (mFullNameEditText.getText().toString().trim().length() <= 0) {
            valid = false;
            Toast.makeText(getActivity(), getString(R.string.please_enter_name), Toast.LENGTH_SHORT).show();
        } else if (!Utils.validateFullName(mFullNameEditText.getText().toString().trim())) {
            valid = false;
            Toast.makeText(getActivity(), getString(R.string.invalid_name), Toast.LENGTH_SHORT).show();
        } else if (mEmailIdEditText.getText().toString().trim().length() <= 0) {
            valid = false;
            Toast.makeText(getActivity(), getString(R.string.please_enter_email), Toast.LENGTH_SHORT).show();
        } else if (!Utils.validateEmail(mEmailIdEditText.getText().toString().trim())) {
            valid = false;
            Toast.makeText(getActivity(), getString(R.string.enterValidEmailId), Toast.LENGTH_SHORT).show();
        } else if (mDesignationEditText.getText().toString().trim().length() <= 0) {
            valid = false;
            Toast.makeText(getActivity(), "Please enter designation", Toast.LENGTH_SHORT).show();
        } else if (mMobileNumberEditText.getText().toString().trim().length() <= 0) {
            valid = false;
            Toast.makeText(getActivity(), getString(R.string.enter_mobile_no), Toast.LENGTH_SHORT).show();
        } else if (!Utils.validateMobileNo(mMobileNumberEditText.getText().toString().trim())) {
            valid = false;
            Toast.makeText(getActivity(), getString(R.string.WRONG_MOBILE_NUMBER_MESSAGE), Toast.LENGTH_SHORT).show();
        }
        return valid;
    }

    private void checkAvailabilityForMobile() {
        // The trimmed mobile number is appended to the request path, and the reply is handled in
        // onResponseSuccess below.
        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/checkMobile/" + mMobileNumberEditText.getText().toString().trim(), null, true, new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                try {
                    JSONObject lObj = new JSONObject(response);
                    // The status string is compared case-insensitively. "202" moves on to the
                    // company step, "201" shows mobile_avail_txt and stays on this screen, and any
                    // other value shows the server's responseString.
                    if (lObj.optString("responseStatus").equalsIgnoreCase("202")) {
                        proceedForCompanyInfo();
                    } else if (lObj.optString("responseStatus").equalsIgnoreCase("201")) {
                        Toast.makeText(getActivity(), getString(R.string.mobile_avail_txt), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged; the user gets no message and
                    // stays on this screen.
                    AppLog.logError("Exception from checkAvailabilityForMobile in " + TAG + " " + e.getMessage());
                }
            }

            @Override
            public void onResponseError(String errorCode) {

            }
        });
    }

    /**
     * Every field is trimmed before it is stored, and the landline goes in as text, so an empty
     * field is passed as an empty string rather than a number.
     */
    private void proceedForCompanyInfo() {
        ProviderCreateProfileCompanyInformation lFragment = new ProviderCreateProfileCompanyInformation();
        Bundle bundle = new Bundle();
        bundle.putString("fullName", mFullNameEditText.getText().toString().trim());
        bundle.putString("email", mEmailIdEditText.getText().toString().trim());
        bundle.putString("designation", mDesignationEditText.getText().toString().trim());
        bundle.putString("mobile", mMobileNumberEditText.getText().toString().trim());
        bundle.putString("areaCode", mAreaCodeEditText.getText().toString().trim());
        bundle.putString("landlineNumber", mPhoneNumberEditText.getText().toString().trim());
        // In edit mode the launch value is forwarded under the same key and the dashboard helper
        // adds the fragment; registration sets no CreateProfileBehaviour key and uses the plain
        // addFragment helper.
        if (CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED == DASHBOARD_SCREEN_EDIT_PROFILE) {
            bundle.putInt("CreateProfileBehaviour", CONSTANT_FROM_WHICH_THE_FRAGMENT_LAUNCHED);
            lFragment.setArguments(bundle);
            Utils.addFragmentForDashBoard(getActivity(), lFragment, "ProviderCreateProfileCompanyInformation");
        } else {
            lFragment.setArguments(bundle);
            Utils.addFragment(getActivity(), lFragment, "ProviderCreateProfileCompanyInformation");
        }
    }
}
