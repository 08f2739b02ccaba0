/*
 * Shows a dialog with three linked spinners (country, state, city) and adds the chosen city as a
 * removable row to a LinearLayout that the caller supplies. Countries come from the local
 * database. Picking a country fetches its states from the server, and picking a state fetches its
 * cities. Each reply is parsed into a list headed by a placeholder entry with id "-1", then bound
 * through a new adapter. The spinner listeners write the selected ids and names into fields, and
 * the submit button reads them. Added locations are tracked in a name list and a name-to-id map,
 * which keep at most three entries.
 */
package com.quadalia.saralrozgar.utilities;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.adapters.CitySpinnerAdapter;
import com.quadalia.saralrozgar.adapters.CountrySpinnerAdapter;
import com.quadalia.saralrozgar.adapters.StateSpinnerAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.CityNameDataHolder;
import com.quadalia.saralrozgar.dataObjects.CountryNameDataHolder;
import com.quadalia.saralrozgar.dataObjects.StateNameDataHolder;
import com.quadalia.saralrozgar.dataStore.SaralRozgarDatabase;
import com.quadalia.saralrozgar.networkManager.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateAndCityList
{
	private FragmentActivity mActivity;
	
	private Dialog dialog;
	
	/**
	 * Assigned in addJobLocationDialog; the listeners, the notify methods and the reset methods
	 * all work on these three.
	 */
	private NDSpinner mSpinnerCountry, mSpinnerState, mSpinnerCity;	
	
	private CountrySpinnerAdapter adapter_country; 
	private StateSpinnerAdapter adapter_state;
	private CitySpinnerAdapter adapter_city;
	
	private CountryNameDataHolder mCountryList;
	private StateNameDataHolder mStateList;
	/**
	 * Replaced by a new holder each time changeCitySpinnerToDefault runs, so an outside reference
	 * keeps the list it saw before the reset.
	 */
	public CityNameDataHolder mCityList;
	
	private SaralRozgarDatabase mSaralRozgarDatabase;
	
	/**
	 * Current selections written by the spinner listeners; "-1" marks the placeholder entry, and
	 * the submit handler refuses to add while state or city still holds it.
	 */
	private String country_id = "";
	private String state_id = "";
	private String city_id = "";
	
	private String city_name = "";
	private String country_name = "";
	
	/**
	 * Set true when a state reply for the current country arrives and false when the state request
	 * fails; getCityData sends nothing while it is false.
	 */
	private boolean STATE_FOUND_STATUS;
	
	/**
	 * Trimmed names of the rows currently shown; used to reject duplicates and to enforce the
	 * three-row cap.
	 */
	public ArrayList<String> arrayListAddedLocations = new ArrayList<String>();
	/**
	 * Keyed by location name, with the city id as value; entries are added and removed together
	 * with arrayListAddedLocations.
	 */
	public HashMap<String, String> mCityIdCityName = new HashMap<String , String>();
	
	public StateAndCityList(FragmentActivity mActivity)
	{
		this.mActivity = mActivity;
	}

	/**
	 * Does nothing unless both the activity and the holder are non-null; each call builds a new
	 * dialog and new data holders, so a reopened dialog starts from the database again.
	 */
	public void addJobLocationDialog(final LinearLayout mLinearLayoutAddJobLocationHolder) 
	{
		if(mActivity != null && mLinearLayoutAddJobLocationHolder != null)
		{
			dialog = new Dialog(mActivity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_add_job_location);
			dialog.setCanceledOnTouchOutside(false);
			
			mSpinnerCountry = (NDSpinner) dialog.findViewById(R.id.spCountry);
			mSpinnerState = (NDSpinner) dialog.findViewById(R.id.spState);
			mSpinnerCity = (NDSpinner) dialog.findViewById(R.id.spCity);	
			
			final Button mButtonLocCancel = (Button) dialog.findViewById(R.id.btnLocCancel);
			final Button mButtonLocSubmit = (Button) dialog.findViewById(R.id.btnLocSubmit);
			
			mSaralRozgarDatabase = new SaralRozgarDatabase(mActivity);
			mCountryList = new CountryNameDataHolder();
			mStateList = new StateNameDataHolder();
			mCityList = new CityNameDataHolder();
			
			mCountryList.getCountryList().clear();
			mCityList.getCityList().clear();
			mStateList.getStateList().clear();			
			
			// If the database returns no countries, the country spinner gets no adapter and
			// adapter_country stays as it was.
			ArrayList<CountryNameDataHolder.Country> mCountryArrayList = mSaralRozgarDatabase.getCountry();
			if(mCountryArrayList != null && mCountryArrayList.size() > 0)
			{
				mCountryList.setCountryList(mCountryArrayList);
				
				if(mCountryList != null && mSpinnerCountry != null)
				{
					adapter_country = new CountrySpinnerAdapter(mActivity, R.layout.custom_spinner_item, mCountryList.getCountryList());
					mSpinnerCountry.setAdapter(adapter_country);
					mSpinnerCountry.setSelection(0);
				}
			}
			
			// State and city start out showing only their placeholder, since no country has been
			// fetched yet.
			changeStateSpinnerToDefault(mSpinnerState);
			changeCitySpinnerToDefault(mSpinnerCity);
		
			mSpinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
				{
					// Cleared before the new id is read, so a state reply still in flight for the
					// previous country fails the check in getStateData and is dropped.
					country_id = null;
					changeStateSpinnerToDefault(mSpinnerState);
					changeCitySpinnerToDefault(mSpinnerCity);
					
					if(adapter_country != null && adapter_country.getCount() > 0)
					{
						country_id = adapter_country.getItem(position).getId();
						country_name = adapter_country.getItem(position).getCountryName();
					}
					
					// The first country entry never triggers a state request; submit separately
					// rejects a country whose name equals the country hint.
					if(position != 0)
					{
						getStateData(country_id);
					}
					else
					{
						AppLog.log("country list position 0 :" + position);
					}
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> parentView) 
				{
					
				}
			});
			
			mSpinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) 
				{
					state_id = null;
					if(adapter_state != null && adapter_state.getCount() >  0)
					{
						state_id = adapter_state.getItem(position).getId();
					}
					
					// Only a real state, not the "-1" placeholder, starts a city request.
					if(!state_id.equals("-1"))
					{
						getCityData(state_id);
					}
					else
					{
						AppLog.log("state list position 0 :" + position);
					}
					
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> parentView)
				{
					
				}
			});
			
			mSpinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) 
				{
					city_id = null;
					if(adapter_city != null && adapter_city.getCount() > 0)
					{
						city_id = adapter_city.getItem(position).getId();
						
						// city_name is updated only for a real city, so the placeholder never
						// becomes the name passed to addNewJobLocation.
						if(!city_id.equals("-1"))
						{
							city_name = adapter_city.getItem(position).getCityName().toString().trim();
						}
						else
						{
							AppLog.log("city list position 0 :" + position);
						}
					}
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> parentView) 
				{				
				}
			});
			
			mButtonLocSubmit.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// Checks run in the order country, state, city, and a toast names the first
					// one missing; only when all pass is the location added, which also closes the
					// dialog.
					if(!country_name.equalsIgnoreCase(mActivity.getResources().getString(R.string.country_field_hint)))
					{
						if(!state_id.equals("-1"))
						{
							if(!city_id.equals("-1"))
							{
								addNewJobLocation(city_id, city_name, mLinearLayoutAddJobLocationHolder);
							}
							else
							{
								Toast.makeText(mActivity, mActivity.getString(R.string.selectCity), Toast.LENGTH_SHORT).show();
							}
						}
						else
						{
							Toast.makeText(mActivity, mActivity.getString(R.string.selectState), Toast.LENGTH_SHORT).show();
						}
													
					}
					else
					{
						Toast.makeText(mActivity, mActivity.getString(R.string.selectCountry), Toast.LENGTH_SHORT).show();
					}
				}
			});
			
			mButtonLocCancel.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					dialog.dismiss();
				}
			});
			
			// Starts from the dialog's current window attributes. On large and xlarge devices the
			// width is half the screen (for example 800 px wide gives 400), otherwise the full
			// width.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(dialog.getWindow().getAttributes());
		
			if(Utils.getDeviceCategory(mActivity.getApplicationContext()).equalsIgnoreCase("large") ||
					Utils.getDeviceCategory(mActivity.getApplicationContext()).equalsIgnoreCase("xlarge"))
			{
				
				DisplayMetrics displayMetrics = mActivity.getApplicationContext().getResources().getDisplayMetrics();
		        int deviceWidth = displayMetrics.widthPixels;
		        
		        
		        lp.width = deviceWidth/2;
		        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			}
			else
			{
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			}			
			
			dialog.show();
			// The computed size is applied after show(), on the window of the displayed dialog.
			dialog.getWindow().setAttributes(lp);
		}
	}
	
	/**
	 * Sends a request to the state list endpoint with the country id appended to the path. The
	 * reply is used only if the country is still the one selected: pick country A, then B, and A's
	 * reply (countryID "A", country_id "B") is ignored.
	 */
	private void getStateData(final String countryID) 
	{
		if(mActivity != null && countryID != null && countryID != " ")
		{
			String link = "https://api.jobportal.example/app/rest/common/getStateList/" + countryID;
			WSRequestController.getInstance().requestToServer(mActivity, link, null, false, new ResponseListener() {
				
				@Override
				public void onResponseSuccess(String response) 
				{
					AppLog.log("response state : " + response);
					if(!countryID.equals(country_id))
						return;
					bindStateList(response);
					STATE_FOUND_STATUS = true;
				}
				
				@Override
				public void onResponseError(String onResponseError) 
				{
					AppLog.log("getStateData onResponseError : " + onResponseError);
					STATE_FOUND_STATUS = false;
					// On failure the state spinner falls back to its placeholder, and
					// STATE_FOUND_STATUS blocks city requests.
					changeStateSpinnerToDefault(mSpinnerState);
				}
			});
		}
	}
	
	/**
	 * Works like getStateData but for cities, and runs only after a state list has arrived; on
	 * error it only logs, so the city spinner keeps its current list.
	 */
	private void getCityData(final String stateID) 
	{
		if(mActivity != null && stateID != null && stateID != " " && STATE_FOUND_STATUS)
		{
			String link = "https://api.jobportal.example/app/rest/common/getCityList/" + stateID;
			WSRequestController.getInstance().requestToServer(mActivity, link, null, false, new ResponseListener() {
				
				@Override
				public void onResponseSuccess(String response) 
				{
					AppLog.log("response city : " + response);
					if(!stateID.equals(state_id))
						return;
					bindCitiesList(response);
					
				}
				
				@Override
				public void onResponseError(String onResponseError) 
				{
					AppLog.log("getCityData onResponseError : " + onResponseError);
					
				}
			});
		}
	}
	
	/**
	 * Expects a JSON array of objects with "id", "stateName" and "countryId". The result is the
	 * placeholder followed by each state in reply order: a one-element reply gives two entries,
	 * placeholder at 0 and the state at 1, and "[]" gives only the placeholder. A JSONException
	 * logs and returns before notifyState, so the spinner is not rebound.
	 */
	private void bindStateList(String jsonResponse) 
	{
		try
		{
			if(mActivity != null && jsonResponse != null && jsonResponse.length() > 0 &&
					mSpinnerState != null)
			{
				mStateList.getStateList().clear();
				
				JSONArray array = new JSONArray(jsonResponse);
				
				ArrayList<StateNameDataHolder.State> arrayList = new ArrayList<StateNameDataHolder.State>();					
				
					StateNameDataHolder.State s = new StateNameDataHolder.State();					
					s.setId("-1");
					s.setStateName(mActivity.getString(R.string.state_field_hint));
					s.setCountryId("-1");					
					arrayList.add(s);
				
				for(int i = 0; i < array.length(); i++)
				{
					StateNameDataHolder.State state = new StateNameDataHolder.State();
					JSONObject jsObj = array.getJSONObject(i);
					state.setId(jsObj.getString("id"));
					state.setStateName(jsObj.getString("stateName"));
					state.setCountryId(jsObj.getString("countryId"));
					
					arrayList.add(state);
				}
				
				mStateList.setStateList(arrayList);
				notifyState();
			}
		}
		catch (JSONException e) 
		{
			AppLog.logError("Exception from bindStateList inside StateAndCityList" + e.getMessage());
		}	
	}
	
	/**
	 * Same shape as bindStateList, reading "id", "cityName" and "stateId"; position 0 is always
	 * the "-1" placeholder, which city_id checks rely on.
	 */
	private void bindCitiesList(String jsonResponse) 
	{
		try
		{
			if(mActivity != null && jsonResponse != null && jsonResponse.length() > 0 &&
					mSpinnerCity != null)
			{
				//City
				mCityList.getCityList().clear();
				
				JSONArray array = new JSONArray(jsonResponse);
				
				ArrayList<CityNameDataHolder.City> arrayList = new ArrayList<CityNameDataHolder.City>();
				
					CityNameDataHolder.City c = new CityNameDataHolder.City();					
					c.setId("-1");
					c.setCityName(mActivity.getString(R.string.city_field_hint));
					c.setStateId("-1");					
					arrayList.add(c);
				
				for(int i = 0; i < array.length(); i++)
				{
					CityNameDataHolder.City city = new CityNameDataHolder.City();
					JSONObject jsObj = array.getJSONObject(i);
					city.setId(jsObj.getString("id"));
					city.setCityName(jsObj.getString("cityName"));
					city.setStateId(jsObj.getString("stateId"));
					
					arrayList.add(city);
				}
				
				mCityList.setCityList(arrayList);
				notifyCity();
			}
		}
		catch (JSONException e) 
		{
			AppLog.logError("Exception from bindCitiesList inside StateAndCityList" + e.getMessage());
		}
	}
	
	/**
	 * Binds a new adapter over the current state list and selects entry 0, the placeholder, so the
	 * user must pick a state again.
	 */
	private void notifyState() 
	{
		if(mActivity != null && mStateList != null && 
			mStateList.getStateList().size() > 0 && mSpinnerState != null)
		{
			adapter_state = new StateSpinnerAdapter(mActivity, R.layout.custom_spinner_item, mStateList.getStateList());
			
			mSpinnerState.setAdapter(adapter_state);
			mSpinnerState.setSelection(0);		
		}
		
	}
	
	private void notifyCity() 
	{
		if (mActivity != null && mCityList != null
				&& mCityList.getCityList().size() > 0 && mSpinnerCity != null)
		{
			adapter_city = new CitySpinnerAdapter(mActivity, R.layout.custom_spinner_item, mCityList.getCityList());
			mSpinnerCity.setAdapter(adapter_city);
			mSpinnerCity.setSelection(0);			
		}
	}
	
	/**
	 * Replaces the state list with the placeholder alone and binds it; unlike notifyState it does
	 * not call setSelection. The parameter shadows the field of the same name.
	 */
	private void changeStateSpinnerToDefault(NDSpinner mSpinnerState)
	{
		if(mActivity != null && mSpinnerState != null)
		{
			ArrayList<StateNameDataHolder.State> arrayListState = new ArrayList<StateNameDataHolder.State>();					
			StateNameDataHolder.State s = new StateNameDataHolder.State();					
			s.setId("-1");
			s.setStateName(mActivity.getString(R.string.state_field_hint));
			s.setCountryId("-1");					
			arrayListState.add(s);
			
			mStateList.setStateList(arrayListState);
			
			adapter_state = new StateSpinnerAdapter(mActivity, R.layout.custom_spinner_item, mStateList.getStateList());
			
			mSpinnerState.setAdapter(adapter_state);			
		}
	}
	
	/**
	 * Also swaps in a new CityNameDataHolder, so earlier references to mCityList no longer see the
	 * spinner's list.
	 */
	private void changeCitySpinnerToDefault(NDSpinner mSpinnerCity)
	{
		if(mActivity != null && mSpinnerCity != null)
		{
			mCityList = new CityNameDataHolder();			
			ArrayList<CityNameDataHolder.City> arrayListCity = new ArrayList<CityNameDataHolder.City>();
			
			CityNameDataHolder.City c = new CityNameDataHolder.City();					
			c.setId("-1");
			c.setCityName(mActivity.getString(R.string.city_field_hint));
			c.setStateId("-1");					
			arrayListCity.add(c);
			
			mCityList.setCityList(arrayListCity);
			
			adapter_city = new CitySpinnerAdapter(mActivity, R.layout.custom_spinner_item, mCityList.getCityList());
			
			mSpinnerCity.setAdapter(adapter_city);
		}
	}
	
	/**
	 * Public, so it can add rows without the dialog (dialog may be null or already closed). It
	 * inflates a row with the name and a delete button. A duplicate name only shows a toast.
	 * Otherwise the name is recorded and the row is added while fewer than four names are held.
	 * With three rows already present, a fourth is recorded, the size reaches 4, and it is rolled
	 * back with a toast.
	 */
	public void addNewJobLocation(final String mCityId, final String mLocation,
			final LinearLayout mLinearLayoutAddJobLocationHolder) 
	{
		/* Inflate the layout */
		if(mActivity != null && mCityId != null && mLocation != null && mLinearLayoutAddJobLocationHolder != null)
		{
			
			final View addView = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.add_job_location_item, null);
			
			final TextView tv = (TextView) addView.findViewById(R.id.tvLocationName);
			final ImageButton ib = (ImageButton) addView.findViewById(R.id.ibDeleteLocationName);
			
			tv.setText(mLocation.toString().trim());
			
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 5, 0, 5);
			
			// Duplicates are judged by name alone, so two cities with the same name count as one
			// location.
			if(!arrayListAddedLocations.contains(mLocation))
			{
				arrayListAddedLocations.add(mLocation.toString().trim());
				mCityIdCityName.put(mLocation.toString(), mCityId.toString());
				
				Iterator<String> it = mCityIdCityName.keySet().iterator();
				
				while (it.hasNext()) 
				{
					String key = it.next();
					String s = mCityIdCityName.get(key);
				}
				
				if(arrayListAddedLocations.size() < 4)
				{
					mLinearLayoutAddJobLocationHolder.addView(addView, layoutParams);
					// no dialog when an edited job's stored places are listed
					if (dialog != null)
						dialog.dismiss();
				}
				else
				{
					// The location is not shown, so it must not stay in the lists either
					arrayListAddedLocations.remove(mLocation.toString().trim());
					mCityIdCityName.remove(mLocation.toString());
					Toast.makeText(mActivity, R.string.cannotAddMoreThanThree, Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(mActivity, R.string.locationExists, Toast.LENGTH_SHORT).show();
			}			
		
			// Deleting removes the row from whatever LinearLayout holds it and drops its name from
			// both collections, freeing a slot under the three-row cap.
			ib.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					 ((LinearLayout) addView.getParent()).removeView(addView);
					 
					 arrayListAddedLocations.remove(tv.getText().toString().trim());
					 // Removing a key through keySet() also removes its city id from the map.
					 mCityIdCityName.keySet().remove(tv.getText().toString().trim());
				}
			});	
		}
	}
}
