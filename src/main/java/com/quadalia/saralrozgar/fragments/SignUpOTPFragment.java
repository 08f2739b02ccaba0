/*
 * Shows the one-time-code screen that follows sign-up: a congratulation title, two message views,
 * a code field, and submit and resend buttons. onCreate calls initObject, and onActivityCreated
 * calls initView once the inflated view exists. onClick acts only on the title's cross image,
 * which returns to sign-in; other view ids fall through to the default branch without any action.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.utilities.Utils;

public class SignUpOTPFragment extends Fragment implements IAppStructure, View.OnClickListener {
	
	public static final String TAG = "SignUpOTPFragment";

	private TextView mTxtViewTitle;
	private ImageView mImgViewCross;
	private TextView mTxtViewMessage1;
	private TextView mTxtViewMessage2;
	private EditText mEditTextSignUpOTP;
	private Button mBtnSubmit;
	private Button mBtnResend;
	
	public SignUpOTPFragment() {
		// Required empty public constructor
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initObject(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_sign_up_otp, container, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run here, not in onCreate, because it looks up widgets through getView(),
		// which is only set after onCreateView.
		initView(savedInstanceState);
	}

	
	@Override
	public void initObject(Bundle savedInstanceState) {
		
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// Title
		mTxtViewTitle = (TextView) getView().findViewById(R.id.textview_title);
		mTxtViewTitle.setVisibility(View.VISIBLE);
		mTxtViewTitle.setText(getResources().getText(R.string.congratulation));
		
		// Cross ImageView 
		mImgViewCross = (ImageView) getView().findViewById(R.id.imageview_title_cross);
		mImgViewCross.setVisibility(View.VISIBLE);
		mImgViewCross.setOnClickListener(this);
		
		// Message1 TextView
		mTxtViewMessage1 = (TextView) getView().findViewById(R.id.textview_sign_up_otp_message_error);
		
		// Message2 TextView
		mTxtViewMessage2 = (TextView) getView().findViewById(R.id.textview_sign_up_otp_message);
		
		
		// OTP EditText
		mEditTextSignUpOTP = (EditText) getView().findViewById(R.id.edittext_sign_up_otp);
		
		// Submit Button 
		mBtnSubmit = (Button) getView().findViewById(R.id.button_submit);
		mBtnSubmit.setOnClickListener(this);
		
		// Resend Button 
		mBtnResend = (Button) getView().findViewById(R.id.button_cancel);
		mBtnResend.setText(getResources().getText(R.string.resend));
		mBtnResend.setOnClickListener(this);
	}

	@Override
	public void reset() {
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageview_title_cross: 
			// Go back to sign in
			Utils.replaceFragment(getActivity(), new SignInFragment(), "SignInFragment");
			break;

		default:
			break;
		}
	}

}
