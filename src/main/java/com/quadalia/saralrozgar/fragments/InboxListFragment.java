/*
 * Fetches the inbox from viewInbox and lists it in a RecyclerView through InboxListAdapter. An
 * empty-state layout shows when offline, on an error, or when the list is empty. bindInboxData
 * turns each "responseMessagesList" entry into a ResponseMessagesList and counts entries with
 * readStatus 0 into the static unreadMails. It then appends that count to the toolbar title and
 * hands the list to initListView. The static sSelectMsgID is the id that InboxEmailDetailFragment
 * reads to pick the message it fetches and deletes.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.activities.SignInSignUpActivity;
import com.quadalia.saralrozgar.adapters.InboxListAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.InboxListHolder;
import com.quadalia.saralrozgar.dataObjects.ResponseMessagesList;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * InboxListFragment.java
 * 
 */
public class InboxListFragment extends Fragment implements IAppStructure{
	public static final String TAG = "InboxListFragment";

	public SignInSignUpActivity mContext;

	private InboxListAdapter mAdapter;

	public static List<InboxListHolder> inboxList = null;

	InboxListHolder mInboxListHolder;
	List<ResponseMessagesList> responseList;

	protected  static final long DELAY = 10000;	
	private RecyclerView listView; 
	/**
	 * Static, so the count is shared and outlives this instance. It is reset to 0 and recounted on
	 * each "200" load.
	 */
	public static int unreadMails=0;
	String mTitle="";

	/**
	 * Read by InboxEmailDetailFragment to build its view and delete URLs. Nothing in this class
	 * assigns it, so it starts at 0.
	 */
	public static int sSelectMsgID=0;
	private RelativeLayout rlEmptyView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle args) 
	{
		View view = inflater.inflate(R.layout.inbox_list, container, false);

		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		// initView must run first, because the request callbacks use rlEmptyView and listView.
		initView(savedInstanceState);
		GATracker.getInstance(getActivity()).trackScreenView("Inbox List");

		GetWsViewInbox();
	}

	@Override
	public void initObject(Bundle savedInstanceState) 
	{

	}

	@Override
	public void initView(Bundle savedInstanceState)
	{
		((AppCompatActivity)getActivity()).getSupportActionBar().show();
		((DrawerMenu) getActivity()).setToolBarTitle(getString(R.string.inbox));


		rlEmptyView=(RelativeLayout)getView().findViewById(R.id.rlEmptyView);
		listView =(RecyclerView)getView().findViewById(R.id.rvlRecycler);
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		listView.setLayoutManager(llm);
	}

	@Override
	public void reset() 
	{

	}

	/**
	 * Sends the request only when Utils.isConnected reports a connection. The empty view is shown
	 * when offline, on a callback error, or on an exception while building the request.
	 */
	private void GetWsViewInbox() {
		try{
			if(Utils.isConnected(getActivity())){
				JSONObject lObjParam = new JSONObject();
				lObjParam.put("tokenString", SubscriberInfo.tokenString);

				WSRequestController.getInstance().requestToServer(getActivity(),"https://www.jobportal.example/JobApp/rest/common/viewInbox",null, true,new ResponseListener() {

					@Override
					public void onResponseSuccess(String pResponseObject) {
						AppLog.log("doGetInbox onResponseSuccess  "+pResponseObject);
						bindInboxData(pResponseObject);

						reset();
					}
					@Override
					public void onResponseError(String pError) {
						rlEmptyView.setVisibility(View.VISIBLE);
						AppLog.log("doLogin onResponseError "+pError);

					}
				});
			}
			else{
				rlEmptyView.setVisibility(View.VISIBLE);
			}
		}catch (Exception e) {
			rlEmptyView.setVisibility(View.VISIBLE);
			AppLog.logError("Exception from doRegistration in InboxListFragment "+e.getMessage());
		}
	}

	/**
	 * Only a responseStatus of "200" replaces the holder, the list and the unread count. Any other
	 * status toasts responseString and shows the empty view.
	 */
	private void bindInboxData(String response) 
	{
		try
		{
			JSONObject lObj = new JSONObject(response);
			if (lObj.optString("responseStatus").equalsIgnoreCase("200")) 
			{
				mInboxListHolder=null;
				unreadMails = 0;
				mInboxListHolder = new InboxListHolder();
				responseList=new ArrayList<ResponseMessagesList>();
				// A missing array throws a JSONException, which the catch below turns into the
				// empty view.
				JSONArray jsonArray=lObj.getJSONArray("responseMessagesList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject explrObject = jsonArray.getJSONObject(i);
					ResponseMessagesList rmList=new ResponseMessagesList();

					rmList.setMessageId(explrObject.optInt("messageId"));
					rmList.setMessageTitle(explrObject.optString("messageTitle") );
					rmList.setParentMessageId(explrObject.optInt("parentMessageId"));
					rmList.setReadStatus(explrObject.optInt("readStatus"));
					rmList.setReceiverId(explrObject.optInt("receiverId"));
					rmList.setReplyStatus(explrObject.optInt("replyStatus"));
					rmList.setSenderName(explrObject.optString("senderName") );
					rmList.setSendDate(explrObject.optString("sendDate") );
					rmList.setSenderId(explrObject.optInt("senderId"));
					rmList.setTotalMessageCount(explrObject.optInt("totalMessageCount"));
					rmList.setMessageShortContent(explrObject.optString("messageShortContent"));
					
					// optInt gives 0 for a missing readStatus, so such entries also count as
					// unread.
					if(explrObject.optInt("readStatus") == 0)
						unreadMails++;
					
					responseList.add(i,rmList);
				}
				mInboxListHolder.setResponseMessagesList(responseList);

				// For example, three entries with readStatus 0 give the inbox string followed by "
				// (3)".
				mTitle = getResources().getString(R.string.inbox)+" ("+unreadMails+")";
				((DrawerMenu) getActivity()).setToolBarTitle(mTitle);

				initListView();
			}								
			else 
			{
				Toast.makeText(getActivity(),
						""+lObj.optString("responseString"),
						Toast.LENGTH_SHORT).show();
				rlEmptyView.setVisibility(View.VISIBLE);
			}
		}
		catch (JSONException e) 
		{			
			rlEmptyView.setVisibility(View.VISIBLE);
			AppLog.logError("Exception from bindLoginData in InboxListFragment :"+e.getMessage());
		}
	}

	/**
	 * responseList must be non-null. bindInboxData builds it before calling this, and the title
	 * bundle carries mTitle to the adapter.
	 */
	public void initListView()
	{
		// Any entry switches from the empty view to the adapter. A zero-length array keeps the
		// empty view visible.
		if (responseList.size() >= 1)
		{
			Bundle bundle = new Bundle();
			bundle.putString("title", mTitle);

			mAdapter = new InboxListAdapter(InboxListFragment.this,responseList,bundle);
			listView.setAdapter(mAdapter);
			rlEmptyView.setVisibility(View.GONE);
		}
		else
		{
			rlEmptyView.setVisibility(View.VISIBLE);
		}  	
	}

}
