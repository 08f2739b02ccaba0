/*
 * Shows the results of a job or candidate search on a two-page ViewPager, with a map page at
 * position 0 and a list page at position 1, plus a floating button that opens a refine dialog. The
 * first results arrive as a JSON string in the fragment arguments and are parsed into a job or
 * candidate list and a list of per-location counts. SubscriberInfo.userType picks the branch
 * throughout: "2" uses jobs, anything else uses candidates. Refining and paging go through
 * hitJobSearchService or hitCandidateSearchService, whose responses are parsed by the same parsers
 * and pushed into the pages by callToFragmentJob or callToFragment. The filter fields
 * (jobLocation, salary, expirience and their spinner positions) are shared between the dialog
 * listeners and the search calls.
 */
package com.quadalia.saralrozgar.fragments;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.CitySpinnerAdapter;
import com.quadalia.saralrozgar.adapters.SearchResultPagerAdapter;
import com.quadalia.saralrozgar.adapters.SpinnerAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.CityNameDataHolder;
import com.quadalia.saralrozgar.dataObjects.JobCategoryDataHolder;
import com.quadalia.saralrozgar.dataObjects.JobLocationsDataHolder;
import com.quadalia.saralrozgar.dataObjects.Jobs;
import com.quadalia.saralrozgar.dataObjects.SavedSearch;
import com.quadalia.saralrozgar.dataObjects.SearchCandidate;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.SearchUtils;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IAppStructure through initObject, which runs from onCreate, and initView, which runs
 * from onActivityCreated. As the click listener it handles the custom header's back image.
 */
public class SearchResultViewPagerFragment extends Fragment implements IAppStructure, View.OnClickListener{

    public static final String TAG="SearchResultViewPagerFragment";

    private SearchUtils objSearchUtil;

    private  View view ;

    /**
     * Looked up only when arguments are present, together with the pager adapter.
     */
    TabLayout tabs;

    /**
     * Page 0 is cast to MapViewFragment and page 1 to SearchResultListViewFragment wherever
     * results are delivered.
     */
    private ViewPager mViewPager;

    /**
     * Stays null when the fragment has no arguments. Result delivery and the paging error handlers
     * check it before casting pages.
     */
    private SearchResultPagerAdapter mTabsAdapter;

    /** Fragment{@link Fragment} Instance to hold the current Fragment Object*/
    Fragment currentFragment;
    /** SavedSearch{@link SavedSearch} Object to save as saved search */
    private SavedSearch objSaveSearch;

    /**
     * Location id sent as the "jobLocations" filter. It is set from the "jobLocation" argument and
     * then by the location spinner, where "-1" marks the placeholder first city.
     */
    private String jobLocation="";
    /**
     * Holds the same "jobLocation" argument and is copied from jobLocation after each refine. The
     * dialog matches it against city ids when locationPos is empty.
     */
    private String location;
    /**
     * Text of the chosen salary entry. A value such as "10000-20000" is split on '-' into
     * minSalary 10000 and maxSalary 20000. "Salary", "" or "-1" mean no salary filter.
     */
    private String salary="";
    /**
     * Keyword shown in the refine dialog. The text "Job Category" means no keyword and is shown as
     * a hint instead of as text.
     */
    private String keywordString;
    private String jobCategory;
    /**
     * Value sent as the "jobCategory" filter after a refine. It is also passed to the list page by
     * the result callbacks.
     */
    private String keyword="";
    /**
     * String copy of expPos, taken each time the dialog opens.
     */
    private String experiencePos;
    /**
     * Text of the chosen experience entry, such as "2-5", or "12+" for the open-ended range. It is
     * never null after initView, because the search methods call equalsIgnoreCase on it.
     */
    private String expirience="";
    /**
     * Index of the page last selected in the pager.
     */
    private int currentselectedPosition;
    /**
     * String copy of salPos, taken each time the dialog opens.
     */
    private String salaryPos;
    /**
     * Spinner positions that outlive each dialog, so a new dialog reopens at the last choice. They
     * come from the arguments (0 when the key is missing) and are updated by the spinner
     * listeners.
     */
    private int salPos;
    private int expPos;
    /**
     * Loaded from resource arrays in initView. A spinner position indexes straight into these
     * arrays.
     */
    private String[] salaryList;
    private String[] expirienceList;
    private CitySpinnerAdapter mAdapterCurrCity;
    /**
     * The most recent refine dialog. Successful search responses dismiss it if it is set.
     */
    private Dialog dialog;
    /** JobCategoryDataHolder{@link JobCategoryDataHolder} Object to store Job Category Fetching Values*/
    private JobCategoryDataHolder mJobCategoryDataHolder;
    /**
     * Cities behind the location spinner. When it is fetched, its first entry has id "-1". It
     * stays null until the "location" argument is parsed or fetchLocation succeeds.
     */
    private CityNameDataHolder mPreferLocationDataHolder;
    private ArrayList<String> POPUP_LIST_ITEM;
    private RelativeLayout header;
    /**
     * Total reported by the server. Both parsers overwrite it, and so does each non-paging search
     * response.
     */
    private int searchCount;

    /** TextView{@link TextView} Instance to show the title name of fragment */
    private TextView mTxtViewTitle;

    /** ImageView{@link ImageView} Instance to show the over flow icon option in Fragment  */
    private ImageView mImageViewMenu;

    /** ImageView{@link ImageView} Instance to show the back icon option in Fragment  */
    private ImageView mImageViewBack;

    /**
     * The parsers return new lists and these fields are reassigned to them. A list obtained
     * earlier through getJobList, getList or MapList stops tracking the field after a new
     * first-page search. Paging appends to the current list instead.
     */
    private ArrayList<Jobs> jobList;

    private ArrayList<JobLocationsDataHolder> jobLocations;

    private TextView tvTotalResults;

    private ArrayList<SearchCandidate> candidateList;

    /**
     * Empty public constructor, which the framework needs to recreate the fragment.
     */
    public SearchResultViewPagerFragment() {
    }

    /**
     * When true, a tap on the fab clears it and resets the icon instead of opening the refine
     * dialog.
     */
    private boolean REFINE_STATUS=false;

    private TextView tvCandidateResult;

    private FloatingActionButton fab;
    /**
     * Spinner position of the chosen city, kept as a string. It is set from the "locationPos"
     * argument and then by the location spinner.
     */
    private String locationPos="";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so that the lists are non-null before initView reads the
        // arguments.
        initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initView looks up the fab and the candidate result text through
        // it.
        view = inflater.inflate(R.layout.fragment_search_map_view_pager, container, false);
        tvTotalResults= (TextView) view.findViewById(R.id.tv_total_results);
        jobLocations=new ArrayList<>();
        return  view;
    }

    /**
     * initView runs here rather than in onCreateView, because it needs both getView() and the
     * activity, which it casts to AppCompatActivity and DrawerMenu.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(savedInstanceState);
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        // Starting with empty lists means the getters and the size checks never see null, even
        // when no response argument exists.
        jobLocations=new ArrayList<>();
        jobList=new ArrayList<>();
        candidateList=new ArrayList<>();
        objSearchUtil = new SearchUtils(getActivity());
        objSaveSearch = new SavedSearch();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        jobLocations=new ArrayList<>();
        // Loaded before any dialog can open, since the spinner listeners index these arrays by
        // position.
        expirienceList=getActivity().getResources().getStringArray(R.array.exp_limit);
        salaryList=getActivity().getResources().getStringArray(R.array.salary_limit);
        tvCandidateResult= (TextView) view.findViewById(R.id.tv_candidate_result);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        // Either clears an active refine or opens the refine dialog.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(REFINE_STATUS){
                    REFINE_STATUS=false;
                    changeRefineIcon();
                    // In the job branch the candidate result text is hidden when a refine is
                    // cleared.
                    if(SubscriberInfo.userType.equalsIgnoreCase("2")){
                        tvCandidateResult.setVisibility(View.GONE);
                        if(jobList.size()>0){
                        }
                    }else {
                        if(candidateList.size()>0){
                        }
                    }
                }else{
                    dialogRefineSearch();
                }
            }
        });

        // Must be assigned before loadProviderHeader runs below, since that method makes this
        // header visible.
        header= (RelativeLayout) getView().findViewById(R.id.header);

        ImageView ivBack= (ImageView) header.findViewById(R.id.imgview_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerMenu)getActivity()).popUpBackFragment();
            }
        });

        mViewPager = (ViewPager) getView().findViewById(R.id.pager);

        // Only onPageSelected does anything: it records the current page index.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentselectedPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Both branches end in loadProviderHeader, which hides the action bar. The custom header
        // is therefore what stays visible, even after the action bar is shown and titled in the
        // "2" branch.
        if(SubscriberInfo.userType.equalsIgnoreCase("2")){
            ((AppCompatActivity)getActivity()).getSupportActionBar().show();
            ((DrawerMenu)getActivity()).setToolBarTitle(getString(R.string.title_activity_search_result));
            loadProviderHeader();
        }else{
            loadProviderHeader();
        }
        Bundle extras=getArguments();
        if(extras!=null){

            String response= extras.getString("response");

            extras.getString("search_mode");
            keywordString=extras.getString("Keyword");
            jobLocation=extras.getString("jobLocation");
            jobCategory=extras.getString("jobCategory");
            // location and jobLocation start from the same argument. Only jobLocation changes when
            // the spinner moves.
            location=extras.getString("jobLocation");
            salary=extras.getString("salary");
            salPos=extras.getInt("salaryPos");
            // The label uses the count passed in the arguments. The parse below also sets
            // searchCount from the response, but it does not touch the label.
            if(extras.containsKey("searchCount")){
                searchCount =   extras.getInt("searchCount")  ;
                tvTotalResults.setText("Total Results Found "+searchCount);
            }
            if(extras.containsKey("locationPos") && extras.getString("locationPos")!=null)
                locationPos=extras.getString("locationPos");
            // getInt returns 0 when the key is missing, so the experience spinner then opens at
            // its first entry.
            expPos = extras.getInt("workExpPos");

            // The search methods call equalsIgnoreCase on salary and experience, so null is
            // replaced by "" here.
            if(salary==null){
                salary="";
            }
            expirience= extras.getString("experience");
            if(expirience==null){
                expirience="";
            }

            // Without a response the lists stay empty and the pages are built with no results.
            if(response!=null){
                if(SubscriberInfo.userType.equalsIgnoreCase("2")){
                    jobList.clear();
                    jobList=parseJobList(response);
                    jobLocations.clear();
                    // Locations are parsed only when the response held at least one result;
                    // otherwise the marker list stays empty.
                    if(jobList.size()!=0){
                        jobLocations=parseLocationList(response);
                    }
                }else {
                    candidateList.clear();
                    candidateList=parseCandidateList(response);
                    jobLocations.clear();
                    if(candidateList.size()!=0){
                        jobLocations = parseLocationListCandidate(response);
                    }
                    // The argument key is spelled "serach_obj". When present, it replaces the
                    // empty SavedSearch made in initObject.
                    String searchObj=extras.getString("serach_obj");
                    if(searchObj!=null){
                        objSaveSearch=new Gson().fromJson(searchObj,SavedSearch.class);
                    }
                }
            }

            // Location and category lists are passed in as Gson JSON when the caller already has
            // them. Otherwise they are fetched asynchronously, and until the location fetch
            // returns, the dialog's location spinner gets no adapter.
            String locJson= extras.getString("location");
            String catJson=extras.getString("category");

            if(locJson!=null){
                mPreferLocationDataHolder=new Gson().fromJson(locJson,CityNameDataHolder.class);
            }else {
                fetchLocation();
            }
            if(catJson!=null){
                mJobCategoryDataHolder=new Gson().fromJson(catJson,JobCategoryDataHolder.class);
            }else{
                fetchJobCategory();
            }

            // The job and candidate constructors differ in their list type, and the job form takes
            // an extra 0. Both get this fragment as their last argument.
            if(SubscriberInfo.userType.equalsIgnoreCase("2")){
                mTabsAdapter = new SearchResultPagerAdapter(getChildFragmentManager(),jobList,jobLocations,0,jobCategory,jobLocation,salary,expirience,expPos,salPos,SearchResultViewPagerFragment.this);

            }else{
                mTabsAdapter = new SearchResultPagerAdapter(getChildFragmentManager(),candidateList,jobLocations,jobCategory,jobLocation,salary,expirience,expPos,salPos,SearchResultViewPagerFragment.this);
            }

            // With only two pages, a limit of 2 keeps both page fragments alive while either one
            // is showing.
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.setAdapter(mTabsAdapter);
            //================Tab Layout Settings=================================================
            tabs = (TabLayout) getView().findViewById(R.id.tabs);
            tabs.addTab(tabs.newTab());
            tabs.addTab(tabs.newTab());
            // Links the tab strip to the pager, so tapping a tab selects its page and swiping
            // updates the tab.
            tabs.setupWithViewPager(mViewPager);
        }

    }

    /**
     * Reads the "seekersCount" array into marker entries, with "numberOfSeekers" as each entry's
     * count. The array is read only when responseStatus is "200".
     */
    private ArrayList<JobLocationsDataHolder> parseLocationListCandidate(String response) {
        JobLocationsDataHolder jobLocation;
        JSONObject tempObj;
        ArrayList<JobLocationsDataHolder> jobArrayList = new ArrayList<>();
        try {
               JSONObject jsonRootObject = new JSONObject(response);
               String responseStatus=jsonRootObject.optString("responseStatus");
               jsonRootObject.optString("responseString");
               // optString returns "" for a missing status, so a response without one gives an
               // empty list.
               if(responseStatus.equals("200")){
                try{
                    JSONArray objLat =jsonRootObject.optJSONArray("seekersCount");
                    if(objLat!=null){
                        for(int i=0;i<objLat.length();i++){
                            jobLocation=new JobLocationsDataHolder();
                            // optJSONObject gives null for an element that is not an object. The
                            // next call then throws NullPointerException, which the inner catch
                            // swallows, keeping the entries already added.
                            tempObj = objLat.optJSONObject(i);
                            jobLocation.setLocation(tempObj.optString("location"));
                            jobLocation.setLat(tempObj.optString("addressLat"));
                            jobLocation.setLng(tempObj.optString("addressLong"));
                            jobLocation.setJobsOrSeekers(tempObj.optString("numberOfSeekers"));
                            jobArrayList.add(jobLocation);
                        }
                    }
                }catch (NullPointerException ex){

                }
            }
        }catch (JSONException e){
            AppLog.log("Json exception with data parsing in Search result ");
            e.printStackTrace();
        }
        // A malformed response is logged and an empty list is returned, so callers always get a
        // non-null list.
        return jobArrayList;
    }

    /**
     * Reads "seekerDetails" into SearchCandidate objects when responseStatus is "200". Missing
     * string fields become "" through optString.
     */
    private ArrayList<SearchCandidate> parseCandidateList(String response) {
        SearchCandidate mCandidate;
        JSONObject tempObj;
        ArrayList<SearchCandidate> searchCandidates = new ArrayList<>();

        try {
            JSONObject jsonRootObject = new JSONObject(response);
            String responseStatus=jsonRootObject.optString("responseStatus");
            jsonRootObject.optString("responseString");
            // Side effect: searchCount is set before the status check, so even a non-200 response
            // overwrites it (0 when the key is absent).
            searchCount=jsonRootObject.optInt("searchCount");
            if(responseStatus.equals("200")){
                JSONArray objSeekers =jsonRootObject.optJSONArray("seekerDetails");
                if(objSeekers!=null){
                    for(int i=0;i<objSeekers.length();i++){
                        mCandidate=new SearchCandidate();
                        tempObj = objSeekers.optJSONObject(i);
                        mCandidate.setJobId(tempObj.optString("jobId"));
                        mCandidate.setJobCategory(tempObj.optString("jobCategory"));
                        mCandidate.setJobLocation(tempObj.optString("jobLocation"));
                        mCandidate.setMinExperience(tempObj.optString("minExperience"));
                        mCandidate.setMaxExperience(tempObj.optString("maxExperience"));
                        mCandidate.setMinSalary(tempObj.optString("minSalary"));
                        mCandidate.setMaxSalary(tempObj.optString("maxSalary"));
                        mCandidate.setPostedOn(tempObj.optString("postedOn"));
                        mCandidate.setUserId(tempObj.optString("userId"));
                        mCandidate.setFullName(tempObj.optString("fullName"));
                        mCandidate.setContact(tempObj.optString("contact"));
                        mCandidate.setEmail(tempObj.optString("email"));
                        mCandidate.setEducation(tempObj.optString("education"));
                        mCandidate.setPreferredLocation(tempObj.optString("preferredLocation"));
                        mCandidate.setStatus(tempObj.optString("status"));
                        mCandidate.setJobResponse(tempObj.optString("jobResponse"));
                        mCandidate.setCandidateStatus(tempObj.optString("candidateStatus"));
                        // Every parsed candidate starts unselected.
                        mCandidate.setIsSelected(false);
                        mCandidate.setTotalCount(tempObj.optString("totalCount"));
                        mCandidate.setApplyId(tempObj.optString("applyId"));
                        mCandidate.setChannel(tempObj.optString("channel"));
                        mCandidate.setCandidateImage(tempObj.optString("profileImage"));
                        searchCandidates.add(mCandidate);
                    }
                }
            }
        }catch (JSONException e){
            AppLog.log("Json exception with data parsing in Search result ");
            e.printStackTrace();
        }
        return searchCandidates;
    }


    /**
     * Reads "jobsDetails" into Jobs objects when responseStatus is "200". Like the candidate
     * parser, it also sets searchCount as a side effect.
     */
    public ArrayList<Jobs> parseJobList(String jsonResp) {
        Jobs mJob;
        JSONObject tempObj;
        ArrayList<Jobs> jobsList = new ArrayList<>();

        try {
            JSONObject jsonRootObject = new JSONObject(jsonResp);
            String responseStatus=jsonRootObject.optString("responseStatus");
            jsonRootObject.optString("responseString");
            searchCount=jsonRootObject.optInt("searchCount");
            if(responseStatus.equals("200")){
                JSONArray objJobs =jsonRootObject.optJSONArray("jobsDetails");
                if(objJobs!=null){
                    for(int i=0;i<objJobs.length();i++){
                        mJob=new Jobs();
                        tempObj = objJobs.optJSONObject(i);
                        mJob.setJobId(tempObj.optString("jobId"));
                        mJob.setJobCategory(tempObj.optString("jobCategory"));
                        mJob.setCompanyName(tempObj.optString("companyName"));
                        mJob.setMinExperience(tempObj.optString("minExperience"));
                        mJob.setMaxExperience(tempObj.optString("maxExperience"));
                        mJob.setMinSalary(tempObj.optString("minSalary"));
                        mJob.setMaxSalary(tempObj.optString("maxSalary"));
                        mJob.setJobLocation(tempObj.optString("jobLocation"));
                        mJob.setJobSavedId(tempObj.optString("jobSavedId"));
                        mJob.setVacancies(tempObj.optString("vacancies"));
                        // The link is nested as viewDetails.href. A job without a viewDetails
                        // object gets "".
                        mJob.setViewDetails(tempObj.optJSONObject("viewDetails") != null ? tempObj.optJSONObject("viewDetails").optString("href") : "");
                        mJob.setProviderLogoLink(tempObj.optString("providerLogoLink"));
                        jobsList.add(mJob);
                    }
                }
            }
        }catch (JSONException e){
            AppLog.log("Json exception with data parsing in Search result ");
            e.printStackTrace();
        }
        return jobsList;
    }

    @Override
    public void reset() {

    }

    /**
     * Shows the custom header with title and back button
     */
    private void loadProviderHeader() {
        ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
        // The action bar is hidden just before this, so this in-layout header is the only title
        // bar.
        header.setVisibility(View.VISIBLE);
        mTxtViewTitle = (TextView) getView().findViewById(R.id.textview_title);
        mTxtViewTitle.setText(getString(R.string.title_activity_search_result));

        mImageViewMenu = (ImageView) getView().findViewById(R.id.imgview_over_flow);
        // The overflow icon is hidden. Its click still reaches onClick, where the default case
        // ignores it.
        mImageViewMenu.setVisibility(View.GONE);
        mImageViewMenu.setOnClickListener(this);

        mImageViewBack = (ImageView) getView().findViewById(R.id.imgview_back);
        mImageViewBack.setVisibility(View.VISIBLE);
        mImageViewBack.setOnClickListener(this);

        // Loaded from resources each time the header is set up.
        POPUP_LIST_ITEM = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.search_candidate_popup_list_item)));
    }

    @Override
    public void onClick(View view) {
        // Only the back image is handled: it pops the fragment and then hides the soft keyboard.
        switch (view.getId()){
            case R.id.imgview_back:
                Utils.popFragment(getActivity());
                Utils.hideNativeKeyboard(getActivity());
                break;
            default:
                break;
        }
    }

    private void fetchLocation() {
        // Asynchronous request with no body. On an error callback nothing happens, and
        // mPreferLocationDataHolder keeps its previous value.
        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/app/rest/common/getLocations",null, false, new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {

                try {

                    JSONArray array = new JSONArray(response);

                    // A placeholder city with id "-1" is put at position 0, so real cities start
                    // at position 1. The search methods drop "-1" as "no location".
                    mPreferLocationDataHolder = new CityNameDataHolder();
                    ArrayList<CityNameDataHolder.City> arrayList = new ArrayList<>();
                    CityNameDataHolder.City o = new CityNameDataHolder.City();
                    o.setId("-1");
                    o.setCityName(getString(R.string.location));
                    arrayList.add(o);
                    // getJSONObject throws on an element that is not an object. The loop then
                    // stops, setCityList is skipped, and the error is logged.
                    for (int i = 0; i < array.length(); i++) {
                        CityNameDataHolder.City city = new CityNameDataHolder.City();
                        JSONObject jsObj = array.getJSONObject(i);
                        city.setId(jsObj.optString("id"));
                        city.setCityName(jsObj.optString("cityName"));
                        city.setStateId(jsObj.optString("stateId"));
                        arrayList.add(city);
                    }

                    mPreferLocationDataHolder.setCityList(arrayList);

                } catch (JSONException e) {
                    AppLog.logError("Exception from Job location fetch in Search SearchResultViewPagerFragment " + e.getMessage());
                }


            }

            @Override
            public void onResponseError(String errorCode) {

            }
        });


    }


    /**
     * Fetches categories into mJobCategoryDataHolder, with a placeholder whose id is "-1" at
     * position 0. getString makes a missing "id" or "name" throw, which is logged. The outer catch
     * covers exceptions thrown while the request is being issued.
     */
    private void fetchJobCategory() {
        try {
            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/app/rest/common/getJobCategory", null, true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {

                    try {

                        JSONArray array = new JSONArray(response);
                        mJobCategoryDataHolder = new JobCategoryDataHolder();
                        ArrayList<JobCategoryDataHolder.JobCategory> arrayList = new ArrayList<>();
                        JobCategoryDataHolder.JobCategory o = new JobCategoryDataHolder.JobCategory();
                        o.setId("-1");
                        o.setName(getString(R.string.job_categoryId__messenger_field_hint));
                        arrayList.add(o);
                        for (int i = 0; i < array.length(); i++) {
                            JobCategoryDataHolder.JobCategory obj = new JobCategoryDataHolder.JobCategory();
                            JSONObject jsObj = array.getJSONObject(i);
                            obj.setId(jsObj.getString("id"));
                            obj.setName(jsObj.getString("name"));
                            arrayList.add(obj);
                        }

                        mJobCategoryDataHolder.setJobCategoryList(arrayList);

                    } catch (JSONException e) {
                        AppLog.logError("Exception from bindJoCategpryList in Search SearchResultViewPagerFragment " + e.getMessage());
                    }

                }

                @Override
                public void onResponseError(String errorCode) {
                }
            });
        } catch (Exception e) {
            AppLog.logError("Exception from savePersonalProfileInfo in SearchResultViewPagerFragment " + e.getMessage());
        }

    }

    /**
     * Sets the refine button icon according to the refine state
     */
    private void changeRefineIcon() {
        // On API 21 and above the theme-aware getDrawable overload is used; older versions use the
        // one-argument form.
        if(REFINE_STATUS){
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                fab.setImageDrawable(getResources().getDrawable(R.drawable.btn_refine_remove_pressed,getActivity().getTheme()));
            }else{
                fab.setImageDrawable(getResources().getDrawable(R.drawable.btn_refine_remove_pressed));
            }
        }else{
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                fab.setImageDrawable(getResources().getDrawable(R.drawable.btn_refine_pressed,getActivity().getTheme()));
            }else{
                fab.setImageDrawable(getResources().getDrawable(R.drawable.btn_refine_pressed));
            }
        }
    }

    /**
     * Method to Show Refine Search Dailog
     */
    private void dialogRefineSearch() {
        // A new dialog is built on each open. The filter fields keep the choices, so each dialog
        // opens with the last values.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_refine_search);
        dialog.setCanceledOnTouchOutside(false);
        final EditText etKeyword = (EditText) dialog.findViewById(R.id.et_keyword);

        // keywordString must be non-null here. It comes from the "Keyword" argument or from a
        // previous refine.
        if(keywordString.equalsIgnoreCase("Job Category")){
            etKeyword.setHint("Job Category");
        }else{
            etKeyword.setText(keywordString);
            // Puts the cursor after the prefilled keyword.
            etKeyword.setSelection(keywordString.length());
        }

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // If the user clears the field, the hint is set back to "Job Category". The Refine
                // button then reads that hint as the keyword, and the search methods drop it as no
                // filter.
                if(etKeyword.getText().length()==0){
                    etKeyword.setHint("Job Category");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        final Spinner spLocation = (Spinner) dialog.findViewById(R.id.sp_location);
        final Spinner spSalary = (Spinner) dialog.findViewById(R.id.sp_salary);
        final Spinner spExpirience = (Spinner) dialog.findViewById(R.id.sp_exp);

        Button btRefine = (Button) dialog.findViewById(R.id.bt_refine);
        Button btCancel = (Button) dialog.findViewById(R.id.bt_cancel);
        // Snapshots the remembered positions so that the spinners below open where they were left.
        salaryPos=""+salPos;
        experiencePos=""+expPos;
        btRefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Typed text wins over the hint. When neither has content, keyword keeps its
                // previous value.
                if (etKeyword.getText() != null && etKeyword.getText().length() > 0) {
                    keyword = etKeyword.getText().toString().trim();
                    keywordString=keyword;
                }else if(etKeyword.getHint()!=null && etKeyword.getHint().length()>0){
                    keyword = etKeyword.getHint().toString().trim();
                    keywordString=keyword;
                }
                // Shows a toast instead of searching only when the text is empty and location,
                // salary and experience all still hold their placeholder values. The dialog is
                // dismissed in both cases.
                if (etKeyword.getText().toString().trim().equals("") && jobLocation.equals(getString(R.string.location)) && salary.equalsIgnoreCase("Salary") && expirience.equals("Expirience")) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.msg_select_one_option), Toast.LENGTH_SHORT).show();
                } else {
                    // After a refine, location holds the chosen location id.
                    // The next dialog falls back to it when locationPos is empty.
                    location=jobLocation;
                    // Stores the spinner positions that were submitted with this refine.
                    salaryPos=String.valueOf(spSalary.getSelectedItemPosition());
                    experiencePos=String.valueOf(spExpirience.getSelectedItemPosition());
                    AppLog.log("Refine params >> keyword :" + keyword + "jobLoc:" + jobLocation + "salary:" + salary + "exp" + expirience);
                    // A refine always asks for the first page (startLimit 1) with isPaging false,
                    // so the results replace the current lists.
                    if(SubscriberInfo.userType.equalsIgnoreCase("2")){
                        hitJobSearchService(keyword, jobLocation, salary, expirience, 1,false);
                    }else{
                        hitCandidateSearchService(keyword, jobLocation, salary, expirience, 1,false);
                    }
                }
                dialog.dismiss();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        // When no city list exists yet, the location spinner is left without an adapter and fires
        // no selections.
        mAdapterCurrCity = null;
        if (mPreferLocationDataHolder != null) {
            mAdapterCurrCity = new CitySpinnerAdapter(getActivity(), R.layout.custom_spinner_item, mPreferLocationDataHolder.getCityList());
            spLocation.setAdapter(mAdapterCurrCity);
            // locationPos wins over location. locationPos is read as a spinner position, so a
            // non-numeric value makes parseInt throw. location is matched against the city ids.
            if(locationPos!=null && !locationPos.equalsIgnoreCase("")){
                spLocation.setSelection(Integer.parseInt(locationPos));
            }else if(location!=null && location.length()>0){
                ArrayList<CityNameDataHolder.City> cities = mPreferLocationDataHolder.getCityList();
                for(int i=0;i<cities.size();i++){
                    if(location.equals(cities.get(i).getId())){
                        spLocation.setSelection(i);
                        break;
                    }
                }
            }
        }

        // Spinners report their initial selection once laid out, so jobLocation and locationPos
        // are set to the shown city even if the user never touches this spinner.
        spLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                ArrayList<CityNameDataHolder.City> mCityList = mPreferLocationDataHolder.getCityList();
                CityNameDataHolder.City loc = mCityList.get(position);
                jobLocation = loc.getId();
                locationPos=""+position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Positions index into expirienceList, so the adapter must be built from that same array.
        spExpirience.setAdapter(new SpinnerAdapter(getActivity(),R.layout.custom_spinner_item,expirienceList));
        // experiencePos was just set from expPos, so the spinner opens at expPos.
        if(experiencePos!=null){
            if(experiencePos!=null  && experiencePos.length()>0){
                spExpirience.setSelection(Integer.valueOf(experiencePos));
            }
        }else{
            spExpirience.setSelection(0);
        }

        spExpirience.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // Stores the entry text, which the search methods parse into the min and max
                // experience.
                expirience = expirienceList[position];
                if (position > 0)
                    spExpirience.setSelection(position);

                expPos=position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same pattern as experience: the positions index into salaryList.
        spSalary.setAdapter(new SpinnerAdapter(getActivity(),R.layout.custom_spinner_item,salaryList));
        if(salaryPos!=null){
            if(salaryPos!=null && salaryPos.length()>0){
                spSalary.setSelection(Integer.valueOf(salaryPos));
            }
        }else{
            spSalary.setSelection(0);
        }
        spSalary.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // Stores the salary text for the search and the position for the next dialog.
                salary = salaryList[position];
                salPos=position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        dialog.show();


    }

    /**
     * Hits the candidate search service
     * @param keyword
     * @param location
     * @param salary
     * @param expirince
     * @param startLimit
     * @param isPaging
     */
    public void hitCandidateSearchService(String keyword, String location, String salary, String expirince,int startLimit,final boolean isPaging) {
        try {
            JSONObject jsObject = new JSONObject();
            if(keyword!=null && !keyword.equalsIgnoreCase("") && !keyword.equalsIgnoreCase("-1") && !keyword.equalsIgnoreCase("Job Category")&& keyword.length()>0)
                jsObject.put("jobCategory", keyword);
            if(location!=null &&!location.equalsIgnoreCase("") && !location.equals("-1") && !location.equalsIgnoreCase("Location")){
                objSaveSearch.setLocations(jobLocation);
                jsObject.put("jobLocations", jobLocation);
            }

            if(!expirince.equalsIgnoreCase("") && !expirince.equals("-1") && !expirince.equalsIgnoreCase("Experience")){
                if(!expirince.equalsIgnoreCase("12+")){
                    // "2-5" becomes minExperience 2 and maxExperience 5. A value without '-' or
                    // with non-numeric parts throws here, so the request is not sent.
                    String[] exp2=expirince.split("-");
                    jsObject.put("minExperience", Integer.parseInt(exp2[0]));
                    jsObject.put("maxExperience", Integer.parseInt(exp2[1]));
                }else{
                    // The open-ended "12+" entry is sent as the range 12 to 20.
                    jsObject.put("minExperience", 12);
                    jsObject.put("maxExperience", 20);
                }
            }
            if(!salary.equalsIgnoreCase("") && !salary.equals("-1") && !salary.equalsIgnoreCase("Salary")){

                if(!salary.equalsIgnoreCase(">100000")){
                    String[] exp2=salary.split("-");
                    jsObject.put("minSalary", Integer.parseInt(exp2[0]));
                    jsObject.put("maxSalary", Integer.parseInt(exp2[1]));
                }else{
                    // The open-ended ">100000" entry is sent as the range 100000 to 200000.
                    jsObject.put("minSalary", 100000);
                    jsObject.put("maxSalary", 200000);
                }

            }
            // The first result to return. A refine passes 1; paging calls pass a later start.
            jsObject.put("startLimit",startLimit);
            if(jsObject.length()<=1){
                Toast.makeText(getActivity(),"Please select atleast one field",Toast.LENGTH_LONG).show();
            }else{
                WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/app/rest/provider/searchCandidates", jsObject.toString(), true, new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String response) {

                        try {
                            JSONObject jsonRootObject = new JSONObject(response);
                            // getString throws when either key is missing. The response is then
                            // only printed, and neither lists nor pages change.
                            String responseStatus=jsonRootObject.getString("responseStatus");
                            jsonRootObject.getString("responseString");
                            // Only a first-page search updates the total; paging keeps the earlier
                            // count.
                            if(!isPaging){
                                searchCount=jsonRootObject.optInt("searchCount");
                                if(searchCount!=0){
                                    tvTotalResults.setText("Total Results Found "+ searchCount);
                                }else{
                                    tvTotalResults.setText("Total Results Found 0");
                                }

                            }

                            if(responseStatus.equals("200")){
                                // A first page replaces the list; a later page is appended to it.
                                // The map locations are reparsed from each response alone.
                                if(!isPaging){
                                    candidateList.clear();
                                    candidateList=parseCandidateList(response);
                                    jobLocations.clear();
                                }else{
                                    candidateList.addAll(parseCandidateList(response));
                                }
                                if(candidateList.size()!=0){
                                    jobLocations=parseLocationListCandidate(response);
                                }

                                if(dialog!=null)
                                    dialog.dismiss();

                                // Delivers the full accumulated list. isPaging tells the list page
                                // whether to append or replace.
                                callToFragment(candidateList, jobLocations, isPaging);

                            }else{
                                // A non-200 status on the first page clears both lists and pushes
                                // them empty. On a later page it is ignored.
                                if(!isPaging){
                                    if(dialog!=null)
                                        dialog.dismiss();
                                    candidateList.clear();
                                    jobLocations.clear();
                                    callToFragment(candidateList, jobLocations, isPaging);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // On a first-page search an error leaves the current results unchanged.
                    @Override
                    public void onResponseError(String errorCode) {
                        // A failed page is asked for again on the list's next scroll.
                        if(isPaging && mTabsAdapter!=null)
                            ((SearchResultListViewFragment) mViewPager.getAdapter().instantiateItem(mViewPager,1)).pageFailed();
                    }
                });



            }

        } catch (Exception e) {
            AppLog.logError("Exception from Search in SearchResultViewPagerFragment " + e.getMessage());
        }


    }

    /**
     * Hit JobSearchService
     * @param keyword
     * @param location
     * @param salary
     * @param expirince
     * @param startLimit
     * @param isPaging
     */
    public void hitJobSearchService(String keyword, String location, String salary, String expirince, int startLimit, final boolean isPaging) {
        try {
            JSONObject jsObject = new JSONObject();
            if(keyword!=null && !keyword.equalsIgnoreCase("") && !keyword.equalsIgnoreCase("-1") && !keyword.equalsIgnoreCase("Job Category")&& keyword.length()>0){
                jsObject.put("jobCategory", keyword);
            }
            if(location!=null &&!location.equalsIgnoreCase("") && !location.equals("-1") && !location.equalsIgnoreCase("Location")){
                objSaveSearch.setLocations(jobLocation);
                jsObject.put("jobLocations", jobLocation);
            }

            if(!expirince.equalsIgnoreCase("") && !expirince.equals("-1") && !expirince.equalsIgnoreCase("Experience")){
                if(!expirince.equalsIgnoreCase("12+")){
                    String[] exp2=expirince.split("-");
                    jsObject.put("minExperience", Integer.parseInt(exp2[0]));
                    jsObject.put("maxExperience", Integer.parseInt(exp2[1]));
                }else{
                    jsObject.put("minExperience", 12);
                    jsObject.put("maxExperience", 20);
                }
            }
            // "10000-20000" would be sent as minSalary 10000 and maxSalary 20000. A value without
            // '-' throws, and the outer catch only logs it.
            if(!salary.equalsIgnoreCase("") && !salary.equals("-1") && !salary.equalsIgnoreCase("Salary")){
                if(!salary.equalsIgnoreCase(">100000")){
                    String[] sallary=salary.split("-");
                    jsObject.put("minSalary", Integer.parseInt(sallary[0]));
                    jsObject.put("maxSalary", Integer.parseInt(sallary[1]));
                    objSaveSearch.setMaxExp(sallary[0]);
                    objSaveSearch.setMinExp(sallary[1]);
                }else{
                    objSaveSearch.setMaxExp(">100000");
                    jsObject.put("minSalary", 100000);
                    jsObject.put("maxSalary", 200000);
                }

            }
            jsObject.put("startLimit",startLimit);
            if(jsObject.length()<=1){
                Toast.makeText(getActivity(),"Please select atleast one field",Toast.LENGTH_LONG).show();
            }else{
                WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/app/rest/seeker/searchJob", jsObject.toString(), true, new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String response) {

                        try {
                            JSONObject jsonRootObject = new JSONObject(response);
                            String responseStatus=jsonRootObject.getString("responseStatus");
                            jsonRootObject.getString("responseString");
                            if(!isPaging){
                                searchCount=jsonRootObject.optInt("searchCount");
                                if(searchCount!=0){
                                    tvTotalResults.setText("Total Results Found "+ searchCount);
                                }else{
                                    tvTotalResults.setText("Total Results Found 0");
                                }

                            }

                            // A first page replaces jobList and a later page appends to it. The
                            // locations come from the current response only.
                            if(responseStatus.equals("200")){
                                if(!isPaging){
                                    jobList.clear();
                                    jobList=parseJobList(response);
                                    jobLocations.clear();
                                }else{
                                    jobList.addAll(parseJobList(response));
                                }
                                if(jobList.size()!=0){
                                    jobLocations=parseLocationList(response);
                                }

                                if(dialog!=null)
                                    dialog.dismiss();

                                callToFragmentJob(jobList,jobLocations,isPaging);

                            }else{
                                // A failed status on the first page empties both lists and the
                                // pages. For a later page it changes nothing.
                                if(!isPaging){
                                    jobList.clear();
                                    jobLocations.clear();
                                    callToFragmentJob(jobList, jobLocations, isPaging);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onResponseError(String errorCode) {
                        // A failed page is asked for again on the list's next scroll.
                        if(isPaging && mTabsAdapter!=null)
                            ((SearchResultListViewFragment) mViewPager.getAdapter().instantiateItem(mViewPager,1)).pageFailed();
                    }
                });



            }

        } catch (Exception e) {
            AppLog.logError("Exception from Search in SearchResultViewPagerFragment " + e.getMessage());
        }


    }

    /**
     * Job-side twin of parseLocationListCandidate: it reads the "jobCount" array and uses
     * "numberOfJobs" as each location's count.
     */
    private ArrayList<JobLocationsDataHolder> parseLocationList(String response) {
        JobLocationsDataHolder jobLocation;
        JSONObject tempObj;
        ArrayList<JobLocationsDataHolder> jobArrayList = new ArrayList<>();
        try {
            JSONObject jsonRootObject = new JSONObject(response);
            String responseStatus=jsonRootObject.optString("responseStatus");
            jsonRootObject.optString("responseString");
            if(responseStatus.equals("200")){
                try{
                    JSONArray objLat =jsonRootObject.optJSONArray("jobCount");
                    // An empty or missing array gives an empty list.
                    if(objLat!=null && objLat.length()>0){
                        for(int i=0;i<objLat.length();i++){
                            jobLocation=new JobLocationsDataHolder();
                            tempObj = objLat.optJSONObject(i);
                            jobLocation.setLocation(tempObj.optString("location"));
                            jobLocation.setLat(tempObj.optString("addressLat"));
                            jobLocation.setLng(tempObj.optString("addressLong"));
                            jobLocation.setJobsOrSeekers(tempObj.optString("numberOfJobs"));
                            jobArrayList.add(jobLocation);
                        }
                    }
                }catch (NullPointerException ex){

                }
            }
        }catch (JSONException e){
            AppLog.log("Json exception with data parsing in Search result ");
            e.printStackTrace();
        }
        return jobArrayList;
    }

    public void updateTotalJobCount(int total) {
    }

    /*
    Passes job search results to the map and list fragments
     */
    private void callToFragmentJob(ArrayList<Jobs> jobList,ArrayList<JobLocationsDataHolder> locations,boolean isPaging){
        if(mTabsAdapter!=null){
            MapViewFragment mapViewFragment= (MapViewFragment) mViewPager.getAdapter().instantiateItem(mViewPager,0);
            SearchResultListViewFragment searchResultListViewFragment= (SearchResultListViewFragment) mViewPager.getAdapter().instantiateItem(mViewPager,1);
            // Only a first page resets the map markers and the list page's filter labels. Paging
            // just extends the list.
            if(!isPaging){
                mapViewFragment.swapList(locations,"Jobs");
                searchResultListViewFragment.refineFilterValues(keyword,salary,expirience,jobLocation);
            }
            searchResultListViewFragment.swapList(jobList,isPaging);
        }
    }

    /*
    Passes candidate search results to the map and list fragments
     */
    private void callToFragment(ArrayList<SearchCandidate> candidateList,ArrayList<JobLocationsDataHolder> locations,boolean isPaging){
        if(mTabsAdapter!=null){
            MapViewFragment mapViewFragment= (MapViewFragment) mViewPager.getAdapter().instantiateItem(mViewPager,0);
            SearchResultListViewFragment searchResultListViewFragment= (SearchResultListViewFragment) mViewPager.getAdapter().instantiateItem(mViewPager,1);
            if(!isPaging){
                mapViewFragment.swapList(locations,"Candidates");
                searchResultListViewFragment.refineFilterValues(keyword,salary,expirience,jobLocation);
            }
            searchResultListViewFragment.swapListCandidate(candidateList,isPaging);
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up here and the
     * reverse.
     */
    public ArrayList<SearchCandidate> getList(){
        return this.candidateList;
    }

    public ArrayList<Jobs> getJobList(){
        return this.jobList;
    }

    public ArrayList<JobLocationsDataHolder> MapList(){
        return this.jobLocations;
    }

}
