/*
 * Shows a forgot-password form that takes an email or mobile number, sends it to the server and,
 * on success, replaces the form with an OK button. onCreate reads an isRetailer flag from the
 * fragment arguments, onActivityCreated binds the views, and a click on submit runs
 * callWebService, whose reply goes to bindData. Back, cancel and OK all leave the screen by
 * popping the fragment.
 */
package com.quadalia.saralrozgar.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordFragment extends Fragment implements IAppStructure, View.OnClickListener
{
	public static final String	TAG	= "ForgotPasswordFragment";
	private TextView			mTxtViewTitle,			mTxtViewMessages;
	private ImageView			mImgViewBack,			mImgViewCross;
	private Button				mBtnSubmit,				mBtnCancel, mOk;
	private EditText			mEditTextEmailOrMobileNo;
	private RelativeLayout 		mRelativeLayout;
	private LinearLayout 		mLinearLayout;
	/**
	 * Read from the "isRetailer" argument; it stays false when no arguments are supplied.
	 */
	private boolean 			isRetailer;
	private TextInputLayout 	mTextInputLayout;

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Arguments are read here, before the view exists, so isRetailer is set by the time submit
		// can be clicked.
		initObject(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		initView(savedInstanceState);
		GATracker.getInstance(getActivity()).trackScreenView("Forget Password");
	}

	@Override
	public void initObject(Bundle savedInstanceState)
	{
		Bundle bundle = getArguments();
		if (bundle != null)
		{
			// getBoolean returns false when the key is absent.
			isRetailer = bundle.getBoolean("isRetailer");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void initView(Bundle savedInstanceState)
	{
		mTxtViewTitle = (TextView) getView().findViewById(R.id.textview_title_signup);
		mTxtViewTitle.setVisibility(View.VISIBLE);
		mTxtViewTitle.setText(getResources().getText(R.string.forgot_pass));

		mRelativeLayout = (RelativeLayout)getView().findViewById(R.id.rel_forgot_password);

		mImgViewBack = (ImageView) getView().findViewById(R.id.imageview_title_back);
		mImgViewBack.setVisibility(View.VISIBLE);
		mImgViewBack.setOnClickListener(this);

		mEditTextEmailOrMobileNo = (EditText) getView().findViewById(R.id.edittext_forgot_pass_email_mob_no);
		mBtnSubmit = (Button) getView().findViewById(R.id.btn_forgot_pass_submit);
		mBtnCancel = (Button) getView().findViewById(R.id.btn_forgot_pass_cancel);
		mBtnSubmit.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);

		mTxtViewMessages = (TextView) getView().findViewById(R.id.textview_forget_pass_message);
		mTxtViewMessages.setText(getString(R.string.forgot_pass_message));

		mTextInputLayout = (TextInputLayout)getView().findViewById(R.id.email_mob_no_wrapper);
		// The input wrapper starts visible and is hidden only after a successful request.
		mTextInputLayout.setVisibility(View.VISIBLE);
		mLinearLayout = (LinearLayout)getView().findViewById(R.id.lin_forget_pass);

		mOk = (Button) getView().findViewById(R.id.btn_forgot_pass_ok);
		// OK starts hidden and appears only once the server accepts the request.
		mOk.setVisibility(View.GONE);
		mOk.setOnClickListener(this);
	}

	@Override
	public void reset()
	{
		mEditTextEmailOrMobileNo.setText("");
	}

	public void onClick(View view)
	{
		// The keyboard is hidden before handling any click.
		Utils.hideNativeKeyboard(getActivity());
		switch (view.getId())
		{
			case R.id.imageview_title_back:
			case R.id.btn_forgot_pass_cancel:
			// Back, cancel and OK fall through to the same action and pop this fragment.
			case R.id.btn_forgot_pass_ok:
				Utils.popFragment(getActivity());
			 break;
			case R.id.btn_forgot_pass_submit:
				callWebService();
			 break;
			default:
			 break;
		}
	}

	private void callWebService()
	{
		try 
		{	
			// No request is sent unless the field passes Utils.isValidateMobileNoOrEmail.
			if(Utils.isValidateMobileNoOrEmail(getActivity(), mEditTextEmailOrMobileNo))
			{
				JSONObject   lObjParam = new JSONObject();

				if(isRetailer)
				{
					lObjParam.put("userType", 6);
				}

				lObjParam.put("userId", mEditTextEmailOrMobileNo.getText().toString().trim());
				// Any exception while building or sending the request is swallowed by the catch
				// below.
				WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/forgot",lObjParam.toString(),
						            				true, new ResponseListener() {
					
					@Override
					public void onResponseSuccess(String responseString)
					{
						bindData(responseString);
					}
					
					@Override
					public void onResponseError(String errorCode) {
					}
				});
			}
		} 
		catch (Exception e) 
		{

		}
	}
	
	/**
	 * Handles the reply to the forgot request. Status 200 clears the field and switches the screen
	 * to its confirmation state; any other status keeps the form for another try.
	 */
	private void bindData(String responseString) 
	{
		try
		{
			JSONObject lObj = new JSONObject(responseString);
			if (lObj.optString("responseStatus").equalsIgnoreCase("200"))
			{
				// The field is cleared before the form is hidden, so nothing entered remains if
				// the user returns to it.
				reset();
				Toast.makeText(getActivity(), getString(R.string.forget_password_success_mesg), Toast.LENGTH_LONG).show();

				mOk.setVisibility(View.VISIBLE);
				// Hides the form layout and the input wrapper, leaving the OK button as the way
				// out.
				mLinearLayout.setVisibility(View.GONE);
				mTextInputLayout.setVisibility(View.GONE);
			}
			else
			{
				// Any non-200 status shows the same fixed error text; the server's responseString
				// is not shown.
				Toast.makeText(getActivity(), getString(R.string.forgot_pass_message_error), Toast.LENGTH_LONG).show();
			}
			
		} catch (JSONException e)
		{

		} catch (Exception e) {

		}
	}
}
