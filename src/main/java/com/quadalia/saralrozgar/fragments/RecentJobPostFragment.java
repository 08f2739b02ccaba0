/*
 * Fetches the provider's posted jobs and their response counts, lists them, and can report which
 * rows the user selected. The lifecycle matches the draft list: onAttach builds a refresh
 * callback, onActivityCreated binds the views, and onResume requests the list each time.
 * bindJobResponseData parses each entry into a RecentJobPostDataHolder, and
 * bindJobResponseDataView installs a new adapter. shareJob reads the selection flags back from
 * that adapter. This screen shows the empty view on a non-"200" status and on any JSON error.
 */
package com.quadalia.saralrozgar.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.adapters.RecentJobPostAdapater;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.RecentJobPostDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.interfaces.IRecentJobPostCallBack;
import com.quadalia.saralrozgar.interfaces.IUpdateUIRecentJob;
import com.quadalia.saralrozgar.networkManager.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentJobPostFragment extends Fragment implements IAppStructure {

    public static final String TAG = "RecentJobPostFragment";
    /**
     * Newline-separated ids of the selected jobs. It starts empty, and shareJob rebuilds it on
     * each call.
     */
    public String mSelectedJob ="";
    private RecyclerView mRecycleView;
    private LinearLayoutManager mLinearLayoutManager;
    private DrawerLayout mDrawer;
    /**
     * Used only as the loop variable while parsing each array entry.
     */
    private RecentJobPostDataHolder mRecentJobPostDataHolder;
    private View rootView;
    private RecentJobPostAdapater mRecentJobPostAdapater;
    private List<RecentJobPostDataHolder> mRecentJobPostDataHolderList = null;
    private FragmentActivity mActivity;
    private RelativeLayout rlEmptyView;

    IUpdateUIRecentJob iUpdateUIRecentJob;
    /**
     * This field is static, so the callback from the latest newInstance call is shared by every
     * instance of this fragment.
     */
    static IRecentJobPostCallBack iRecentJobPostCallBack;

    /**
     * The callback goes into the static field and is passed to every adapter this class creates.
     */
    public static RecentJobPostFragment newInstance(IRecentJobPostCallBack iRecentJobPostCall){
        RecentJobPostFragment fragmentFirst = new RecentJobPostFragment();
        iRecentJobPostCallBack = iRecentJobPostCall;
        return fragmentFirst;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Adapters call this callback to trigger requestJobResponse again, which rebuilds the
        // whole list.
        iUpdateUIRecentJob = new IUpdateUIRecentJob() {
            @Override
            public void onRefreshRecentUI() {
                requestJobResponse();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recent_job_post, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Recent Job Post");
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        mActivity = getActivity();
    }

    public void updateUI() {
        requestJobResponse();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request runs on every resume, after initView has found the views the response
        // handler needs.
        updateUI();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mDrawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED); // Layout Drawer Disable

        mRecycleView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        rlEmptyView = (RelativeLayout) rootView.findViewById(R.id.rlEmptyView);
    }

    @Override
    public void reset() {

    }

    public void requestJobResponse() {
        // The response arrives through the listener, and success hands the raw JSON string to
        // bindJobResponseData.
        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/provider/jobsResponses", null, true, new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                bindJobResponseData(response);
            }

            @Override
            public void onResponseError(String errorCode) {

            }
        });
    }

    private void bindJobResponseData(String response) {
        try {
            // The list is rebuilt for each response, so a refresh replaces the previous rows.
            mRecentJobPostDataHolderList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("responseStatus").equalsIgnoreCase("200")) {
                rlEmptyView.setVisibility(View.GONE);
                // When responseList is absent, getJSONArray throws and the catch below shows
                // the empty view.
                JSONArray lJSONArray = jsonObject.getJSONArray("responseList");
                for (int i = 0; i < lJSONArray.length(); i++) {
                    mRecentJobPostDataHolder = null;
                    mRecentJobPostDataHolder = new RecentJobPostDataHolder();
                    JSONObject lJSONObj = lJSONArray.getJSONObject(i);
                    mRecentJobPostDataHolder.setId(lJSONObj.optString("jobId"));
                    mRecentJobPostDataHolder.setJobTitle(lJSONObj.optString("jobCategory"));
                    mRecentJobPostDataHolder.setAddress(lJSONObj.optString("jobLocation"));
                    mRecentJobPostDataHolder.setStatus(lJSONObj.optString("status"));
                    mRecentJobPostDataHolder.setCompanyName(lJSONObj.optString("companyName"));
                    // Here the response count comes from "totalCount", while the draft list reads
                    // "jobResponse".
                    mRecentJobPostDataHolder.setResponse(lJSONObj.optString("totalCount"));
                    mRecentJobPostDataHolder.setAutoMatch(lJSONObj.optString("autoMatch"));
                    mRecentJobPostDataHolder.setMinSalary(lJSONObj.optString("minSalary"));
                    mRecentJobPostDataHolder.setMinExperiance(lJSONObj.optString("minExperience"));
                    // optString gives "" for absent keys, so holders never hold null strings from
                    // this parse.
                    mRecentJobPostDataHolder.setMaxExperiance(lJSONObj.optString("maxExperience"));
                    mRecentJobPostDataHolder.setMinExperiance(lJSONObj.optString("minExperience"));
                    mRecentJobPostDataHolder.setPostedOn(lJSONObj.optString("postedOn"));
                    mRecentJobPostDataHolder.setCompleteJobDescription(lJSONObj.optString("jobDesc"));
                    mRecentJobPostDataHolderList.add(mRecentJobPostDataHolder);
                }
                bindJobResponseDataView();
            }else {
                // On any status other than "200", the empty view is shown but the existing adapter
                // is kept, together with a toast of responseString.
                rlEmptyView.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), "" + jsonObject.optString("responseString"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            rlEmptyView.setVisibility(View.VISIBLE);
        }
    }


    private void bindJobResponseDataView() {
        // An adapter is installed for every parsed list. A "200" with an empty list installs an
        // empty adapter and shows the empty view.
        if (mRecentJobPostDataHolderList != null && mRecentJobPostDataHolderList.size() == 0){
            rlEmptyView.setVisibility(View.VISIBLE);
        }
        if (mRecentJobPostDataHolderList != null){
            mRecentJobPostAdapater = new RecentJobPostAdapater(mActivity, mRecentJobPostDataHolderList, iRecentJobPostCallBack, iUpdateUIRecentJob);
            mRecycleView.setAdapter(mRecentJobPostAdapater);
            mRecycleView.setHasFixedSize(true);
            mLinearLayoutManager = new LinearLayoutManager(getActivity());
            mRecycleView.setLayoutManager(mLinearLayoutManager);
        }
    }

    public void shareJob() {
        // mRecentJobPostAdapater is set only after a "200" response has been bound, so this method
        // must run after that. The adapter's list carries each row's selection flag.
        List<RecentJobPostDataHolder> lRecentJobPostList = mRecentJobPostAdapater.getRecentJobPostList();
        // The selection is reset first so that ids from an earlier call do not build up.
        mSelectedJob = "";
        for(int i=0; i<lRecentJobPostList.size(); i++){
            RecentJobPostDataHolder singleRecentJobPosting = lRecentJobPostList.get(i);
            if(singleRecentJobPosting.isSelected()){
                // Each selected id is added with a leading newline. For example, if ids 12 and 15
                // are selected, the result is "\n12\n15" and the toast reads "Selected item:
                // \n\n12\n15".
                mSelectedJob = mSelectedJob + "\n" + singleRecentJobPosting.getId().toString();
            }
        }
        // A non-empty value means ids were appended in this call.
        if (mSelectedJob.length()!=0){
            Toast.makeText(getActivity() ,"Selected item: \n" + mSelectedJob, Toast.LENGTH_LONG).show();
        }else {
            // This branch runs only when nothing is selected, so mSelectedJob is "" and the
            // message ends with a space.
            Toast.makeText(getActivity() ,"Please select Item " + mSelectedJob, Toast.LENGTH_LONG).show();
        }

    }
}
