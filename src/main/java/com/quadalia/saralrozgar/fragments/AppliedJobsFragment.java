/*
 * Loads the seeker's applied jobs from a web service and shows them in a RecyclerView, or shows an
 * empty-state layout when the server says there are none. onCreate keeps the host activity, and
 * onCreateView inflates the layout. onActivityCreated then calls initView, which sets up the
 * header, locks the drawer and starts the request. The response goes through bindAppliedJobsData
 * into AppliedJobsDataSubDataHolder items, and setAppliedJobsList puts them into a new adapter.
 * doDeleteAppliedJob sends a discard request and, on success, runs the same fetch again, so the
 * list is rebuilt from the server.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.AppliedJobsAdapter;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.AppliedJobsDataHolder;
import com.quadalia.saralrozgar.dataObjects.AppliedJobsDataSubDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppliedJobsFragment extends Fragment implements IAppStructure, View.OnClickListener {

    public static final String TAG = "AppliedJobsFragment";
    private View rootView;
    private RecyclerView mRecycleView;
    private AppliedJobsAdapter mAppliedJobsAdapter;
    private TextView mTxtViewTitle;
    private ImageView mImageViewBack;
    private ImageView mImageViewClose;
    private DrawerLayout mDrawer;
    private FragmentActivity mActivity;
    private LinearLayoutManager mLinearLayoutManager;
    AppliedJobsDataHolder mAppliedJobsDataHolder;
    private static AppliedJobsDataSubDataHolder mAppliedJobsDataSubDataHolder;
    private RelativeLayout rlEmptyView;
    /**
     * The same list object handed to the adapter; it is replaced on every successful load.
     */
    private List<AppliedJobsDataSubDataHolder> rowListItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initObject stores getActivity() in mActivity, which is later passed to the adapter
        // constructor.
        initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_applied_jobs, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs here rather than in onCreateView because it reads the activity's action
        // bar and its drawer_layout view, and it also needs the rootView set by onCreateView.
        initView(savedInstanceState);

        GATracker gaTracker = GATracker.getInstance(getActivity());
        gaTracker.trackScreenView("Applied Jobs");
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        mActivity=getActivity();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        mDrawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        // Locks the drawer closed so it cannot be swiped open on this screen; nothing in this
        // class unlocks it again.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mRecycleView = (RecyclerView) rootView.findViewById(R.id.recycle_view);

        mTxtViewTitle= (TextView) rootView.findViewById(R.id.textview_title);
        mTxtViewTitle.setText(getString(R.string.applied_jobs));
        mImageViewBack= (ImageView) rootView.findViewById(R.id.imgview_back);
        // The back icon is hidden but still gets this listener; onClick has no case for its id, so
        // a click on it does nothing.
        mImageViewBack.setVisibility(View.INVISIBLE);
        mImageViewBack.setOnClickListener(this);
        mImageViewClose= (ImageView) rootView.findViewById(R.id.imgview_close);
        mImageViewClose.setVisibility(View.VISIBLE);
        mImageViewClose.setOnClickListener(this);
        rlEmptyView= (RelativeLayout) rootView.findViewById(R.id.rlEmptyView);

        // Loading starts from initView, so every time the view is created the list is fetched
        // again.
        mGetAppliedJobs();
    }

    @Override
    public void reset() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imgview_close:
                ((DrawerMenu) getActivity()).popUpBackFragment();
                break;
        }

    }

    private void mGetAppliedJobs() {
        try {
            // The list request sends a null body; both callbacks and any exception thrown by the
            // call itself are handled inside this method.
            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobs.example/JobsApp/rest/seeker/appliedJobDetail", null,true,
                    new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String response) {
                            bindAppliedJobsData(response);
                            reset();
                        }

                        @Override
                        public void onResponseError(String errorCode) {

                        }
                    });
        } catch (Exception e) {
        }

    }

    private void bindAppliedJobsData(String response){
        try{
            JSONObject lObj = new JSONObject(response);

            // optString returns "" for a missing key, so these comparisons never hit null. A
            // status of 200 fills the list, 202 shows the empty layout, and any other status shows
            // the server's responseString in a toast.
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
                ArrayList<AppliedJobsDataSubDataHolder> objArrayList = new ArrayList<AppliedJobsDataSubDataHolder>();
                // getJSONArray throws when the key is missing or is not an array, and the catch at
                // the end swallows it. With an empty array, neither the list nor the empty view
                // changes.
                JSONArray informationJSONArray = lObj.getJSONArray("jobsResponsesList");
                if(informationJSONArray!=null && informationJSONArray.length()>0) {
                    rlEmptyView.setVisibility(View.GONE);
                    mAppliedJobsDataHolder=new AppliedJobsDataHolder();
                    for (int i = 0; i < informationJSONArray.length(); i++) {
                        final JSONObject jsonObject = informationJSONArray.getJSONObject(i);
                        final AppliedJobsDataSubDataHolder mAppliedJobsDataSubDataHolder = new AppliedJobsDataSubDataHolder();
                        String lCompName=jsonObject.optString("companyName");
                        // optString turns a JSON null into the text "null", hence the extra check.
                        // For example, {"companyName": null} and {"companyName": "  "} both get
                        // the not_mention string, while "Alpha" is kept as it is.
                        if(lCompName!=null && lCompName.toString().trim().length()!=0){
                            if(lCompName.trim().equalsIgnoreCase("null")){
                                mAppliedJobsDataSubDataHolder.setCompanyName(getActivity().getString(R.string.not_mention));
                            }else {
                                mAppliedJobsDataSubDataHolder.setCompanyName(lCompName);
                            }
                        }else {
                            mAppliedJobsDataSubDataHolder.setCompanyName(getActivity().getString(R.string.not_mention));
                        }
                        mAppliedJobsDataSubDataHolder.setJobLocation(jsonObject.optString("jobLocation"));
                        mAppliedJobsDataSubDataHolder.setJobCategory(jsonObject.optString("jobCategory"));
                        mAppliedJobsDataSubDataHolder.setJobID(jsonObject.optString("jobId"));
                        mAppliedJobsDataSubDataHolder.setJobDate(jsonObject.optString("apply_date"));
                        mAppliedJobsDataSubDataHolder.setJobExperience(jsonObject.optString("experience"));
                        mAppliedJobsDataSubDataHolder.setJobStatus(jsonObject.optString("jobStatus"));
                        // viewDetails is read with getJSONObject, so one item without it throws
                        // and aborts the whole list, not just that row.
                        mAppliedJobsDataSubDataHolder.setJobLink(jsonObject.getJSONObject("viewDetails")
											.optString("href"));
                        mAppliedJobsDataSubDataHolder.setProviderLogoLink(jsonObject.optString("providerLogoLink"));
                        objArrayList.add(mAppliedJobsDataSubDataHolder);

                    }

                    mAppliedJobsDataHolder.setAppliedJobs(objArrayList);
                    // The adapter is set up only after every item has parsed, so a partly parsed
                    // response shows nothing new.
                    setAppliedJobsList(mAppliedJobsDataHolder.getAppliedJobs());
                }

            } else if (lObj.optString("responseStatus").equalsIgnoreCase("202")) {
                rlEmptyView.setVisibility(View.VISIBLE);

			} else{
				// The "" + prefix makes the toast argument a String even if the server's text is
				// absent, in which case optString yields "".
				Toast.makeText(getActivity(),""+lObj.optString("responseString"),Toast.LENGTH_SHORT).show();
			}

        }catch (JSONException lJobj){

        }

    }



    private void setAppliedJobsList(ArrayList<AppliedJobsDataSubDataHolder> arrJobsList) {
        // A fresh adapter is built on every call instead of updating the old one, so a reload
        // after a delete replaces every row.
        rowListItem=arrJobsList;
        mAppliedJobsAdapter=new AppliedJobsAdapter(rowListItem,mActivity);
        mRecycleView.setAdapter(mAppliedJobsAdapter);
        // Tells RecyclerView that item changes do not alter its own size, so it can skip
        // re-measuring itself.
        mRecycleView.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(mLinearLayoutManager);

    }

    /**
     * Sends nothing for a null or empty id. For example, doDeleteAppliedJob("57") posts
     * {"jobIds":"57"}, and on success it reloads the full list through mGetAppliedJobs rather than
     * removing the row locally.
     */
    public void doDeleteAppliedJob(String jobId) {
        try {
            if (jobId != null && jobId.length() > 0) {
                JSONObject lObjParam = new JSONObject();
                lObjParam.put("jobIds", jobId);
                WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobs.example/JobsApp/rest/seeker/discardSavedJobs",lObjParam.toString(), true,
                        new ResponseListener() {
                            @Override
                            public void onResponseSuccess(String response) {
                                mGetAppliedJobs();
                            }

                            @Override
                            public void onResponseError(String errorCode) {

                            }
                        });
            }
        }catch (Exception e){}

    }



}
