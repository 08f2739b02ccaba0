/*
 * Handles saved searches and search results for one Activity: a dialog to create or rename a saved
 * search, three server calls that create, update or delete one, and two parsers that turn JSON
 * search responses into lists of Jobs and SearchCandidate. saveSearchDialog validates the fields,
 * writes them into the given SavedSearch and then calls saveSearchService or
 * updateSavedSearchService. Each server call builds its request, sends it through
 * WSRequestController and shows either the server's responseString or a fixed message as a Toast.
 * The parsers return an empty list when the status is not "200" or the JSON cannot be parsed.
 */
package com.quadalia.saralrozgar.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.Jobs;
import com.quadalia.saralrozgar.dataObjects.SavedSearch;
import com.quadalia.saralrozgar.dataObjects.SearchCandidate;
import com.quadalia.saralrozgar.interfaces.ISavedSearchCallBack;
import com.quadalia.saralrozgar.networkManager.ResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchUtils
{
	/**
	 * Hosts the dialog and the Toasts; the request methods cast it to FragmentActivity, so it must
	 * be one for any request to be sent.
	 */
	private Activity mActivity;
	
	/**
	 * Holds the dialog most recently built by saveSearchDialog; the button listeners dismiss it
	 * through this field, so calling saveSearchDialog again replaces it.
	 */
	private Dialog mDialog;
	
	public SearchUtils(Activity activity)
	{
		this.mActivity = activity;
	}
	
	/**
	 * Shows a modal dialog for naming a saved search. With isEdit the fields start from
	 * saveSearchObj and OK sends an update; otherwise OK sends a new saved search built from the
	 * object's filter values. saveSearchObj is changed in place before any request, and
	 * iSaveSearch is used only on the edit path.
	 */
	public void saveSearchDialog(final SavedSearch saveSearchObj ,final boolean isEdit, final ISavedSearchCallBack iSaveSearch)
	{
		mDialog = new Dialog(mActivity);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_save_search);
		// Touching outside does not close the dialog; only Cancel, or OK after a valid save, does.
		mDialog.setCanceledOnTouchOutside(false);
		
		TextView tvTitle = (TextView) mDialog.findViewById(R.id.tv1);
		final EditText etSearchName = (EditText)mDialog.findViewById(R.id.et_search_name);
		final EditText etDescription = (EditText)mDialog.findViewById(R.id.et_description);
		Button btOk = (Button)mDialog.findViewById(R.id.bt_ok);
		Button btCancel = (Button)mDialog.findViewById(R.id.bt_cancel);
		
		if(isEdit){
			tvTitle.setText(mActivity.getString(R.string.edit_save_search));
			etSearchName.setText(""+saveSearchObj.getSearchName());
			etDescription.setText(""+saveSearchObj.getDescription());
		}else{
			tvTitle.setText(mActivity.getString(R.string.save_search));
		}
		
		btOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The name is checked first, then the description; each failure shows its own
				// Toast and keeps the dialog open.
				if(etSearchName.getText() != null && etSearchName.getText().length() > 0)
					if(etDescription.getText() != null && etDescription.getText().length() > 0){
						// In edit mode, if the trimmed inputs equal the stored name and
						// description, nothing is sent and the dialog stays open. For example, a
						// stored name "Drivers" and a typed " Drivers " count as unchanged.
						if(isEdit && etDescription.getText().toString().trim().equals(saveSearchObj.getDescription()) && etSearchName.getText().toString().trim().equals(saveSearchObj.getSearchName())){
							Toast.makeText(mActivity, mActivity.getString(R.string.enter_no_data_change), Toast.LENGTH_SHORT).show();
						}else{
							saveSearchObj.setSearchName(etSearchName.getText().toString().trim());
							saveSearchObj.setDescription(etDescription.getText().toString().trim());
							if(isEdit){
								updateSavedSearchService(saveSearchObj);
								// The callback gets the new values right after the request is
								// handed off, without waiting for the server's reply.
								if(iSaveSearch != null)
									iSaveSearch.updateSavedSearchVlaue(saveSearchObj);
							}else{
								saveSearchService( saveSearchObj);
							}
							// The dialog closes after sending and before any response arrives; the
							// result shows later as a Toast.
							mDialog.dismiss();
						}
					}else{
						Toast.makeText(mActivity, mActivity.getString(R.string.enter_search_description), Toast.LENGTH_SHORT).show();
					}
				else{
					Toast.makeText(mActivity, mActivity.getString(R.string.enter_search_name), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		btCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		mDialog.show();
	}
	
	/**
	 * Posts every filter stored in saveSearchObj together with its name and description, so the
	 * server gets the search criteria and not only the labels.
	 */
	private void saveSearchService(SavedSearch saveSearchObj){
		try {
			JSONObject jsObject = new JSONObject();
			jsObject.put("searchName", 		saveSearchObj.getSearchName());
			jsObject.put("searchDesc", 		saveSearchObj.getDescription());
			jsObject.put("jobCategories", 	saveSearchObj.getJobCategories());
			jsObject.put("locations", 		saveSearchObj.getLocations());
			jsObject.put("minExp", 			saveSearchObj.getMinExp());
			jsObject.put("maxExp", 			saveSearchObj.getMaxExp());
			jsObject.put("minSalary", 		saveSearchObj.getMinSalary());
			jsObject.put("maxSalary", 		saveSearchObj.getMaxSalary());
			jsObject.put("educationId", 	saveSearchObj.getEducationId());
			jsObject.put("isVerified", 		saveSearchObj.getIsVerified());
			jsObject.put("hasAttachment", 	saveSearchObj.getHasAttachment());
			
			AppLog.log("Request params >>> " + jsObject.toString());
			WSRequestController.getInstance().requestToServer((FragmentActivity) mActivity, "https://www.jobs-portal.example/JobsApp/rest/provider/savedSearch",
					jsObject.toString(), true,new ResponseListener() {

						@Override
						public void onResponseSuccess(String response) {
							try {
								JSONObject jsonRootObject = new JSONObject(response);
								String responseStatus = jsonRootObject.getString("responseStatus");
								String responseString = jsonRootObject.getString("responseString");
								// Both branches show the server's responseString; only the update
								// and delete calls swap in their own text on success.
								if(responseStatus.equals("200")) {
									Toast.makeText(mActivity, responseString, Toast.LENGTH_SHORT).show();
	                            } else {
	                            	Toast.makeText(mActivity, responseString, Toast.LENGTH_SHORT).show();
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
			// Any failure while building the body or sending, such as a JSONException or the
			// FragmentActivity cast, ends here and is only logged.
			AppLog.logError("Exception from Search in Saved search  "+ e.getMessage());
		}
	}
	
	/**
	 * Sends only the id, name and description; none of the filter fields are included.
	 */
	private void updateSavedSearchService( final SavedSearch saveSearchObj){
		try{
			JSONObject jsObject = new JSONObject();
			jsObject.put("id", 				saveSearchObj.getId());
			jsObject.put("searchName", 		saveSearchObj.getSearchName());
			jsObject.put("searchDesc", 		saveSearchObj.getDescription());
			
			WSRequestController.getInstance().requestToServer((FragmentActivity) mActivity, "https://www.jobs-portal.example/JobsApp/rest/provider/updateSavedSearch",
					jsObject.toString(), true,new ResponseListener() {

						@Override
						public void onResponseSuccess(String response) {
							try {
								JSONObject jsonRootObject = new JSONObject(response);
								String responseStatus = jsonRootObject.getString("responseStatus");
								String responseString = jsonRootObject.getString("responseString");
								// On status "200" a local success string replaces the server's
								// text.
								if(responseStatus.equals("200")) {
									Toast.makeText(mActivity, mActivity.getString(R.string.successfully_updated), Toast.LENGTH_SHORT).show();
	                            } else {
	                            	Toast.makeText(mActivity, responseString, Toast.LENGTH_SHORT).show();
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
			AppLog.logError("Exception from Search in Saved search  "+ e.getMessage());
		}
	}
	
	public void deleteSavedSearchService( String searchId){
		try {
			// The id travels in the URL path, and the request carries no body.
			String requestURL  = "https://www.jobs-portal.example/JobsApp/rest/provider/deleteSavedSearch/"+searchId;
			WSRequestController.getInstance().requestToServer((FragmentActivity) mActivity, requestURL, null, true,new ResponseListener() {
				
						@Override
						public void onResponseSuccess(String response) {
							try {
								JSONObject jsonRootObject = new JSONObject(response);
								String responseStatus = jsonRootObject.getString("responseStatus");
								String responseString = jsonRootObject.getString("responseString");
								if(responseStatus.equals("200")) {
									// The success text is fixed rather than taken from the
									// response.
									Toast.makeText(mActivity, "Job deleted Successfully", Toast.LENGTH_SHORT).show();
	                            } else {
	                            	Toast.makeText(mActivity, responseString, Toast.LENGTH_SHORT).show();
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
			AppLog.logError("Exception from Search in Saved search  "+ e.getMessage());
		}
	}
	/* Method parsing fetched job list
	 */
	public ArrayList<Jobs> parseJobList(String jsonResp)
	{
		ArrayList<Jobs> jobList = new ArrayList<Jobs>();
		try {
			JSONObject jsonRootObject = new JSONObject(jsonResp);
			// optString gives an empty string for a missing status, so a response without one
			// yields the empty list.
			String responseStatus = jsonRootObject.optString("responseStatus");
			jsonRootObject.optString("responseString");
			
			if(responseStatus.equals("200")) {
				// With status 200, the "jobs" array must be present; only JSONException is caught
				// here. An item without a "viewDetails" object gets an empty link.
				JSONArray objJobs = jsonRootObject.optJSONArray("jobs");
				for(int i = 0; i < objJobs.length(); i++)
				{
					Jobs mJob = new Jobs();
					JSONObject tempObj = objJobs.optJSONObject(i);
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
					// Only the href inside viewDetails is kept.
					mJob.setViewDetails(tempObj.optJSONObject("viewDetails") != null ? tempObj.optJSONObject("viewDetails").optString("href") : "");
					mJob.setProviderLogoLink(tempObj.optString("providerLogoLink"));
					
					jobList.add(mJob);
				}
            }
		} catch (JSONException e) {
			AppLog.log("Json exception with data parsing in Search result ");
			e.printStackTrace();
		}
		
		return jobList;
	}
	
	
	/* Method parsing fetched Candidate list
	 * */
	public ArrayList<SearchCandidate> parseCandidateList(String jsonResp)
	{
		ArrayList<SearchCandidate> candidateList = new ArrayList<SearchCandidate>();
		try {
			JSONObject jsonRootObject = new JSONObject(jsonResp);
			String responseStatus = jsonRootObject.optString("responseStatus");
			jsonRootObject.optString("responseString");
			
			if(responseStatus.equals("200")) {
				// Candidates come under "responseList", not "jobs" as in parseJobList; as there,
				// the array must be present when the status is "200".
				JSONArray objSeekers = jsonRootObject.optJSONArray("responseList");
				for(int i = 0; i < objSeekers.length(); i++)
				{
					SearchCandidate mCandidate = new SearchCandidate();
					JSONObject tempObj = objSeekers.optJSONObject(i);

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
					// Selection starts cleared for every parsed candidate, whatever the server
					// sent.
					mCandidate.setIsSelected(false);
					// totalCount is read per item and stored on each candidate.
					mCandidate.setTotalCount(tempObj.optString("totalCount"));
					mCandidate.setApplyId(tempObj.optString("applyId"));
					mCandidate.setChannel(tempObj.optString("channel"));
					// The JSON field profileImage fills candidateImage.
					mCandidate.setCandidateImage(tempObj.optString("profileImage"));
					
					candidateList.add(mCandidate);
				}
            }
		} catch (JSONException e) {
			AppLog.log("Json exception with data parsing in Search result ");
			e.printStackTrace();
		}
		
		return candidateList;
	}
}
