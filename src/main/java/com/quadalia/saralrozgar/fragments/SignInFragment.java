/*
 * Drives the sign-in screen: it validates typed credentials or gathers an identity from Facebook,
 * LinkedinLogin or Google+ sign-in, passes it to CommonMethods.doLogin, and on success sends the
 * user to a profile-creation, job-list or dashboard screen or to the DrawerMenu activity. The
 * lifecycle follows the IAppStructure order: onCreate calls initObject to build the Google API
 * client, onActivityCreated calls initView to bind views once getView() exists, and onStart calls
 * reset and reconnects the client. Google+ sign-in state lives in static fields so the static
 * onActivit method can update it and reconnect when a resolution activity returns. Social flows
 * call doLogin with a network code of 1, 2 or 3 and the social id as the token, while the typed
 * form uses code 0.
 */
package com.quadalia.saralrozgar.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.activities.SignInSignUpActivity;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.CountryNameDataHolder;
import com.quadalia.saralrozgar.dataObjects.LoginDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.interfaces.ILoginCallback;
import com.quadalia.saralrozgar.interfaces.ISocialMediaCallback;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.socialPlugins.facebook.LoginActivity;
import com.quadalia.saralrozgar.socialPlugins.linkedin.LinkedinLogin;
import com.quadalia.saralrozgar.utilities.CommonMethods;
import com.quadalia.saralrozgar.utilities.CustomDialog;
import com.quadalia.saralrozgar.utilities.LoginAuth;
import com.quadalia.saralrozgar.utilities.SaralSharedPrefs;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;
import com.facebook.FacebookSdk;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener and Google API connection and failure listener: initView
 * registers this instance on every clickable view, and initGooglePlus registers it on the client.
 */
public class SignInFragment extends Fragment implements IAppStructure, View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    // ++++++++++++++++++++++++++++++++++++++ Fragment Mandatory Members ++++++++++++++++++++++++++++++++++++++//
    public static final String TAG = "SignInFragment";
    /**
     * Static so onActivit, which has no instance, can reach it; it holds the context of the most
     * recently created instance.
     */
    private static Context mContext;
    private ImageView mImgViewFb;

    // ==== Variables For Region Google Play ====//
    private static GoogleApiClient mGoogleApiClient;

    /**
     * Request code given to startResolutionForResult; onActivit ignores results that carry any
     * other code.
     */
    private static final int RC_SIGN_IN = 0;
    /**
     * True while a Google resolution activity is showing; onConnectionFailed stores no new failure
     * while it is set, and onActivit clears it when the activity returns.
     */
    private static boolean mIntentInProgress;
    /**
     * Marks that the user asked for Google+ sign-in; onConnected only fetches the profile while it
     * is true, and it is cleared after a profile fetch or a non-OK activity result.
     */
    private static boolean mSignInClicked;

    /**
     * Last failed connection result that has a resolution; resolveSignInError launches that
     * resolution.
     */
    private ConnectionResult mConnectionResult;

    /**
     * Value appended to the profile photo URL after its last two characters are dropped.
     */
    private static final int PROFILE_PIC_SIZE = 400;
    // ==== Variables For Region Google Play END====//
    private Button mButtonSignIn;
    private EditText mTextInputLayoutEmaildIDOrMobNo;
    private EditText mTextInputLayoutUserPassword;
    private TextView mForgetPassword;
    private TextView mTxtViewSignUpNow;
    /**
     * Result of the last successful login; redirectToNextFragment reads it, so it must be set
     * before that call.
     */
    private LoginDataHolder mLoginHolder;
    private ImageView mImgViewGPlus;
    private ImageView mImgViewLinkedin;

    /**
     * Obtained in onCreateView and used only to check whether the GPS provider is enabled before
     * Facebook sign-in.
     */
    LocationManager locationManager;

    // ++++++++++++++++++++++++++++++++++++++ Fragment LifeCycle Members ++++++++++++++++++++++++++++++++++++++//

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Facebook SDK is initialized before anything else so the Facebook login launched from
        // this screen can use it.
        FacebookSdk.sdkInitialize(getActivity());

        // Builds the Google API client that onStart connects, so it must run before onStart.
        initObject(savedInstanceState);

        GATracker.getInstance(getActivity()).trackScreenView("Sign In Screen");
        initTest();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in, container, false);
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);


        return view;
    }

    /**
     * Shows a non-cancellable dialog whose positive button opens the system location settings;
     * nothing resumes the Facebook login afterwards, so the user must tap the Facebook button
     * again once GPS is on.
     */
    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity());
        alertDialogBuilder
                .setMessage("GPS is disabled in your device.Please enable it to proceed?")
                .setCancelable(false)
                .setPositiveButton("Enable GPS",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(
                                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up through getView(), which is only non-null after onCreateView
        // returns, hence the binding here instead of in onCreate.
        initView(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears both input fields and hides the keyboard each time the screen becomes visible, so
        // typed credentials do not survive a stop and start.
        reset();
        // Any existing or pending connection is dropped first so each start begins a fresh
        // connection attempt whose outcome arrives in onConnected or onConnectionFailed.
        if (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting())
            mGoogleApiClient.disconnect();
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnecting while stopped means onStart always reconnects; a connect still in progress
        // is left alone here.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A later instance may have overwritten the static context in its initObject; clearing
        // only when it still matches this fragment's context lets the newer instance keep its
        // reference.
        if (mContext == getContext()) {
            mContext = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }


    // ++++++++++++++++++++++++++++++++++++++ Fragment Method Declaration ++++++++++++++++++++++++++++++++++++++//

    @Override
    public void initObject(Bundle savedInstanceState) {
        // Stored statically so onActivit can cast it to an Activity without a fragment instance.
        mContext = getContext();
        initGooglePlus();
        AppLog.log("++++initObject+++++");
    }

    /**
     * Wraps each field's existing focus listener so its behaviour still runs, then colours the
     * matching underline view green while focused and dark gray otherwise. The fields must already
     * have a focus listener, because the wrapper calls the captured one unconditionally.
     */
    private void setLine() {
        final View.OnFocusChangeListener focusListener = mTextInputLayoutEmaildIDOrMobNo.getOnFocusChangeListener();
        mTextInputLayoutEmaildIDOrMobNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                focusListener.onFocusChange(v, hasFocus);
                if (hasFocus) {
                    getView().findViewById(R.id.view_border).setBackgroundColor(getResources().getColor(R.color.salar_title_green));
                } else {
                    getView().findViewById(R.id.view_border).setBackgroundColor(getResources().getColor(R.color.br_dark_gray));
                }


            }
        });
        final View.OnFocusChangeListener focusListener2 = mTextInputLayoutUserPassword.getOnFocusChangeListener();
        mTextInputLayoutUserPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                focusListener2.onFocusChange(v, hasFocus);
                if (hasFocus) {
                    getView().findViewById(R.id.view_border1).setBackgroundColor(getResources().getColor(R.color.salar_title_green));
                } else {
                    getView().findViewById(R.id.view_border1).setBackgroundColor(getResources().getColor(R.color.br_dark_gray));
                }

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Each view creation starts from a cleared subscriber session and no stored seeker job
        // category; redirectToNextFragment writes that category again after a seeker login.
        SaralSharedPrefs.PREF_KEY.putString(SaralSharedPrefs.PREF_KEY.JOB_CATEGORY_SEEKER_REG, null);
        SubscriberInfo.clearSession();
        mTxtViewSignUpNow = (TextView) getView().findViewById(R.id.button_sign_up_now);
        mTxtViewSignUpNow.setOnClickListener(this);
        mTextInputLayoutEmaildIDOrMobNo = (EditText) getView().findViewById(R.id.edittext_user_id);
        mTextInputLayoutUserPassword = (EditText) getView().findViewById(R.id.edittext_user_password);
        mButtonSignIn = (Button) getView().findViewById(R.id.button_sign_in);
        mButtonSignIn.setOnClickListener(this);
        mForgetPassword = (TextView) getView().findViewById(R.id.texttext_forget_password);
        mForgetPassword.setOnClickListener(this);
        Utils.clearError(mTextInputLayoutEmaildIDOrMobNo);
        mImgViewFb = (ImageView) getView().findViewById(R.id.imgview_fb);
        mImgViewGPlus = (ImageView) getView().findViewById(R.id.imgview_gplus);
        mImgViewLinkedin = (ImageView) getView().findViewById(R.id.imgview_linkedin);
        mImgViewFb.setOnClickListener(this);
        mImgViewGPlus.setOnClickListener(this);
        mImgViewLinkedin.setOnClickListener(this);

        // The two role radio buttons only change the hint on the ID field; which one is checked is
        // read later in onClick to choose the retailer path.
        RadioButton radio_button_retailer = (RadioButton) getView().findViewById(R.id.radiobtn_retailer);
        radio_button_retailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextInputLayout user_id_wrapper = (TextInputLayout) getView().findViewById(R.id.user_id_wrapper);
                user_id_wrapper.setHint(getString(R.string.enter_username));
            }
        });
        RadioButton radio_button_seeker = (RadioButton) getView().findViewById(R.id.radiobtn_seeker);
        radio_button_seeker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextInputLayout user_id_wrapper = (TextInputLayout) getView().findViewById(R.id.user_id_wrapper);
                user_id_wrapper.setHint(getString(R.string.EmailIDOrMobileNo));

            }
        });

    }

    @Override
    public void reset() {
        // Also called after a successful login, so the fields are emptied before navigation.
        mTextInputLayoutEmaildIDOrMobNo.setText("");
        mTextInputLayoutUserPassword.setText("");
        Utils.hideNativeKeyboard(getActivity());
    }

    @Override
    public void onClick(View view) {
        Utils.hideNativeKeyboard(getActivity());
        switch (view.getId()) {
            case R.id.button_sign_in:
                boolean isRetailer;
                // Reads the retailer radio at click time; typed sign-in always uses network code 0
                // with whatever token LoginAuth.socialToken currently holds.
                isRetailer = (((RadioButton) getView().findViewById(R.id.radiobtn_retailer)).isChecked()) ? true : false;
                doLogin(mTextInputLayoutEmaildIDOrMobNo.getText().toString(), mTextInputLayoutUserPassword.getText().toString(), 0, LoginAuth.socialToken, isRetailer);
                break;
            case R.id.button_sign_up_now:
                callSignUp();
                break;

            case R.id.texttext_forget_password:
                Utils.hideKeyboard(getActivity(), view);
                boolean isRetailer1;
                // The chosen role travels to ForgotPasswordFragment in its arguments bundle under
                // the isRetailer key.
                isRetailer1 = (((RadioButton) getView().findViewById(R.id.radiobtn_retailer)).isChecked()) ? true : false;
                ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isRetailer", isRetailer1);
                forgotPasswordFragment.setArguments(bundle);
                Utils.replaceFragment(getActivity(), forgotPasswordFragment, "ForgotPasswordFragment");
                break;

            case R.id.imgview_fb:

                // Facebook sign-in is refused when the retailer role is selected; otherwise it
                // needs connectivity and an enabled GPS provider, and with either missing the flow
                // stops here, after a settings prompt in the GPS case.
                if (((RadioButton) getView().findViewById(R.id.radiobtn_retailer)).isChecked()) {
                    Toast.makeText(getActivity(),"You can not Retailer's Account through Facebook",Toast.LENGTH_LONG).show();
                } else {
                    if (Utils.isConnected(getActivity())) {
                        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            showGPSDisabledAlertToUser();
                        } else {
                            // Reverse-geocodes the stored coordinates first so
                            // SubscriberInfo.currentLocation is filled before
                            // selectOptionForCreateProfile's seeker path reads it.
                            getAddress(getActivity(), SubscriberInfo.currentLat, SubscriberInfo.currentLng);
                            Intent fbIntent = new Intent(getActivity(), LoginActivity.class);
                            // The callback is registered statically before the activity starts so
                            // LoginActivity can hand the social data back to this fragment.
                            LoginActivity.registerSocialCallback(new ISocialMediaCallback() {
                                @Override
                                public void onSuccess(String socialData) {
                                    AppLog.log("facebook login data " + socialData);
                                    JSONObject obj;
                                    try {
                                        // The returned JSON is read with optString, so a missing
                                        // key becomes an empty string; an empty email then reaches
                                        // doLogin's empty-ID toast instead of a server call.
                                        obj = new JSONObject(socialData);
                                        String id = obj.optString("id");
                                        String email = obj.optString("email");
                                        String name = obj.optString("name");
                                        SubscriberInfo.userNameFromSocialMedia = name;
                                        // Code 1 marks Facebook; the password is empty and the
                                        // Facebook id is sent as the social token.
                                        doLogin(email, "", 1, id, false);
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }


                                }

                                @Override
                                public void onError() {

                                }
                            });
                            getActivity().startActivity(fbIntent);
                        }
                    }
                }

                break;

            case R.id.imgview_linkedin:

                // Unlike the Facebook path, this one has no retailer check and no GPS requirement.
                if (Utils.isConnected(getActivity())) {
                    Intent intent = new Intent(getActivity(), LinkedinLogin.class);
                    LinkedinLogin.registerSocialCallback(new ISocialMediaCallback() {

                        @Override
                        public void onSuccess(String socialData) {
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(socialData);
                                String id = obj.optString("id");
                                String fname = obj.optString("firstName");
                                String lname = obj.optString("lastName");
                                String emailid = obj.optString("emailAddress");
                                // First and last name are joined with one space, so when both are
                                // missing the stored name is a single space, not an empty string.
                                SubscriberInfo.userNameFromSocialMedia = fname+" "+lname;

                                // Code 3 marks this provider, with its member id as the token.
                                doLogin(emailid, "", 3, id, false);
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
                    // Records this fragment's name in the activity's static value field before the
                    // Google flow starts.
                    SignInSignUpActivity.value = "SignInFragment";
                    mSignInClicked = true;
                    // Signing out first clears a previously chosen Google account and restarts the
                    // connection; signInWithGplus then launches the stored resolution if the
                    // client is not mid-connect.
                    signOutFromGplus();
                    signInWithGplus();
                }

                break;

            default:
                break;
        }


    }

    /**
     * Reverse-geocodes at most one address for the point, stores its locality in
     * SubscriberInfo.currentLocation and logs its first three address lines. Either coordinate
     * equal to 0 counts as unknown and only shows a toast, returning null.
     */
    private List<Address> getAddress(Activity mActivity, Double latitude, Double longitude) {
        List<Address> addresses = null;
        if (latitude != 0 && longitude != 0) {

            try {
                Geocoder geocoder;

                geocoder = new Geocoder(mActivity.getApplicationContext());
                addresses = geocoder.getFromLocation(latitude, longitude, 1);

                // An empty result list throws at get(0); that and any geocoder failure land in the
                // catch block, leaving currentLocation unchanged and returning whatever list was
                // fetched, possibly null.
                String address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getAddressLine(1);
                String country = addresses.get(0).getAddressLine(2);
                SubscriberInfo.currentLocation = addresses.get(0).getLocality();

                Log.d("TAG", "" + "address = " + address + ", city = " + city + ", country = " + country);
            } catch (Exception ec) {
                ec.printStackTrace();
                AppLog.log("Exception in DirectionFragment getAddress" + ec.toString());

            }
        } else {
            Toast.makeText(mActivity.getApplicationContext(), getString(R.string.nullLatLogn), Toast.LENGTH_LONG).show();
        }
        return addresses;
    }

    private void callSignUp() {
        Utils.replaceFragment(getActivity(), new SignUpViewPagerFragment(), "SignUpViewPagerFragment");
    }

    /**
     * Validates input, calls CommonMethods.doLogin and handles its callback. Retailer logins need
     * both on-screen fields non-empty and put an inline error on the first empty one; other logins
     * go through the branch below. Any exception is caught and logged, so a failure leaves the
     * screen as it was.
     */
    private void doLogin(String pUserId, String pPassword, int pSocialNetwork, String pSocialToken, boolean isRetailer) {
        try {

            if (isRetailer) {
                // Checks the text fields rather than pUserId and pPassword; for this path they
                // hold the same strings, since only the sign-in button can pass isRetailer as
                // true.
                if (mTextInputLayoutEmaildIDOrMobNo.getText().toString().length() != 0) {
                    if (mTextInputLayoutUserPassword.getText().length() != 0) {
                        CommonMethods.doLogin(getActivity(), pUserId, pPassword, pSocialNetwork, true, pSocialToken, isRetailer, new ILoginCallback() {
                            @Override
                            public void onResponseSuccess(LoginDataHolder pLoginHolder) {
                                reset();
                                mLoginHolder = pLoginHolder;
                                redirectToNextFragment();
                                AppLog.log("doLogin.22222222");
                                Toast.makeText(getActivity(), getString(R.string.login_successfully), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponseFailure(String errorCode) {
                                // "415" is the only failure code handled; it opens
                                // ProviderTempRegCongratsFragment with emailVerified false, and
                                // every other code leaves the screen unchanged.
                                if (errorCode.equalsIgnoreCase("415")) {
                                    ProviderTempRegCongratsFragment fragment = new ProviderTempRegCongratsFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("emailVerified", false);
                                    fragment.setArguments(bundle);
                                    Utils.replaceFragmentWithoutAni(getActivity(), fragment, "ProviderTempRegCongratsFragment");
                                }
                            }
                        });
                    } else {
                        mTextInputLayoutUserPassword.setError(getString(R.string.not_empty));
                    }
                } else {
                    mTextInputLayoutEmaildIDOrMobNo.setError(getString(R.string.not_empty));
                }
            } else if (pSocialNetwork != 0 || Utils.isValidateMobileNoOrEmail(getActivity(), mTextInputLayoutEmaildIDOrMobNo) &&
                    Utils.isNotBlankCheck(getActivity(), mTextInputLayoutEmaildIDOrMobNo, pUserId) && Utils.isNotBlankCheck(getActivity(), mTextInputLayoutUserPassword, pPassword)) {

                // The condition above groups as social code not 0 OR (valid format AND both values
                // non-blank), so social logins skip every field check and only typed logins are
                // validated; for example Google+ passes code 2 and gets through with empty fields.
                // A social provider that gave no email leaves pUserId empty, so the user is told
                // to make it public or sign up.
                if (pUserId.equals("")) {
                    Toast.makeText(getActivity(), "There is no email Id or mobile number available. Please make email Id or mobile number as public. Or use SignUp option to proceed.", Toast.LENGTH_SHORT).show();
                } else {

                    AppLog.log("doLogin.111111()+++++");
                    // Same callback as the retailer branch: on success it clears the fields,
                    // stores the holder and routes onward.
                    CommonMethods.doLogin(getActivity(), pUserId, pPassword, pSocialNetwork, true, pSocialToken, isRetailer, new ILoginCallback() {
                        @Override
                        public void onResponseSuccess(LoginDataHolder pLoginHolder) {
                            reset();
                            mLoginHolder = pLoginHolder;
                            redirectToNextFragment();
                            AppLog.log("doLogin.22222222");
                            Toast.makeText(getActivity(), getString(R.string.login_successfully), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponseFailure(String errorCode) {
                            if (errorCode.equalsIgnoreCase("415")) {
                                ProviderTempRegCongratsFragment fragment = new ProviderTempRegCongratsFragment();
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("emailVerified", false);
                                fragment.setArguments(bundle);
                                Utils.replaceFragmentWithoutAni(getActivity(), fragment, "ProviderTempRegCongratsFragment");
                            }
                        }
                    });
                }
            }

        } catch (Exception error) {

            AppLog.logError("Exception from doRegistration in SignInFragment " + error.getMessage());
        }
    }

    /**
     * Routes after a successful login using mLoginHolder. If tempRegId is not "0" and the holder's
     * user type is not "6", a social login gets the role chooser and a typed login switches on
     * SubscriberInfo.userType; otherwise DrawerMenu starts and the host activity finishes, so Back
     * cannot return here. Example: tempRegId "0" with any type goes straight to DrawerMenu.
     */
    private void redirectToNextFragment() {
        Utils.hideNativeKeyboard(getActivity());
        AppLog.log("mLoginHolder.getTempRegId() " + mLoginHolder.getTempRegId());
        if (!mLoginHolder.getTempRegId().equals("0") && !mLoginHolder.getUserType().equalsIgnoreCase("6")) {
            if (LoginAuth.socialType != 0) {
                selectOptionForCreateProfile();
            } else {
                // The switch reads the static SubscriberInfo.userType, not the holder's type; any
                // value other than "1", "2" or "6" leaves the user on this screen.
                switch (SubscriberInfo.userType) {
                    case "1":
                        Utils.replaceFragmentWithoutAni(getActivity(), new ProviderCreateProfileContactInformation(), "ProviderCreateProfileContactInformation");
                        break;

                    case "2":
                        ShowJobsToSeekerFragment showJobsToSeekerFragment = new ShowJobsToSeekerFragment();
                        Bundle b = new Bundle();
                        b.putString("jobCategory", mLoginHolder.getJobCategory());
                        // The job category is both passed in the arguments and saved under the
                        // preference key that initView clears.
                        SaralSharedPrefs.PREF_KEY.putString(SaralSharedPrefs.PREF_KEY.JOB_CATEGORY_SEEKER_REG, mLoginHolder.getJobCategory());
                        showJobsToSeekerFragment.setArguments(b);
                        Utils.replaceFragmentWithoutAni(getActivity(), showJobsToSeekerFragment, ShowJobsToSeekerFragment.TAG);
                        break;

                    case "6":
                        SaralRetailerDashBoardFragment saralRetailerDashBoardFragment = new SaralRetailerDashBoardFragment();
                        Utils.replaceFragmentWithoutAni(getActivity(), saralRetailerDashBoardFragment, SaralRetailerDashBoardFragment.TAG);
                        break;

                }
            }
        } else {
            Intent intent = new Intent(getActivity(),DrawerMenu.class);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Fetches the country list from the server and hands the raw response to bindCountryList; the
     * error callback is empty, so a failed request causes no navigation.
     */
    private void redirectToCreateProfilePage() {

        // Call API to receive Country List
        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/getCountryList", null, true, new ResponseListener() {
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
     * Expects a JSON array of objects, each with string id and countryName; getString throws on a
     * missing key, which drops the whole list, logs, and skips navigation. On success the list is
     * wrapped in a CountryNameDataHolder and passed serialized to
     * CreateProfilePersonalInfoFragment; for example one element yields one Country.
     */
    private void bindCountryList(String response) {
        try {
            JSONArray array = new JSONArray(response);
            CountryNameDataHolder mCountryList = new CountryNameDataHolder();
            ArrayList<CountryNameDataHolder.Country> arrayList = new ArrayList<CountryNameDataHolder.Country>();
            for (int i = 0; i < array.length(); i++) {
                CountryNameDataHolder.Country country = new CountryNameDataHolder.Country();
                JSONObject jsObj = array.getJSONObject(i);
                country.setId(jsObj.getString("id"));
                country.setCountryName(jsObj.getString("countryName"));
                arrayList.add(country);
            }
            mCountryList.setCountryList(arrayList);
            CreateProfilePersonalInfoFragment fragement = new CreateProfilePersonalInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("serializeCountryList", mCountryList);
            fragement.setArguments(bundle);
            Utils.replaceFragment(getActivity(), fragement, "CreateProfilePersonalInfoFragment");
        } catch (JSONException e) {
            AppLog.logError("Exception from bindCountryList in SignInFragment " + e.getMessage());
        }
    }

    // ++++++++++++++++++++++++++++++++++++++ Other Override Methods ++++++++++++++++++++++++++++++++++++++//

    // ==== Google Play Override Methods ====//
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Connections made without a sign-in click, such as the one onStart begins, do nothing
        // here.
        if (mSignInClicked) {
            getProfileInformation();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects right after a suspension so the client stays connected while the fragment is
        // started.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {

        // Without a resolution the Play services error dialog is shown for the error code; with
        // one, the result is kept for a later sign-in click and resolved at once only if the user
        // already clicked and no resolution activity is showing.
        if (!result.hasResolution()) {
            // show a error dialog
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), getActivity(),
                    0).show();
        } else if (!mIntentInProgress) {

            mConnectionResult = result;

            if (mSignInClicked) {
                resolveSignInError();

            }
        }
    }

    /**
     * Fetching user's information name, email, profile pic
     */
    private void getProfileInformation() {
        // Reads the signed-in person and account email, logs them, clears mSignInClicked so later
        // reconnects do not log in again, then logs in with the Google person id as the token. Any
        // exception, for example from a null image or id, is caught and only printed.
        try {
            if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
                Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
                String personName = currentPerson.getDisplayName();
                String personPhotoUrl = currentPerson.getImage().getUrl();
                String personGooglePlusProfile = currentPerson.getUrl();

                String email = Plus.AccountApi.getAccountName(mGoogleApiClient);

                Log.e(TAG, "Name: " + personName + ", plusProfile: "
                        + personGooglePlusProfile + ", email: " + email
                        + ", Image: " + personPhotoUrl);

                if (mSignInClicked) {
                    mSignInClicked = false;

                }
                // Drops the last two characters and appends PROFILE_PIC_SIZE, so "abc50" becomes
                // "abc400"; a URL shorter than two characters throws and is caught below.
                personPhotoUrl = personPhotoUrl.substring(0, personPhotoUrl.length() - 2)
                        + PROFILE_PIC_SIZE;
                JSONObject obj = new JSONObject();
                obj.put("name", personName);
                obj.put("email", email);
                obj.put("dob", currentPerson.getBirthday());
                obj.put("id", currentPerson.getId());
                obj.put("gender", currentPerson.getGender());
                SubscriberInfo.userNameFromSocialMedia = personName;
                loginResultFromGooglePlus(email, currentPerson.getId().toString());
            } else {
                Toast.makeText(getActivity(), "Person information is null",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Resolving google sign in error
     */
    private void resolveSignInError() {
        // Acts only when the stored result can be resolved, so mConnectionResult must already have
        // been set by onConnectionFailed. If the intent cannot be sent, the in-progress flag is
        // cleared and connect is retried, which can lead back to onConnectionFailed.
        if (mConnectionResult.hasResolution()) {
            try {
                mIntentInProgress = true;
                mConnectionResult.startResolutionForResult(getActivity(), RC_SIGN_IN);
            } catch (IntentSender.SendIntentException exp) {
                mIntentInProgress = false;
                mGoogleApiClient.connect();
            }
        }
    }


    /**
     * Sign-in into google
     */
    private void signInWithGplus() {
        // While the client is connecting, the click only leaves mSignInClicked set, so the pending
        // connection's onConnected or onConnectionFailed carries the sign-in on.
        if (!mGoogleApiClient.isConnecting()) {
            mSignInClicked = true;
            resolveSignInError();
        }

    }

    /**
     * Sign-out from google
     */
    private void signOutFromGplus() {
        // clearDefaultAccount makes the client forget the account chosen earlier, and the
        // disconnect and connect pair starts a new attempt without that remembered account.
        if (mGoogleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            mGoogleApiClient.disconnect();
            mGoogleApiClient.connect();

        }
    }

    /**
     * Static entry for the result of the resolution activity started with RC_SIGN_IN; it works on
     * the static client and flags, so it affects the most recently created fragment's client. A
     * non-OK result clears mSignInClicked, so the reconnect that follows does not fetch the
     * profile.
     */
    public static void onActivit(int requestCode, int resultcode, Intent intent) {
        if (requestCode == RC_SIGN_IN) {
            Activity activity = (Activity) mContext;
            if (resultcode != Activity.RESULT_OK) {
                mSignInClicked = false;
            }

            mIntentInProgress = false;
            if (!mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
        }
    }

    public void initGooglePlus() {
        // The client is scoped to Plus login, with this instance as both connection and failure
        // listener, and replaces any previous static client.
        mGoogleApiClient = null;
        // Initializing google plus api client
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(Plus.API, new Plus.PlusOptions.Builder().build())
                .addScope(Plus.SCOPE_PLUS_LOGIN).build();
    }

    /**
     * Code 2 marks Google+, with an empty password and the Google person id as the social token.
     */
    private void loginResultFromGooglePlus(String pEmailid,String id) {
        doLogin(pEmailid, "", 2, id, false);
    }

    /**
     * Lets a social user pick seeker or provider. Seeker sets userType "2" and opens the job list;
     * provider sets "1" and opens ProviderCreateProfileContactInformation; Cancel only dismisses
     * the dialog.
     */
    private void selectOptionForCreateProfile() {
        final CustomDialog objDialog = new CustomDialog(getActivity(), 6);
        objDialog.setMessage(getString(R.string.choose_msg));

        objDialog.setBtnLftLabel(getString(R.string.cancel));
        objDialog.setmBtnRhtLabel(getString(R.string.select));

        objDialog.show();
        objDialog.setCanceledOnTouchOutside(false);

        objDialog.getBtnLft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                objDialog.dismiss();
            }
        });
        objDialog.getBtnRht().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objDialog.dismiss();

                switch (objDialog.getCheckedBtnId()) {
                    case R.id.radiobtn_seeker:
                        SubscriberInfo.userType = "2";
                        // Navigation needs a locality of at least two characters, as stored by
                        // getAddress during Facebook sign-in; for example "" or "a" closes the
                        // dialog with no navigation, while "ab" proceeds.
                        if (SubscriberInfo.currentLocation.length() > 1) {
                            ShowJobsToSeekerFragment showJobsToSeekerFragment = new ShowJobsToSeekerFragment();
                            Bundle b = new Bundle();

                            b.putString("location", SubscriberInfo.currentLocation);
                            showJobsToSeekerFragment.setArguments(b);
                            Utils.replaceFragment(getActivity(), showJobsToSeekerFragment, ShowJobsToSeekerFragment.TAG);
                        }
                        break;

                    case R.id.radiobtn_provider:
                        SubscriberInfo.userType = "1";
                        Utils.replaceFragmentWithoutAni(getActivity(), new ProviderCreateProfileContactInformation(), "ProviderCreateProfileContactInformation");
                        break;
                }
            }
        });
    }

    /**
     * The location callbacks are empty; coordinates come from SubscriberInfo.currentLat and
     * currentLng instead.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * A and B declare the same constant name and the same abstract showName, so a class
     * implementing both supplies one showName body and must qualify the constant as A.name or
     * B.name.
     */
    private interface A
    {
        String name = "A";
        public void showName();
    }

    private interface B
    {

        String name = "B";
        public void showName();
    }

    /**
     * Extends DemoFinal and implements both A and B with a single showName; its constructor and
     * nested Inner both call showName, and Inner can call the private accessPrivateMethod because
     * nested classes share private access.
     */
    private class DemoMultiInHeri extends DemoFinal implements A,B {

        @Override
        public void showName() {

            System.out.println("showName+++++");
        }
        private void accessPrivateMethod() {
            System.out.println("accessPrivateMethod from inner class+++++");
        }

        public DemoMultiInHeri(){
            showName();
            System.out.println("priny interface variable ");
        }

        private class Inner{
            public Inner(){
                showName();
                accessPrivateMethod();
            }

        }
    }

    /**
     * show is final, so subclasses such as DemoMultiInHeri inherit it but cannot override it.
     */
    private class DemoFinal {
        public final void show() throws ArithmeticException{
            System.out.println("Demo Final ++++++++++");
        }
    }

    /**
     * Called from onCreate; its body is empty, so the call has no effect.
     */
    private void initTest(){
    }
}
