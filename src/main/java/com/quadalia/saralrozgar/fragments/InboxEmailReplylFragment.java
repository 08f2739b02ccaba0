/*
 * Lets the user reply to an inbox message. The message details come from the arguments that
 * InboxEmailDetailFragment sets. initView hides the action bar, shows the layout's own "Reply"
 * title, and fills the date and subject from the arguments. The send icon checks both fields with
 * Utils.isValidateField, then ReplyMessage posts a JSON body to replyMessage. On success the
 * screen is replaced with DashBoardFragment; errors are only logged.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.Utils;

import org.json.JSONObject;

/**
 * 
 * InboxEmailReplylFragment
 */
public class InboxEmailReplylFragment extends Fragment implements IAppStructure, View.OnClickListener {

	public static final String TAG = "InboxEmailReplylFragment";
	
	TextView replyDate,replyFrom;
	EditText mEdtSubject,mEdtMsg;
	private Button mbtnEmailCancel,mbtnEmailSend;
	private ImageView imgSend,imgBack;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.email_reply, container, false);
    	return view;
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{		
	    super.onActivityCreated(savedInstanceState);
	    initView(savedInstanceState);
		GATracker.getInstance(getActivity()).trackScreenView("Inbox Email Reply");
	}
	
	@Override
	public void initObject(Bundle savedInstanceState) 
	{
		
	}

	
	@Override
	public void initView(Bundle savedInstanceState)
	{
		((AppCompatActivity)getActivity()).getSupportActionBar().hide();
		
		TextView lTxtViewTitle = (TextView) getView().findViewById(R.id.view_title);
		lTxtViewTitle.setVisibility(View.VISIBLE);
		lTxtViewTitle.setText("Reply");
		
		replyDate = (TextView)getView().findViewById(R.id.replyDate);
		replyFrom = (TextView)getView().findViewById(R.id.replyFrom);
		
		imgSend = (ImageView) getView().findViewById(R.id.imgArrowRight);
		imgBack = (ImageView) getView().findViewById(R.id.imgBack);
		
		mEdtSubject = (EditText)getView().findViewById(R.id.emEdtSubject);
		mEdtMsg = (EditText)getView().findViewById(R.id.emEdtMessage);

		// The message body gets focus first, because the subject field is pre-filled.
		mEdtMsg.requestFocus();
		
		// Without arguments the date and subject keep their layout text, and ReplyMessage throws
		// when it reads receiverId; its catch logs the exception and nothing is sent.
		if(getArguments() != null ) {
			replyDate.setText(getArguments().getString("sendDate"));
			replyFrom.setText("Frome: Me");
			// The subject is pre-filled with the sender's name. If the key is absent, string
			// concatenation turns the null into the text "null".
			mEdtSubject.setText(""+getArguments().getString("senderName"));
		
		}

		imgBack.setOnClickListener(this);
		imgSend.setOnClickListener(this);
	}
	
	@Override
	public void reset() 
	{
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBack:
			// Leaves without sending, returning to the previous back stack entry.
			getActivity().getSupportFragmentManager().popBackStack();
			break;
		case R.id.imgArrowRight:
			// The && short-circuits, so the subject is checked only after the message body passes.
			if (Utils.isValidateField(getActivity(), mEdtMsg) && Utils.isValidateField(getActivity(), mEdtSubject)) {
				
				ReplyMessage();
			}
			break;
		}	
	}

	/**
	 * Builds the request from the ids passed in the arguments and the trimmed text of both fields.
	 * attachmentFlag is always 0 with an empty attachment name.
	 */
	private void ReplyMessage() {
		try{
			JSONObject lObjParam = new JSONObject();
			lObjParam.put("receiverId", getArguments().getInt("receiverId"));
			lObjParam.put("parentMessageId",getArguments().getInt("parentMessageId"));
			lObjParam.put("messageTitle",mEdtSubject.getText().toString().trim());
			lObjParam.put("message", mEdtMsg.getText().toString().trim());
			lObjParam.put("attachmentFlag", 0);
			lObjParam.put("attachmentsName", "");
			
			WSRequestController.getInstance().requestToServer(getActivity(),"https://www.jobportal.example/JobApp/rest/common/replyMessage",lObjParam.toString(), true,new ResponseListener() {
				
				@Override
				public void onResponseSuccess(String pResponseObject) {
					AppLog.log("replyMessage onResponseSuccess  "+pResponseObject);
					// The reply can arrive after the fragment is detached. getActivity() is then
					// null, and the dashboard swap is skipped to avoid a null dereference.
					if (getActivity() == null) {
						return;
					}
					Utils.hideNativeKeyboard(getActivity());
					Fragment fragment = new DashBoardFragment();
			        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
			        // The transaction is not added to the back stack, so Back from the dashboard
			        // does not return here.
			        fragmentTransaction.replace(R.id.container_body, fragment, null);
			        fragmentTransaction.commit();
				}
				@Override
				public void onResponseError(String pError) {
					AppLog.log("doLogin onResponseError "+pError);

				}
			});
		}catch (Exception e) {
			AppLog.logError("Exception from doRegistration in InboxEmailReplylFragment "+e.getMessage());
		}
	}

}
