/*
 * Loads the job categories and cities from the web service into two spinners, then runs a job
 * search or a candidate search on the chosen values. Each list starts with a placeholder entry
 * whose id is "-1", so spinner position 0 always means "nothing chosen". onItemSelected copies the
 * chosen ids into jobCategory and jobLocation. The Search button checks them with validate(). A
 * user type of "2" posts a job search and any other type posts a candidate search. A non-empty
 * result replaces this screen with a results fragment, which receives the response and both lists
 * in a Bundle. onCreate builds the data holders and onActivityCreated wires the views and starts
 * both fetches.
 */
package com.quadalia.saralrozgar.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.CitySpinnerAdapter;
import com.quadalia.saralrozgar.adapters.JobCategorySpinnerAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.CityNameDataHolder;
import com.quadalia.saralrozgar.dataObjects.JobCategoryDataHolder;
import com.quadalia.saralrozgar.dataObjects.SavedSearch;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.CustomDialog;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to gather information about job categories and job locations.
 * User has to select at least a category or a location to search.
 * user can search by job category,job location or both
 */
public class Search extends Fragment implements IAppStructure, View.OnClickListener, AdapterView.OnItemSelectedListener {
    public static final String TAG = "Search";
    private View rootView;
    private RelativeLayout rlOuter;
    private Spinner ndJobList, spLocation;
    private ImageView mImageViewBack, mImageViewClose;
    private JobCategorySpinnerAdapter mJobCategorySpinnerAdapter;
    private JobCategoryDataHolder mJobCategoryDataHolder;
    private CityNameDataHolder mPreferLocationDataHolder;
    private CitySpinnerAdapter mAdapterCurrCity;
    private SavedSearch objSaveSearch;
    /**
     * Both ids start empty, and validate() treats an empty id the same as the "-1" placeholder, so
     * a search cannot run before the spinners report a selection.
     */
    private String jobCategory = "", jobLocation = "";
    private ProgressDialog progressDialog;
    /**
     * Keyword holds the name of the selected category and location holds the selected location's
     * spinner position as a string; both stay null until onItemSelected runs for that spinner.
     */
    private String Keyword,location;
    /**
     * Kept in a field so dialogNetworkError() can dismiss a dialog that is already showing before
     * it builds a new one.
     */
    private CustomDialog mObjDialog=null;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initObject(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // View setup waits until here because initView uses getView(), the activity's action bar
        // and the activity's drawer layout, which all exist by this point.
        initView(savedInstanceState);
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        mJobCategoryDataHolder = new JobCategoryDataHolder();
        mPreferLocationDataHolder = new CityNameDataHolder();
        objSaveSearch = new SavedSearch();

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // fetchJobCategory shows this dialog and only the success callback of fetchLocation
        // dismisses it; being cancelable lets the user close it by hand.
        progressDialog = new ProgressDialog(getActivity(), R.style.ProgressDialogTheme);
        progressDialog.setMessage("Please wait,loading...");
        progressDialog.setCancelable(true);

        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        TextView tvTitle = (TextView) getView().findViewById(R.id.textview_title);
        DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        // The drawer stays locked closed on this screen, so the close icon is the way out.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


        // A user type of "2" is the seeker (see onClick), who searches jobs; every other type
        // searches candidates. The same test picks the service in onClick.
        if (SubscriberInfo.userType.equalsIgnoreCase("2")) {
            tvTitle.setText(getString(R.string.title_search));
            GATracker.getInstance(getActivity()).trackScreenView("Search Jobs");

        } else {
            tvTitle.setText(getString(R.string.search_candidate));
            GATracker.getInstance(getActivity()).trackScreenView("Search Candidates");

        }
        mImageViewBack = (ImageView) getView().findViewById(R.id.imgview_back);

        // The back icon stays hidden while its listener is still set; the close icon is the
        // visible exit and pops this fragment.
        mImageViewBack.setVisibility(View.INVISIBLE);
        mImageViewBack.setOnClickListener(this);

        mImageViewClose = (ImageView) getView().findViewById(R.id.imgview_close);
        mImageViewClose.setVisibility(View.VISIBLE);
        mImageViewClose.setOnClickListener(this);

        rlOuter = (RelativeLayout) rootView.findViewById(R.id.rl_outer);

        ndJobList = (Spinner) rootView.findViewById(R.id.sp_category);
        spLocation = (Spinner) rootView.findViewById(R.id.sp_location);

        TextView tvAdvanced = (TextView) rootView.findViewById(R.id.tv_advanced_search);
        tvAdvanced.setOnClickListener(this);

        Button btSearch = (Button) rootView.findViewById(R.id.bt_search);
        btSearch.setOnClickListener(this);
        // Both lists load only when a connection exists; otherwise the network dialog offers a
        // retry that calls the same two fetches.
        if (Utils.isConnected(getActivity())) {
            fetchJobCategory();
            fetchLocation();
        } else {
          dialogNetworkError();
        }
        // The spinners get their adapters later, in the fetch callbacks, and this listener then
        // receives their selections, including position 0 (the "-1" placeholder).
        ndJobList.setOnItemSelectedListener(this);
        spLocation.setOnItemSelectedListener(this);

    }

    @Override
    public void reset() {
        // Position 0 is the placeholder in both lists, so reset clears both choices back to "-1".
        ndJobList.setSelection(0);
        spLocation.setSelection(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_search:
                if (validate()) {

                    if (SubscriberInfo.userType.equalsIgnoreCase("2")) {
                        //Seeker
                        hitJobSearchService();
                    } else {
                        hitCandidateSearchService();
                    }
                }
                break;
            case R.id.tv_advanced_search:
                // Each successful fetch adds a placeholder, so a size above zero means that list
                // has loaded. Advanced search opens only when both lists have loaded, because it
                // receives both holders through the Bundle.
                if (mPreferLocationDataHolder != null && mPreferLocationDataHolder.getCityList().size() > 0 && mJobCategoryDataHolder != null && mJobCategoryDataHolder.getJobCategoryList().size() > 0) {
                    // Advanced search gets an empty response, an empty mode and a count of 0;
                    // because the mode is not "CANDIDATE", no saved-search object is added.
                    redirectToNextFragment("", new AdvancedSearch(), "AdvancedSearch", "", "","",0);
                } else {
                    // While either list is still loading, a "loading" toast appears after a
                    // one-second delay and nothing opens.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), getString(R.string.msg_loading), Toast.LENGTH_SHORT).show();

                        }
                    }, 1000L);

                }
                break;
            case R.id.imgview_close:
                ((DrawerMenu) getActivity()).popUpBackFragment();
                break;
        }
    }

    // Searching a candidate (provider) using job category and location
    private void hitCandidateSearchService() {
        try {
            // A fresh SavedSearch on every search, so a filter left out this time is not carried
            // over from the previous search; redirectToNextFragment serializes it for CANDIDATE
            // mode.
            objSaveSearch = new SavedSearch();
            JSONObject jsObject = new JSONObject();
            JSONArray cat = new JSONArray();
            // A "-1" id is the placeholder, so that filter is left out of both the request and the
            // saved search.
            if (!jobCategory.equals("-1")) {
                cat.put(0, jobCategory);
                objSaveSearch.setJobCategories(jobCategory);
                jsObject.put("jobCategory", jobCategory);
            }
            JSONArray loc = new JSONArray();
            if (!jobLocation.equals("-1")) {
                loc.put(0, jobLocation);
                objSaveSearch.setLocations(jobLocation);
                jsObject.put("jobLocations", jobLocation);
            }
            // startLimit 1 asks for the first page of results.
            jsObject.put("startLimit", 1);
            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/provider/searchCandidates", jsObject.toString(), true,new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    try {
                        JSONObject jsonRootObject = new JSONObject(response);
                        String responseStatus = jsonRootObject.getString("responseStatus");
                        String responseString = jsonRootObject.getString("responseString");
                        // optInt yields 0 when searchCount is absent, so the results screen then
                        // receives 0.
                        int searchCount=jsonRootObject.optInt("searchCount");
                        // The status is compared as the string "200"; every other value shows the
                        // server's responseString instead.
                        if (responseStatus.equals("200")) {
                            JSONArray objSeekers = jsonRootObject.optJSONArray("seekerDetails");
                            // Navigation happens only when seekerDetails is present and non-empty;
                            // a missing or empty array shows "No Results Found".
                            if(objSeekers!=null&&objSeekers.length()!=0) {
                                redirectToNextFragment(response, new SearchResultViewPagerFragment(), "SearchResultViewPagerFragment", "CANDIDATE", Keyword,location,searchCount);
                            }else
                            {
                                Snackbar.make(rlOuter, "No Results Found", Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            Snackbar.make(rlOuter, responseString, Snackbar.LENGTH_SHORT).show();

                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                        // getString throws when responseStatus or responseString is missing, and
                        // the response then counts as malformed.
                        Snackbar.make(rlOuter, "Something went wrong, please try again", Snackbar.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onResponseError(String errorCode) {
                }
            });
        } catch (Exception e) {
            // Errors while building the request are only logged, so the user sees nothing in that
            // case.
            AppLog.logError("Exception from Search in Search " + e.getMessage());
        }
    }

    // This api is used for posting job search service,passing user category,location parameters.
    private void hitJobSearchService() {
        // Builds the same request as hitCandidateSearchService. It does not fill objSaveSearch, it
        // reads jobsDetails instead of seekerDetails, and it opens the results in "JOB" mode.
        try {
            JSONObject jsObject = new JSONObject();
            JSONArray cat = new JSONArray();
            if (!jobCategory.equals("-1")) {
                cat.put(0, jobCategory);
                jsObject.put("jobCategory", jobCategory);
            }
            JSONArray loc = new JSONArray();
            if (!jobLocation.equals("-1")) {
                loc.put(0, jobLocation);
                jsObject.put("jobLocations", jobLocation);
            }
            jsObject.put("startLimit", 1);
            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/seeker/searchJob", jsObject.toString(), true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    try {
                        JSONObject jsonRootObject = new JSONObject(response);
                        String responseStatus = jsonRootObject.getString("responseStatus");
                        String responseString = jsonRootObject.getString("responseString");
                        int searchCount=jsonRootObject.optInt("searchCount");

                        if (responseStatus.equals("200")) {
                            JSONArray objJobs = jsonRootObject.optJSONArray("jobsDetails");
                            if(objJobs!=null&&objJobs.length()!=0) {
                                // Keyword and location are the category name and the location
                                // spinner position, as recorded by onItemSelected.
                                redirectToNextFragment(response, new SearchResultViewPagerFragment(), "SearchResultViewPagerFragment", "JOB", Keyword,location,searchCount);
                            }else
                            {
                                Snackbar.make(rlOuter, "No Results Found", Snackbar.LENGTH_SHORT).show();
                            }

                        } else {
                            Snackbar.make(rlOuter, responseString, Snackbar.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Snackbar.make(rlOuter, "Something went wrong, please try again", Snackbar.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onResponseError(String errorCode) {

                }


            });


        } catch (Exception e) {
            AppLog.logError("Exception from Search in Search " + e.getMessage());
        }

    }
    /**
     * Example: category "-1" with location "" fails and shows the hint. Category "-1" with
     * location "12" passes, and the location alone drives the search.
     */
    private boolean validate() {
        boolean status = true;
        // At least a job category or a location must be selected.
        if ((jobCategory.equalsIgnoreCase("-1") || jobCategory.isEmpty()) && (jobLocation.equalsIgnoreCase("-1") || jobLocation.isEmpty())) {
            status = false;
            Snackbar.make(rlOuter, getActivity().getResources().getString(R.string.msg_select_one_option), Snackbar.LENGTH_SHORT).show();
        }
        return status;
    }

    // Redirecting user to another fragment,passing data to search result screen.
    private void redirectToNextFragment(String data, Fragment fragment, String tag, String mode,String keyword,String location,int searchCount) {
        Bundle bundle = new Bundle();
        bundle.putString("response", data);
        bundle.putString("search_mode", mode);
        if (mode.equalsIgnoreCase("CANDIDATE")) {
            // The saved-search object goes only with CANDIDATE mode; the key is spelled
            // "serach_obj", and the receiver must read that same key.
            bundle.putString("serach_obj", new Gson().toJson(objSaveSearch));
        }
            // Both holders are serialized with Gson, so the next screen can rebuild the category
            // and location lists from them.
            bundle.putString("location", new Gson().toJson(mPreferLocationDataHolder));
            bundle.putString("category", new Gson().toJson(mJobCategoryDataHolder));
            bundle.putString("Keyword",keyword);
            // "jobLocation" carries the city id, "locationPos" the spinner position, as AdvancedSearch passes them.
            bundle.putString("jobLocation",jobLocation);
            bundle.putString("locationPos",location);
            // The same city id goes under both "jobLocation" and "jobLocations".
            bundle.putString("jobLocations",jobLocation);
            bundle.putString("jobCategory",jobCategory);
            bundle.putInt("searchCount",searchCount);
            fragment.setArguments(bundle);
            Utils.replaceFragment(getActivity(),fragment, tag);
    }

    /**
     * Job category adapter
     */
    private void notifyJobCategory(){
        mJobCategorySpinnerAdapter = null;
        // The adapter is rebuilt from the holder's list, so spinner positions line up with list
        // indexes, and onItemSelected relies on that.
        mJobCategorySpinnerAdapter = new JobCategorySpinnerAdapter(getActivity(), R.layout.custom_spinner_item, mJobCategoryDataHolder.getJobCategoryList());
        ndJobList.setAdapter(mJobCategorySpinnerAdapter);
        ndJobList.setSelection(0);

    }

    /**
     * Job Category bind from webservice
     */
    private void fetchJobCategory() {
        try {
            // Both fetches start together, and their callbacks can arrive in either order.
            progressDialog.show();
            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/getJobCategory", null, true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    try {
                        JSONArray array = new JSONArray(response);
                        ArrayList<JobCategoryDataHolder.JobCategory> arrayList = new ArrayList<>();
                        // The placeholder at index 0 has id "-1", the value that validate() and
                        // the search methods treat as "no category".
                        JobCategoryDataHolder.JobCategory o = new JobCategoryDataHolder.JobCategory();
                        o.setId("-1");
                        o.setName(getString(R.string.job_categoryId__messenger_field_hint));
                        arrayList.add(o);
                        for (int i = 0; i < array.length(); i++) {
                            JobCategoryDataHolder.JobCategory obj = new JobCategoryDataHolder.JobCategory();
                            JSONObject jsObj = array.getJSONObject(i);
                            // getString throws on a missing id or name, which drops the whole
                            // list: the holder and the spinner are then not updated.
                            obj.setId(jsObj.getString("id"));
                            obj.setName(jsObj.getString("name"));
                            arrayList.add(obj);
                        }
                        // The same holder instance is reused, and a new list replaces the old one.
                        mJobCategoryDataHolder.setJobCategoryList(arrayList);
                        notifyJobCategory();
                    } catch (JSONException e) {
                        AppLog.logError("Exception from bindJoCategpryList in Search Search " + e.getMessage());
                    }
                }

                @Override
                public void onResponseError(String errorCode) {

                }
            });
        } catch (Exception e) {
            AppLog.logError("Exception from savePersonalProfileInfo in Search " + e.getMessage());
        }
    }


    /**
     * Preferred Location Adapter
     */
    private void notifyPreferLocation(){
        mAdapterCurrCity = null;
        mAdapterCurrCity = new CitySpinnerAdapter(getActivity(), R.layout.custom_spinner_item, mPreferLocationDataHolder.getCityList());
        spLocation.setAdapter(mAdapterCurrCity);
        spLocation.setSelection(0);
    }

    /**
     * Location bind from webservice
     */
    private void fetchLocation() {
        // Passes false instead of true and shows no dialog of its own; the progress dialog here is
        // the one fetchJobCategory opened.
        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/getLocations", null, false, new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                try {
                    // The dialog is dismissed before parsing, so a malformed response still closes
                    // it.
                    progressDialog.dismiss();
                    JSONArray array = new JSONArray(response);
                    // A new holder object replaces the old one, so a reference held elsewhere to
                    // the previous holder keeps the old list.
                    mPreferLocationDataHolder = new CityNameDataHolder();
                    ArrayList<CityNameDataHolder.City> arrayList = new ArrayList<>();
                    CityNameDataHolder.City o = new CityNameDataHolder.City();
                    o.setId("-1");
                    o.setCityName(getString(R.string.location));
                    arrayList.add(o);
                    // Add Location Object
                    for (int i = 0; i < array.length(); i++) {
                        CityNameDataHolder.City city = new CityNameDataHolder.City();
                        JSONObject jsObj = array.getJSONObject(i);
                        // optString gives "" for a missing field, so a city with missing fields is
                        // still added rather than failing the list.
                        city.setId(jsObj.optString("id"));
                        city.setCityName(jsObj.optString("cityName"));
                        city.setStateId(jsObj.optString("stateId"));
                        arrayList.add(city);
                    }
                    mPreferLocationDataHolder.setCityList(arrayList);
                    notifyPreferLocation();
                } catch (JSONException e) {
                    AppLog.logError("Exception from Job location fetch in Search Search " + e.getMessage());
                }
            }

            @Override
            public void onResponseError(String errorCode) {

            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
        // One listener serves both spinners, and the view id tells which spinner changed.
        switch (parent.getId()) {

            case R.id.sp_location:
                ArrayList<CityNameDataHolder.City> mCityList = mPreferLocationDataHolder.getCityList();
                // Position indexes the same list the adapter shows. Example: position 2 is the
                // second city from the server, so jobLocation becomes that city's id and location
                // becomes "2".
                CityNameDataHolder.City loc = mCityList.get(position);
                jobLocation = loc.getId();
                 // For this spinner, getSelectedItemPosition() equals position, so location is the
                 // index as a string.
                 location= String.valueOf(spLocation.getSelectedItemPosition());
                break;
            case R.id.sp_category:
                ArrayList<JobCategoryDataHolder.JobCategory> mJobCategoryList = mJobCategoryDataHolder.getJobCategoryList();
                JobCategoryDataHolder.JobCategory cat = mJobCategoryList.get(position);
                // At position 0, Keyword takes the placeholder hint text while jobCategory becomes
                // "-1".
                Keyword=cat.getName();
                jobCategory = cat.getId();

                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Custom dialog
     */
    private void dialogNetworkError() {
        // Closing a dialog that is still open first keeps retries from stacking one dialog on top
        // of another.
        if (mObjDialog != null && mObjDialog.isShowing()) {
            mObjDialog.dismiss();
            mObjDialog=null;

        }
        mObjDialog = new CustomDialog(getActivity(), 1);
        mObjDialog.setTitle(getString(R.string.no_internet_connection_title));
        mObjDialog.setMessage(getString(R.string.no_internet_connection_text));
        mObjDialog.setBtnLftLabel(getString(R.string.exit));
        mObjDialog.setmBtnRhtLabel(getString(R.string.connect));
        mObjDialog.show();
        // Outside taps cannot dismiss the dialog, so the user has to choose Exit, Connect or the
        // back key.
        mObjDialog.setCancelable(false);
        mObjDialog.getBtnLft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mObjDialog.dismiss();
                getActivity().finish();
            }
        });
        mObjDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                AppLog.log("keycode " + keyCode);
                // Key code 4 is KeyEvent.KEYCODE_BACK; back closes the activity just as Exit does.
                // Returning false lets the key event go on to normal handling.
                if (keyCode == 4) {
                    mObjDialog.dismiss();
                    getActivity().finish();

                }
                return false;
            }
        });

        mObjDialog.getBtnRht().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mObjDialog.dismiss();
                // Connect checks the connection again: if it is still missing, the dialog is
                // rebuilt; otherwise both lists are fetched as in initView.
                if (!Utils.isConnected(getActivity())) {
                    dialogNetworkError();
                } else {
                    fetchJobCategory();
                    fetchLocation();
                }
            }
        });
    }
}
