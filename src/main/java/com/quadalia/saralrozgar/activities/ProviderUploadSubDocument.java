/*
 * Shows the documents a user has already uploaded for one upload type and lets them send a new
 * file of that type to the server. onCreate reads the type from the launching intent and requests
 * the uploaded list; bindUploadData turns the JSON into UpdateSubDataHolder rows that feed both
 * the list adapter and the shared UploadInfoListHolder dates. Tapping the title-bar upload icon
 * copies the type into the static docType and opens a file picker, or a record-or-pick choice for
 * type 3. onActivityResult checks the picked file's size and extension, and a confirmation dialog
 * then calls submitData. submitData posts the file on a worker thread; back on the UI thread, a
 * success refreshes the list through notifyUpdate and raises the per-type upload counters in
 * SaralSharedPrefs.
 */
package com.quadalia.saralrozgar.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.adapters.ProviderSubUploadDocumentAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.constants.Constants;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.UpdateSubDataHolder;
import com.quadalia.saralrozgar.dataObjects.UploadInfoListHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.interfaces.IUploadCallback;
import com.quadalia.saralrozgar.networkManager.ExecuteHttpURLConnection;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.CustomDialog;
import com.quadalia.saralrozgar.utilities.LoginAuth;
import com.quadalia.saralrozgar.utilities.SaralSharedPrefs;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * notifyUpdate is the override that re-runs the document-list request after a successful upload.
 */
public class ProviderUploadSubDocument extends AppCompatActivity implements IAppStructure, OnClickListener, IUploadCallback {
	
	public static final String TAG = "Provider Upload Document";
	
    /**
     * Request code for every file-picker launch. The sound recorder uses request code 3, so the
     * two results stay apart in onActivityResult.
     */
    private final int PICKFILE_RESULT_CODE = 1;
    
	private TextView            mTxtViewTitle;
	private TextView			mTxtViewSubTitle;
	private Button              mBtnPrevious;
	private Button              mBtnSubmit;
	private ListView            listView;
	
	private ProviderSubUploadDocumentAdapter mAdapter;
	
	private String				mIsRedirectFrom;
	private RelativeLayout		rlEmptyView;
	/**
	 * Upload type id taken from the "upload_type" intent extra. The switches below handle 1 to 5
	 * and 7 to 10; any other value, such as 0 when the extra is missing, falls to their default
	 * paths or to no case at all.
	 */
	private int mUploadType;
	
	private int 				mDocID;
	
	/**
	 * Static, so it is shared by all instances of this class. onClick sets it from mUploadType,
	 * and onActivityResult and the upload dialog read it later to choose the extension rules and
	 * the upload URL.
	 */
	public static int docType = 0;
	
	/**
	 * Set in onActivityResult and read later on the worker thread by sendDataUsingHttpClient.
	 */
	private File finalFile;
	  
    private String mTO = "";
    
    HttpResponse response;
    
    /**
     * Replaced on each successful fetch, and null until the first one. initListView and the
     * adapter read it.
     */
    List<UpdateSubDataHolder> responseList;
    
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.provider_upload_subdocument );	
		
		// initView must run before getBundleData. getBundleData writes the title view, and the
		// request's error path shows rlEmptyView, and initView assigns both.
		initObject( savedInstanceState );
		initView( savedInstanceState );
		GATracker.getInstance(this).trackScreenView("Upload Sub Documents");
		getBundleData();
	}

	@Override
	public void initObject(Bundle savedInstanceState) {
		
		// Left null when the extra is absent; in the shown code the value is only logged.
		mIsRedirectFrom = null;
		Bundle bundle = getIntent().getExtras();
		if(bundle != null && bundle.getString("redirect_from") != null){
			mIsRedirectFrom = bundle.getString("redirect_from");
		}
		AppLog.log("mIsRedirectFrom "+mIsRedirectFrom);
	}
		
	public int getDocID() {
		return mDocID;
	}
	
	public void getBundleData(){
		Bundle bundle = new Bundle();
		bundle = this.getIntent().getExtras();
		// getInt returns 0 when the key is absent, which gives the default title and sends
		// upload_type 0 to the server.
		mUploadType = bundle.getInt("upload_type");
		if(mTxtViewTitle!=null){
		mTxtViewTitle.setText(selectedTitle(mUploadType));
		}
		// The list request is made only after mUploadType is known, because the type is part of
		// the request body.
		GetWsViewHistory();
		
		
	}
	
	@SuppressLint("NewApi")
	@Override
	public void initView(Bundle savedInstanceState) {
		
		mTxtViewTitle = (TextView) findViewById( R.id.textview_title );
		mTxtViewTitle.setVisibility(View.VISIBLE);
		
		
		// Placeholder title; getBundleData replaces it with the name of the upload type.
		mTxtViewTitle.setText(getResources().getText(R.string.upload_document));
		mTxtViewSubTitle = (TextView) findViewById( R.id.textview_pro_uploadsubtitle );
		mTxtViewSubTitle.setVisibility(View.GONE);
		
		rlEmptyView = (RelativeLayout) findViewById( R.id.rlEmptyView );
		
		LinearLayout btnLayout = (LinearLayout) findViewById( R.id.inc_prosub_relativebuttons );
		// Hiding this layout also hides the previous and submit buttons, even though their click
		// listeners are set below.
		btnLayout.setVisibility(View.GONE);
		
		ImageView imageBack = (ImageView) findViewById( R.id.imageview_title_back );
		imageBack.setVisibility( View.VISIBLE );
		
		ImageView imageCross = (ImageView) findViewById( R.id.imageview_title_cross );
		imageCross.setVisibility( View.VISIBLE );
		// The cross image is reused as the upload icon; its click starts the picker flow in
		// onClick.
		imageCross.setBackgroundResource(R.drawable.icon_navupload_selector);
		
		listView = (ListView) findViewById( R.id.mlistUpload );
		
		mBtnPrevious = (Button)findViewById( R.id.button_cancel );
		mBtnPrevious.setText(getResources().getString(R.string.previous));
		
		mBtnSubmit = (Button)findViewById( R.id.button_submit );
		mBtnSubmit.setText(getResources().getString(R.string.submit));
		
		mBtnPrevious.setOnClickListener( this );
		mBtnSubmit.setOnClickListener( this );
		imageBack.setOnClickListener( this );
		imageCross.setOnClickListener( this );
		
	}

	@Override
	public void reset() {
		
	}
	
	/**
	 * Fetches this user's uploaded documents for mUploadType. A success is parsed by
	 * bindUploadData. A server error or any exception while building the request shows the empty
	 * view instead.
	 */
	private void GetWsViewHistory() {
		try { 
			JSONObject lObjParam = new JSONObject();
			String userid;
			// The registration id is used unless it equals "0", in which case userId is sent. If
			// userRegistrationId is null, equalsIgnoreCase throws and the catch below shows the
			// empty view.
			if(!SubscriberInfo.userRegistrationId.equalsIgnoreCase("0")){
				userid = SubscriberInfo.userRegistrationId;
			}
			else{
				userid = SubscriberInfo.userId;
			}
			
			lObjParam.put( "user_id", userid );		
			lObjParam.put( "upload_type",mUploadType);
			WSRequestController.getInstance().requestToServer( this,
					"https://www.jobsite.example/index.php?route=api/api/viewUploadedDocs",
					lObjParam.toString(),
					true,
					new ResponseListener() {
						@Override
						public void onResponseSuccess( String pResultStr ) {
							bindUploadData( pResultStr );
							reset();
						}
		
						@Override
						public void onResponseError( String pErr ) {
							rlEmptyView.setVisibility(View.VISIBLE);
						}
					});
		} catch ( Exception lExceptionEmailService ) {
			rlEmptyView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The key names "srvResponce" and "reponceCode" are matched as written and must agree with the
	 * server's JSON. A missing "docs" array or malformed text throws JSONException, which shows
	 * the empty view.
	 */
	private void bindUploadData( String pResultStr ) {
		
		try {
			JSONObject lObj = new JSONObject( pResultStr );
			if( lObj.getJSONObject( "srvResponce" ).optString( "reponceCode" ).equalsIgnoreCase( "200" ) ) {
				
				responseList = new ArrayList<UpdateSubDataHolder>();
				// Each field below uses optInt/optString, so a missing field becomes 0 or ""
				// instead of failing the whole list.
				JSONArray jsonArray_DOCDATA = lObj.getJSONArray("docs");

				for (int i = 0; i < jsonArray_DOCDATA.length(); i++) {
					JSONObject explrObject = jsonArray_DOCDATA.getJSONObject(i);
					UpdateSubDataHolder  rmList = new UpdateSubDataHolder();
					
					rmList.setDoc_id(explrObject.optInt( "doc_id" ));
					rmList.setUser_id(explrObject.optInt( "user_id" ));
					rmList.setUpload_type_id(explrObject.optInt( "upload_type_id" ));
					rmList.setUpload_type(explrObject.optString( "upload_type" ));
					rmList.setUploaded_on(explrObject.optString( "uploaded_on" ));
					rmList.setUpload_status(explrObject.optInt( "upload_status" ));
					
					String string = explrObject.optString("upload_path");
					
					rmList.setUpload_path(explrObject.optString( "upload_path" ));
					// Inserting at index i appends, because i always equals the list's current
					// size.
					responseList.add(i, rmList);
				}
				
				setUploadDocumentData(responseList);
				// With an empty docs array, initListView does nothing: the old adapter stays and
				// the empty view keeps its previous visibility.
				initListView();
			}
			else {
				// Any code other than "200" is treated as no documents. If the adapter has flagged
				// a deletion, the shared date for the current type is also cleared.
				rlEmptyView.setVisibility(View.VISIBLE);
				
				if(mAdapter!=null&&mAdapter.isDocumentDelete){
					DeleteUploadDocumentData();
				}
			}
		}
		catch ( JSONException e ) {
			rlEmptyView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Copies upload dates into the shared UploadInfoListHolder. Types with no row in this response
	 * keep whatever value the holder already had.
	 */
	private void setUploadDocumentData(List<UpdateSubDataHolder> responseList){
		
		UploadInfoListHolder sUploadInfo = UploadInfoListHolder.getInstance();
		
		ArrayList<String> mCertificateDate = new ArrayList<String>();
		ArrayList<String> mCertifAwardDate = new ArrayList<String>();
		ArrayList<String> mIDDocDate = new ArrayList<String>();
		ArrayList<String> mVideoPPtDate = new ArrayList<String>();
		
		if(responseList!=null && responseList.size()>0){
		
			// Runs from the last row to the first. A single-date type therefore ends with its
			// earliest row's date: rows for type 1 dated A (index 0) and B (index 1) set B, then
			// A, leaving A.
			for (int i = responseList.size()-1; i >= 0; i--) {
				switch (responseList.get(i).getUpload_type_id()) {
				case 1:
					sUploadInfo.setResumeDate(""+responseList.get(i).getUploaded_on());
					break;
				
				case 2:
					sUploadInfo.setPhotoDate(""+responseList.get(i).getUploaded_on());
					break;	
				
				case 3:
					sUploadInfo.setVoiceResumeDate(""+responseList.get(i).getUploaded_on());
					break;
					
				case 4:
					// List-valued types (4, 8, 9, 10) gather every date in reverse response order.
					// The whole list is set again on each match, so the holder ends with all of
					// them.
					mCertificateDate.add(""+responseList.get(i).getUploaded_on());
					sUploadInfo.setCertificateDate(mCertificateDate);
					break;
					
				case 5:
					sUploadInfo.setIdProofDate(""+responseList.get(i).getUploaded_on());
					break;
					
				case 7:
					sUploadInfo.setCompLogoDate(""+responseList.get(i).getUploaded_on());
					break;
					
				case 8:
					mVideoPPtDate.add(""+responseList.get(i).getUploaded_on());
					sUploadInfo.setVideoPptDate(mVideoPPtDate);
					break;
				
				case 9:
					
					mCertifAwardDate.add(""+responseList.get(i).getUploaded_on());
					sUploadInfo.setCertfAwardDate(mCertifAwardDate);
					break;
						
				case 10:
					mIDDocDate.add(""+responseList.get(i).getUploaded_on());
					sUploadInfo.setIdDocumentDate(mIDDocDate);
					break;
						
				}
			
			}
		}
	}

	/**
	 * Clears only the date for mUploadType. List-valued types receive a one-element list holding
	 * null, not an empty list, so readers see a size of 1.
	 */
	private void DeleteUploadDocumentData(){
		
		UploadInfoListHolder sUploadInfo = UploadInfoListHolder.getInstance();
		
		ArrayList<String> mCertificateDate = new ArrayList<String>();
		ArrayList<String> mCertifAwardDate = new ArrayList<String>();
		ArrayList<String> mIDDocDate = new ArrayList<String>();
		ArrayList<String> mVideoPPtDate = new ArrayList<String>();
		
			switch (mUploadType) {
			case 1:
				sUploadInfo.setResumeDate(null);
				break;
			
			case 2:
				sUploadInfo.setPhotoDate(null);
				break;	
			
			case 3:
				sUploadInfo.setVoiceResumeDate(null);
				break;
				
			case 4:
				mCertificateDate.add(null);
				sUploadInfo.setCertificateDate(mCertificateDate);
				break;
				
			case 5:
				sUploadInfo.setIdProofDate(null);
				break;
				
			case 7:
				sUploadInfo.setCompLogoDate(null);
				break;
				
			case 8:
				mVideoPPtDate.add(null);
				sUploadInfo.setVideoPptDate(mVideoPPtDate);
				break;
			
			case 9:
				
				mCertifAwardDate.add(null);
				sUploadInfo.setCertfAwardDate(mCertifAwardDate);
				break;
					
			case 10:
				mIDDocDate.add(null);
				sUploadInfo.setIdDocumentDate(mIDDocDate);
				break;
			}
		
		
	}
	
	/**
	 * Builds a fresh adapter on each call. It is called only after bindUploadData has assigned
	 * responseList, so the list is not null here.
	 */
	public void initListView(){
		
		if( responseList.size() > 0 ) {
			rlEmptyView.setVisibility(View.GONE);
			
			listView.setVisibility( View.VISIBLE);
			
			
			mAdapter = new ProviderSubUploadDocumentAdapter(this, responseList, mUploadType);
			listView.setAdapter( mAdapter );
			
		}
	}


	@Override
	public void onClick(View v) {
		
		// The keyboard is hidden before any click is handled, whichever view was clicked.
		Utils.hideNativeKeyboard( this );
		
		switch ( v.getId() ) {
			case R.id.button_cancel:
			case R.id.imageview_title_back:
				// Result code 11 tells the launching activity that the user went back from this
				// screen.
				setResult(11);
				finish();
			break;
			
			// Opens the skip-or-buy choice. Skip goes to the dashboard; Buy opens
			// BuyPackageActivity.
			case R.id.button_submit:
				final CustomDialog objDialog = new CustomDialog( this , 1);
				objDialog.getMessageView().setText( Html.fromHtml("<b>"+getResources().getString( R.string.buy_package_confirmation_dialog_title )+"</b><br><br>"+
				getResources().getString( R.string.buy_package_confirmation_dialog_message )) );
				
				objDialog.setBtnLftLabel( getString( R.string.buy_package_confirmation_dialog_button_skip ));
				objDialog.setmBtnRhtLabel( getString( R.string.buy_package_confirmation_dialog_button_buy ));
				objDialog.show();
				objDialog.setCanceledOnTouchOutside(false);
				
				objDialog.getBtnLft().setOnClickListener( new OnClickListener() {
					@Override
					public void onClick( View v ) {
						objDialog.dismiss();
						callToDashBoard();
					}
				});
			
				objDialog.getBtnRht().setOnClickListener( new OnClickListener() {
					@Override
					public void onClick( View v ) {
						objDialog.dismiss();
						Toast.makeText( ProviderUploadSubDocument.this,
								"Buy Packages selected", Toast.LENGTH_LONG ).show();
						
						// When offline, the dialog is already dismissed and the toast already
						// shown, but no activity starts.
						if( Utils.isConnected( ProviderUploadSubDocument.this ) ) {
							Intent lIntent = new Intent( ProviderUploadSubDocument.this, BuyPackageActivity.class );
							Bundle lBundle = new Bundle();
							// User type 1 is passed on as 1; every other type is sent as 2.
							if(LoginAuth.getInstance( ProviderUploadSubDocument.this ).getUserType() == 1){
								lBundle.putInt("userType", 1);
							}else{
								lBundle.putInt("userType", 2);
							}
							lIntent.putExtras(lBundle);
							ProviderUploadSubDocument.this.startActivity( lIntent );
							ProviderUploadSubDocument.this.finish();
						} 
					}
				});
			break;
			
			case R.id.imageview_title_cross:
				
				docType = mUploadType;
	
				// Type 3 first asks whether to record or to pick an audio file; both options are
				// in onVoiceResumeDialog.
				if(docType==3){	
					Dialog dialogs = onVoiceResumeDialog();
					dialogs.setCancelable(true);
					dialogs.show();
					dialogs.setCanceledOnTouchOutside(false);
							
				}
				else if(docType==4||docType==8||docType==9)
				{
					
					// Each limited type is allowed for one user type only: 4 for user type 2, and
					// 9 and 8 for user type 1, each while its counter is below 5. Any other
					// pairing, such as type 4 for user type 1, reaches the limit toast whatever
					// the count.
					if(docType==4 && SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE)==2 && SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.SEEKER_CERTIFICATE_UPLOAD_COUNT)<5 ){
					
					startActivityForResult(Intent.createChooser(selectedIntentType(docType), getString(R.string.file_chooser)), PICKFILE_RESULT_CODE);					
					
				}else if(docType==9 && SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE)==1 &&SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.PROVIDER_CERTIFICATE_UPLOAD_COUNT)<5){
					
					startActivityForResult(Intent.createChooser(selectedIntentType(docType), getString(R.string.file_chooser)), PICKFILE_RESULT_CODE);		
					
				}else if(docType==8 && SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE)==1 && SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.PROVIDER_VIDEO_UPLOAD_COUNT)<5){
					
					startActivityForResult(Intent.createChooser(selectedIntentType(docType), getString(R.string.file_chooser)), PICKFILE_RESULT_CODE);		
						
				}else{
					Toast.makeText(this, "Limit Exceeded please delete some before uploading the new one ", Toast.LENGTH_LONG).show();
				}
			}
				else{
				// Types 1, 2, 5, 7 and 10 have no count limit; the picker's MIME filter comes from
				// selectedIntentType.
				startActivityForResult(Intent.createChooser(selectedIntentType(docType), getString(R.string.file_chooser)), PICKFILE_RESULT_CODE);
				}
				
			// The cross case has no break, so it falls into default, which only breaks.
			default:
				break;
		
		
	}
		
	}
	
	/**
	 * Acts only when a non-empty token exists. Otherwise nothing happens and the user stays on
	 * this screen.
	 */
	private void callToDashBoard(){
		if( SubscriberInfo.tokenString != null && !SubscriberInfo.tokenString.equals( "" ) ) {
			if(( SubscriberInfo.userLogin.toString().trim().length() > 0 )&&( SubscriberInfo.userLogin.toString().trim() != null )
					&&( SubscriberInfo.userLogin.toString().trim() != "" )) {
				// Credentials are saved only when both the trimmed login and the trimmed password
				// are non-empty. The social flag is true for any non-zero socialType.
				if(( SubscriberInfo.passwordMD5.toString().trim().length() > 0 )
						&&( SubscriberInfo.passwordMD5.toString().trim() != null )&&( SubscriberInfo.passwordMD5.toString().trim() != "" )) {
					LoginAuth.saveCredentials( this,
												SubscriberInfo.userLogin.toString().trim(),
												SubscriberInfo.passwordMD5.toString().trim()
												,SubscriberInfo.userType
												,LoginAuth.socialType != 0
												,LoginAuth.socialType+""
												,LoginAuth.socialToken);
				}
			}
			
			Intent lIntent = new Intent( ProviderUploadSubDocument.this, DrawerMenu.class );
			startActivity( lIntent );
			overridePendingTransition( R.anim.enter_from_right, R.anim.exit_to_left );
			finish();
		}
		
	}
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		
		
		try{
			
			// Request code 3 comes from the sound recorder
			if(( requestCode == 3 )) {
		    	if( resultCode == RESULT_OK ){
		    		
		    		// Unlike the picker path, a recording goes straight to the confirmation dialog
		    		// with no size or extension check. A null data intent throws, and the outer
		    		// catch shows the unsupported-file toast.
		    		Uri uri = data.getData();
		    		String finalpath = Utils.getPathFromURI( this, uri );
		    		if( finalpath!=null ) {
		    			finalFile = new File( finalpath );
		    			String[] ftypes=finalFile.getName().split("[@.]");
		    			
			    			 setUploadDialog();
			    			 
		    			} 
		    			else {
		    				Toast.makeText( this, getString( R.string.file_nt_supported ), Toast.LENGTH_SHORT ).show();
		    			}
		    	}
		    }
			
		    else if(( requestCode == PICKFILE_RESULT_CODE )) {
			if( resultCode == RESULT_OK ){
				Uri uri = data.getData();
				String finalpath = Utils.getPathFromURI( this, uri );
				if( finalpath!=null ) {
					finalFile = new File( finalpath );
					// ftypes[1] is set to the text after the last '@' or '.' in the file name. For
					// example, "my.cv.pdf" gives "pdf". Every extension test below reads only that
					// element.
					String[] ftypes=finalFile.getName().split("[@.]");
					// A name with no '.' or '@' splits into one element, so this index throws and
					// the outer catch shows the unsupported-file toast.
					ftypes[1]=ftypes[ftypes.length-1];
					
					//1MB=1024*1024=1048576
					
					if( finalFile!=null && finalFile.length()>2*1024*1024 ) {
						// Files over 2*1024*1024 = 2,097,152 bytes stop here. For example, a 2.5
						// MB file is rejected before its extension is checked.
						Toast.makeText( this, getString( R.string.file_nt_supported1 ), Toast.LENGTH_SHORT ).show();
						
					}else if((docType==3)&&
							(ftypes[1].toLowerCase().trim().equalsIgnoreCase("mp3")||ftypes[1].toLowerCase().trim().equalsIgnoreCase("mkv")||
							ftypes[1].toLowerCase().trim().equalsIgnoreCase("wav")||ftypes[1].toLowerCase().trim().equalsIgnoreCase("3gp")||
							ftypes[1].toLowerCase().trim().equalsIgnoreCase("mp4")||ftypes[1].toLowerCase().trim().equalsIgnoreCase("amr"))) {
		    			
		    			 // Type 3 accepts only the six audio/video extensions listed above.
		    			 setUploadDialog();
		    			 
		    		}else if((docType==8)&&
							(ftypes[1].toLowerCase().trim().equalsIgnoreCase("mp3")||ftypes[1].toLowerCase().trim().equalsIgnoreCase("mkv")||
							ftypes[1].toLowerCase().trim().equalsIgnoreCase("wav")||ftypes[1].toLowerCase().trim().equalsIgnoreCase("3gp")||
							ftypes[1].toLowerCase().trim().equalsIgnoreCase("mp4")||ftypes[1].toLowerCase().trim().equalsIgnoreCase("amr")||
							ftypes[1].toLowerCase().trim().equalsIgnoreCase("doc")||ftypes[1].toLowerCase().trim().equalsIgnoreCase("docx")||
							ftypes[1].toLowerCase().trim().equalsIgnoreCase("txt")||ftypes[1].toLowerCase().trim().equalsIgnoreCase("rtf")||
							ftypes[1].toLowerCase().trim().equalsIgnoreCase("ppt")||ftypes[1].toLowerCase().trim().equalsIgnoreCase("png")||
							ftypes[1].toLowerCase().trim().equalsIgnoreCase("jpeg")||ftypes[1].toLowerCase().trim().equalsIgnoreCase("jpg")||
							ftypes[1].toLowerCase().trim().equalsIgnoreCase("pdf"))) {
		    			
		    			 // Type 8 accepts the audio/video extensions as well as the document and
		    			 // image ones.
		    			 setUploadDialog();
		    			 
		    		}
					else if(
							ftypes[1].toLowerCase().trim().equalsIgnoreCase("doc")||ftypes[1].toLowerCase().trim().equalsIgnoreCase("docx")||
							ftypes[1].toLowerCase().trim().equalsIgnoreCase("txt")||ftypes[1].toLowerCase().trim().equalsIgnoreCase("rtf")||
							ftypes[1].toLowerCase().trim().equalsIgnoreCase("ppt")||ftypes[1].toLowerCase().trim().equalsIgnoreCase("png")||
							ftypes[1].toLowerCase().trim().equalsIgnoreCase("jpeg")||ftypes[1].toLowerCase().trim().equalsIgnoreCase("jpg")||
							ftypes[1].toLowerCase().trim().equalsIgnoreCase("pdf")) {
						 
						// This branch applies to every docType, including 3, so any type accepts
						// doc, docx, txt, rtf, ppt, png, jpeg, jpg or pdf.
						setUploadDialog();
		    		}
						
					else {
						// The message names the rejected extension, for example "*.zip".
						Toast.makeText( this, getString( R.string.file_type )+" *."+ftypes[1].toLowerCase().trim()+" "+getString( R.string.not_supported ), Toast.LENGTH_SHORT ).show();
						
					}
				} 
				else {
					// Utils.getPathFromURI gave no path for the chosen content.
					Toast.makeText( this, getString( R.string.filepath_nt_supported ), Toast.LENGTH_SHORT ).show();
				}
			}
		} 
		}catch ( Exception e ) {
			// Catches every failure above, including a missing data intent and the index error for
			// a name with no extension.
			Toast.makeText( this, getString( R.string.file_nt_supported ), Toast.LENGTH_SHORT ).show();
		}
	}
	
	private void openBrowser( String pUrl ) {
		// A null or empty URL is ignored instead of starting an activity.
		if(( pUrl != null ) && ( !pUrl.equals( "" ))) {
			Intent browserIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( pUrl ));
	    	startActivity( browserIntent );
		}
	}
	/**
	 * Cancel only dismisses the dialog, so finalFile stays set until the next pick replaces it.
	 * Yes uploads it under the current static docType.
	 */
	private void setUploadDialog(){
		final CustomDialog objDialog = new CustomDialog( this , 1);
		objDialog.getMessageView().setText( Html.fromHtml("<b>"+getResources().getString( R.string.uploadIDconfirmMsg )+"</b>") );
		
		objDialog.setBtnLftLabel( getString( R.string.cancel ));
		objDialog.setmBtnRhtLabel( getString( R.string.yes ));
		objDialog.show();
		objDialog.setCanceledOnTouchOutside(false);
		
		objDialog.getBtnLft().setOnClickListener( new OnClickListener() {
			@Override
			public void onClick( View v ) {
				objDialog.dismiss();
			}
		});
	
		objDialog.getBtnRht().setOnClickListener( new OnClickListener() {
			@Override
			public void onClick( View v ) {
				objDialog.dismiss();
				// When offline at confirmation, no "Uploading" toast appears; submitData shows the
				// upload error instead and nothing is sent.
				if( Utils.isConnectedNoToast( ProviderUploadSubDocument.this ) ) {
					Toast.makeText( ProviderUploadSubDocument.this, "Attachment Uploading...", Toast.LENGTH_LONG ).show();
				} 
				submitData(docType);
			}
	});
	}

	/**
	 * Maps an upload type id to its title string. 0, 6 and any unknown id get the generic upload
	 * title.
	 */
	private String selectedTitle(int docID){
	    	
	    	String type;
	    	switch (docID) {
            case 1:
            	type = getResources().getString(R.string.resume);
            	break;
            case 2:
            	type = getResources().getString(R.string.photo);
            	break;
            case 3:
            	type = getResources().getString(R.string.voice_resume);
            	break;
            case 4:
            	type = getResources().getString(R.string.certificates);
            	break;
            case 5:
            	type = getResources().getString(R.string.id_proof);
            	break;
            	
	        case 7:
	        	type = getResources().getString(R.string.companyLogo);
	        	break;
	        	
	        case 8:
	        	type = getResources().getString(R.string.videopptpdf);
              	break;
              	
	        case 9:
	        	type = getResources().getString(R.string.certif_awards);
	        	break;
	        	
	        case 10:
	        	type = getResources().getString(R.string.id_document);
	        	break;
	        	
            default:
            	type = getResources().getString(R.string.upload_document);
                break;
	    	}
	    	return type;
	    }
	    
	 	/**
	 	 * Chooses the picker's MIME filter. Type 3 never reaches this from onClick, because that
	 	 * type opens the voice dialog instead.
	 	 */
	 	private Intent selectedIntentType(int docID){
	    	Intent intentACT = new Intent( Intent.ACTION_GET_CONTENT );
			intentACT.addCategory( Intent.CATEGORY_OPENABLE );
	    	switch (docID) {
	    	case 1:
	    	case 5:
	    	case 10:
	    		intentACT.setType( "application/*" );
                break;
        
            case 2:
            case 7:
            	intentACT.setType( "image/*" );
                break;
            case 4:
            case 8:
            case 9:
            	intentACT.setType( "*/*" );
                break; 
            default:
            	intentACT.setType( "*/*" );
                break;
	    	}
	    	
			return intentACT;
	 	}
		
	private void submitData( final int iType ) {
		// The connectivity check is repeated here, so an offline confirmation shows the upload
		// error and starts no thread.
		if( Utils.isConnected( this )) {
			Utils.showProgressDialog( this, "" );
			// The HTTP post blocks, so it runs off the UI thread. The progress dialog is closed in
			// the finally block of sendDataUsingHttpClient.
			new Thread(new Runnable() {
			    public void run() {
			        sendDataUsingHttpClient(finalFile,iType);
			    }
			}).start();
		}
		else {
			Toast.makeText( ProviderUploadSubDocument.this, getString( R.string.upload_error_msg ),Toast.LENGTH_SHORT ).show();
		}
	}
	
	
	/**
	 * This returns "" for any HTTP status other than 200 and for a read failure. The caller then
	 * shows the upload error.
	 */
	private String getUploadResponse( HttpResponse pResponse ) {
		InputStream lInStream = null;
		BufferedReader lReader = null;
		 String result="";
		 StringBuilder lBuilder = new StringBuilder();
		try {
		    // Lines are joined without separators, which keeps a JSON body intact.
		    if ( pResponse.getStatusLine().getStatusCode() == 200 ) {
		    	 lInStream = pResponse.getEntity().getContent();
			     lReader = new BufferedReader( new InputStreamReader( lInStream ));
			    
			     String line = null;
			        while(( line = lReader.readLine()) != null ) {
			        	lBuilder.append( line );
			        }
			        lInStream.close();
				    result = lBuilder.toString();
		    }
		} catch ( ClientProtocolException e ) {
		    e.printStackTrace();
		} catch ( IOException e ) {
		    e.printStackTrace();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	    return result;
	}
	/**
	 * Runs on the worker thread started by submitData. Every UI change inside it is posted to the
	 * UI thread.
	 */
	private void sendDataUsingHttpClient( File pFile, final int pDocType ) {
		
	    HttpClient lHttpClient = new DefaultHttpClient();
	    // The type id is appended to the path, so the server files the upload under pDocType.
	    HttpPost lHttpPost = new HttpPost(ExecuteHttpURLConnection.serverUrl( "https://www.jobsite.example/JobApp/rest/user/uploadProfile/"+pDocType ));
	    
	    	lHttpPost.addHeader( "tokenString", SubscriberInfo.tokenString );
	    
	    MultipartEntity lMultiPartEntity;
		try {
			lMultiPartEntity = new MultipartEntity();
			// The token is sent both as a header and as a multipart field. The file part is added
			// only when a file was chosen.
			lMultiPartEntity.addPart( "tokenString",new StringBody( SubscriberInfo.tokenString ));
		    
		    if( pFile != null ) {
		    	lMultiPartEntity.addPart( "file", new FileBody( pFile ));
		    }
		    lHttpPost.setEntity( lMultiPartEntity );
		    response = lHttpClient.execute( lHttpPost );
		    final String responseString = getUploadResponse( response );
		    Thread.sleep(Constants.SLEEP_TIME_400);
		    
		    // Parsing and toasts must run on the UI thread. This runnable is queued before the one
		    // in finally, so the progress dialog closes after the result is handled.
		    runOnUiThread( new Runnable() {
				public void run() {
					try {
						
						if( responseString != null && responseString != "" ) {
							JSONObject lObj = new JSONObject( responseString );
							
							// On "200" the list is fetched again and the counter for the matching
							// type and user type goes up by one. These are the same pairs onClick
							// limits, so those limits follow successful uploads.
							if( lObj.optString( "responseStatus" ).equalsIgnoreCase( "200" )) {
								notifyUpdate();
								if(pDocType==9 && SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE)==1)
								{
									SaralSharedPrefs.PREF_KEY.putInt(SaralSharedPrefs.PREF_KEY.PROVIDER_CERTIFICATE_UPLOAD_COUNT, SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.PROVIDER_CERTIFICATE_UPLOAD_COUNT)+1);
								}
								else if(pDocType==8 && SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE)==1)
								{
									SaralSharedPrefs.PREF_KEY.putInt(SaralSharedPrefs.PREF_KEY.PROVIDER_VIDEO_UPLOAD_COUNT, SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.PROVIDER_VIDEO_UPLOAD_COUNT)+1);
								}
								else if(pDocType==4 && SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE)==2)
								{
									SaralSharedPrefs.PREF_KEY.putInt(SaralSharedPrefs.PREF_KEY.SEEKER_CERTIFICATE_UPLOAD_COUNT, SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.SEEKER_CERTIFICATE_UPLOAD_COUNT)+1);									}
								
								Toast.makeText( ProviderUploadSubDocument.this, getString( R.string.sucessfully_upload ).toString(),Toast.LENGTH_LONG ).show();							
								
							} 
							else if( lObj.optString( "responseStatus" ).equalsIgnoreCase("403") ) {
								// For a 403 or any other status, the server's own responseString
								// is shown to the user.
								Toast.makeText( ProviderUploadSubDocument.this, lObj.optString( "responseString" ),Toast.LENGTH_LONG ).show();
							} 
							else {
								Toast.makeText( ProviderUploadSubDocument.this, lObj.optString( "responseString" ),Toast.LENGTH_LONG ).show();
							}
						}
						else {
							// An empty body, which is what getUploadResponse returns for a non-200
							// HTTP status or a read failure, shows the generic upload error.
							showUploadError();
						}
					} catch ( JSONException e ) {
					}  catch (Exception e) {
						e.printStackTrace();
					} 
				}
			});
		} catch ( ClientProtocolException e ) {
			// Network or setup failures are reported through showUploadError, which posts to the
			// UI thread itself because this code runs on the worker thread.
			showUploadError();
		} catch ( Exception e ) {
			showUploadError();
		}finally{
			// Aborting releases the connection on every path. The progress dialog is then
			// dismissed on the UI thread.
			lHttpPost.abort();
			runOnUiThread( new Runnable() {
				public void run() {
					Utils.dismissProgressDialog();
				}
			});
		}
	}
	
	/**
	 * Item 0 opens a sound recorder, whose result returns under request code 3. Item 1 picks an
	 * existing audio file.
	 */
	public Dialog onVoiceResumeDialog(){

	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(R.string.upload_document).setItems(R.array.voice_resume, new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int which) {
	                   switch (which){
	                   case 0:
	                	   // This result goes to the requestCode 3 branch, which skips the size
	                	   // and extension checks.
	                	   Intent intentACT = new Intent("android.provider.MediaStore.RECORD_SOUND");
	           			   startActivityForResult(Intent.createChooser(intentACT, getString(R.string.file_chooser)), 3);
	                       break; 
	                  
	                   case 1:
	                	   Intent intent = new Intent( Intent.ACTION_GET_CONTENT );
	           			   intent.addCategory( Intent.CATEGORY_OPENABLE );
	           			   intent.setType("audio/*");
	           			   // An audio file picked here comes back as PICKFILE_RESULT_CODE,
	           			   // so it goes through the size check and the docType 3 extension
	           			   // list in onActivityResult.
	           			   startActivityForResult(Intent.createChooser(intent, getString(R.string.file_chooser)), PICKFILE_RESULT_CODE);
	                		break;
	                   }
	               }
	        });
	    return builder.create();
	}

	/**
	 * Callable from any thread, because the toast is posted to the UI thread.
	 */
	private void showUploadError() {
		runOnUiThread( new Runnable() {
			public void run() {
				Toast.makeText( ProviderUploadSubDocument.this, getString( R.string.upload_error_msg ),Toast.LENGTH_SHORT ).show();
			}
		});
	}

	@Override
	public void notifyUpdate() {
		// Re-runs the list request so the new upload appears. The static flag on
		// ProviderUploadDocument is set at the same time.
		GetWsViewHistory();
		ProviderUploadDocument.isUploded=true;
	}
	
}
