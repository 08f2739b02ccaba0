/*
 * Fetches one inbox message from the server and shows it, with Reply and Delete buttons. The
 * message id comes from the static InboxListFragment.sSelectMsgID, read when the request URL is
 * built. After the views are bound, GetWsMessage requests viewMessage, and bindData fills the
 * views from the first parsed entry and keeps it in msg. Reply copies fields from msg into the
 * arguments of a new InboxEmailReplylFragment. Delete asks for confirmation, calls deleteMessage
 * with the same id, and pops the back stack on a "200" reply.
 */
package com.quadalia.saralrozgar.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.InboxMessage;
import com.quadalia.saralrozgar.dataObjects.InboxMessageHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.CustomDialog;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * InboxEmailDetailFragment
 */
public class InboxEmailDetailFragment extends Fragment implements IAppStructure , View.OnClickListener {

	public static final String TAG = "InboxEmailDetailFragment";
	
	/**
	 * bindData fills these from the first parsed message; mEmailDataOne and mEmailDataTwo get id
	 * and status text but are then hidden, and mEmailDataThe shows the body.
	 */
	TextView mEmailTitle ,mEmailTitleto, mEmailDate, mEmailSubject,mEmailDataOne, mEmailDataTwo, mEmailDataThe ;
	private Button mbtnDelete,mbtnReply;
	InboxMessageHolder mInboxMessageHolder;
	List<InboxMessage> responseMsgList;
	
	/**
	 * Holds the first message of the last "200" viewMessage reply. It stays null until one arrives
	 * or when the array is empty, and the Reply button does nothing while it is null.
	 */
	InboxMessage msg;
	/**
	 * Delete confirmation dialog; deleteEmail builds a new one each time, first dismissing the old
	 * one if it is still showing.
	 */
	CustomDialog mObjDialog = null;
	
	@Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated without attaching; initView looks up children later through
		// getView(), which is only non-null after this returns.
		View view = inflater.inflate(R.layout.email_detail, container, false);
    	return view;
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{		
	    super.onActivityCreated(savedInstanceState);
	    // initView must run before GetWsMessage so the text views exist when the response callback
	    // writes to them.
	    initView(savedInstanceState);
		GATracker.getInstance(getActivity()).trackScreenView("Inbox Email Details");
		GetWsMessage();
	}
	
	@Override
	public void initObject(Bundle savedInstanceState) 
	{
		
	}

	/**
	 * Shows the action bar and binds the text views and both buttons to this fragment's onClick.
	 * When arguments are present, the host is cast to DrawerMenu to set a fixed title, so that
	 * cast needs a DrawerMenu host.
	 */
	@Override
	public void initView(Bundle savedInstanceState)
	{
		((AppCompatActivity)getActivity()).getSupportActionBar().show();
		if(getArguments() != null ) {
			((DrawerMenu) getActivity()).setToolBarTitle("Title");
		}
		mEmailTitle  = (TextView)getView().findViewById(R.id.emailTitle);
		mEmailDate = (TextView)getView().findViewById(R.id.replyDate);
		mEmailSubject = (TextView)getView().findViewById(R.id.emailSubject);
		mEmailTitleto  = (TextView)getView().findViewById(R.id.emailTitleto);
		mEmailDataOne = (TextView)getView().findViewById(R.id.emailData1);
		mEmailDataTwo = (TextView)getView().findViewById(R.id.emailData2);
		mEmailDataThe = (TextView)getView().findViewById(R.id.emailData3);
		
		
		
		mbtnDelete = (Button) getView().findViewById(R.id.btnDelete);
		mbtnReply = (Button) getView().findViewById(R.id.btnReply);
		
		mbtnDelete.setOnClickListener(this);
		mbtnReply.setOnClickListener(this);
		
	}
	
	@Override
	public void reset() 
	{
		
	}
		
	/**
	 * Appends the selected id to the viewMessage path (id 42 gives .../viewMessage/42) and sends
	 * it with a null body. A callback error, or an exception while building the request, is
	 * ignored and the views stay empty.
	 */
	private void GetWsMessage() {
		try{
			JSONObject lObjParam = new JSONObject();
			lObjParam.put("tokenString", SubscriberInfo.tokenString);
			
			String mUri = "https://www.jobportal.example/JobApp/rest/common/viewMessage/";
			mUri = mUri+InboxListFragment.sSelectMsgID;
			
			WSRequestController.getInstance().requestToServer(getActivity(),mUri,null, true,new ResponseListener() {
				
				@Override
				public void onResponseSuccess(String pResponseObject) {
					bindData(pResponseObject);
					reset();
				}
				
				@Override
				public void onResponseError(String pError) {
					
				}
			});
		}catch (Exception e) {
		}

	}

	/**
	 * Only a responseStatus of "200" (ignoring case) rebuilds responseMsgList from the "messages"
	 * array. Any other status shows responseString in a toast. A missing "messages" key throws a
	 * JSONException, which is swallowed, so nothing changes on screen. Missing fields inside an
	 * entry fall back to 0 or an empty string.
	 */
	private void bindData(String response) {
		try {
			JSONObject lObj=new JSONObject(response);
			if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
				
				responseMsgList=new ArrayList<InboxMessage>();
				JSONArray jsonArray = lObj.getJSONArray("messages");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject explrObject = jsonArray.getJSONObject(i);
					InboxMessage inboxMsg=new InboxMessage();	
					
					inboxMsg.setMessage(explrObject.optString("message"));
					inboxMsg.setMessageId(explrObject.optInt("messageId"));
					inboxMsg.setMessageTitle(explrObject.optString("messageTitle"));
					inboxMsg.setParentMessageId(explrObject.optInt("parentMessageId"));
					inboxMsg.setReadStatus(explrObject.optInt("readStatus"));
					inboxMsg.setReceiverId(explrObject.optInt("receiverId"));
					inboxMsg.setReplyStatus(explrObject.optInt("replyStatus"));
					inboxMsg.setSenderName(explrObject.optString("senderName"));
					inboxMsg.setSenderId(explrObject.optInt("senderId"));
					inboxMsg.setAttachmentFlag(explrObject.optInt("attachmentFlag"));
					inboxMsg.setSendDate(explrObject.optString("sendDate"));
					
					// Indices run from 0 upward, so add(i, …) appends and the list keeps the
					// server's order.
					responseMsgList.add(i,inboxMsg);
				}
				
				// Only the first entry is shown. An empty array leaves msg null and the views as
				// they were.
				msg = responseMsgList.isEmpty() ? null : responseMsgList.get(0);
				if (msg != null) {					
					mEmailTitle.setText(msg.getSenderName());
					mEmailTitleto.setText("To: Me");
					mEmailDate.setText(Utils.parseDate(msg.getSendDate()));
					mEmailSubject.setText(msg.getMessageTitle());
					mEmailDataOne.setText("MsgID"+msg.getMessageId()+":ReadStatus"+msg.getReadStatus());
					mEmailDataTwo.setText("RecID"+msg.getReceiverId()+":replyStatu"+msg.getReplyStatus());
					
					// These two lines are hidden, so only sender, date, subject and body are
					// visible.
					mEmailDataOne.setVisibility(View.GONE);
					mEmailDataTwo.setVisibility(View.GONE);
					
					mEmailDataThe.setText(msg.getMessage());
					mEmailDataThe.setVisibility(View.VISIBLE);
				}
			}								
			else {

			    // optString gives an empty string when responseString is absent, so the toast can
			    // be blank.
			    Toast.makeText(getActivity(),
			    		""+lObj.optString("responseString"),
			    				Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnDelete:
			deleteEmail();			
			break;
		case R.id.btnReply:
			// The reply screen needs these fields, so Reply is ignored until a message has loaded.
			if(msg != null){
				Fragment fragment = new InboxEmailReplylFragment();
				Bundle bundle = new Bundle();
				// InboxEmailReplylFragment reads sendDate and senderName for display, and
				// receiverId and parentMessageId for its request body.
				bundle.putString("senderName", msg.getSenderName());
				bundle.putString("messageTitle", msg.getMessageTitle());
				bundle.putString("sendDate", msg.getSendDate());
				bundle.putInt("receiverId", msg.getReceiverId());
				bundle.putInt("parentMessageId", msg.getParentMessageId());
				fragment.setArguments(bundle);
				
				Utils.replaceFragment(getActivity(), fragment, "InboxEmailReplylFragment");
			}
			break;
		}
		
	}

	/**
	 * Only the OK button reaches DeleteWsMessage. Cancel and Back just dismiss the dialog.
	 */
	private void deleteEmail() {
		if (mObjDialog != null) {
	        if (mObjDialog.isShowing()) {
	        	mObjDialog.dismiss();
	            mObjDialog = null;
	        }
	    }
	  mObjDialog = new CustomDialog(getActivity(),1);
	  mObjDialog.setMessage(getActivity().getString(R.string.confirmation_msg));
	  mObjDialog.setBtnLftLabel(getActivity().getString(R.string.cancel));
	  mObjDialog.setmBtnRhtLabel(getActivity().getString(R.string.ok));
	  mObjDialog.show();
	  // The dialog is not cancelable, so Back would not close it by itself; the key listener below
	  // does it instead.
	  mObjDialog.setCancelable(false);
	  mObjDialog.getBtnLft().setOnClickListener(new View.OnClickListener() {
	      @Override
	      public void onClick(View v) {

	    	  mObjDialog.dismiss();
	      }

	  });
	  mObjDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

	      @Override
	      public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
	          if (keyCode == KeyEvent.KEYCODE_BACK) {
	        	  mObjDialog.dismiss();
	          }
	          // Returning false leaves the key event unconsumed after the manual dismiss.
	          return false;
	      }
	  });

	  mObjDialog.getBtnRht().setOnClickListener(new View.OnClickListener() {
	      @Override
	      public void onClick(View v) {
	    	  mObjDialog.dismiss();
	 		 DeleteWsMessage();

	      }
	  });
	}

	/**
	 * Sends the delete request for InboxListFragment.sSelectMsgID with no body, using the same URL
	 * pattern as GetWsMessage.
	 */
	private void DeleteWsMessage() {
		try{
			JSONObject lObjParam = new JSONObject();
			lObjParam.put("tokenString", SubscriberInfo.tokenString);
			String mUri = "https://www.jobportal.example/JobApp/rest/common/deleteMessage/";
			mUri = mUri+InboxListFragment.sSelectMsgID;

			WSRequestController.getInstance().requestToServer(getActivity(),mUri,null, true,new ResponseListener() {

				@Override
				public void onResponseSuccess(String pResponseObject) {
					// The toast and the back-stack pop run only when the delete reply has status
					// "200", even one without a "messages" array.
					bindData(pResponseObject);
					// bindData returns nothing, so the status is parsed again here. A reply that
					// is not valid JSON leaves lDeleted false and the screen stays open.
					boolean lDeleted = false;
					try {
						lDeleted = new JSONObject(pResponseObject).optString("responseStatus").equalsIgnoreCase("200");
					} catch (JSONException e) {
					}
					if (lDeleted) {
					Toast.makeText(getActivity(),
					""+getResources().getString(R.string.deleteInboxMsg),
					Toast.LENGTH_SHORT).show();
					
					// Returns to the fragment below this one on the back stack.
					getActivity().getSupportFragmentManager().popBackStack();
					}
				}

				@Override
				public void onResponseError(String pError) {

				}
			});
		}catch (Exception e) {
		}
	}
}
