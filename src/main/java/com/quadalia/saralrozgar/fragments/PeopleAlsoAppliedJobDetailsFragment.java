/*
 * Shows one job's details, fetched by the job id passed in the fragment arguments, and lets the
 * user apply, save, share, rate, set notifications for, or report that job. onCreate reads the
 * arguments and starts the details request through initObject; onActivityCreated then runs
 * initView, which finds the views, binds any details that already arrived and fetches the report
 * reasons. Responses are parsed into holder fields that later actions read: mJobDetailsDataHolder
 * supplies the ids for every request, mReportModelData feeds the report dialog, and
 * notifyFrequencyId carries the radio choice to requestNotify. Menu choices arrive by position in
 * onItemClick, which opens dialogs whose submit buttons send requests, while a successful apply
 * opens CongratulationsFragment.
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
 * Fragment that serves as its own IAppStructure (initObject, initView, reset), as the click
 * listener for the back, menu and apply views, and as the item listener for the popup menu built
 * in showListPopup.
 */
public class PeopleAlsoAppliedJobDetailsFragment extends Fragment implements IAppStructure, View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String TAG = "PeopleAlsoAppliedJobDetailsFragment";
    /**
     * Rebuilt on every showListPopup call; onItemClick dismisses it, which works because item
     * clicks come only from a popup that has already been shown.
     */
    ListPopupWindow popupWindow;
    private View mRootView;
    private LinearLayoutManager mLinearLayoutManager;
    private RadioGroup mGroupReport;
    private JobDetailsDataHolder mJobDetailsDataHolder;
    private ImageView mImageViewMenu;
    private DrawerLayout mDrawer;
    private CircleImageView mImageViewLogo;
    private TextView mTxtViewTitle;
    private ImageView mImageViewClose;
    private ImageView mImageViewBack;
    private String mImageViewLink;
    private String mJobId;
    private TextView mTvJobCategory;
    private TextView mTvCompName;
    private TextView mTvAddress;
    private TextView mTvExperianceDesc;
    private TextView mTvEducationDesc;
    private TextView mTvSalaryDesc;
    private TextView mTvBriefDesc;
    private Button mBtnApplyJob;
    /**
     * Starts at 1, the value for the first radio position; the radio listeners overwrite it and
     * requestNotify sends whatever value it holds at submit time, so submitting without touching
     * the radio group sends 1 or the previous choice.
     */
    private int notifyFrequencyId = 1;
    private RadioGroup mGroupNotify;
    private String mSelectedCompanyName;
    /**
     * Filled in onCreateView from a string array resource; addDataListPopup reads its first five
     * entries, so that array must hold at least five items.
     */
    private ArrayList<String> POPUP_LIST_ITEM;
    private ReportAdapter lReportAdapter;
    private List<String> listDataPopupItem;
    private List<Integer> listDataPopupImage;
    private List<PopupDataHolder> data = null;
    /**
     * Sent as apply_mode with every apply request; nothing in this class assigns it another value.
     */
    private int mApplyMode = 2;
    private List<MatchingAppliedJob> mMatchingAppliedJobList = null;
    private AppliedJobDataHolder mAppliedJobDataHolder;
    private MatchingAppliedJob mMatchingAppliedJobDataHolder;
    private FragmentTransaction mFragmentTransaction;
    private FragmentManager mFragmentManager;
    private FragmentActivity mActivity;
    private String mReportAsSpam;
    /**
     * Stays null until bindReportData runs, then becomes a list that may be empty; the Report menu
     * entry checks for null before it builds its adapter.
     */
    private List<ReportDataHolder> mReportModelData;
    private ReportDataHolder mReportDataHolder;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // companyName becomes the header title and jobId is appended to the details request path;
        // without arguments both fields stay null.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mSelectedCompanyName = bundle.getString("companyName");
            mJobId = bundle.getString("jobId");
        }
        // Runs before any view exists, so the details response may arrive either before or after
        // initView; both paths call bindJobDetailsDataView to cover either order.
        initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_job_details, container, false);
        // Loaded here rather than in onCreate because it needs the attached activity's resources.
        POPUP_LIST_ITEM = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.popup_list_item)));

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Deferred to this callback because initView uses getView(), which is non-null only after
        // onCreateView has returned, and also needs the activity's action bar and drawer layout.
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("People Also Applied Job");
    }

    @Override
    public void initObject(Bundle savedInstanceState) {

        // Cached so the later network callbacks and the report adapter have a context to use for
        // toasts and views.
        mActivity = getActivity();
        requestJobDetails();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        //Hide and lock drawerLayout sliding
        mDrawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        // Nothing in this class sets a different lock mode, so the drawer stays locked closed
        // after this screen is shown.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


        mFragmentManager = getFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();

        mImageViewLogo = (CircleImageView) getView().findViewById(R.id.iv_holder);
        mTxtViewTitle = (TextView) getView().findViewById(R.id.textview_title);
        mTxtViewTitle.setText(mSelectedCompanyName);
        mImageViewClose = (ImageView) getView().findViewById(R.id.imgview_close);
        // The header is shared with other screens, so this fragment shows the back arrow and hides
        // the close icon; the back click goes through onClick to the host activity.
        mImageViewClose.setVisibility(View.GONE);
        mImageViewBack = (ImageView) getView().findViewById(R.id.imgview_back);
        mImageViewBack.setVisibility(View.VISIBLE);
        mImageViewBack.setOnClickListener(this);

        mTvJobCategory = (TextView) getView().findViewById(R.id.tv_job_category);
        mTvCompName = (TextView) getView().findViewById(R.id.tv_comp_name);
        mTvAddress = (TextView) getView().findViewById(R.id.tv_address);
        mTvExperianceDesc = (TextView) getView().findViewById(R.id.tv_experiance_desc);
        mTvEducationDesc = (TextView) getView().findViewById(R.id.tv_education_desc);
        mTvSalaryDesc = (TextView) getView().findViewById(R.id.tv_salary_desc);
        mTvBriefDesc = (TextView) getView().findViewById(R.id.tv_brif_desc_content);
        mImageViewMenu = (ImageView) getView().findViewById(R.id.iv_menu);
        mImageViewMenu.setOnClickListener(this);

        mBtnApplyJob = (Button) getView().findViewById(R.id.btn_apply_job);
        mBtnApplyJob.setOnClickListener(this);

        // Binds details that arrived before the views were found; if the response is still pending
        // the holder is null, nothing happens here, and the response callback binds it later.
        bindJobDetailsDataView();
        // Fetched early so the reasons are already stored when the user opens Report from the
        // menu.
        requestForReport();
    }

    @Override
    public void reset() {
    }

    /**
     * Requests details for mJobId with no request body; a successful reply goes to
     * bindJobDetailsData, while an error reply is only logged, so the labels keep their layout
     * defaults.
     */
    private void requestJobDetails() {

        try {
            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/seeker/jobDetails/" + mJobId, null, true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String isSuccess) {
                    AppLog.log("requestJobDetails onResponseSuccess  " + isSuccess);
                    bindJobDetailsData(isSuccess);
                }

                @Override
                public void onResponseError(String isError) {
                    AppLog.log("requestJobDetails onResponseError " + isError);
                }
            });
        } catch (Exception e) {
            AppLog.logError("Exception from doRegistration in  " + e.getMessage());
        }
    }

    /**
     * Builds a fresh JobDetailsDataHolder only when responseStatus equals "200", ignoring case;
     * otherwise it toasts the server's responseString. optString returns "" for missing keys, so
     * every stored field is a non-null string, and any parse or binding exception is caught and
     * logged.
     */
    private void bindJobDetailsData(String isSuccess) {
        JSONObject lObj = null;
        try {
            lObj = new JSONObject(isSuccess);
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
                mJobDetailsDataHolder = null;
                mJobDetailsDataHolder = new JobDetailsDataHolder();
                mJobDetailsDataHolder.setJobId(lObj.optString("jobId"));
                mJobDetailsDataHolder.setProviderProfileId(lObj.optString("providerProfileId"));
                mJobDetailsDataHolder.setJobCategoryName(lObj.optString("jobCategory"));
                mJobDetailsDataHolder.setJobCategoryId(lObj.optString("jobCategoryId"));
                // optString never returns null, so the outer check always passes; a JSON null
                // value comes back as the text "null", which the inner check turns into the
                // not_mention string. For example, {"companyName": null} or " null " both show
                // not_mention.
                String lCompName = lObj.optString("companyName");
                if (lCompName != null) {
                    if (lCompName.trim().equalsIgnoreCase("null")) {
                        mJobDetailsDataHolder.setNameOfCompany(getActivity().getString(R.string.not_mention));
                    } else {
                        mJobDetailsDataHolder.setNameOfCompany(lCompName);
                    }
                }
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
                // If the response arrives before initView has found the text views, this throws
                // and the catch below logs it; the holder is already stored, so initView's own
                // bind call then shows the data.
                bindJobDetailsDataView();
            } else {
                // Prefixing "" guarantees a String argument even though optString already returns
                // one.
                Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            AppLog.logError("Exception from bindLoginData in  :" + e.getMessage());
        }


    }

    /**
     * Does nothing until details exist. Experience reads, for minExp "2" and maxExp "5", as
     * "<minimum> 2 <to> 5 <year_of_exp>", where each bracket is the localized string resource;
     * salary follows the same pattern and ends with the month string.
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
        }
    }

    @Override
    public void onClick(View v) {
        // Each id handled here had this fragment set as its listener in initView.
        switch (v.getId()) {
            case R.id.iv_menu:
                showListPopup();
                break;
            case R.id.btn_apply_job:
                requestApplyJobWS();
                break;
            case R.id.imgview_back:
                ((DrawerMenu) getActivity()).popUpBackFragment();
                break;
        }
    }

    /**
     * Rebuilds the menu data and the popup on every tap, anchors it under the menu icon, and sizes
     * its width to the widest row measured by Utils.measureContentWidth; modal mode gives the
     * popup focus so a tap outside it dismisses it.
     */
    private void showListPopup() {
        addDataListPopup();

        popupWindow = new ListPopupWindow(getActivity());

        ListPopupAdapter adapter = new ListPopupAdapter(getActivity(), popupWindow, data, "JobDetailsFragment");
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(mImageViewMenu);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.popup_rounded));
        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setOnItemClickListener(this);
        popupWindow.setWidth(Utils.measureContentWidth(getActivity(), adapter));
        popupWindow.setModal(true);
        popupWindow.show();
    }

    /**
     * Pairs the i-th icon from Constants.POPUP_LIST_IMAGE with the i-th label for positions 0 to
     * 4. The order must match the cases in onItemClick: save, share, rate, notify, report. Either
     * list holding fewer than five entries throws IndexOutOfBoundsException.
     */
    private void addDataListPopup() {
        listDataPopupImage = Constants.POPUP_LIST_IMAGE;
        listDataPopupItem = POPUP_LIST_ITEM;
        data = new ArrayList<>();
        PopupDataHolder item = new PopupDataHolder(listDataPopupImage.get(0), listDataPopupItem.get(0));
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
     * Sends the job id as an integer: 0 when details have not loaded, while a non-numeric id
     * throws NumberFormatException, which is caught and logged so no request goes out. The reply
     * is toasted by bindData.
     */
    private void requestSaveJob() {
        int lJobID = 0;
        try {
            if (mJobDetailsDataHolder != null) {
                lJobID = Integer.parseInt(mJobDetailsDataHolder.getJobId());
            }
            JSONObject lObjParam = new JSONObject();
            lObjParam.put("jobId", lJobID);

            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/seeker/saveJob", lObjParam.toString(), true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String isSuccess) {
                    AppLog.log("requestSaveJob onResponseSuccess  " + isSuccess);
                    bindData(isSuccess);
                }

                @Override
                public void onResponseError(String isError) {
                    AppLog.log("requestSaveJob onResponseError " + isError);
                }
            });
        } catch (Exception e) {
            AppLog.logError("Exception from requestSaveJob in  " + e.getMessage());
        }
    }

    // Maps the checked radio button position to the notification frequency id
    private void setNotify() {
        // The position is found through indexOfChild on the checked view. For example, checking
        // the third button gives index 2 and stores 3; an index outside 0 to 2 leaves the previous
        // value in place. The listener dereferences mGroupNotify, so that field must be assigned
        // first.
        mGroupNotify.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                View rbt = group.findViewById(checkedId);
                int index = group.indexOfChild(rbt);

                if (index == 0) {
                    notifyFrequencyId = 1;
                } else if (index == 1) {
                    notifyFrequencyId = 2;
                } else if (index == 2) {
                    notifyFrequencyId = 3;
                }
            }
        });
    }

    /**
     * Unlike the save request, this sends jobId as the raw string; if details have not loaded it
     * is null, and org.json's put with a null value removes the key, so the body then carries only
     * notifyFrequencyId.
     */
    private void requestNotify() {
        String lJobID = null;
        try {
            if (mJobDetailsDataHolder != null) {
                lJobID = mJobDetailsDataHolder.getJobId();
            }
            JSONObject lObjParam = new JSONObject();
            lObjParam.put("jobId", lJobID);
            // Holds the last radio choice made through setNotify's listener; it is not reset when
            // the dialog reopens.
            lObjParam.put("notifyFrequencyId", notifyFrequencyId);


            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/seeker/saveJobNotification", lObjParam.toString(), true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String isSuccess) {
                    bindData(isSuccess);
                }

                @Override
                public void onResponseError(String isError) {
                    AppLog.log("requestNotify onResponseError " + isError);
                    Toast.makeText(mActivity, "Notification could not be saved", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            AppLog.logError("Exception from requestNotify in  " + e.getMessage());
        }
    }

    /**
     * Shared reply handler for save, notify, rate and report: it shows the server's responseString
     * whether or not the status is "200", and it silently ignores a reply that is not a JSON
     * object.
     */
    private void bindData(String isSuccess) {

        JSONObject lObj = null;
        try {
            lObj = new JSONObject(isSuccess);
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
                Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses snake_case keys, unlike the other requests. The job id is 0 when details have not
     * loaded. A failure reply and an exception thrown while sending the request both show the same
     * failure toast.
     */
    private void requestApplyJobWS() {
        int lJobID = 0;
        try {
            if (mJobDetailsDataHolder != null) {
                lJobID = Integer.parseInt(mJobDetailsDataHolder.getJobId());
            }
            JSONObject lObjParam = new JSONObject();
            lObjParam.put("job_id", lJobID);
            lObjParam.put("apply_mode", mApplyMode);

            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/seeker/applyJob", lObjParam.toString(), true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String isSuccess) {
                    bindAppliedJobData(isSuccess);
                }

                @Override
                public void onResponseError(String isError) {
                    AppLog.log("requestApplyJobWS onResponseError " + isError);
                    Toast.makeText(mActivity, "Job application could not be submitted", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            AppLog.logError("Exception from requestApplyJobWS in  " + e.getMessage());
            Toast.makeText(mActivity, "Job application could not be submitted", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Collects the counts and the matching jobs from a "200" reply. getJSONArray throws if
     * matchingAppliedJob is missing or not an array; the catch below swallows that, so neither the
     * toast nor the navigation happens.
     */
    private void bindAppliedJobData(String response) {
        try {
            mAppliedJobDataHolder = new AppliedJobDataHolder();
            mMatchingAppliedJobList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("responseStatus").equalsIgnoreCase("200")) {
                mAppliedJobDataHolder.setPeopleAppliedSameJob(jsonObject.optString("peopleAppliedSameJob"));
                mAppliedJobDataHolder.setProfileClosetoThisJob(jsonObject.optString("profileClosetoThisJob"));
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
                    // Sets the same list reference on every pass, so after the loop the holder has
                    // every entry; with an empty array this line never runs and the holder's
                    // matching-job list is left unset.
                    mAppliedJobDataHolder.setMatchingAppliedJob(mMatchingAppliedJobList);
                }
                // Navigation happens only after a "200" reply has been fully parsed.
                bindAppliedJobDataView();
            } else {
                Toast.makeText(getActivity(), "" + jsonObject.optString("responseString"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
        }
    }

    /**
     * The null check passes whenever bindAppliedJobData calls this method, because that method
     * assigns the holder before parsing. The holder travels to CongratulationsFragment as a Gson
     * JSON string under "appliedJobData".
     */
    private void bindAppliedJobDataView() {
        if (mAppliedJobDataHolder != null) {
            Fragment fragment = new CongratulationsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("appliedJobData", new Gson().toJson(mAppliedJobDataHolder));
            fragment.setArguments(bundle);

            Utils.addFragmentForDashBoard(getActivity(), fragment, "CongratulationsFragment");
        }
    }

    /**
     * Fills the same holder fields that bindAppliedJobData fills, using fixed text plus twenty
     * generated entries whose values end with a space and the loop index 0 to 19.
     */
    private void addDummyData() {
        mAppliedJobDataHolder = new AppliedJobDataHolder();
        mMatchingAppliedJobList = new ArrayList<>();

        mAppliedJobDataHolder.setPeopleAppliedSameJob("2");
        mAppliedJobDataHolder.setProfileClosetoThisJob("47");

        for (int i = 0; i < 20; i++) {
            mMatchingAppliedJobDataHolder = null;
            mMatchingAppliedJobDataHolder = new MatchingAppliedJob();

            mMatchingAppliedJobDataHolder.setJobId("2075 " + i);
            mMatchingAppliedJobDataHolder.setCompanyName("TechMahindra " + i);
            mMatchingAppliedJobDataHolder.setMinExp("2 " + i);
            mMatchingAppliedJobDataHolder.setMaxExp("60 " + i);
            mMatchingAppliedJobDataHolder.setJobDescription("Jane Doe is the Business Standard CEO " + i);
            mMatchingAppliedJobDataHolder.setJobLocation("Bangalore " + i);

            mMatchingAppliedJobList.add(mMatchingAppliedJobDataHolder);

            mAppliedJobDataHolder.setMatchingAppliedJob(mMatchingAppliedJobList);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order built in addDataListPopup; each case dismisses the popup
        // before opening anything else.
        switch (position) {
            case 0:
                popupWindow.dismiss();
                final CustomDialog objDialog = new CustomDialog(getActivity(), 1);
                objDialog.setTitle(getString(R.string.save_job));
                objDialog.setMessage(getString(R.string.text_save_job));
                objDialog.setBtnLftLabel(getString(R.string.no));
                objDialog.setmBtnRhtLabel(getString(R.string.yes));
                objDialog.show();
                // Not cancelable, so back and outside taps cannot close it; only its two buttons
                // do, and only the right one sends the save request.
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
                // Sharing needs the loaded details; before they arrive this choice only closes the
                // menu.
                if (mJobDetailsDataHolder == null) {
                    break;
                }
                String companyName = mJobDetailsDataHolder.getNameOfCompany();
                // An empty name, a null name or the literal text "null" is replaced by a fixed
                // fallback name for the message body only.
                if (companyName != null && !companyName.equalsIgnoreCase("null") && companyName.length() > 0) {
                } else {
                    companyName = "TechM";
                }

                // Html.fromHtml converts the shared-site resource's markup to styled text, and
                // string concatenation keeps only its plain text, so the tags do not reach the
                // shared message.
                String shareMessageTemplate = companyName + "\t is looking for \n" + mJobDetailsDataHolder.getJobCategoryName() + "\n for " + mJobDetailsDataHolder.getJobLocations() + " Location \n Job Description: \n" + getString(R.string.minimum) + " " + mJobDetailsDataHolder.getMinimumExperience() + " " + getString(R.string.to) + " " + mJobDetailsDataHolder.getMaximumExperience() + " " + getString(R.string.year_of_exp) + ".\n  \t \tTo view further details download the app from here : \n" + Html.fromHtml(getActivity().getResources().getString(R.string.share_saral_rozgar_site));

                Intent sendIntent = new Intent();
                sendIntent.setType("text/plain");

                sendIntent.setAction(Intent.ACTION_SEND);
                // The subject uses the stored company name, not the fallback chosen above.
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, mJobDetailsDataHolder.getNameOfCompany());
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessageTemplate);
                // The chooser lists every app that accepts plain-text ACTION_SEND each time,
                // instead of reusing a default app.
                getActivity().startActivity(Intent.createChooser(sendIntent, "Share this job "));
                break;

            case 2:
                popupWindow.dismiss();
                final CustomDialog objDialogRateJob = new CustomDialog(getActivity(), 3);
                final RatingBar mRatingBar = (RatingBar) objDialogRateJob.findViewById(R.id.rating_bar);
                objDialogRateJob.setBtnLftLabel(getString(R.string.submit));
                objDialogRateJob.setmBtnRhtLabel(getString(R.string.cancel));
                objDialogRateJob.show();
                objDialogRateJob.setCancelable(false);
                objDialogRateJob.getBtnSubmit().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast truncates fractional stars, so 3.5 stars sends 3. The rating
                        // path passes review action 1, while the report path below passes 2 with a
                        // reason id.
                        int ratingValue = (int) mRatingBar.getRating();
                        int reviewAction = 1;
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

            case 3:
                popupWindow.dismiss();
                final CustomDialog objDialogNotify = new CustomDialog(getActivity(), 4);
                // The radio group must be assigned before setNotify runs, because its listener is
                // attached to this field.
                mGroupNotify = (RadioGroup) objDialogNotify.findViewById(R.id.radio_notify);
                setNotify();
                objDialogNotify.setBtnLftLabel(getString(R.string.submit));
                objDialogNotify.setmBtnRhtLabel(getString(R.string.cancel));
                objDialogNotify.show();
                objDialogNotify.setCancelable(false);
                // Sends whatever notifyFrequencyId holds at the moment of the tap, then closes the
                // dialog.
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
                // ReportAdapter refuses a null list, which stays null until the reasons arrive.
                if (mReportModelData == null) {
                    break;
                }
                final CustomDialog objDialogReport = new CustomDialog(getActivity(), 5);

                RecyclerView lRecycleView = (RecyclerView) objDialogReport.findViewById(R.id.list_radio);
                // Built fresh on each opening from the stored reasons; the adapter tracks the
                // selected row that submit reads back.
                lReportAdapter = new ReportAdapter(mReportModelData, mActivity);
                lRecycleView.setAdapter(lReportAdapter);
                lRecycleView.setHasFixedSize(true);
                mLinearLayoutManager = new LinearLayoutManager(getActivity());
                lRecycleView.setLayoutManager(mLinearLayoutManager);


                objDialogReport.setBtnLftLabel(getString(R.string.submit));
                objDialogReport.setmBtnRhtLabel(getString(R.string.cancel));
                objDialogReport.show();
                // Unlike the other dialogs, this one can be closed with back or by tapping outside
                // it.
                objDialogReport.setCancelable(true);
                objDialogReport.getmBtnReportSubmit().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = lReportAdapter.getmSelectedPosition();
                        // Any position outside the list, such as a negative value, returns early
                        // with nothing sent and leaves the dialog open so the user can still pick
                        // a reason.
                        if (mReportModelData == null || position < 0 || position >= mReportModelData.size()) {
                            return;
                        }
                        String selectedId = mReportModelData.get(position).getId();
                        // The chosen reason's id goes out as actionValue with review action 2,
                        // through the same request used for ratings.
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
     * Fetches the list of report reasons and hands a successful reply to bindReportData. Both the
     * error reply and any exception are ignored, which leaves mReportModelData null, so the Report
     * menu entry just closes the menu.
     */
    private void requestForReport() {

        int lActionId = 2;

        try {
            JSONObject lObjParam = new JSONObject();
            lObjParam.put("actionId", lActionId);
            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/seeker/getReviews/2", null, true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String isSuccess) {
                    bindReportData(isSuccess);
                }

                @Override
                public void onResponseError(String isError) {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Expects a top-level JSON array, unlike the other replies, which are objects carrying
     * responseStatus. For [{"id":"4","actionId":"2","actionValues":"..."}] it stores one holder
     * with id "4". The list is assigned before parsing, so a malformed reply leaves it non-null
     * but empty or partly filled, and a null reply leaves it empty and shows a toast.
     */
    private void bindReportData(String isSuccess) {
        try {
            mReportModelData = new ArrayList<>();
            if (isSuccess != null) {

                JSONArray lJSONArray = new JSONArray(isSuccess);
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
                Toast.makeText(getActivity(), "Server Response Null", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
        }
    }

    /**
     * Used for both ratings and reports. Both ids are parsed to integers and stay 0 when details
     * have not loaded; a non-numeric id aborts silently before anything is sent. A reply goes to
     * bindData, while an error reply is ignored.
     */
    private void requestRateThisJob(int lSelectedValue, int lReviewAction) {
        int lJobID = 0;
        int providerProfileId = 0;
        try {
            if (mJobDetailsDataHolder != null) {
                providerProfileId = Integer.parseInt(mJobDetailsDataHolder.getProviderProfileId());
                lJobID = Integer.parseInt(mJobDetailsDataHolder.getJobId());
            }

            JSONObject lObjParam = new JSONObject();
            lObjParam.put("providerProfileId",providerProfileId);
            lObjParam.put("jobId", lJobID);
            lObjParam.put("reviewAction", lReviewAction);
            lObjParam.put("actionValue", lSelectedValue);

            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/seeker/addReviews", lObjParam.toString(), true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String isSuccess) {

                    bindData(isSuccess);
                }

                @Override
                public void onResponseError(String isError) {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Works like setNotify but maps four positions, so index 3 stores 4, and it writes the same
     * notifyFrequencyId field. mGroupReport is dereferenced directly, so it must be assigned
     * before this runs.
     */
    private void setReport() {
        mGroupReport.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View rbt = group.findViewById(checkedId);
                int index = group.indexOfChild(rbt);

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
        });
    }
}
