/*
 * Shows one job's details, fetched from a link passed in the fragment arguments, and lets the user
 * act on that job: apply, save, share, rate, choose a notification frequency or report it.
 * onCreate reads the arguments, and initObject at once fires two server requests, one for the job
 * details and one for the list of report reasons, so their replies can arrive before or after
 * initView wires the views. Both bindJobDetailsData and initView call bindJobDetailsDataView, so
 * the screen fills in whichever of the two finishes last. The overflow menu is built by
 * addDataListPopup and handled by onItemClick, whose positions shift with isFromSavedJob. Save,
 * notify, rating and report requests post a JSON body through WSRequestController and pass the
 * reply to bindData; a successful apply instead opens CongratulationsActivity with the parsed
 * result.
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
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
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
 * onCreate drives initObject and onActivityCreated drives initView from IAppStructure. The
 * fragment is also the click listener for its header views and the item listener for the overflow
 * popup.
 */
public class ManageNotificationJobDetailsFragment extends Fragment
        implements IAppStructure, View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Used as the log prefix in bindReportData and passed to ListPopupAdapter when the popup is
     * built.
     */
    public static final String TAG = "ManageNotificationJobDetailsFragment";

    private ImageView mImageViewClose, mImageViewBack, mImageViewMenu;
    private TextView mTxtViewTitle;
    private DrawerLayout mDrawer;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private TextView mTvJobCategory, mTvCompName, mTvAddress, mTvExperianceDesc, mTvEducationDesc, mTvSalaryDesc, mTvVacancyDesc,
            mTvBriefDesc, mTvViewProviderProfile;
    private CircleImageView mImageViewLogo;

    private Button mBtnApplyJob;
    private View mRootView;
    /**
     * Icons for the popup, taken from Constants.POPUP_LIST_IMAGE and paired by index with
     * listDataPopupItem.
     */
    private List<Integer> listDataPopupImage;
    ListPopupWindow popupWindow;
    private List<String> listDataPopupItem;
    /**
     * Rebuilt on every menu open by addDataListPopup. An item's index in this list is the position
     * that onItemClick receives.
     */
    private List<PopupDataHolder> data = null;
    private FragmentActivity mActivity;
    private String mSelectedCompanyName;
    /**
     * Frequency sent by requestNotify, kept in the range 1 to 3 by setNotify's listener.
     */
    private int notifyFrequencyId = 1;
    private RadioGroup  mGroupNotify;
    private ReportAdapter lReportAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private String mViewDetailsLink, mImageViewLink;
    private JobDetailsDataHolder mJobDetailsDataHolder;
    private AppliedJobDataHolder mAppliedJobDataHolder;
    private MatchingAppliedJob mMatchingAppliedJobDataHolder;
    /**
     * Menu labels read from the popup_list_item array when the view is created. addDataListPopup
     * reads indices 0 to 4, so the array needs at least five entries.
     */
    private ArrayList< String> POPUP_LIST_ITEM;
    /**
     * Sent as apply_mode by requestApplyJobWS. No shown code changes it from 2.
     */
    private int mApplyMode = 2;
    private List<MatchingAppliedJob> mMatchingAppliedJobList = null;
    /**
     * Stays null until the first report-reasons reply reaches bindReportData. The saved-job report
     * item does nothing while it is null.
     */
    private List<ReportDataHolder> mReportModelData;
    private ReportDataHolder mReportDataHolder;
    /**
     * Chooses the menu layout. When true, the save item is left out and every later menu position
     * shifts up by one.
     */
    private boolean isFromSavedJob = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mViewDetailsLink stays null. requestJobDetails then throws on
        // contains, and its catch shows the load-failure toast.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mSelectedCompanyName = bundle.getString("companyName");
            mViewDetailsLink = bundle.getString("viewDetailsLink");
            mImageViewLink = bundle.getString("providerLogoLink");
            // A missing key yields false, so the full menu with the save item is used.
            isFromSavedJob = bundle.getBoolean("isFromSaveJob",false);
        }
        // Runs before any view exists, so both network requests start before onCreateView. Their
        // replies may therefore land before initView has assigned the TextView fields.
        initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_job_details, container, false);
        // Labels are reloaded each time the view is created. showListPopup later reads them
        // through addDataListPopup.
        POPUP_LIST_ITEM = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.popup_list_item)));
        return mRootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here rather than in onCreate because initView needs both getView() and the host
        // activity's drawer layout.
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Manage Notification Job Details");
    }

    @Override
    public void initObject(final Bundle savedInstanceState) {
        // Assigned before the requests start because the error toasts in requestJobDetails use
        // mActivity. Set it later and those toasts get a null context.
        mActivity = getActivity();
        requestJobDetails();
        requestForReport();
    }

    @Override
    public void initView(final Bundle savedInstanceState) {
        ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
        // The host activity must contain drawer_layout. Locking it closed stops the side menu from
        // being swiped open over this screen.
        mDrawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mFragmentManager = getFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mTxtViewTitle = (TextView) getView().findViewById(R.id.textview_title);
        // The title comes from the argument, not from the fetched details, so it shows before the
        // details reply arrives.
        mTxtViewTitle.setText(mSelectedCompanyName);
        mImageViewClose = (ImageView) getView().findViewById(R.id.imgview_close);
        mImageViewClose.setVisibility(View.GONE);

        mImageViewBack = (ImageView) getView().findViewById(R.id.imgview_back);
        mImageViewBack.setVisibility(View.VISIBLE);
        mImageViewBack.setOnClickListener(this);

        mImageViewLogo = (CircleImageView) getView().findViewById(R.id.iv_holder);
        // The logo link also comes from the arguments; ci_dummy is the placeholder drawable.
        Utils.imageLoaderSetImageCircular(getActivity(), null, mImageViewLink, mImageViewLogo, R.drawable.ci_dummy);

        mTvJobCategory = (TextView) getView().findViewById(R.id.tv_job_category);
        mTvCompName = (TextView) getView().findViewById(R.id.tv_comp_name);

        mTvAddress = (TextView) getView().findViewById(R.id.tv_address);
        mTvExperianceDesc = (TextView) getView().findViewById(R.id.tv_experiance_desc);
        mTvEducationDesc = (TextView) getView().findViewById(R.id.tv_education_desc);
        mTvSalaryDesc = (TextView) getView().findViewById(R.id.tv_salary_desc);
        mTvBriefDesc = (TextView) getView().findViewById(R.id.tv_brif_desc_content);
        mTvVacancyDesc = (TextView) getView().findViewById(R.id.tv_vacancy_desc);
        mImageViewMenu = (ImageView) getView().findViewById(R.id.iv_menu);
        mImageViewMenu.setVisibility(View.VISIBLE);
        mImageViewMenu.setOnClickListener(this);
        mBtnApplyJob = (Button) getView().findViewById(R.id.btn_apply_job);

        mTvViewProviderProfile = (TextView) getView().findViewById(R.id.tv_view_provider_detail);

        // userType is compared as the text "2". Only in that case are the apply button and the
        // provider-profile link shown and clickable. Otherwise they are GONE and onClick never
        // receives their ids.
        if(SubscriberInfo.userType.equalsIgnoreCase("2")) {
            mBtnApplyJob.setVisibility(View.VISIBLE);
            mBtnApplyJob.setOnClickListener(this);
            mTvViewProviderProfile.setVisibility(View.VISIBLE);
            mTvViewProviderProfile.setOnClickListener(this);
        }else {
            mBtnApplyJob.setVisibility(View.GONE);
            mTvViewProviderProfile.setVisibility(View.GONE);
        }
        // Covers the case where the details reply arrived before the views were found. If the
        // holder is still null, nothing changes here and bindJobDetailsData fills the views later.
        bindJobDetailsDataView();
    }

    @Override
    public void reset() {
    }


    /**
     * Fetches the job details with a GET-style call (null body) and hands the raw reply to
     * bindJobDetailsData.
     */
    private void requestJobDetails() {
        try {
            if(!mViewDetailsLink.contains("https")){
                mViewDetailsLink = mViewDetailsLink.replace("http","https");
            }
            WSRequestController.getInstance().requestToServer(getActivity(),
                    mViewDetailsLink,
                    null, true, new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String response) {
                           bindJobDetailsData(response);
                        }

                        @Override
                        public void onResponseError(String errorCode) {
                            // The same toast covers a server error and, through the catch below, a
                            // local failure such as a null link.
                            Toast.makeText(mActivity, "Unable to load job details", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            Toast.makeText(mActivity, "Unable to load job details", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Parses the details reply into a fresh JobDetailsDataHolder and then refreshes the views. A
     * reply that is not JSON only gets logged.
     */
    private void bindJobDetailsData(String response) {
        try {
            JSONObject lObj = new JSONObject(response);

            // The status is compared as text, so both the number 200 and the string "200" pass.
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {

                // Replacing the holder on each reply means no field from an earlier reply can
                // survive into the new one.
                mJobDetailsDataHolder = null;
                mJobDetailsDataHolder = new JobDetailsDataHolder();
                // optString returns an empty string for a missing key, so absent fields show as
                // blank text instead of failing the parse.
                mJobDetailsDataHolder.setJobId(lObj.optString("jobId"));
                mJobDetailsDataHolder.setProviderProfileId(lObj.optString("providerProfileId"));
                mJobDetailsDataHolder.setJobCategoryName(lObj.optString("jobCategory"));
                mJobDetailsDataHolder.setJobCategoryId(lObj.optString("jobCategoryId"));
                mJobDetailsDataHolder.setNameOfCompany(lObj.optString("companyName"));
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
                // If this reply beats initView, the TextView fields are still null. The exception
                // is caught below and initView's own call fills the views afterwards.
                bindJobDetailsDataView();
            } else {
                // On a non-200 status the server's responseString is shown; the leading "" keeps
                // the text non-null.
                Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            AppLog.logError("Exception from bindLoginData in  :" + e.getMessage());
        }
    }

    /**
     * Copies the holder into the TextViews. While no details have been parsed it leaves the views
     * untouched.
     */
    private void bindJobDetailsDataView() {
        if (mJobDetailsDataHolder != null) {
            mTvJobCategory.setText(mJobDetailsDataHolder.getJobCategoryName());
            // Besides a Java null, the company name is checked against the text "null", which
            // optString yields for a JSON null. Either case shows "Not Mention" instead.
            if (mJobDetailsDataHolder.getNameOfCompany() != null &&
                    !mJobDetailsDataHolder.getNameOfCompany().equalsIgnoreCase("null"))
                mTvCompName.setText(mJobDetailsDataHolder.getNameOfCompany());
            else
                mTvCompName.setText("Not Mention");
            mTvAddress.setText(mJobDetailsDataHolder.getJobLocations());
            // Built from resource strings around the two values. For example, minExp "1" and
            // maxExp "3" give "<minimum> 1 <to> 3 <year_of_exp>".
            mTvExperianceDesc.setText
                    (getString(R.string.minimum) + " " + mJobDetailsDataHolder.getMinimumExperience() + " " +
                            getString(R.string.to) + " " + mJobDetailsDataHolder.getMaximumExperience() + " " +
                            getString(R.string.year_of_exp));
            mTvEducationDesc.setText(mJobDetailsDataHolder.getEducationalQualification());
            // For example, minSalary "10000" and maxSalary "15000" give "10000 <to> 15000
            // <month>".
            mTvSalaryDesc.setText(mJobDetailsDataHolder.getMinimumSalary() + " " +
                    getString(R.string.to) + " " + mJobDetailsDataHolder.getMaximumSalary() +
                    " " + getString(R.string.month));
            mTvBriefDesc.setText(mJobDetailsDataHolder.getCompleteJobDescription());
            mTvVacancyDesc.setText(mJobDetailsDataHolder.getNumberOfVacancies());
        }
    }

    @Override
    public void onClick(final View view) {
        // Each case matches one of the views registered with this listener in initView.
        switch (view.getId()) {
            case R.id.iv_menu:
                showListPopup();
                break;
            case R.id.tv_view_provider_detail:
                // Tapping the provider link only recolors its text; no screen is opened.
                mTvViewProviderProfile.setTextColor(getResources().getColor(R.color.salar_upload_doc_red));
                break;
            case R.id.btn_apply_job:

                requestApplyJobWS();
                break;
            // Assumes the host activity is a DrawerMenu; any other host fails this cast.
            case R.id.imgview_back:
                ((DrawerMenu) getActivity()).popUpBackFragment();
                break;
            default:
                break;

        }
    }

    /**
     * Builds a new ListPopupWindow on each tap, anchored to the menu icon, with data freshly
     * rebuilt for the current isFromSavedJob.
     */
    private void showListPopup() {
        addDataListPopup();

        popupWindow = new ListPopupWindow(getActivity());
        ListPopupAdapter adapter = new ListPopupAdapter(getActivity(), popupWindow, data,TAG);
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(mImageViewMenu);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.popup_rounded));
        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setOnItemClickListener(this);
        // The width is measured from the adapter's rows so the longest label fits.
        popupWindow.setWidth(Utils.measureContentWidth(getActivity(), adapter));
        // Modal, so the popup takes touch and key input while shown.
        popupWindow.setModal(true);
        popupWindow.show();

    }


    /**
     * Pairs icon i with label i. Both lists must have at least five entries, since indices 0 to 4
     * are read.
     */
    private void addDataListPopup() {

        listDataPopupImage = Constants.POPUP_LIST_IMAGE;
        listDataPopupItem = POPUP_LIST_ITEM;

        data = new ArrayList<>();

        // Leaving out the save item shifts every later item up one place. From a saved job, share
        // is at position 0 and report is at position 3; otherwise share is at 1 and report at 4.
        if(!isFromSavedJob){
            PopupDataHolder saveJobItem = new PopupDataHolder(listDataPopupImage.get(0), listDataPopupItem.get(0));
            data.add(saveJobItem);
        }
        PopupDataHolder shareItem = new PopupDataHolder(listDataPopupImage.get(1), listDataPopupItem.get(1));
        data.add(shareItem);
        PopupDataHolder rateThisJob = new PopupDataHolder(listDataPopupImage.get(2), listDataPopupItem.get(2));
        data.add(rateThisJob);
        PopupDataHolder notifyItem = new PopupDataHolder(listDataPopupImage.get(3), listDataPopupItem.get(3));
        data.add(notifyItem);
        PopupDataHolder reportItem = new PopupDataHolder(listDataPopupImage.get(4), listDataPopupItem.get(4));
        data.add(reportItem);
    }

    /**
     * Asks the server to save this job after the user confirms in the save dialog.
     */
    private void requestSaveJob() {

        int lJobID = 0;
        try {
            if (mJobDetailsDataHolder != null) {
                // The job id must parse as an integer. A NumberFormatException is caught below and
                // silently sends nothing.
                lJobID =Integer.parseInt(mJobDetailsDataHolder.getJobId());
            }

            JSONObject lObjParam = new JSONObject();
            // For job id "123" the body is {"jobId":123}. With no details loaded, jobId is 0.
            lObjParam.put("jobId",lJobID);
            WSRequestController.getInstance().requestToServer(
                    getActivity(),
                    "https://www.jobportal.example/JobApp/rest/seeker/saveJob",
                    lObjParam.toString()
                    , true, new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String response) {
                            bindData(response);
                        }

                        @Override
                        public void onResponseError(String errorCode) {

                        }
                    });
        } catch (Exception e) {

        }
    }

   /**
    * Attaches the radio listener to the mGroupNotify of the dialog just created. Callers must
    * assign mGroupNotify first.
    */
   private void setNotify() {

        // Reset before the listener is attached, so a dialog submitted without touching the radio
        // group sends 1.
        notifyFrequencyId = 1;
        mGroupNotify.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps by the checked button's position among the group's children. Checking the
                // third button gives index 2 and frequency 3; other indices leave the value
                // unchanged.
                switch (group.indexOfChild(group.findViewById(checkedId))) {
                    case 0:

                        notifyFrequencyId = 1;
                        break;
                    case 1:
                        notifyFrequencyId = 2;
                        break;
                    case 2:
                        notifyFrequencyId = 3;
                        break;
                }
            }
        });
    }

    /**
     * Sends the frequency chosen in the notify dialog, called from its submit button before the
     * dialog is dismissed.
     */
    private void requestNotify() {
        String lJobID = null;
        try {
            if (mJobDetailsDataHolder != null) {
                lJobID = mJobDetailsDataHolder.getJobId();
            }

            JSONObject lObjParam = new JSONObject();
            // Unlike requestSaveJob, the job id goes out as the raw string, without parsing to an
            // integer.
            lObjParam.put("jobId", lJobID);
            // Carries whatever the radio group last set. setNotify resets it to 1 for each new
            // dialog.
            lObjParam.put("notifyFrequencyId", notifyFrequencyId);
            WSRequestController.getInstance().requestToServer(
                    getActivity(),
                    "https://www.jobportal.example/JobApp/rest/seeker/saveJobNotification",
                    lObjParam.toString()
                    , true, new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String response) {
                            bindData(response);
                        }

                        @Override
                        public void onResponseError(String errorCode) {

                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Shared reply handler for save, notify and review requests. Both status branches show the
     * server's responseString, and a reply that is not JSON is ignored.
     */
    private void bindData(String response) {

        try {


            JSONObject lObj = new JSONObject(response);
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {

                Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();


            } else {
                Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {

        }
    }

    /**
     * Request for apply job
     */
    private void requestApplyJobWS() {
        // Sends the application for this job; a successful reply leads to the congratulations
        // screen.
        int lJobID = 0;
        try {
            if (mJobDetailsDataHolder != null) {
                lJobID =Integer.parseInt(mJobDetailsDataHolder.getJobId());
            }

            JSONObject lObjParam = new JSONObject();
            // This endpoint uses snake_case keys. For job id "123" the body is
            // {"job_id":123,"apply_mode":2}.
            lObjParam.put("job_id", lJobID);
            lObjParam.put("apply_mode", mApplyMode);
            WSRequestController.getInstance().requestToServer(
                    getActivity(), "https://www.jobportal.example/JobApp/rest/seeker/applyJob", lObjParam.toString(), true, new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String response) {
                            bindAppliedJobData(response);
                        }

                        @Override
                        public void onResponseError(String errorCode) {

                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Parses the apply reply into a new AppliedJobDataHolder and, on status "200", moves on to
     * bindAppliedJobDataView.
     */
    private void bindAppliedJobData(String response) {

        try {
            // Both objects are recreated before parsing so results from an earlier apply cannot
            // mix in.
            mAppliedJobDataHolder = new AppliedJobDataHolder();
            mMatchingAppliedJobList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.optString("responseStatus").equalsIgnoreCase("200")  ) {

                mAppliedJobDataHolder.setPeopleAppliedSameJob(jsonObject.optString("peopleAppliedSameJob"));
                mAppliedJobDataHolder.setProfileClosetoThisJob(jsonObject.optString("profileClosetoThisJob"));
                // getJSONArray throws when the key is missing. The catch below then skips
                // navigation and shows nothing.
                JSONArray lJSONArray = jsonObject.getJSONArray("matchingAppliedJob");
                for (int i = 0; i < lJSONArray.length(); i++) {

                    mMatchingAppliedJobDataHolder = null;
                    mMatchingAppliedJobDataHolder = new MatchingAppliedJob();
                    JSONObject lJSONObj = lJSONArray.getJSONObject(i);
                    mMatchingAppliedJobDataHolder.setJobId(lJSONObj.optString("jobId"));
                    mMatchingAppliedJobDataHolder.setCompanyName(lJSONObj.optString("companyName"));
                    mMatchingAppliedJobDataHolder.setMinExp(lJSONObj.optString("minExp"));
                    mMatchingAppliedJobDataHolder.setMaxExp(lJSONObj.optString("maxExp"));
                    mMatchingAppliedJobDataHolder.setJobDescription(lJSONObj.optString("jobDescription"));
                    mMatchingAppliedJobDataHolder.setJobLocation(lJSONObj.optString("jobLocation"));
                    mMatchingAppliedJobList.add(mMatchingAppliedJobDataHolder);

                    // The same list is attached on every pass, so after the loop the holder has
                    // every parsed job. With an empty array, the list is never attached.
                    mAppliedJobDataHolder.setMatchingAppliedJob(mMatchingAppliedJobList);

                }
                bindAppliedJobDataView();
            }
            else{
                Toast.makeText(getActivity(), "" + jsonObject.optString("responseString"), Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {

        }

    }

    /**
     * Serializes the holder with Gson into the "appliedJobData" extra. It pops this fragment, sets
     * the slide animation, then starts CongratulationsActivity.
     */
    private void bindAppliedJobDataView() {

        if (mAppliedJobDataHolder != null ) {
            Intent congIntent = new Intent(getActivity(), CongratulationsActivity.class);
            congIntent.putExtra("appliedJobData", new Gson().toJson(mAppliedJobDataHolder));
            Utils.popFragment(getActivity());
            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            startActivity(congIntent);
        }
    }

    /**
     * Dummy data
     */
    private void addDummyData() {


        // Fills the applied-job holder with fixed sample values: counts 2 and 47 and five matching
        // jobs. Each job's fields end in a suffix from 0 to 4, so the third job's id becomes "2075
        // 2".
        mAppliedJobDataHolder = new AppliedJobDataHolder();
        mMatchingAppliedJobList = new ArrayList<>();

        String lPeopleAppliedSameJob = "2";
        String lProfileClosetoThisJob = "47";

        mAppliedJobDataHolder.setPeopleAppliedSameJob(lPeopleAppliedSameJob);
        mAppliedJobDataHolder.setProfileClosetoThisJob(lProfileClosetoThisJob);

        for (int i = 0; i < 5; i++) {

            mMatchingAppliedJobDataHolder = null;
            mMatchingAppliedJobDataHolder = new MatchingAppliedJob();
            mMatchingAppliedJobDataHolder.setJobId("2075" + " " + i);
            mMatchingAppliedJobDataHolder.setCompanyName("Acme Corp" + " " + i);
            mMatchingAppliedJobDataHolder.setMinExp("2" + " " + i);
            mMatchingAppliedJobDataHolder.setMaxExp("60" + " " + i);
            mMatchingAppliedJobDataHolder.setJobDescription("Jane Doe is the company CEO"+" "+i);
            mMatchingAppliedJobDataHolder.setJobLocation("Bangalore" + " " + i);
            mMatchingAppliedJobList.add(mMatchingAppliedJobDataHolder);
            mAppliedJobDataHolder.setMatchingAppliedJob(mMatchingAppliedJobList);



        }
    }

    /**
     * Positions follow the list from addDataListPopup. From a saved job, 0 to 3 are share, rate,
     * notify and report. Otherwise, 0 to 4 are save, share, rate, notify and report.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                popupWindow.dismiss();
                // From a saved job, position 0 is share, because the save item was left out of the
                // menu.
                if(isFromSavedJob) {
                    if (mJobDetailsDataHolder == null) {
                        Toast.makeText(getActivity(), "Job details are not loaded", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The opening name comes from the company name. It falls back
                    // to "Acme" when the company name is null, the text "null" or empty.
                    String companyName = mJobDetailsDataHolder.getNameOfCompany();
                    if (companyName == null || companyName.equalsIgnoreCase("null") || companyName.length() <= 0) {
                        companyName = "Acme";
                    }
                    String shareMessageTemplate = companyName + "\t is looking for \n"
                            + mJobDetailsDataHolder.getJobCategoryName() + "\n for "
                            + mJobDetailsDataHolder.getJobLocations() + " Location \n Job Description: \n" +
                            getString(R.string.minimum) + " " + mJobDetailsDataHolder.getMinimumExperience() + " " +
                            getString(R.string.to) + " " + mJobDetailsDataHolder.getMaximumExperience() + " " +
                            getString(R.string.year_of_exp)
                            + ".\n  \t \tTo view further details download the app from here : \n"
                            + Html.fromHtml(getActivity().getResources().getString(R.string.share_saral_rozgar_site));

                    Intent sendIntent = new Intent();
                    sendIntent.setType("text/plain");
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // The subject is the company name, which also starts the body unless the
                    // fallback was used.
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, mJobDetailsDataHolder.getNameOfCompany());
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessageTemplate);
                    getActivity().startActivity(Intent.createChooser(sendIntent, "Share this job "));
                }else{
                    // Not from a saved job, position 0 is save. A confirmation dialog calls
                    // requestSaveJob only on the right-hand "yes" button.
                    final CustomDialog objDialog = new CustomDialog(getActivity(), 1);
                    objDialog.setTitle(getString(R.string.save_job));
                    objDialog.setMessage(getString(R.string.text_save_job));
                    objDialog.setBtnLftLabel(getString(R.string.no));
                    objDialog.setmBtnRhtLabel(getString(R.string.yes));
                    objDialog.show();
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
                }

                break;
            case 1:
                popupWindow.dismiss();
                // From a saved job, position 1 is rate. This branch only shows the chosen value in
                // a toast and sends no request.
                if(isFromSavedJob) {
                    final CustomDialog objDialogRateJob = new CustomDialog(getActivity(), 3);
                    final RatingBar mRatingBar = (RatingBar) objDialogRateJob.findViewById(R.id.rating_bar);
                    objDialogRateJob.setBtnLftLabel(getString(R.string.submit));
                    objDialogRateJob.setmBtnRhtLabel(getString(R.string.cancel));
                    objDialogRateJob.show();
                    objDialogRateJob.setCancelable(false);
                    objDialogRateJob.getBtnSubmit().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The float rating is shown as text; for example, 3.5 stars shows
                            // "Rating  3.5".
                            String rating = String.valueOf(mRatingBar.getRating());
                            Toast.makeText(getActivity(), "Rating  " + rating, Toast.LENGTH_LONG).show();
                            objDialogRateJob.dismiss();
                        }
                    });
                    objDialogRateJob.getBtnCancel().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            objDialogRateJob.dismiss();
                        }
                    });
                }else{
                    // Not from a saved job, position 1 is share. It builds the same message as the
                    // saved-job branch of position 0.
                    if (mJobDetailsDataHolder == null) {
                        Toast.makeText(getActivity(), "Job details are not loaded", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    String companyName = mJobDetailsDataHolder.getNameOfCompany();
                    if (companyName == null || companyName.equalsIgnoreCase("null") || companyName.length() <= 0) {
                        companyName = "Acme";
                    }
                    String shareMessageTemplate = companyName + "\t is looking for \n"
                            + mJobDetailsDataHolder.getJobCategoryName() + "\n for "
                            + mJobDetailsDataHolder.getJobLocations() + " Location \n Job Description: \n" +
                            getString(R.string.minimum) + " " + mJobDetailsDataHolder.getMinimumExperience() + " " +
                            getString(R.string.to) + " " + mJobDetailsDataHolder.getMaximumExperience() + " " +
                            getString(R.string.year_of_exp)
                            + ".\n  \t \tTo view further details download the app from here : \n"
                            + Html.fromHtml(getActivity().getResources().getString(R.string.share_saral_rozgar_site));

                    Intent sendIntent = new Intent();
                    sendIntent.setType("text/plain");
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, mJobDetailsDataHolder.getNameOfCompany());
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessageTemplate);
                    getActivity().startActivity(Intent.createChooser(sendIntent, "Share this job "));
                }

                break;
            case 2:
                popupWindow.dismiss();
                // From a saved job, position 2 is the notify dialog.
                if(isFromSavedJob) {
                    final CustomDialog objDialogNotify = new CustomDialog(getActivity(), 4);
                    // Must be assigned before setNotify, which attaches its listener to this
                    // field.
                    mGroupNotify = (RadioGroup) objDialogNotify.findViewById(R.id.radio_notify);
                    setNotify();
                    objDialogNotify.setBtnLftLabel(getString(R.string.submit));
                    objDialogNotify.setmBtnRhtLabel(getString(R.string.cancel));
                    objDialogNotify.show();
                    objDialogNotify.setCancelable(false);
                    objDialogNotify.getmBtnNotifySubmit().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
                }else{
                    // Not from a saved job, position 2 is rate, which needs the loaded job id and
                    // provider id.
                    if (mJobDetailsDataHolder == null) {
                        Toast.makeText(getActivity(), "Job details are not loaded", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    final CustomDialog objDialogRateJob = new CustomDialog(getActivity(), 3);
                    final RatingBar mRatingBar = (RatingBar) objDialogRateJob.findViewById(R.id.rating_bar);
                    // Presets the bar with the stored rating when it holds real text. For example,
                    // "4" sets a rating of 4.0; a blank or "null" value leaves the bar at its
                    // default.
                    if(mJobDetailsDataHolder.getJobRating() != null && !mJobDetailsDataHolder.getJobRating().equalsIgnoreCase("null")
                            && mJobDetailsDataHolder.getJobRating().length() > 0){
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
                            // The cast drops the fraction, so 3.5 stars is sent as 3. reviewAction
                            // 1 marks the value as a rating.
                            int rating = (int) mRatingBar.getRating();
                            int reviewAction = 1;
                            requestRateThisJob(rating, reviewAction);
                            objDialogRateJob.dismiss();
                        }
                    });
                    objDialogRateJob.getBtnCancel().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            objDialogRateJob.dismiss();
                        }
                    });
                }
                break;
            case 3:
                popupWindow.dismiss();
                // From a saved job, position 3 is report, filled from the reasons fetched by
                // requestForReport.
                if(isFromSavedJob) {
                    popupWindow.dismiss();
                    // ReportAdapter refuses a null list, which stays null until the reasons arrive.
                    if (mReportModelData == null) {
                        break;
                    }
                    final CustomDialog objDialogReport = new CustomDialog(getActivity(), 5);
                    final RecyclerView lRecycleView = (RecyclerView) objDialogReport.findViewById(R.id.list_radio);
                    lReportAdapter = new ReportAdapter(mReportModelData, mActivity);
                    lRecycleView.setAdapter(lReportAdapter);
                    lRecycleView.setHasFixedSize(true);
                    mLinearLayoutManager = new LinearLayoutManager(getActivity());
                    lRecycleView.setLayoutManager(mLinearLayoutManager);
                    objDialogReport.setBtnLftLabel(getString(R.string.submit));
                    objDialogReport.setmBtnRhtLabel(getString(R.string.cancel));
                    objDialogReport.show();
                    objDialogReport.setCancelable(true);
                    objDialogReport.getmBtnReportSubmit().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A negative position means no reason is selected, so the dialog stays
                            // open and asks for one.
                            int position = lReportAdapter.getmSelectedPosition();
                            if (position >= 0) {
                                String result = mReportModelData.get(position).getId();
                                AppLog.log("selected result  " + result);
                                // The chosen reason's id is parsed to an integer and sent as
                                // actionValue with reviewAction 2, which marks a report rather
                                // than a rating.
                                requestRateThisJob(Integer.parseInt(result), 2);
                                objDialogReport.dismiss();
                            } else {
                                Toast.makeText(getActivity(), "Please select any one", Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                    objDialogReport.getBtnReportCancel().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            objDialogReport.dismiss();
                        }
                    });
                }else{

                    // Not from a saved job, position 3 is notify, built the same way as the
                    // saved-job branch of position 2.
                    final CustomDialog objDialogNotify = new CustomDialog(getActivity(), 4);
                    mGroupNotify = (RadioGroup) objDialogNotify.findViewById(R.id.radio_notify);
                    setNotify();
                    objDialogNotify.setBtnLftLabel(getString(R.string.submit));
                    objDialogNotify.setmBtnRhtLabel(getString(R.string.cancel));
                    objDialogNotify.show();
                    objDialogNotify.setCancelable(false);
                    objDialogNotify.getmBtnNotifySubmit().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
                }
                break;
            // For report data
            case 4:

                // Position 4 exists only when not from a saved job. This dialog gets no reason
                // list, and both of its buttons only dismiss it.
                popupWindow.dismiss();
                final CustomDialog objDialogReport = new CustomDialog(getActivity(), 5);
                objDialogReport.setBtnLftLabel(getString(R.string.submit));
                objDialogReport.setmBtnRhtLabel(getString(R.string.cancel));
                objDialogReport.show();
                objDialogReport.setCancelable(false);
                objDialogReport.getmBtnReportSubmit().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        objDialogReport.dismiss();
                    }
                });
                objDialogReport.getBtnReportCancel().setOnClickListener(new View.OnClickListener() {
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
     * Posts either a rating (reviewAction 1) or a report reason (reviewAction 2) for this job.
     */
    private void requestRateThisJob(final int lSelectedValue, final int lReviewAction) {
        int lJobID = 0,providerProfileId = 0;
        try {
            if (mJobDetailsDataHolder != null) {
                // Both ids must parse as integers. A failure is caught below and nothing is sent;
                // with no details loaded, both stay 0.
                providerProfileId = Integer.parseInt(mJobDetailsDataHolder.getProviderProfileId());
                lJobID =Integer.parseInt(mJobDetailsDataHolder.getJobId());
            }

            JSONObject lObjParam = new JSONObject();
            lObjParam.put("providerProfileId",providerProfileId);
            lObjParam.put("jobId",lJobID);
            lObjParam.put("reviewAction",lReviewAction);
            // For a 4-star rating of job 123 from provider 9, the body is
            // {"providerProfileId":9,"jobId":123,"reviewAction":1,"actionValue":4}.
            lObjParam.put("actionValue",lSelectedValue);
            WSRequestController.getInstance().requestToServer(
                    getActivity(),
                    "https://www.jobportal.example/JobApp/rest/seeker/addReviews",
                    lObjParam.toString()
                    , true, new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String response) {
                            // Storing the submitted rating, for example 4 as "4", makes the next
                            // rate dialog open at that value.
                            if( lReviewAction == 1){
                                mJobDetailsDataHolder.setJobRating(lSelectedValue+"");
                            }
                            bindData(response);
                        }

                        @Override
                        public void onResponseError(String errorCode) {

                        }
                    });
        } catch (Exception e) {

        }
    }
    /**
     * Fetches the report reasons once, from initObject. An error is only logged, which leaves
     * mReportModelData null so the saved-job report item does nothing.
     */
    private void requestForReport(){

        int lActionId = 2;
        try {

            JSONObject lObjParam = new JSONObject();
            lObjParam.put("actionId", lActionId);
            WSRequestController.getInstance().requestToServer(
                    getActivity(),
                    "https://www.jobportal.example/JobApp/rest/seeker/getReviews/2",
                    null
                    , true, new ResponseListener() {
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

    /**
     * Expects the reply to be a top-level JSON array of objects with id, actionId and
     * actionValues.
     */
    private void bindReportData(String response) {
        try {
            // The list is replaced before parsing, so after any reply it is non-null. A parse
            // error part-way leaves it holding only the entries read so far.
            mReportModelData = new ArrayList<>();
            if( response != null ) {
                JSONArray lJSONArray = new JSONArray(response);
                for (int i = 0; i < lJSONArray.length(); i++) {
                    mReportDataHolder = null;
                    mReportDataHolder = new ReportDataHolder();
                    JSONObject jsonObject = lJSONArray.getJSONObject(i);
                    mReportDataHolder.setId(jsonObject.optString("id"));
                    mReportDataHolder.setActionId(jsonObject.optString("actionId"));
                    mReportDataHolder.setActionValues(jsonObject.optString("actionValues"));
                    AppLog.log("getId"+mReportDataHolder.getId());
                    AppLog.log("getActionIdn"+mReportDataHolder.getActionId());
                    AppLog.log("getActionValuesl "+mReportDataHolder.getActionValues());
                    mReportModelData.add(mReportDataHolder);
                }
            }else{
                // A null reply leaves the list empty. The report dialog can still open, but it has
                // nothing to select.
                Toast.makeText(getActivity(),"Server Response Null",Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            AppLog.logError("Exception from bindLoginData in "+TAG+" :" + e.getMessage());
        }
    }
}
