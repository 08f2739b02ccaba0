/*
 * Shows a form for creating or editing a job messenger (job category, years of experience, message
 * frequency, minimum salary and up to three preferred locations) and posts it as JSON to an add or
 * update endpoint. Loading is a chain of callbacks: initView calls setSpinner, which requests job
 * categories; bindJoCategpryList stores them and then requests locations; bindAllLocationList
 * stores those and then calls checkUpdateJobMessenger. That last step reads the fragment arguments
 * and, when a positive "id" is present, switches to edit mode and preselects the stored values,
 * which needs both lists already loaded. Spinner choices are copied into int fields by
 * onItemSelected, and the location dialog edits LocationID, the id list sent on submit.
 */
package com.quadalia.saralrozgar.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.CitySpinnerAdapter;
import com.quadalia.saralrozgar.adapters.JobCategorySpinnerAdapter;
import com.quadalia.saralrozgar.adapters.SpinnerAdapter;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.CityNameDataHolder;
import com.quadalia.saralrozgar.dataObjects.CityNameDataHolder.City;
import com.quadalia.saralrozgar.dataObjects.JobCategoryDataHolder;
import com.quadalia.saralrozgar.dataObjects.JobCategoryDataHolder.JobCategory;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for spinner selections and clicks, and supplies the initObject,
 * initView and reset hooks of IAppStructure.
 */
public class AddJobMessengerFragment extends Fragment implements AdapterView.OnItemSelectedListener, IAppStructure,View.OnClickListener {

	public static final String TAG ="AddJobMessengerFragment";
	
	private Spinner mSpinnerJobCategory,mSpinnerTotalExperience,mSpinnerMessageFrequency;
	private EditText mEdSalary;
	private Button mAddJobSubmit;
	private ArrayAdapter<String> mAdapterTotalExperience;
	private ArrayAdapter<String> mAdapterMessageFrequency;
	private CitySpinnerAdapter mAdapterCurrCity;
	private FragmentActivity mActivity;
	private JobCategoryDataHolder mJobCategoryDataHolder;
	private JobCategorySpinnerAdapter mJobCategorySpinnerAdapter;
	private CityNameDataHolder mPreferLocationDataHolder;
	private AlertDialog pDialogPrepreLocation;
	private View rootView;
	private ImageView mImageViewClose;
	private TextView mTxtViewPreferLocation,mJobCount;
	TextView tvTitle,tvTitleCount;
	
	/**
	 * Form state copied from the widgets: mTotalExp and mFrequecy hold raw spinner positions,
	 * mJobCategory holds the server id of the chosen category (0 for the hint row), and mSalary is
	 * only filled from the arguments.
	 */
	int mTotalExp = 0, mFrequecy= 0,mCurrlocation =0,mJobCategory =0,mSalary= 0;
	private int mMessengerId;
	private boolean mMessengerUpdate;
	
	private CharSequence[] preferLocationName,preferLocationId ;
	
	protected ArrayList<CharSequence> selectedPreferLocationName;
	protected ArrayList<CharSequence> selectedPreferLocationID;
	/**
	 * Ids of the chosen locations that submit sends; filled from the "location" argument in edit
	 * mode and changed live by the location dialog. It is created with the field, so it is never
	 * null.
	 */
	protected ArrayList<CharSequence> LocationID = new ArrayList<CharSequence>();
	
	/**
	 * Number of ticked rows in the location dialog; the Select button refuses to close while it is
	 * above 3.
	 */
	private int mSelectionCounter;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so it only creates the empty data holders that the later
        // callbacks fill.
        initObject(savedInstanceState);
    }
 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	rootView = inflater.inflate(R.layout.fragment_add_job_messenger, container, false);
    	
    	return rootView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	// The view setup is done here rather than in onCreateView because initView looks widgets
    	// up through getView(), which returns the inflated root only after onCreateView has
    	// returned.
    	initView(savedInstanceState);
    	
    	GATracker.getInstance(getActivity()).trackScreenView("Add Job Messenger");
    }
    
	@Override
	public void initObject(Bundle savedInstanceState) {
		mActivity = getActivity();
		mJobCategoryDataHolder = new JobCategoryDataHolder();
		mPreferLocationDataHolder = new CityNameDataHolder();
		
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		((AppCompatActivity) getActivity()).getSupportActionBar().hide();
		tvTitle = (TextView)getView().findViewById(R.id.textview_title);
		tvTitle.setText("Add Job Messenger");
		
		
		mTxtViewPreferLocation = (TextView)getView().findViewById(R.id.textview_prefer_location);
		mTxtViewPreferLocation.setOnClickListener(this);
		mImageViewClose = (ImageView)rootView.findViewById(R.id.imgview_close);
		mImageViewClose.setVisibility(View.VISIBLE);
		mImageViewClose.setOnClickListener(this);
		
		//Spinner
		mSpinnerJobCategory = (Spinner)rootView.findViewById(R.id.sp_add_job_category);
		mSpinnerTotalExperience = (Spinner) rootView.findViewById(R.id.sp_experience_years);
		mSpinnerMessageFrequency = (Spinner)rootView.findViewById(R.id.sp_messages);
		// edit text
		mEdSalary = (EditText)rootView.findViewById(R.id.ed_salary);
		tvTitleCount = (TextView)rootView.findViewById(R.id.tv_job_count);
		//Button
		mAddJobSubmit = (Button)rootView.findViewById(R.id.bt_add_job_submit);
		mAddJobSubmit.setOnClickListener(this);
		
		
		// Early switch of the title and button text for edit mode; checkUpdateJobMessenger sets
		// the same texts again once the lists have loaded.
		if(getArguments() != null && getArguments().getInt("id") >0){
			mAddJobSubmit.setText("Save");
			tvTitle.setText("Edit Job Messenger");
		}
		
		// Starts the category-then-locations request chain that ends in checkUpdateJobMessenger.
		setSpinner();
	}

	@Override
	public void reset() {
		
	}

	private void setSpinner() {
		
		Utils.showProgressDialog(getActivity(), "");
		// On success the categories are bound and the location request follows; the error handler
		// does nothing, so in that case the chain stops and neither the location list nor the edit
		// prefill is loaded.
		WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/getJobCategory", null, false, new ResponseListener() {
			
			@Override
			public void onResponseSuccess(String responseSting) {
				bindJoCategpryList(responseSting);
			}
			
			@Override
			public void onResponseError(String errorCode) {
				
			}
		});
		
		// The experience and frequency spinners come from local string arrays, so they are ready
		// at once while the category request is still pending; position 0 of each is selected
		// first and counts as "not chosen" when submitting.
		mAdapterTotalExperience = new SpinnerAdapter(getActivity(),
				R.layout.custom_spinner_item, getResources().getStringArray(R.array.total_year_exp_array));
		mAdapterTotalExperience
				.setDropDownViewResource(R.layout.custom_spinner_item);

		mSpinnerTotalExperience.setAdapter(mAdapterTotalExperience);
		mSpinnerTotalExperience.setSelection(0);
	    mSpinnerTotalExperience.setOnItemSelectedListener(this);
	    
	    mAdapterMessageFrequency = new SpinnerAdapter(getActivity(),
				R.layout.custom_spinner_item, getResources().getStringArray(R.array.message_frequecy_array));
    	
	    mAdapterMessageFrequency
				.setDropDownViewResource(R.layout.custom_spinner_item);

	    mSpinnerMessageFrequency.setAdapter(mAdapterMessageFrequency);
	    mSpinnerMessageFrequency.setSelection(0);
	    mSpinnerMessageFrequency.setOnItemSelectedListener(this);
	}

	
	private void notifyJobCategory() {

		mJobCategorySpinnerAdapter = null;
		// A new adapter is built each time the list arrives; selecting position 0 picks the hint
		// row, which onItemSelected turns into mJobCategory = 0.
		mJobCategorySpinnerAdapter = new JobCategorySpinnerAdapter(
				getActivity(), R.layout.custom_spinner_item,
				mJobCategoryDataHolder.getJobCategoryList());

		mSpinnerJobCategory.setAdapter(mJobCategorySpinnerAdapter);
		mSpinnerJobCategory.setSelection(0);
		mSpinnerJobCategory.setOnItemSelectedListener(this);

	}
	
	
	private void notifyPreferLocation() {
	}

	/**
	 * Turns stored server ids into adapter positions. The category id is looked up in the category
	 * list and replaced by its index; for example, with rows [hint, "7", "12"] and jCat 12 the
	 * spinner goes to position 2. Each location id becomes its city-list index in a comma string,
	 * e.g. ids "5","9" at indices 3 and 1 give "3,1,".
	 */
	private void setSpinnerValues(int jCat,int eYear,int minSal,String[] currLoc,int low) {
		ArrayList<JobCategory> arrayList = mJobCategoryDataHolder.getJobCategoryList();
		for(int i = 0; i<arrayList.size(); i++) {
			String catId = arrayList.get(i).getId();
			if(catId != null && catId.trim().length() >0){
		        int categId = Integer.parseInt(catId);
				if(jCat == categId){
					jCat = i;
					break;
				}
			}
		}
		ArrayList<City> cityList= mPreferLocationDataHolder.getCityList();
		String locIds ="";
		for(int j =0;j<currLoc.length;j++){
			for(int i =0;i<cityList.size();i++){
				String id = cityList.get(i).getId();
				if(id != null && id.trim().length()>0 && currLoc[j].equalsIgnoreCase(id)){
					locIds = locIds+i+",";
					break;
				}
			}
		}
		

		mSpinnerJobCategory.setSelection(jCat);
	    // eYear is already a spinner position: checkUpdateJobMessenger passes the stored
	    // experience plus one, so 0 years lands on the row after the hint.
	    mSpinnerTotalExperience.setSelection(eYear);
	    mEdSalary.setText(minSal+"");
	    String cityName="";
	    // String.split drops trailing empty strings, so "3,1," gives ["3","1"]; the
	    // locIds.length() > 0 test stops the loop when no id matched and "" splits to a single
	    // empty entry.
	    String[] loc = locIds.split(",");
	    for(int h =0;h<loc.length && locIds.length()>0;h++) {
	    	int p = Integer.parseInt(loc[h]);
	    	cityName = cityName+mPreferLocationDataHolder.getCityList().get(p).getCityName()+",";
	    }
		if(cityName.length()>0) {
			// Removes the trailing comma and shows the names in black, the same look the dialog
			// gives a real selection.
			mTxtViewPreferLocation.setText(cityName.substring(0,cityName.length()-1));
			mTxtViewPreferLocation.setTextColor(Color.BLACK);
		}
	    mSpinnerMessageFrequency.setSelection(low);
		
	}
	@Override
	public void onClick(View view) {
		// Hides the keyboard on every click before dispatching on the view id.
		Utils.hideNativeKeyboard(getActivity());
		String mURL= "https://www.jobportal.example/JobApp/rest/seeker/addMessenger";
		switch (view.getId()) {
		
		case R.id.textview_prefer_location : showPreferredLocationPopup();
			break;
		// mMessengerUpdate is only set by checkUpdateJobMessenger, so the update endpoint is used
		// only when a positive "id" argument was given.
		case R.id.bt_add_job_submit : if(mMessengerUpdate){
			mURL= "https://www.jobportal.example/JobApp/rest/seeker/updateMessenger";
		}
		// Position 0 of each spinner is the hint row, so a position above 0 means a real choice.
		// Salary and locations are not checked here; locations are checked in
		// mGetAddJobsMessenger.
		if(mSpinnerJobCategory.getSelectedItemPosition()>0 && mSpinnerTotalExperience.getSelectedItemPosition()>0 && mSpinnerMessageFrequency.getSelectedItemPosition()>0)
		{
			mGetAddJobsMessenger(mURL);
		}
		else
		{
			Toast.makeText(mActivity, "All Fields are mandatory", Toast.LENGTH_LONG).show();
		}
			
			break;
		case R.id.imgview_close :
			((DrawerMenu) getActivity()).popUpBackFragment();
			break;

		default:
			break;
		}
	}

	private void mGetAddJobsMessenger(String mURL) {
		
		if(mJobCategory != 0)
		{
		}
			try {
				JSONObject lObjParam = new JSONObject();
				if(mMessengerUpdate){
					// The messenger id goes into the body only for updates, so the server can tell
					// which record to change.
					lObjParam.put("id", mMessengerId);
				}
				String locids = "";
				
				// With no location chosen nothing is sent and only the message is shown.
				if(LocationID.size() == 0)
				{
					Toast.makeText(mActivity, "Please select prefer location", Toast.LENGTH_LONG).show();
				}
				else
				{
					for (int i = 0; i < LocationID.size(); i++) {
						locids = locids + String.valueOf(LocationID.get(i))+ ",";
					}
					lObjParam.put("jobCategory", mJobCategory);
					// LocationID is non-empty on this branch, so cutting the last character only
					// removes the trailing comma; ["5","9"] becomes "5,9".
					lObjParam.put("locations",locids.substring( 0, locids.length() - 1));
					// Salary is sent as the raw text of the field and can be an empty string.
					lObjParam.put("minSalary", mEdSalary.getEditableText().toString());
					// Undoes the plus-one shift: spinner position 5 is sent as experience 4, and
					// checkUpdateJobMessenger adds the one back when editing.
					lObjParam.put("experience", mTotalExp - 1);
					lObjParam.put("frequency",mFrequecy);
					lObjParam.put("status",1);
					WSRequestController.getInstance().requestToServer(getActivity(),mURL, lObjParam.toString(), true, new ResponseListener() {
						
						@Override
						public void onResponseSuccess(String responseSting) {
							// bindData shows the server result and leaves the screen; reset() has
							// an empty body.
							bindData(responseSting);
							reset();
						}
						
						@Override
						public void onResponseError(String errorCode) {
							
						}
					});
				}
				
				
			}
			catch (Exception e) {
			}
		
	}

	/**
	 * Builds the category list with a hint row first whose id is empty, so list positions are one
	 * higher than JSON array indices and onItemSelected can map the hint to 0. getString throws
	 * when "id" or "name" is missing, which skips the whole list.
	 */
	private void bindJoCategpryList(String responseSting) {

		try {
			JSONArray jsArray = new JSONArray(responseSting);
			
			ArrayList<JobCategory> jobCatList = new ArrayList<JobCategory>();
			JobCategory objJobCategory = new JobCategory();
			objJobCategory.setId("");
			objJobCategory.setName(getString(R.string.job_categoryId_field_hint));
			jobCatList.add(objJobCategory);
			for (int i = 0; i < jsArray.length(); i++) {
				JobCategory obj = new JobCategory();
				JSONObject jsObj = jsArray.getJSONObject(i);
				obj.setId(jsObj.getString("id"));
				obj.setName(jsObj.getString("name"));
				jobCatList.add(obj);
			}

			mJobCategoryDataHolder.setJobCategoryList(jobCatList);
			notifyJobCategory();
		} catch (JSONException e) {
		}
		// Sits outside the try block, so the location request is made even when the category
		// response fails to parse.
		Utils.showProgressDialog(getActivity(), "");
		WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/getLocations", null, true, new ResponseListener() {
			
			@Override
			public void onResponseSuccess(String responseSting) {
				bindAllLocationList(responseSting);
				
			}
			
			@Override
			public void onResponseError(String errorCode) {
				
			}
		});
	}

	/**
	 * Rebuilds the city list with an empty-id hint row at index 0. optString yields "" for a
	 * missing "id", so such a city looks like the hint row and the dialog refuses to tick it.
	 */
	private void bindAllLocationList(String responseSting) {

		try {
			JSONArray jsArray = new JSONArray(responseSting);
			mPreferLocationDataHolder = new CityNameDataHolder();
			ArrayList<City> lAllCityList = new ArrayList<City>();
			
			City objCityNameDataHolder = new CityNameDataHolder.City();
			objCityNameDataHolder.setId("");
			objCityNameDataHolder.setCityName(getString(R.string.curr_city_field_hint));
			lAllCityList.add(objCityNameDataHolder);
			
			for (int i = 0; i < jsArray.length(); i++) {
				City obj = new City();
				JSONObject jsObj = jsArray.getJSONObject(i);
				obj.setId(jsObj.optString("id"));
				obj.setCityName(jsObj.optString("cityName"));
				lAllCityList.add(obj);
			}

			mPreferLocationDataHolder.setCityList(lAllCityList);
			notifyPreferLocation();
		} catch (JSONException e) {
		}
		// Runs outside the try block, so the edit prefill is attempted even when the location
		// response fails to parse.
		checkUpdateJobMessenger();
		
	}

	

	/**
	 * Shows one toast for the result: the server text for "200", a local SQL error string for
	 * "201", and the server text for any other status. It then pops the fragment in each of these
	 * cases.
	 */
	private void bindData(String responseSting) {
		try {
			JSONObject lObj = new JSONObject(responseSting);
			if(lObj.optString("responseStatus").equalsIgnoreCase("200")){
				Toast.makeText(getActivity(), ""+lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
			}
			if(lObj.optString("responseStatus").equalsIgnoreCase("201")){
				Toast.makeText(getActivity(), ""+getActivity().getResources().getString(R.string.sql_error_string), Toast.LENGTH_SHORT).show();
			} else if(!lObj.optString("responseStatus").equalsIgnoreCase("200")) {
				Toast.makeText(getActivity(), ""+lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
			}
			((DrawerMenu) getActivity()).popUpBackFragment();
		}catch (Exception e) {
		}
	}

	/*
	 * In case of adding new job leave below block as it is otherwise edit block will be execute.   
	 */
	private void checkUpdateJobMessenger() {
		// Reads the arguments "id", "categetory", "experience", "salary", "location"
		// (comma-separated ids), "frequency" and "Count". Bundle.getInt returns 0 for a missing
		// key, so each "> 0" test treats an absent value like zero.
		String[] locPos = null;
	    if(getArguments()!= null){
			if(getArguments().getInt("id") >0){
				mMessengerId = getArguments().getInt("id");
				mMessengerUpdate = true;
			}
			if(getArguments().getInt("categetory") >0){
				mJobCategory = getArguments().getInt("categetory");
			}
			if(mMessengerUpdate){
			if(getArguments().getInt("experience") >0){
				// Shifts stored experience by one to skip the hint row: stored 0 gives position 1,
				// stored 4 gives position 5.
				mTotalExp = getArguments().getInt("experience")+1;
			}else {
				mTotalExp=1;
			}
			}
			if(getArguments().getInt("salary") >0){
				mSalary = getArguments().getInt("salary");
			}
			if(getArguments().getString("location") != null){
				// "5,9" becomes LocationID ["5","9"], so an edit resends the saved locations
				// unless the dialog changes them.
				String[] locList = getArguments().getString("location").split(",");
				locPos = new String[locList.length];
				LocationID.clear();
				for (int i = 0; i < locList.length; i++) {
					
					locPos[i] = locList[i];
					LocationID.add(locList[i]);
				}
				
			}
			if(getArguments().getInt("frequency") >0){
				mFrequecy = getArguments().getInt("frequency");
			}
			if(mMessengerUpdate){
				mAddJobSubmit.setText("Save");
				tvTitle.setText("Edit Job Messenger");
				setSpinnerValues(mJobCategory, mTotalExp, mSalary, locPos, mFrequecy);
			} else {
				tvTitle.setText("Add Job Messenger");
				if(getArguments().getInt("Count")>0) {
					int count = getArguments().getInt("Count");
					// Shows how many messengers remain out of three; for example, Count 1 gives "2
					// Messenger you can add…".
					count = 3 - count;
					tvTitleCount.setText(count+" Messenger you can add to receive job message");
				}
				else {
					tvTitleCount.setText("3 Messenger you can add to receive job message");
				}
				
			}
		}
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		String item = parent.getItemAtPosition(position).toString();
		switch (parent.getId()) {
		case R.id.sp_location: 
			mCurrlocation = position;
				ArrayList<CityNameDataHolder.City> mCityList=mPreferLocationDataHolder.getCityList();
				CityNameDataHolder.City loc = mCityList.get(position);
				String LocId = loc.getId();
				if(LocId != null && LocId.length()>0) {
					mCurrlocation = Integer.parseInt(loc.getId());}
			break;
		 
		// Maps the chosen row to its server category id; the hint row with an empty id gives 0.
		case R.id.sp_add_job_category:
			ArrayList<JobCategory> mJobCategoryList=mJobCategoryDataHolder.getJobCategoryList();
			JobCategory cat = mJobCategoryList.get(position);
			String strCat = cat.getId();
			if (strCat != null && strCat.length() >0) {
				mJobCategory = Integer.parseInt(cat.getId());
			}else {
				mJobCategory = 0;
			}
			break;

		case R.id.sp_experience_years:
			// Raw positions are kept; the experience one is shifted back by one only when
			// submitting.
			mTotalExp = position;
			break;
		case R.id.sp_messages:
			mFrequecy = position;
			break;
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	/**
	 * Builds matching name and id arrays from the city list, hint row included, then pre-ticks
	 * each row whose id is in LocationID and counts it, so reopening the dialog shows the current
	 * choice.
	 */
	protected void showPreferredLocationPopup() {
		selectedPreferLocationName = new ArrayList<CharSequence>();
		selectedPreferLocationID = new ArrayList<CharSequence>();
		selectedPreferLocationName.clear();
		selectedPreferLocationID.clear();
		mSelectionCounter = 0;
		
		if(mPreferLocationDataHolder != null)
		{
			
			preferLocationName = new CharSequence[mPreferLocationDataHolder.getCityList().size()];
			preferLocationId = new CharSequence[mPreferLocationDataHolder.getCityList().size()];
			for(int i = 0; i<mPreferLocationDataHolder.getCityList().size(); i++)
			{
				
				preferLocationName[i] = mPreferLocationDataHolder.getCityList().get(i).getCityName();
				preferLocationId[i] = mPreferLocationDataHolder.getCityList().get(i).getId();
			}
		}
		final boolean[] selectedItems = new boolean[preferLocationName.length];

		for (int j = 0; j < LocationID.size(); j++) {
			for (int i = 0; i < preferLocationId.length; i++) {
				if ((preferLocationId[i]).equals(LocationID.get(j))) {
					selectedItems[i] = true;
					mSelectionCounter++;
					selectedPreferLocationName
							.add(preferLocationName[i].toString());
				}
			}
		}
		DialogInterface.OnMultiChoiceClickListener coloursDialogListener = new DialogInterface.OnMultiChoiceClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which,
					boolean isChecked) {
				// Ticking the hint row (empty id) is undone at once and ignored. Any other tick
				// adds the id straight to LocationID, so the choice counts for submit even before
				// Select is pressed.
				if (isChecked) {
					if (mSelectionCounter > 2) {
					}
					if (preferLocationId[which].length() == 0) {
						selectedItems[which] = false;
						((AlertDialog) dialog).getListView().setItemChecked(which, false);
						return;
					}
					selectedPreferLocationName.add(preferLocationName[which]);
					selectedPreferLocationID.add(preferLocationId[which]);
					LocationID.add(preferLocationId[which]);
					mSelectionCounter++;
				} else {
					// The counter is kept from going negative when rows are unticked.
					if (mSelectionCounter < 1)
						mSelectionCounter = 0;
					else {
						mSelectionCounter--;
					}
					// ArrayList.remove(Object) removes the first equal element, so unticking a row
					// drops one copy of its name and id.
					selectedPreferLocationName.remove(preferLocationName[which]);
					selectedPreferLocationID.remove(preferLocationId[which]);
					LocationID.remove(preferLocationId[which]);
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Select Prefer Location");
		builder.setMultiChoiceItems(preferLocationName, selectedItems, coloursDialogListener);
		// The empty listener only makes the dialog create a positive button; its real click
		// handler is attached after show().
		builder.setPositiveButton(R.string.select,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {

					}
				});

		// Cancel clears LocationID as well, so it also drops locations chosen earlier or loaded
		// for editing, and submit will then ask for a location again.
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                selectedPreferLocationName.clear();
                selectedPreferLocationID.clear();
                LocationID.clear();
                mSelectionCounter = 0;

            }

        });
		pDialogPrepreLocation = builder.create();
		pDialogPrepreLocation.show();
		// Replaces the default handler so the dialog stays open while too many locations are selected
		pDialogPrepreLocation.getButton(AlertDialog.BUTTON_POSITIVE)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// More than three ticked rows, e.g. four, keeps the dialog open with a
						// message; three or fewer are accepted.
						if (mSelectionCounter > 3) {
							Toast.makeText(
									getActivity(),
									getString(R.string.prefer_loc_limitation_mesg),
									Toast.LENGTH_LONG).show();
							return;

						} else {
							// Joins the chosen names with commas for the label, e.g. ["A","B"]
							// gives "A,B"; with none chosen the gray placeholder text is shown
							// again.
							mSelectionCounter = 0;
							String location = "";
							for (int i = 0; i < selectedPreferLocationName
									.size(); i++) {

								location += String
										.valueOf(selectedPreferLocationName
												.get(i)) + ",";

							}
							if(!location.equalsIgnoreCase("")){
								mTxtViewPreferLocation.setText(location.substring(0,location.length()-1));
								mTxtViewPreferLocation.setTextColor(Color.BLACK);
							} else {
								mTxtViewPreferLocation.setText("Select Prefer Location *");
								mTxtViewPreferLocation.setTextColor(Color.GRAY);
							}

							pDialogPrepreLocation.dismiss();
						}
					}
				});
	}
}
