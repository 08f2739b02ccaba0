/*
 * Shows the job seekers for one job, either those who applied or those auto-matched to it, chosen
 * by the "clicked" argument. onCreate reads the job details from the arguments and sends the first
 * server request at once; the reply is parsed into CandidateResponseDataHolder objects in
 * mCandidateResponseList, which the RecyclerView adapter displays. Rows the user selects in the
 * adapter come back through iCandidateResponseCallBack into mCandidateResponseDataHolderSelector.
 * The overflow menu reads that list to email or SMS the selected candidates or save them to a
 * folder. Auto-match results are paged: scrolling to the end requests the next pageno and appends
 * it.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.CandidateResponseAdapter;
import com.quadalia.saralrozgar.adapters.ListPopupAdapter;
import com.quadalia.saralrozgar.constants.Constants;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.CandidateResponseDataHolder;
import com.quadalia.saralrozgar.dataObjects.PopupDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.interfaces.ICandidateResponseCallBack;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.FolderPopupView;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class displays the seekers who have applied to the job, or the seekers auto-matched to it
 *
 */
public class CandidateResponseFragment extends Fragment implements IAppStructure,View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String TAG = "CandidateResponseFragment";
    private ImageView mImgViewBack,mImgViewOverFlowMenu;
    private RecyclerView mRecycleView;
    private TextView mTxtJobId,mTxtJobCategory,mTxtJobLocation,mTxtMinExperiance,mTextMinSalary,mTxtDate,mTxtViewTitle;
    private CandidateResponseAdapter mCandidateResponseAdapter;
    private CandidateResponseDataHolder mCandidateResponseDataHolder;
    /**
     * The one list shared with the adapter. A first-page reply clears it and a paged reply appends
     * to it, so the adapter always sees the same list object.
     */
    private List<CandidateResponseDataHolder> mCandidateResponseList = new ArrayList<CandidateResponseDataHolder>();
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Filled from the fragment arguments in onCreate. mSelectedItem picks the mode: "Response"
     * (any case) means applied seekers, anything else means auto-match.
     */
    private  String
            mSelectedItem,
            mJobId,
            mJobCategory,
            mJobPostDate,
            mJobLocation,
            mMinExperiance,
            mMinSalary;

    private FragmentActivity mActivity;
    /**
     * Paging gate read by the scroll listener; both flags are true only after a "200" reply.
     */
    private boolean mIsLoading, mIsLastPage;
    /**
     * Page number sent as "pageNumber"; it is raised before each paged request and lowered again
     * if that request fails.
     */
    private int pageno = 1;
    private CheckBox checkBox;
    /**
     * Built anew on each overflow click; onItemClick dismisses it before acting.
     */
    ListPopupWindow popupWindow;
    private DrawerLayout mDrawer;

    /**
     * Rebuilt by addDataListPopup on every overflow click, so entries never pile up.
     */
    private List<PopupDataHolder> data =null;
    private ArrayList<String> POPUP_LIST_ITEM;
    private List<String> listDataPopupItem;
    private List<Integer> listDataPopupImage;
    private RelativeLayout rlEmptyView;
    ICandidateResponseCallBack iCandidateResponseCallBack;
    /**
     * Set by the adapter through the callback; it stays null until the adapter reports a
     * selection, and the menu actions then do nothing or show a toast.
     */
    List<CandidateResponseDataHolder> mCandidateResponseDataHolderSelector;
    private View rootView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here because addDataListPopup reads entries 0 to 2 of this array.
        POPUP_LIST_ITEM = new ArrayList<String>(Arrays.asList(getActivity().getResources().getStringArray(R.array.recommended_seeker_candidate_recommended)));
        Bundle bundle = this.getArguments();
        if(getArguments()!=null) {
            mSelectedItem = bundle.getString("clicked");
            mJobId = bundle.getString("jobId");
            mJobCategory = bundle.getString("jobCategory");
            mJobPostDate = bundle.getString("jobPostDate");
            mJobLocation = bundle.getString("jobLocation");
            mMinExperiance = bundle.getString("minExperience");
            mMinSalary = bundle.getString("minSalary");
        }
        // Handed to the adapter in bindResponseDataView. Each report replaces the stored selection
        // with the list the adapter passes.
        iCandidateResponseCallBack= new ICandidateResponseCallBack() {
            @Override
            public void onSelectedCandidateResponse(List<CandidateResponseDataHolder> pSelectedData) {
                mCandidateResponseDataHolderSelector=null;
                mCandidateResponseDataHolderSelector=pSelectedData;
            }
        };
        // Runs the first request from onCreate, before any view exists. The reply may therefore
        // arrive before or after initView, which is why initView binds the list as well.
        initObject(savedInstanceState);
    }
    public CandidateResponseFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_candidate_response, container, false);
        // Kept because initView finds views through rootView.
        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here rather than in onCreateView so that getView(), rootView and the host
        // activity's action bar and drawer are all available.
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Candidate Response");

    }
    @Override
    public void initObject(Bundle savedInstanceState) {
        mActivity= getActivity();
        // Applied seekers come in one request with no paging. Auto-match starts at page 1 with the
        // paging flag false, so the list is replaced rather than appended.
        if(mSelectedItem.equalsIgnoreCase("Response")) {
            requestAppliedSeekers();
        } else {
            requestAutomatchSeekers(false);
        }
    }
    /**
     * Passes the header checkbox state to the adapter for all rows. Before any data has been bound
     * there is no adapter, and the click has no effect.
     */
    private void  updateCandidateCheckBok(boolean cb){
        if (mCandidateResponseAdapter != null) {
            mCandidateResponseAdapter.getUdateCandidateCheckBox(cb);
        }
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        ( (AppCompatActivity)getActivity()).getSupportActionBar().hide();
        // Locks the host drawer closed while this screen shows; the host must be an
        // AppCompatActivity with a drawer_layout view.
        mDrawer=(DrawerLayout)getActivity().findViewById(R.id.drawer_layout);
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        rlEmptyView = (RelativeLayout) rootView.findViewById(R.id.rlEmptyView);
        checkBox =(CheckBox)rootView.findViewById(R.id.checkbox);
        checkBox.setOnClickListener(this);
        mTxtJobId= (TextView) getView().findViewById(R.id.tv_job_id);
        // Each header field is filled only when its argument was supplied, so missing values leave
        // the layout's default text.
        if (mJobId !=null){
            mTxtJobId.setText(mJobId);
        }
        mTxtDate = (TextView) getView().findViewById(R.id.tv_date);
        if (mJobPostDate !=null){
            mTxtDate.setText(Utils.parseDate(mJobPostDate));
        }
        mTxtJobCategory= (TextView) getView().findViewById(R.id.tv_category);
        if (mJobCategory !=null){
            mTxtJobCategory.setText(mJobCategory);
        }

        mTxtJobLocation= (TextView) getView().findViewById(R.id.tv_address);
        if (mJobLocation !=null){
            mTxtJobLocation.setText(mJobLocation);
        }
        mTxtMinExperiance= (TextView) getView().findViewById(R.id.tv_experiance);
        if (mMinExperiance !=null){
            // Builds text such as "3" + year string + ",", e.g. a minExperience of "3" is followed
            // by the localized year word and a comma.
            mTxtMinExperiance.setText(mMinExperiance+ getActivity().getString(R.string.year)+ ",");
        }
        mTextMinSalary= (TextView) getView().findViewById(R.id.tv_salary);
        if (mMinSalary !=null){
            mTextMinSalary.setText(getActivity().getString(R.string.Rs)+ mMinSalary);
        }
        mImgViewOverFlowMenu = (ImageView) getView().findViewById(R.id.imgview_over_flow);
        mImgViewOverFlowMenu.setVisibility(View.VISIBLE);
        mImgViewOverFlowMenu.setOnClickListener(this);
        mImgViewBack= (ImageView)getView().findViewById(R.id.imgview_back);
        mImgViewBack.setVisibility(View.VISIBLE);
        mImgViewBack.setOnClickListener(this);
        mTxtViewTitle =(TextView)getView().findViewById(R.id.textview_title);
        // The title follows the same mode test as initObject.
        if(mSelectedItem.equalsIgnoreCase("Response")) {
            mTxtViewTitle.setText(getActivity().getString(R.string.applied_seeker));
        } else {
            mTxtViewTitle.setText(getActivity().getString(R.string.view_auto_match));
        }
        mRecycleView=(RecyclerView)rootView.findViewById(R.id.recycle_view);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                             @Override
                                             public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                 super.onScrollStateChanged(recyclerView, newState);

                                             }

                                             @Override
                                             public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                                 super.onScrolled(recyclerView, dx, dy);

                                                 // Worked case: 5 visible rows starting at position
                                                 // 15 of 20 gives 15 + 5 >= 20, so the next page is
                                                 // requested; at position 10 it gives 15 < 20 and
                                                 // nothing is sent.
                                                 int visibleItemCount = mLinearLayoutManager.getChildCount();
                                                 int totalItemCount = mLinearLayoutManager.getItemCount();
                                                 int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();

                                                 // Load the next page once the end of the list is reached
                                                 if (mIsLoading && mIsLastPage && !mSelectedItem.equalsIgnoreCase("Response")) {
                                                     // Both flags are set true by a "200" reply and
                                                     // set false by a "202" reply. A failed paged
                                                     // request sets mIsLoading true again. Clearing
                                                     // mIsLoading before the request means further scroll
                                                     // events send nothing until the reply or error sets
                                                     // it again.
                                                     if ( ( ( visibleItemCount + firstVisibleItemPosition ) >= totalItemCount )
                                                             && firstVisibleItemPosition >= 0) {
                                                         // Raised before the request so the request body
                                                         // carries the new page; the error handler lowers it
                                                         // again.
                                                         pageno = pageno + 1;
                                                         mIsLoading = false;
                                                        requestAutomatchSeekers(true);
                                                     }
                                                 }

                                             }
                                         }
        );
        // Binds whatever already arrived from the request sent in onCreate. If the list is still
        // empty this does nothing, and the reply binds it later.
        bindResponseDataView(false);
    }

    @Override
    public void reset() {

    }

    private void requestAppliedSeekers() {
        // The job id is appended to the applied-seekers URL and no body is sent. The reply is
        // bound as a first page, so it replaces the list. An error leaves the screen as it was.
        WSRequestController.getInstance().requestToServer(getActivity(), "https://jobs.example/app/rest/provider/appliedSeekers/" + mJobId,

                null, true, new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String response) {
                        bindAppliedSeekersData(response, false);
                    }

                    @Override
                    public void onResponseError(String errorCode) {

                    }
                });


    }

    private void requestAutomatchSeekers(final boolean pIsPagignationDataLoad) {
        // Body has the form {"jobId": mJobId, "pageNumber": pageno}, e.g. pageNumber 2 on the
        // first scroll-triggered load.
        JSONObject seekerDetailsObject = new JSONObject();
        try {
            seekerDetailsObject.put("jobId", mJobId);
            seekerDetailsObject.put("pageNumber", pageno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WSRequestController.getInstance().requestToServer(getActivity(), "https://jobs.example/app/rest/provider/seekerDetails/",

                seekerDetailsObject.toString(), true, new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String response) {
                        // The paging flag is passed through so that a paged reply appends and a
                        // first-page reply replaces.
                        bindAppliedSeekersData(response,pIsPagignationDataLoad);
                    }

                    @Override
                    public void onResponseError(String errorCode) {
                        // Rolls back a failed page. For example, if a page-2 request fails, pageno
                        // returns to 1 and mIsLoading becomes true, so the next scroll to the end
                        // asks for page 2 again.
                        if (pIsPagignationDataLoad) {
                            pageno = pageno - 1;
                            mIsLoading = true;
                        }
                    }
                });

    }
    /**
     * Parses one reply by its "responseStatus" string. Any JSONException, such as a missing
     * "responseList" in a "200" reply, ends parsing silently; rows added before the exception stay
     * in the list.
     */
    private void bindAppliedSeekersData(String response,boolean pIsPagignationDataLoad) {
        try {
            if(!pIsPagignationDataLoad) {
                // The clear happens before the status is checked, so any first-page reply empties
                // the list whatever its status.
                mCandidateResponseList.clear();
            }
            JSONObject jsonObject=new JSONObject(response);
            // A "200" reply hides the empty view and sets both paging flags true, which lets the
            // scroll listener ask for more.
            if(jsonObject.optString("responseStatus").equalsIgnoreCase("200")){
                rlEmptyView.setVisibility(View.GONE);
                mIsLastPage = true;
                mIsLoading = true;
                JSONArray lJSONArray= jsonObject.getJSONArray("responseList");
                for(int i=0;i<lJSONArray.length();i++){
                    mCandidateResponseDataHolder=null;
                    mCandidateResponseDataHolder=new CandidateResponseDataHolder();
                    // optString returns "" for an absent key, so each field of the holder is a
                    // non-null string.
                    JSONObject lJSONObj= lJSONArray.getJSONObject (i);

                    mCandidateResponseDataHolder.setJobId(lJSONObj.optString("jobId"));
                    mCandidateResponseDataHolder.setJobCategory(lJSONObj.optString("providerJobCategory"));
                    mCandidateResponseDataHolder.setJobLocation(lJSONObj.optString("jobLocation"));
                    mCandidateResponseDataHolder.setMinExperiance(lJSONObj.optString("minExperience"));
                    mCandidateResponseDataHolder.setMaxExperiance(lJSONObj.optString("maxExperience"));
                    mCandidateResponseDataHolder.setMinSalary(lJSONObj.optString("minSalary"));
                    mCandidateResponseDataHolder.setUserId(lJSONObj.optString("userId"));
                    mCandidateResponseDataHolder.setEmail(lJSONObj.optString("email"));
                    mCandidateResponseDataHolder.setContact(lJSONObj.optString("contact"));
                    mCandidateResponseDataHolder.setMaxSalary(lJSONObj.optString("maxSalary"));
                    mCandidateResponseDataHolder.setPostedOn(lJSONObj.optString("postedOn"));
                    mCandidateResponseDataHolder.setTotalCount(lJSONObj.optString("totalCount"));
                    mCandidateResponseDataHolder.setFullName(lJSONObj.optString("fullName"));
                    mCandidateResponseDataHolder.setEducation(lJSONObj.optString("education"));
                    mCandidateResponseDataHolder.setPreferredLocation(lJSONObj.optString("preferredLocation"));
                    mCandidateResponseDataHolder.setStatus(lJSONObj.optString("candidateStatus"));
                    // The job response field also takes the "totalCount" value.
                    mCandidateResponseDataHolder.setJobResponse(lJSONObj.optString("totalCount"));
                    mCandidateResponseList.add(mCandidateResponseDataHolder);
                }
                // Creates the adapter on a first load, or notifies the existing one for an
                // appended page.
                bindResponseDataView(pIsPagignationDataLoad);
            } else if(jsonObject.optString("responseStatus").equalsIgnoreCase("202")){
                mIsLastPage = false;
                mIsLoading = false;
            }
            else if(jsonObject.optString("responseStatus").equalsIgnoreCase("202")){
                mIsLastPage = false;
                mIsLoading = false;
                rlEmptyView.setVisibility(View.VISIBLE);
            }

            else
            {
                // Any other status shows the server's responseString; the "" + gives a plain
                // string even when the key is absent, since optString then yields "".
                Toast.makeText(getActivity(),""+ jsonObject.optString("responseString"),Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
        }
    }
    /**
     * On a first load it builds a fresh adapter and layout manager, but only when the list has
     * rows; with no rows the RecyclerView keeps whatever adapter it had. A paged load only
     * notifies the adapter created on the first load.
     */
    private void bindResponseDataView(boolean pIsPagignationDataLoad) {
        if(!pIsPagignationDataLoad) {
            if(mCandidateResponseList!=null&&mCandidateResponseList.size()!=0) {
                mCandidateResponseAdapter = new CandidateResponseAdapter(mActivity, mCandidateResponseList, iCandidateResponseCallBack, "CandidateResponseFragment",mSelectedItem);
                mRecycleView.setAdapter(mCandidateResponseAdapter);
                // The scroll listener reads mLinearLayoutManager, which is assigned here when rows
                // are first bound.
                mRecycleView.setHasFixedSize(true);
                mLinearLayoutManager = new LinearLayoutManager(getActivity());
                mRecycleView.setLayoutManager(mLinearLayoutManager);
            }
        }else{
            mCandidateResponseAdapter.notifyDataSetChanged();
        }

    }
    private void addDummyData() {
        mCandidateResponseList = new ArrayList<CandidateResponseDataHolder>();

        for (int i = 0; i < 20; i++) {
            mCandidateResponseDataHolder = new CandidateResponseDataHolder();
            mCandidateResponseDataHolder.setFullName("Seeker " + i);
            mCandidateResponseDataHolder.setEducation("MCA" + i);
            mCandidateResponseDataHolder.setMinExperiance(i + " Years");
            mCandidateResponseDataHolder.setPreferredLocation("Bangalore");
            mCandidateResponseDataHolder.setMinSalary(i + "0000 ");
            mCandidateResponseDataHolder.setEmail("candidate@mail.example");
            mCandidateResponseDataHolder.setStatus("Active");
            mCandidateResponseDataHolder.setContact("123456789" + i);


            mCandidateResponseList.add(mCandidateResponseDataHolder);
        }

    }
    @Override
    public void onClick(View v) {

        // Dispatches clicks from the header checkbox, the back icon and the overflow icon, all
        // registered in initView.
        switch (v.getId()) {

            case R.id.checkbox :
                CheckBox cb = (CheckBox) v ;
                updateCandidateCheckBok(cb.isChecked());
                break;
            case R.id.imgview_back:
                ((DrawerMenu)getActivity()).popUpBackFragment();
                break;

            case R.id.imgview_over_flow:
                showListPopup(v);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a modal popup anchored to the clicked overflow icon and opening toward the end side.
     * Its width is measured from the adapter's content so the longest item fits.
     */
    private void showListPopup(View v) {
        addDataListPopup();
        ListPopupAdapter adapter;
        popupWindow = new ListPopupWindow(getActivity());
        adapter = new ListPopupAdapter(getActivity(), popupWindow, data, "CandidateResponseFragment");
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(v);
        popupWindow.setDropDownGravity(Gravity.END);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.popup_rounded_provider));
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Item clicks go to this fragment's onItemClick, where the position selects the action.
        popupWindow.setOnItemClickListener(this);
        popupWindow.setWidth(Utils.measureContentWidth(getActivity(), adapter));
        popupWindow.setModal(true);
        popupWindow.show();
    }

    /**
     * Pairs image i with text i for i = 0, 1, 2. The order fixes the positions onItemClick
     * handles: 0 email, 1 SMS, 2 folder. Both source lists need at least three entries.
     */
    private void addDataListPopup() {
        listDataPopupImage= Constants.RECOMMENDED_SEEKER_CANDIDATE_RECOMMENDED_POPUP_LIST_IMAGE;
        listDataPopupItem=POPUP_LIST_ITEM;
        data = new ArrayList<PopupDataHolder >();

        PopupDataHolder saveJobItem = new  PopupDataHolder(listDataPopupImage.get(0),listDataPopupItem.get(0));
        data.add(saveJobItem);
        PopupDataHolder shareItem = new PopupDataHolder(listDataPopupImage.get(1), listDataPopupItem.get(1));
        data.add(shareItem);
        PopupDataHolder rateThisJob =new  PopupDataHolder(listDataPopupImage.get(2),listDataPopupItem.get(2));
        data.add(rateThisJob);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each case dismisses the popup first and then acts on the currently selected candidates.
        switch (position){

            case 0:
                popupWindow.dismiss();
                // Comma-joined emails of the selected rows, or "" when none qualify.
                String strEmail=getSelectedEmail();
                if(strEmail!=null&&strEmail.trim().length()>0)
                {
                    // The sender id comes from SubscriberInfo.userId parsed as an int.
                    int selecteddata= Integer.parseInt(SubscriberInfo.userId);

                // The email screen opens only when a network connection exists and the sender id
                // is non-zero; otherwise the click does nothing more.
                if(Utils.isConnected(getActivity().getApplicationContext())&&selecteddata!= 0) {
                    android.support.v4.app.Fragment fragment = new ProviderEmailFragment();
                    Bundle dataBundle = new Bundle();
                    dataBundle.putString("email_id",strEmail);
                    dataBundle.putInt("SENDER_USERID",selecteddata);
                    fragment.setArguments(dataBundle);
                    Utils.replaceFragment(getActivity(), fragment, "ProviderEmailFragment");
                }}else{
                    // Shown when no selected candidate has a usable email.
                    Toast.makeText(getActivity(),getString(R.string.check_candidate),Toast.LENGTH_SHORT).show();
                }

                break;
            case 1:
                popupWindow.dismiss();
                // getSelectedContactNumber starts from "" and never returns null, so trim is
                // always safe here.
                String str= getSelectedContactNumber();
                if(str.trim().length()>0) {


                    ProviderSMSFragment obj = new ProviderSMSFragment();
                    Bundle dataBundle = new Bundle();
                    // The receiver may hold several numbers joined by ", ".
                    dataBundle.putString("sms_receiver_number", str);
                    obj.setArguments(dataBundle);

                    Utils.replaceFragment(getActivity(), obj, "ProviderSMSFragment");
                }else{
                    Toast.makeText(getActivity(),getString(R.string.check_candidate),Toast.LENGTH_SHORT).show();
                }

                break;

            case 2:
                popupWindow.dismiss();
                // Collects the user ids of selected rows that have a non-null id.
                List<String> savedUserId =new ArrayList<>();
                savedUserId.clear();

                // With no selection reported yet, or an empty one, this case only dismisses the
                // popup.
                if(mCandidateResponseDataHolderSelector!=null) {
                    if (mCandidateResponseDataHolderSelector.size() > 0) {

                        for (int i = 0; i < mCandidateResponseDataHolderSelector.size(); i++) {
                            CandidateResponseDataHolder singleManageJobPosting = mCandidateResponseDataHolderSelector.get(i);
                            if (singleManageJobPosting.isSelected() && singleManageJobPosting.getUserId() != null) {
                                savedUserId.add(singleManageJobPosting.getUserId().toString());
                            }
                        }if(savedUserId.size()!=0){
                            // Opens the folder chooser for the collected ids; when none qualified,
                            // a toast asks the user to pick a candidate.
                            new FolderPopupView(getActivity(), savedUserId);
                        }else{
                            Toast.makeText(getActivity(),getString(R.string.check_candidate),Toast.LENGTH_LONG).show();
                        }

                    }
                }
                break;
        }
    }
    /**
     * Joins the contact numbers of selected rows with ", ", skipping null values and those of
     * length 1 or less. For example, selected rows with "111", "7" and "222" give "111, 222". It
     * returns "" when nothing qualifies or no selection exists.
     */
    public String getSelectedContactNumber() {
        String mSelectedJob = "";

        if (mCandidateResponseDataHolderSelector != null) {
            for (int i = 0; i < mCandidateResponseDataHolderSelector.size(); i++) {
                CandidateResponseDataHolder singleCandidateResponseDataHolder = mCandidateResponseDataHolderSelector.get(i);
                if (singleCandidateResponseDataHolder.isSelected()) {
                    if (singleCandidateResponseDataHolder.getContact() != null && singleCandidateResponseDataHolder.getContact().toString().length() > 1) {
                        // The first accepted value is stored alone, so the result has no leading
                        // separator.
                        if (mSelectedJob.toString().trim().length() == 0) {
                            mSelectedJob = singleCandidateResponseDataHolder.getContact().toString();
                        } else {
                            mSelectedJob = mSelectedJob + ", " + singleCandidateResponseDataHolder.getContact().toString();
                        }
                    }
                }
            }
        }
        if (mSelectedJob.length() == 0) {
        }
        return mSelectedJob;
    }

    /**
     * Same joining rule as getSelectedContactNumber, applied to email addresses: selected rows
     * with "a@x" and "b@y" give "a@x, b@y", and values of length 1 or less are skipped.
     */
    public String getSelectedEmail() {
        String mSelectedJob = "";

        if (mCandidateResponseDataHolderSelector != null) {
            for (int i = 0; i < mCandidateResponseDataHolderSelector.size(); i++) {
                CandidateResponseDataHolder singleRecommendedSeekerDetailsSubDataHolder = mCandidateResponseDataHolderSelector.get(i);
                if (singleRecommendedSeekerDetailsSubDataHolder.isSelected()) {
                    if (singleRecommendedSeekerDetailsSubDataHolder.getEmail() != null && singleRecommendedSeekerDetailsSubDataHolder.getEmail().toString().length() > 1) {
                        if (mSelectedJob.toString().trim().length() == 0) {
                            mSelectedJob = singleRecommendedSeekerDetailsSubDataHolder.getEmail().toString();
                        } else {
                            mSelectedJob = mSelectedJob + ", " + singleRecommendedSeekerDetailsSubDataHolder.getEmail().toString();
                        }
                    }
                }
            }
        }
        if (mSelectedJob.length() == 0) {
        }
        return mSelectedJob;
    }
}
