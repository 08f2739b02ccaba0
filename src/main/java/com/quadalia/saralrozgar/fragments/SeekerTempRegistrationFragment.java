/*
 * Runs the job-seeker temporary registration form: name, mobile number, password, confirmation, a
 * terms checkbox and a job category spinner filled from the local database. The name can be
 * prefilled from social sign-in, either through the LoginActivity and LinkedinLogin activities
 * with callbacks registered on those classes, or through a Google Plus GoogleApiClient. On submit
 * it validates through Utils and posts JSON with an MD5-hashed password. On a "200" responseStatus
 * it copies the returned ids and token into SubscriberInfo and shared prefs, then replaces itself
 * with ShowJobsToSeekerFragment. The Google client is built in onCreate, connected in onStart and
 * disconnected in onStop. The client, context and sign-in flags are static so the static onActivit
 * can reach them when an activity-result is passed in.
 */
package com.quadalia.saralrozgar.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.SignInSignUpActivity;
import com.quadalia.saralrozgar.adapters.JobCategorySpinnerAdapter;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.JobCategoryDataHolder;
import com.quadalia.saralrozgar.dataObjects.TempRegistrationDataHolder;
import com.quadalia.saralrozgar.dataStore.SaralRozgarDatabase;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.interfaces.ISocialMediaCallback;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.socialPlugins.facebook.LoginActivity;
import com.quadalia.saralrozgar.socialPlugins.linkedin.LinkedinLogin;
import com.quadalia.saralrozgar.utilities.LoginAuth;
import com.quadalia.saralrozgar.utilities.SaralSharedPrefs;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use the {@link SeekerTempRegistrationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@SuppressWarnings("ALL")
public class SeekerTempRegistrationFragment extends Fragment implements IAppStructure, View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, AdapterView.OnItemSelectedListener {

    public static final String TAG = "SeekerTempRegistrationFragment";
    private Button mBtnSubmit, mBtnCancel;
    private TextView mTextViewTnC;
    private EditText mEditTextName, mEditTextMobileNoOrEmail, mEditTextPassword, mEditTextConfirmPassword;
    private CheckBox mCheckbox;
    private ImageView mImgViewFb, mImgViewGPlus, mImgViewLinkedin;
    private TempRegistrationDataHolder mHolder;
    private SaralRozgarDatabase mDataBaseObject;
    private JobCategoryDataHolder mJobCategoryDataHolder;
    private JobCategorySpinnerAdapter mJobCategorySpinnerAdapter;
    /**
     * Holds the context of the instance that built the static Google client. onDestroy clears the
     * statics only when it still matches, and onActivit casts it to Activity.
     */
    private static Context mContext;

    /*Google plus*/
    private static final int PROFILE_PIC_SIZE = 400;
    /**
     * Request code given to startResolutionForResult and matched in onActivit.
     */
    private static final int RC_SIGN_IN = 0;
    private static GoogleApiClient mGoogleApiClient;
    /**
     * True while a sign-in resolution activity is showing; it stops onConnectionFailed from
     * launching a second one.
     */
    private static boolean mIntentInProgress;
    /**
     * Set when the user taps the Google icon. While true, onConnected reads the profile and
     * onConnectionFailed starts a resolution. It is cleared after the profile is read or when the
     * resolution result is not OK.
     */
    private static boolean mSignInClicked;
    /**
     * Last connection failure that has a resolution; resolveSignInError starts it later.
     */
    private ConnectionResult mConnectionResult;
    private Spinner etJobCategory;
    /**
     * Id of the selected category, empty until the spinner reports a selection; doRegistration
     * refuses to submit while it is empty.
     */
    private String jobCategory = "";

    // newInstance constructor for creating fragment
    public static SeekerTempRegistrationFragment newInstance() {
        return new SeekerTempRegistrationFragment();
    }

    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment.
     */
    public SeekerTempRegistrationFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Google client is built here so it exists before onStart connects it.
        initObject(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_seeker_temp_registration, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView and reset use getView(), which only exists after onCreateView, so they run here
        // rather than in onCreate.
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Seeker Temp Registration");
        reset();
    }

    @Override
    public void initObject(Bundle savedInstanceState) {

        mContext = getContext();
        initGooglePlus();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        mBtnSubmit =(Button)getView().findViewById(R.id.button_submit);
        mBtnSubmit.setOnClickListener(this);

        mEditTextName = (EditText)getView().findViewById(R.id.edittext_name);

        mEditTextMobileNoOrEmail=(EditText)getView().findViewById(R.id.edittext_mobile_number);

        mEditTextPassword=(EditText)getView().findViewById(R.id.edittext_password);

        mEditTextConfirmPassword = (EditText)getView().findViewById(R.id.edittext_confirm_password);

        mBtnCancel =(Button)getView().findViewById(R.id.button_cancel);
        mBtnCancel.setOnClickListener(this);

        mCheckbox=(CheckBox)getView().findViewById(R.id.checkbox);
        mCheckbox.setOnClickListener(this);

        mTextViewTnC = (TextView)getView().findViewById(R.id.terms_and_conditions);
        etJobCategory = (Spinner) getView().findViewById(R.id.sp_job_category);
        mImgViewFb=(ImageView)getView().findViewById(R.id.imgview_fb);
        mImgViewGPlus =(ImageView)getView().findViewById(R.id.imgview_gplus);
        mImgViewLinkedin =(ImageView)getView().findViewById(R.id.imgview_linkedin);
        mImgViewFb.setOnClickListener(this);
        mImgViewGPlus.setOnClickListener(this);
        mImgViewLinkedin.setOnClickListener(this);

        // The holder must be filled before the adapter is built, because the adapter and
        // onItemSelected both index this same list.
        mJobCategoryDataHolder = new JobCategoryDataHolder();
        etJobCategory.setOnItemSelectedListener(this);
        getJobCategoryList();
        setJobCategorySpinnerAdapter();
        Utils.clearError(mEditTextName);
    }
    /**
     * Starts the spinner on the first entry of the category list.
     */
    private void setJobCategorySpinnerAdapter() {
        if (mJobCategoryDataHolder != null) {
            mJobCategorySpinnerAdapter = null;
            mJobCategorySpinnerAdapter =
                    new JobCategorySpinnerAdapter(getActivity(), R.layout.custom_spinner_item,
                            mJobCategoryDataHolder.getJobCategoryList());
            etJobCategory.setAdapter(mJobCategorySpinnerAdapter);
            etJobCategory.setSelection(0);
        }
    }

    /**
     * Opens the database only for this read and closes it at once; the categories then live only
     * in the holder.
     */
    private void getJobCategoryList() {
        mDataBaseObject = new SaralRozgarDatabase(getActivity());
        mDataBaseObject.open();
        mJobCategoryDataHolder.setJobCategoryList(mDataBaseObject.getJobCategory());
        mDataBaseObject.close();
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.sp_job_category:
                JobCategoryDataHolder.JobCategory cat;
                ArrayList<JobCategoryDataHolder.JobCategory> mJobCategoryList =
                        mJobCategoryDataHolder.getJobCategoryList();
                // The spinner position indexes the same list the adapter was built from, so
                // position and category line up.
                cat = mJobCategoryList.get(position);
                jobCategory = cat.getId();
                // The chosen id is also saved in shared prefs under JOB_CATEGORY_SEEKER_REG.
                SaralSharedPrefs.PREF_KEY.putString(SaralSharedPrefs.PREF_KEY.JOB_CATEGORY_SEEKER_REG,jobCategory);
                break;

        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /*Validates the form and sends the temporary registration request*/
    private void doRegistration() {

        try {
            // Field validation comes first; the category check runs only after all fields pass.
            if (Utils.isValidateRegistrationForSeeker(getActivity(), mEditTextMobileNoOrEmail,
                    mEditTextName, mEditTextPassword,
                    mEditTextConfirmPassword, mCheckbox, mTextViewTnC)) {


                if (jobCategory.length() == 0 ){
                    Toast.makeText(getActivity(), "Please Select a Job Category", Toast.LENGTH_LONG).show();
                }else {
                    JSONObject lObjParam = new JSONObject();

                    // 2 marks a seeker; bindData stores the same value in SubscriberInfo and
                    // prefs.
                    lObjParam.put("userType", 2); //seeker
                    lObjParam.put("mobileNumber", mEditTextMobileNoOrEmail.getText().toString());
                    lObjParam.put("fullName", mEditTextName.getText().toString());
                    lObjParam.put("password", Utils.convertToMd5(mEditTextPassword.getText().toString()));
                    lObjParam.put("jobCategory", jobCategory);
                    SubscriberInfo.userNameFromSocialMedia = lObjParam.getString("fullName");
                    // The error callback does nothing, so a failed request leaves the form as it
                    // was.
                    WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/user/tempRegistration", lObjParam.toString(), true, new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String response) {
                            // Must be set before bindData, which copies it into
                            // SubscriberInfo.userMobile.
                            SubscriberInfo.userLogin = mEditTextMobileNoOrEmail.getText().toString();
                            bindData(response);


                        }

                        @Override
                        public void onResponseError(String errorCode) {
                        }
                    });
                }

            }

        } catch (Exception ex) {
        }
    }

    /**
     * optString turns a missing status into "" and a numeric 200 into "200", so both a string and
     * a number 200 count as success. Any other status shows the server's responseString, and
     * unparseable JSON shows a retry toast.
     */
    private void bindData(String response) {
        JSONObject lObj = null;
        try {
            lObj = new JSONObject(response);
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
                Toast.makeText(getActivity(), "" + getActivity().getString(R.string.temp_registration_sucessful), Toast.LENGTH_SHORT).show();
                mHolder = new TempRegistrationDataHolder();
                mHolder.setTokenString(lObj.optString("tokenString"));
                mHolder.setResponseString(lObj.optString("responseString"));
                mHolder.setUserId(lObj.optString("userId"));
                mHolder.setUserRegistrationId(lObj.optString("userRegistrationId"));
                mHolder.setPassword(mEditTextPassword.getText().toString());

                SubscriberInfo.userRegistrationId = mHolder.getUserRegistrationId();
                SubscriberInfo.tokenString = mHolder.getTokenString();
                SubscriberInfo.userType = "2";//seeker
                SubscriberInfo.userName = mEditTextName.getText().toString();
                SubscriberInfo.userId = mHolder.getUserId();
                SubscriberInfo.userMobile = SubscriberInfo.userLogin;
                SubscriberInfo.passwordMD5 = mHolder.getPassword();
                SaralSharedPrefs.PREF_KEY.putInt(SaralSharedPrefs.PREF_KEY.USER_TYPE, 2);
                // Runs only after every SubscriberInfo field and the user type pref are set.
                redirectToOTPFragment();
            } else {
                Toast.makeText(getActivity(), ""+lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(getActivity(), "Registration failed, please try again", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }

    }

    /**
     * reset does not touch jobCategory, so the chosen id is still available to pass to
     * ShowJobsToSeekerFragment as its "jobCategory" argument.
     */
    private void redirectToOTPFragment() {

        reset();
        ShowJobsToSeekerFragment showJobsToSeekerFragment = new ShowJobsToSeekerFragment();
        Bundle b = new Bundle();
        b.putString("jobCategory",jobCategory);
        showJobsToSeekerFragment.setArguments(b);
        Utils.replaceFragment(getActivity(), showJobsToSeekerFragment, ShowJobsToSeekerFragment.TAG);

    }

    /**
     * Clears the text fields and the checkbox but leaves the spinner and jobCategory as they are.
     */
    @Override
    public void reset() {

        Utils.hideNativeKeyboard(getActivity());
        mEditTextName.setText("");
        mEditTextMobileNoOrEmail.setText("");
        mEditTextPassword.setText("");
        mEditTextConfirmPassword.setText("");
        mCheckbox.setChecked(false);

    }

    @Override
    public void onClick(View view) {
        Utils.hideNativeKeyboard(getActivity());
        switch (view.getId()) {
            case R.id.checkbox:
                // Clearing the terms error here means it disappears as soon as the box is ticked,
                // without resubmitting.
                if (mCheckbox.isChecked()) {
                    mTextViewTnC.setError(null);
                }
                break;
            case R.id.button_cancel:
                Utils.hideNativeKeyboard(getActivity());
                Utils.popFragment(getActivity());
                break;
            case R.id.button_submit:
                // Stored social credentials are dropped before the form data is sent.
                LoginAuth.getInstance(getActivity()).removeSocialNetworkCredential();
                doRegistration();
                break;
            case R.id.imgview_fb:
                if (Utils.isConnected(getActivity())) {
                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    // The callback is registered on the activity class before the activity starts.
                    // On success it fills the name field and stores the email and name in
                    // SubscriberInfo; bad JSON is only logged.
                    LoginActivity.registerSocialCallback(new ISocialMediaCallback() {

                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                String email = obj.optString("email");
                                String name = obj.optString("name");
                                mEditTextName.setText(name);
                                SubscriberInfo.userEmail = email;
                                SubscriberInfo.userNameFromSocialMedia = name;

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void onError() {

                        }
                    });
                    getActivity().startActivity(i);

                }
                break;
            case R.id.imgview_linkedin:
                if (Utils.isConnected(getActivity())) {
                    Intent intent = new Intent(getActivity(), LinkedinLogin.class);
                    LinkedinLogin.registerSocialCallback(new ISocialMediaCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                String fname = obj.optString("firstName");
                                String lname = obj.optString("lastName");
                                String emailid = obj.optString("emailAddress");
                                SubscriberInfo.userEmail = emailid;
                                // Missing fields come back as "" from optString, so first name "A"
                                // with no last name gives "A ".
                                String name = fname + " " + lname;
                                mEditTextName.setText(name);
                                SubscriberInfo.userNameFromSocialMedia = name;

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.imgview_gplus:
                if (Utils.isConnected(getActivity())) {
                    SignInSignUpActivity.value="SeekerTempRegistrationFragment";
                    // signOutFromGplus clears the default account and reconnects, so
                    // signInWithGplus usually finds the client connecting and does nothing. The
                    // resolution then starts from onConnectionFailed, because mSignInClicked is
                    // already true. If the client was idle, signInWithGplus resolves the stored
                    // failure directly.
                    mSignInClicked = true;
                    signOutFromGplus();
                    signInWithGplus();
                }

                break;
            default:
                break;
        }

    }

    /*-------------------------------Google plus-------------------------------------------------*/
    @Override
    public void onStart() {
        super.onStart();

        // Any existing or pending connection is dropped first, so every start begins a fresh
        // connection.
        if (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting()) {
            mGoogleApiClient.disconnect();
        }
        mGoogleApiClient.connect();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        // A newer instance overwrites mContext, so this check keeps an old instance from nulling
        // the newer instance's client.
        if (mContext == getContext()) {
            mContext = null;
            mGoogleApiClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart's connect; the client is disconnected whenever the fragment stops.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        // Connections made without a tap, such as the one from onStart, do not read the profile.
        if (mSignInClicked) {
            getProfileInformation();//Get user info
        }

    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects right away after a suspension.
        mGoogleApiClient.connect();

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        // Without a resolution it only shows the Play services error dialog. With one, the result
        // is stored unless a resolution is already running, and it is started only if the user
        // tapped sign-in.
        if (!connectionResult.hasResolution()) {
            GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(),
                    getActivity(), 0).show();
        } else if (!mIntentInProgress) {

            mConnectionResult = connectionResult;

            if (mSignInClicked) {
                resolveSignInError();
            }
        }
    }
    /**
     * Starts the resolution of the last sign-in connection failure
     **/

    private void resolveSignInError() {
        // If the resolution intent cannot be sent, the flag is cleared and the client reconnects
        // so a fresh failure result can be captured.
        if (mConnectionResult != null && mConnectionResult.hasResolution()) {
            try {
                mIntentInProgress = true;
                mConnectionResult.startResolutionForResult(getActivity(), RC_SIGN_IN);
            } catch (IntentSender.SendIntentException e) {
                mIntentInProgress = false;
                mGoogleApiClient.connect();
            }
        }
    }

    /**
     * Does nothing while a connection is in progress; onConnectionFailed takes over once that
     * attempt fails.
     */
    private void signInWithGplus() {
        if (!mGoogleApiClient.isConnecting()) {
            mSignInClicked = true;
            resolveSignInError();
        }
    }
    /**
     * Fetching user's information name, email, profile pic
     **/
    private void getProfileInformation() {
        try {

            // A null person shows a toast. Other errors, including a missing image, are only
            // logged.
            if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null){
                Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);

                String personName = currentPerson.getDisplayName();
                String personPhotoUrl = currentPerson.getImage().getUrl();
                String person_email_id = Plus.AccountApi.getAccountName(mGoogleApiClient);

                // Clearing the flag keeps later reconnects from refilling the name field.
                if (mSignInClicked) {
                    mSignInClicked = false;
                }

                // Drops the URL's last two characters and appends 400, so a 10-character URL keeps
                // its first 8 characters followed by "400".
                String personPhotoUrlCustomSized = personPhotoUrl.substring(0, personPhotoUrl.length() - 2) + PROFILE_PIC_SIZE;
                JSONObject obj = new JSONObject();
                obj.put("name", personName);
                obj.put("email", person_email_id);
                obj.put("dob",currentPerson.getBirthday());
                obj.put("id", currentPerson.getId());
                obj.put("gender", currentPerson.getGender());

                mEditTextName.setText(personName);
                SubscriberInfo.userEmail = person_email_id;
                SubscriberInfo.userNameFromSocialMedia = personName;
            } else {
                Toast.makeText(getActivity(),"Person information is null", Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Acts only on a connected client; the reconnect starts with no default account.
     */
    private void signOutFromGplus() {
        if (mGoogleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            mGoogleApiClient.disconnect();
            mGoogleApiClient.connect();

        }
    }

    /**
     * Acts only on RC_SIGN_IN. A result other than RESULT_OK cancels the pending profile read. The
     * client reconnects if it still exists and is not already connecting. mContext must still hold
     * the hosting Activity.
     */
    public static void onActivit(int requestCode, int responseCode, Intent intent) {
        if (requestCode == RC_SIGN_IN) {
            Activity mContext_ = (Activity) mContext;
            if (responseCode != mContext_.RESULT_OK) {
                mSignInClicked = false;
            }

            mIntentInProgress = false;

            if (mGoogleApiClient != null && !mGoogleApiClient.isConnecting()) {

                mGoogleApiClient.connect();
            }
        }
    }

    /**
     * The client reports to this instance for both connection callbacks and failures, and requests
     * the Plus API with the PLUS_LOGIN scope. Because the field is static, this replaces any
     * client built by an earlier instance.
     */
    public void initGooglePlus() {
        mGoogleApiClient = null;
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(Plus.API, new Plus.PlusOptions.Builder().build())
                .addScope(Plus.SCOPE_PLUS_LOGIN).build();
    }

}
