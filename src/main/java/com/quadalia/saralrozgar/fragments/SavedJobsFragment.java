/*
 * Shows the job seeker's saved jobs in a RecyclerView. After the host activity is created,
 * initView sets up the toolbar and drawer and then requests the saved-jobs list. bindSavedJobsData
 * turns the JSON reply into SavedJobsSubDataHolder rows and hands them to a new adapter.
 * doDeleteSavedJob sends a job id to the discard endpoint; when the reply parses, bindData shows
 * the server message and fetches the whole list again, so the screen reloads from the server after
 * a delete.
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
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.SavedJobsAdapater;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.SavedJobsDataHolder;
import com.quadalia.saralrozgar.dataObjects.SavedJobsSubDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedJobsFragment extends Fragment implements IAppStructure {
    final public static String TAG = "SavedJobs";
    private FragmentActivity mActivity;
    private View rootView;
    private LinearLayoutManager mLinearLayoutManager;
    private List<SavedJobsSubDataHolder> rowListItem;
    private DrawerLayout mDrawer;
    private RecyclerView mRecycleView;
    private RelativeLayout rlEmptyView;

    SavedJobsDataHolder mSavedJobsDataHolder;
    private static SavedJobsSubDataHolder mSavedJobsSubDataHolder;

    private ImageView mImageViewBack, mImageViewClose;

    private SavedJobsAdapater mSavedJobsAdapater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caches the host activity so that setSavedJobsList can pass it to each new adapter.
        initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is kept because initView looks up recycle_view and rlEmptyView inside it, after
        // the activity exists.
        rootView = inflater.inflate(R.layout.fragment_mangenotification, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because it casts getActivity() to
        // AppCompatActivity and DrawerMenu and looks up drawer_layout in the activity's views.
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Saved Jobs");
    }

    @Override
    public void initObject(Bundle savedInstanceState) {

        mActivity = getActivity();

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        ((DrawerMenu) getActivity()).setToolBarTitle(getString(R.string.saved_jobs));
        mDrawer = getActivity().findViewById(R.id.drawer_layout);
        // Unlocks the drawer so the navigation menu can be swiped open on this screen.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mRecycleView = rootView.findViewById(R.id.recycle_view);
        rlEmptyView = rootView.findViewById(R.id.rlEmptyView);
        // A fresh fetch starts every time the activity is created, so the list is never restored
        // from saved state.
        mGetSavedJobs();

    }

    @Override
    public void reset() {

    }

    private void mGetSavedJobs() {
        try {

            WSRequestController.getInstance().requestToServer
                    (getActivity(), "https://jobs.example/portal/rest/seeker/viewSavedJobs", null, true,
                            new ResponseListener() {
                                @Override
                                public void onResponseSuccess(String response) {
                                    bindSavedJobsData(response);

                                    reset();
                                }

                                @Override
                                public void onResponseError(String errorCode) {

                                }
                            });
        } catch (Exception e) {

        }

    }

    private void bindSavedJobsData(final String response) {

        try {

            JSONObject lObj = new JSONObject(response);
            // The status is compared as text, ignoring case. "200" carries a jobs array, "202"
            // means there are no saved jobs, and any other status only shows responseString.
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")){

                ArrayList<SavedJobsSubDataHolder> objArrayList = new ArrayList<>();
                // getJSONArray throws when "jobs" is missing; the catch below then leaves the
                // screen as it was. A 200 reply with an empty array also changes nothing, so the
                // empty view is not shown in that case.
                JSONArray informationJSONArray = lObj.getJSONArray("jobs");
                if (informationJSONArray != null && informationJSONArray.length() > 0) {

                    rlEmptyView.setVisibility(View.GONE);
                    mSavedJobsDataHolder = new SavedJobsDataHolder();
                    for (int i = 0; i < informationJSONArray.length(); i++) {
                        JSONObject jsonObject = informationJSONArray.getJSONObject(i);
                        // This local variable hides the static field of the same name, so each row
                        // gets its own holder.
                        SavedJobsSubDataHolder mSavedJobsSubDataHolder = new SavedJobsSubDataHolder();

                        String lCompName = jsonObject.optString("companyName");
                        if(lCompName !=null){
                            // A company name that reads "null" (ignoring case and surrounding
                            // spaces) is shown as the not_mention text instead.
                            if(lCompName.trim().equalsIgnoreCase("null")){
                                mSavedJobsSubDataHolder.setCompanyName(getActivity().getString(R.string.not_mention));
                            } else {
                                mSavedJobsSubDataHolder.setCompanyName(lCompName);
                            }

                        }
                        mSavedJobsSubDataHolder.setJobLocation(jsonObject.optString("jobLocation"));
                        mSavedJobsSubDataHolder.setJobCategory(jsonObject.optString("jobCategory"));
                        mSavedJobsSubDataHolder.setJobID(jsonObject.optString("jobId"));
                        mSavedJobsSubDataHolder.setJobSavedId(jsonObject.optString("jobSavedId"));
                        // getJSONObject throws if a job has no "viewDetails" object. That one bad
                        // row abandons the whole parse, and no rows are shown.
                        mSavedJobsSubDataHolder.setJobLink(jsonObject.getJSONObject("viewDetails").optString("href"));
                        mSavedJobsSubDataHolder.setProviderLogoLink(jsonObject.optString("providerLogoLink"));



                        objArrayList.add(mSavedJobsSubDataHolder);
                    }
                    mSavedJobsDataHolder.setSavedJobs(objArrayList);
                    setSavedJobsList(mSavedJobsDataHolder.getSavedJobs());
                }

            }else if(lObj.optString("responseStatus").equalsIgnoreCase("202")){
                // With status 202 the earlier list is cleared in place. rowListItem holds the same
                // ArrayList, so re-setting the adapter shows no rows. On a first load that returns
                // 202 there is no holder yet, so only the empty view appears.
                if(mSavedJobsDataHolder !=null){
                    mSavedJobsDataHolder.getSavedJobs().clear();
                }
                rlEmptyView.setVisibility(View.VISIBLE);
                if(mSavedJobsDataHolder !=null){
                    setSavedJobsList(mSavedJobsDataHolder.getSavedJobs());
                }
            }else{
                Toast.makeText(getActivity(),""+lObj.optString("responseString"),Toast.LENGTH_SHORT).show();
            }

        }catch (JSONException e) {

        }

    }

    /**
     * Builds a new adapter and a new layout manager on every call instead of notifying the
     * existing adapter. rowListItem refers to the caller's list; it is not a copy.
     */
    private void setSavedJobsList(ArrayList<SavedJobsSubDataHolder> arrJobsList) {
        rowListItem = arrJobsList;
            mSavedJobsAdapater = new SavedJobsAdapater(rowListItem, mActivity);
            mRecycleView.setAdapter(mSavedJobsAdapater);
            mRecycleView.setHasFixedSize(true);
            mLinearLayoutManager = new LinearLayoutManager(getActivity());
            mRecycleView.setLayoutManager(mLinearLayoutManager);
    }

    public void doDeleteSavedJob(String pJosbId) {

        try {
            // A null or empty id sends no request at all.
            if (pJosbId != null && pJosbId.length() > 0) {
                JSONObject lObjParam = new JSONObject();
                // The single id is sent as the string value of "jobIds".
                lObjParam.put("jobIds", pJosbId);
                WSRequestController.getInstance().requestToServer
                        (getActivity(), "https://jobs.example/portal/rest/seeker/discardSavedJobs", lObjParam.toString(), true,
                                new ResponseListener() {
                                    @Override
                                    public void onResponseSuccess(String response) {
                                        bindData(response);
                                    }

                                    @Override
                                    public void onResponseError(String errorCode) {

                                    }
                                });
            }
        } catch (Exception e) {

        }
    }

    private void bindData(String response){
        try{
            JSONObject lObj = new JSONObject(response);
            // Both branches show the same server message.
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
                Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }
            // Refetches after any reply that parses, whatever its status, so the list matches what
            // the server now holds.
            mGetSavedJobs();

        }catch (Exception e){

        }
    }
}
