/*
 * Full-screen list of jobs matched to the user, loaded from the server when the view is set up.
 * onActivityCreated calls initView, which hides the activity's action bar, locks the drawer
 * closed, wires this layout's own title bar and close button, and starts the request. A successful
 * response goes through bindMatchingData, which turns each job into a RecommendedJobDataHolder,
 * and bindRecommendedDataView then builds the adapter. The close button calls the host
 * DrawerMenu's popUpBackFragment.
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
import com.quadalia.saralrozgar.adapters.RecommendedJobsAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.RecommendedJobDataHolder;
import com.quadalia.saralrozgar.dataObjects.ViewDetailsDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class MatchingJobsFragment extends Fragment implements IAppStructure, View.OnClickListener {
    public static final String TAG = "MatchingJobsFragment";
    private View rootView;
    private DrawerLayout mDrawer;
    private ImageView mImageViewBack, mImageViewClose;
    private TextView mTxtViewTitle;
    private FragmentActivity mActivity = null;
    private RecommendedJobDataHolder mRecommendedJobDataHolder;
    private ViewDetailsDataHolder mViewDetailsDataHolder;
    private RecyclerView mRecycleView;
    private List<RecommendedJobDataHolder> recommendedJobListItems = null;
    private List<ViewDetailsDataHolder> mViewDetailsData = null;
    private LinearLayoutManager mLinearLayoutManager;
    private RecommendedJobsAdapter mRecommendedJobsAdapter;
    private RelativeLayout rlEmptyView;


    public MatchingJobsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after attachment, so the cached activity from initObject is the host.
        initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        rootView = inflater.inflate(R.layout.fragment_recommanded_job, container, false);


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs here, not in onCreateView, because it reaches into the activity for the
        // action bar and drawer as well as into rootView.
        initView(savedInstanceState);

        GATracker.getInstance(getActivity()).trackScreenView("Matching Jobs");
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        mActivity = getActivity();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        ((DrawerLayout) getActivity().findViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The casts above assume an AppCompatActivity host with a DrawerLayout named
        // drawer_layout. The drawer is locked closed so it cannot be swiped open over this screen,
        // which draws its own title bar.
        mRecycleView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        mTxtViewTitle = (TextView) rootView.findViewById(R.id.textview_title);
        mTxtViewTitle.setText(getString(R.string.matching_jobs));
        mImageViewBack = (ImageView) rootView.findViewById(R.id.imgview_back);
        // The back arrow is hidden but keeps its listener; onClick has no case for it, so only the
        // close button acts.
        mImageViewBack.setVisibility(View.INVISIBLE);
        mImageViewBack.setOnClickListener(this);
        mImageViewClose = (ImageView) rootView.findViewById(R.id.imgview_close);
        mImageViewClose.setVisibility(View.VISIBLE);
        mImageViewClose.setOnClickListener(this);
        rlEmptyView = (RelativeLayout) rootView.findViewById(R.id.rlEmptyView);
        requestMatchingJobList();
    }

    @Override
    public void reset() {

    }

    /*
       * Request for matching jobs
       */
    private void requestMatchingJobList() {
        // On error nothing is logged or shown, so the screen keeps whatever empty-view state the
        // layout starts with.
        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/seeker/matchedJobs", null, true, new ResponseListener() {

            @Override
            public void onResponseSuccess(String response) {
                bindMatchingData(response);
            }

            @Override
            public void onResponseError(String errorCode) {

            }
        });


    }

    private void bindMatchingData(String response) {
        try {
            // Both lists are replaced on every response, so a reload never adds to the previous
            // results.
            recommendedJobListItems = new ArrayList<>();
            mViewDetailsData = new ArrayList<>();
            JSONObject lObj = new JSONObject(response);
            // Status is compared as text: "200" fills the list, "202" means no matches and shows
            // the empty view, and any other value toasts responseString. A 202 does not remove an
            // adapter set by an earlier load.
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
                rlEmptyView.setVisibility(View.GONE);
                // A missing "jobs" array throws and the catch shows the empty view; an empty array
                // builds an adapter with zero rows while the empty view stays hidden.
                JSONArray lJSONArray = lObj.getJSONArray("jobs");
                for (int i = 0; i < lJSONArray.length(); i++) {
                    mRecommendedJobDataHolder = null;
                    mViewDetailsDataHolder = null;
                    mViewDetailsDataHolder = new ViewDetailsDataHolder();
                    mRecommendedJobDataHolder = new RecommendedJobDataHolder();
                    JSONObject jsonObject = lJSONArray.getJSONObject(i);
                    // optString gives an empty string for a missing field and the text "null" for
                    // a JSON null; none of these fields is checked for either.
                    mRecommendedJobDataHolder.setJobId(jsonObject.optString("jobId"));
                    mRecommendedJobDataHolder.setJobCategoryName(jsonObject.optString("jobCategory"));
                    mRecommendedJobDataHolder.setNameOfCompany(jsonObject.optString("companyName"));
                    mRecommendedJobDataHolder.setMinExperienceRequired(jsonObject.optString("minExperience"));
                    mRecommendedJobDataHolder.setMaxExperienceRequired(jsonObject.optString("maxExperience"));
                    mRecommendedJobDataHolder.setMinSalary(jsonObject.optString("minSalary"));
                    mRecommendedJobDataHolder.setMaxSalary(jsonObject.optString("maxSalary"));
                    mRecommendedJobDataHolder.setJobLocation(jsonObject.optString("jobLocation"));
                    mRecommendedJobDataHolder.setSavedJobId(jsonObject.optString("jobSavedId"));
                    mRecommendedJobDataHolder.setTotalNoVacancies(jsonObject.optString("vacancies"));
                    // A job without "viewDetails" throws here, and the catch below logs the
                    // error and shows the empty view.
                    JSONObject viewDetailJSONObject = jsonObject.getJSONObject("viewDetails");
                    mViewDetailsDataHolder.setJobId(viewDetailJSONObject.optString("rel"));
                    mViewDetailsDataHolder.setViewDetailsLink(viewDetailJSONObject.optString("href"));
                    mViewDetailsData.add(mViewDetailsDataHolder);
                    mRecommendedJobDataHolder.setProviderLogoLink(jsonObject.optString("providerLogoLink"));
                    mRecommendedJobDataHolder.setViewDetailses(mViewDetailsData);
                    recommendedJobListItems.add(mRecommendedJobDataHolder);
                }
                bindRecommendedDataView();
            } else if (lObj.optString("responseStatus").equalsIgnoreCase("202")) {
                rlEmptyView.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            AppLog.logError("Failed to parse matching jobs " + e.getMessage());
            rlEmptyView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Bind Recommended Data View
     */
    private void bindRecommendedDataView() {
        // The null check fails only if bindMatchingData never ran, since that method assigns a
        // fresh list before parsing; each call replaces the adapter and layout manager.
        if (recommendedJobListItems != null) {
            mRecommendedJobsAdapter = new RecommendedJobsAdapter(mActivity, recommendedJobListItems);
            mRecycleView.setAdapter(mRecommendedJobsAdapter);
            mRecycleView.setHasFixedSize(true);
            mLinearLayoutManager = new LinearLayoutManager(getActivity());
            mRecycleView.setLayoutManager(mLinearLayoutManager);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the close button reacts, and the host activity must be a DrawerMenu for the cast to
        // succeed.
        switch (v.getId()) {
            case R.id.imgview_close:
                ((DrawerMenu) getActivity()).popUpBackFragment();
                break;
            default:
                break;
        }

    }
}
