/*
 * Shows the saved company profile text and social media links as a read-only screen. The profile
 * comes from Utils.getUserProfileData and no network call is made. onCreate reads the behaviour
 * flag, and onActivityCreated binds the views and then fills them. Previous and close pop the
 * screen, and the floating button opens the create-profile form.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.dataObjects.DashBoardContents;
import com.quadalia.saralrozgar.dataObjects.SocialMediaListDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;

/**
 * Fragment with List of Company Profile and Links - FaceBook Link, Twitter Link, Google+ Link
 * .
 */

public class ProviderViewProfileCompanyProfileAndLinks extends Fragment implements IAppStructure, View.OnClickListener {
    public static final String TAG = "ProviderViewProfileCompanyProfileAndLinks";

    private Button mPreviousButton;
    private EditText mFacebookLinkEditText;
    private EditText mTwitterLinkEditText;
    private EditText mGooglePlusLinkEditText;
    private EditText mWriteAboutCompanyEditText;

    private FloatingActionButton mFloatingActionButton;

    /**
     * Comes from the "ViewProfileBehaviour" argument that the company information screen forwards;
     * 2 hides the floating edit button.
     */
    private int FLOATING_ACTION_BUTTON_OR_NOT;

    DashBoardContents mViewProfileData;

    private TextView mTitle;

    private ImageView mImageViewClose;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle lBundleObject = getArguments();

        if (lBundleObject != null) {
            FLOATING_ACTION_BUTTON_OR_NOT = lBundleObject.getInt("ViewProfileBehaviour");
        }  //end of If
        // initObject runs here and again in onActivityCreated, so the fields show whatever profile
        // Utils holds at that later point.
        initObject(savedInstanceState);
    } //end of onCreate method

    //onCreateView() - Providing a ViewParent

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.provider_view_profile_company_profile_and_links, container, false);
    } //end of onCreateView method

    //onActivityCreated() - Only called when our Activity and View hierarchy are created.

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initObject(savedInstanceState);
        initView(savedInstanceState);

        //Google Analytics
        GATracker.getInstance(getActivity()).trackScreenView("Provider View Profile Company Links");
        // Filling comes after initView because it writes into the views that initView looks up.
        displayDataForProvider();
    } //end of onActivityCreated method

    @Override
    public void initObject(Bundle savedInstanceState) {
        mViewProfileData = Utils.getUserProfileData();
    } //end of initObject method

    @Override
    public void initView(Bundle savedInstanceState) {
        // These lookups go through getView(), so they require the layout inflated in onCreateView.
        mFacebookLinkEditText = (EditText) getView().findViewById(R.id.edit_text_provider_view_profile_facebook_link);
        mTwitterLinkEditText = (EditText) getView().findViewById(R.id.edit_text_provider_view_profile_twitter_link);
        mGooglePlusLinkEditText = (EditText) getView().findViewById(R.id.edit_text_provider_view_profile_google_plus_link);
        mWriteAboutCompanyEditText = (EditText) getView().findViewById(R.id.edit_text_provider_view_profile_company_profile);
        mFloatingActionButton = (FloatingActionButton) getView().findViewById(R.id.provider_view_company_profile_floating_action_button);
        mPreviousButton = (Button) getView().findViewById(R.id.provider_view_profile_company_profile_previous);

        mTitle = (TextView) getView().findViewById(R.id.textview_title);
        mTitle.setText(getResources().getText(R.string.view_profile_title));
        mTitle.setVisibility(View.VISIBLE);

        // A value of 2 hides the edit button, matching the previous screen; the button still
        // receives a click listener.
        if (FLOATING_ACTION_BUTTON_OR_NOT == 2) {
            mFloatingActionButton.setVisibility(View.GONE);
        }  //end of If

        mImageViewClose = (ImageView) getView().findViewById(R.id.imageview_title_cross);
        mImageViewClose.setVisibility(View.VISIBLE);

        setClickListener();
    } //end of initView method

    private void setClickListener() {
        mPreviousButton.setOnClickListener(this);
        mFloatingActionButton.setOnClickListener(this);
        mImageViewClose.setOnClickListener(this);
    } //end of setClickListener method

    @Override
    public void reset() {

    }

    @Override
    public void onClick(View v) {
        // Previous and close both pop this screen. The floating button opens the same
        // create-profile form, with behaviour 1, that the company information screen opens.
        switch (v.getId()) {
            case R.id.provider_view_profile_company_profile_previous:
                Utils.popFragment(getActivity());
                break;
            case R.id.provider_view_company_profile_floating_action_button:
                //Instantiating the Fragment
                ProviderCreateProfileCompanyInformation lProviderCreateProfileCompanyInformation = new ProviderCreateProfileCompanyInformation();
                //Bundle Object to persist data
                Bundle bundle = new Bundle();
                bundle.putInt("CreateProfileBehaviour", 1);
                //Bundle passed to the Fragment
                lProviderCreateProfileCompanyInformation.setArguments(bundle);

                Utils.addFragmentForDashBoard(getActivity(), lProviderCreateProfileCompanyInformation, "ProviderCreateProfileCompanyInformation"); //next fragment
                break;
            case R.id.imageview_title_cross:
                Utils.popFragment(getActivity());
            default:
                break;
        } //end of switch block
    } //end of onClick method

    /**
     * Writes the company profile text, then scans the social media list and routes each URL by its
     * id. Ids other than the three handled are ignored, and a field with no matching entry keeps
     * its layout default.
     */
    private void displayDataForProvider() {
        if (mViewProfileData != null) {
            mWriteAboutCompanyEditText.setText(mViewProfileData.getCompanyProfile());
            ArrayList<SocialMediaListDataHolder> socialMediaList = mViewProfileData.getSocialMediaList();
            // There is no break, so if two entries share an id, the later URL overwrites the
            // earlier one in that field.
            for (int i = 0; i < socialMediaList.size(); i++) {
                // Social media ids: 1 Facebook, 2 Twitter, 4 Google+
                if (socialMediaList.get(i).getSocialMediaId() == 1) {
                    mFacebookLinkEditText.setText(socialMediaList.get(i).getSocialMediaURL());
                } else if (socialMediaList.get(i).getSocialMediaId() == 2) {
                    mTwitterLinkEditText.setText(socialMediaList.get(i).getSocialMediaURL());
                } else if (socialMediaList.get(i).getSocialMediaId() == 4) {
                    mGooglePlusLinkEditText.setText(socialMediaList.get(i).getSocialMediaURL());
                }
            }
        }
    }
}
