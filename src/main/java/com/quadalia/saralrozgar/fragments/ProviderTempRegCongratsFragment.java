/*
 * Shown after a provider's temporary registration. The title and message depend on the
 * "emailVerified" argument. The close icon and the OK button go back. Resend posts the stored
 * email and registration id to the e-mail verification service. On status "200" it opens the
 * sign-in screen, and the server's responseString is toasted for every parsed reply.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ProviderTempRegCongratsFragment extends Fragment implements IAppStructure, View.OnClickListener {
    public static final String TAG = "ProviderTempRegCongratsFragment";
    private Button mBtnOk;
    private Button mBtnResend;

    /**
     * Defaults to true, so the congratulation title shows when no arguments are given.
     */
    private boolean mIsEmailVerified = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	initObject(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
	View view = inflater.inflate(R.layout.congrat_temp_regist_completed, container, false);
	return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	initView(savedInstanceState);
	GATracker.getInstance(getActivity()).trackScreenView("Provider Temp Registration Congrats");
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
	if(getArguments() != null) {
	    // If the arguments exist but lack the key, getBoolean returns false and the not-verified
	    // texts are shown.
	    mIsEmailVerified = getArguments().getBoolean("emailVerified");
	}
    }

    @Override
    public void initView(Bundle savedInstanceState) {
	TextView title = (TextView)getView().findViewById(R.id.textview_title);
	ImageView close = (ImageView)getView().findViewById(R.id.imgview_close);
	TextView msg = (TextView)getView().findViewById(R.id.textView_tempReg_email_confim_msg);
	// The not-verified case replaces both the title and the message; the verified case sets only
	// the title and keeps the layout's own message.
	if(!mIsEmailVerified){
	    title.setText(getString(R.string.email_verified_msg));
	    msg.setText(getString(R.string.temp_registration_not_verified_mesg));
	}else
	    title.setText(getString(R.string.congratulation));
	close.setVisibility(View.VISIBLE);
	close.setOnClickListener(this);

	// The layout's cancel button is reused as Resend and its submit button as OK; onClick routes
	// on these same ids.
	mBtnResend = (Button) getView().findViewById(R.id.button_cancel);
	mBtnOk = (Button) getView().findViewById(R.id.button_submit);
	mBtnOk.setText(getString(R.string.ok));
	mBtnResend.setText(getString(R.string.resend));
	mBtnResend.setOnClickListener(this);
	mBtnOk.setOnClickListener(this);
    }

    @Override
    public void reset() {
    }

    @Override
    public void onClick(View v) {
	// Hides the soft keyboard before every action.
	Utils.hideNativeKeyboard(getActivity());
	switch (v.getId()){
	    // Falls through, so the close icon and OK both trigger the activity's back handling.
	    case R.id.imgview_close:
	    case R.id.button_submit:
		getActivity().onBackPressed();
		break;
	    case R.id.button_cancel:
		resendMailForVerification();
		break;
	}
    }

    /** Resends the verification mail to the registered e-mail address. */
    private void resendMailForVerification(){
	// Without a connection only a toast is shown and no request is made.
	if (Utils.isConnected(getActivity())) {
	    try {
		JSONObject jsObject = new JSONObject();
		jsObject.put("emailId", SubscriberInfo.userEmail);
		jsObject.put("id", SubscriberInfo.userRegistrationId);
		WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/verifyEmail",
			jsObject.toString(), true, new ResponseListener() {
				    @Override
				    public void onResponseSuccess(String response) {
					    // The type switch below has only a default branch, so any type value exits
					    // on status "200".
					    resentMailResponse(response,1);
				    }
				    @Override
				    public void onResponseError(String errorCode) {}
			});
	    } catch (Exception e) {
		AppLog.logError("Exception from resendMail in ProviderTempRegCongratsFragment "+ e.getMessage());
	    }
	} else
	    Toast.makeText(getActivity(), getString(R.string.no_internet_connection_title), Toast.LENGTH_SHORT).show();
    }

    private void resentMailResponse(String response,int type) {
	// A null response is ignored without any toast.
	if (response != null) {
	    try {
		JSONObject jsonRootObject = new JSONObject(response);
		// optString returns "" for missing keys, so a reply without a status never counts as
		// success and the toast shows empty text.
		String responseStatus = jsonRootObject.optString("responseStatus");
		String responseString = jsonRootObject.optString("responseString");
		if (responseStatus.equals("200")) {
		    switch (type) {
			default:
			    exit();
			    break;
		    }
		}
		// Runs on success too, after exit() has already replaced this fragment.
		Toast.makeText(getActivity(), "" + responseString, Toast.LENGTH_SHORT).show();
	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	}
    }

    private void exit(){
	// Replaces the current fragment with a new SignInFragment tagged "SignInFragment" through the
	// shared Utils helper.
	Utils.replaceFragment(getActivity(), new SignInFragment(), "SignInFragment");
    }
}
