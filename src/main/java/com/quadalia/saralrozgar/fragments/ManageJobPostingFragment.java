/*
 * Lists the jobs that have responses for a job provider. A server request returns JSON, which is
 * parsed into ManageJobPostingDataHolder rows and shown in a RecyclerView through
 * ManageJobPostingAdapter. Views are looked up in onActivityCreated. onResume then either rebinds
 * the list already held or, when that list is null or empty, makes a fresh request, so the views
 * exist before the first request goes out. Each adapter receives the static callback set by
 * newInstance and a refresh callback that repeats the request. shareJob reads selection flags back
 * from the adapter's rows.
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
import com.quadalia.saralrozgar.adapters.ManageJobPostingAdapter;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.ManageJobPostingDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.interfaces.IManageJobPostingCallBack;
import com.quadalia.saralrozgar.interfaces.IUpdateUIRecentJob;
import com.quadalia.saralrozgar.networkManager.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageJobPostingFragment extends Fragment implements IAppStructure
{
	public static final String TAG = "ManageJobPostingFragment";
	private RecyclerView mRecycleView;
	private ManageJobPostingAdapter mManageJobPostingAdapter;
	private RelativeLayout rlEmptyView;
	/**
	 * Reused as the row being filled in each pass of the parsing loop; after parsing it holds the
	 * last row added.
	 */
	private ManageJobPostingDataHolder mManageJobPostingDataHolder = null;
	/**
	 * Replaced by a new list at the start of each parse, so a response without status 200 leaves
	 * it empty and the next onResume asks the server again.
	 */
	private List<ManageJobPostingDataHolder> mManageJobPostingList = null;
	private View rootView;
	private DrawerLayout mDrawer;
	private LinearLayoutManager mLinearLayoutManager;
	/**
	 * Newline-joined ids built by shareJob; it is cleared only when shareJob starts again.
	 */
	public String mSelectedData = "";
	private FragmentActivity mActivity;
	/**
	 * Created in onAttach and handed to each new adapter, so the adapter can make this fragment
	 * request the list again.
	 */
	IUpdateUIRecentJob iUpdateUIRecentJob;
	/**
	 * Static, so it is shared by every instance; each newInstance call overwrites it, and every
	 * fragment then passes the latest callback to its adapter.
	 */
	static IManageJobPostingCallBack iManageJobPostingCallBack;

	public static ManageJobPostingFragment newInstance(IManageJobPostingCallBack lManageJobPostingCallBack)
	{
		ManageJobPostingFragment fragmentFirst = new ManageJobPostingFragment();
		iManageJobPostingCallBack = lManageJobPostingCallBack;
		return fragmentFirst;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		iUpdateUIRecentJob = new IUpdateUIRecentJob()
		{
			@Override
			public void onRefreshRecentUI()
			{
				requestJobResponse();
			}
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Only stores the activity; the adapter is later built with this stored reference.
		initObject(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                             Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_manage_job_posting, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// initView needs rootView from onCreateView and the activity's drawer layout, so it runs
		// here rather than in onCreate.
		initView(savedInstanceState);
		GATracker.getInstance(getActivity()).trackScreenView("Manage Job Posting");
	}
	@Override
	public void initObject(Bundle savedInstanceState)
	{
		mActivity = getActivity();
	}

	private void requestJobResponse()
	{
		// The request carries no body; the success text goes straight to bindJobResponseData.
		WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/provider/jobsResponses", null, true, new ResponseListener()
		{
			@Override
			public void onResponseSuccess(String response)
			{
				bindJobResponseData(response);
			}

			@Override
			public void onResponseError(String errorCode)
			{

			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// A list kept from an earlier response is shown again without a network call; a null or
		// empty list triggers a new request.
		if(mManageJobPostingList!=null && mManageJobPostingList.size()!=0)
			bindJobResponseDataView();
		else
			updateUI();

	}

	public void updateUI()
	{
		requestJobResponse();
	}


	@Override
	public void initView(Bundle savedInstanceState)
	{
		mDrawer=(DrawerLayout)getActivity().findViewById(R.id.drawer_layout);
		// Unlocking here lets the drawer be opened while this page is shown.
		mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		rlEmptyView=(RelativeLayout)rootView.findViewById(R.id.rlEmptyView);
		mRecycleView=(RecyclerView)rootView.findViewById(R.id.recycle_view);
		// Shows any rows kept from before the view was rebuilt; with no rows it changes nothing.
		bindJobResponseDataView();
	}

	@Override
	public void reset()
	{

	}

	public void shareJob()
	{
		// Selection is read from the adapter's rows, so this needs bindJobResponseDataView to have
		// built an adapter first.
		List<ManageJobPostingDataHolder> lManageJobPostingList=mManageJobPostingAdapter.getManageJobPostingList();
		mSelectedData = "";
		for (int i = 0; i < lManageJobPostingList.size(); i++) {
			ManageJobPostingDataHolder singleManageJobPosting = lManageJobPostingList.get(i);
			if (singleManageJobPosting.isSelected() == true) {
				// Each selected id is appended after a newline onto whatever mSelectedData already
				// holds, which is cleared at the start of each share. For example, ids 12 and 15 give "\n12\n15".
				mSelectedData = mSelectedData + "\n" + singleManageJobPosting.getJobId().toString();
			}
		}

		// An empty string means no row was selected, since every selected id adds at least a
		// newline.
		if(mSelectedData.length()!=0)
		{
			Toast.makeText(getActivity(),"Selected item: \n" + mSelectedData,Toast.LENGTH_LONG).show();
		}
		else
		{
			Toast.makeText(getActivity(),"Please select Item " + mSelectedData,Toast.LENGTH_LONG).show();
		}
	}

	private void bindJobResponseData(String response)
	{
		JSONObject jsonObject =null;
		try
		{
			mManageJobPostingList=new ArrayList<ManageJobPostingDataHolder>();
			jsonObject=new JSONObject(response);
			String responseStatus=jsonObject.optString("responseStatus");
			// The status arrives as a string: "200" fills and shows the list, "202" shows the
			// empty view and removes the adapter, and any other value shows the server's
			// responseString.
			if(responseStatus.equalsIgnoreCase("200"))
			{
				//set Data here
				rlEmptyView.setVisibility(View.GONE);
				JSONObject lJSONObj=null;
				// getJSONArray throws when responseList is missing, and the catch below then ends
				// parsing with nothing bound.
				JSONArray lJSONArray=jsonObject.getJSONArray("responseList");
				for(int i=0;i<lJSONArray.length();i++)
				{
					mManageJobPostingDataHolder=null;
					mManageJobPostingDataHolder=new ManageJobPostingDataHolder();
					lJSONObj=lJSONArray.getJSONObject(i);
					// optString returns an empty string for a missing key, so absent fields become
					// "" rather than null.
					mManageJobPostingDataHolder.setJobId(lJSONObj.optString("jobId"));
					mManageJobPostingDataHolder.setJobCategory(lJSONObj.optString("jobCategory"));
					mManageJobPostingDataHolder.setJobLocation(lJSONObj.optString("jobLocation"));
					mManageJobPostingDataHolder.setMinExperiance(lJSONObj.optString("minExperience"));
					mManageJobPostingDataHolder.setMaxExperiance(lJSONObj.optString("maxExperience"));
					mManageJobPostingDataHolder.setMinSalary(lJSONObj.optString("minSalary"));
					mManageJobPostingDataHolder.setMaxSalary(lJSONObj.optString("maxSalary"));
					mManageJobPostingDataHolder.setPostOn(lJSONObj.optString("postedOn"));
					mManageJobPostingDataHolder.setTotalCount(lJSONObj.optString("totalCount"));
					mManageJobPostingDataHolder.setFullName(lJSONObj.optString("fullName"));
					mManageJobPostingDataHolder.setEducation(lJSONObj.optString("education"));
					mManageJobPostingDataHolder.setPreferredLocation(lJSONObj.optString("preferredLocation"));
					mManageJobPostingDataHolder.setStatus(lJSONObj.optString("status"));
					// The response count is taken from the same totalCount key as the total count
					// above.
					mManageJobPostingDataHolder.setJobResponse(lJSONObj.optString("totalCount"));
					mManageJobPostingDataHolder.setAutomatch(lJSONObj.optString("autoMatch"));
					mManageJobPostingList.add(mManageJobPostingDataHolder);
				}
				bindJobResponseDataView();
			}
			else if(responseStatus.equalsIgnoreCase("202"))
			{
				rlEmptyView.setVisibility(View.VISIBLE);
				// Removing the adapter clears rows shown from an earlier response.
				mRecycleView.setAdapter(null);
			}
			else
			{
				Toast.makeText(getActivity(), ""+jsonObject.optString("responseString"), Toast.LENGTH_SHORT).show();
			}
		}
		catch (JSONException e)
		{
		}
	}

	private void bindJobResponseDataView()
	{
		// A new adapter and layout manager are built on every call; a null or empty list leaves
		// whatever the RecyclerView showed before.
		if(mManageJobPostingList!=null && mManageJobPostingList.size()!=0)
		{
			mManageJobPostingAdapter = new ManageJobPostingAdapter(mActivity, mManageJobPostingList,iManageJobPostingCallBack, iUpdateUIRecentJob);
			mRecycleView.setAdapter(mManageJobPostingAdapter);
			mRecycleView.setHasFixedSize(true);
			mLinearLayoutManager= new LinearLayoutManager(getActivity());
			mRecycleView.setLayoutManager(mLinearLayoutManager);
		}
	}


}
