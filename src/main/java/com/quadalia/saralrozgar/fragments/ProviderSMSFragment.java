/*
 * Lets a provider compose and send a "shortlisted" or "hired" SMS to the one receiver number
 * passed in the fragment arguments. onCreate reads that number. onActivityCreated binds the views
 * and prefills contact, email, address and company name from DashBoardFragment.mDashBoardObj, with
 * today's date. The radio group picks the base text held in the static mMessage, and each check
 * box adds or clears one labelled line in the read-only preview. The preview is always mMessage
 * followed by address, email, date and contact, in that order. Submit validates the checked
 * fields, rebuilds the preview, posts it as JSON, and on status "200" shows a dialog whose OK
 * button leaves the screen.
 */
package com.quadalia.saralrozgar.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.CustomDialog;
import com.quadalia.saralrozgar.utilities.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ProviderSMSFragment extends Fragment implements
	AdapterView.OnItemSelectedListener, IAppStructure, View.OnClickListener {
    public static final String TAG = "ProviderSMSFragment";
    private View rootView;
    private List<String> mData;
    private ImageView mImageViewClose;
    private RecyclerView mRecyclerView;
    private TextView mTextViewCompanyName;
    private RadioGroup mRadioGrp;
    private TextView etDate;
    private EditText etPreview;
    private EditText etEmail, etContact, etAddress;
    /**
     * Labelled preview lines, each set by its check box or by sendSMS and reset to "" when
     * unchecked. Empty entries leave blank lines in the preview that sendSMS later collapses.
     */
    private String Address = "", Email = "", Date = "", Contact = "";
    /**
     * sendSMS decides which fields to rebuild and validate from these flags, not from the check
     * boxes. The address and date flags follow their boxes whatever the field text is. The email
     * and contact flags become true only if the field had text when the box was ticked.
     */
    private boolean isAddressChecked, isEmailChecked, isDateChecked, isContactChecked;
    private CheckBox cbContact, cbAddress, cbEmail, cbDate;
    private CustomDialog mObjDialog;
    private String Preview = "";
    private String mSMSReceiver;
    /**
     * Static base message shared by initView, the radio listener and every preview rebuild; each
     * rebuild starts from its current value.
     */
    public static String mMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Runs before any view exists, so only the arguments can be read here.
	initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	rootView = inflater.inflate(R.layout.provider_sms_fragment,
		container, false);
	return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	// initView calls getView(), which is only non-null after onCreateView has returned the
	// inflated layout.
	initView(savedInstanceState);
	GATracker.getInstance(getActivity()).trackScreenView("Provider SMS");
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
	mData = new ArrayList<String>();
	// mSMSReceiver stays null when the argument is missing, and sendSMS then sends an empty
	// receiver.
	if(getArguments() != null && getArguments().getString("sms_receiver_number") != null)
	    mSMSReceiver = getArguments().getString("sms_receiver_number");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
	((AppCompatActivity) getActivity()).getSupportActionBar().hide();
	TextView tvTitle = (TextView) getView().findViewById(R.id.textview_title);
	tvTitle.setText(getString(R.string.SMS));
	// Loads the trimmed entries of R.array.sms_array into mData, in order.
	setArray();

	mImageViewClose = (ImageView) getView().findViewById(R.id.imgview_close);
	mImageViewClose.setVisibility(View.VISIBLE);
	mImageViewClose.setOnClickListener(this);
	mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycle_view_holder);
	LinearLayoutManager llm = new LinearLayoutManager(getActivity());
	mRecyclerView.setLayoutManager(llm);
	mTextViewCompanyName = (TextView) getView().findViewById(R.id.textview_comp_name_value);
	mRadioGrp = (RadioGroup)getView().findViewById(R.id.rg_options);

	etPreview = (EditText)getView().findViewById(R.id.editText_message_preview);
	etAddress = (EditText)getView().findViewById(R.id.et_address);
	etContact = (EditText)getView().findViewById(R.id.et_mobile);
	etDate = (TextView)getView().findViewById(R.id.et_date);
	etEmail = (EditText)getView().findViewById(R.id.et_email);
	cbEmail = (CheckBox)getView().findViewById(R.id.cb_email);
	cbAddress = (CheckBox)getView().findViewById(R.id.cb_address);
	cbContact = (CheckBox)getView().findViewById(R.id.cb_mobile);
	cbDate = (CheckBox)getView().findViewById(R.id.cb_date);
	cbAddress.setOnClickListener(this);
	cbDate.setOnClickListener(this);
	etDate.setOnClickListener(this);
	cbEmail.setOnClickListener(this);
	cbContact.setOnClickListener(this);
	Button button_submit = (Button)getView().findViewById(R.id.button_submit);
	button_submit.setOnClickListener(this);
	Button button_cancel = (Button)getView().findViewById(R.id.button_cancel);
	button_cancel.setOnClickListener(this);

	// Each prefill falls back to "" when the dashboard object is null.
	etContact.setText(DashBoardFragment.mDashBoardObj != null ? DashBoardFragment.mDashBoardObj.getMobileNumber() : "");
	etEmail.setText(DashBoardFragment.mDashBoardObj != null ? DashBoardFragment.mDashBoardObj.getEmail() : "");
	// Starts with Utils.getCurrentDate(); picking a date replaces it with updateLabel's MM-dd-yy
	// text.
	etDate.setText(Utils.getCurrentDate());
	etAddress.setText(DashBoardFragment.mDashBoardObj != null ? DashBoardFragment.mDashBoardObj.getAddress() : "");
	// The default text matches radio option 1: "<you_are> <shortlisted in lower case> by
	// <company>".
	mMessage = getString(R.string.you_are)+" "+getString(R.string.shortlisted).toLowerCase()+" by "+(DashBoardFragment.mDashBoardObj != null ? DashBoardFragment.mDashBoardObj.getCompanyName() : "");
	etPreview.setText(mMessage);
	// Disabled so the user cannot edit the preview; only the code below changes it.
	etPreview.setEnabled(false);
	mTextViewCompanyName.setText(DashBoardFragment.mDashBoardObj != null ? DashBoardFragment.mDashBoardObj.getCompanyName() : "");
	/** DatePicker **/
	datePicker();
	// Option 1 gives "shortlisted", and any other checked id gives "hired". The preview is reset
	// to mMessage alone, so previously appended lines disappear until a check box is toggled or
	// submit rebuilds it.
	mRadioGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	    @Override
	    public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId == R.id.radio_btn_option_1){
		    mMessage = getString(R.string.you_are)+" "+getString(R.string.shortlisted).toLowerCase()+" by "+(DashBoardFragment.mDashBoardObj != null ? DashBoardFragment.mDashBoardObj.getCompanyName() : "");
		}else{
		    mMessage = getString(R.string.you_are)+" "+getString(R.string.hired).toLowerCase()+" by "+(DashBoardFragment.mDashBoardObj != null ? DashBoardFragment.mDashBoardObj.getCompanyName() : "");
		}
		etPreview.setText(mMessage);
	    }
	});
    }

    private void setArray() {
	String[] array = this.getResources().getStringArray(R.array.sms_array);
	for (int i = 0; i < array.length; i++) {
	    mData.add(i, array[i].toString().trim());
	}
    }

    @Override
    public void reset() {
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	    case R.id.imgview_close:
		getFragmentManager().popBackStack();
		break;
	    case R.id.cb_address:
		// The flag is set even when the address is empty; in that case Address and the preview
		// stay unchanged. For example, with only address ticked and "Main St" entered, the preview
		// becomes mMessage, "\nAddress : Main St", then three more "\n".
		if(cbAddress.isChecked()){
		    isAddressChecked = true;
		    if(etAddress.getText().toString().length() > 0) {
			Address = getActivity().getString(R.string.address)+" : "+etAddress.getText().toString();
			etPreview.setText(mMessage + "\n" + Address + "\n" + Email + "\n" + Date + "\n" + Contact);
		    }
		} else{
		    Address = "";
		    isAddressChecked = false;
		    etPreview.setText(mMessage + "\n" + Address+ "\n" + Email + "\n" + Date + "\n" + Contact);
		}
		break;
	    case R.id.cb_email:
		if(cbEmail.isChecked()){
		    // Ticking with an empty email field leaves isEmailChecked false, so sendSMS also
		    // ignores the email.
		    if(etEmail.getText().toString().length() > 0){
			isEmailChecked = true;
			Email = "Email : "+etEmail.getText().toString();
			etPreview.setText(mMessage + "\n" + Address+ "\n" + Email + "\n" + Date + "\n" + Contact);
		    }
		} else{
		    Email = "";
		    isEmailChecked = false;
		    etPreview.setText(mMessage + "\n" + Address+ "\n" + Email + "\n" + Date + "\n" + Contact);
		}
		break;
	    case R.id.cb_date:
		if(cbDate.isChecked()){
		    isDateChecked = true;
		    if(etDate.getText().toString().length() > 0) {
			// Uses the date text shown at the moment of ticking. Picking a new date later does not
			// refresh Date until the box is toggled again or submit runs.
			Date = getActivity().getString(R.string.date)+" : "+etDate.getText().toString();
			etPreview.setText(mMessage + "\n" + Address + "\n" + Email + "\n" + Date + "\n" + Contact);
		    }
		} else{
		    Date = "";
		    isDateChecked = false;
		    etPreview.setText(mMessage + "\n" + Address + "\n" + Email + "\n" + Date + "\n" + Contact);
		}
		break;
	    case R.id.et_date:
		// The dialog opens on myCalendar, which holds the last picked date or else the fragment's
		// creation time. The chosen date reaches etDate through the date listener and updateLabel.
		new DatePickerDialog(getActivity(), date, myCalendar
			.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
			myCalendar.get(Calendar.DAY_OF_MONTH)).show();
		break;
	    case R.id.cb_mobile:
		if(cbContact.isChecked()){
		    // As with email, ticking with an empty field leaves isContactChecked false.
		    if(etContact.getText().toString().length() > 0){
			isContactChecked = true;
			Contact = getActivity().getString(R.string.contactNo)+" : "+etContact.getText().toString();
			etPreview.setText(mMessage + "\n" + Address+ "\n" + Email + "\n" + Date + "\n" + Contact);
		    }
		} else{
		    Contact = "";
		    isContactChecked = false;
		    etPreview.setText(mMessage + "\n" + Address+ "\n" + Email + "\n" + Date + "\n" + Contact);
		}
		break;
	    case R.id.button_cancel:
		getFragmentManager().popBackStack();
		break;
	    case R.id.button_submit:
		sendSMS();
		break;
	}
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
	    long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Send an SMS from app without opening messaging app
     */
    // For SMS
    private void sendSMS() {
	// Any exception while building or sending the request is caught and only logged.
	try {
	    // Field text is re-read at send time, so edits made after ticking a box reach the message.
	    if (etAddress.getText().toString().length() > 0 && isAddressChecked) {
		Address = getActivity().getString(R.string.address)+" : "+etAddress.getText().toString();
	    }

	    // A checked, non-empty address must start with a letter or digit, or nothing is sent.
	    if (isAddressChecked && etAddress.getText().toString().length() > 0 && !Character.isLetterOrDigit(etAddress.getText().toString().charAt(0))) {
		Toast.makeText(getActivity(), "Address "+getActivity().getString(R.string.cannot_start_with_specialChar), Toast.LENGTH_LONG).show();
		return;
	    }

	    if (etContact.getText().toString().length() > 0 && isContactChecked) {
		// The length check counts characters, not digits, so any 10-character text passes.
		if(etContact.getText().toString().length() != 10){
		    Toast.makeText(getActivity(), "invalid contact no", Toast.LENGTH_LONG).show();
		    return;
		}
		Contact = getActivity().getString(R.string.contactNo)+" : "+etContact.getText().toString();
	    }
	    if (etEmail.getText().toString().length() > 0 && isEmailChecked) {
		Email = "Email : "+etEmail.getText().toString();
	    }
	    if (etDate.getText().toString().length() > 0 && isDateChecked) {
		Date = getActivity().getString(R.string.date)+" : "+etDate.getText().toString();
	    }

	    // Runs after Address, Contact and Date were already updated, so a failed email check
	    // returns with those fields already holding the new values.
	    if (!etEmail.getText().toString().equalsIgnoreCase("") && isEmailChecked && !Utils.validateEmail(etEmail.getText().toString())) {
		Toast.makeText(getActivity(), getActivity().getString(R.string.email_notvalid), Toast.LENGTH_LONG).show();
		return;
	    }

	    etPreview.setText(mMessage + "\n" + Address+ "\n" + Email + "\n" + Date + "\n" + Contact);
	    JSONObject jsonObject = new JSONObject();
	    jsonObject.put("receiverType", "2");
	    jsonObject.put("messageReceiver", mSMSReceiver != null ? mSMSReceiver : "");
	    // String.replace is a single non-overlapping pass. With only contact checked, mMessage +
	    // "\n\n\n\n" + Contact becomes mMessage + "\n\n" + Contact, so one blank line remains.
	    jsonObject.put("messageBody", etPreview.getText().toString().replace("\n\n","\n"));
	    WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/common/sendSmsEmail", jsonObject.toString(), true, new ResponseListener() {
			@Override
			public void onResponseSuccess(String response) {
		    try {
			JSONObject data = new JSONObject(response);
			// The status is compared as a string. Any other value shows the server's
			// responseString, and a reply without these keys is only logged.
			if(data.getString("responseStatus").equalsIgnoreCase("200")){
			    showMessage();
			}else{
			    Toast.makeText(getActivity(), data.getString("responseString"), Toast.LENGTH_SHORT).show();
			}
		    } catch (JSONException e) {
			AppLog.logError("Exception from JSONException "+ e.getMessage());
		    }
			}
			@Override
			public void onResponseError(String errorCode) {
			}
	    });

	} catch (Exception e) {
	    AppLog.logError("Exception from SMSListAdapter "+ e.getMessage());
	}

    }

    /**
     * Created by datePicker() during initView; it stays null until then, which is before the date
     * field can be clicked.
     */
    DatePickerDialog.OnDateSetListener date;

    private void datePicker(){
	date = new DatePickerDialog.OnDateSetListener() {
	    @Override
	    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear is zero-based, matching Calendar.MONTH, so it is stored without adjustment.
		myCalendar.set(Calendar.YEAR, year);
		myCalendar.set(Calendar.MONTH, monthOfYear);
		myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		updateLabel();
	    }

	};
    }

    private void updateLabel() {
	// Two digits each for month, day and year, in US locale, separated by hyphens.
	String myFormat = "MM-dd-yy";
	SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
	etDate.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * A field initializer, so it holds the fragment's creation time until the first date is
     * picked.
     */
    Calendar myCalendar = Calendar.getInstance();

    /**
     * Shows the success dialog and leaves the screen when it is confirmed.
     */
    private void showMessage() {
	// Dismisses any dialog still showing, so repeated successes never stack two dialogs.
	if(mObjDialog != null && mObjDialog.isShowing()) {
	    mObjDialog.dismiss();
	    mObjDialog = null;
	}

	mObjDialog = new CustomDialog(getActivity(), 2);
	mObjDialog.setmBtnOkLabel(getActivity().getString(R.string.ok));
	// Neither a touch outside nor the back key closes it, so only the OK button below ends the
	// screen.
	mObjDialog.setCanceledOnTouchOutside(false);
	mObjDialog.setCancelable(false);
	mObjDialog.setMessage(getActivity().getString(R.string.msg_sms_successfull));
	mObjDialog.getBtnOk().setTextColor(getActivity().getResources().getColor(R.color.white));
	mObjDialog.getBtnOk().setBackground(getActivity().getResources().getDrawable(R.drawable.button_rounded_green_shape));
	mObjDialog.getBtnOk().setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		mObjDialog.dismiss();
		exit();
	    }
	});
	mObjDialog.show();
    }
    private void exit(){
	// Pops the activity's fragment back stack, returning to the screen that opened this one.
	getActivity().getSupportFragmentManager().popBackStack();
    }
}
