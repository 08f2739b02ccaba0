/*
 * Shows the results of a job or candidate search in a RecyclerView, chosen by
 * SubscriberInfo.userType: type "2" sees Jobs parsed from the "response" argument, and any other
 * type sees SearchCandidate entries under a custom header with an overflow menu. The lifecycle
 * order matters: onCreate builds empty lists and helpers, onCreateView inflates rootView, and
 * onActivityCreated reads the arguments, fills the lists and sets the adapter. The floating button
 * opens a refine dialog whose spinners come from location and category holders, either passed as
 * JSON arguments or fetched from the server. Refining filters a copy of the list in memory and
 * sets REFINE_STATUS, and pressing the button again restores the full list. The overflow menu acts
 * on the shown candidates: email, SMS, saving the search, or adding them to a folder.
 */
package com.quadalia.saralrozgar.fragments;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.quadalia.saralrozgar.adapters.JobCategorySpinnerAdapter;
import com.quadalia.saralrozgar.adapters.JobSearchAdapter;
import com.quadalia.saralrozgar.adapters.ListPopupAdapter;
import com.quadalia.saralrozgar.adapters.SearchCandidateAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.constants.Constants;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.CityNameDataHolder;
import com.quadalia.saralrozgar.dataObjects.JobCategoryDataHolder;
import com.quadalia.saralrozgar.dataObjects.Jobs;
import com.quadalia.saralrozgar.dataObjects.PopupDataHolder;
import com.quadalia.saralrozgar.dataObjects.SavedSearch;
import com.quadalia.saralrozgar.dataObjects.SearchCandidate;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.FolderPopupView;
import com.quadalia.saralrozgar.utilities.SearchUtils;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles two kinds of events: onClick gets taps on the header icons, and onItemClick gets taps on
 * rows of the overflow ListPopupWindow.
 */
public class SearchResult extends Fragment implements IAppStructure,View.OnClickListener,AdapterView.OnItemClickListener
{
	public static final String TAG = "SearchResult";
	/**
	 * Inflated layout kept from onCreateView; initView looks up most of its views through it
	 * rather than through getView().
	 */
	private View rootView;
	private RecyclerView recyclerView;
	/**
	 * Full job results for seekers; refineSearch filters a clone, so this list stays whole and the
	 * fab can restore it after a refine is cleared.
	 */
	private ArrayList<Jobs> jobList;
	/**
	 * Full candidate results for providers, kept whole in the same way by refineCandidateSearch,
	 * which filters a clone.
	 */
	private ArrayList<SearchCandidate> candidateList;
    private CitySpinnerAdapter mAdapterCurrCity;
    /**
     * Cities for the refine dialog's location spinner, taken from the "location" JSON argument or
     * from fetchLocation; while null, the spinner gets no adapter.
     */
    private CityNameDataHolder mPreferLocationDataHolder;
    private Dialog dialog;
    private JobCategorySpinnerAdapter mJobCategorySpinnerAdapter;	
    /**
     * Categories for the refine dialog's category spinner, taken from the "category" JSON argument
     * or from fetchJobCategory; while null, that spinner gets no adapter.
     */
    private JobCategoryDataHolder mJobCategoryDataHolder;
    private SearchUtils objSearchUtil;
    /**
     * Search criteria handed to saveSearch; it starts as an empty SavedSearch and is replaced by
     * the "serach_obj" argument for providers.
     */
    private SavedSearch objSaveSearch;
    
    private FloatingActionButton fab;
    
	 /**
	  * In-layout header that is visible only for non-seekers, set up by loadProviderHeader.
	  */
	 private RelativeLayout header;
	 private TextView mTxtViewTitle;
	 private ImageView mImageViewMenu;
	 private ImageView mImageViewBack;

	 /**
	  * Popup labels read from a string array in loadProviderHeader; addDataListPopup reads indexes
	  * 0 to 3, so the array needs at least four items.
	  */
	 private ArrayList<String> POPUP_LIST_ITEM;
	 private SearchCandidateAdapter candidateAdapter;
	 private TextView tvCandidateResult;
	 /**
	  * Image and label lists read in parallel, index by index, when the popup rows are built.
	  */
	 private List<Integer> listDataPopupImage;
	 private List<String> listDataPopupItem;
	 private ListPopupWindow popupWindow;
	  
	 /**
	  * Rows for the overflow popup, rebuilt on every showListPopup call.
	  */
	 private List<PopupDataHolder> data = null;

	    /**
	     * Refine criteria shared by dialogRefineSearch, its spinner listeners and the Refine
	     * button; location and category hold the selected names, and the salaries hold trimmed
	     * text.
	     */
	    private String jobLocation = "";
	    private String jobCategory = "";
	    private String minSalary = "";
	    private String maxSalary = "";
	    /**
	     * True while the list shows a refined subset; the fab reads it to choose between clearing
	     * the filter and opening the dialog, and onItemClick reads it to pick which list to act
	     * on.
	     */
	    private boolean REFINE_STATUS = false;
	    /**
	     * Candidate subset from the last refineCandidateSearch that found matches; refineSearch
	     * doesn't write it.
	     */
	    private ArrayList<SearchCandidate> refinedList;
	    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs before any view exists, so the lists and SearchUtils are ready by the time initView
		// fills them.
		this.initObject(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_search_result, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Runs here, not in onCreateView, because it uses getView() and casts getActivity(), which
		// need both the view and the attached activity.
		this.initView(savedInstanceState);
		GATracker.getInstance(getActivity()).trackScreenView("Search Result");
	}

	@Override
	public void initObject(Bundle savedInstanceState)
	{
		jobList = new ArrayList<Jobs>();
		candidateList = new ArrayList<SearchCandidate>();
		// SearchUtils is built with the activity; it later parses the response argument and shows
		// the save-search dialog.
		objSearchUtil = new SearchUtils(getActivity());
		objSaveSearch = new SavedSearch();
		
	}

	@Override
	public void initView(Bundle savedInstanceState)
	{
		// The header must be found before the userType branch, because loadProviderHeader shows it
		// and the seeker branch hides it.
		header = (RelativeLayout)getView().findViewById(R.id.header);

        // Seekers keep the activity's action bar and set its title through DrawerMenu, so the host
        // activity must be a DrawerMenu; the in-layout header is hidden.
        if(SubscriberInfo.userType.equalsIgnoreCase("2")) //Seeker
        {
        	((AppCompatActivity)getActivity()).getSupportActionBar().show();
			((DrawerMenu)getActivity()).setToolBarTitle(getString(R.string.title_activity_search_result));
			header.setVisibility(View.GONE);
        }
        else
        {
        	loadProviderHeader();
        }
        
        tvCandidateResult= (TextView)rootView.findViewById(R.id.tv_candidate_result);

        fab = (FloatingActionButton)rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){

            	// When a refine is active, a click clears it: the flag and the icon are reset and
            	// the full list gets a fresh adapter.
            	if(REFINE_STATUS){
            		REFINE_STATUS = false;
            		changeRefineIcon();
            		if(SubscriberInfo.userType.equalsIgnoreCase("2")) //Seeker
            		{
            			tvCandidateResult.setVisibility(View.GONE);
            			if(jobList.size()>0){
            				JobSearchAdapter adapter = new JobSearchAdapter(jobList,getActivity());
            				recyclerView.setAdapter(adapter);
            			}
            		}
            		else
            		{
            			if(candidateList.size()>0){
            				tvCandidateResult.setVisibility(View.VISIBLE);
            				// The count text is rebuilt from the full list; for example, 12
            				// candidates show "12 Results Found".
            				tvCandidateResult.setText(candidateList.size()+" Results Found");
            				candidateAdapter = new SearchCandidateAdapter(candidateList,getActivity());
            				recyclerView.setAdapter(candidateAdapter);
            			}
            		}
            		
            	}
            	else
            	{
            		// With no refine active, the click opens the dialog, which clears the earlier
            		// criteria first.
            		dialogRefineSearch();
            	}
                
            }
        });        
        

        // Arguments: "response" holds the raw search result, "location" and "category" hold JSON
        // for the spinner holders, and "serach_obj" holds the saved search. Each one is optional.
        Bundle extras = getArguments();
        // Without arguments nothing is parsed and neither holder is fetched, so both lists stay
        // empty and the dialog spinners get no adapters.
        if(extras != null)
        {
            String response = extras.getString("response");
            extras.getString("search_mode");
            if(response!=null)
            {
            	if(SubscriberInfo.userType.equalsIgnoreCase("2")) //Seeker
            	{
            		// The parsed list replaces the empty one created in initObject.
            		jobList = objSearchUtil.parseJobList(response);
            	}
            	else
            	{
            		candidateList = objSearchUtil.parseCandidateList(response);
            		String searchObj = extras.getString("serach_obj");
            		if(searchObj!=null){
            			// Gson maps the JSON back into a SavedSearch so that saveSearch can store
            			// the same criteria.
            			objSaveSearch = new Gson().fromJson(searchObj, SavedSearch.class);
            		}
            	}
            }

            // Without location JSON the cities are loaded from the server; the holder is set only
            // when the response arrives, so a dialog opened earlier gets no location adapter.
            String objLoc = extras.getString("location");
            if(objLoc!=null){
            	mPreferLocationDataHolder = new Gson().fromJson(objLoc, CityNameDataHolder.class);
            }
            else
            {
            	fetchLocation();
            }
            
            // Categories follow the same rule: parsed from JSON when given, otherwise fetched in
            // the background.
            String objCat = extras.getString("category");
            if(objCat!=null){
            	mJobCategoryDataHolder = new Gson().fromJson(objCat, JobCategoryDataHolder.class);
            }
            else
            {
            	fetchJobCategory();
            }

        }

		
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_job_search);
		// A fixed size lets the RecyclerView skip measuring itself again when the adapter's
		// contents change.
		recyclerView.setHasFixedSize(true);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		
		
		// The initial fill mirrors the fab's restore branch, but also shows a toast when the list
		// came back empty.
		if(SubscriberInfo.userType.equalsIgnoreCase("2")) //Seeker
		{
			tvCandidateResult.setVisibility(View.GONE);
			if(jobList.size()>0){
				JobSearchAdapter adapter = new JobSearchAdapter(jobList,getActivity());
				recyclerView.setAdapter(adapter);
			}
			else
			{
				Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.msg_no_record_found),
						Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			if(candidateList.size()>0){
				tvCandidateResult.setVisibility(View.VISIBLE);
				// Same count format as the restore branch, taken from the full candidate list.
				tvCandidateResult.setText(candidateList.size()+" Results Found");
				candidateAdapter = new SearchCandidateAdapter(candidateList,getActivity());
				recyclerView.setAdapter(candidateAdapter);
			}
			else
			{
				Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.msg_no_record_found),
						Toast.LENGTH_SHORT).show();
			}
			
		}
	}
	
	/**
	 * Replaces the activity's action bar with the layout's own header for non-seekers: it hides
	 * the bar, shows the title and the overflow and back icons with this fragment as their click
	 * listener, and loads the popup labels. It uses getView(), so it only works once the view is
	 * created.
	 */
	private void loadProviderHeader(){
		((AppCompatActivity)getActivity()).getSupportActionBar().hide();
     	header.setVisibility(View.VISIBLE);
		
		mTxtViewTitle = (TextView)getView().findViewById(R.id.textview_title);
		mTxtViewTitle.setText(getString(R.string.title_activity_search_result));
		
		mImageViewMenu = (ImageView)getView().findViewById(R.id.imgview_over_flow);
		mImageViewMenu.setVisibility(View.VISIBLE);
		mImageViewMenu.setOnClickListener(this);
		mImageViewBack = (ImageView)getView().findViewById(R.id.imgview_back);
		mImageViewBack.setVisibility(View.VISIBLE);
		mImageViewBack.setOnClickListener(this);
		POPUP_LIST_ITEM = new ArrayList<String>(Arrays.asList(getActivity().getResources().getStringArray(R.array.search_candidate_popup_list_item)));
	}
	
	/**
	 * Shows the remove-refine drawable while REFINE_STATUS is true and the plain refine drawable
	 * otherwise; callers change the flag first and then call this.
	 */
	private void changeRefineIcon(){
		if(REFINE_STATUS){
			 // The getDrawable overload that takes a Theme exists only from API 21, so older
			 // devices use the single-argument form.
			 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
             {
     			 fab.setImageDrawable(getResources().getDrawable(R.drawable.btn_refine_remove_pressed,getActivity().getTheme()));
             }
     		 else
     		 {
     			 fab.setImageDrawable(getResources().getDrawable(R.drawable.btn_refine_remove_pressed));
     		 }
		}
		else
		{
			 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
             {
     			 fab.setImageDrawable(getResources().getDrawable(R.drawable.btn_refine_pressed,getActivity().getTheme()));
             }
     		 else
     		 {
     			 fab.setImageDrawable(getResources().getDrawable(R.drawable.btn_refine_pressed));
     		 }			
		}
	}

	/**
	 * Required by IAppStructure; does nothing here.
	 */
	@Override
	public void reset()
	{

	}

    @Override
    public void onClick(View v){

        // Only the back and overflow icons from loadProviderHeader register this listener, so the
        // switch covers those two ids; any other id falls through without action.
        switch (v.getId())
        {
            // Back pops this fragment through DrawerMenu, so the host activity must be a
            // DrawerMenu.
            case R.id.imgview_back:

                	((DrawerMenu)getActivity()).popUpBackFragment();
                break;


            case R.id.imgview_over_flow:
                showListPopup(v);
                break;
        }

    }
    
    /**
     * Pairs the first four images from Constants with the first four labels. This order fixes the
     * popup positions that onItemClick switches on: 0 email, 1 SMS, 2 save search, 3 add to
     * folder.
     */
    private void addDataListPopup()
    {
        listDataPopupImage = Constants.SEARCH_CANDIDATE_POPUP_LIST_IMAGE;
        listDataPopupItem = POPUP_LIST_ITEM;

        data = new ArrayList<PopupDataHolder>();
        PopupDataHolder emailItem = new PopupDataHolder(listDataPopupImage.get(0), listDataPopupItem.get(0));
        data.add(emailItem);

        PopupDataHolder smsItem = new PopupDataHolder(listDataPopupImage.get(1), listDataPopupItem.get(1));
        data.add(smsItem);

        PopupDataHolder saveJob = new PopupDataHolder(listDataPopupImage.get(2), listDataPopupItem.get(2));
        data.add(saveJob);

        PopupDataHolder addToFolderItem = new PopupDataHolder(listDataPopupImage.get(3), listDataPopupItem.get(3));
        data.add(addToFolderItem);

    }
    
    /**
     * Builds a new popup on each call, anchored to the tapped icon and aligned to its end edge.
     */
    private void showListPopup( View v)
    {
		addDataListPopup();
		popupWindow = new ListPopupWindow(getActivity());
		ListPopupAdapter adapter = new ListPopupAdapter(getActivity(),popupWindow,data,"SearchResult");
		popupWindow.setAdapter(adapter);
		popupWindow.setAnchorView(v);
		popupWindow.setDropDownGravity(Gravity.END);
		popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.popup_rounded));
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Row taps go to this fragment's onItemClick, which dismisses the popup after handling the
		// row.
		popupWindow.setOnItemClickListener(this);
		// The width comes from measuring the adapter's rows so that each label fits.
		popupWindow.setWidth(Utils.measureContentWidth(getActivity(), adapter));
		// Modal, so the popup holds focus while it is open.
		popupWindow.setModal(true);
		popupWindow.show();
    }
    
    
    /**
     * Opens the refine dialog. It clears the four criteria and wires both spinners to write the
     * selected names into jobLocation and jobCategory. On Refine it checks the input and hands a
     * criteria object to refineSearch or refineCandidateSearch. Cancel only dismisses, and
     * touching outside doesn't close the dialog.
     */
    private void dialogRefineSearch()
    {
    	jobLocation = "";
        jobCategory = "";
        minSalary = "";
        maxSalary = "";
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_refine_search);
        dialog.setCanceledOnTouchOutside(false);

        final EditText etMinSalary = (EditText) dialog.findViewById(R.id.et_min_salary);
        final EditText etMaxSalary	= (EditText) dialog.findViewById(R.id.et_max_salary);
        final Spinner spLocation = (Spinner) dialog.findViewById(R.id.sp_location);
        final Spinner spJobCategory = (Spinner) dialog.findViewById(R.id.sp_job_category);
        final Button btRefine = (Button) dialog.findViewById(R.id.bt_refine);
        final Button btCancel = (Button) dialog.findViewById(R.id.bt_cancel);

        btRefine.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                // Salaries are read again on each Refine press, so a second press uses the edited
                // text rather than an earlier value.
                minSalary = "";
                maxSalary = "";
                if(etMinSalary.getText()!=null && etMinSalary.getText().length()>0)
                {
                    minSalary = etMinSalary.getText().toString().trim();
                }
                if(etMaxSalary.getText()!=null && etMaxSalary.getText().length()>0)
                {
                    maxSalary = etMaxSalary.getText().toString().trim();
                }

                // Salaries are only compared when both were entered
                if(!minSalary.equals("") && !maxSalary.equals("") && Integer.parseInt(minSalary) > Integer.parseInt(maxSalary))
                {
                	// For example, min 30000 and max 20000 give this toast and keep the dialog
                	// open for correction.
                	Toast.makeText(getActivity(), "Min Salary should not be greater than Max Salary",Toast.LENGTH_SHORT).show();
                }
                else if ((minSalary.equals("") && maxSalary.equals("") && (jobLocation.equals(getString(R.string.location)) && jobCategory.equals(getString(R.string.job_categoryId__messenger_field_hint)))))
                {
                    // Nothing chosen: both salaries are empty and both spinners still name their
                    // hint entries, which the fetch methods place at index 0.
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.msg_select_one_option),Toast.LENGTH_SHORT).show();
                }
                else
                {
                    AppLog.log("Refine params >> min :"+minSalary+" max:"+maxSalary+"  jobLoc:"+jobLocation+"  jobCategory:"+jobCategory);
                    
                    // Hint texts become empty strings before filtering, and both refine methods
                    // treat an empty field as a criterion that isn't used.
                    if(SubscriberInfo.userType.equalsIgnoreCase("2")) //Seeker
                    {
                    	Jobs tJob = new Jobs();
                        
                      	tJob.setMinSalary(minSalary);
                        tJob.setMaxSalary(maxSalary);

                        if(!jobLocation.equals(getString(R.string.location)))
                            tJob.setJobLocation(jobLocation);
                        else
                            tJob.setJobLocation("");

                        if(!jobCategory.equalsIgnoreCase(getString(R.string.job_categoryId__messenger_field_hint)))
                            tJob.setJobCategory(jobCategory);
                        else
                            tJob.setJobCategory("");

                        refineSearch(tJob);
                    }
                    else
                    {
                    	// Providers filter candidates, so the chosen location goes into the
                    	// preferred-location field.
                    	SearchCandidate tCandidate = new SearchCandidate();
                        
                        tCandidate.setMinSalary(minSalary);
                        tCandidate.setMaxSalary(maxSalary);

                        if(!jobLocation.equals(getString(R.string.location)))
                            tCandidate.setPreferredLocation(jobLocation);
                        else
                            tCandidate.setPreferredLocation("");

                        if(!jobCategory.equalsIgnoreCase(getString(R.string.job_categoryId__messenger_field_hint)))
                            tCandidate.setJobCategory(jobCategory);
                        else
                            tCandidate.setJobCategory("");

                        refineCandidateSearch(tCandidate);
                    	
                    }
                    
                }
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Cancel leaves the criteria fields as they are; the next dialogRefineSearch
                // clears them anyway.
                dialog.dismiss();
            }
        });

        // Location
        mAdapterCurrCity = null;
        // A Spinner reports its initial selection to the listener after layout, so jobLocation
        // becomes the name at position 0, which is the hint entry when the list came from
        // fetchLocation.
        if (mPreferLocationDataHolder != null)
        {
            mAdapterCurrCity = new CitySpinnerAdapter(getActivity(), R.layout.custom_spinner_item, mPreferLocationDataHolder.getCityList());
            spLocation.setAdapter(mAdapterCurrCity);
            spLocation.setSelection(0);
        }
        spLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter was built from, so the names line
                // up with the rows shown.
                ArrayList<CityNameDataHolder.City> mCityList = mPreferLocationDataHolder.getCityList();
                CityNameDataHolder.City loc = mCityList.get(position);
                jobLocation = loc.getCityName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Job Category
        mJobCategorySpinnerAdapter = null;
        if (mJobCategoryDataHolder != null)
        {
            mJobCategorySpinnerAdapter = new JobCategorySpinnerAdapter(getActivity(), R.layout.custom_spinner_item, mJobCategoryDataHolder.getJobCategoryList());
            spJobCategory.setAdapter(mJobCategorySpinnerAdapter);
            spJobCategory.setSelection(0);
        }
        spJobCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Reads the same category list the adapter shows, so the position maps to the name
                // shown.
                ArrayList<JobCategoryDataHolder.JobCategory> mJobCategoryList = mJobCategoryDataHolder.getJobCategoryList();
                JobCategoryDataHolder.JobCategory cat = mJobCategoryList.get(position);
                jobCategory = cat.getName();
            }
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
        });
        dialog.show();
    }
    
    /**
     * Filters a shallow clone of candidateList so that the full list survives for the fab's
     * restore. nonEmpty counts the criteria given, and each candidate scores one point per
     * criterion met; a candidate stays only if its score equals nonEmpty. Both salary bounds are
     * compared with the candidate's maximum salary, where a missing value counts as 0. Example:
     * min 10000, max 20000 and a location give nonEmpty 3; a candidate with max 15000 in that city
     * scores 3 and stays, while one with max 25000 scores 2 and is removed.
     */
    private void refineCandidateSearch(SearchCandidate tCandidate)
    {
        float candidateMinSal = 0;
        float candidateMaxSal = 0;
        float tMaxSal	= 0;
        float tMinSal	= 0;
        try
        {
        	ArrayList<SearchCandidate> mCandidate = (ArrayList<SearchCandidate>) candidateList.clone();
            int nonEmpty = 0;

            boolean tMin = false;
            boolean tMax = false;
            // tMin and tMax record which bounds were entered, so an empty bound never adds a
            // point.
            if(!tCandidate.getMinSalary().equals("") && tCandidate.getMinSalary().length() > 0)
            {
                nonEmpty = nonEmpty + 1;
                tMin = true;
                candidateMinSal = Float.parseFloat(tCandidate.getMinSalary().trim());
            }
            if(!tCandidate.getMaxSalary().equals("") && tCandidate.getMaxSalary().length() > 0)
            {
                nonEmpty = nonEmpty + 1;
                tMax = true;
                candidateMaxSal = Float.parseFloat(tCandidate.getMaxSalary().trim());
            }
            
            if(!tCandidate.getPreferredLocation().equals("") && tCandidate.getPreferredLocation().length() > 0)
            {
                nonEmpty = nonEmpty + 1;
            }
            if(!tCandidate.getJobCategory().equals("") && tCandidate.getJobCategory().length() > 0)
            {
                nonEmpty = nonEmpty + 1;
            }
            if(mCandidate.size()>0) {
                Iterator<SearchCandidate> iter = mCandidate.iterator();
                while (iter.hasNext())
                {
                    int matchPercent = 0;
                    if(nonEmpty!=0)
                    {
                        SearchCandidate tJob = iter.next();
                        // Reset for each candidate, so a blank salary counts as 0 rather than
                        // keeping the previous candidate's value.
                        tMinSal = 0;
                        tMaxSal = 0;

                        if(!tJob.getMinSalary().equals("") && tJob.getMinSalary().length() > 0)
                        {
                            tMinSal = Float.parseFloat(tJob.getMinSalary().trim());
                        }
                        if(!tJob.getMaxSalary().equals("") && tJob.getMaxSalary().length() > 0)
                        {
                            tMaxSal = Float.parseFloat(tJob.getMaxSalary().trim());
                        }
                        
                        if(tMaxSal>=candidateMinSal && tMin){
                        	matchPercent++;
                        }
                        if(tMaxSal<=candidateMaxSal && tMax){
                        	matchPercent++;
                        }
                        // Location and category must match exactly, letter case included, because
                        // equals is used.
                        if(!tCandidate.getPreferredLocation().equals("") && tJob.getPreferredLocation().equals(tCandidate.getPreferredLocation()))
                        {
                            matchPercent++;
                        }
                        if(!tCandidate.getJobCategory().equals("") && tJob.getJobCategory().equals(tCandidate.getJobCategory()))
                        {
                            matchPercent++;
                        }
                      
                        if(matchPercent!=nonEmpty)
                        {
                            iter.remove();
                        }
                    }
                }
                // When matches remain, the subset becomes refinedList so the overflow actions work
                // on what is shown; an empty result keeps the current list and only shows a toast.
                if(mCandidate.size()>0) {
                    REFINE_STATUS = true;
                    refinedList = mCandidate;
                    changeRefineIcon();
                    
                    tvCandidateResult.setText(mCandidate.size()+" Results Found");
                    SearchCandidateAdapter adapter = new SearchCandidateAdapter(mCandidate, getActivity());
                    recyclerView.setAdapter(adapter);
                }
                else
                {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.msg_no_record_found),Toast.LENGTH_SHORT).show();
                }
            }
            // Reached after filtering either way; if Float.parseFloat throws, control jumps to the
            // catch, which only logs, and the dialog stays open.
            dialog.dismiss();
        }
        catch (Exception e)
        {
            AppLog.log("Exception occured "+e.getMessage().toString());
        }
    }

    
    /**
     * Filters a shallow clone of jobList with the same rule as refineCandidateSearch (the score
     * must equal the number of criteria), but with different salary tests. A given min salary
     * scores when a job's min text equals it. A given max salary scores when the job's max text
     * equals it, and scores again when that text parses to a smaller number. Example: max 20000
     * alone gives nonEmpty 1; jobs with max 20000 or 15000 stay, and one with 25000 is removed.
     * refinedList is left untouched.
     */
    private void refineSearch(Jobs job)
    {
    	ArrayList<Jobs> mJobs = (ArrayList<Jobs>) jobList.clone();
    	
        int nonEmpty = 0;
        if(!job.getMinSalary().equals("") && job.getMinSalary().length() > 0)
        {
            nonEmpty = nonEmpty + 1;
        }
        if(!job.getMaxSalary().equals("") && job.getMaxSalary().length() > 0)
        {
            nonEmpty = nonEmpty + 1;
        }
        if(!job.getJobLocation().equals("") && job.getJobLocation().length() > 0)
        {
            nonEmpty = nonEmpty + 1;
        }
        if(!job.getJobCategory().equals("") && job.getJobCategory().length() > 0)
        {
            nonEmpty = nonEmpty + 1;
        }
        if(mJobs.size()>0)
        {
            Iterator<Jobs> iter = mJobs.iterator();
            while (iter.hasNext())
            {
                int matchPercent = 0;
                if(nonEmpty!=0)
                {
                    Jobs tJob = iter.next();
                    if(!job.getMinSalary().equals("") && tJob.getMinSalary().equals(job.getMinSalary()))
                    {
                        matchPercent++;
                    }
                    if(!job.getMaxSalary().equals("") && tJob.getMaxSalary().equals(job.getMaxSalary()))
                    {
                        matchPercent++;
                    }
                    
                    // A job whose max text doesn't parse is logged here and keeps the points it
                    // already has.
                    try
					{
						if(tJob.getMaxSalary()!=null && tJob.getMaxSalary().length()>0)
						{
							if(job.getMaxSalary()!=null && job.getMaxSalary().length()>0)
							{
								float tMax = Float.parseFloat(tJob.getMaxSalary());
								float jobMax = Float.parseFloat(job.getMaxSalary());
								if(tMax < jobMax)
								{
									matchPercent++;
								}
							}
						}
					 }
                    catch(Exception e)
					{
						AppLog.log("Exception wile converting to float inside refine : "+e.getMessage().toString());
					}
                    
                    
                    
                    if(!job.getJobLocation().equals("") && tJob.getJobLocation().equals(job.getJobLocation()))
                    {
                        matchPercent++;
                    }
                    if(!job.getJobCategory().equals("") && tJob.getJobCategory().equals(job.getJobCategory()))
                    {
                        matchPercent++;
                    }

                    if(matchPercent!=nonEmpty)
                    {
                        iter.remove();
                    }
                }
            }

            // The refined adapter replaces the list only when something matched; otherwise the
            // full list stays and a toast says no record was found.
            if(mJobs.size()>0) {
                REFINE_STATUS = true;
                changeRefineIcon();
                
                JobSearchAdapter adapter = new JobSearchAdapter(mJobs, getActivity());
                recyclerView.setAdapter(adapter);
            }
            else
            {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.msg_no_record_found),Toast.LENGTH_SHORT).show();
            }
        }
        // Dismissed whatever the outcome, including the case that shows the no-match toast.
        dialog.dismiss();
    }

    /**
     * Loads job categories in the background into mJobCategoryDataHolder, with a placeholder at
     * index 0 whose id is "-1" and whose name is the hint text that dialogRefineSearch treats as
     * no category. A JSONException is only logged and onResponseError does nothing, so the dialog
     * can open without categories.
     */
    private void fetchJobCategory()
	{
	        try
	        {

	            WSRequestController.getInstance().requestToServer(getActivity(),
	                    "https://api.jobportal.example/app/rest/common/getJobCategory",
	                    null,
	                    true,
	                    new ResponseListener()
	                    {
	                        @Override
	                        public void onResponseSuccess(String response)
	                        {
	                            try
	                            {

	                                // The response must be a JSON array of objects with "id" and
	                                // "name"; getString throws when either is missing, and that
	                                // stops the whole list from being set.
	                                JSONArray array = new JSONArray(response);
	                                mJobCategoryDataHolder = new JobCategoryDataHolder();

	                                ArrayList<JobCategoryDataHolder.JobCategory> arrayList = new ArrayList<JobCategoryDataHolder.JobCategory>();
	                                JobCategoryDataHolder.JobCategory o = new JobCategoryDataHolder.JobCategory();
	                                o.setId("-1");
	                                o.setName(getString(R.string.job_categoryId__messenger_field_hint));
	                                arrayList.add(o);

	                                for(int i=0; i<array.length(); i++)
	                                {
	                                    JobCategoryDataHolder.JobCategory obj = new JobCategoryDataHolder.JobCategory();
	                                    JSONObject jsObj = array.getJSONObject(i);

	                                    obj.setId(jsObj.getString("id"));
	                                    obj.setName(jsObj.getString("name"));
	                                    arrayList.add(obj);
	                                }
	                                mJobCategoryDataHolder.setJobCategoryList(arrayList);
	                            }

	                            catch (JSONException e)
	                            {
	                                AppLog.logError("Exception from bindJoCategpryList in Search SearchResult "+e.getMessage());
	                            }
	                        }

	                        @Override
	                        public void onResponseError(String errorCode) {

	                        }
	                    }
	            );
	        }
	        catch (Exception e)
	        {
	            AppLog.logError("Exception from savePersonalProfileInfo in SearchResult "+e.getMessage());
	        }
	    }


	/**
	 * Loads cities in the same way into mPreferLocationDataHolder, with a placeholder at index 0
	 * whose id is "-1" and whose name is the location hint. optString turns a missing "id",
	 * "cityName" or "stateId" into an empty string instead of throwing.
	 */
	private void fetchLocation()
	{
		WSRequestController.getInstance().requestToServer(getActivity(),
				"https://api.jobportal.example/app/rest/common/getLocations",
				null,
				false,
				new ResponseListener()
				{
					@Override
					public void onResponseSuccess(String response)
					{
						try
						{
							JSONArray array = new JSONArray(response);
							mPreferLocationDataHolder = new CityNameDataHolder();

							ArrayList<CityNameDataHolder.City> arrayList = new ArrayList<CityNameDataHolder.City>();
							CityNameDataHolder.City o = new CityNameDataHolder.City();
							o.setId("-1");
							o.setCityName(getString(R.string.location));
							arrayList.add(o);

							for (int i=0; i<array.length(); i++)
							{
								CityNameDataHolder.City city = new CityNameDataHolder.City();
								JSONObject jsObj = array.getJSONObject(i);
								city.setId(jsObj.optString("id"));
								city.setCityName(jsObj.optString("cityName"));
								city.setStateId(jsObj.optString("stateId"));
								arrayList.add(city);
							}
							mPreferLocationDataHolder.setCityList(arrayList);
						}
						catch (JSONException e)
						{
							AppLog.logError("Exception from Job location fetch in Search SearchResult "+e.getMessage());
						}
					}

					@Override
					public void onResponseError(String errorCode) {

					}
				}
		);
	}


	/**
	 * Hands objSaveSearch to the SearchUtils save dialog; the null check covers Gson returning
	 * null for a JSON null in "serach_obj".
	 */
	public void saveSearch()
	{
		if(objSaveSearch!=null)
		{
			objSearchUtil.saveSearchDialog(objSaveSearch,false,null);
		}
		
	}
	
	/**
	 * Handles a tap on a popup row. It copies the list on screen, marks every candidate in the
	 * copy as selected, and then acts on all of them according to the row position.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The header's actions work on the candidates the list shows (all, or the refined ones).
		List<SearchCandidate> selectedList = new ArrayList<SearchCandidate>(REFINE_STATUS ? refinedList : candidateList);
		for (SearchCandidate lCandidate : selectedList)
			lCandidate.setIsSelected(true);
		
		switch (position)
        {
            case 0: //EMAIL
            	
            	// Emails are joined with ", " in list order: candidates with emails A and B give
            	// "A, B". The first value that isn't blank starts the string.
            	String mSelectedEmails = "";
            	 for(int i=0; i<selectedList.size(); i++)
                 {
                     if(mSelectedEmails.toString().trim().length()==0)
                     {
                         mSelectedEmails = selectedList.get(i).getEmail().toString();
                     }
                     else
                     {
                         mSelectedEmails = mSelectedEmails+ ", "+selectedList.get(i).getEmail().toString();
                     }
                 }
            	 
            	 AppLog.log("Selected contacts for SMS    "+mSelectedEmails);
            	 if (mSelectedEmails!=null && mSelectedEmails.trim().length()>0)
                 {
            		 // userId is parsed as an int and passed as SENDER_USERID; the email screen
            		 // opens only when the device is connected and the id isn't 0, and otherwise
            		 // nothing visible happens.
            		 int selecteddata =  Integer.parseInt(SubscriberInfo.userId);
            		 if (Utils.isConnected(getActivity().getApplicationContext()) && selecteddata != 0)
                     {
            			 Fragment fragment = new ProviderEmailFragment();
                         Bundle bundle = new Bundle();
                         bundle.putInt("SENDER_USERID", selecteddata);
                         bundle.putString("email_id", mSelectedEmails);
                         fragment.setArguments(bundle);
                         Utils.replaceFragment(getActivity(),fragment,"ProviderEmailFragment");
                     }
                 }
                 else
                 {
                     Toast.makeText(getActivity(), getString(R.string.check_candidate), Toast.LENGTH_SHORT).show();
                 }
            	 
                   
                break;
                
            case 1: //SMS
            	
            	// Contact numbers are joined with ", " in the same way and passed to the SMS
            	// screen as a single string.
            	String mSelectedContacts = "";
           	 for(int i=0; i<selectedList.size(); i++)
                {
                    if(mSelectedContacts.toString().trim().length()==0)
                    {
                        mSelectedContacts = selectedList.get(i).getContact().toString();
                    }
                    else
                    {
                        mSelectedContacts = mSelectedContacts+ ", "+selectedList.get(i).getContact().toString();
                    }
                }
           	 
           	 AppLog.log("Selected contacts for SMS    "+mSelectedContacts);
           	 if (mSelectedContacts.trim().length()>0)
               {
           		 	ProviderSMSFragment obj  = new ProviderSMSFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("sms_receiver_number", mSelectedContacts);
                    obj.setArguments(bundle);
                    Utils.replaceFragment(getActivity(), obj, "ProviderSMSFragment");
               }
               else
               {
                   Toast.makeText(getActivity(), getString(R.string.check_candidate), Toast.LENGTH_SHORT).show();
               }
                    
                break;
            case 2: //Saved Search
            	saveSearch();
            	break;
            case 3: //Candidate Folder
            	
            	// Collects the user ids of selected candidates that have one; since every
            	// candidate was marked selected above, that is each shown candidate with a
            	// non-null id.
            	List<String> savedUserId = new ArrayList<>();
				savedUserId.clear();
				if(selectedList != null){
					for (int i =0;i<selectedList.size() ; i++){
						SearchCandidate singleRecommendedSeekerDetailsSubDataHolder = selectedList.get(i);
						if(singleRecommendedSeekerDetailsSubDataHolder.isSelected()){
							if(singleRecommendedSeekerDetailsSubDataHolder.getUserId() != null) {
								savedUserId.add(singleRecommendedSeekerDetailsSubDataHolder.getUserId().toString());
							}
						}
					}
				}

				if (savedUserId.size() != 0) {
					// Constructed only for its effect; the instance isn't kept.
					new FolderPopupView(getActivity(),savedUserId);
				}
				else
				{
					Toast.makeText(getActivity(), getString(R.string.check_candidate), Toast.LENGTH_SHORT).show();
				}
            	

            	break;
        }
		
		// Closed after every row, including the cases that only show a toast.
		popupWindow.dismiss();
	}
}
