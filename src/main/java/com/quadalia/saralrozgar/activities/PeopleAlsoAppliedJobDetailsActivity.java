/*
 * Shows one job's details from a web service and lets the user apply for, save, share, rate, get
 * notified about or report that job. onCreate reads a job id and company name from the launching
 * intent, builds the views, starts loading report reasons and then requests the job details. Each
 * server call goes through WSRequestController and hands its response string to a bind method. The
 * parsed job is kept in mJobDetailsDataHolder, which the menu actions and request builders read;
 * the request builders fall back to a zero or null job id until that response has arrived. A
 * successful apply passes the parsed result as JSON to CongratulationsActivity and closes this
 * screen.
 */
package com.quadalia.saralrozgar.activities;

import android.content.Intent;
import android.os.Bundle;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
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
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.CustomDialog;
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
 * Handles clicks on its own views and on popup menu rows; the first dispatches by view id and the
 * second by list position.
 */
public class PeopleAlsoAppliedJobDetailsActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    /*
   * Member variables
   * */
    private DrawerLayout mDrawer;
    private TextView mTxtViewTitle, mTvJobCategory, mTvCompName, mTvAddress, mTvExperianceDesc, mTvEducationDesc;
    private TextView mTvSalaryDesc, mTvBriefDesc;
    private ImageView mImageViewBack, mImageViewClose, mImageViewMenu;
    /**
     * Created anew on every menu tap; onItemClick dismisses whichever instance is current.
     */
    ListPopupWindow popupWindow;
    private View mRootView;
    private FragmentTransaction mFragmentTransaction;
    private FragmentManager mFragmentManager;
    private FragmentActivity mActivity;
    private Button mBtnApplyJob;
    private CircleImageView mImageViewLogo;
    /**
     * Frequency sent with a notify request; it starts at 1 and keeps the last radio choice across
     * dialog openings, because only the radio listeners change it.
     */
    private int notifyFrequencyId = 1;


    public static final String TAG = "PeopleAlsoAppliedJobDetailsFragment";
    private String mImageViewLink;
    private LinearLayoutManager mLinearLayoutManager;
    private List<Integer> listDataPopupImage;
    private List<String> listDataPopupItem;
    /**
     * Popup labels loaded from a string array resource in onCreate; addDataListPopup reads them by
     * index 0 to 4.
     */
    private ArrayList<String> POPUP_LIST_ITEM;
    /**
     * Rows of the popup menu, rebuilt on every showListPopup call.
     */
    private List<PopupDataHolder> data = null;
    private String mReportAsSpam;

    /**
     * Null until a successful details response is parsed; its readers check for null or fall back
     * to a default id.
     */
    private JobDetailsDataHolder mJobDetailsDataHolder;
    /**
     * Sent unchanged as apply_mode in each apply request.
     */
    private int mApplyMode = 2;
    private AppliedJobDataHolder mAppliedJobDataHolder;
    private List<MatchingAppliedJob> mMatchingAppliedJobList = null;
    private MatchingAppliedJob mMatchingAppliedJobDataHolder;
    private ReportDataHolder mReportDataHolder;
    /**
     * Report reasons from the reviews request; it stays null until that response is parsed, so the
     * report menu item does nothing before then.
     */
    private List<ReportDataHolder> mReportModelData;
    private RadioGroup mGroupNotify, mGroupReport;

    private ReportAdapter lReportAdapter;

    /**
     * Both come from the launching intent's extras; the job id is appended to the details request
     * path and the company name becomes the toolbar title.
     */
    private String mSelectedCompanyName, mJobId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_job_details);
        Intent i = getIntent();
        Bundle args = i.getExtras();
        // Without extras both fields stay null, so the title is empty and string concatenation
        // puts the text null at the end of the details request path.
        if (args != null) {
            mSelectedCompanyName = args.getString("companyName");
            mJobId = args.getString("jobId");
        }
        // Wrapped in a list so the popup builder can read labels by position.
        POPUP_LIST_ITEM = new ArrayList<>(
                Arrays.asList(getResources().getStringArray(R.array.popup_list_item)));
        // initView must run before requestJobDetails, because the details callback writes into the
        // TextViews that initView looks up.
        initView();
        // Records one screen view per creation under a fixed screen name.
        GATracker.getInstance(this).trackScreenView("People Also Applied Job Details");
        requestJobDetails();
    }


    /*
    *
    * Method to initialize view*/
    public void initView() {

        mImageViewLogo = (CircleImageView) findViewById(R.id.iv_holder);
        mTxtViewTitle = (TextView) findViewById(R.id.textview_title);
        // The company name is already read from the extras at this point, so the title shows
        // before the details load.
        mTxtViewTitle.setText(mSelectedCompanyName);
        mImageViewClose = (ImageView) findViewById(R.id.imgview_close);
        // Only the back arrow is shown in this toolbar; onClick finishes the activity when it is
        // tapped.
        mImageViewClose.setVisibility(View.GONE);
        mImageViewBack = (ImageView) findViewById(R.id.imgview_back);
        mImageViewBack.setVisibility(View.VISIBLE);
        mImageViewBack.setOnClickListener(this);
        mTvJobCategory = (TextView) findViewById(R.id.tv_job_category);
        mTvCompName = (TextView) findViewById(R.id.tv_comp_name);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvExperianceDesc = (TextView) findViewById(R.id.tv_experiance_desc);
        mTvEducationDesc = (TextView) findViewById(R.id.tv_education_desc);
        mTvSalaryDesc = (TextView) findViewById(R.id.tv_salary_desc);
        mTvBriefDesc = (TextView) findViewById(R.id.tv_brif_desc_content);
        mImageViewMenu = (ImageView) findViewById(R.id.iv_menu);
        mImageViewMenu.setOnClickListener(this);
        mBtnApplyJob = (Button) findViewById(R.id.btn_apply_job);
        mBtnApplyJob.setOnClickListener(this);
        // On first creation mJobDetailsDataHolder is still null, so this call leaves the layout's
        // default texts until bindJobDetailsData runs it again.
        bindJobDetailsDataView();
        // Starts loading report reasons early so the report menu option can have rows by the time
        // the user opens it.
        requestForReport();

    }

    /* Request job details
   *
   * */

    private void requestJobDetails() {
        try {
            // Details are fetched with no request body; the job id is the last path segment, and
            // the success callback parses and binds the result.
            WSRequestController.getInstance().requestToServer(this, "https://www.jobportal.example/JobApp/rest/seeker/jobDetails/" + mJobId, null, true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    AppLog.log("requestJobDetails onResponseSuccess  " + response);

                    bindJobDetailsData(response);
                }

                @Override
                public void onResponseError(String errorCode) {

                    // Errors are only logged; the screen keeps whatever was bound before.
                    AppLog.log("requestJobDetails onResponseError " + errorCode);
                }


            });


        } catch (Exception e) {
            // An exception while starting the request is only logged.
            AppLog.logError("Exception from doRegistration in  " + e.getMessage());

        }
    }


    /**
     * Parses the details response into a fresh JobDetailsDataHolder and refreshes the views; a
     * status other than 200 only shows the server's responseString in a toast and keeps the
     * previous holder.
     */
    private void bindJobDetailsData(String response) {

        try {

            JSONObject lObj = new JSONObject(response);
            // optString turns a numeric status into text, so both 200 and "200" in the JSON match
            // here.
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
                mJobDetailsDataHolder = null;
                mJobDetailsDataHolder = new JobDetailsDataHolder();

                //Set value in object holder
                mJobDetailsDataHolder.setJobId(lObj.optString("jobId"));
                mJobDetailsDataHolder.setProviderProfileId(lObj.optString("providerProfileId"));
                mJobDetailsDataHolder.setJobCategoryName(lObj.optString("jobCategory"));
                mJobDetailsDataHolder.setJobCategoryId(lObj.optString("jobCategoryId"));

                // optString turns a JSON null into the text null, which is replaced by the
                // localized not-mentioned label; a missing or empty name is stored as an empty
                // string.
                String lCompName = lObj.optString("companyName");
                if (lCompName != null) {
                    if (lCompName.trim().equalsIgnoreCase("null")) {
                        mJobDetailsDataHolder.setNameOfCompany(getString(R.string.not_mention));
                    } else {
                        mJobDetailsDataHolder.setNameOfCompany(lCompName);
                    }
                }

                // The remaining fields are copied as raw strings with no validation, so later
                // parseInt and parseFloat calls see exactly what the server sent.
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

                // Views are refreshed only once every field is copied; an exception while parsing
                // skips this and lands in the catch below.
                bindJobDetailsDataView();
            } else {

                Toast.makeText(this, "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            AppLog.logError("Exception from bindLoginData in  :" + e.getMessage());
        }

    }

    /* Bind View
    *  Use mJobDetailsDataHolder object which we set JSON value in object
    * */

    private void bindJobDetailsDataView() {
        // Guarded because initView calls this before any details have arrived.
        if (mJobDetailsDataHolder != null) {
            mTvJobCategory.setText(mJobDetailsDataHolder.getJobCategoryName());
            mTvCompName.setText(mJobDetailsDataHolder.getNameOfCompany());
            mTvAddress.setText(mJobDetailsDataHolder.getJobLocations());
            // Localized words surround the raw values, e.g. minExp 2 and maxExp 5 give the minimum
            // label, 2, the to label, 5 and the years-of-experience label.
            mTvExperianceDesc.setText(getString(R.string.minimum) + " " +
                    mJobDetailsDataHolder.getMinimumExperience() + " " + getString(R.string.to) + " "
                    + mJobDetailsDataHolder.getMaximumExperience() + " " + getString(R.string.year_of_exp));
            mTvEducationDesc.setText(mJobDetailsDataHolder.getEducationalQualification());
            mTvSalaryDesc.setText(mJobDetailsDataHolder.getMinimumSalary() + " " + getString(R.string.to) + " " + mJobDetailsDataHolder.getMaximumSalary() + " " + getString(R.string.month));
            mTvBriefDesc.setText(mJobDetailsDataHolder.getCompleteJobDescription());

        }

    }

    @Override
    public void onClick(View view) {
        // Only the menu icon, the apply button and the back arrow are registered in initView, so
        // these three ids are the only ones that arrive.
        switch (view.getId()) {
            case R.id.iv_menu:
                showListPopup();
                break;
            case R.id.btn_apply_job:
                // Apply goes straight to the server with no confirmation dialog.
                requestApplyJobWS();
                break;

            case R.id.imgview_back:
                this.finish();
                break;
        }

    }

    /**
     * Builds a modal popup anchored to the menu icon; its width comes from measuring the adapter's
     * rows so the longest label fits, and item clicks come back to onItemClick.
     */
    private void showListPopup() {

        // Must run first because the adapter below is created from data.
        addDataListPopup();
        popupWindow = new ListPopupWindow(this);
        ListPopupAdapter adapter = new ListPopupAdapter(this, popupWindow, data, "JobDetailsFragment");
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(mImageViewMenu);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.popup_rounded));
        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setOnItemClickListener(this);
        popupWindow.setWidth(Utils.measureContentWidth(this, adapter));
        popupWindow.setModal(true);
        popupWindow.show();

    }

    /**
     * Pairs icon i with label i for i from 0 to 4; both lists need at least five entries or get
     * throws IndexOutOfBoundsException, and this order fixes the positions that onItemClick
     * switches on.
     */
    private void addDataListPopup() {
        listDataPopupImage = Constants.POPUP_LIST_IMAGE;
        listDataPopupItem = POPUP_LIST_ITEM;
        data = new ArrayList<>();
        PopupDataHolder saveJobItem = new PopupDataHolder(listDataPopupImage.get(0), listDataPopupItem.get(0));
        data.add(saveJobItem);
        PopupDataHolder shareItem = new PopupDataHolder(listDataPopupImage.get(1), listDataPopupItem.get(1));
        data.add(shareItem);
        PopupDataHolder rateThisJob = new PopupDataHolder(listDataPopupImage.get(2), listDataPopupItem.get(2));
        data.add(rateThisJob);
        PopupDataHolder notifyItem = new PopupDataHolder(listDataPopupImage.get(3), listDataPopupItem.get(3));
        data.add(notifyItem);
        PopupDataHolder reportItem = new PopupDataHolder(listDataPopupImage.get(4), listDataPopupItem.get(4));
        data.add(reportItem);

    }

    /**************************** Save Job *****************************************************
     * Request SaveJob Web Service
     */
    private void requestSaveJob() {
        // Stays 0 if details have not loaded; a non-numeric id makes parseInt throw, and the catch
        // then ends the call without a request.
        int lJobID = 0;
        try {
            if (mJobDetailsDataHolder != null) {
                lJobID = Integer.parseInt(mJobDetailsDataHolder.getJobId());
            }

            JSONObject lObjParam = new JSONObject();
            lObjParam.put("jobId", lJobID);
            // The save response is only shown as a toast through bindData.
            WSRequestController.getInstance().requestToServer(this, "https://www.jobportal.example/JobApp/rest/seeker/saveJob", lObjParam.toString(), true, new ResponseListener() {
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
            AppLog.logError("Exception from requestSaveJob in  " + e.getMessage());

        }
    }

    /**
     * Set on notify radio group
     */
    private void setNotify() {

        // Turns the checked button's position into a frequency: the first, second and third
        // buttons give 1, 2 and 3; e.g. checking the third child sets notifyFrequencyId to 3, and
        // any other position leaves the earlier value.
        mGroupNotify.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        View radioButton = radioGroup.findViewById(i);
                        // The position comes from indexOfChild, so the order of children in the
                        // dialog layout decides the frequency, not the button ids.
                        int index = radioGroup.indexOfChild(radioButton);

                        if (index == 0) {
                            notifyFrequencyId = 1;
                        } else if (index == 1) {
                            notifyFrequencyId = 2;
                        } else if (index == 2) {
                            notifyFrequencyId = 3;
                        }

                    }
                }
        );
    }

    /**
     * Sends the job id as a string together with the chosen frequency; the id is null when no
     * details are loaded, and errors or exceptions are dropped without any message.
     */
    private void requestNotify() {
        String lJobID = null;
        try {
            if (mJobDetailsDataHolder != null) {
                lJobID = mJobDetailsDataHolder.getJobId();
            }

            JSONObject lObjParam = new JSONObject();
            lObjParam.put("jobId", lJobID);
            lObjParam.put("notifyFrequencyId", notifyFrequencyId);

            WSRequestController.getInstance().requestToServer(this, "https://www.jobportal.example/JobApp/rest/seeker/saveJobNotification", lObjParam.toString(), true, new ResponseListener() {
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
     * set data (status  message) come from web service
     *
     * @param response
     */
    private void bindData(String response) {

        try {
            JSONObject lObj = new JSONObject(response);
            // Both branches show the server's responseString, so success and failure differ only
            // in the text the server sends; a response that fails to parse shows nothing.
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {

                Toast.makeText(this, "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {

        }
    }


/*****************************************************Web Service For Apply Job ************/

    //API to apply for the job
    private void requestApplyJobWS() {
        // Zero is sent when details have not loaded; a non-numeric id throws inside the try and
        // nothing is sent.
        int lJobID = 0;

        try {
            if (mJobDetailsDataHolder != null) {
                lJobID = Integer.parseInt(mJobDetailsDataHolder.getJobId());
            }
            JSONObject lObjParam = new JSONObject();
            // Keys in this request are snake_case, unlike the camelCase keys of the other
            // requests.
            lObjParam.put("job_id", lJobID);
            lObjParam.put("apply_mode", mApplyMode);

            WSRequestController.getInstance().requestToServer(this, "https://www.jobportal.example/JobApp/rest/seeker/applyJob",
                    lObjParam.toString(), true, new ResponseListener() {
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
     * Builds an AppliedJobDataHolder from the apply response; on status 200 it fills the counts
     * and matching jobs and moves to the congratulations screen, otherwise it toasts
     * responseString.
     */
    private void bindAppliedJobData(String response) {

        try {
            // Holder and list are recreated on every response, so nothing from an earlier apply
            // carries over.
            mAppliedJobDataHolder = new AppliedJobDataHolder();
            mMatchingAppliedJobList = new ArrayList<MatchingAppliedJob>();
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("responseStatus").equalsIgnoreCase("200")) {
                mAppliedJobDataHolder.setPeopleAppliedSameJob(jsonObject.optString("peopleAppliedSameJob"));
                mAppliedJobDataHolder.setProfileClosetoThisJob(jsonObject.optString("profileClosetoThisJob"));

                // getJSONArray throws JSONException when the key is missing or not an array; the
                // catch swallows it, so the screen stays put with no toast.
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
                    // The same list is set on every pass, so after three entries the holder points
                    // at a list of three; with an empty array the setter is never called.
                    mAppliedJobDataHolder.setMatchingAppliedJob(mMatchingAppliedJobList);
                }
                // Reached only after the whole array has parsed.
                bindAppliedJobDataView();
            } else {
                Toast.makeText(this, "" + jsonObject.optString("responseString"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
        }

    }

    /**
     * Hands the result to CongratulationsActivity as a Gson JSON string under appliedJobData,
     * applies the slide animation, then finishes so Back does not return to this job.
     */
    private void bindAppliedJobDataView() {

        if (mAppliedJobDataHolder != null) {
            Intent congIntent = new Intent(this, CongratulationsActivity.class);
            congIntent.putExtra("appliedJobData", new Gson().toJson(mAppliedJobDataHolder));
            startActivity(congIntent);
            //slide from right exit to left
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            finish();
        }
    }


    private void addDummyData() {
        mAppliedJobDataHolder = new AppliedJobDataHolder();
        mMatchingAppliedJobList = new ArrayList<MatchingAppliedJob>();
        mAppliedJobDataHolder.setPeopleAppliedSameJob("2");
        mAppliedJobDataHolder.setProfileClosetoThisJob("47");
        for (int i = 0; i < 20; i++) {
            mMatchingAppliedJobDataHolder = null;
            mMatchingAppliedJobDataHolder = new MatchingAppliedJob();
            mMatchingAppliedJobDataHolder.setJobId("2075 " + i);
            mMatchingAppliedJobDataHolder.setCompanyName("ExampleCorp " + i);
            mMatchingAppliedJobDataHolder.setMinExp("2 " + i);
            mMatchingAppliedJobDataHolder.setMaxExp("60 " + i);
            mMatchingAppliedJobDataHolder.setJobDescription("Jane Doe is the Business Standard CEO " + i);
            mMatchingAppliedJobDataHolder.setJobLocation("Bangalore " + i);

            mMatchingAppliedJobList.add(mMatchingAppliedJobDataHolder);
            mAppliedJobDataHolder.setMatchingAppliedJob(mMatchingAppliedJobList);
        }


    }

    /**
     * call when user click on menuItem
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order in addDataListPopup: save, share, rate, notify, report; each
        // case dismisses the popup first.
        switch (position) {
            case 0:
                popupWindow.dismiss();
                // Save asks for confirmation; only the right button sends the save request.
                final CustomDialog objDialog = new CustomDialog(this, 1);
                objDialog.setTitle(getString(R.string.save_job));
                objDialog.setMessage(getString(R.string.text_save_job));
                objDialog.setBtnLftLabel(getString(R.string.no));
                objDialog.setmBtnRhtLabel(getString(R.string.yes));
                objDialog.show();
                // Back does not dismiss it, so it closes only through its two buttons.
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
            case 1:
                popupWindow.dismiss();
                // Share needs the parsed job, so it does nothing before the details load.
                if (mJobDetailsDataHolder == null) {
                    break;
                }
                String companyName = mJobDetailsDataHolder.getNameOfCompany();
                // Uses a fixed fallback name when the stored name is null, the text null or empty;
                // the not-mentioned label set in bindJobDetailsData passes through as is.
                if (companyName == null || companyName.equalsIgnoreCase("null") || companyName.length() <= 0) {
                    companyName = "ExampleCorp";
                }
                // Html.fromHtml turns the site resource's markup into styled text, and
                // concatenation keeps only its plain characters in the share message.
                String shareMessageTemplate = companyName + "\t is looking for \n" + mJobDetailsDataHolder.getJobCategoryName()
                        + "\n for " + mJobDetailsDataHolder.getJobLocations() + " Location \n"
                        + "" + " Job Description: \n"
                        + getString(R.string.minimum) + " " + mJobDetailsDataHolder.getMinimumExperience() + " " + getString(R.string.to) + " "
                        + mJobDetailsDataHolder.getMaximumExperience() + " " + getString(R.string.year_of_exp) + "."
                        + "\n  \t \tTo view further details download the app from here : \n"
                        + Html.fromHtml(getResources().getString(R.string.share_saral_rozgar_site));

                Intent sendIntent = new Intent();
                sendIntent.setType("text/plain");
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, mJobDetailsDataHolder.getNameOfCompany());
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessageTemplate);
                // createChooser makes the system ask which app to share with each time.
                startActivity(Intent.createChooser(sendIntent, "Share this job "));
                break;
            case 2:
                popupWindow.dismiss();
                // Rating also needs the parsed job, both for the current rating and for the ids
                // sent on submit.
                if (mJobDetailsDataHolder == null) {
                    break;
                }
                final CustomDialog objDialogRateJob = new CustomDialog(this, 3);
                final RatingBar mRatingBar = (RatingBar) objDialogRateJob.findViewById(R.id.rating_bar);
                //set Rating
                if (mJobDetailsDataHolder.getJobRating() != null && !mJobDetailsDataHolder.getJobRating().equalsIgnoreCase("null") && mJobDetailsDataHolder.getJobRating().length() > 0) {
                    float rating = Float.parseFloat(mJobDetailsDataHolder.getJobRating());
                    mRatingBar.setRating(rating);
                }

                objDialogRateJob.setBtnLftLabel(getString(R.string.submit));
                objDialogRateJob.setmBtnRhtLabel(getString(R.string.cancel));
                objDialogRateJob.show();
                objDialogRateJob.setCancelable(false);
                // Review action 1 marks a rating; the report dialog sends action 2 through the
                // same request.
                final int lReviewAction = 1;

                objDialogRateJob.getBtnSubmit().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast truncates, so 3.5 stars are sent as 3.
                        int lSelectedValue = (int) mRatingBar.getRating();

                        requestRateThisJob(lSelectedValue, lReviewAction);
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

            case 3:
                popupWindow.dismiss();
                final CustomDialog objDialogNotify = new CustomDialog(this, 4);
                // mGroupNotify must be assigned before setNotify, which attaches its listener
                // through this field.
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

                break;
            case 4:
                popupWindow.dismiss();
                // Report reasons come from requestForReport; until that response is parsed there
                // is nothing to list.
                if (mReportModelData == null) {
                    break;
                }
                final CustomDialog objDialogReport = new CustomDialog(this, 5);

                RecyclerView lRecycleView = (RecyclerView) objDialogReport.findViewById(R.id.list_radio);
                // The adapter tracks the selected row, and submit reads it back with
                // getmSelectedPosition.
                lReportAdapter = new ReportAdapter(mReportModelData, mActivity);
                lRecycleView.setAdapter(lReportAdapter);
                lRecycleView.setHasFixedSize(true);
                mLinearLayoutManager = new LinearLayoutManager(this);
                lRecycleView.setLayoutManager(mLinearLayoutManager);

                objDialogReport.setBtnLftLabel(getString(R.string.submit));
                objDialogReport.setmBtnRhtLabel(getString(R.string.cancel));

                objDialogReport.show();

                // Unlike the other dialogs, this one can be closed with Back.
                objDialogReport.setCancelable(true);
                objDialogReport.getmBtnReportSubmit().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = lReportAdapter.getmSelectedPosition();
                        // A negative position means no row was picked; the toast shows and the
                        // dialog stays open.
                        if (position < 0) {
                            Toast.makeText(PeopleAlsoAppliedJobDetailsActivity.this, "Please select any one", Toast.LENGTH_LONG).show();
                            return;
                        }
                        String selectedId = mReportModelData.get(position).getId();
                        // The chosen reason's id is parsed to an int and sent as the review value
                        // with action 2.
                        requestRateThisJob(Integer.parseInt(selectedId), 2);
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
        }

    }

    /**
     * Request WebService to get Reportive Data
     */
    private void requestForReport() {

        try {
            JSONObject lObjParam = new JSONObject();
            int lActionId = 2;
            lObjParam.put("actionId", lActionId);
            // Reasons are fetched with no request body; the response must be a bare JSON array for
            // bindReportData to parse it.
            WSRequestController.getInstance().requestToServer(this, "https://www.jobportal.example/JobApp/rest/seeker/getReviews/2", null, true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {

                    bindReportData(response);

                }

                @Override
                public void onResponseError(String errorCode) {
                }

            });


        } catch (Exception e) {
        }
    }

    /* Report Parsing
          *
          * */
    private void bindReportData(String response) {
        try {
            // The list is created before parsing, so a malformed response leaves it empty or
            // holding only the rows before the bad entry, and the report dialog then lists those.
            mReportModelData = new ArrayList<ReportDataHolder>();
            // A null response shows a toast and leaves an empty list, which still lets the report
            // dialog open with no rows.
            if (response != null) {
                JSONArray lJSONArray = new JSONArray(response);
                for (int i = 0; i < lJSONArray.length(); i++) {
                    mReportDataHolder = null;
                    mReportDataHolder = new ReportDataHolder();
                    JSONObject jsonObject = lJSONArray.getJSONObject(i);
                    mReportDataHolder.setId(jsonObject.optString("id"));
                    mReportDataHolder.setActionId(jsonObject.optString("actionId"));
                    mReportDataHolder.setActionValues(jsonObject.optString("actionValues"));
                    mReportModelData.add(mReportDataHolder);

                }

            } else {
                Toast.makeText(this, "Server Response Null", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
        }

    }

    /**
     * request rating
     *
     * @param lSelectedValue
     * @param lReviewAction
     */
    private void requestRateThisJob(final int lSelectedValue, final int lReviewAction) {
        // Both ids stay 0 without details; if either id is not numeric, parseInt throws and no
        // review is sent.
        int lJobID = 0;
        int providerProfileId = 0;
        try {
            if (mJobDetailsDataHolder != null) {
                providerProfileId = Integer.parseInt(mJobDetailsDataHolder.getProviderProfileId());
                lJobID = Integer.parseInt(mJobDetailsDataHolder.getJobId());
            }

            JSONObject lObjParam = new JSONObject();
            lObjParam.put("providerProfileId", providerProfileId);
            lObjParam.put("jobId", lJobID);
            // 1 comes from the rate dialog with the star count as actionValue, 2 from the report
            // dialog with the reason id.
            lObjParam.put("reviewAction", lReviewAction);
            lObjParam.put("actionValue", lSelectedValue);
            WSRequestController.getInstance().requestToServer(this, "https://www.jobportal.example/JobApp/rest/seeker/addReviews", lObjParam.toString(), true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    // Only ratings are written back into the holder, e.g. submitting 4 stars
                    // stores 4 so the rate dialog opens at 4 next time.
                    if (lReviewAction == 1) {
                        mJobDetailsDataHolder.setJobRating(lSelectedValue + "");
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

    private void setReport() {

        mGroupReport.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        View radioButton = radioGroup.findViewById(i);
                        int index = radioGroup.indexOfChild(radioButton);

                        if (index == 0) {
                            notifyFrequencyId = 1;
                        } else if (index == 1) {
                            notifyFrequencyId = 2;
                        } else if (index == 2) {
                            notifyFrequencyId = 3;
                        } else if (index == 3) {
                            notifyFrequencyId = 4;
                        }

                    }
                }
        );
    }
}
