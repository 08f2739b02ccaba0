/*
 * Lists a provider's saved searches and lets each one be edited, deleted or run. initView fetches
 * the list when the device is online; parseSavedSearch refills savedList, and refreshAdapterData
 * either installs a new adapter or shows the empty view. editSaveJob stores the row index in
 * updatePos and opens the SearchUtils dialog with this fragment as its callback;
 * updateSavedSearchVlaue later replaces that row. deleteSavedJob calls the delete service and
 * removes the row locally without waiting for a reply. fetchSavedSearchData runs one saved search
 * and, on status 200, opens a SearchResult fragment with the raw response.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.SavedSearchAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.SavedSearch;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.interfaces.ISavedSearchCallBack;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.SearchUtils;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Class is responsible for list of search saved by provider
 */
public class SavedSearchFragment extends Fragment implements IAppStructure, View.OnClickListener, ISavedSearchCallBack {

    final public static String TAG = "SavedSearchFragment";
    private View rootView;

    // UI Object
    private RecyclerView recyclerView;
    private RelativeLayout rlEmptyView;

    // Global
    private ArrayList<SavedSearch> savedList;
    private SearchUtils objSearchUtil;
    /**
     * Row index of the search being edited. editSaveJob writes it and updateSavedSearchVlaue reads
     * it. It starts at 0, so an update that arrives before any edit replaces the first row.
     */
    int updatePos = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hides this layout's header and sets textview_title in initView.
        rootView = inflater.inflate(R.layout.fragment_recommanded_job, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Saved Search");
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        // Created once per fragment instance. Every parse, edit and delete works on this same list
        // object.
        savedList = new ArrayList<SavedSearch>();
        objSearchUtil = new SearchUtils(getActivity());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        ((DrawerMenu) getActivity()).setToolBarTitle(getString(R.string.saved_search));
        DrawerLayout mDrawer =  getActivity().findViewById(R.id.drawer_layout);
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        // The header view may be absent, so it is hidden only when found.
        View v = rootView.findViewById(R.id.header);
        if (v != null) {
            v.setVisibility(View.GONE);
        }

        // getView() is non-null here because onActivityCreated runs after onCreateView has
        // returned rootView.
        TextView tvTitle = getView().findViewById(R.id.textview_title);
        tvTitle.setText(getString(R.string.saved_search));

        rlEmptyView = rootView.findViewById(R.id.rlEmptyView);
        recyclerView = rootView.findViewById(R.id.recycle_view);

        recyclerView.setHasFixedSize(true);
        // The layout manager and animator are set once. The adapter, by contrast, is replaced on
        // each refresh.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // When offline, the code only shows a toast; the list stays empty and the empty view is
        // not shown.
        if (Utils.isConnected(getActivity())) {
            fetchSavedSearch();
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_connection_title), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method is used to refresh the list data. if data is empty then set empty image.
     **/
    private void refreshAdapterData() {
        // A non-empty list gets a brand-new adapter. An empty list leaves whatever adapter is
        // already set, shows the empty view and shows a no-record toast.
        if (savedList.size() > 0) {
            rlEmptyView.setVisibility(View.GONE);

            RecyclerView.Adapter adapter = new SavedSearchAdapter(savedList, getActivity());
            recyclerView.setAdapter(adapter);
        }
        else
        {
            rlEmptyView.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.msg_no_record_found), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * This call is for hit server request for data.
     **/
    private void fetchSavedSearch() {
        try {

            WSRequestController.getInstance().requestToServer(getActivity(), "https://jobs.example/portal/rest/provider/showSavedSearch", null, true,
                    new ResponseListener() {

                        @Override
                        public void onResponseSuccess(String response) {
                            parseSavedSearch(response);
                        }

                        @Override
                        public void onResponseError(String errorCode) {
                        }
                    });
        } catch (Exception e) {
            AppLog.logError("Exception from Saved Search SavedSearchFragment "+e.getMessage());
        }
    }

    /**
     * This method is used to parse the received response
     *
     * @param jsonResp server response
     **/
    private void parseSavedSearch(String jsonResp) {
        try {
            JSONObject jsonRootObject = new JSONObject(jsonResp);
            String responseStatus = jsonRootObject.optString("responseStatus");
            String responseString = jsonRootObject.optString("responseString");
            // Exact, case-sensitive match on "200", unlike the case-insensitive check in
            // SavedJobsFragment.
            if (responseStatus.equals("200")) {
                // The list is cleared only on success, so a failure status keeps the rows already
                // loaded.
                savedList.clear();
                JSONArray objSearchList = jsonRootObject.optJSONArray("responseList");

                // optJSONArray returns null when "responseList" is missing; the loop condition
                // then skips parsing and the list stays empty.
                for (int i = 0; objSearchList != null && i < objSearchList.length(); i++) {
                    SavedSearch mSavedSearch = new SavedSearch();
                    JSONObject tempObj = objSearchList.optJSONObject(i);
                    mSavedSearch.setId(tempObj.optString("id"));
                    mSavedSearch.setUserId(tempObj.optString("userId"));
                    mSavedSearch.setSearchName(tempObj.optString("searchName"));
                    mSavedSearch.setJobCategories(tempObj.optString("jobCategories"));
                    mSavedSearch.setDescription(tempObj.optString("searchDesc"));
                    mSavedSearch.setLocations(tempObj.optString("locations"));
                    mSavedSearch.setMinExp(tempObj.optString("minExp"));
                    mSavedSearch.setMaxExp(tempObj.optString("maxExp"));
                    mSavedSearch.setMinSalary(tempObj.optString("minSalary"));
                    mSavedSearch.setMaxSalary(tempObj.optString("maxSalary"));
                    mSavedSearch.setEducationId(tempObj.optString("educationId"));
                    mSavedSearch.setHasAttachment(tempObj.optString("hasAttachment"));
                    mSavedSearch.setAddedOn(tempObj.optString("addedOn"));
                    mSavedSearch.setLastExecute(tempObj.optString("lastExecute"));
                    savedList.add(mSavedSearch);
                }
            } else {
                Toast.makeText(getActivity(), responseString, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            AppLog.log("Json exception with data parsing in SavedSearchFragment");
            e.printStackTrace();
        }
        // Runs after success, after a failure status and after a JSON error. For example, a
        // non-200 reply on a first load shows the server message, the empty view and the no-record
        // toast.
        refreshAdapterData();
    }

    /**
     * @param mSavedSearch -> Object of Model Class
     * @param position
     *            This Call is for editing saved search. Call dialog for same.
     **/
    public void editSaveJob(SavedSearch mSavedSearch, int position) {
        // The dialog is opened with this fragment as the ISavedSearchCallBack. updatePos records
        // which row updateSavedSearchVlaue must replace.
        objSearchUtil.saveSearchDialog(mSavedSearch, true, this);
        updatePos = position;
        AppLog.log("Edit save job with name :" + mSavedSearch.getSearchName() + " at position :" + position);
    }

    /**
     * @param searchId id of the saved search
     * @param position This Call is for deleting saved search and removing it from the list.
     **/
    public void deleteSavedJob(String searchId, int position) {
        // The row is removed locally right after the service call is made, without waiting for the
        // service's result. position must be a valid index into savedList, or remove throws
        // IndexOutOfBoundsException.
        objSearchUtil.deleteSavedSearchService(searchId);
        AppLog.log("Delete save job with searchId :" + searchId + " at position :" + position);
        savedList.remove(position);
        refreshAdapterData();
    }

    /**
     * @param id Id of selected searchId
     *           This Call is fetching data from server as per searchId.
     **/
    public void fetchSavedSearchData(final String id) {
        if (id != null) {
            try {
                // The search id is appended to the URL path. A null id sends no request.
                WSRequestController.getInstance().requestToServer(getActivity(), "https://jobs.example/portal/rest/provider/getSavedSearchData/" + id, null, true,
                        new ResponseListener() {
                            @Override
                            public void onResponseSuccess(String response) {
                                try {
                                    JSONObject jsonRootObject = new JSONObject(response);
                                    // getString throws if either field is missing; the catch only
                                    // prints the stack trace, and nothing changes on screen.
                                    String responseStatus = jsonRootObject.getString("responseStatus");
                                    String responseString = jsonRootObject.getString("responseString");
                                    if (responseStatus.equals("200")) {
                                        // The whole response string is passed on, not just its
                                        // list, and the search is run in CANDIDATE mode.
                                        redirectToNextFragment(response, new SearchResult(), "SearchResult", "CANDIDATE");
                                    } else {
                                        Toast.makeText(getActivity(), responseString, Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onResponseError(String errorCode) {
                            }
                        });
            } catch (Exception e) {
                AppLog.logError("Exception from Search in Saved search  "+e.getMessage());
            }
        }
    }

    /**
     * @param data     Response data
     * @param fragment Next fragment to show response
     * @param tag      Tag of the next fragment
     * @param mode     search mode, e.g. CANDIDATE
     */
    private void redirectToNextFragment(String data, Fragment fragment, String tag, String mode) {
        Bundle bundle = new Bundle();
        bundle.putString("response", data);
        bundle.putString("search_mode", mode);
        // Location and category are explicitly null, so SearchResult receives no location or
        // category filter.
        bundle.putString("location", null);
        bundle.putString("category", null);
        fragment.setArguments(bundle);
        Utils.replaceFragment(getActivity(), fragment, tag);
    }

    /**
     * This method is used to refresh updated data of search
     *
     * @param mObjSaveSearch updated saved search
     */
    @Override
    public void updateSavedSearchVlaue(SavedSearch mObjSaveSearch) {
        // A null result is ignored. Otherwise the row at updatePos is replaced and the adapter
        // rebuilt.
        if(mObjSaveSearch !=null) {
            savedList.set(updatePos,mObjSaveSearch);
            refreshAdapterData();
        }
    }
}
