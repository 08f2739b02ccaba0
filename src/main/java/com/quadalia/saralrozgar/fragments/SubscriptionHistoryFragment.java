/*
 * Shows the subscriber's current package and offers an upgrade. populateData() reads the static
 * DashBoardFragment.mDashBoardObj and fills in the pack image, issue and validity dates,
 * applied-jobs count and recruiters-contacted count. onActivityCreated runs initView, which also
 * shows the action bar, sets the toolbar title and unlocks the drawer. bindSubHistoryData parses
 * an account-history response into SubscriberHistoryHolder items for a horizontal list, or shows
 * the empty text. The update button starts BuyPackageActivity with a user type taken from
 * LoginAuth.
 */
package com.quadalia.saralrozgar.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.BuyPackageActivity;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.SubscriptionListAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.SubscriberHistoryHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.LoginAuth;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;
import com.lylc.widget.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionHistoryFragment extends Fragment implements IAppStructure, View.OnClickListener {
    
    public static final String TAG = "SubscriptionHistoryFragment";
    private View rootView;
    private DisplayMetrics metrics;
    private TextView mIssuDate;
    private TextView mValidDate;
    private TextView mjobApplied;
    private TextView mSmsAlert;
    RecyclerView mRecyclerView;

    private ImageView imgProfile;
    private Button btn_Update;
    private TextView blankDataTxt;
    private CircularProgressBar circularProgress;
    private LinearLayout llOuter;
    SubscriptionListAdapter adapter;
    
    
    /**
     * Replaced with a new list on each "200" response in bindSubHistoryData.
     */
    List<SubscriberHistoryHolder> responseList = new ArrayList<SubscriberHistoryHolder>();
    
    public SubscriptionHistoryFragment() {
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
        rootView = inflater.inflate(R.layout.fragment_subscription_history_js, container, false);
        return rootView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(savedInstanceState);
        // The screen view is recorded after the view has been set up.
        GATracker.getInstance(getActivity()).trackScreenView("Subscription History");
    }
    
    @Override
    public void initObject(Bundle savedInstanceState) {
    	
    }
    
    @Override
    public void initView(Bundle savedInstanceState) {
        
        // Update Title Bar 
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        ((DrawerMenu) getActivity()).setToolBarTitle(getString(R.string.subscription_history));
        DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        
        blankDataTxt = (TextView)rootView.findViewById(R.id.noDataTitle);
        btn_Update = (Button) rootView.findViewById(R.id.btn_shUpdate);
        // Hidden here, but populateData() at the end of initView makes it visible again.
        btn_Update.setVisibility(View.GONE);
        btn_Update.setOnClickListener(this);
        
        imgProfile = (ImageView) rootView.findViewById(R.id.shProfile);
        mIssuDate = (TextView) rootView.findViewById(R.id.txtIssuDate);
        mValidDate = (TextView) rootView.findViewById(R.id.txtValidDate);
        mjobApplied = (TextView) rootView.findViewById(R.id.txtjobApplied);
        mSmsAlert = (TextView) rootView.findViewById(R.id.txtSmsAlert);
        // The no-argument overload fills the summary from the dashboard object, not from the
        // server list.
        populateData();
    }
    
    private void GetWsAccountHistory() {
        try {
            JSONObject lObjParam = new JSONObject();
            lObjParam.put("tokenString", SubscriberInfo.tokenString);
            // A successful reply is parsed by bindSubHistoryData; an error is only logged.
            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/accountHistory", null, true, new ResponseListener() {
                
                @Override
                public void onResponseSuccess(String response) {
                    AppLog.log("doGetInbox onResponseSuccess  " + response);
                    bindSubHistoryData(response);
                }
                
                @Override
                public void onResponseError(String errorCode) {
                    AppLog.log("doLogin onResponseError " + errorCode);
                }
            });
            
        } catch (Exception e) {
            AppLog.logError("Exception from doRegistration in SubscriptionHistoryFragment " + e.getMessage());
        }
    }
    
    private void bindSubHistoryData(String response) {
        try {
            JSONObject lObj = new JSONObject(response);
            // optString gives "" when the status is missing, so such a response takes the else
            // branch and shows the empty text.
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
            	responseList = new ArrayList<SubscriberHistoryHolder>();
            	// getJSONArray throws if "responseList" is missing, sending control to the catch,
            	// which shows the empty text.
            	JSONArray jsonArray = lObj.getJSONArray("responseList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject explrObject = jsonArray.getJSONObject(i);
					SubscriberHistoryHolder subList = new SubscriberHistoryHolder();
					// optInt defaults to 0 when a field is missing or not numeric.
					subList.setAmount(explrObject.optInt("amount"));
					subList.setIssueDate(explrObject.optString("issueDate"));
					subList.setPackName(explrObject.optString("packName"));
					subList.setResponseStatus(explrObject.optInt("responseStatus"));
					subList.setValidityDate(explrObject.optString("validityDate"));
					subList.setResponseString(explrObject.optString("responseString"));
					subList.setImageLink(explrObject.optString("packImgurl"));

					// Indexes run 0, 1, 2 in order, so add(i, ...) appends each item in response
					// order.
					responseList.add(i, subList);
				}
				
				// A "200" reply with an empty array is handled like a failure: a toast with the
				// server's message, plus the empty text.
				if(responseList.size()>=1){
					populateData(responseList);
				}else{
					Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
					blankDataTxt.setVisibility(View.VISIBLE);
				}
				
            }else{
            	Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            	blankDataTxt.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
        	blankDataTxt.setVisibility(View.VISIBLE);
            AppLog.logError("Exception from bindLoginData in SubscriptionHistoryFragment :" + e.getMessage());
        }
    }
    
    @Override
    public void reset() {

    }
    
    private void populateData(List<SubscriberHistoryHolder> respList) {  	

		mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycle_SubList);
		// Items scroll horizontally, not in the usual vertical list.
		LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		mRecyclerView.setLayoutManager(llm);
		adapter = new SubscriptionListAdapter(getActivity(), respList);
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.getAdapter().notifyDataSetChanged();
		
		// Showing data brings back the update button and hides the empty text.
		btn_Update.setVisibility(View.VISIBLE);
		blankDataTxt.setVisibility(View.GONE);
		
    }
    
    private void populateData() {
    	btn_Update.setVisibility(View.VISIBLE);
		blankDataTxt.setVisibility(View.GONE);
		
    	// The pack image is loaded at 100 by 100, with ci_dummy as the placeholder.
    	Utils.imageLoaderSetImage(getActivity(), null, DashBoardFragment.mDashBoardObj.getPackImageUrl(), imgProfile, R.drawable.ci_dummy, 100, 100);
		
		// A date that arrived as the text "null" leaves the view unchanged; other values are
		// formatted by Utils.parseDate.
		if (!DashBoardFragment.mDashBoardObj.getIssuedOn().equalsIgnoreCase("null")) {
            mIssuDate.setText(Utils.parseDate(DashBoardFragment.mDashBoardObj.getIssuedOn()));
        }
		if (!DashBoardFragment.mDashBoardObj.getmValidityTill().equalsIgnoreCase("null")) {
            mValidDate.setText(Utils.parseDate(DashBoardFragment.mDashBoardObj.getmValidityTill()));
        }
		// Concatenating with "" builds a String whatever the getter returns, so the CharSequence
		// form of setText is used rather than one taking a resource id.
		mjobApplied.setText(""+DashBoardFragment.mDashBoardObj.getAppliedJobs());
		mSmsAlert.setText(""+DashBoardFragment.mDashBoardObj.getRecruitersContacted());
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_shUpdate:
                Intent intent = new Intent(getActivity(), BuyPackageActivity.class);
                Bundle bundle = new Bundle();
                // A user type of 1 is passed on as 1, and every other value as 2.
                if (LoginAuth.getInstance(getActivity()).getUserType() == 1) {
                    bundle.putInt("userType", 1);
                } else {
                    bundle.putInt("userType", 2);
                }
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                
                // The toast is shown right after the purchase activity is started.
                Toast.makeText(getActivity(), "Update your Profile", Toast.LENGTH_SHORT).show();
                break;
            
            default:
                break;
        }
        
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
}
