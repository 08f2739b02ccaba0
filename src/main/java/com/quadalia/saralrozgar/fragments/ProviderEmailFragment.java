/*
 * Lets a provider pick one of their saved email templates, preview it, and open the Gmail compose
 * screen with that template's subject and body, addressed to the recipients passed in the
 * "email_id" argument. onActivityCreated strips "null" entries from the recipients and requests
 * the template list. bindTempListData fills hmTemplate and TempNamelist and rebuilds the spinner.
 * A spinner selection maps its position to a template ID, fetches that template, and stores it
 * through updateUI as mUserTempList, which the submit button reads. A dialog creates a new
 * template on the server, after which the list is fetched again and the spinner rebuilt.
 */
package com.quadalia.saralrozgar.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.SpinnerAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.EmailDataHolder;
import com.quadalia.saralrozgar.dataObjects.EmailTemplateHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProviderEmailFragment extends Fragment implements AdapterView.OnItemSelectedListener,IAppStructure, View.OnClickListener{
	public static final String TAG = "ProviderEmailFragment";

	private Utils mUtil;
	/**
	 * Static, so the list outlives this fragment instance; bindTempListData fills only a local of
	 * the same name.
	 */
	static ArrayList resTemplateList;
	private static ArrayList resEmailList;
	/**
	 * Static, so the last selected position is shared by every instance of the fragment.
	 */
	private static int mSpTempPosition = -1;
	/**
	 * Template names in hmTemplate iteration order; the spinner adapter is built from this list,
	 * so a spinner position indexes it directly.
	 */
	private static List TempNamelist;
	private View rootView;
	/**
	 * Parsed from SubscriberInfo.userId in onActivityCreated.
	 */
	private int mSenderId=0;
	/**
	 * Recipient string from the fragment arguments: one address or several joined by commas.
	 */
	private String emailId;
	private Spinner mSpinnerTemplate;
	private ArrayAdapter<String> mAdapterTemplate;
	/**
	 * Template last delivered to updateUI; submit sends this one, and it is null until a template
	 * view response arrives.
	 */
	private EmailTemplateHolder mUserTempList;
	private TextView et_preview;
	private RelativeLayout rlOuter,rlInner;
	private TextView txtCharCount;
	private EditText edSelectTemplate,edTempSubject,edTempMessage;
	FragmentActivity context;
	AlertDialog dialog;
	/**
	 * Template ID to name, rebuilt from each list response; it stays null until the first one
	 * arrives, and onItemSelected waits for that.
	 */
	HashMap<Integer,String> hmTemplate;
	/**
	 * Holds the last template parsed by viewTemplateData, so an empty "view" array leaves the
	 * previous one in place.
	 */
	EmailTemplateHolder rmTList;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creates the Utils helper before any view work.
		initObject(savedInstanceState);
		// Saved so later dialogs and the Gmail intent have a Context.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		rootView = inflater.inflate(R.layout.provider_email, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The views must be bound first, because the template list response later replaces the
		// spinner adapter and writes to et_preview.
		initView(savedInstanceState);
        Bundle bundle = getArguments();
        if(getArguments()!= null){
            emailId = bundle.getString("email_id");
        }
        String allEmailId = "";
        if(emailId!=null){
            String [] allEmails = emailId.split(",");
            if(allEmailId!=null){
                for(int i=0;i<allEmails.length;i++){
                    if(!allEmails[i].trim().equalsIgnoreCase("null")){
                        allEmailId = allEmailId+allEmails[i]+",";
                    }
                }
                if(allEmailId.length()>0){
                    // Drops the trailing comma added after the last kept entry.
                    emailId = allEmailId.substring(0,allEmailId.length()-1);

                }
            }
        }
		// SubscriberInfo.userId must hold a decimal integer, or parseInt throws a
		// NumberFormatException here.
		mSenderId = Integer.parseInt(SubscriberInfo.userId);
		GATracker.getInstance(getActivity()).trackScreenView("Provider Email");
		// Starts the chain: list response, then spinner rebuild, then selection, then template
		// fetch, then preview.
		GetWsTemplateList();
	}

	@Override
	public void initObject(Bundle savedInstanceState){
		mUtil = new Utils();
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		((AppCompatActivity) getActivity()).getSupportActionBar().hide();
		TextView tvTitle = (TextView) getView().findViewById(R.id.textview_title);
		tvTitle.setText(getString(R.string.email_s));
		final ImageView imgTitleCross = (ImageView) getView().findViewById(R.id.imgview_close);
		imgTitleCross.setVisibility(View.VISIBLE);
		imgTitleCross.setOnClickListener(this);
		mSpinnerTemplate = (Spinner)getView().findViewById(R.id.spinner_template);
		// Shows a fixed resource array until the server list replaces it in initSpinner. While it
		// is showing, hmTemplate is still null, so onItemSelected does nothing.
		mAdapterTemplate = new SpinnerAdapter(getActivity(), R.layout.custom_spinner_item, getResources().getStringArray(R.array.provider_email_templat));
        mAdapterTemplate.setDropDownViewResource(R.layout.custom_spinner_item);
		mSpinnerTemplate.setAdapter(mAdapterTemplate);
		mSpinnerTemplate.setSelection(0);
		mSpinnerTemplate.setOnItemSelectedListener(this);
		rlOuter = (RelativeLayout)rootView.findViewById(R.id.rl_outer);
		et_preview = (TextView)rootView.findViewById(R.id.et_preview);
		TextView txtAddNewTemplet = (TextView)getView().findViewById(R.id.txtAddNewTemplet);
		txtAddNewTemplet.setOnClickListener(this);
		Button btSubmit = (Button) rootView.findViewById(R.id.btn_submit);
		btSubmit.setOnClickListener(this);
		Button btCancel = (Button) rootView.findViewById(R.id.btn_cancel);
		btCancel.setOnClickListener(this);
	}

	/**
	 * Replaces the placeholder adapter with the server's template names. The order of the array
	 * matches TempNamelist, which onItemSelected relies on.
	 */
	private void initSpinner(List list) {
		String[] listArray = new String[list.size()];
		list.toArray(listArray);
		mAdapterTemplate = new SpinnerAdapter(getActivity(), R.layout.custom_spinner_item, listArray);
		mAdapterTemplate.setDropDownViewResource(R.layout.custom_spinner_item);
		mSpinnerTemplate.setAdapter(mAdapterTemplate);
		mSpinnerTemplate.setSelection(0);
		mSpinnerTemplate.setOnItemSelectedListener(this);
	}
	
	@Override
	public void reset() {
		et_preview.setText("");
	}

	/**
	 * Passing null clears mUserTempList, so submit will refuse to send, but the old preview text
	 * stays on screen.
	 */
	private void updateUI(EmailTemplateHolder rmList){
		mUserTempList = rmList;
		if(mUserTempList != null){
			et_preview.setText("ID: " + rmList.getId() + "\nType: " + rmList.getTmpt_type()+ "\nUsed By: " + rmList.getTmpt_used_by() + "\nName: " +
					rmList.getTmpt_name() + "\nSubject: " + rmList.getTmpt_subject() + "\nBody: " + rmList.getTmpt_body() + "\n");
		}
	}
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
		// Close icon and cancel button both pop this fragment. The host must be a DrawerMenu, or
		// the cast throws.
		case R.id.imgview_close:
		case R.id.btn_cancel:
			((DrawerMenu)getActivity()).popUpBackFragment();
			break;
		case R.id.btn_submit:
			// A template must have been loaded with a used-by value and a body before anything is
			// sent.
			if(mUserTempList == null || mUserTempList.getTmpt_used_by() == null || mUserTempList.getTmpt_body() == null){
				Toast.makeText(getActivity(), getString(R.string.field_name_error),Toast.LENGTH_LONG).show();
				return;
			}
			// Checks only for an "@" anywhere in the whole comma-joined string.
			if (emailId != null && emailId.contains("@")){
				sendEmailWithAttachment(context, mUserTempList.getTmpt_subject(), mUserTempList.getTmpt_body(),emailId,null,null);
			}
			else{
				Toast.makeText(getActivity(), getString(R.string.email_notvalid),Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.txtAddNewTemplet:
				openNewTempletDialog();
			default:
				break;
		}
	}
	 /**
	  * ID of the template chosen in the spinner. GetWsViewTemplate sends it as "temt_id".
	  */
	 int selectTemplateID =0;
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		mSpTempPosition = position;
		// Spinner positions index TempNamelist because initSpinner builds its adapter from that
		// same list. The ID is taken from the hmTemplate entry at the same position in map
		// iteration order, which is the order getTempletList used to build the names. If nothing
		// matches, selectTemplateID keeps its previous value.
		if(TempNamelist!=null && TempNamelist.get(position)!=null && hmTemplate!=null){
			String temp = TempNamelist.get(position).toString();
			int entryIndex = 0;
			for (Map.Entry entry : hmTemplate.entrySet()) {
				if(entryIndex++ == position){
					 selectTemplateID = Integer.parseInt(entry.getKey().toString());

				}
			}
			GetWsViewTemplate();

		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Opens Gmail's compose activity by explicit class name. The entire ToArray string becomes the
	 * single element of EXTRA_EMAIL. If that activity is not installed, startActivity throws
	 * ActivityNotFoundException.
	 */
	public static void sendEmailWithAttachment(Context con,String SUBJECT,String MESSAGE,String ToArray, String CCArray, String BCCArray){
		Utils.isConnected(con);
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.setType("plain/text");
		sendIntent.setData(Uri.parse("mailto:"));
		sendIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
		sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { ToArray });
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, SUBJECT);
		sendIntent.putExtra(Intent.EXTRA_TEXT, MESSAGE);
		con.startActivity(sendIntent);

	}

	/**
	 * Binds the views of the new-template dialog layout. It must run before the dialog is built,
	 * so the watcher and button handlers exist when the dialog shows.
	 */
	private void initViewNewTemplet(View view) {
		rlInner = (RelativeLayout)view.findViewById(R.id.rl_inner);
		edSelectTemplate = (EditText)view.findViewById(R.id.ed_selectTemplate);
		edTempSubject = (EditText)view.findViewById(R.id.ed_tempSubject);
		edTempMessage = (EditText)view.findViewById(R.id.ed_tempMessage);
		edTempMessage.addTextChangedListener(mTextEditorWatcher);
		txtCharCount = (TextView)view.findViewById(R.id.txtCharCount);
		Button btSave = (Button)view.findViewById(R.id.btn_inner_save);
		btSave.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// All three fields must pass Utils.isValidateField before the name, subject and
				// body are sent to the server.
				if(Utils.isValidateField(getActivity(),edSelectTemplate) && Utils.isValidateField(getActivity(),edTempSubject) &&
						Utils.isValidateField(getActivity(),edTempMessage) ){
					GetWsNewTemplate(edSelectTemplate.getText().toString(), edTempSubject.getText().toString(), edTempMessage.getText().toString());
					if(dialog!=null){
						dialog.dismiss();
					}
					// Returning true consumes the touch event once the request has been sent and
					// the dialog dismissed.
					return true;
				}
				return false;
			}
		});
		Button btInCancel = (Button)view.findViewById(R.id.btn_inner_cancel);
		btInCancel.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Dismisses the dialog but returns false, so the touch event is not consumed.
				if(dialog!=null){
					dialog.dismiss();
				}
				return false;
			}
		});
	}
	/**
	 * Shows how many characters remain against a limit of 300. Example: a 120-character message
	 * shows the charcount string followed by 180. Past 300, the number goes negative.
	 */
	private final TextWatcher mTextEditorWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// txtCharCount is null until initViewNewTemplet binds it.
			if(txtCharCount!=null){
				txtCharCount.setText(getResources().getString(R.string.charcount)+(300 - Integer.parseInt(String.valueOf(s.length()))));
			}
		}
		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private void openNewTempletDialog() {
		// Uses the activity saved in onCreate, so the fragment must have been created before the
		// dialog opens.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.provider_email_newtemplet, null);
		initViewNewTemplet(view);
		builder.setView(view);
		dialog = builder.create();
		dialog.show();
		// Only the back key or the dialog's own buttons close it; taps outside it do not.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
								 KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
				}
				return false;
			}
		});
	}


	/**
	 * Posts the sender ID and, on success, parses the mailbox into resEmailList and clears the
	 * preview. Network errors are only logged.
	 */
	private void GetWsEmailList() {
		try {
			if (Utils.isConnected(getActivity())) {
				JSONObject lObjParam = new JSONObject();
				lObjParam.put("sender_user_id", SubscriberInfo.userId);
				WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobboard.example/index.php?route=api/api/EmailList", lObjParam.toString(), true, new ResponseListener() {
					@Override
					public void onResponseSuccess(String response) {
						AppLog.log("doGetInbox onResponseSuccess  " + response);
						bindEmailData(response);

						reset();
					}

					@Override
					public void onResponseError(String errorCode) {
						AppLog.log("doLogin onResponseError " + errorCode);

					}
				});
			}
		}
		catch(Exception e){
			AppLog.logError("Exception from doRegistration in ProviderEmailFragment " + e.getMessage());
		}

	}

	/**
	 * Expects srvResponce.reponceCode to be "200" and a "mailbox" array. Any other code shows
	 * responseString in a toast. If the srvResponce object or the mailbox array is missing, the
	 * JSONException is logged and resEmailList is left empty.
	 */
	private void bindEmailData(String response) {
		try{
			resEmailList = new ArrayList<EmailDataHolder>();
			JSONObject lObj = new JSONObject(response);
			if (lObj.getJSONObject("srvResponce").optString("reponceCode").equalsIgnoreCase("200")) {
				resEmailList = new ArrayList<EmailDataHolder>();
				JSONArray jsonArray = lObj.getJSONArray("mailbox");
				for(int i = 0; i <jsonArray.length(); i++){
					JSONObject explrObject = jsonArray.getJSONObject(i);
					EmailDataHolder rmList = new EmailDataHolder();
					rmList.setId(explrObject.optInt("id"));
					rmList.setSender(explrObject.optString("sender"));
					rmList.setReceiver_to(explrObject.optString("receiver_to"));
					rmList.setReceiver_cc(explrObject.optString("receiver_cc"));
					rmList.setReceiver_bcc(explrObject.optString("receiver_bcc"));
					rmList.setMessage_subject(explrObject.optString("message_subject"));
					rmList.setMessage_body(explrObject.optString("message_body"));
					rmList.setAttachment_paths(explrObject.optString("attachment_paths"));
					resEmailList.add(i, rmList);
				}
			}
			else {
				Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
			}
		}
		catch(JSONException e){
			AppLog.logError("Exception from bindLoginData in ProviderEmailFragment :" + e.getMessage());
		}
	}

	/**
	 * Sends the user ID plus the name, subject and body under the keys shown.
	 */
	private void GetWsNewTemplate(String name,String subject,String body) {
		try {
			if (Utils.isConnected(getActivity())) {
				JSONObject lObjParam = new JSONObject();
				lObjParam.put("user_id", SubscriberInfo.userId);
				lObjParam.put("name", name);
				lObjParam.put("Subject", subject);
				lObjParam.put("Body", body);
				WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobboard.example/index.php?route=api/template/NewTemplate", lObjParam.toString(), true, new ResponseListener() {
					@Override
					public void onResponseSuccess(String response) {
						AppLog.log("doGetInbox onResponseSuccess  " + response);
						try{
							ArrayList resEmailList = new ArrayList<EmailDataHolder>();
							JSONObject lObj = new JSONObject(response);
							if (lObj.getJSONObject("srvResponce").optString("reponceCode").equalsIgnoreCase("200")) {
								Toast.makeText(getActivity(), "" + lObj.optString("msg"), Toast.LENGTH_SHORT).show();
								// On success, fetching the list again rebuilds the spinner so the
								// new template appears.
								GetWsTemplateList();

							} else {
								Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
							}
				}
						catch(JSONException e){
							AppLog.logError("Exception from bindLoginData in ProviderEmailFragment :" + e.getMessage());
						}

						// Runs after any parsed reply, successful or not, and clears the preview.
						reset();
					}

					@Override
					public void onResponseError(String errorCode) {
						AppLog.log("doLogin onResponseError " + errorCode);

					}
				});
			}
		}
		catch(Exception e){
			AppLog.logError("Exception from doRegistration in ProviderEmailFragment " + e.getMessage());
		}

	}

	/**
	 * Requests the user's templates. Success goes to bindTempListData and then clears the preview.
	 * Errors are silently ignored.
	 */
	private void GetWsTemplateList() {
		try {
			if (Utils.isConnected(getActivity())) {
				JSONObject lObjParam = new JSONObject();
				lObjParam.put("user_id", SubscriberInfo.userId);
				WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobboard.example/index.php?route=api/template/TemplateList", lObjParam.toString(), true, new ResponseListener() {
					@Override
					public void onResponseSuccess(String response) {
						AppLog.log("GetWsTemplateList onResponseSuccess  " + response);
						bindTempListData(response);
						reset();
					}

					@Override
					public void onResponseError(String errorCode) {
					}
				});
			}
		}
		catch(Exception e){
			AppLog.logError("Exception from doRegistration in ProviderEmailFragment " + e.getMessage());
		}

	}

	/**
	 * Builds hmTemplate from the "List" array, keyed by "id" and valued by "template name". A
	 * duplicate ID keeps the last name, and a missing ID becomes 0 through optInt. A non-200 code
	 * shows responseString in a toast and leaves the spinner unchanged.
	 */
	private void bindTempListData(String response){
		try{
			ArrayList resTemplateList = new ArrayList<EmailTemplateHolder>();
			JSONObject lObj = new JSONObject(response);
			if (lObj.getJSONObject("srvResponce").optString("reponceCode").equalsIgnoreCase("200")) {
				ArrayList resTempList = new ArrayList<EmailTemplateHolder>();
				JSONArray jsonArray = lObj.getJSONArray("List");
				 hmTemplate = new HashMap<Integer, String>();
				for(int i = 0; i <jsonArray.length(); i++){
					JSONObject explrObject = jsonArray.getJSONObject(i);
					hmTemplate.put(explrObject.optInt("id"),explrObject.optString("template name"));
				}
				initSpinner(getTempletList(hmTemplate));
			}
			else {
				Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
			}
		}
		catch(JSONException e){
			AppLog.logError("Exception from bindLoginData in ProviderEmailFragment :" + e.getMessage());
		}
	}

	/**
	 * Rebuilds the static TempNamelist in map iteration order. This is the same order
	 * onItemSelected walks to turn a position back into an ID.
	 */
	private List getTempletList( HashMap<Integer,String> map){
		TempNamelist = new ArrayList();
		for (Map.Entry entry : map.entrySet()) {
			TempNamelist.add(entry.getValue().toString());
		}
		return TempNamelist;
	}

	/**
	 * Fetches the full template for selectTemplateID, which must already be set by onItemSelected
	 * when this is called.
	 */
	private void GetWsViewTemplate() {
		try {
			if (Utils.isConnected(getActivity())) {
				JSONObject lObjParam = new JSONObject();
				lObjParam.put("user_id", SubscriberInfo.userId);
				lObjParam.put("temt_id",selectTemplateID);
				WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobboard.example/index.php?route=api/template/ViewTemplate", lObjParam.toString(), true, new ResponseListener() {
					@Override
					public void onResponseSuccess(String response) {
						AppLog.log("GetWsViewTemplate onResponseSuccess  " + response);
						viewTemplateData(response);
					}

					@Override
					public void onResponseError(String errorCode) {
						AppLog.log("GetWsViewTemplate onResponseError " + errorCode);

					}
				});
			}
		}
		catch(JSONException e){
			AppLog.logError("Exception from doRegistration in ProviderEmailFragment " + e.getMessage());
		}

	}

	/**
	 * Parses every entry in the "view" array, but only the last one parsed reaches updateUI. If
	 * the array is empty, rmTList keeps its earlier value, which may be null.
	 */
	private void viewTemplateData(String response){
		try{

			JSONObject lObj = new JSONObject(response);
			if (lObj.getJSONObject("srvResponce").optString("reponceCode").equalsIgnoreCase("200")) {
				ArrayList resTempList = new ArrayList<EmailTemplateHolder>();
				JSONArray jsonArray = lObj.getJSONArray("view");
				for(int i = 0; i <jsonArray.length(); i++){
					JSONObject explrObject = jsonArray.getJSONObject(i);
					rmTList = new EmailTemplateHolder();
					rmTList.setId(explrObject.optInt("id"));
					rmTList.setTmpt_type(explrObject.optString("tmpt_type"));
					rmTList.setTmpt_used_by(explrObject.optString("tmpt_used_by"));
					rmTList.setTmpt_name(explrObject.optString("tmpt_name"));
					rmTList.setTmpt_subject(explrObject.optString("tmpt_subject"));
					rmTList.setTmpt_body(explrObject.optString("tmpt_body"));
					resTempList.add(i, rmTList);
				}
				updateUI(rmTList);
			}
			else {
				Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
			}
		}
		catch(JSONException e){
			AppLog.logError("Exception from bindLoginData in ProviderEmailFragment :" + e.getMessage());
		}
	}
}
