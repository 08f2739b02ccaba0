/*
 * Shows the user's notified jobs in a list and lets them remove one or change how often it is
 * notified. initView runs from onActivityCreated, once both the activity's drawer and this
 * fragment's inflated layout exist. It sets up the toolbar and views and then fetches the list.
 * The server's JSON goes through bindNotificationData, which fills one holder per job and hands
 * the list to setNotificationJobsList to build a fresh adapter. doDeleteNotificationJob and
 * doEditNotificationJob post a change, toast the server's message through bindData, and fetch the
 * whole list again.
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
import com.quadalia.saralrozgar.adapters.ManageNotificationAdapater;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.ManageNotificationDataHolder;
import com.quadalia.saralrozgar.dataObjects.ManageNotificationSubDataHolder;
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
public class ManageNotificationFragment extends Fragment implements IAppStructure {
    public static final String TAG = "ManageNotificationFragment";
    private static ManageNotificationSubDataHolder mManageNotificationDataHolder = null;
    private DrawerLayout mDrawer;
    private ImageView mImageViewBack, mImageViewClose;
    private RelativeLayout rlEmptyView;
    /**
     * Cached in onCreate; bindNotificationData uses it to resolve the placeholder company name,
     * and setNotificationJobsList passes it to the adapter.
     */
    private FragmentActivity mActivity = null;
    private RecyclerView mRecycleView;
    private LinearLayoutManager mLinearLayoutManager;
    private ManageNotificationAdapater mManageNotificationAdapater = null;
    /**
     * Holds the list last handed to the adapter; it is replaced, not appended to, on every
     * successful load.
     */
    private List<ManageNotificationSubDataHolder> rowListItem = null;
    private View rootView;

    public ManageNotificationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_mangenotification, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here rather than in onCreateView because initView needs the host
        // activity's toolbar and drawer as well as rootView, and both are available by now.
        initView(savedInstanceState);

        GATracker.getInstance(getActivity()).trackScreenView("Manage Notification");
    }


    @Override
    public void initObject(Bundle savedInstanceState) {
        // Runs from onCreate, after the fragment is attached, so getActivity() returns the host
        // here.
        mActivity = getActivity();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        ((DrawerMenu) getActivity()).setToolBarTitle(getString(R.string.manage_notifications));
        // The casts above assume the host is an AppCompatActivity and a DrawerMenu with a
        // drawer_layout; this screen keeps the toolbar shown and the drawer free to swipe open.
        mDrawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mRecycleView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        rlEmptyView = (RelativeLayout) rootView.findViewById(R.id.rlEmptyView);
        // Every entry to the screen fetches the list again; nothing is kept between visits.
        mGetNotification();
    }

    @Override
    public void reset() {

    }


    /*
      * Request for notified jobs
      */
    private void mGetNotification() {
        try {
            // Posts with no body. On success the raw response goes to bindNotificationData; on
            // error only a log line is written, so the previous list or empty view stays as it
            // was.
            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/seeker/viewNotifiedJobs", null, true, new ResponseListener() {

                @Override
                public void onResponseSuccess(String response) {
                    AppLog.log("mGetNotification onResponseSuccess  " + response);
                    bindNotificationData(response);
                    reset();
                }

                @Override
                public void onResponseError(String errorCode) {
                    AppLog.log("mGetNotification onResponseError " + errorCode);
                }
            });
        } catch (Exception e) {
            AppLog.logError("Exception from mGetNotification in ManageNotificationFragment " + e.getMessage());
        }
    }


    /*
        Bind NotificationData
     */
    private void bindNotificationData(String response) {
        try {
            JSONObject lObj = new JSONObject(response);
            // Status is compared as text, and optString also turns a numeric 200 into "200". "200"
            // rebuilds the list, "202" means no notified jobs, and any other value toasts the
            // server's responseString and leaves the screen untouched.
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {

                rlEmptyView.setVisibility(View.GONE);
                ArrayList<ManageNotificationSubDataHolder> objArrayList = new ArrayList<>();
                // A 200 without a "jobs" array throws JSONException here, and the catch only logs
                // it. If the array is present but empty, nothing is rebuilt, so the empty view
                // stays hidden and any earlier adapter keeps its rows.
                JSONArray informationJSONArray = lObj.getJSONArray("jobs");
                if (informationJSONArray != null && informationJSONArray.length() > 0) {
                    // A local holder with the same name as the static field; it only wraps the
                    // list until it is read back for setNotificationJobsList.
                    ManageNotificationDataHolder mManageNotificationDataHolder = new ManageNotificationDataHolder();
                    for (int i = 0; i < informationJSONArray.length(); i++) {
                        JSONObject jsonObject = informationJSONArray.getJSONObject(i);
                        ManageNotificationSubDataHolder mManageNotificationSubDataHolder = new ManageNotificationSubDataHolder();
                        String lCompName = jsonObject.optString("companyName");
                        if (lCompName != null) {
                            // optString turns a JSON null into the text "null", so that value, in
                            // any letter case and with surrounding spaces, is replaced by the
                            // not_mention string. Example: "companyName": null displays
                            // not_mention, while " ABC " is stored untouched.
                            if (lCompName.trim().equalsIgnoreCase("null")) {
                                mManageNotificationSubDataHolder.setCompanyName(mActivity.getString(R.string.not_mention));
                            } else {
                                mManageNotificationSubDataHolder.setCompanyName(lCompName);
                            }
                        }
                        mManageNotificationSubDataHolder.setJobLocation(jsonObject.optString("jobLocation"));
                        mManageNotificationSubDataHolder.setJobCategory(jsonObject.optString("jobCategory"));
                        mManageNotificationSubDataHolder.setStatus(jsonObject.optString("jobStatus"));
                        mManageNotificationSubDataHolder.setJobId(jsonObject.optString("jobId"));
                        mManageNotificationSubDataHolder.setJobSAvedId(jsonObject.optString("jobSavedId"));
                        mManageNotificationSubDataHolder.setNotifyFrequencyId(jsonObject.optString("notifyFrequencyId"));
                        // Unlike the other fields, viewDetails is required: one job without it
                        // throws, the catch logs it, and no list is shown for the whole response.
                        mManageNotificationSubDataHolder.setJobLink(jsonObject.getJSONObject("viewDetails").optString("href"));
                        mManageNotificationSubDataHolder.setProviderLogoLink(jsonObject.optString("providerLogoLink"));
                        objArrayList.add(mManageNotificationSubDataHolder);
                    }
                    mManageNotificationDataHolder.setNotifications(objArrayList);
                    setNotificationJobsList(mManageNotificationDataHolder.getNotifications());
                }
            } else if (lObj.optString("responseStatus").equalsIgnoreCase("202")) {
                rlEmptyView.setVisibility(View.VISIBLE);
                // Removing the adapter clears rows from an earlier load, for example when the
                // refetch after a delete comes back with 202.
                mRecycleView.setAdapter(null);
            } else {
                Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            AppLog.logError("Exception from bindNotificationData in ManageNotificationFragment :" + e.getMessage());
        }
    }

    /**
     * Builds a new adapter and layout manager on every call instead of updating the old ones, so
     * each reload starts the list from the top.
     */
    private void setNotificationJobsList(ArrayList<ManageNotificationSubDataHolder> arrJobsList) {
        rowListItem = arrJobsList;
        mManageNotificationAdapater = new ManageNotificationAdapater(rowListItem, mActivity);
        mRecycleView.setAdapter(mManageNotificationAdapater);
        mRecycleView.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(mLinearLayoutManager);

    }

    /*
       Delete Saved Job
    */
    public void doDeleteNotificationJob(String jobId) {
        // Takes a single job id as text; a null or empty id sends nothing. The id goes in the
        // "jobIds" field, and on success the server's message is toasted and the full list is
        // fetched again.
        try {
            if (jobId != null && jobId.length() > 0) {
                JSONObject lObjParam = new JSONObject();
                lObjParam.put("jobIds", jobId);
                WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/seeker/discardSavedJobs", lObjParam.toString(), true, new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String response) {
                        AppLog.log("doDeleteNotificationJob onResponseSuccess  " + response);
                        bindData(response);
                        mGetNotification();
                    }

                    @Override
                    public void onResponseError(String errorCode) {
                        AppLog.log("doDeleteNotificationJob onResponseError " + errorCode);
                    }
                });
            }
        } catch (Exception e) {
            AppLog.logError("Exception from doDeleteSavedJob in ManageNotificationFragment " + e.getMessage());
        }
    }


    /*
         Edit Notification Job
      */
    public void doEditNotificationJob(ManageNotificationSubDataHolder mManageNotificationSubDataHolder, final int notifyFrequencyId) {
        try {
            // If the holder is null, lJobID stays null and JSONObject.put with a null value
            // removes the key, so the request then carries only notifyFrequencyId.
            String lJobID = null;
            if (mManageNotificationSubDataHolder != null) {
                // The saved-entry id, not the plain job id, is what identifies the notification
                // being updated.
                lJobID = mManageNotificationSubDataHolder.getJobSavedId();
            }
            JSONObject lObjParam = new JSONObject();
            lObjParam.put("id", lJobID);
            lObjParam.put("notifyFrequencyId", notifyFrequencyId);
            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/seeker/updateNotifiedJobs", lObjParam.toString(), true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String pResponse) {
                    AppLog.log("requestNotify onResponseSuccess  " + pResponse);
                    // The refetch is started before the toast; the list request runs whatever
                    // status the update returned.
                    mGetNotification();
                    bindData(pResponse);
                }

                @Override
                public void onResponseError(String pMessage) {
                    AppLog.log("requestNotify onResponseError " + pMessage);
                }

            });
        } catch (Exception e) {
            AppLog.logError("Exception from requestNotify in  " + e.getMessage());
        }

    }


    /**
     * Only toasts the server's responseString, which both status branches do the same way; a
     * response that is not JSON is ignored without any message. optString gives an empty string
     * for a missing field, so the toast can be blank.
     */
    private void bindData(String response) {
        try {
            JSONObject lObj = new JSONObject(response);
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
                Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

}
