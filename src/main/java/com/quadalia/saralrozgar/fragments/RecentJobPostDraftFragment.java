/*
 * Fetches the provider's drafted job posts from the server and lists them in a RecyclerView.
 * onAttach builds a refresh callback, onCreate caches the activity, and onActivityCreated finds
 * the views and locks the drawer. onResume then requests the list every time the screen returns.
 * bindDraftData parses the JSON into RecentJobPostDataHolder objects. bindDraftDataView installs a
 * new adapter, which gets the list, the static callback set by newInstance, and the refresh
 * callback, so the adapter can start another fetch.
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
import com.quadalia.saralrozgar.adapters.RecentobPostDraftAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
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

public class RecentJobPostDraftFragment extends Fragment implements IAppStructure {

    public static final String TAG = "RecentJobPostDraftFragment";

    private RecentJobPostDataHolder mRecentJobPostDataHolder;

    private LinearLayoutManager mLinearLayoutManager;

    private FragmentActivity mActivity;

    private RecyclerView mRecycleView;

    private View rootView;

    private RecentobPostDraftAdapter mRecentobPostDraftAdapter;

    private List<RecentJobPostDataHolder> mRecentJobPostDataHolderList = null;

    private DrawerLayout mDrawer;

    private RelativeLayout rlEmptyView;

    /**
     * Created in onAttach, so it exists before any request starts. Adapters call it to make this
     * fragment fetch the draft list again.
     */
    IUpdateUIRecentJob iUpdateUIRecentJob;

    /**
     * This field is static, so the most recent newInstance call sets the callback for every
     * instance of this class.
     */
    static IRecentJobPostCallBack iRecentJobPostCallBack;


    /**
     * Stores the callback in the static field instead of the arguments Bundle, so it is handed to
     * each adapter built by bindDraftDataView.
     */
    public static RecentJobPostDraftFragment newInstance(IRecentJobPostCallBack iRecentJobPostCall){
        RecentJobPostDraftFragment fragmentRecentJobPostDraftFragment = new RecentJobPostDraftFragment();
        iRecentJobPostCallBack = iRecentJobPostCall;
        return fragmentRecentJobPostDraftFragment;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The refresh callback only repeats the request. The list is then rebuilt from the new
        // response rather than patched in place.
        iUpdateUIRecentJob = new IUpdateUIRecentJob() {
            @Override
            public void onRefreshRecentUI() {
                requestForDraftList();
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
        rootView = inflater.inflate(R.layout.fragment_manage_job_posting_draft, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Recent Job Post Draft");
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        // Cached so that bindDraftDataView can pass a Context to the adapter from inside the
        // network callback.
        mActivity = getActivity();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mDrawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        // Locking the drawer closed stops it from opening while this list is on screen.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED); // Layout Drawer Disable

        mRecycleView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        rlEmptyView = (RelativeLayout) rootView.findViewById(R.id.rlEmptyView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request starts in onResume, after onActivityCreated has found the views, so the
        // response handler can touch rlEmptyView and mRecycleView. Each resume triggers a new
        // request.
        updateUI();
        AppLog.log("onResume");
    }

    public void updateUI() {
        requestForDraftList();
    }

    @Override
    public void reset() {

    }

    private void requestForDraftList() {
        // The third argument is null and the fourth is true. The response is handled
        // asynchronously through the listener below.
        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/provider/draftedJobs", null, true, new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                AppLog.log("requestJobResponse onResponseSuccess  " + response);
                bindDraftData(response);
            }

            @Override
            public void onResponseError(String errorCode) {
                // Errors are only logged, so the list keeps whatever it showed before.
                AppLog.log("requestJobResponse onResponseError " + errorCode);
            }
        });
    }


    private void bindDraftData(String response) {
        try {

            // A new list for each response means a refresh replaces the old rows instead of
            // appending to them.
            mRecentJobPostDataHolderList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(response);
            // optString returns "" when responseStatus is missing, which falls through to the
            // toast branch.
            if (jsonObject.optString("responseStatus").equalsIgnoreCase("200")) {
                rlEmptyView.setVisibility(View.GONE);
                JSONArray lJSONArray = jsonObject.getJSONArray("responseList");
                for (int i = 0; i < lJSONArray.length(); i++) {
                    // One holder is built per array element, and mRecentJobPostDataHolder only
                    // works as a loop variable here.
                    mRecentJobPostDataHolder = null;
                    mRecentJobPostDataHolder = new RecentJobPostDataHolder();
                    JSONObject lJSONObj = lJSONArray.getJSONObject(i);
                    // optString yields "" for absent keys, so every holder gets non-null strings.
                    // In drafts, the response count comes from "jobResponse".
                    mRecentJobPostDataHolder.setId(lJSONObj.optString("jobId"));
                    mRecentJobPostDataHolder.setJobTitle(lJSONObj.optString("jobCategory"));
                    mRecentJobPostDataHolder.setAddress(lJSONObj.optString("jobLocation"));
                    mRecentJobPostDataHolder.setStatus(lJSONObj.optString("status"));
                    mRecentJobPostDataHolder.setResponse(lJSONObj.optString("jobResponse"));
                    mRecentJobPostDataHolder.setAutoMatch(lJSONObj.optString("autoMatch"));
                    mRecentJobPostDataHolder.setMinSalary(lJSONObj.optString("minSalary"));
                    mRecentJobPostDataHolder.setMinExperiance(lJSONObj.optString("minExperience"));
                    mRecentJobPostDataHolder.setPostedOn(lJSONObj.optString("postedOn"));
                    mRecentJobPostDataHolder.setCompleteJobDescription(lJSONObj.optString("jobDesc"));
                    mRecentJobPostDataHolderList.add(mRecentJobPostDataHolder);
                }
                bindDraftDataView();
            } else if (jsonObject.optString("responseStatus").equalsIgnoreCase("202")) {
                rlEmptyView.setVisibility(View.VISIBLE);
                bindDraftDataView();
            } else {
                // For any other status, no adapter is installed, so earlier rows stay on screen
                // along with the server's responseString.
                Toast.makeText(getActivity(), "" + jsonObject.optString("responseString"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            AppLog.logError("Exception from bindLoginData in RecentJobPostDraftFragment :" + e.getMessage());
        }
    }


    /**
     * The list is null only before the first response arrives. bindDraftData always sets it before
     * calling this method.
     */
    private void bindDraftDataView() {
        if (mRecentJobPostDataHolderList != null) {
            // A new adapter and a new layout manager are created on every bind, rather than
            // updating the existing adapter.
            mRecentobPostDraftAdapter = new RecentobPostDraftAdapter(mActivity, mRecentJobPostDataHolderList, iRecentJobPostCallBack, iUpdateUIRecentJob);
            mRecycleView.setAdapter(mRecentobPostDraftAdapter);
            mRecycleView.setHasFixedSize(true);
            mLinearLayoutManager = new LinearLayoutManager(getActivity());
            mRecycleView.setLayoutManager(mLinearLayoutManager);
        }

    }

}
