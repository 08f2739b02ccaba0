/*
 * Fetches the recommended jobs for a seeker from the job service and shows them in a RecyclerView,
 * with an empty view when the server reports none. The request starts in onCreate through
 * initObject, before any view exists, while initView runs later in onActivityCreated. Both the
 * response handler and initView call bindRecommendedDataView, which binds only once the job list
 * and the RecyclerView are both present, so the list appears whichever of the two finishes last.
 * The close icon pops this fragment through the host DrawerMenu activity.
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

public class RecommendedJobFragment extends Fragment implements IAppStructure, View.OnClickListener {

    public static final String TAG = "RecommendedJobFragment";
    /**
     * Shown for a "202" reply, or when parsing fails before any job is read. It is still null if
     * the reply arrives before initView.
     */
    private RelativeLayout rlEmptyView;
    private View rootView;
    private ImageView mImageViewBack, mImageViewClose;
    private TextView mTxtViewTitle;
    private FragmentActivity mActivity;
    /**
     * Recommended job  recycle view
     */
    private RecyclerView mRecycleView;
    private RecommendedJobsAdapter mRecommendedJobsAdapter;
    /**
     * Stays null until a response is parsed, and bindRecommendedDataView skips binding while it is
     * null.
     */
    private List<RecommendedJobDataHolder> recommendedJobListItems = null;
    /**
     * Created anew for each response. Every parsed job's details entry is added to it, and this
     * same list object is passed to each job's setter.
     */
    private List<ViewDetailsDataHolder> mViewDetailsData = null;
    /**
     * Scratch objects that the parse loop replaces with new instances for each job.
     */
    private RecommendedJobDataHolder mRecommendedJobDataHolder;
    private ViewDetailsDataHolder mViewDetailsDataHolder;
    private LinearLayoutManager mLinearLayoutManager;
    private DrawerLayout mDrawer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the request starts here, the response can arrive before onCreateView and
        // onActivityCreated have run.
        initObject(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_recommanded_job, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the host activity exists, because initView reaches into the activity's action
        // bar and drawer layout.
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Recommended Jobs");
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        mActivity = getActivity();
        requestRecommendedJobList();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        mDrawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mRecycleView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        mTxtViewTitle = (TextView) rootView.findViewById(R.id.textview_title);
        mTxtViewTitle.setText(getString(R.string.recommenden_jobs));
        mImageViewBack = (ImageView) rootView.findViewById(R.id.imgview_back);
        mImageViewBack.setVisibility(View.INVISIBLE);
        mImageViewBack.setOnClickListener(this);
        mImageViewClose = (ImageView) rootView.findViewById(R.id.imgview_close);
        mImageViewClose.setVisibility(View.VISIBLE);
        mImageViewClose.setOnClickListener(this);
        rlEmptyView = (RelativeLayout) rootView.findViewById(R.id.rlEmptyView);
        // Binds a response that arrived before the view existed. If none has arrived yet, the list
        // is still null and nothing happens.
        bindRecommendedDataView();
    }

    @Override
    public void reset() {

    }

    /**
     * Request for Recommended Job List
     */
    private void requestRecommendedJobList() {
        // Sends a null body and hands the reply to bindRecommendedData.
        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobs-portal.example/JobApp/rest/seeker/recommendedJobs", null, true, new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                bindRecommendedData(response);
            }

            @Override
            public void onResponseError(String errorCode) {
            }
        });

    }

    /**
     * Parse the Recommended Job list response
     */
    private void bindRecommendedData(String response) {
        // "200" builds the job list and binds it. "202" shows the empty view. Any other status
        // shows responseString. A JSONException stops parsing and binds the jobs parsed so far.
        if (getActivity() == null) {
            // Drops a reply that arrives after the fragment has left its activity, since the
            // string and toast calls below need getActivity().
            return;
        }
        try {
            // New lists for each response, so a repeated request replaces the earlier results
            // instead of adding to them.
            recommendedJobListItems = new ArrayList<RecommendedJobDataHolder>();
            mViewDetailsData = new ArrayList<ViewDetailsDataHolder>();
            JSONObject lObj = new JSONObject(response);
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
                if (rlEmptyView != null) {
                    rlEmptyView.setVisibility(View.GONE);
                }
                JSONArray lJSONArray = lObj.getJSONArray("jobs");
                for (int i = 0; i < lJSONArray.length(); i++) {
                    mRecommendedJobDataHolder = null;
                    mViewDetailsDataHolder = null;
                    mViewDetailsDataHolder = new ViewDetailsDataHolder();
                    mRecommendedJobDataHolder = new RecommendedJobDataHolder();
                    JSONObject jsonObject = lJSONArray.getJSONObject(i);
                    mRecommendedJobDataHolder.setJobId(jsonObject.optString("jobId"));
                    mRecommendedJobDataHolder.setJobCategoryName(jsonObject.optString("jobCategory"));
                    String lCompName = jsonObject.optString("companyName");
                    // The server may send the literal text "null" (any case, spaces trimmed), and
                    // it is shown as the not_mention string instead.
                    if (lCompName != null) {
                        if (lCompName.trim().equalsIgnoreCase("null")) {
                            mRecommendedJobDataHolder.setNameOfCompany(getActivity().getString(R.string.not_mention));
                        } else {
                            mRecommendedJobDataHolder.setNameOfCompany(lCompName);
                        }
                    }
                    mRecommendedJobDataHolder.setMinExperienceRequired(jsonObject.optString("minExperience"));
                    mRecommendedJobDataHolder.setMaxExperienceRequired(jsonObject.optString("maxExperience"));
                    mRecommendedJobDataHolder.setMinSalary(jsonObject.optString("minSalary"));
                    mRecommendedJobDataHolder.setMaxSalary(jsonObject.optString("maxSalary"));
                    mRecommendedJobDataHolder.setJobLocation(jsonObject.optString("jobLocation"));
                    mRecommendedJobDataHolder.setSavedJobId(jsonObject.optString("jobSavedId"));
                    mRecommendedJobDataHolder.setNotifyFrequencyId(jsonObject.optString("notifyFrequencyId"));
                    mRecommendedJobDataHolder.setTotalNoVacancies(jsonObject.optString("vacancies"));
                    // getJSONObject throws when viewDetails is absent, which sends control to the
                    // catch block holding the jobs parsed before this one.
                    JSONObject viewDetailJSONObject = jsonObject.getJSONObject("viewDetails");
                    mViewDetailsDataHolder.setJobId(viewDetailJSONObject.optString("rel"));
                    mViewDetailsDataHolder.setViewDetailsLink(viewDetailJSONObject.optString("href"));
                    mRecommendedJobDataHolder.setProviderLogoLink(jsonObject.optString("providerLogoLink"));
                    mViewDetailsData.add(mViewDetailsDataHolder);
                    mRecommendedJobDataHolder.setViewDetailses(mViewDetailsData);
                    recommendedJobListItems.add(mRecommendedJobDataHolder);
                }
                // Binding here covers a reply that arrives after initView. A reply that arrives
                // earlier is bound from initView.
                bindRecommendedDataView();
            } else if (lObj.optString("responseStatus").equalsIgnoreCase("202")) {
                if (rlEmptyView != null) {
                    rlEmptyView.setVisibility(View.VISIBLE);
                }
            } else {
                // Covers every other status, including a missing responseStatus, which optString
                // turns into an empty string.
                Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException ex) {
            // The jobs parsed so far are still shown, and the empty view appears only if none was
            // parsed.
            bindRecommendedDataView();
            if (recommendedJobListItems.isEmpty() && rlEmptyView != null) {
                rlEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Bind the Recommended Job List data to view
     */
    private void bindRecommendedDataView() {
        // Needs both the parsed list and the RecyclerView, because the reply and initView can come
        // in either order. Each call builds a new adapter and a new layout manager.
        if (recommendedJobListItems != null && mRecycleView != null) {
            mRecommendedJobsAdapter = new RecommendedJobsAdapter(mActivity, recommendedJobListItems);
            mRecycleView.setAdapter(mRecommendedJobsAdapter);
            mRecycleView.setHasFixedSize(true);
            mLinearLayoutManager = new LinearLayoutManager(getActivity());
            mRecycleView.setLayoutManager(mLinearLayoutManager);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the close icon is handled here, and the cast requires the host activity to be a
            // DrawerMenu.
            case R.id.imgview_close:
                ((DrawerMenu) getActivity()).popUpBackFragment();
                break;
        }
    }
}
