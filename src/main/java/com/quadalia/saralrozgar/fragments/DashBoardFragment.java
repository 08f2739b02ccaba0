/*
 * Shows the user's dashboard: a fetched profile summary, a profile-strength ring, email and phone
 * verification icons, and either four seeker count tiles or a provider carousel that pages itself.
 * The lifecycle sets the order: onCreate builds a fresh shared DashBoardContents holder,
 * onActivityCreated binds and sizes the views, and onStart fetches user details unless the
 * fragment is only resuming from a pause. The response is parsed into that holder, into
 * SubscriberInfo statics and into shared preferences, then pushed to these views and to the
 * HeaderViewHolder views. Click handlers open other fragments or start email, mobile and
 * referral-code requests, each reporting back through toasts, snackbars or icon state. A Timer
 * posts page changes to a Handler until onDestroyView cancels both.
 */
package com.quadalia.saralrozgar.fragments;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.DashBoardPagerAdapter;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.customControls.HeaderViewHolder;
import com.quadalia.saralrozgar.dataObjects.DashBoardContents;
import com.quadalia.saralrozgar.dataObjects.SeekerProfileUploadInfoListHolder;
import com.quadalia.saralrozgar.dataObjects.SocialMediaListDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.CustomDialog;
import com.quadalia.saralrozgar.utilities.LoginAuth;
import com.quadalia.saralrozgar.utilities.SaralSharedPrefs;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;
import com.lylc.widget.circularprogressbar.CircularProgressBar;
import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the edit, view, verification and count-tile views, and relies
 * on the host activity being both an AppCompatActivity and a DrawerMenu, since initView and the
 * profile-image methods cast getActivity() to each.
 */
public class DashBoardFragment extends Fragment implements IAppStructure, View.OnClickListener, AdapterView.OnItemClickListener {

    private View rootView;
    public static final String TAG = "DashBoard";
    /**
     * Static, so every instance and any other class share one holder. It is replaced in each
     * onCreate and filled in place by parseDashboardResponse, so readers only see server data
     * after a response has been parsed.
     */
    public static DashBoardContents mDashBoardObj;
    private LinearLayout llInclude;
    private CircularProgressBar circularProgress;

    private int HEIGHT = 0;
    private int WIDTH = 0;

    private LinearLayout ll_background_outer;

    /**
     * Set by populateData to the address for seekers (user type "2") and to the mobile number for
     * everyone else, mirroring the text put into HeaderViewHolder.mAddress.
     */
    public static String mAddress = "";

    /**
     * Holds the image path of the most recent matching profile-image upload, written by
     * showProfileImage or showProfileImageProvider just before the drawer is refreshed.
     */
    public static String mProfileImgURL = "";
    private LinearLayout linEmailVerification;
    private View line;
    private RelativeLayout rlPagerOuter;
    private ViewPager mViewPager;
    private CirclePageIndicator mCircleIndicator;
    private CircleImageView ivDummy;
    private ImageView ivEmailVerify, ivPhoneVerify;
    private LinearLayout mLinVerifyTab;
    private TextView tvEmail;
    private CircleImageView ivProfile;

    private ImageView ibEdit, ibView;
    private TextView tvUserName, tvAddress, tvRecommend, tvViewd, tvApplied, tvRecruiter;
    private FragmentTransaction fragmentTransaction;
    private Fragment squadFragment;
    private LinearLayout llOuter;

    /**
     * True once the fragment has paused while its view survived; onStart then skips the refetch.
     * initView and onDestroyView reset it to false, so a rebuilt view always fetches again.
     */
    private boolean isSamePage;

    /**
     * At most one network-error dialog is kept here so dialogNetworkError can dismiss the old one
     * before showing a new one.
     */
    private CustomDialog mObjDialog = null;
    private TextView tvMobileNo;
    private DisplayMetrics metrics;
    /**
     * Created when the fragment is constructed, so it is bound to that thread's looper; the Timer
     * thread posts Update through it so page changes run there rather than on the Timer thread.
     */
    private Handler handler = new Handler();
    /**
     * Index of the next carousel page to show; Update uses it and then increments it, and it is
     * not reset when the timer restarts.
     */
    private int currentPage = 0;
    /**
     * Matches the five counts that setupProviderViewPager hands to the adapter; Update wraps
     * currentPage back to 0 on reaching it.
     */
    private int NUM_PAGES = 5;

    /**
     * Package-private; handleAutoScroll replaces it and onDestroyView cancels it, so only one
     * auto-scroll timer runs at a time.
     */
    Timer mSwipeTimer;

    /**
     * Runs before any view exists, so only the data holder is prepared here; every new instance
     * discards whatever the previous one stored in the static holder.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initObject(savedInstanceState);
    }

    /**
     * Only inflates and keeps the root; all lookups happen later in initView, which depends on
     * rootView already being set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_dash_board, container, false);
        return rootView;
    }

    /**
     * initView is deferred to this point because it needs both the inflated rootView and the host
     * activity's toolbar and drawer.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(savedInstanceState);
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        mDashBoardObj = new DashBoardContents();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Cleared so the following onStart performs a fresh fetch for this new view.
        isSamePage = false;

        ((AppCompatActivity) getActivity()).getSupportActionBar().show();


        // The drawer layout belongs to the activity rather than this fragment's view, so it is
        // looked up through getActivity() and unlocked so the user can open it from the dashboard.
        DrawerLayout mDrawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        // Writes null to the stored seeker registration job category, discarding any value left
        // from a registration flow.
        SaralSharedPrefs.PREF_KEY.putString(SaralSharedPrefs.PREF_KEY.JOB_CATEGORY_SEEKER_REG, null);

        ((DrawerMenu) getActivity()).setToolBarTitle(getString(R.string.title_dash_board));

        llOuter = (LinearLayout) rootView.findViewById(R.id.ll_outer);
        ll_background_outer = (LinearLayout) rootView
                .findViewById(R.id.ll_background_outer);
        linEmailVerification = (LinearLayout) rootView.findViewById(R.id.email_verify);
        ivProfile = (CircleImageView) rootView.findViewById(R.id.iv_profile);

        tvUserName = (TextView) rootView.findViewById(R.id.tv_user_name);
        tvAddress = (TextView) rootView.findViewById(R.id.tv_address);
        tvEmail = (TextView) rootView.findViewById(R.id.tv_email);
        tvMobileNo = (TextView) rootView.findViewById(R.id.tv_mobile);

        circularProgress = (CircularProgressBar) rootView.findViewById(R.id.circularprogressbar2);
        ivDummy = (CircleImageView) rootView.findViewById(R.id.iv_dummy);

        ibEdit = (ImageView) rootView.findViewById(R.id.ivEdit);
        ibEdit.setOnClickListener(this);

        ibView = (ImageView) rootView.findViewById(R.id.ivView);
        ibView.setOnClickListener(this);

        line = rootView.findViewById(R.id.line);

        llInclude = (LinearLayout) rootView.findViewById(R.id.ll_include_outer);
        RelativeLayout llRecommnd = (RelativeLayout) rootView.findViewById(R.id.ll_recommended);
        llRecommnd.setOnClickListener(this);
        RelativeLayout llViewd = (RelativeLayout) rootView.findViewById(R.id.ll_viewd);
        llViewd.setOnClickListener(this);
        RelativeLayout llApplied = (RelativeLayout) rootView.findViewById(R.id.ll_applied);
        llApplied.setOnClickListener(this);
        RelativeLayout llRecruiter = (RelativeLayout) rootView.findViewById(R.id.ll_recruiters);
        llRecruiter.setOnClickListener(this);

        tvRecommend = (TextView) rootView.findViewById(R.id.tv_recomd_job_count);
        tvViewd = (TextView) rootView.findViewById(R.id.tv_count);
        tvApplied = (TextView) rootView.findViewById(R.id.tv_applied_job_count);
        tvRecruiter = (TextView) rootView.findViewById(R.id.tv_recruiter_count);

        mLinVerifyTab = (LinearLayout) rootView.findViewById(R.id.lin_verify_tab);
        // Login type 1 hides the verify tab with INVISIBLE, not GONE, so the space it occupies
        // stays reserved in the layout.
        if (LoginAuth.getInstance(getActivity()).getUserType() == 1) {
            mLinVerifyTab.setVisibility(View.INVISIBLE);
        }

        ivEmailVerify = (ImageView) rootView.findViewById(R.id.iv_email_verified);
        ivEmailVerify.setOnClickListener(this);
        ivPhoneVerify = (ImageView) rootView.findViewById(R.id.iv_phone_verified);
        ivPhoneVerify.setOnClickListener(this);

        mViewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        mCircleIndicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
        rlPagerOuter = (RelativeLayout) rootView.findViewById(R.id.rl_pager_outer);

        // The SubscriberInfo user type string picks the layout: "2" shows the seeker count tiles
        // and hides the carousel; any other value, including an empty string before the first
        // fetch, shows the provider carousel. populateData repeats this after the response updates
        // the type.
        if (SubscriberInfo.userType.equalsIgnoreCase("2")) {
            ll_background_outer.setBackgroundResource(R.drawable.userbg_dashboard);
            llInclude.setVisibility(View.VISIBLE);
            rlPagerOuter.setVisibility(View.GONE);

            GATracker.getInstance(getActivity()).trackScreenView("Seeker DashBoard");
        } else {
            ll_background_outer.setBackgroundResource(R.drawable.userbg_provider);
            llInclude.setVisibility(View.GONE);
            rlPagerOuter.setVisibility(View.VISIBLE);
            GATracker.getInstance(getActivity()).trackScreenView("Provider DashBoard");
        }

        // Sizing runs after every view reference above is bound, since alignUI reads their layout
        // params.
        alignUI();

        // The referral prompt is shown only when the stored user type is 2 and the stored referral
        // flag is 1; any answer or skip sets the flag to 2, so the prompt does not return.
        if (SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE) == 2 && SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.IS_REFERRED) == 1) {
            showReferralDialog();
        }
    }

    /**
     * Builds a non-cancelable dialog from the referral layout with a submit and a skip button; the
     * dialog stays open until one of them dismisses it.
     */
    private void showReferralDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        View dialog = getActivity().getLayoutInflater().inflate(R.layout.referral_dialog, null);

        dialogBuilder.setView(dialog);

        final AlertDialog b = dialogBuilder.create();
        // Non-cancelable, so back presses and outside touches cannot close it without choosing
        // submit or skip.
        b.setCancelable(false);
        Button submit = (Button) dialog.findViewById(R.id.btn_custom_popup_righttbtn);
        final EditText etRefer = (EditText) dialog.findViewById(R.id.et_refer_code);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, pressing submit does nothing at all: no message and the dialog
                // stays open.
                if (Utils.isConnected(getActivity())) {
                    // An empty field only shows a toast and leaves the dialog open for another
                    // try.
                    if (etRefer.getText().length() <= 0) {
                        Toast.makeText(getActivity(), "Please enter a Refer Code", Toast.LENGTH_LONG).show();
                    } else if (etRefer.getText().length() == 1 && etRefer.getText().toString().equalsIgnoreCase("0")) {
                        Toast.makeText(getActivity(), "Refer Code can not be zero", Toast.LENGTH_LONG).show();
                    } else {
                        // The dialog is dismissed before the request is sent, so the user is not
                        // asked again while it is in flight.
                        b.dismiss();
                        String referCode = etRefer.getText().toString();
                        submitReferCode(referCode);
                    }

                }
            }
        });
        Button skip = (Button) dialog.findViewById(R.id.btn_custom_popup_leftbtn);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping stores flag 2 directly without contacting the server, which keeps
                // showReferralDialog from being called again.
                b.dismiss();
                SaralSharedPrefs.PREF_KEY.putInt(SaralSharedPrefs.PREF_KEY.IS_REFERRED, 2);
            }
        });

        b.show();
    }

    /**
     * Sends the code as the last path segment of a request with no body; Uri.encode escapes
     * characters such as spaces or slashes so the code stays a single segment.
     */
    private void submitReferCode(String referCode) {
        WSRequestController.getInstance().requestToServer(getActivity(), "https://jobportal.example/JobApp/rest/user/referral/" + Uri.encode(referCode), null, false, new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                try {
                    try {
                        JSONObject lObj = new JSONObject(response);
                        // Statuses 200, 201 and 401 each show their own message and store flag 2;
                        // any other status, or a body that is not JSON, leaves the flag at 1, so
                        // the prompt appears again on the next initView.
                        if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
                            Toast.makeText(getActivity(), getString(R.string.refer_sucess_msg), Toast.LENGTH_SHORT).show();
                            SaralSharedPrefs.PREF_KEY.putInt(SaralSharedPrefs.PREF_KEY.IS_REFERRED, 2);
                        } else if (lObj.optString("responseStatus").equalsIgnoreCase("201")) {
                            Toast.makeText(getActivity(), getString(R.string.used_refer_code), Toast.LENGTH_SHORT).show();
                            SaralSharedPrefs.PREF_KEY.putInt(SaralSharedPrefs.PREF_KEY.IS_REFERRED, 2);
                        } else if (lObj.optString("responseStatus").equalsIgnoreCase("401")) {
                            Toast.makeText(getActivity(), getString(R.string.invalid_refer_code), Toast.LENGTH_SHORT).show();
                            SaralSharedPrefs.PREF_KEY.putInt(SaralSharedPrefs.PREF_KEY.IS_REFERRED, 2);
                        }

                    } catch (JSONException e) {
                    }
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }
            }

            // Transport errors are ignored, leaving the referral flag unchanged.
            @Override
            public void onResponseError(String onResponseError) {

            }
        });
    }

    @Override
    public void reset() {

    }

    /**
     * Method to align UI according to screen resolution.
     */
    private void alignUI() {

        // Selecting these TextViews is what lets marquee ellipsizing scroll their text, if the
        // layout enables it.
        tvAddress.setSelected(true);
        tvEmail.setSelected(true);

        // Reads the real display size in pixels, so the views below scale with the device instead
        // of fixed dp sizes.
        metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // get screen width and height
        HEIGHT = metrics.heightPixels;
        WIDTH = metrics.widthPixels;

        // sizes are derived from the screen height

        ViewGroup.LayoutParams cpParam = circularProgress.getLayoutParams();
        // Both ring sizes are 15% of screen height; on a 1920-pixel-high screen, 1920 * 0.15 =
        // 288, so the ring and the dummy image behind it are 288 x 288 pixels.
        cpParam.height = (int) (HEIGHT * 0.15);
        cpParam.width = (int) (HEIGHT * 0.15);

        ViewGroup.LayoutParams cpParam0 = ivDummy.getLayoutParams();
        cpParam0.height = (int) (HEIGHT * 0.15);
        cpParam0.width = (int) (HEIGHT * 0.15);

        ViewGroup.LayoutParams cpParam1 = ibView.getLayoutParams();
        // The view and edit icons are square at 10% of height, 192 x 192 pixels on that same
        // 1920-pixel screen.
        cpParam1.height = (int) (HEIGHT * 0.1);
        cpParam1.width = (int) (HEIGHT * 0.1);

        ViewGroup.LayoutParams cpParam2 = ibEdit.getLayoutParams();
        cpParam2.height = (int) (HEIGHT * 0.1);
        cpParam2.width = (int) (HEIGHT * 0.1);

        ViewGroup.LayoutParams cpParam3 = ivProfile.getLayoutParams();
        // The profile image is slightly taller than wide: 0.17 * 1920 = 326.4, truncated to 326
        // high, against 288 wide.
        cpParam3.height = (int) (HEIGHT * 0.17);
        cpParam3.width = (int) (HEIGHT * 0.15);

        // hide keyboard in case it is still open.
        Utils.hideNativeKeyboard(getActivity());


    }

    /**
     * Method to initialize data with the view.
     */
    private void populateData() {

        // Called only from parseDashboardResponse after the holder is filled, so every getter here
        // reflects the latest response.
        tvUserName.setText(mDashBoardObj.getUserName());
        tvAddress.setText(mDashBoardObj.getAddress());

        // Repeats the layout choice from initView because the response may have changed
        // SubscriberInfo.userType since then.
        if (SubscriberInfo.userType.equalsIgnoreCase("2")) {
            ll_background_outer.setBackgroundResource(R.drawable.userbg_dashboard);
            llInclude.setVisibility(View.VISIBLE);
            rlPagerOuter.setVisibility(View.GONE);
        } else {
            ll_background_outer.setBackgroundResource(R.drawable.userbg_provider);
            llInclude.setVisibility(View.GONE);
            rlPagerOuter.setVisibility(View.VISIBLE);
        }

        if (SubscriberInfo.userType.equalsIgnoreCase("2")) {
            // The header line shows the address for seekers and the mobile number otherwise, and
            // mAddress is kept equal to it; a null value leaves both untouched.
            if (mDashBoardObj.getAddress() != null) {
                HeaderViewHolder.mAddress.setText(mDashBoardObj.getAddress());
                mAddress = mDashBoardObj.getAddress();
            }

        } else {
            if (mDashBoardObj.getMobileNumber() != null) {
                HeaderViewHolder.mAddress.setText(mDashBoardObj.getMobileNumber());
                mAddress = mDashBoardObj.getMobileNumber();
            }
        }

        tvEmail.setText(mDashBoardObj.getEmail());
        tvMobileNo.setText(mDashBoardObj.getMobileNumber());

        // An email counts as present when it is non-empty and is not the literal text "null"; when
        // absent, the verification row and its divider are removed with GONE.
        if (mDashBoardObj.getEmail().length() >= 1 && !mDashBoardObj.getEmail().equalsIgnoreCase("null")) {
            ivEmailVerify.setVisibility(View.VISIBLE);
            linEmailVerification.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            ivEmailVerify.setVisibility(View.INVISIBLE);
            linEmailVerification.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        // The phone icon follows the same rule as email but only toggles between VISIBLE and
        // INVISIBLE, keeping its space.
        if (mDashBoardObj.getMobileNumber().length() >= 1 && !mDashBoardObj.getMobileNumber().equalsIgnoreCase("null")) {
            ivPhoneVerify.setVisibility(View.VISIBLE);
        } else {
            ivPhoneVerify.setVisibility(View.INVISIBLE);
        }

        if (SubscriberInfo.userType.equalsIgnoreCase("2")) {
            showProfileImage();
        } else {
            showProfileImageProvider();
        }

        HeaderViewHolder.mName.setText(mDashBoardObj.getUserName());

        // A verified flag of "0" leaves the icon enabled so a tap can start verification; any
        // other value disables it, so already-verified contacts ignore taps.
        if(mDashBoardObj.getEmailVerified().equals("0")){
            ivEmailVerify.setEnabled(true);
        }else{
            ivEmailVerify.setEnabled(false);
        }

        if(mDashBoardObj.getMobileVerified().equals("0")){
            ivPhoneVerify.setEnabled(true);
        }else{
            ivPhoneVerify.setEnabled(false);
        }



        // Seekers get their four counts written straight into the tiles; providers instead rebuild
        // the carousel from the freshly parsed counts.
        if (SubscriberInfo.userType.equalsIgnoreCase("2")) {
            tvRecommend.setText(mDashBoardObj.getRecommdJobs());
            tvViewd.setText(mDashBoardObj.getProfileViewCount());
            tvApplied.setText(mDashBoardObj.getAppliedJobs());
            tvRecruiter.setText(mDashBoardObj.getRecruitersContacted());
        } else {
            setupProviderViewPager();
        }

        // The ring animates from 0 to the profile strength, which is passed through
        // Integer.parseInt, so it is expected to be a decimal integer string; for 65 the title
        // follows each progress value and ends at "65%".
        circularProgress.animateProgressTo(0, Integer.parseInt(mDashBoardObj.getProfileStrength()),
                new CircularProgressBar.ProgressAnimationListener() {

                    @Override
                    public void onAnimationStart() {
                    }

                    @Override
                    public void onAnimationProgress(int progress) {
                        circularProgress.setTitle(progress + "%");
                    }

                    @Override
                    public void onAnimationFinish() {
                        circularProgress.setSubTitle("");
                    }

                });

    }

    /**
     * Page order is fixed as viewed profiles, remaining postings, jobs posted, recommended seekers
     * and candidate responses; these five items are why NUM_PAGES is 5.
     */
    private void setupProviderViewPager() {
        ArrayList<String> countList = new ArrayList<String>(Arrays.asList(mDashBoardObj.getViewedProfiles(),
                mDashBoardObj.getRemainPosting(), mDashBoardObj.getJobPosted(), mDashBoardObj.getRecommendedSeekers(), mDashBoardObj.getCandidateResponse()));


        // A new adapter is attached on each call, so the second call (from populateData after
        // onStart) replaces the one built from pre-fetch data.
        DashBoardPagerAdapter carouselAdapter = new DashBoardPagerAdapter(getActivity(), countList);
        mViewPager.setAdapter(carouselAdapter);

        // Restarting auto-scroll here cancels any timer from an earlier call, so repeated setup
        // never leaves two timers running.
        handleAutoScroll();
    }

    @Override
    public void onClick(View v) {


        // Dispatches on view id; only the views registered in initView reach this method.
        switch (v.getId()) {
            case R.id.iv_email_verified:
                Snackbar.make(llOuter, getString(R.string.msg_selected_email_verification), Snackbar.LENGTH_SHORT).show();
                // The snackbar appears before any request; a verification mail is sent only when
                // an email is known, either in SubscriberInfo or in the parsed holder.
                if (SubscriberInfo.userEmail != null && SubscriberInfo.userEmail.length() > 0) {
                    resendMailForVerification();
                }
                if (mDashBoardObj.getEmail() != null && mDashBoardObj.getEmail().length() > 0) {
                    resendMailForVerification();
                }
                break;

            case R.id.iv_phone_verified:
                Snackbar.make(llOuter, getString(R.string.msg_selected_phone_verification), Snackbar.LENGTH_SHORT).show();
                // Phone verification is a two-step exchange: verifyMobile fetches a passcode, then
                // showOTPDialogBox asks the user for it.
                verifyMobile(2);
                break;

            case R.id.ivView: {
                // The holder's user type chooses the screen: 2 opens the seeker personal-info
                // screen, 1 the provider contact screen, each with behaviour value 2 in its
                // arguments; any other value does nothing.
                if (mDashBoardObj.getUserType() == 2) {
                    ViewProfilePersonalInfoFragment mViewProfilePersonalInfoFragment = new ViewProfilePersonalInfoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("ViewProfilePersonalInfoBehaviour", 2);
                    mViewProfilePersonalInfoFragment.setArguments(bundle);
                    Utils.replaceFragment(getActivity(), mViewProfilePersonalInfoFragment, "ViewProfilePersonalInfoFragment");
                } else if (mDashBoardObj.getUserType() == 1) {
                    ProviderViewProfileContactInformation lProviderViewProfileContactInformation = new ProviderViewProfileContactInformation();
                    Bundle bundle = new Bundle();
                    bundle.putInt("ViewProfileBehaviour", 2);
                    lProviderViewProfileContactInformation.setArguments(bundle);
                    Utils.replaceFragment(getActivity(), lProviderViewProfileContactInformation, "ProviderViewProfileContactInformation");
                }
            }
            break;

            case R.id.ivEdit: {
                // Same split as the view icon, but opens the create/edit screens with behaviour
                // value 1 in their arguments.
                if (mDashBoardObj.getUserType() == 2) {
                    CreateProfilePersonalInfoFragment mCreateProfilePersonalInfoFragment = new CreateProfilePersonalInfoFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("CreateProfilePersonalInfoBehaviour", 1);
                    mCreateProfilePersonalInfoFragment.setArguments(mBundle);
                    Utils.replaceFragment(getActivity(), mCreateProfilePersonalInfoFragment, "CreateProfilePersonalInfoFragment");
                } else if (mDashBoardObj.getUserType() == 1) {
                    ProviderCreateProfileContactInformation lProviderCreateProfileContactInformation = new ProviderCreateProfileContactInformation();
                    Bundle bundle = new Bundle();
                    bundle.putInt("CreateProfileBehaviour", 1);
                    lProviderCreateProfileContactInformation.setArguments(bundle);
                    Utils.replaceFragment(getActivity(), lProviderCreateProfileContactInformation, "ProviderCreateProfileContactInformation");
                }
            }
            break;

            case R.id.ll_recommended: {
                // Each count tile opens its list only when online; offline taps are silently
                // ignored.
                if (Utils.isConnected(getActivity())) {
                    squadFragment = new RecommendedJobFragment();
                    Utils.replaceFragment(getActivity(), squadFragment,
                            "RecommendedJobFragment");
                }
            }
            break;

            case R.id.ll_viewd: {
                if (Utils.isConnected(getActivity())) {
                    Fragment fragment = new ViewedProfileMainFragment();
                    Utils.replaceFragment(getActivity(), fragment,
                            "ViewedProfileMainFragment");
                }
            }
            break;

            case R.id.ll_applied: {
                if (Utils.isConnected(getActivity())) {
                    squadFragment = new AppliedJobsFragment();
                    Utils.replaceFragment(getActivity(), squadFragment,
                            "AppliedJobsFragment");
                }
            }
            break;

            case R.id.ll_recruiters: {
                if (Utils.isConnected(getActivity())) {
                    squadFragment = new RecruitersContactedFragment();
                    Utils.replaceFragment(getActivity(), squadFragment,
                            "RecruitersContactedFragment");
                }
            }
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Method to fetch dashboard detail from server.
     */
    private void dashBoardDataFetch() {
        // Requests the full user details with no body; success hands the raw text to
        // parseDashboardResponse, and a transport error only shows a connection toast.
        try {
            WSRequestController.getInstance().requestToServer(getActivity(), "https://jobportal.example/JobApp/rest/user/getUserDetails", null,

                    true, new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String response) {
                            parseDashboardResponse(response);
                        }

                        @Override
                        public void onResponseError(String errorCode) {
                            Toast.makeText(
                                    getActivity(),
                                    getActivity().getString(R.string.unable_to_connect),
                                    Toast.LENGTH_SHORT).show();
                        }

                    });
        } catch (Exception e) {
        }
    }

    /**
     * Method to parse the dashboard response.
     */
    private void parseDashboardResponse(String response) {
        // Counters for uploads of each kind, stored in preferences once the loop below has seen
        // every upload entry.
        int seekerCertificateCount = 0, providerCertificateCount = 0, videoProviderCount = 0;
        if (response != null) {
            try {
                // Parsing data from server.
                JSONObject jsonRootObject = new JSONObject(response);
                jsonRootObject.optString("responseStatus");
                jsonRootObject.optString("responseString");
                // These SubscriberInfo statics are overwritten on every successful parse;
                // populateData and other requests read userType and userId from here.
                SubscriberInfo.userId = jsonRootObject.optString("userId");
                SubscriberInfo.userType = jsonRootObject.optString("userType");

                mDashBoardObj.setUserName(jsonRootObject.optString("fullName"));
                SubscriberInfo.userName = jsonRootObject.optString("fullName");
                mDashBoardObj.setmValidityTill(jsonRootObject.optString("validityDate"));
                mDashBoardObj.setMissuedOn(jsonRootObject.optString("activationDate"));
                mDashBoardObj.setPackImageUrl(jsonRootObject.optString("packImageUrl"));

                mDashBoardObj.setEmail(jsonRootObject.optString("email"));
                mDashBoardObj.setMobileNumber(jsonRootObject.optString("mobile"));
                mDashBoardObj.setAddress(jsonRootObject.optString("address"));
                mDashBoardObj.setProfileStrength(jsonRootObject.optString("profileStrngth"));
                mDashBoardObj.setUserStatus(jsonRootObject.optString("userStatus"));

                // The stats object carries both seeker and provider counts; all are copied
                // whatever the user type, and only the matching set is shown later.
                JSONObject jObjUserStatus = jsonRootObject.optJSONObject("userStats");

                mDashBoardObj.setAppliedJobs(jObjUserStatus.optString("appliedJobs"));
                mDashBoardObj.setProfileViewCount(jObjUserStatus.optString("viewedProfile"));
                mDashBoardObj.setRecommdJobs(jObjUserStatus.optString("recommendedJobs"));
                mDashBoardObj.setRecruitersContacted(jObjUserStatus.optString("recuitersContatced"));

                //For Provider
                mDashBoardObj.setRecommendedSeekers(jObjUserStatus.optString("recommendedSeekers"));
                mDashBoardObj.setCandidateResponse(jObjUserStatus.optString("candidateResponse"));
                mDashBoardObj.setViewedProfiles(jObjUserStatus.optString("viewedProfiles"));
                mDashBoardObj.setJobPosted(jObjUserStatus.optString("jobPosted"));
                mDashBoardObj.setRemainProfiles(jObjUserStatus.optString("remainProfiles"));
                mDashBoardObj.setRemainPosting(jObjUserStatus.optString("remainPosting"));
                // Stored as an int for other screens; optInt yields 0 when the key is missing or
                // not numeric.
                SaralSharedPrefs.PREF_KEY.putInt(SaralSharedPrefs.PREF_KEY.PROVIDER_REMAINING_POST_COUNT, jObjUserStatus.optInt("remainPosting"));
                mDashBoardObj.setmAge(jsonRootObject.optString("age"));
                // A pin code of "0" is kept as an empty zip code so no zero appears in profile
                // fields.
                if (jsonRootObject.optString("pinCode").equals("0")) {
                    mDashBoardObj.setmZipCode("");
                } else {
                    mDashBoardObj.setmZipCode(jsonRootObject.optString("pinCode"));
                }
                mDashBoardObj.setmGender(jsonRootObject.optString("gender"));
                mDashBoardObj.setmCountry(jsonRootObject.optString("country"));
                mDashBoardObj.setmCurrentState(jsonRootObject.optString("currentState"));
                mDashBoardObj.setmState(jsonRootObject.optString("state"));
                mDashBoardObj.setmSSN(jsonRootObject.optString("userIdType"));
                mDashBoardObj.setmEducationQualification(jsonRootObject.optString("education"));
                mDashBoardObj.setmYearsOfExperience(jsonRootObject.optString("totalExp"));
                mDashBoardObj.setmCurrentLocation(jsonRootObject.optString("currentLocationCity"));
                mDashBoardObj.setmPreferredLocation(jsonRootObject.optString("preferredLocation"));
                mDashBoardObj.setmIndustryType(jsonRootObject.optString("industryType"));
                mDashBoardObj.setmCurrentSalary(jsonRootObject.optString("currentSalary"));
                mDashBoardObj.setmExpectedSalary(jsonRootObject.optString("expectedSalary"));
                mDashBoardObj.setmCurrentDesignation(jsonRootObject.optString("currentDesignation"));
                mDashBoardObj.setmJobCategory(jsonRootObject.optString("jobCategoryId"));
                mDashBoardObj.setmWorkOverseas(jsonRootObject.optString("isOverseas"));
                mDashBoardObj.setmPreferredCountry(jsonRootObject.optString("overseasCountry"));
                mDashBoardObj.setmHasPassport(jsonRootObject.optString("passportStatus"));
                mDashBoardObj.setmPassportNumber(jsonRootObject.optString("passportNumber"));
                mDashBoardObj.setmPassportValidityTill(jsonRootObject.optString("passportValidTill"));
                mDashBoardObj.setmLanguageProficiency(jsonRootObject.optString("overseasLanguage"));
                mDashBoardObj.setmCity(jsonRootObject.optString("city"));
                mDashBoardObj.setmCurrentEmployer(jsonRootObject.optString("currentEmployer"));
                mDashBoardObj.setmUserTypeNumber(jsonRootObject.optString("userIdNumber"));
                mDashBoardObj.setEmailVerified(jsonRootObject.optString("emailVerified"));
                mDashBoardObj.setMobileVerified(jsonRootObject.optString("mobileNumberVerified"));
                JSONArray jObjAttchment = jsonRootObject.optJSONArray("seekerProfileUploadInfoList");
                // looping through All profile upload info list details
                for (int i = 0; jObjAttchment != null && i < jObjAttchment.length(); i++) {
                    // Each element is re-parsed from its text, and getString throws JSONException
                    // for any missing key, which ends the whole parse at the outer catch, so
                    // populateData is not reached.
                    JSONObject pObj = new JSONObject(jObjAttchment.get(i).toString());
                    SeekerProfileUploadInfoListHolder data = new SeekerProfileUploadInfoListHolder();
                    data.setId(pObj.getString("id"));
                    data.setUploadedOn(pObj.getString("uploadedOn"));
                    data.setUploadPath(pObj.getString("uploadPath"));
                    data.setUploadStatus(pObj.getString("uploadStatus"));
                    data.setUploadType(pObj.getString("uploadType"));
                    // Counts depend on both user type and upload type: for a provider (type 1)
                    // with uploads of types 9, 9, 8 and 7, the provider certificate count becomes
                    // 2, the video count 1 and the seeker count stays 0.
                    if (jsonRootObject.optInt("userType") == 2 && pObj.getString("uploadType").equalsIgnoreCase("4")) {
                        seekerCertificateCount++;
                    } else if (jsonRootObject.optInt("userType") == 1 && pObj.getString("uploadType").equalsIgnoreCase("9")) {
                        providerCertificateCount++;
                    } else if (jsonRootObject.optInt("userType") == 1 && pObj.getString("uploadType").equalsIgnoreCase("8")) {
                        videoProviderCount++;
                    }
                    data.setUserId(pObj.getString("userId"));
                    data.setImagePath(pObj.getString("imagePath"));
                    mDashBoardObj.setmSeekerProfileUploadInfoList(data);
                }

                // optInt gives 0 when the type is missing; the same value also goes to the
                // USER_TYPE preference that showReferralDialog's condition and the email request
                // read.
                mDashBoardObj.setUserType(jsonRootObject.optInt("userType"));
                SaralSharedPrefs.PREF_KEY.putInt(SaralSharedPrefs.PREF_KEY.USER_TYPE, jsonRootObject.optInt("userType"));
                mDashBoardObj.setFullName(jsonRootObject.optString("fullName"));
                // Unlike the zip code above, the area code keeps the raw pin code, including "0".
                mDashBoardObj.setAreaCode(jsonRootObject.optString("pinCode"));
                mDashBoardObj.setLandLineNumber(jsonRootObject.optLong("landlineNumber"));
                mDashBoardObj.setCompanyName(jsonRootObject.optString("companyName"));
                mDashBoardObj.setCompanyProfile(jsonRootObject.optString("companyProfile"));
                mDashBoardObj.setCompanyIndustry(jsonRootObject.optInt("companyIndustry"));
                mDashBoardObj.setIsIndian(jsonRootObject.optInt("isIndian"));
                mDashBoardObj.setIsOverseas(jsonRootObject.optInt("isOverseas"));
                mDashBoardObj.setDesignation(jsonRootObject.optString("designation"));
                mDashBoardObj.setIndiaType(jsonRootObject.optInt("indiaType"));
                mDashBoardObj.setOverseasType(jsonRootObject.optInt("overseasType"));


                JSONArray lSocialMediaListArray = jsonRootObject
                        .optJSONArray("socialMediaList");
                ArrayList<SocialMediaListDataHolder> socialMediaList = new ArrayList<SocialMediaListDataHolder>();
                // A missing social media array still yields an empty list, so the holder never
                // receives null here.
                if (lSocialMediaListArray != null) {

                    for (int i = 0; i < lSocialMediaListArray.length(); i++) {
                        JSONObject lSocialMediaListSingleObject = lSocialMediaListArray.optJSONObject(i);
                        SocialMediaListDataHolder data = new SocialMediaListDataHolder();
                        data.setSocialMediaId(lSocialMediaListSingleObject
                                .optInt("socialMediaId"));
                        data.setSocialMediaURL(lSocialMediaListSingleObject
                                .optString("socialMediaURL"));
                        socialMediaList.add(data);
                    }

                }
                mDashBoardObj.setSocialMediaList(socialMediaList);

                // Written after the loop so the stored counts reflect every upload in this
                // response.
                SaralSharedPrefs.PREF_KEY.putInt(SaralSharedPrefs.PREF_KEY.SEEKER_CERTIFICATE_UPLOAD_COUNT, seekerCertificateCount);
                SaralSharedPrefs.PREF_KEY.putInt(SaralSharedPrefs.PREF_KEY.PROVIDER_CERTIFICATE_UPLOAD_COUNT, providerCertificateCount);
                SaralSharedPrefs.PREF_KEY.putInt(SaralSharedPrefs.PREF_KEY.PROVIDER_VIDEO_UPLOAD_COUNT, videoProviderCount);
                // save data to utils.
                saveDataToUtils();
                // update UI with new data.
                populateData();

                Utils.initUploadedData();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Save dashboard data to utils for usages.
     */
    private void saveDataToUtils() {
        // Publishes the shared holder to Utils; onDestroy later clears it with null.
        Utils.setUserProfileData(mDashBoardObj);
    }

    /**
     * Resend mail for verification.
     */
    private void resendMailForVerification() {
        // check for network avalability
        if (Utils.isConnected(getActivity())) {

            try {
                // Set data to json object
                JSONObject jsObject = new JSONObject();
                // The email sent is the one currently shown in tvEmail, so populateData must have
                // run for it to hold the fetched address.
                jsObject.put("id", SubscriberInfo.userId);
                jsObject.put("emailId", tvEmail.getText().toString());
                jsObject.put("userType", SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE));

                WSRequestController.getInstance().requestToServer(getActivity(), "https://jobportal.example/JobApp/rest/common/verifyEmail",

                        jsObject.toString(), true,

                        new ResponseListener() {

                            @Override
                            public void onResponseSuccess(String response) {
                                JSONObject jsonRootObject = null;
                                try {
                                    jsonRootObject = new JSONObject(response);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A body that is not JSON ends the callback silently, without
                                    // any message.
                                    return;
                                }

                                String responseStatus = jsonRootObject
                                        .optString("responseStatus");
                                jsonRootObject.optString("responseString");

                                // Only status 200 is reported to the user; every other status is
                                // ignored.
                                if (responseStatus.equals("200")) {
                                    Toast.makeText(getActivity(), "We have sent you a verificaion link to your email id " + mDashBoardObj.getEmail(), Toast.LENGTH_LONG).show();
                                }

                            }

                            @Override
                            public void onResponseError(String errorCode) {

                            }
                        });

            } catch (Exception e) {
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_internet_connection_title), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * for phone verification
     */
    private void verifyMobile(final int type) {
        // check for network avalability
        if (Utils.isConnected(getActivity())) {

            try {
                // Asks the server to start mobile verification with no body; the type argument is
                // not used in this request.
                WSRequestController.getInstance().requestToServer(getActivity(), "https://jobportal.example/JobApp/rest/common/verifyMobile/", null,

                        true,

                        new ResponseListener() {
                            @Override
                            public void onResponseSuccess(String response) {
                                try {
                                    JSONObject jsonRootObject = new JSONObject(response);
                                    String responseStatus = jsonRootObject
                                            .optString("responseStatus");
                                    jsonRootObject.optString("responseString");
                                    if (responseStatus
                                            .equals("200")) {
                                        // On status 200 the server's "password" field becomes the
                                        // expected passcode for the dialog.
                                        String passcode = jsonRootObject.optString("password");
                                        showOTPDialogBox(passcode);
                                    }
                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }
                            }

                            @Override
                            public void onResponseError(String errorCode) {

                            }
                        });
            } catch (Exception e) {
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_internet_connection_title), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Handles a verification reply for a contact type: 1 disables the email icon and 2 the phone
     * icon, both only on status 200, while the response text is shown in a snackbar whatever the
     * status.
     */
    private void parseEmailPhoneVerify(String response, int type) {
        try {
            if (response != null) {

                // Set data to json object
                JSONObject jsonRootObject = new JSONObject(response);
                String responseStatus = jsonRootObject
                        .optString("responseStatus");
                String responseString = jsonRootObject.optString("responseString");
                if (responseStatus.equals("200")) {
                    // Any type other than 1 or 2 changes no icon but still shows the snackbar.
                    switch (type) {
                        case 1:
                            ivEmailVerify.setEnabled(false);
                            break;

                        case 2:
                            ivPhoneVerify.setEnabled(false);
                            break;
                    }
                    Snackbar.make(llOuter, "" + responseString, Snackbar.LENGTH_SHORT).show();

                }
                else {
                    Snackbar.make(llOuter, "" + responseString, Snackbar.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Show dialog box.
     */
    private void showOTPDialogBox(final String passcode) {
        // Shows a plain text field in an alert dialog; the positive button closes the dialog
        // whether or not the entry matches.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                getActivity());
        alertDialog.setTitle("Contact Verification");
        alertDialog.setMessage("Enter PassCode");
        final EditText input = new EditText(getActivity());
        alertDialog.setView(input);
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        // The entry is compared with the passcode ignoring case; a mismatch does
                        // nothing further, so the user must tap the phone icon again to retry.
                        if (input.getText().toString().equalsIgnoreCase(passcode)) {
                            hitContactVerifiedWebService();
                        }
                    }
                });
        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Cancelling only closes the dialog; no request is made.
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }

    private void hitContactVerifiedWebService() {

        // A second new object replaces the first inside the try, so the request still gets a valid
        // JSON body even if a put fails.
        JSONObject jsObject = new JSONObject();
        try {
            jsObject = new JSONObject();
            // The value 2 matches the phone type used by the phone click and by
            // parseEmailPhoneVerify.
            jsObject.put("emailMobile", 2);
            jsObject.put("userType", SubscriberInfo.userType);
            jsObject.put("userId", SubscriberInfo.userId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        WSRequestController.getInstance().requestToServer(getActivity(), "https://jobportal.example/JobApp/rest/user/contactVerified",

                jsObject.toString(), true,

                new ResponseListener() {

                    @Override
                    public void onResponseSuccess(String response) {
                        try {
                            JSONObject jsonRootObject = new JSONObject(response);
                            String responseStatus = jsonRootObject
                                    .optString("responseStatus");
                            jsonRootObject.optString("responseString");
                            if (responseStatus
                                    .equals("200")) {
                                // Disabling the phone icon stops further verification attempts
                                // until the next parse re-evaluates the verified flag.
                                ivPhoneVerify.setEnabled(false);
                                Toast.makeText(getActivity(), "Contact Verified successfully", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException je) {
                            je.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponseError(String errorCode) {

                    }
                });
    }

    /**
     * Method to display dialog when network is not avalable.
     */
    private void dialogNetworkError() {

        // To Avoid duplicate dialog on screen, check if one is already on
        // Screen if yes then close it to show only one dialog.
        if (mObjDialog != null) {
            // Dismisses any dialog already showing so the retry path below never stacks two
            // copies.
            if (mObjDialog.isShowing()) {
                mObjDialog.dismiss();
                mObjDialog = null;
            }
        }

        // creating new dialog object.
        mObjDialog = new CustomDialog(getActivity(), 1);
        mObjDialog.setTitle(getString(R.string.no_internet_connection_title));
        mObjDialog.setMessage(getString(R.string.no_internet_connection_text));
        mObjDialog.setBtnLftLabel(getString(R.string.exit));
        mObjDialog.setmBtnRhtLabel(getString(R.string.connect));

        mObjDialog.show();
        // Back and outside touches cannot close it; only the two buttons and the key listener act.
        mObjDialog.setCancelable(false);

        mObjDialog.getBtnLft().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mObjDialog.dismiss();
                        // Exit closes the dialog and finishes the whole host activity, not only
                        // this fragment.
                        getActivity().finish();
                    }
                });

        mObjDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // A back key press also exits the activity; returning false leaves the event for
                // default handling as well.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mObjDialog.dismiss();
                    getActivity().finish();
                }
                return false;
            }
        });

        mObjDialog.getBtnRht().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mObjDialog.dismiss();

                // Connect retries the fetch if the network is now up; otherwise it calls this
                // method again, so the dialog keeps reappearing until the device is online or the
                // user exits.
                if (Utils.isConnected(getActivity())) {
                    dashBoardDataFetch();
                } else {
                    dialogNetworkError();
                }
            }
        });

    }

    /**
     * Walks the uploads from last to first, so the newest entry of type "2" wins; for types [2, 4,
     * 2] index 2 is used.
     */
    private void showProfileImage() {
        for (int i = mDashBoardObj.getmSeekerProfileUploadInfoList().size() - 1; i >= 0; i--) {
            if (!mDashBoardObj.getmSeekerProfileUploadInfoList().get(i).getUploadType().equalsIgnoreCase("2")) {
                continue;
            }
            String imagePath = mDashBoardObj.getmSeekerProfileUploadInfoList().get(i).getImagePath();
            if (imagePath != null) {
                Utils.imageLoaderSetImage(getActivity(), null, imagePath, ivProfile, R.drawable.profile_image_holder, 100, 100);
                mProfileImgURL = imagePath;

                ((DrawerMenu) getActivity()).refreshNavigationDrawer();
            }
            // The loop stops at the first matching entry even if its image path is null, so an
            // older match is never tried.
            break;
        }
    }

    /**
     * Same newest-first search as showProfileImage, but for provider uploads of type "7".
     */
    private void showProfileImageProvider() {
        for (int i = mDashBoardObj.getmSeekerProfileUploadInfoList().size() - 1; i >= 0; i--) {
            if (!mDashBoardObj.getmSeekerProfileUploadInfoList().get(i).getUploadType().equalsIgnoreCase("7")) {
                continue;
            }
            String imagePath = mDashBoardObj.getmSeekerProfileUploadInfoList().get(i).getImagePath();
            if (imagePath != null) {
                Utils.imageLoaderSetImage(getActivity(), null, imagePath, ivProfile, R.drawable.profile_image_holder, 100, 100);
                mProfileImgURL = imagePath;

                ((DrawerMenu) getActivity()).refreshNavigationDrawer();
            }
            break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Providers get the carousel before the fetch completes, built from whatever the holder
        // holds at that time; populateData rebuilds it after the response.
        if (SubscriberInfo.userType.equalsIgnoreCase("1")) {
            setupProviderViewPager();
        }

        if (Utils.isConnected(getActivity())) {
            // A resume after onPause, with the view intact, keeps the data already shown instead
            // of refetching.
            if (!isSamePage)
                dashBoardDataFetch();
        } else {
            dialogNetworkError();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the profile published by saveDataToUtils when this fragment is destroyed.
        Utils.setUserProfileData(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isSamePage = false;
        // Stops the timer and drops any queued Update, so no page change runs against a destroyed
        // view.
        if (mSwipeTimer != null) {
            mSwipeTimer.cancel();
            mSwipeTimer = null;
        }
        handler.removeCallbacks(Update);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that the current view has already been loaded, so the next onStart skips the
        // fetch.
        isSamePage = true;
    }

    private void handleAutoScroll() {
        // Cancels the old timer before creating a new one so repeated calls replace auto-scroll
        // rather than add to it.
        if (mSwipeTimer != null) {
            mSwipeTimer.cancel();
            mSwipeTimer = null;
        }
        mSwipeTimer = new Timer();
        // First tick after 1 second, then every 5 seconds on the Timer's background thread.
        mSwipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer thread only posts; the page change itself runs through the handler's
                // looper.
                handler.post(Update);
            }
        }, 1000, 5000);
    }

    Runnable Update = new Runnable() {
        public void run() {
            // Pages go 0, 1, 2, 3, 4; when currentPage reaches 5 it is reset, so the carousel
            // wraps back to the first page with a smooth scroll.
            if (currentPage == NUM_PAGES) {
                currentPage = 0;
            }
            mViewPager.setCurrentItem(currentPage++, true);
        }
    };
}
