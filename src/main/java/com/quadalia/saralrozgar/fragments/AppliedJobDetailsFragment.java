/*
 * Shows the full details of a job the seeker has already applied for, fetched from a link passed
 * in the fragment arguments, and offers a popup menu to save, share, rate, get notified about or
 * report the job. onCreate reads the arguments and, through initObject, starts the details
 * request; onActivityCreated then runs initView, which binds the views, renders any details
 * already parsed and requests the list of report reasons. Each web service reply arrives in a
 * ResponseListener callback that parses JSON into fields such as mJobDetailsDataHolder and
 * mReportModelData. The popup actions in onItemClick later read those fields, so each action
 * depends on its reply having been parsed first. Actions that post data end in bindData, which
 * shows the server's responseString as a toast.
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
 * Acts as its own click listener for the back, menu and apply views, and as the item listener for
 * the popup menu, whose row positions are handled in onItemClick.
 */
public class AppliedJobDetailsFragment extends Fragment implements IAppStructure,View.OnClickListener,AdapterView.OnItemClickListener {
    public static final String TAG = "AppliedJobDetailsFragment";

    private View mRootView;
    private FragmentActivity mActivity;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    /**
     * Stays null until a details reply with responseStatus 200 is parsed; each popup action and
     * request builder checks it before reading job fields.
     */
    private JobDetailsDataHolder mJobDetailsDataHolder;
    private AppliedJobDataHolder mAppliedJobDataHolder;
    private MatchingAppliedJob mMatchingAppliedJobDataHolder;
    private ReportDataHolder mReportDataHolder;
    private DrawerLayout mDrawer;
    private String mSelectedCompanyName;

    /**
     * Recreated every time the menu icon is tapped; onItemClick dismisses it before running the
     * chosen action.
     */
    ListPopupWindow popupWindow;
    private List<Integer> listDataPopupImage;
    private List<String> listDataPopupItem;
    /**
     * Popup labels read from a string array resource; they are paired by index with
     * Constants.POPUP_LIST_IMAGE, so both must have the same order.
     */
    private ArrayList<String> POPUP_LIST_ITEM;
    /**
     * Reassigned from the notify dialog each time that dialog opens, then wired up by setNotify.
     */
    private RadioGroup mGroupNotify;
    private LinearLayoutManager mLinearLayoutManager;
    private List<MatchingAppliedJob> mMatchingAppliedJobList=null;
    /**
     * Null until the report reasons reply is parsed; the report action in onItemClick will not
     * open its dialog while it is null.
     */
    private List<ReportDataHolder> mReportModelData;

    private TextView mTxtViewTitle;
    private ImageView mImageViewClose;
    private CircleImageView mImageViewLogo;
    private String mImageViewLink;
    private ImageView mImageViewBack;
    private TextView mTvJobCategory;
    private TextView mTvCompName;
    private TextView mTvAddress;
    private TextView mTvExperianceDesc;
    private TextView mTvEducationDesc;
    private TextView mTvSalaryDesc;
    private TextView mTvBriefDesc;
    private TextView mTvVacancyDesc;
    private Button mBtnApplyJob;
    private ImageView mImageViewMenu;

    /**
     * Link to the job details endpoint, taken from the arguments; requestJobDetails may rewrite
     * its scheme in place.
     */
    private String mViewDetailsLink;

    /**
     * One-based notify frequency, equal to the checked radio button's index plus one; it persists
     * for the life of the fragment, so the notify dialog reopens with the last choice.
     */
    private int notifyFrequencyId =1;
    /**
     * Sent as apply_mode with the apply request.
     */
    private int  mApplyMode =2;


    /**
     * Kept as a field so the report submit listener can read the row selected in the adapter.
     */
    private ReportAdapter lReportAdapter;

    /**
     * Rows for the popup menu, rebuilt by addDataListPopup before every showing.
     */
    private List<PopupDataHolder> data=null;


    public AppliedJobDetailsFragment() {
    }

    /**
     * Arguments are read before initObject because requestJobDetails needs mViewDetailsLink; with
     * no arguments the link stays null and the request ends in the catch block, which only logs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle!= null) {
            mSelectedCompanyName = bundle.getString("companyName");
            mViewDetailsLink = bundle.getString("viewDetailsLink");
            mImageViewLink = bundle.getString("providerLogoLink");
        }
        // Copied into a new list so the popup data holds its own list of labels.
        POPUP_LIST_ITEM = new ArrayList<String>(Arrays.asList(getActivity().getResources().getStringArray(R.array.popup_list_item)));
        initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_job_details, container, false);
        return mRootView;
    }

    /**
     * Views are initialised here rather than in onCreateView because initView looks them up
     * through getView() and the host activity's drawer, both available at this point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Applied Job Details");
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        mActivity = getActivity();
        requestJobDetails();
    }

    /**
     * Hides the host's action bar and locks the drawer closed, since this screen draws its own
     * title bar with back and menu icons.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        mDrawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mFragmentManager = getFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();

        mTxtViewTitle=(TextView) getView().findViewById(R.id.textview_title);
        // The title shows the company name from the arguments only when it is non-blank; otherwise
        // the layout's own text stays.
        if(mSelectedCompanyName != null && mSelectedCompanyName.toString().trim().length() !=0)
            mTxtViewTitle.setText(mSelectedCompanyName);

        mImageViewClose=(ImageView)getView().findViewById(R.id.imgview_close);
        mImageViewClose.setVisibility(View.GONE);

        mImageViewBack=(ImageView)getView().findViewById(R.id.imgview_back);
        mImageViewBack.setVisibility(View.VISIBLE);
        mImageViewBack.setOnClickListener(this);

        mImageViewLogo=(CircleImageView)getView().findViewById(R.id.iv_holder);
        // Loads the provider logo from the argument link into the circular view, with ci_dummy as
        // the placeholder image.
        Utils.imageLoaderSetImageCircular(getActivity(),null,mImageViewLink,mImageViewLogo, R.drawable.ci_dummy);

        mTvJobCategory=(TextView)getView().findViewById(R.id.tv_job_category);
        mTvCompName=(TextView)getView().findViewById(R.id.tv_comp_name);
        // A TextView must be selected for marquee scrolling to run, so a long company name can
        // scroll if the layout sets marquee ellipsizing.
        mTvCompName.setSelected(true);
        mTvAddress=(TextView)getView().findViewById(R.id.tv_address);
        mTvExperianceDesc=(TextView)getView().findViewById(R.id.tv_experiance_desc);
        mTvEducationDesc=(TextView)getView().findViewById(R.id.tv_education_desc);
        mTvSalaryDesc=(TextView)getView().findViewById(R.id.tv_salary_desc);
        mTvVacancyDesc=(TextView)getView().findViewById(R.id.tv_vacancy_desc);
        mTvBriefDesc=(TextView)getView().findViewById(R.id.tv_brif_desc_content);

        mImageViewMenu=(ImageView)getView().findViewById(R.id.iv_menu);
        mImageViewMenu.setOnClickListener(this);

        mBtnApplyJob=(Button)getView().findViewById(R.id.btn_apply_job);
        // The apply button is hidden on this screen, though onClick still routes it to
        // requestApplyJobWS.
        mBtnApplyJob.setVisibility(View.GONE);

        // Renders details that may already have been parsed if the request from onCreate answered
        // before the views existed; otherwise bindJobDetailsData renders them when the reply
        // arrives.
        bindJobDetailsDataView();
        // Fetched up front so the report dialog has its list of reasons ready when the user opens
        // it.
        requestForReport();

    }

    @Override
    public void reset() {

    }

    /**
     * Sends the details request, then hands a successful reply to bindJobDetailsData; an error
     * reply is only logged, leaving the views empty.
     */
    private void requestJobDetails(){

        try {

            if(!mViewDetailsLink.contains("https")){
                mViewDetailsLink=mViewDetailsLink.replace("http", "https");
            }

            WSRequestController.getInstance().requestToServer(getActivity(), mViewDetailsLink, null, true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    AppLog.log("requestJobDetails onResponseSuccess "+" "+ response);
                    bindJobDetailsData(response);
                }

                @Override
                public void onResponseError(String errorCode) {
                    AppLog.log("requestJobDetails onResponseError "+ errorCode);
                }
            });

        } catch(Exception e) {
            AppLog.logError("Exception from doRegistration in "+" "+ e.getMessage());
        }
    }

    /**
     * Parses the details reply into a fresh JobDetailsDataHolder and refreshes the views; any
     * other status shows the server's responseString as a toast.
     */
    private void bindJobDetailsData(String response) {

        try {

            JSONObject lObj = new JSONObject(response);
            // optString returns an empty string when the key is absent, so a reply without
            // responseStatus falls through to the toast branch.
            if(lObj.optString("responseStatus").equalsIgnoreCase("200")){

                // The previous holder is replaced, not updated, so fields missing from a new reply
                // do not keep old values.
                mJobDetailsDataHolder=null;
                mJobDetailsDataHolder=new JobDetailsDataHolder();

                mJobDetailsDataHolder.setJobId(lObj.optString("jobId"));
                mJobDetailsDataHolder.setProviderProfileId(lObj.optString("providerProfileId"));
                mJobDetailsDataHolder.setJobCategoryName(lObj.optString("jobCategory"));
                mJobDetailsDataHolder.setJobCategoryId(lObj.optString("jobCategoryId"));

                String lCompName=lObj.optString("companyName");
                // On Android, optString gives back a JSON null as the text null, which is why that
                // literal is checked besides blank; both cases show the not_mention string
                // instead.
                if(lCompName!= null && lCompName.toString().trim().length() !=0) {
                    if(lCompName.trim().equalsIgnoreCase("null")){
                        mJobDetailsDataHolder.setNameOfCompany(getActivity().getString(R.string.not_mention));
                    }else
                        mJobDetailsDataHolder.setNameOfCompany(lCompName);
                }else
                    mJobDetailsDataHolder.setNameOfCompany(getActivity().getString(R.string.not_mention));

                // optString yields an empty string for each missing key, so absent fields show as
                // blanks in the views and the share text rather than failing.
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

                bindJobDetailsDataView();

            }else{
                Toast.makeText(getActivity(), ""+ lObj.optString("responseString"),
                        Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){
            AppLog.logError("Exception from bindLoginData in "+" :"+ e.getMessage());
        }

    }

    /**
     * Copies holder fields into the text views; it does nothing until a details reply has been
     * parsed.
     */
    private void bindJobDetailsDataView() {

        if(mJobDetailsDataHolder != null){

            mTvJobCategory.setText(mJobDetailsDataHolder.getJobCategoryName());
            mTvCompName.setText(mJobDetailsDataHolder.getNameOfCompany());
            mTvAddress.setText(mJobDetailsDataHolder.getJobLocations());
            // Builds a range sentence from string resources, e.g. minExp 2 and maxExp 5 give the
            // minimum text, 2, the to text, 5 and the year_of_exp text, separated by spaces.
            mTvExperianceDesc.setText(getString(R.string.minimum)+" "+ mJobDetailsDataHolder.getMinimumExperience() +" "+
                    getString(R.string.to)+" "+ mJobDetailsDataHolder.getMaximumExperience() +" "+ getString(R.string.year_of_exp));
            mTvEducationDesc.setText(mJobDetailsDataHolder.getEducationalQualification());
            // Salary uses the same pattern, e.g. 8000 and 12000 give 8000, the to text, 12000 and
            // the month text.
            mTvSalaryDesc.setText(mJobDetailsDataHolder.getMinimumSalary() +" "+
                    getString(R.string.to)+" "+ mJobDetailsDataHolder.getMaximumSalary() +" "+ getString(R.string.month));
            mTvBriefDesc.setText(mJobDetailsDataHolder.getCompleteJobDescription());
            mTvVacancyDesc.setText(mJobDetailsDataHolder.getNumberOfVacancies());
        }
    }

    /**
     * The back icon asks the host DrawerMenu activity to pop this fragment; the menu icon opens
     * the actions popup.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){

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
     * Rebuilds the rows and a new popup on every tap, anchors it under the menu icon, sizes its
     * width to the widest measured row and shows it as modal so it takes input until dismissed.
     */
    private void showListPopup() {

        addDataListPopup();

        popupWindow = new ListPopupWindow(getActivity());
        ListPopupAdapter adapter = new ListPopupAdapter(getActivity(), popupWindow,data, "AppliedJobDetailsFragment");
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(mImageViewMenu);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.popup_rounded));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnItemClickListener(this);
        // Width is measured from the adapter's content because a ListPopupWindow does not size
        // itself to its rows.
        popupWindow.setWidth(Utils.measureContentWidth(getActivity(),adapter));
        popupWindow.setModal(true);
        popupWindow.show();
    }

    /**
     * Fills data with five rows in a fixed order: save, share, rate, notify, report; onItemClick
     * relies on these positions 0 to 4. Both the image and label lists need at least five entries
     * or get throws.
     */
    private void addDataListPopup(){

        listDataPopupImage = Constants.POPUP_LIST_IMAGE;
        listDataPopupItem = POPUP_LIST_ITEM;
        data = new ArrayList<PopupDataHolder>();

        PopupDataHolder saveJobItem = new PopupDataHolder(listDataPopupImage.get(0),listDataPopupItem.get(0));
        data.add(saveJobItem);

        PopupDataHolder shareItem = new PopupDataHolder(listDataPopupImage.get(1),listDataPopupItem.get(1));
        data.add(shareItem);

        PopupDataHolder rateThisJob = new PopupDataHolder(listDataPopupImage.get(2),listDataPopupItem.get(2));
        data.add(rateThisJob);

        PopupDataHolder notifyItem = new PopupDataHolder(listDataPopupImage.get(3),listDataPopupItem.get(3));
        data.add(notifyItem);

        PopupDataHolder reportItem = new PopupDataHolder(listDataPopupImage.get(4),listDataPopupItem.get(4));
        data.add(reportItem);
    }

    /**
     * Posts the job id to the save job endpoint and toasts the reply through bindData. With no
     * details parsed it sends 0, and a non-numeric id throws while parsing, so nothing is sent and
     * the error is only logged.
     */
    private void requestSaveJob(){

        int lJobID=0;
        try {

            if(mJobDetailsDataHolder != null){
                lJobID=Integer.parseInt(mJobDetailsDataHolder.getJobId());
            }

            JSONObject lObjParam = new JSONObject();
            lObjParam.put("jobId", lJobID);

            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/App/rest/seeker/saveJob", lObjParam.toString(), true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    AppLog.log("requestSaveJob onResponseSuccess "+" "+ response);
                    bindData(response);
                }

                @Override
                public void onResponseError(String errorCode) {
                    AppLog.log("requestSaveJob onResponseError "+ errorCode);
                }
            });

        } catch (Exception e) {
            AppLog.logError("Exception from requestSaveJob in "+" "+ e.getMessage());
        }
    }

    /**
     * Checks the radio button matching the stored frequency, e.g. notifyFrequencyId 2 checks child
     * 1, then keeps the field in step with later changes.
     */
    private void setNotify(){

        View lStoredButton = mGroupNotify.getChildAt(notifyFrequencyId - 1);
        // getChildAt returns null when the group has fewer children than the stored frequency, so
        // no button is checked then.
        if(lStoredButton != null) {
            mGroupNotify.check(lStoredButton.getId());
        }
        mGroupNotify.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                View radioButton = radioGroup.findViewById(i);
                int index = radioGroup.indexOfChild(radioButton);

                // Maps child index 0, 1 or 2 back to frequency 1, 2 or 3; any other index leaves
                // the stored frequency unchanged.
                if(index == 0) {
                    notifyFrequencyId=1;
                    AppLog.log("radiobutton selected "+ index);
                }
                else if(index == 1){
                    notifyFrequencyId=2;
                    AppLog.log("radiobutton selected "+ index);
                }
                else if (index == 2){
                    notifyFrequencyId=3;
                    AppLog.log("radiobutton selected "+ index);
                }
            }
        });
    }

    /**
     * Posts the job id and chosen frequency to the notification endpoint; unlike requestSaveJob
     * the id is sent as the raw string, not parsed to an int.
     */
    private void requestNotify(){
        String lJobID=null;
        try {

            if(mJobDetailsDataHolder != null){
                lJobID=mJobDetailsDataHolder.getJobId();
            }

            JSONObject lObjParam = new JSONObject();
            // With no details parsed the id is null, and JSONObject.put with a null value removes
            // the key, so the body then carries only notifyFrequencyId.
            lObjParam.put("jobId", lJobID);
            lObjParam.put("notifyFrequencyId", notifyFrequencyId);

            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/App/rest/seeker/saveJobNotification", lObjParam.toString(), true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    AppLog.log("requestNotify onResponseSuccess "+" "+ response);
                    bindData(response);

                }

                @Override
                public void onResponseError(String errorCode) {
                    AppLog.log("requestNotify onResponseError "+ errorCode);
                }
            });

        } catch (Exception e) {
            AppLog.logError("Exception from requestNotify in "+" "+ e.getMessage());
        }

    }

    /**
     * Shows the server's responseString as a toast for success and failure alike; a reply that is
     * not a JSON object is ignored without any message.
     */
    private void bindData(String response) {

        try {

            JSONObject lObj = new JSONObject(response);
            if(lObj.optString("responseStatus").equalsIgnoreCase("200")){
                Toast.makeText(getActivity(), ""+ lObj.optString("responseString"),
                        Toast.LENGTH_SHORT).show();

            }else{
                Toast.makeText(getActivity(), ""+ lObj.optString("responseString"),
                        Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){

        }

    }

    /**
     * Posts the job id and apply mode using snake_case keys, unlike the other requests here, and
     * passes the reply to bindAppliedJobData.
     */
    private void requestApplyJobWS(){

        int lJobID=0;
        try {

            if(mJobDetailsDataHolder != null){

                lJobID=Integer.parseInt(mJobDetailsDataHolder.getJobId());
            }

            JSONObject lObjParam = new JSONObject();
            lObjParam.put("job_id", lJobID);
            lObjParam.put("apply_mode", mApplyMode);

            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/App/rest/seeker/applyJob", lObjParam.toString(), true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    AppLog.log("requestApplyJobWS onResponseSuccess "+" "+ response);
                    bindAppliedJobData(response);

                }

                @Override
                public void onResponseError(String errorCode) {
                    AppLog.log("requestApplyJobWS onResponseError "+ errorCode);
                }
            });

        } catch (Exception e) {
            AppLog.logError("Exception from requestApplyJobWS in "+" "+ e.getMessage());
        }

    }

    /**
     * Builds an AppliedJobDataHolder from the apply reply and, on status 200, moves on to the
     * congratulations screen; other statuses show responseString as a toast.
     */
    private void bindAppliedJobData(String response) {
        try {

            // Both holders are created before the status is checked, but only the 200 branch goes
            // on to bindAppliedJobDataView.
            mAppliedJobDataHolder = new AppliedJobDataHolder();
            mMatchingAppliedJobList=new ArrayList<MatchingAppliedJob>();

            JSONObject jsonObject=new JSONObject(response);

            if(jsonObject.optString("responseStatus").equalsIgnoreCase("200")) {
                mAppliedJobDataHolder.setPeopleAppliedSameJob(jsonObject.optString("peopleAppliedSameJob"));
                mAppliedJobDataHolder.setProfileClosetoThisJob(jsonObject.optString("profileClosetoThisJob"));

                // getJSONArray throws when matchingAppliedJob is missing, so the JSONException
                // branch runs and no screen change happens even on status 200.
                JSONArray lJSONArray = jsonObject.getJSONArray("matchingAppliedJob");
                for (int i = 0; i < lJSONArray.length(); i++) {

                    mMatchingAppliedJobDataHolder=null;
                    mMatchingAppliedJobDataHolder=new MatchingAppliedJob();

                    JSONObject lJSONObj = lJSONArray.getJSONObject(i);

                    mMatchingAppliedJobDataHolder.setJobId(lJSONObj.optString("jobId"));
                    mMatchingAppliedJobDataHolder.setCompanyName(lJSONObj.optString("companyName"));
                    mMatchingAppliedJobDataHolder.setMinExp(lJSONObj.optString("minExp"));
                    mMatchingAppliedJobDataHolder.setMaxExp(lJSONObj.optString("maxExp"));
                    mMatchingAppliedJobDataHolder.setJobDescription(lJSONObj.optString("jobDescription"));
                    mMatchingAppliedJobDataHolder.setJobLocation(lJSONObj.optString("jobLocation"));

                    // The same list object is set on the holder on each pass, so it ends up with
                    // every entry; with an empty array the setter is never called.
                    mMatchingAppliedJobList.add(mMatchingAppliedJobDataHolder);
                    mAppliedJobDataHolder.setMatchingAppliedJob(mMatchingAppliedJobList);
                }

                bindAppliedJobDataView();
            }else{
                Toast.makeText(getActivity(), ""+ jsonObject.optString("responseString"),
                        Toast.LENGTH_SHORT).show();
            }
        }catch(JSONException e){
            AppLog.logError("Exception from bindLoginData in "+TAG+" :"+ e.getMessage());
        }
    }

    /**
     * Passes the applied job data as a Gson JSON string in the appliedJobData extra, pops this
     * fragment from the back stack and opens CongratulationsActivity with a slide transition.
     */
    private void bindAppliedJobDataView(){

        if(mAppliedJobDataHolder != null){
            Intent congIntent = new Intent(getActivity(), CongratulationsActivity.class);
            congIntent.putExtra("appliedJobData", new Gson().toJson(mAppliedJobDataHolder));
            Utils.popFragment(getActivity());
            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            startActivity(congIntent);
        }
    }


    /**
     * Requests the list of report reasons with no request body and hands the reply to
     * bindReportData; errors are only logged.
     */
    private void requestForReport(){
        int lActionId=2;
        try {

            JSONObject lObjParam = new JSONObject();
            lObjParam.put("actionId", lActionId);

            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/App/rest/seeker/getReviews/2", null, true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    AppLog.log("requestForReport onResponseSuccess " + " " + response);
                    bindReportData(response);
                }

                @Override
                public void onResponseError(String errorCode) {
                    AppLog.log("requestForReport onResponseError " + errorCode);
                }
            });

        }catch (Exception e){

        }

    }

    /**
     * Parses a top-level JSON array of reasons, each with id, actionId and actionValues, into
     * mReportModelData; the id is later parsed as an int when a report is submitted.
     */
    private void bindReportData(String response) {

        try {

            // The list is replaced before parsing, so a malformed element stops the loop and
            // leaves only the reasons read before it; an empty array gives an empty, non-null
            // list.
            mReportModelData = new ArrayList<ReportDataHolder>();
            if(response !=null){
                JSONArray lJSONArray = new JSONArray(response);
                for(int i=0; i < lJSONArray.length(); i++){

                    mReportDataHolder=null;
                    mReportDataHolder=new ReportDataHolder();

                    JSONObject jsonObject = lJSONArray.getJSONObject(i);

                    mReportDataHolder.setId(jsonObject.optString("id"));
                    mReportDataHolder.setActionId(jsonObject.optString("actionId"));
                    mReportDataHolder.setActionValues(jsonObject.optString("actionValues"));

                    AppLog.log("getId"+mReportDataHolder.getId());
                    AppLog.log("getActionIdn"+mReportDataHolder.getActionId());
                    AppLog.log("getActionValuesl "+mReportDataHolder.getActionValues());
                    mReportModelData.add(mReportDataHolder);

                }
            }else
                Toast.makeText(getActivity(), "Server Response Null", Toast.LENGTH_SHORT).show();
        }catch (JSONException e){
            AppLog.logError("Exception from bindLoginData in "+TAG+" :"+ e.getMessage());
        }
    }

    /**
     * Positions follow the row order built in addDataListPopup: 0 save, 1 share, 2 rate, 3 notify,
     * 4 report. Each case dismisses the popup before opening its own dialog or chooser.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        switch (position){
            case 0:
                // save job
                popupWindow.dismiss();
                // The second argument picks which dialog layout CustomDialog builds; 1 gives the
                // yes or no confirmation used here.
                final CustomDialog objDialog=new CustomDialog(getActivity(),1);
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
                                                         }
                );

                // Only the right-hand button, labelled yes, sends the save request; the left one
                // just closes the dialog.
                objDialog.getBtnRht().setOnClickListener(new View.OnClickListener() {
                                                             @Override
                                                             public void onClick(View v) {
                                                                 requestSaveJob();
                                                                 objDialog.dismiss();
                                                             }
                                                         }
                );
                break;

            case 1:
                // share job
                popupWindow.dismiss();
                // Sharing needs parsed details, so the case ends quietly when none have arrived
                // yet.
                if(mJobDetailsDataHolder == null) {
                    break;
                }

                String companyName =  mJobDetailsDataHolder.getNameOfCompany();
                // A missing, null-text or empty company name is swapped for a fixed fallback name
                // in the message body, while the subject below still uses the stored name.
                if(companyName == null || companyName.equalsIgnoreCase("null") || companyName.length() <= 0) {
                    companyName = "Acme Works";
                }
                // Builds plain text: company and category, location, the same experience range as
                // the details view, then a download prompt.
                String shareMessageTemplate = companyName + "\t is looking for \n";
                shareMessageTemplate = shareMessageTemplate + mJobDetailsDataHolder.getJobCategoryName() + "\n for "+ mJobDetailsDataHolder.getJobLocations() +" Location \n " ;
                shareMessageTemplate = shareMessageTemplate + "Job Description: \n"+ getString(R.string.minimum)+" "+ mJobDetailsDataHolder.getMinimumExperience() +" "+
                        getString(R.string.to)+" "+ mJobDetailsDataHolder.getMaximumExperience() +" "+ getString(R.string.year_of_exp)+".\n" ;

                shareMessageTemplate = shareMessageTemplate + "  \t \t";
                shareMessageTemplate = shareMessageTemplate + "To view further details download the app from here : \n";
                // Html.fromHtml turns the markup in the resource into styled text, and
                // concatenation keeps only its plain characters.
                shareMessageTemplate = shareMessageTemplate + Html.fromHtml(getActivity().getResources().getString(R.string.share_saral_rozgar_site));

                // ACTION_SEND with text/plain, wrapped in a chooser so the user picks the target
                // app each time.
                Intent sendIntent = new Intent();
                sendIntent.setType("text/plain");
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, mJobDetailsDataHolder.getNameOfCompany());
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessageTemplate);

                getActivity().startActivity(Intent.createChooser(sendIntent, "Share this job "));
                break;

            case 2:
                // rate this job
                popupWindow.dismiss();
                if(mJobDetailsDataHolder == null) {
                    break;
                }

                // Type 3 builds the rating dialog; its rating bar is looked up from the dialog's
                // own views.
                final CustomDialog objDialogRateJob=new CustomDialog(getActivity(),3);
                final RatingBar mRatingBar=(RatingBar)objDialogRateJob.findViewById(R.id.rating_bar);

                // A stored rating that is missing, the text null or empty leaves the bar at its
                // default; otherwise it is parsed as a float, e.g. 3.5 shows three and a half
                // stars.
                if(mJobDetailsDataHolder.getJobRating() != null && !mJobDetailsDataHolder.getJobRating().equalsIgnoreCase("null") && mJobDetailsDataHolder.getJobRating().length() > 0){
                    float rating=Float.parseFloat(mJobDetailsDataHolder.getJobRating());
                    mRatingBar.setRating(rating);
                }

                objDialogRateJob.setBtnLftLabel(getString(R.string.submit));
                objDialogRateJob.setmBtnRhtLabel(getString(R.string.cancel));

                objDialogRateJob.show();
                objDialogRateJob.setCancelable(false);
                objDialogRateJob.getBtnSubmit().setOnClickListener(new View.OnClickListener() {
                                                             @Override
                                                             public void onClick(View v) {
                                                                 // The submitted rating is truncated to an int, e.g.
                                                                 // 3.5 stars becomes 3, and sent with review action 1
                                                                 // for a rating.
                                                                 final int lSelectedValue= (int) mRatingBar.getRating();
                                                                 final int lReviewAction=1;
                                                                 requestRateThisJob(lSelectedValue,lReviewAction);
                                                                 objDialogRateJob.dismiss();


                                                             }
                                                         }
                );

                objDialogRateJob.getBtnCancel().setOnClickListener(new View.OnClickListener() {
                                                             @Override
                                                             public void onClick(View v) {
                                                                 objDialogRateJob.dismiss();
                                                             }
                                                         }
                );
                break;

            case 3:
                // notify
                popupWindow.dismiss();

                // Type 4 builds the notify dialog; the radio group must be looked up before
                // setNotify, which reads mGroupNotify.
                final CustomDialog objDialogNotify=new CustomDialog(getActivity(),4);
                mGroupNotify = (RadioGroup) objDialogNotify.findViewById(R.id.radio_notify);
                setNotify();

                objDialogNotify.setBtnLftLabel(getString(R.string.submit));
                objDialogNotify.setmBtnRhtLabel(getString(R.string.cancel));

                objDialogNotify.show();
                objDialogNotify.setCancelable(false);
                // Checking a different button updates notifyFrequencyId at once, so a choice made
                // and then cancelled still carries into the next submit.
                objDialogNotify.getmBtnNotifySubmit().setOnClickListener(new View.OnClickListener() {
                                                                       @Override
                                                                       public void onClick(View v) {
                                                                           requestNotify();
                                                                           objDialogNotify.dismiss();
                                                                       }
                                                                   }
                );

                objDialogNotify.getBtnNotifyCancel().setOnClickListener(new View.OnClickListener() {
                                                                     @Override
                                                                     public void onClick(View v) {
                                                                         objDialogNotify.dismiss();
                                                                     }
                                                                 }
                );
                break;

            case 4:
                // report
                popupWindow.dismiss();
                // The report dialog needs the reasons list; while its reply has not been parsed
                // the case does nothing, though an empty list still opens an empty dialog.
                if (mReportModelData == null) {
                    break;
                }

                // Type 5 builds the report dialog, whose RecyclerView lists the reasons through
                // ReportAdapter with a vertical layout.
                final CustomDialog objDialogReport=new CustomDialog(getActivity(),5);

                RecyclerView lRecycleView=(RecyclerView)objDialogReport.findViewById(R.id.list_radio);
                lReportAdapter = new ReportAdapter(mReportModelData, mActivity );
                lRecycleView.setAdapter(lReportAdapter);
                lRecycleView.setHasFixedSize(true);
                mLinearLayoutManager = new LinearLayoutManager(getActivity());
                lRecycleView.setLayoutManager(mLinearLayoutManager);

                objDialogReport.setBtnLftLabel(getString(R.string.submit));
                objDialogReport.setmBtnRhtLabel(getString(R.string.cancel));

                objDialogReport.show();
                // Unlike the other dialogs here, this one can be dismissed by back or an outside
                // touch.
                objDialogReport.setCancelable(true);
                objDialogReport.getmBtnReportSubmit().setOnClickListener(new View.OnClickListener() {
                                                                       @Override
                                                                       public void onClick(View v) {
                                                                           // A negative selected position means no reason is
                                                                           // chosen yet, so a toast asks for one and the dialog
                                                                           // stays open.
                                                                           int position = lReportAdapter.getmSelectedPosition();
                                                                           if (position < 0) {
                                                                               Toast.makeText(getActivity(), "Please select any one", Toast.LENGTH_LONG).show();
                                                                               return;
                                                                           }
                                                                           String selectedId = mReportModelData.get(position).getId();
                                                                           AppLog.log("selected result  " + selectedId);
                                                                           // The chosen reason's id is parsed to an int and
                                                                           // sent as the action value with review action 2 for
                                                                           // a report; a non-numeric id throws here.
                                                                           final int lSelectedValue= Integer.parseInt(selectedId);
                                                                           final int lReviewAction=2;
                                                                           requestRateThisJob(lSelectedValue,lReviewAction);
                                                                           objDialogReport.dismiss();
                                                                       }
                                                                   }
                );

                objDialogReport.getBtnReportCancel().setOnClickListener(new View.OnClickListener() {
                                                                     @Override
                                                                     public void onClick(View v) {
                                                                         objDialogReport.dismiss();

                                                                     }
                                                                 }
                );
                break;
        }
    }

    /**
     * Posts a review for the job: action 1 sends a star rating and action 2 sends a report reason
     * id as actionValue.
     */
    private void requestRateThisJob(final int lSelectedValue, final int lReviewAction){

        int lJobID=0;
        int providerProfileId=0;
        try {

            // Both ids are parsed to ints; a non-numeric value throws into the empty catch below
            // so no request is sent, and with no details parsed both are sent as 0.
            if(mJobDetailsDataHolder != null){
                providerProfileId=Integer.parseInt(mJobDetailsDataHolder.getProviderProfileId());
                lJobID=Integer.parseInt(mJobDetailsDataHolder.getJobId());
            }


            JSONObject lObjParam = new JSONObject();
            lObjParam.put("providerProfileId", providerProfileId);
            lObjParam.put("jobId", lJobID);
            lObjParam.put("reviewAction", lReviewAction);
            lObjParam.put("actionValue", lSelectedValue);

            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/App/rest/seeker/addReviews", lObjParam.toString(), true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {

                    try {
                        // Only a successful rating updates the stored rating, so the next rating
                        // dialog opens with the value just sent; reports never change it.
                        if(lReviewAction == 1 && new JSONObject(response).optString("responseStatus").equalsIgnoreCase("200")) {
                            mJobDetailsDataHolder.setJobRating(""+lSelectedValue);
                        }
                    } catch (JSONException e) {
                        AppLog.logError("Exception from requestRateThisJob in "+TAG+" :"+ e.getMessage());
                    }
                    // The toast runs whatever the review type or status, showing the server's
                    // responseString.
                    bindData(response);
                }

                @Override
                public void onResponseError(String errorCode) {

                }
            });

        } catch (Exception e) {
        }
    }
}
