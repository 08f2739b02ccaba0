/*
 * Registers a job provider with a temporary account from a name, email, password and terms
 * checkbox, and lets the user prefill name and email from three social sign-in flows. On submit
 * the form is validated and a JSON request is sent through WSRequestController. A "200"
 * responseStatus fills SubscriberInfo, the USER_TYPE preference and the ProviderCreateProfileData
 * singleton, then the congrats fragment replaces this one. The Google+ path uses a static
 * GoogleApiClient that is built in onCreate, connected in onStart and disconnected in onStop. The
 * static onActivit must receive the activity result so a finished resolution can reconnect and
 * reach onConnected.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.SignInSignUpActivity;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.ProviderCreateProfileData;
import com.quadalia.saralrozgar.dataObjects.TempRegistrationDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.interfaces.ISocialMediaCallback;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.socialPlugins.facebook.LoginActivity;
import com.quadalia.saralrozgar.socialPlugins.linkedin.LinkedinLogin;
import com.quadalia.saralrozgar.utilities.SaralSharedPrefs;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import org.json.JSONException;
import org.json.JSONObject;

public class ProviderTempRegistrationFragment extends Fragment implements IAppStructure, View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public static final String TAG = "ProviderTempRegistrationFragment";

    private ImageView mImgViewFb;
    private ImageView mImgViewGPlus;
    private ImageView mImgViewLinkedin;

    private Button mBtnSubmit;
    private Button mBtnCancel;
    private EditText mEditTextName;
    private EditText mEditTextEmail;
    private EditText mEditTextPassword;
    private EditText mEditTextConfirmPassword;
    private TextView mTextViewTnC;
    private CheckBox mCheckbox;

    /**
     * Request code given to startResolutionForResult; onActivit ignores results carrying any other
     * code.
     */
    private static final int RC_SIGN_IN = 0;
    /**
     * Static so the static onActivit can reach it; initObject assigns it on every onCreate.
     */
    private static Context mContext;
    /**
     * Appended to the Google+ photo URL after its last two characters are dropped.
     */
    private static final int PROFILE_PIC_SIZE = 400;

    /**
     * Static, so each initGooglePlus call replaces the client and its callbacks point at the
     * newest fragment instance.
     */
    private static GoogleApiClient mGoogleApiClient;
    private ConnectionResult mConnectionResult;
    /**
     * True while a resolution screen is showing; it stops onConnectionFailed from storing a new
     * result or launching a second resolution.
     */
    private static boolean mIntentInProgress;
    /**
     * Marks a user-requested Google+ sign-in; onConnected reads the profile and onConnectionFailed
     * starts a resolution only while it is true.
     */
    private static boolean mSignInClicked;

    public static ProviderTempRegistrationFragment newInstance() {
        return new ProviderTempRegistrationFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so the client is built before onStart tries to connect it.
        initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_provider_temp_registration, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here rather than in onCreateView because initView looks views up through getView(),
        // which is only set once onCreateView has returned.
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Provider Temp Registration");
        // Needs the fields assigned by initView, so it must come after it; the form starts empty
        // each time.
        reset();
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        mContext = getContext();
        initGooglePlus();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mBtnSubmit = (Button) getView().findViewById(R.id.button_submit);
        mBtnSubmit.setOnClickListener(this);

        mEditTextName = (EditText) getView().findViewById(R.id.edittext_name);
        mEditTextEmail = (EditText) getView().findViewById(R.id.edittext_mobile_number);
        mEditTextPassword = (EditText) getView().findViewById(R.id.edittext_password);
        mEditTextConfirmPassword = (EditText) getView().findViewById(R.id.edittext_confirm_password);


        mBtnCancel = (Button) getView().findViewById(R.id.button_cancel);
        mBtnCancel.setOnClickListener(this);

        mCheckbox = (CheckBox) getView().findViewById(R.id.checkbox);
        mCheckbox.setOnClickListener(this);

        mTextViewTnC = (TextView) getView().findViewById(R.id.terms_and_conditions);

        mImgViewFb = (ImageView) getView().findViewById(R.id.imgview_fb);
        mImgViewGPlus = (ImageView) getView().findViewById(R.id.imgview_gplus);
        mImgViewLinkedin = (ImageView) getView().findViewById(R.id.imgview_linkedin);
        mImgViewFb.setOnClickListener(this);
        mImgViewGPlus.setOnClickListener(this);
        mImgViewLinkedin.setOnClickListener(this);
    }

    private void doRegistration() {
        try {
            // Nothing is sent unless the Utils validator accepts every field; a false result
            // returns silently from here.
            if (Utils.isValidateRegistrationForJobProvider(getActivity(), mEditTextEmail, mEditTextName, mEditTextPassword, mEditTextConfirmPassword, mCheckbox, mTextViewTnC)) {
                JSONObject lObjParam = new JSONObject();
                // Provider type 1, the same value bindData stores in SubscriberInfo.userType and
                // the USER_TYPE preference.
                lObjParam.put("userType", 1);
                lObjParam.put("emailId", mEditTextEmail.getText().toString());
                lObjParam.put("fullName", mEditTextName.getText().toString());
                // The raw field text is passed through Utils.convertToMd5 before it goes into the
                // request.
                lObjParam.put("password", Utils.convertToMd5(mEditTextPassword.getText().toString()));
                lObjParam.put("accessChannel", "2");

                // A successful reply is parsed by bindData; a network or server error only shows
                // the generic failure toast.
                WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/user/tempRegistration", lObjParam.toString(), true, new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String response) {
                        ProviderTempRegistrationFragment.this.bindData(response);
                    }

                    @Override
                    public void onResponseError(String errorCode) {
                        Toast.makeText(getActivity(), "Registration failed, please try again", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            // Reached by a JSONException from put or any runtime failure while building or
            // sending; the user sees the same toast as a server error.
            e.printStackTrace();
            Toast.makeText(getActivity(), "Registration failed, please try again", Toast.LENGTH_SHORT).show();
        }
    }

    private void bindData(String response) {

        try {
            JSONObject lObj = new JSONObject(response);
            // optString turns a numeric 200 into "200", so a string or a number both match; a
            // missing field gives "" and falls to the else branch.
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {

                TempRegistrationDataHolder mLoginHolder = new TempRegistrationDataHolder();

                mLoginHolder.setTokenString(lObj.optString("tokenString"));
                mLoginHolder.setResponseString(lObj.optString("responseString"));
                mLoginHolder.setUserId(lObj.optString("userId"));
                mLoginHolder.setUserRegistrationId(lObj.optString("userRegistrationId"));
                // The fields are still filled here because reset runs only later, inside
                // redirectToOTPFragment.
                mLoginHolder.setPassword(mEditTextPassword.getText().toString());

                SubscriberInfo.userRegistrationId = mLoginHolder.getUserRegistrationId();
                SubscriberInfo.tokenString = mLoginHolder.getTokenString();
                SubscriberInfo.userType = "1";
                SubscriberInfo.userName = mEditTextName.getText().toString();
                SubscriberInfo.userId = mLoginHolder.getUserId();
                SubscriberInfo.userLogin = mEditTextEmail.getText().toString();
                SubscriberInfo.userEmail = mEditTextEmail.getText().toString();
                // Takes the holder's password, which was set from the field text above.
                SubscriberInfo.passwordMD5 = mLoginHolder.getPassword();

                // Records the provider type (1) in shared preferences alongside the in-memory
                // SubscriberInfo values.
                SaralSharedPrefs.PREF_KEY.putInt(SaralSharedPrefs.PREF_KEY.USER_TYPE, 1);

                ProviderCreateProfileData lBasicInformation = ProviderCreateProfileData.getInstance();

                lBasicInformation.setFullName(mEditTextName.getText().toString());
                lBasicInformation.setPassword(mEditTextPassword.getText().toString());
                lBasicInformation.setEmailID(mEditTextEmail.getText().toString());

                // Must come last: it clears the form fields that every line above reads.
                redirectToOTPFragment();
            } else {
                // Shows the server's responseString, or an empty toast when the field is absent.
                Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Registration failed, please try again", Toast.LENGTH_SHORT).show();
        }

    }

    private void redirectToOTPFragment() {
        // Clears the form before the replacement so it is empty if the user navigates back to it.
        reset();
        Utils.replaceFragment(getActivity(), new ProviderTempRegCongratsFragment(), "ProviderCreateProfileContactInformation");
    }

    @Override
    public void reset() {
        mEditTextName.setText("");
        mEditTextEmail.setText("");
        mEditTextPassword.setText("");
        mEditTextConfirmPassword.setText("");
        mCheckbox.setChecked(false);
    }

    @Override
    public void onClick(View view) {
        // Runs for every click, so the keyboard is hidden before any branch below.
        Utils.hideNativeKeyboard(getActivity());
        switch (view.getId()) {
            case R.id.checkbox:
                // Only clears the terms error when the box becomes checked; unchecking it leaves
                // any error as it is.
                if (mCheckbox.isChecked()) {
                    mTextViewTnC.setError(null);
                }
                break;

            case R.id.button_cancel:
                Utils.hideNativeKeyboard(getActivity());
                Utils.popFragment(getActivity());
                break;

            case R.id.button_submit:
                doRegistration();
                break;

            case R.id.imgview_fb:
                if (Utils.isConnected(getActivity())) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // The callback is registered statically on LoginActivity before the activity
                    // is started. On success it fills the name and email fields and
                    // SubscriberInfo.userEmail; bad JSON is only printed, and onError does
                    // nothing.
                    LoginActivity.registerSocialCallback(new ISocialMediaCallback() {
                        @Override
                        public void onSuccess(String json) {
                            try {
                                JSONObject obj = new JSONObject(json);
                                String email = obj.optString("email");
                                String name = obj.optString("name");

                                mEditTextName.setText(name);
                                mEditTextEmail.setText(email);
                                SubscriberInfo.userEmail = email;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError() {
                        }
                    });
                    // Started from the host activity; the result arrives through the registered
                    // callback, not through onActivityResult.
                    getActivity().startActivity(intent);
                }
                break;

            case R.id.imgview_linkedin:
                if (Utils.isConnected(getActivity())) {
                    Intent intent = new Intent(getActivity(), LinkedinLogin.class);
                    // Same pattern as the first social flow; the name is built from firstName and
                    // lastName joined by a space.
                    LinkedinLogin.registerSocialCallback(new ISocialMediaCallback() {
                        @Override
                        public void onSuccess(String json) {
                            try {
                                JSONObject obj = new JSONObject(json);
                                String id = obj.optString("id");
                                String fname = obj.optString("firstName");
                                String lname = obj.optString("lastName");
                                String emailid = obj.optString("emailAddress");

                                // optString yields "" for missing parts, so a firstName of "Asha"
                                // with no lastName becomes "Asha " with a trailing space.
                                mEditTextName.setText(fname + " " + lname);
                                mEditTextEmail.setText(emailid);
                                SubscriberInfo.userEmail = emailid;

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
                    SignInSignUpActivity.value = "ProviderTempRegistrationFragment";
                    // Set before sign-out so that the reconnect triggered by signOutFromGplus
                    // reaches onConnected with the flag on and reads the profile.
                    mSignInClicked = true;
                    signOutFromGplus();
                    // Starts a resolution only if a failed ConnectionResult with a resolution is
                    // already stored; otherwise sign-in waits for the connection callbacks.
                    signInWithGplus();
                }
                break;

        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Drops any current or pending connection so that connect starts fresh and its callbacks
        // fire again.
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
    public void onStop() {
        super.onStop();
        // Only a live connection is closed; a connection still in progress is left as it is.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // A connection made without a user click, such as the one from onStart, does not touch the
        // form.
        if (mSignInClicked) {
            getProfileInformation();
        }

    }

    @Override
    public void onConnectionSuspended(int i) {
        // Retries right away after any suspension, whatever the cause code.
        mGoogleApiClient.connect();
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        // Without a resolution, Play Services shows its error dialog (request code 0) and no
        // sign-in is attempted.
        if (!result.hasResolution()) {
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), getActivity(),
                    0).show();
            return;
        }
        // While a resolution screen is up, later failures are ignored so the stored result is not
        // overwritten.
        if (!mIntentInProgress) {
            mConnectionResult = result;

            if (mSignInClicked) {
                resolveSignInError();
            }
        }
    }

    private void resolveSignInError() {
        // mConnectionResult stays null until onConnectionFailed stores one, so a click before any
        // failure does nothing here.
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


    private void signInWithGplus() {
        // While the client is still connecting, nothing is done here; the pending connect ends in
        // onConnected or onConnectionFailed.
        if (!mGoogleApiClient.isConnecting()) {
            mSignInClicked = true;
            resolveSignInError();
        }
    }


    private void getProfileInformation() {
        try {
            // A null person shows the toast below; any exception from the Plus calls is only
            // printed.
            if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
                Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
                String personName = currentPerson.getDisplayName();
                String personPhotoUrl = currentPerson.getImage().getUrl();
                String email = Plus.AccountApi.getAccountName(mGoogleApiClient);
                if (mSignInClicked) {
                    // Clearing the flag stops a later onConnected from overwriting the form with
                    // profile data again.
                    mSignInClicked = false;
                }
                // Replace the size suffix of the photo URL with the wanted picture size
                personPhotoUrl = personPhotoUrl.substring(0,
                        personPhotoUrl.length() - 2)
                        + PROFILE_PIC_SIZE;
                JSONObject obj = new JSONObject();
                obj.put("name", personName);
                obj.put("email", email);
                obj.put("dob", currentPerson.getBirthday());
                obj.put("id", currentPerson.getId());
                obj.put("gender", currentPerson.getGender());

                // Only the name and the account email reach the form; the email also goes to
                // SubscriberInfo.userEmail.
                mEditTextName.setText(personName);
                mEditTextEmail.setText(email);
                SubscriberInfo.userEmail = email;

            } else {
                Toast.makeText(getActivity(),
                        "Person information is null", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void signOutFromGplus() {
        // When disconnected, nothing is cleared and no reconnect is started here. When connected,
        // the disconnect and connect pair forces a new connection, and with the default account
        // cleared it can fail with a resolution that offers an account choice.
        if (mGoogleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            mGoogleApiClient.disconnect();
            mGoogleApiClient.connect();
        }
    }

    /**
     * Static so the host can forward its onActivityResult without a fragment reference. A non-OK
     * result cancels the pending sign-in, but the client still reconnects.
     */
    public static void onActivit(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            Activity mActivity = (Activity) mContext;
            if (resultCode != Activity.RESULT_OK) {
                mSignInClicked = false;
            }
            mIntentInProgress = false;
            // Skipped while a connect is already pending, so connect is not started twice.
            if (!mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
        }

    }

    public void initGooglePlus() {
        mGoogleApiClient = null;
        // getActivity is non-null here because this runs from onCreate, after the fragment is
        // attached; the client asks for the Plus API with the Plus login scope.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API, new Plus.PlusOptions.Builder().build())
                .addScope(Plus.SCOPE_PLUS_LOGIN).build();

    }


}
