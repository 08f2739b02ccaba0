/*
 * Shows the signed-in provider's saved contact details in edit texts and lets the user go on, edit
 * or close. onCreate reads an int "ViewProfileBehaviour" from the arguments. onActivityCreated
 * then calls initObject to load the profile from Utils, initView to find the views and wire the
 * clicks, and displayDataForProvider to fill the fields. That order matters because filling the
 * fields needs both the profile object and the view references. The behaviour value decides
 * whether the edit button shows, and Next passes it on unchanged to the company-information
 * screen.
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
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.dataObjects.DashBoardContents;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.utilities.Utils;

public class ProviderViewProfileContactInformation extends Fragment implements IAppStructure, View.OnClickListener {
    public static final String TAG = "ProviderViewProfileContactInformation";
    private EditText mEmailIdEditText, mAreaCodeEditText, mPhoneNumberEditText, mMobileNumberEditText, mDesignationEditText, mFullNameEditText;
    private Button mNextButton;
    private FloatingActionButton mFloatingActionButton;
    private TextView mTitle;
    private ImageView mImageViewClose;
    DashBoardContents mViewProfileData;
    /**
     * Mode value from the arguments. It stays 0 when there are no arguments, and Bundle.getInt
     * also gives 0 for a missing key, so the edit button stays visible in both cases.
     */
    private int FLOATING_ACTION_BUTTON_OR_NOT;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments can be null when the fragment is created without setArguments, so the read
        // is guarded.
        Bundle extras = getArguments();
        if (extras != null) {
            FLOATING_ACTION_BUTTON_OR_NOT = extras.getInt("ViewProfileBehaviour");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.provider_view_profile_contact_information, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initObject must run before displayDataForProvider, and initView must run before both the
        // click wiring and the field filling. getView() is non-null here because onCreateView has
        // already returned the inflated layout.
        initObject(savedInstanceState);
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Provider View Profile Contact Information");
        displayDataForProvider();
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        // The profile comes from Utils rather than from the arguments, so this screen shows
        // whatever profile Utils holds at the moment the activity is created.
        mViewProfileData = Utils.getUserProfileData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The action bar can be absent, so it is hidden only when one exists. The layout's own
        // title bar, made visible below, takes its place.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null)
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        ((DrawerLayout) getActivity().findViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED); // Layout Drawer Disable
        mEmailIdEditText = (EditText) getView().findViewById(R.id.edit_text_provider_view_profile_email_id);
        mAreaCodeEditText = (EditText) getView().findViewById(R.id.edit_text_provider_view_profile_area_code);
        mPhoneNumberEditText = (EditText) getView().findViewById(R.id.edit_text_provider_view_profile_phone_number);
        mMobileNumberEditText = (EditText) getView().findViewById(R.id.edit_text_provider_view_profile_mobile_number);
        mDesignationEditText = (EditText) getView().findViewById(R.id.edit_text_provider_view_profile_designation);
        mFullNameEditText = (EditText) getView().findViewById(R.id.edit_text_provider_view_profile_full_name);
        mNextButton = (Button) getView().findViewById(R.id.button_provider_view_profile_next);
        mFloatingActionButton = (FloatingActionButton) getView().findViewById(R.id.provider_view_contact_info_profile_floating_action_button);
        mTitle = (TextView) getView().findViewById(R.id.textview_title);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(getResources().getText(R.string.view_profile_title));
        // Behaviour 2 means read-only viewing: hide the edit button
        if (FLOATING_ACTION_BUTTON_OR_NOT == 2)
            mFloatingActionButton.setVisibility(View.GONE);
        mImageViewClose = (ImageView) getView().findViewById(R.id.imageview_title_cross);
        mImageViewClose.setVisibility(View.VISIBLE);
        // Listeners are attached only after all three views have been looked up, because each one
        // must be non-null.
        setClickListener();

    }

    private void setClickListener() {
        mNextButton.setOnClickListener(this);
        mFloatingActionButton.setOnClickListener(this);
        mImageViewClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three clickable views, and the view id picks the branch.
        switch (v.getId()) {
            case R.id.provider_view_contact_info_profile_floating_action_button:
                ProviderCreateProfileContactInformation lProviderCreateProfileContactInformation = new ProviderCreateProfileContactInformation();
                Bundle mBundle = new Bundle();
                // The edit screen is always opened with CreateProfileBehaviour 1, whatever this
                // screen's own mode is.
                mBundle.putInt("CreateProfileBehaviour", 1);
                lProviderCreateProfileContactInformation.setArguments(mBundle);
                Utils.replaceFragment(getActivity(), lProviderCreateProfileContactInformation, "ProviderCreateProfileContactInformation");
                break;
            case R.id.button_provider_view_profile_next:
                ProviderViewProfileCompanyInformation lViewProfileCompanyInfoFragment = new ProviderViewProfileCompanyInformation();
                Bundle bundle = new Bundle();
                // Forwarding the same mode value keeps the next profile screen in the same viewing
                // mode. For example, 2 here is passed on as 2.
                bundle.putInt("ViewProfileBehaviour", FLOATING_ACTION_BUTTON_OR_NOT);
                lViewProfileCompanyInfoFragment.setArguments(bundle);
                Utils.replaceFragment(getActivity(), lViewProfileCompanyInfoFragment, "ProviderViewProfileCompanyInformation");
                break;
            case R.id.imageview_title_cross:
                // Closing goes through Utils.popFragment instead of opening another screen.
                Utils.popFragment(getActivity());
                break;
        }
    }

    /**
     * When the profile is null, every field keeps its layout default.
     */
    private void displayDataForProvider() {
        if (mViewProfileData != null) {
            mEmailIdEditText.setText(mViewProfileData.getEmail());
            mAreaCodeEditText.setText(mViewProfileData.getAreaCode());
            // A landline value of 0 is treated as unset, so the phone field stays blank rather
            // than showing "0". A value such as 2345678 is shown as the text "2345678", because
            // String.valueOf turns the number into digits before setText.
            if (mViewProfileData.getLandLineNumber() != 0)
                mPhoneNumberEditText.setText(String.valueOf(mViewProfileData.getLandLineNumber()));
            mMobileNumberEditText.setText(mViewProfileData.getMobileNumber());
            mDesignationEditText.setText(mViewProfileData.getDesignation());
            mFullNameEditText.setText(mViewProfileData.getFullName());
        }
    }


    @Override
    public void reset() {

    }
}
