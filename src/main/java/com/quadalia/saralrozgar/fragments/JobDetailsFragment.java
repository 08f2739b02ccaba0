/*
 * Shows one job's details and lets a seeker apply, save, share, rate, report or set notifications
 * for it. onCreate reads the company name, details link, logo link and notification frequency from
 * the arguments and requests the details JSON at once, so the response can land before or after
 * initView finds the views. Both paths call bindJobDetailsDataView, which does nothing until
 * mJobDetailsDataHolder is set. The overflow popup builds five rows whose positions onItemClick
 * maps to save, share, rate, notify and report dialogs; each dialog posts a JSON body built from
 * the stored job id and shows the server's responseString, while applying hands the result to a
 * congratulations screen as Gson JSON.
 */
package com.quadalia.saralrozgar.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.BuyPackageActivity;
import com.quadalia.saralrozgar.activities.CongratulationsActivity;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.ListPopupAdapter;
import com.quadalia.saralrozgar.adapters.ReportAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.constants.Constants;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.AppliedJobDataHolder;
import com.quadalia.saralrozgar.dataObjects.JobDetailsDataHolder;
import com.quadalia.saralrozgar.dataObjects.MatchingAppliedJob;
import com.quadalia.saralrozgar.dataObjects.PopupDataHolder;
import com.quadalia.saralrozgar.dataObjects.ReportDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.CustomDialog;
import com.quadalia.saralrozgar.utilities.LoginAuth;
import com.quadalia.saralrozgar.utilities.Utils;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back arrow, menu icon and apply button, and as the item
 * listener for the overflow popup, so the view ids in onClick and the positions in onItemClick
 * must match the layout and the popup row order.
 */
public class JobDetailsFragment extends Fragment implements IAppStructure, View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String TAG = "JobDetailsFragment";
    private View mRootView;

    /**
     * Icon and label lists paired by index in addDataListPopup; each must hold at least five
     * entries.
     */
    private List<Integer> listDataPopupImage;
    private List<String> listDataPopupItem;
    /**
     * Created anew in each showListPopup call; onItemClick dismisses it, so it must have been
     * shown before a row can be tapped.
     */
    ListPopupWindow popupWindow;
    /**
     * Popup labels loaded from the popup_list_item string array in onCreate, in the same order as
     * the icons in Constants.POPUP_LIST_IMAGE.
     */
    private ArrayList<String> POPUP_LIST_ITEM;

    private CircleImageView mImageViewLogo;
    private TextView mTxtViewTitle;
    private ImageView mImageViewBack;
    private ImageView mImageViewClose;
    private TextView mTvJobCategory;
    private TextView mTvCompName;
    private TextView mTvAddress;
    private TextView mTvExperianceDesc;
    private TextView mTvEducationDesc;
    private TextView mTvVacancyDesc;
    private TextView mTvSalaryDesc;
    private TextView mTvBriefDesc;
    private ImageView mImageViewMenu;
    private Button mBtnApplyJob;
    /**
     * Activity drawer, locked closed in initView while this screen is shown.
     */
    private DrawerLayout mDrawer;
    private FragmentActivity mActivity;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;

    /**
     * Details endpoint taken from the arguments; requestJobDetails may rewrite its scheme before
     * sending.
     */
    private String mViewDetailsLink;
    /**
     * Stays null until a details response with status 200 is parsed; every request that needs the
     * job id, provider id or rating checks it and falls back to 0 or leaves the value out.
     */
    private JobDetailsDataHolder mJobDetailsDataHolder;
    /**
     * Result of the apply call, serialized into the intent that opens the congratulations screen.
     */
    private AppliedJobDataHolder mAppliedJobDataHolder;
    private MatchingAppliedJob mMatchingAppliedJobDataHolder;

    private String mImageViewLink;
    private String mSelectedCompanyName;
    /**
     * Matching jobs parsed from the apply response, rebuilt on each response.
     */
    private List<MatchingAppliedJob> mMatchingAppliedJobList = null;
    /**
     * Popup rows, rebuilt every time the menu opens.
     */
    private List<PopupDataHolder> data = null;
    /**
     * Notification frequency id from the arguments, kept as text and passed to the notify dialog
     * to preselect an option; the value sent to the server is the separate int notifyFrequencyId.
     */
    private String notiFreqId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            mSelectedCompanyName = b.getString("companyName");
            // The literal word null, in any letter case, is replaced by a fixed label for the
            // title.
            if (mSelectedCompanyName.equalsIgnoreCase("null")) {
                mSelectedCompanyName = "Not Mention";
            }
            mViewDetailsLink = b.getString("viewDetailsLink");
            mImageViewLink = b.getString("providerLogoLink");
            this.notiFreqId = b.getString("notifyFrequencyId");
        }
        // Reading resources here needs the fragment attached to its activity, which holds during
        // onCreate.
        POPUP_LIST_ITEM = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.popup_list_item)));

        // Starts the details request before any view exists, so its response may arrive before or
        // after initView runs.
        initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        mRootView = inflater.inflate(R.layout.fragment_job_details, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here because getView() is only set once onCreateView has returned,
        // and the drawer belongs to the activity layout.
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Job Details");
    }

    @Override
    public void initObject(final Bundle savedInstanceState) {
        // The activity is cached for the report adapter built later in onItemClick.
        mActivity = getActivity();
        requestJobDetails();

    }

    @Override
    public void initView(final Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        // The host activity must contain a DrawerLayout with id drawer_layout, otherwise the next
        // call throws.
        mDrawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        // Disable swipe from left and right
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mFragmentManager = getFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();

        mImageViewLogo = (CircleImageView) getView().findViewById(R.id.iv_holder);
        // Loads the logo from the argument link into the round view, with ci_dummy passed as the
        // fallback drawable.
        Utils.imageLoaderSetImageCircular(getActivity(), null, mImageViewLink, mImageViewLogo, R.drawable.ci_dummy);

        mTxtViewTitle = (TextView) getView().findViewById(R.id.textview_title);
        mTxtViewTitle.setText(mSelectedCompanyName);
        // Selecting the title lets it scroll when its layout uses marquee ellipsizing; the company
        // name view below is selected for the same reason.
        mTxtViewTitle.setSelected(true);

        mImageViewBack = (ImageView) getView().findViewById(R.id.imgview_back);
        mImageViewBack.setVisibility(View.VISIBLE);
        mImageViewBack.setOnClickListener(this);

        mTvJobCategory = (TextView) getView().findViewById(R.id.tv_job_category);

        mTvCompName = (TextView) getView().findViewById(R.id.tv_comp_name);
        mTvCompName.setSelected(true);
        mTvAddress = (TextView) getView().findViewById(R.id.tv_address);
        mTvExperianceDesc = (TextView) getView().findViewById(R.id.tv_experiance_desc);
        mTvEducationDesc = (TextView) getView().findViewById(R.id.tv_education_desc);

        mTvVacancyDesc = (TextView) getView().findViewById(R.id.tv_vacancy_desc);

        mTvSalaryDesc = (TextView) getView().findViewById(R.id.tv_salary_desc);
        mTvBriefDesc = (TextView) getView().findViewById(R.id.tv_brif_desc_content);

        mImageViewMenu = (ImageView) getView().findViewById(R.id.iv_menu);
        mImageViewMenu.setOnClickListener(this);

        mBtnApplyJob = (Button) getView().findViewById(R.id.btn_apply_job);
        mBtnApplyJob.setOnClickListener(this);

        // Covers a details response that arrived before these views existed; the holder was stored
        // before that earlier bind attempt, so this call fills the views now. If the response is
        // still pending, this call does nothing.
        bindJobDetailsDataView();

        // Fetches the report reasons once per view creation so the report dialog has a list to
        // show.
        requestForReport();
    }

    @Override
    public void reset() {

    }

    /**
     * Sends the details request with no body and passes the reply to bindJobDetailsData; errors
     * are only logged, so the screen keeps just the title and logo from the arguments.
     */
    private void requestJobDetails() {
        try {

            if(!mViewDetailsLink.contains("https")) {
                mViewDetailsLink = mViewDetailsLink.replace("http", "https");
            }

            WSRequestController.getInstance().requestToServer(getActivity(), mViewDetailsLink,
                    null, true, new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String response) {
                            AppLog.log("requestJobDetails onResponseSuccess  " + response);
                            bindJobDetailsData(response);
                        }

                        @Override
                        public void onResponseError(String errorCode) {
                            AppLog.log("requestJobDetails onResponseError " + errorCode);
                        }
                    });
        } catch (Exception e) {
            AppLog.logError("Exception from doRegistration in  " + e.getMessage());
        }
    }

    /**
     * Parses the details JSON into a fresh holder and then refreshes the views; any status other
     * than 200 shows the server's responseString instead.
     */
    private void bindJobDetailsData(String response) {
        try {
            JSONObject lObj = new JSONObject(response);
            // The status is compared as text, so a numeric 200 and a string "200" both match; a
            // missing status gives an empty string and takes the error branch.
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
                mJobDetailsDataHolder = null;
                mJobDetailsDataHolder = new JobDetailsDataHolder();
                mJobDetailsDataHolder.setJobId(lObj.optString("jobId"));
                mJobDetailsDataHolder.setProviderProfileId(lObj.optString("providerProfileId"));
                mJobDetailsDataHolder.setJobCategoryName(lObj.optString("jobCategory"));
                mJobDetailsDataHolder.setJobCategoryId(lObj.optString("jobCategoryId"));

                // optString returns an empty string for a missing key and the text null for a JSON
                // null, so only the second case gets the fixed label; an empty name is stored as
                // it is.
                String lCompName = lObj.optString("companyName");
                if(lCompName != null){
                    if (lCompName.trim().equalsIgnoreCase("null")) {
                        mJobDetailsDataHolder.setNameOfCompany(getActivity().getString(R.string.not_mention));
                    }else {
                        mJobDetailsDataHolder.setNameOfCompany(lCompName);
                    }
                }

                // Every field is kept as a string; conversion to int or float happens later, where
                // a request or the rating bar needs it.
                mJobDetailsDataHolder.setMinimumExperience(lObj.optString("minExp"));
                mJobDetailsDataHolder.setMaximumExperience(lObj.optString("maxExp"));
                mJobDetailsDataHolder.setMinimumSalary(lObj.optString("minSalary"));
                mJobDetailsDataHolder.setMaximumSalary(lObj.optString("maxSalary"));
                mJobDetailsDataHolder.setJobLocations(lObj.optString("jobLocation"));
                mJobDetailsDataHolder.setDesignationOfJob(lObj.optString("designation"));
                mJobDetailsDataHolder.setNumberOfVacancies(lObj.optString("vacancies"));
                mJobDetailsDataHolder.setJobRating(lObj.optString("jobRating"));
                mJobDetailsDataHolder.setCompleteJobDescription(lObj.optString("jobDescription"));
                mJobDetailsDataHolder.setEducationalQualification(lObj.optString("qualification"));
                mJobDetailsDataHolder.setProviderContactName(lObj.optString("contactName"));
                mJobDetailsDataHolder.setProviderContactNumber(lObj.optString("contactNumber"));
                mJobDetailsDataHolder.setProviderEmailId(lObj.optString("contactEmail"));
                mJobDetailsDataHolder.setTypeOfJob(lObj.optString("jobType"));
                mJobDetailsDataHolder.setGender(lObj.optString("gender"));
                mJobDetailsDataHolder.setJobPostingDate(lObj.optString("jobPostDate"));
                mJobDetailsDataHolder.setJobExpiryDate(lObj.optString("jobEndDate"));
                mJobDetailsDataHolder.setJobActivationStatus(lObj.optString("jobStatus"));


                // The holder is already assigned here, so if this call runs before initView, the
                // later call in initView still shows the data.
                bindJobDetailsDataView();
            } else {
                Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            AppLog.logError("Exception from bindLoginData in  :" + e.getMessage());
        }
    }

    /**
     * Copies the holder into the views; a null holder leaves the layout's defaults. For minExp 2
     * and maxExp 5 the experience line reads the minimum label, 2, the to label, 5 and the years
     * label, separated by spaces; salary follows the same pattern and ends with the month label.
     */
    private void bindJobDetailsDataView() {
        if (mJobDetailsDataHolder != null) {
            mTvJobCategory.setText(mJobDetailsDataHolder.getJobCategoryName());
            mTvCompName.setText(mJobDetailsDataHolder.getNameOfCompany());
            mTvAddress.setText(mJobDetailsDataHolder.getJobLocations());
            mTvExperianceDesc.setText(getString(R.string.minimum) + " " + mJobDetailsDataHolder.getMinimumExperience() + " " + getString(R.string.to) + " " + mJobDetailsDataHolder.getMaximumExperience() + " " + getString(R.string.year_of_exp));
            mTvEducationDesc.setText(mJobDetailsDataHolder.getEducationalQualification());
            mTvSalaryDesc.setText(mJobDetailsDataHolder.getMinimumSalary() + " " + getString(R.string.to) + " " + mJobDetailsDataHolder.getMaximumSalary() + " " + getString(R.string.month));
            mTvBriefDesc.setText(mJobDetailsDataHolder.getCompleteJobDescription());
            mTvVacancyDesc.setText(mJobDetailsDataHolder.getNumberOfVacancies());
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the menu icon, apply button and back arrow register this
        // listener, in initView.
        switch (v.getId()){
            case R.id.iv_menu:
                showListPopup();
                break;
            case R.id.btn_apply_job:
                // Applying goes straight to the server with no confirmation dialog.
                requestApplyJobWS();
                break;
            // Going back needs the host activity to be a DrawerMenu, because the cast fails for
            // any other activity.
            case R.id.imgview_back:
                ((DrawerMenu) getActivity()).popUpBackFragment();
                break;
            default:
                break;
        }
    }
    /**
     * Offers to buy a package. The left button only closes the dialog; the right one closes it
     * and, when a network connection exists, opens the purchase screen with userType 1 for users
     * of type 1 and 2 for every other type. Without a connection nothing further happens.
     */
    private void showPopUpForBuyingPackage() {
        CustomDialog objDialog = new CustomDialog(getActivity(), 1);
        objDialog.getMessageView().setText(getResources().getString(R.string.buy_package_confirmation_dialog_message));
        objDialog.setBtnLftLabel(getString(R.string.buy_package_confirmation_dialog_button_skip));
        objDialog.setmBtnRhtLabel(getString(R.string.buy_package_confirmation_dialog_button_buy));
        objDialog.show();
        // Taps outside do not close the dialog, so one of its two buttons must be used.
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
                if (Utils.isConnected(getActivity())) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(getActivity(), BuyPackageActivity.class);
                    if (LoginAuth.getInstance(getActivity()).getUserType() == 1) {
                        bundle.putInt("userType", 1);
                    } else {
                        bundle.putInt("userType", 2);
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Rebuilds the rows, then anchors a list popup to the menu icon; the width is measured from
     * the adapter's widest row and the height wraps the content. Row taps go to onItemClick.
     */
    private void showListPopup(){
       addDataListPopup();
        popupWindow = new ListPopupWindow(getActivity());
        ListPopupAdapter adapter = new ListPopupAdapter(getActivity(), popupWindow, data,"JobDetailsFragment");
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(mImageViewMenu);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.popup_rounded));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnItemClickListener(this);
        popupWindow.setWidth(Utils.measureContentWidth(getActivity(), adapter));
        // As a modal popup it takes focus, and a touch outside closes it instead of reaching the
        // screen below.
        popupWindow.setModal(true);
        popupWindow.show();
    }

    /**
     * Pairs the first five icons from Constants.POPUP_LIST_IMAGE with the first five labels. This
     * order fixes the onItemClick positions: 0 save, 1 share, 2 rate, 3 notify and 4 report. Fewer
     * than five entries in either list throws IndexOutOfBoundsException.
     */
    private void addDataListPopup(){

        listDataPopupImage = Constants.POPUP_LIST_IMAGE;
        listDataPopupItem = POPUP_LIST_ITEM;

        data = new ArrayList<>();
        PopupDataHolder item;
        item = new PopupDataHolder(listDataPopupImage.get(0), listDataPopupItem.get(0));
        data.add(item);
        item = new PopupDataHolder(listDataPopupImage.get(1), listDataPopupItem.get(1));
        data.add(item);
        item = new PopupDataHolder(listDataPopupImage.get(2), listDataPopupItem.get(2));
        data.add(item);
        item = new PopupDataHolder(listDataPopupImage.get(3), listDataPopupItem.get(3));
        data.add(item);
        item = new PopupDataHolder(listDataPopupImage.get(4), listDataPopupItem.get(4));
        data.add(item);
    }

    /**
     * Posts the job id as an int under jobId and shows the server's message through bindData. With
     * no details loaded the id is 0; a non-numeric id throws in parseInt, is caught and logged,
     * and nothing is sent.
     */
    private void requestSaveJob() {
        int lJobID = 0;
        try {
            if(mJobDetailsDataHolder != null) {
                lJobID = Integer.parseInt(mJobDetailsDataHolder.getJobId());
            }
            JSONObject lObjParam = new JSONObject();
            lObjParam.put("jobId", lJobID);

            WSRequestController.getInstance().requestToServer(getActivity(),"https://jobs.example/JobsApp/rest/seeker/saveJob",
                    lObjParam.toString(), true, new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String response) {
                            AppLog.log("requestSaveJob onResponseSuccess  " + response);
                            bindData(response);
                        }
                        @Override
                        public void onResponseError(String errorCode) {
                            AppLog.log("requestSaveJob onResponseError " + errorCode);
                        }
                    });
        } catch (Exception e) {
            AppLog.logError("Exception from requestSaveJob in  "+e.getMessage());
        }
    }

    /**
     * Frequency sent by requestNotify; it starts at 1 and keeps the last choice for the life of
     * this fragment instance.
     */
    private int notifyFrequencyId = 1;
    /**
     * Radio group inside the notify dialog, looked up again each time that dialog is built.
     */
    private RadioGroup mGroupNotify;
    /**
     * Maps the checked child position to a frequency id: index 0 gives 1, index 1 gives 2 and
     * index 2 gives 3. Any other index leaves the previous value.
     */
    private void setNotify() {
        mGroupNotify.setOnCheckedChangeListener(  new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                View checkedRadioButton = group.findViewById(checkedId);
                // indexOfChild returns -1 when the view is not a direct child of the group, and -1
                // matches none of the branches below.
                int index =  group.indexOfChild(checkedRadioButton);
                // Map the selected position to a notification frequency
                if (index == 0) {
                    notifyFrequencyId = 1;
                    AppLog.log("radiobutton selected "+index);
                }else if (index == 1) {
                    notifyFrequencyId = 2;
                    AppLog.log("radiobutton selected "+index);
                }else if (index == 2) {
                    notifyFrequencyId = 3;
                    AppLog.log("radiobutton selected "+index);
                }
            }
        });
    }

    /**
     * Posts the job id as text together with the chosen frequency, then shows the server's
     * message. JSONObject.put with a null value removes the key, so without loaded details the
     * body carries only notifyFrequencyId.
     */
    private void requestNotify() {
        String lJobID = null;
        try {
            if(mJobDetailsDataHolder != null) {
                lJobID = mJobDetailsDataHolder.getJobId();
            }

            JSONObject lObjParam = new JSONObject();
            lObjParam.put("jobId", lJobID);
            lObjParam.put("notifyFrequencyId", notifyFrequencyId);

            WSRequestController.getInstance().requestToServer(getActivity(),"https://jobs.example/JobsApp/rest/seeker/saveJobNotification",
                    lObjParam.toString(), true, new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String response) {
                            AppLog.log("requestNotify onResponseSuccess  " + response);
                            bindData(response);
                        }
                        @Override
                        public void onResponseError(String errorCode) {
                            AppLog.log("requestNotify onResponseError " + errorCode);
                        }
                    });
        } catch (Exception e) {
            AppLog.logError("Exception from requestNotify in  "+e.getMessage());
        }
    }

    /**
     * Both status branches show the server's responseString; a body that is not JSON is dropped
     * without any message.
     */
    private void bindData(String response) {
        try {
            JSONObject lObj = new JSONObject(response);
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
                Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {}
    }

    /**
     * Posts the job id under job_id and the mode under apply_mode, in snake_case unlike the other
     * requests. The id is 0 without loaded details, and a non-numeric id is caught before anything
     * is sent.
     */
    private void requestApplyJobWS() {
        int lJobID = 0;
        try {
            if(mJobDetailsDataHolder != null) {
                lJobID = Integer.parseInt(mJobDetailsDataHolder.getJobId());
            }

            JSONObject lObjParam = new JSONObject();
            lObjParam.put("job_id", lJobID);
            lObjParam.put("apply_mode", mApplyMode);

            WSRequestController.getInstance().requestToServer(getActivity(),"https://jobs.example/JobsApp/rest/seeker/applyJob",
                    lObjParam.toString(), true, new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String response) {
                            AppLog.log("requestApplyJobWS onResponseSuccess  " + response);
                            bindAppliedJobData(response);
                        }
                        @Override
                        public void onResponseError(String errorCode) {
                            AppLog.log("requestApplyJobWS onResponseError " + errorCode);
                        }
                    });
        } catch (Exception e) {
            AppLog.logError("Exception from requestApplyJobWS in  "+e.getMessage());
        }
    }

    /**
     * Apply mode sent with every apply request; nothing in this class changes it from 2.
     */
    private int mApplyMode = 2;
    /**
     * Handles the apply response. Status 416 or 202 only shows the server's message, 200 parses
     * the result and opens the congratulations screen, and any other status shows the message.
     * getInt throws JSONException when the status is missing or not numeric, and that exception is
     * only logged.
     */
    private void bindAppliedJobData(String response) {
        try {
            mAppliedJobDataHolder = new AppliedJobDataHolder();
            mMatchingAppliedJobList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("responseStatus");
            if (code == 416) {
                Toast.makeText(getActivity(), "" + jsonObject.optString("responseString"), Toast.LENGTH_SHORT).show();

            }else if (code == 202) {
                Toast.makeText(getActivity(), "" + jsonObject.optString("responseString"), Toast.LENGTH_SHORT).show();

            }else if (jsonObject.optString("responseStatus").equalsIgnoreCase("200")) {
                // Reaching this branch means the status reads as 200 as text; for a numeric 200
                // the two reads agree.
                mAppliedJobDataHolder.setPeopleAppliedSameJob(jsonObject.optString("peopleAppliedSameJob"));
                mAppliedJobDataHolder.setProfileClosetoThisJob(jsonObject.optString("profileClosetoThisJob"));

                // getJSONArray throws when matchingAppliedJob is missing, which skips the screen
                // change; an empty array still opens the screen with no matching jobs.
                JSONArray lJSONArray = jsonObject.getJSONArray("matchingAppliedJob");
                for (int i = 0; i < lJSONArray.length(); i++) {
                    mMatchingAppliedJobDataHolder = null;
                    mMatchingAppliedJobDataHolder = new MatchingAppliedJob();
                    JSONObject lJSONObj = lJSONArray.getJSONObject(i);
                    mMatchingAppliedJobDataHolder.setJobId(lJSONObj.optString("jobId"));

                    // Same company name fallback as in the details parser.
                    String lCompName = lJSONObj.optString("companyName");
                    if(lCompName != null){
                        if (lCompName.trim().equalsIgnoreCase("null")) {
                            mMatchingAppliedJobDataHolder.setCompanyName(getActivity().getString(R.string.not_mention));
                        }else {
                            mMatchingAppliedJobDataHolder.setCompanyName(lCompName);
                        }
                    }

                    mMatchingAppliedJobDataHolder.setMinExp(lJSONObj.optString("minExp"));
                    mMatchingAppliedJobDataHolder.setMaxExp(lJSONObj.optString("maxExp"));
                    mMatchingAppliedJobDataHolder.setJobDescription(lJSONObj.optString("jobDescription"));
                    mMatchingAppliedJobDataHolder.setJobLocation(lJSONObj.optString("jobLocation"));

                    mMatchingAppliedJobList.add(mMatchingAppliedJobDataHolder);
                    // Sets the same list on the holder on every pass, so the holder ends with all
                    // parsed entries.
                    mAppliedJobDataHolder.setMatchingAppliedJob(mMatchingAppliedJobList);
                }
                bindAppliedJobDataView();
                }else {
                        Toast.makeText(getActivity(), "" + jsonObject.optString("responseString"), Toast.LENGTH_SHORT).show();
                    }
        } catch (JSONException e) {
            AppLog.logError("Exception from bindLoginData in JobDetailsFragment :" + e.getMessage());
        }
    }
    /**
     * Serializes the holder with Gson into the appliedJobData extra, pops this fragment and starts
     * the congratulations activity. overridePendingTransition has to follow startActivity to give
     * that launch its right-to-left slide.
     */
    private void bindAppliedJobDataView(){
        if(mAppliedJobDataHolder != null){
            Intent congIntent = new Intent(getActivity(), CongratulationsActivity.class);
            congIntent.putExtra("appliedJobData", new Gson().toJson(mAppliedJobDataHolder));
            Utils.popFragment(getActivity());
            startActivity(congIntent);
            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        }
    }

    /**
     * Fills the apply result with fixed values and twenty matching entries, each text field
     * suffixed with its loop index from 0 to 19.
     */
    private void addDummyData(){
        mAppliedJobDataHolder = new AppliedJobDataHolder();
        mMatchingAppliedJobList = new ArrayList<>();
        mAppliedJobDataHolder.setPeopleAppliedSameJob("2");
        mAppliedJobDataHolder.setProfileClosetoThisJob("47");

        for (int i = 0; i < 20; i++) {
            mMatchingAppliedJobDataHolder = null;
            mMatchingAppliedJobDataHolder = new MatchingAppliedJob();
            mMatchingAppliedJobDataHolder.setJobId("1500");
            mMatchingAppliedJobDataHolder.setCompanyName("TechMahindra "+i);
            mMatchingAppliedJobDataHolder.setMinExp("2 "+i);
            mMatchingAppliedJobDataHolder.setMaxExp("60 "+i);
            mMatchingAppliedJobDataHolder.setJobDescription("CP Gurnani is the Business Standard CEO "+i);
            mMatchingAppliedJobDataHolder.setJobLocation("Bangalore "+i);

            mMatchingAppliedJobList.add(mMatchingAppliedJobDataHolder);
            mAppliedJobDataHolder.setMatchingAppliedJob(mMatchingAppliedJobList);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position){

            case 0 :
                popupWindow.dismiss();
                // Type 1 dialog with No and Yes buttons; only Yes sends the save request.
                final CustomDialog objDialog = new CustomDialog(getActivity(), 1);
                objDialog.setTitle(getString(R.string.save_job));
                objDialog.setMessage(getString(R.string.text_save_job));
                objDialog.setBtnLftLabel(getString(R.string.no));
                objDialog.setmBtnRhtLabel(getString(R.string.yes));
                objDialog.show();
                // Not cancelable, so the back key does not close it and one of the buttons must be
                // pressed.
                objDialog.setCancelable(false);

                objDialog.getBtnLft().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        objDialog.dismiss();
                    }
                });
                objDialog.getBtnRht().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestSaveJob();
                        objDialog.dismiss();

                    }
                });

                break;
            case 1 :
                popupWindow.dismiss();
                // Sharing needs loaded details; without them the tap only closes the popup.
                if(mJobDetailsDataHolder != null)
                {
                    // This variable holds the company name. Empty, missing
                    // or "null" values fall back to a fixed label for the opening words of the
                    // share text.
                    String companyName = mJobDetailsDataHolder.getNameOfCompany();
                    if (companyName == null || companyName.equalsIgnoreCase("null") ||companyName.length() <= 0) {
                        companyName = "TechM";
                    }
                    // The body lists the company, category, location and experience range, then
                    // the app link text. Joining the Spanned from Html.fromHtml with a String
                    // keeps only its plain text and drops the markup.
                    String shareMessageTemplate =  companyName+"\t is looking for \n"
                            +mJobDetailsDataHolder.getJobCategoryName()+"\n for "+ mJobDetailsDataHolder.getJobLocations() +" Location"
                            +" \n Job Description:"
                            +" \n"+getString(R.string.minimum)+" "+ mJobDetailsDataHolder.getMinimumExperience() + " " + getString(R.string.to) + " " + mJobDetailsDataHolder.getMaximumExperience() + " " + getString(R.string.year_of_exp)+"."
                            +"\n\t To view further details download the app from here : \n"
                            + Html.fromHtml(getActivity().getResources().getString(R.string.share_saral_rozgar_site));

                    Intent sendIntent = new Intent();
                    sendIntent.setType("text/plain");
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // The subject is the company name, and the body opens with it as well.
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, mJobDetailsDataHolder.getNameOfCompany());
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessageTemplate);
                    // A chooser lets the user pick the app to share with.
                    getActivity().startActivity(Intent.createChooser(sendIntent, "Share this job "));

                }
                break;

            case 2 :
                popupWindow.dismiss();
                // Type 3 dialog holds the rating bar; the stored rating prefills it only when it
                // is present, non-empty and not the text null.
                final CustomDialog objDialogRateJob = new CustomDialog(getActivity(), 3);
                RatingBar mRatingBar = (RatingBar) objDialogRateJob.findViewById(R.id.rating_bar);

                // show rating
                if (mJobDetailsDataHolder != null && mJobDetailsDataHolder.getJobRating() != null && !mJobDetailsDataHolder.getJobRating().equalsIgnoreCase("null") && mJobDetailsDataHolder.getJobRating().length() > 0) {
                    // Parsed as a float, so a fractional rating such as 3.5 reaches the bar
                    // unchanged.
                    float rating = Float.parseFloat(mJobDetailsDataHolder.getJobRating());
                    mRatingBar.setRating(rating);
                }

                objDialogRateJob.setBtnLftLabel(getString(R.string.submit));
                objDialogRateJob.setmBtnRhtLabel(getString(R.string.cancel));
                objDialogRateJob.show();
                objDialogRateJob.setCancelable(false);


                objDialogRateJob.getBtnSubmit().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast drops the fraction, so 3.5 stars is sent as 3; reviewAction 1
                        // marks the request as a rating.
                        int ratingValue = (int) mRatingBar.getRating();
                        int reviewAction =1;
                        requestRateThisJob(ratingValue, reviewAction);

                        objDialogRateJob.dismiss();
                    }
                });
                objDialogRateJob.getBtnCancel().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        objDialogRateJob.dismiss();
                    }
                });
                break;

            case 3 :
                popupWindow.dismiss();
                // Type 4 dialog holds the frequency radio group. The listener is set before the
                // preselection from notiFreqId, so if that call checks a button in this group,
                // notifyFrequencyId is already updated.
                final CustomDialog objDialogNotify = new CustomDialog(getActivity(), 4);
                mGroupNotify = (RadioGroup) objDialogNotify.findViewById(R.id.radio_notify);
                setNotify();
                objDialogNotify.setCheckedUnchecked(notiFreqId);
                objDialogNotify.setBtnLftLabel(getString(R.string.submit));
                objDialogNotify.setmBtnRhtLabel(getString(R.string.cancel));
                objDialogNotify.show();
                objDialogNotify.setCancelable(false);

                objDialogNotify.getmBtnNotifySubmit().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends whatever notifyFrequencyId holds: the option checked now, an
                        // earlier choice, or 1 if nothing was ever checked.
                        requestNotify();
                        objDialogNotify.dismiss();
                    }
                });
                objDialogNotify.getBtnNotifyCancel().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        objDialogNotify.dismiss();
                    }
                });
                break;

            case 4 :
                popupWindow.dismiss();
                // Reasons come from requestForReport; until that response has been parsed, this
                // row opens nothing.
                if (mReportModelData == null) {
                    break;
                }
                final CustomDialog objDialogReport = new CustomDialog(getActivity(), 5);
                RecyclerView lRecycleView = (RecyclerView) objDialogReport.findViewById(R.id.list_radio);
                // The adapter tracks the selected reason, and getmSelectedPosition is read from it
                // on submit.
                lReportAdapter = new ReportAdapter(mReportModelData,mActivity);
                lRecycleView.setAdapter(lReportAdapter);
                lRecycleView.setHasFixedSize(true);
                mLinearLayoutManager = new LinearLayoutManager(getActivity());
                lRecycleView.setLayoutManager(mLinearLayoutManager);
                objDialogReport.setBtnLftLabel(getString(R.string.submit));
                objDialogReport.setmBtnRhtLabel(getString(R.string.cancel));
                objDialogReport.show();
                // Unlike the other dialogs, this one can be closed with the back key.
                objDialogReport.setCancelable(true);

                objDialogReport.getmBtnReportSubmit().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A negative position means no reason was picked, so the dialog stays open
                        // with a prompt. Otherwise the reason's id is sent as the value with
                        // reviewAction 2; a reason with id 7 posts actionValue 7.
                        int position = lReportAdapter.getmSelectedPosition();
                        if(position >= 0) {
                            String selectedId = mReportModelData.get(position).getId();
                            AppLog.log("selected result  " + selectedId);
                            requestRateThisJob(Integer.parseInt(selectedId),2);

                            objDialogReport.dismiss();
                        }else{
                            Toast.makeText(getActivity(), "Please select any one", Toast.LENGTH_LONG).show();
                        }
                    }
                }); objDialogReport.getBtnReportCancel().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        objDialogReport.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Asks for the review options of action 2, the same number sent as reviewAction for a report;
     * the action id is part of the path and the request passes no body. Errors are only logged,
     * which leaves mReportModelData null.
     */
    private void requestForReport() {
        int lActionId =2;
        try {
            JSONObject lObjParam = new JSONObject();
            lObjParam.put("actionId", lActionId);
            WSRequestController.getInstance().requestToServer(getActivity(), "https://jobs.example/JobsApp/rest/seeker/getReviews/"+2,
                    null, true, new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String response) {
                            AppLog.log("requestForReport onResponseSuccess  " + response);
                            bindReportData(response);
                        }

                        @Override
                        public void onResponseError(String errorCode) {
                            AppLog.log("requestForReport onResponseError " + errorCode);
                        }
                    });
        } catch (Exception e) {
        }
    }

    private ReportDataHolder mReportDataHolder;
    /**
     * Report reasons from requestForReport; null until the first response is parsed, which
     * onItemClick checks before opening the report dialog.
     */
    private List<ReportDataHolder> mReportModelData;

    /**
     * Replaces the report list with an empty one, then adds one holder per array element carrying
     * its id, action id and label text. A body that is not a JSON array is logged and leaves the
     * list empty, and an element that fails midway leaves it partly filled.
     */
    private void bindReportData(String response)
    {
        try {
            mReportModelData = new ArrayList<ReportDataHolder>();
            if(response != null)
            {
                JSONArray lJSONArray = new JSONArray(response);
                for (int i = 0; i < lJSONArray.length(); i++) {
                    mReportDataHolder = null;
                    mReportDataHolder = new ReportDataHolder();
                    JSONObject jsonObject = lJSONArray.getJSONObject(i);
                    mReportDataHolder.setId(jsonObject.optString("id"));
                    mReportDataHolder.setActionId(jsonObject.optString("actionId"));
                    mReportDataHolder.setActionValues(jsonObject.optString("actionValues"));
                    AppLog.log("getId"+mReportDataHolder.getId() );
                    AppLog.log("getActionIdn"+mReportDataHolder.getActionId() );
                    AppLog.log("getActionValuesl "+mReportDataHolder.getActionValues() );
                    mReportModelData.add(mReportDataHolder);
                }

            }else{
                Toast.makeText(getActivity(), "Server Response Null", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            AppLog.logError("Exception from bindLoginData in JobDetailsFragment :" + e.getMessage());
        }
    }

    private LinearLayoutManager mLinearLayoutManager;
    private ReportAdapter lReportAdapter;
    private String mReportAsSpam;
    /**
     * Posts a review for this job: reviewAction 1 carries a star count and 2 carries a report
     * reason id, both in actionValue, together with the provider profile id and the job id. Both
     * ids default to 0 without loaded details; a non-numeric id throws in parseInt, is caught and
     * logged, and nothing is sent.
     */
    private void requestRateThisJob(int lSelectedValue,int lReviewAction) {
        AppLog.log("lSelectedValue  "+lSelectedValue);
        AppLog.log("reviewAction    "+lReviewAction);
        int lJobID = 0;
        int providerProfileId = 0;
        try {
            if(mJobDetailsDataHolder != null) {
                providerProfileId =  Integer.parseInt(mJobDetailsDataHolder.getProviderProfileId());
                lJobID = Integer.parseInt(mJobDetailsDataHolder.getJobId());
            }
            JSONObject lObjParam = new JSONObject();
            lObjParam.put("providerProfileId",providerProfileId );
            lObjParam.put("jobId", lJobID);
            lObjParam.put("reviewAction",lReviewAction );
            lObjParam.put("actionValue", lSelectedValue);
            AppLog.log("lObjParam.toString()"+lObjParam.toString() );

            WSRequestController.getInstance().requestToServer(getActivity(),"https://jobs.example/JobsApp/rest/seeker/addReviews",
                    lObjParam.toString(), true, new ResponseListener() {

                        @Override
                        public void onResponseSuccess(String response) {
                            AppLog.log("requestRateThisJob onResponseSuccess  " + response);
                            // This runs for both review actions. Only a rating (reviewAction 1)
                            // updates the stored rating shown by the next rate dialog.
                            if (lReviewAction == 1 && mJobDetailsDataHolder != null) {
                                mJobDetailsDataHolder.setJobRating(""+lSelectedValue);
                            }
                            bindData(response);
                        }

                        @Override
                        public void onResponseError(String errorCode) {
                            AppLog.log("requestRateThisJob onResponseError " + errorCode);
                        }
                    });
        } catch (Exception e) {
            AppLog.logError("Exception from requestRateThisJob in  "+e.getMessage());
        }
    }



    /**
     * Radio group read only by setReport.
     */
    private RadioGroup mGroupReport;
    /**
     * Maps child positions 0 to 3 to ids 1 to 4 and stores the result in notifyFrequencyId; any
     * other position leaves the field unchanged.
     */
    private void setReport() {
        mGroupReport.setOnCheckedChangeListener(  new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                View checkedRadioButton = group.findViewById(checkedId);
                int index =  group.indexOfChild(checkedRadioButton);
                // Map the selected position to a frequency id
                if (index == 0) {
                    notifyFrequencyId = 1;
                    AppLog.log("radiobutton selected "+index);
                }else if (index == 1) {
                    notifyFrequencyId = 2;
                    AppLog.log("radiobutton selected "+index);
                }else if (index == 2) {
                    notifyFrequencyId = 3;
                    AppLog.log("radiobutton selected "+index);
                }else if (index == 3) {
                    notifyFrequencyId = 4;
                    AppLog.log("radiobutton selected "+index);
                }
            }
        });
    }
}
