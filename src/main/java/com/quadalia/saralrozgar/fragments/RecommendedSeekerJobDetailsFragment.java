/*
 * Shows one job's details. onCreate reads the job id from the arguments and, unless they carry a
 * from_recent_job key, copies a summary of the job into a RecommendedSeekerSubDataHolder.
 * onActivityCreated then wires the header and text views and fetches the full record from the
 * server. The JSON reply is parsed into a JobDetailsDataHolder, which bindJobDetailsDataView and
 * the popup menu both read afterwards. The menu icon opens a ListPopupWindow whose rows depend on
 * fromRecentJob and the job status, and onItemClick acts on the tapped row's position: share
 * through a chooser, refresh or close through a job-action request, or open PostNewJobFragment for
 * editing.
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
import android.support.v7.widget.ListPopupWindow;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.ListPopupAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.constants.Constants;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.AppliedJobDataHolder;
import com.quadalia.saralrozgar.dataObjects.JobDetailsDataHolder;
import com.quadalia.saralrozgar.dataObjects.MatchingAppliedJob;
import com.quadalia.saralrozgar.dataObjects.PopupDataHolder;
import com.quadalia.saralrozgar.dataObjects.RecommendedSeekerSubDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * initObject runs from onCreate and initView from onActivityCreated, in that order. The fragment
 * is its own listener for the header icons and for rows of the popup menu.
 */
public class RecommendedSeekerJobDetailsFragment extends Fragment implements IAppStructure,View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Also passed to ListPopupAdapter each time the menu is built.
	 */
	public static final String TAG = "RecommendedSeekerJobDetailsFragment";
	private View mRootView;
	private FragmentActivity mActivity;
	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;
	private TextView mTxtViewTitle;
	private DrawerLayout mDrawer;
	private CircleImageView mImageViewLogo;
	private ImageView mImageViewClose;
	private ImageView mImageViewBack;
	private String mImageViewLink;
	private String mViewDetailsLink;
	private String mSelectedCompanyName;
	private RadioGroup mGroupNotify;
	private AppliedJobDataHolder mAppliedJobDataHolder;
	private int notifyFrequencyId = 1;
	private JobDetailsDataHolder mJobDetailsDataHolder;
	private MatchingAppliedJob mMatchingAppliedJobDataHolder;
	private TextView mTvJobCategory,mTvAddress,mTvExperianceDesc,mTvEducationDesc,mTvSalaryDesc,mTvBriefDesc,mTvVacancyDesc;
	private ImageView mImageViewMenu;
	/**
	 * Menu labels loaded once in onCreate. addDataListPopup reads positions 0 to 3, so the
	 * resource array needs at least four entries.
	 */
	private ArrayList<String> POPUP_LIST_ITEM;
	ListPopupWindow popupWindow;
	private List<Integer> listDataPopupImage;
	private List<String> listDataPopupItem;
	private int mApplyMode = 2;
	private List<MatchingAppliedJob> mMatchingAppliedJobList = null;
	/**
	 * Rows of the current popup, rebuilt every time the menu opens.
	 */
	private List<PopupDataHolder> data = null;
	/**
	 * Job id from the arguments. It is appended to the details request path and shown as the
	 * header title.
	 */
	String lJobId;
	private RecommendedSeekerSubDataHolder mRecommendedSeekerSubDataHolder;
	/**
	 * True when the arguments contain a from_recent_job key, whatever its value. It selects both
	 * the title source and the set of popup rows.
	 */
	boolean fromRecentJob;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		initObject(savedInstanceState);
		// The new ArrayList copies the resource strings out of the fixed-size Arrays.asList view.
		POPUP_LIST_ITEM =  new ArrayList<>( Arrays.asList(getActivity().getResources().
				getStringArray(R.array.manage_job_position_list_item )));

		
		Bundle lBundle = getArguments();	

		// Arguments are required here, because initView dereferences
		// mRecommendedSeekerSubDataHolder and that object is only created inside this block.
		if(lBundle != null){
			mRecommendedSeekerSubDataHolder = new RecommendedSeekerSubDataHolder();
			
			lJobId = lBundle.getString("jobId");
            // Only the presence of the key is tested. Normal mode copies the list-row summary
            // (category, location, post date, experience, salary, user id) into the holder.
            // Recent-job mode keeps only the job id, which initView stores in the holder later.
            if(!lBundle.containsKey("from_recent_job")) {
                fromRecentJob = false;
                String lJobcategory = lBundle.getString("jobCategory");
                String lJoblocation = lBundle.getString("jobLocation");
                String lJobDate = lBundle.getString("jobPostDate");
                String lJobExp = lBundle.getString("experience");
                String lJobSal = lBundle.getString("Salary");
                String ljobUserId = lBundle.getString("userId");
                mRecommendedSeekerSubDataHolder.setJobID(lJobId);
                mRecommendedSeekerSubDataHolder.setJobExp(lJobExp);
                mRecommendedSeekerSubDataHolder.setJobSal(lJobSal);
                mRecommendedSeekerSubDataHolder.setJobLocation(lJoblocation);
                mRecommendedSeekerSubDataHolder.setJobCategory(lJobcategory);
                mRecommendedSeekerSubDataHolder.setJobDate(lJobDate);
                mRecommendedSeekerSubDataHolder.setUserid(ljobUserId);
            }else {
                fromRecentJob = true;

            }
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_recommended_seeker_job_details, container, false);
		return mRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up here rather than in onCreate because initView uses getView() and the
		// activity's drawer, and both need the inflated layout.
		initView(savedInstanceState);
		GATracker.getInstance(getActivity()).trackScreenView("Recommended Seeker Job Details");
	}

	@Override
	public void initObject(Bundle savedInstanceState) {
		// Caches the host activity. This runs from onCreate, before any view exists.
		mActivity = getActivity();
        
	}

	@Override
	public void initView(Bundle savedInstanceState) {		  
		
		/* Hide default action bar*/
		((AppCompatActivity) getActivity()).getSupportActionBar().hide();
		
		//Lock drawer
		mDrawer = (DrawerLayout)  getActivity().findViewById(R.id.drawer_layout);
		// Keeps the navigation drawer closed so it cannot be swiped open while this detail screen
		// is showing.
		mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		
		
		mFragmentManager = getFragmentManager();
		mFragmentTransaction = mFragmentManager.beginTransaction();
		
		mTxtViewTitle = (TextView) getView().findViewById(R.id.textview_title);
        // Both branches end with the same id shown in the title and held in the sub holder. Later
        // menu actions read the id from the holder.
        if(fromRecentJob) {
            mTxtViewTitle.setText(lJobId);
            mRecommendedSeekerSubDataHolder.setJobID(lJobId);
        }else {
            lJobId = mRecommendedSeekerSubDataHolder.getJobID();
            mTxtViewTitle.setText(lJobId);
        }
		
		mImageViewClose = (ImageView) getView().findViewById(R.id.imgview_close);
		mImageViewClose.setVisibility(View.GONE);
		
		mImageViewBack = (ImageView) getView().findViewById(R.id.imgview_back);
		mImageViewBack.setVisibility(View.VISIBLE);
		mImageViewBack.setOnClickListener(this);
		
		mImageViewLogo = (CircleImageView) getView().findViewById(R.id.iv_holder);			
		// Starts with the ci_dummy placeholder. bindJobDetailsDataView loads the logo again using
		// the provider's logo link once the details arrive.
		Utils.imageLoaderSetImageCircular(getActivity(), null, mImageViewLink, mImageViewLogo, R.drawable.ci_dummy);

		mTvJobCategory=(TextView)getView().findViewById(R.id.tv_job_category);
		mTvAddress=(TextView)getView().findViewById(R.id.tv_address);
		mTvExperianceDesc=(TextView)getView().findViewById(R.id.tv_experiance_desc);
		mTvEducationDesc=(TextView)getView().findViewById(R.id.tv_education_desc);
		mTvSalaryDesc=(TextView)getView().findViewById(R.id.tv_salary_desc);
		mTvBriefDesc=(TextView)getView().findViewById(R.id.tv_brif_desc_content);
		mTvVacancyDesc = (TextView)getView().findViewById(R.id.tv_vacancy_desc);
		
		mImageViewMenu = (ImageView)getView().findViewById(R.id.iv_menu);
		mImageViewMenu.setOnClickListener(this);

		// Details load asynchronously. Until a successful reply arrives, mJobDetailsDataHolder
		// stays null, the detail views stay empty and the popup rows reflect that.
		requestJobDetails();
	}
	
	@Override
	public void reset() {
	}

    /**
     * Requests the job's full record from the seeker job-details endpoint, using the job id as the
     * last path segment and sending no body. A successful response passes the raw text to
     * bindJobDetailsData. Errors and thrown exceptions are only logged, which leaves the screen
     * unfilled.
     */
    private void requestJobDetails() {
        try {
            WSRequestController.getInstance().requestToServer(getActivity(),
                    "https://www.jobportal.example/app/rest/seeker/jobDetails/"+lJobId, null,
                    true, new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String result) {
                            AppLog.log("requestJobDetails onResponseSuccess  " + result);
                            bindJobDetailsData(result);
                        }

                        @Override
                        public void onResponseError(String error) {
                            AppLog.log("requestJobDetails onResponseError "+error);
                        }

                    });
        } catch (Exception ex) {
            AppLog.logError("Exception from doRegistration in  " + ex.getMessage());
        }
    }

    private void bindJobDetailsData(String result) {
        try {
            JSONObject lObj = new JSONObject(result);
            // optString turns a numeric 200 into the string 200, so either JSON type passes. Any
            // other status shows the server's responseString as a toast.
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
                mJobDetailsDataHolder =  null;
                mJobDetailsDataHolder = new JobDetailsDataHolder();
                // Missing keys are stored as empty strings, since optString never returns null.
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
                // jobStatus is stored twice, once as the activation status and once as the job
                // status. The view and the menu read getJobStatus.
                mJobDetailsDataHolder.setJobActivationStatus(lObj.optString("jobStatus"));
                mJobDetailsDataHolder.setProviderLogoLink(lObj.optString("providerLogoLink"));
                mJobDetailsDataHolder.setJobStatus(lObj.optString("jobStatus"));

                //set data on fragment
                bindJobDetailsDataView();
            } else {
                Toast.makeText(getActivity(),""+lObj.optString("responseString"),Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Malformed JSON ends up here and is only logged. Nothing is shown to the user.
            AppLog.logError("Exception from bindLoginData in  :" + e.getMessage());
        }

    }

    /**
     * Fills the detail text views from the parsed holder and does nothing before a successful
     * reply. Example: minExp 2 and maxExp 5 give the minimum string, 2, the to string, 5 and the
     * year_of_exp string, joined by single spaces.
     */
    private void bindJobDetailsDataView() {
        if(mJobDetailsDataHolder!=null){
            mTvJobCategory.setText(mJobDetailsDataHolder.getJobCategoryName());
            mTvAddress.setText(mJobDetailsDataHolder.getJobLocations());
            mTvExperianceDesc.setText(getString(R.string.minimum)+" "+mJobDetailsDataHolder.getMinimumExperience()+" "+getString(R.string.to)+" "+mJobDetailsDataHolder.getMaximumExperience()+" "+getString(R.string.year_of_exp));
            mTvEducationDesc.setText(mJobDetailsDataHolder.getEducationalQualification());
            // Salary reads min, the to string, max, then the month string. For example, 8000 and
            // 12000 become 8000, to, 12000, month.
            mTvSalaryDesc.setText(mJobDetailsDataHolder.getMinimumSalary()+" "+getString(R.string.to)+" "+mJobDetailsDataHolder.getMaximumSalary()+" "+getString(R.string.month));
            mTvBriefDesc.setText(mJobDetailsDataHolder.getCompleteJobDescription());
            mTvVacancyDesc.setText(mJobDetailsDataHolder.getNumberOfVacancies());
            if(mJobDetailsDataHolder!=null){
                // Status "7": hide the options menu
                if(mJobDetailsDataHolder.getJobStatus().equalsIgnoreCase("7")){
                    // The menu is only hidden here. Nothing in this class makes it visible again
                    // on a later bind.
                    mImageViewMenu.setVisibility(View.GONE);
                }
            }
            Utils.imageLoaderSetImageCircular(getActivity(), null,  mJobDetailsDataHolder.getProviderLogoLink(), mImageViewLogo, R.drawable.ci_dummy);               
        }       

    }

    
    @Override
    public void onClick(View v) {

		// Only the menu icon and the back arrow register this listener. The back arrow casts the
		// host to DrawerMenu, so the fragment must be hosted by that activity.
		switch (v.getId()) {	
		case R.id.iv_menu:
			showListPopup();
            break;
		case R.id.imgview_back:
			((DrawerMenu) getActivity()).popUpBackFragment();
			break;		
			
		default:
			break;		
		}		
	}

    /**
     * Builds a fresh popup each time so its rows match the current mode and job status. The width
     * is measured from the adapter's content, modal mode makes an outside tap dismiss the popup,
     * and row taps go to onItemClick.
     */
    private void showListPopup() {
    	addDataListPopup();
   		popupWindow = new ListPopupWindow(getActivity());
		ListPopupAdapter adapter = new ListPopupAdapter(getActivity(),popupWindow,data,TAG);
		popupWindow.setAdapter(adapter);
		popupWindow.setAnchorView(mImageViewMenu);
		popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.popup_rounded_provider));
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setOnItemClickListener(this);
		popupWindow.setWidth(Utils.measureContentWidth(getActivity(), adapter));
		popupWindow.setModal(true);
		popupWindow.show();
    }
	
	/**
	 * Chooses the rows by mode. In recent-job mode, status 6 gives a single row. Otherwise rows 0
	 * to 2 are added, and row 3 is added only once details have loaded and the status is not 2; a
	 * loaded status of 2, for example, gives three rows. Normal mode always gives rows 0 to 3.
	 * Images and labels share indices, so both lists must hold at least four entries.
	 */
	private void addDataListPopup() {
		listDataPopupImage = Constants.MANAGE_JOB_POSTING_POPUP_LIST_IMAGE;
		listDataPopupItem = POPUP_LIST_ITEM;
		data = new ArrayList<PopupDataHolder>();
        if(fromRecentJob) {
            if (mJobDetailsDataHolder != null && mJobDetailsDataHolder.getJobStatus().equalsIgnoreCase("6")) {
                PopupDataHolder editItem = new PopupDataHolder(listDataPopupImage.get(0), listDataPopupItem.get(0));
                data.add(editItem);
            } else {
                PopupDataHolder saveJobItem = new PopupDataHolder(listDataPopupImage.get(0), listDataPopupItem.get(0));
                data.add(saveJobItem);
                PopupDataHolder shareItem = new PopupDataHolder(listDataPopupImage.get(1), listDataPopupItem.get(1));
                data.add(shareItem);
                PopupDataHolder rateThisJob = new PopupDataHolder(listDataPopupImage.get(2), listDataPopupItem.get(2));
                data.add(rateThisJob);
                if (mJobDetailsDataHolder != null) {
                    if (!mJobDetailsDataHolder.getJobStatus().equalsIgnoreCase("2")) {
                        PopupDataHolder notifyItem = new PopupDataHolder(listDataPopupImage.get(3), listDataPopupItem.get(3));
                        data.add(notifyItem);
                    }
                }
            }
        }else{
            PopupDataHolder shareItem = new PopupDataHolder(listDataPopupImage.get(0), listDataPopupItem.get(0));
            data.add(shareItem);
            PopupDataHolder refreshItem = new PopupDataHolder(listDataPopupImage.get(1), listDataPopupItem.get(1));
            data.add(refreshItem);
            PopupDataHolder editItem = new PopupDataHolder(listDataPopupImage.get(2), listDataPopupItem.get(2));
            data.add(editItem);
            PopupDataHolder closeItem = new PopupDataHolder(listDataPopupImage.get(3), listDataPopupItem.get(3));
            data.add(closeItem);
        }
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Dispatches on position alone, not on the label the row carries: 0 shares, 1 refreshes, 2
        // edits and 3 closes, whichever row set addDataListPopup built.
        switch (position) {
            case 0:
                popupWindow.dismiss();
                // Sharing needs the parsed details. Before they arrive, the tap only closes the
                // popup.
                if (mJobDetailsDataHolder == null) {
                    break;
                }
                String companyName = mJobDetailsDataHolder.getNameOfCompany();
                // A company name that is null, empty or the literal text null is replaced with a
                // fixed name in the message body.
                if (companyName == null || companyName.equalsIgnoreCase("null") || companyName.length() <= 0) {
                    companyName = "Acme";
                }

                // Html.fromHtml turns the resource's markup into styled text, and string
                // concatenation keeps only its plain characters.
                String shareMessageTemplate ="" + companyName + "\t is looking for \n" +
                        "" + mJobDetailsDataHolder.getJobCategoryName() + "\n" +
                        " for " + mJobDetailsDataHolder.getJobLocations() + " Location \n Job Description: \n" +getString(R.string.minimum)+" "+ mJobDetailsDataHolder.getMinimumExperience() +
                        " " + getString(R.string.to) + " " + mJobDetailsDataHolder.getMaximumExperience() + " " + getString(R.string.year_of_exp) + ".\n  \t \t" +
                        "To view further details download the app from here : \n"+
                        Html.fromHtml(getActivity().getResources().getString(R.string.share_saral_rozgar_site));
                Intent sendIntent = new Intent();
                sendIntent.setType("text/plain");
                sendIntent.setAction(Intent.ACTION_SEND);
                // The subject uses the company name exactly as parsed, without the fallback above.
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, mJobDetailsDataHolder.getNameOfCompany());
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessageTemplate);
                getActivity().startActivity(Intent.createChooser(sendIntent, "Share this job "));
                break;
            case 1:
                //Refresh
                popupWindow.dismiss();
                if (mJobDetailsDataHolder == null) {
                    break;
                }
                // Status 0 blocks the refresh and shows a toast. Any other status sends job action
                // 3 for the id held in the sub holder.
                if(!mJobDetailsDataHolder.getJobStatus().equalsIgnoreCase("0")){
                    menuOptionSelected(mRecommendedSeekerSubDataHolder.getJobID(),3);
                }else{
                    Toast.makeText(getActivity(),"You can not refresh an Inactive Job...",Toast.LENGTH_LONG).show();
                }

                break;
            case 2:
                //Edit
                popupWindow.dismiss();
                // With no connection, the tap does nothing beyond closing the popup.
                if(Utils.isConnected(getActivity().getApplicationContext())){
                    Fragment postJob = new PostNewJobFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("IS_EDIT_KEY", true);
                    // Passes an edit flag and the trimmed job id to PostNewJobFragment as
                    // arguments.
                    bundle.putString("JOB_ID", mRecommendedSeekerSubDataHolder.getJobID().toString().trim());
                    postJob.setArguments(bundle);
                    Utils.replaceFragment(getActivity(), postJob, "PostNewJobFragment");
                }
                break;
            case 3:
                //Close
                popupWindow.dismiss();
                // Close sends job action 4. Unlike refresh, it does not depend on the job status
                // or on the details having loaded.
                menuOptionSelected(mRecommendedSeekerSubDataHolder.getJobID(),4);
                break;
        }

        }

    /**
     * Posts a JSON body such as {"jobId":"J12","jobAction":3} to the provider post-job endpoint.
     * The reply goes to bindData, network errors are ignored, and exceptions while building the
     * request only print a stack trace.
     */
    private void menuOptionSelected(String mJobId, int jobAction) {

        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("jobId",mJobId);
            jsonObject.put("jobAction",jobAction);
            WSRequestController.getInstance().requestToServer(getActivity(),
                    "https://www.jobportal.example/app/rest/provider/postJob", jsonObject.toString(),
                    true,new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String result) {
                            bindData(result);
                        }

                        @Override
                        public void onResponseError(String error) {
                        }

                    });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the server's responseString as a toast whether or not the status is 200. A reply that
     * cannot be parsed is dropped without any message.
     */
    private void bindData(String result) {
        try{
            JSONObject lObj = new JSONObject(result);
            if(lObj.optString("responseStatus").equalsIgnoreCase("200")){
                Toast.makeText(getActivity(),""+lObj.optString("responseString"),Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(getActivity(),""+lObj.optString("responseString"),Toast.LENGTH_SHORT).show();
            }

        }catch(Exception e){

        }

    }
}
