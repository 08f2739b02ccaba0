/*
 * Runs the screen where a signed-in seeker picks, confirms and uploads profile documents, each
 * identified by a numeric type: 1 resume, 2 photo, 3 voice resume, 4 certificate, 5 ID proof. A
 * tap stores the type in the static docType and opens a file chooser, or for the voice resume a
 * record-or-pick dialog. onActivityResult then checks the path, size and extension and, if they
 * pass, asks for confirmation in setUploadDialog. Confirming starts a worker thread that posts the
 * file as multipart data with the session token; the JSON reply is handled back on the UI thread,
 * where a success updates the label and the certificate count. History icons open
 * ProviderUploadSubDocument, and the labels are rebuilt from UploadInfoListHolder when it returns.
 */
package com.quadalia.saralrozgar.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.constants.Constants;
import com.quadalia.saralrozgar.dataObjects.UploadInfoListHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ExecuteHttpURLConnection;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets a seeker upload profile documents (ID proof, resume, voice resume, photo, certificates).
 */
public class CreateProfileAttachment extends AppCompatActivity implements IAppStructure, View.OnClickListener {
	public static final String TAG = "CreateProfileAttachment";
	private ImageView mImgHisSCertificate, mImgHisSIDProof, mImgSCertificate, mImgUpSPhoto, mImgHisSPhoto, mImgSIDProof, mImgHisSVResume, mImgSPhoto,
			mImgUpSResume, mImgHisSResume, mImgUpSCertificate, mImgSResume, mImgUpSIDProof, mImgUpSVResume, mImgSVResume;
	private TextView mTxtViewTitle, mTxtViewSubTitle;
	private TextView mTxtSIDProof, mTxtSPhoto, mTxtSVResume, mTxtSResume, mTxtSCertificate, mTxtSIDProofopt, mTxtSPhotoopt, mTxtSVResumeopt, mTxtSResumeopt, mTxtSCertificateopt;
	/**
	 * Request code shared by every document chooser and the audio picker, so onActivityResult
	 * tells documents apart only by docType.
	 */
	public static final int		PICKFILE_RESULT_CODE	= 1;
	/**
	 * Request code for the history screen; any result under it just triggers updateUI.
	 */
	private final int				UPLOAD_FILE_RESULT_CODE	= 11;
    /**
     * Upper limit on the picked file's length in bytes, 2 MiB (2 * 1024 * 1024); a file of exactly
     * this size is still accepted because the check is strictly greater than.
     */
    public static final long SIZE = 2097152L;
	private Button					mBtnNext;
	private Button					mBtnPrevious;
	private String					mTO						= "";
	/**
	 * Value of the redirect_from extra, or null; "ExpandableListAdapter" makes submit skip the
	 * package offer.
	 */
	private String					mIsRedirectFrom;
	private Button					mBtnOk;
	/**
	 * Names of the last successfully uploaded files, set by selectedDocument; being static, they
	 * outlive this activity instance within the process.
	 */
	private static String			mUserID, mIdProof, mPhoto, mResume, mVoiceResume, mCertificate;
    /**
     * Last HTTP response, written on the upload thread.
     */
    HttpResponse response;
    /**
     * Body of the upload reply, written on the worker thread and read by the runnable it posts to
     * the UI thread; volatile makes the write visible there.
     */
    volatile String mResponseString;

    /**
     * Document type chosen by the last tap; it is static, set before the chooser opens and read
     * again in onActivityResult, in setUploadDialog and when the upload is sent.
     */
    private static int				docType					= 0;

	/**
	 * File resolved from the chooser result; the confirmed upload sends whatever this holds when
	 * Yes is pressed, and selectedDocument reads its name after success.
	 */
	private File					finalFile;
	
	/**
	 * Request code for the sound recorder started from the voice resume dialog; its results skip
	 * the size and extension checks.
	 */
	public static final int ACTIVITY_RECORD_SOUND = 3;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seeker_upload);
        initObject(savedInstanceState);
		initView(savedInstanceState);
		GATracker.getInstance(this).trackScreenView("Seeker Upload Documents");
	}

	@Override
	public void initObject(Bundle savedInstanceState) {
			
		// Reset before reading, so a missing bundle or extra leaves the submit button on the
		// package-offer path.
		mIsRedirectFrom = null;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.getString("redirect_from") != null)
			mIsRedirectFrom = bundle.getString("redirect_from");

		AppLog.log("mIsRedirectFrom " + mIsRedirectFrom);

	}

	/**
	 * Rebuilds the labels from UploadInfoListHolder: "uploaded" plus the parsed date when a date
	 * exists, else the upload prompt. The certificate label uses only the first entry and shows the
	 * upload prompt for a null or empty list. The ID proof has no date label.
	 */
	private void updateUI() {

		// The holder is read fresh on every call, so calling this after the history screen returns
		// shows whatever it holds at that moment.
		UploadInfoListHolder mObj = UploadInfoListHolder.getInstance();

		mTxtSResume.setText(getResources().getText(R.string.resume));
		mTxtSVResume.setText(getResources().getText(R.string.voice_resume));
		mTxtSPhoto.setText(getResources().getText(R.string.photo));
		mTxtSCertificate.setText(getResources().getText(R.string.certificates));
				
		// Each optional label shows the uploaded text plus the date formatted by Utils.parseDate
		// when the holder has a date, otherwise the upload prompt; for example, a null resume date
		// yields just the upload_opt text.
		mTxtSResumeopt.setText(mObj.getResumeDate() != null ? getResources().getText(R.string.uploaded_opt) +" "+ Utils.parseDate(mObj.getResumeDate()) : getResources()
				.getText(R.string.upload_opt));
		mTxtSVResumeopt.setText(mObj.getVoiceResumeDate() != null ? getResources().getText(R.string.uploaded_opt) +" "+ Utils.parseDate(mObj.getVoiceResumeDate()) : getResources().getText(R.string.upload_opt));
		mTxtSPhotoopt.setText(mObj.getPhotoDate() != null ? getResources().getText(R.string.uploaded_opt) +" "+ Utils.parseDate(mObj.getPhotoDate()) : getResources().getText(R.string.upload_opt));
		// The prompt is set first so it remains when the certificate list is null or empty and the
		// block below is skipped.
		mTxtSCertificateopt.setText(getResources().getText(R.string.upload_opt));
		if (mObj.getCertificateDate() != null && mObj.getCertificateDate().size()>0)		
		{ 			
			
				 mTxtSCertificateopt.setText(mObj.getCertificateDate().get(0) != null ? getResources().getText(R.string.uploaded_opt)+ " " + Utils.parseDate(mObj.getCertificateDate().get(0).toString() ): getResources().getText(R.string.upload_opt));			
				
		} 
		
	
	}

	/*
	 * Initialize the ui components
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		// The cancel and submit buttons of the layout are relabelled as previous and submit for
		// this screen.
		mBtnPrevious = (Button) findViewById(R.id.button_cancel);
		mBtnPrevious.setText(getResources().getString(R.string.previous));
		mBtnNext = (Button) findViewById(R.id.button_submit);
		mBtnNext.setText(getResources().getString(R.string.submit));

		mBtnPrevious.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);

		// Only the cross is shown in the title bar; it and the previous button both go to the
		// dashboard via onClick.
		ImageView imageBack = (ImageView) findViewById(R.id.imageview_title_back);
		imageBack.setVisibility(View.GONE);

		ImageView imageCross = (ImageView) findViewById(R.id.imageview_title_cross);

		imageCross.setVisibility(View.VISIBLE);
		imageCross.setOnClickListener(this);

		mTxtViewTitle = (TextView) findViewById(R.id.textview_title);
		mTxtViewTitle.setVisibility(View.VISIBLE);
		mTxtViewTitle.setText(getResources().getText(R.string.upload_document));

		mTxtViewSubTitle = (TextView) findViewById(R.id.textview_pro_uploadsubtitle);
		mTxtViewSubTitle.setVisibility(View.GONE);

		/* Controls for Seeker Id Proof UPload */
		mImgUpSIDProof = (ImageView) findViewById(R.id.imgUpSIDProof);
		mImgHisSIDProof = (ImageView) findViewById(R.id.imgHisSIDProof);
		mImgSIDProof = (ImageView) findViewById(R.id.imgSIDProof);
		mTxtSIDProof = (TextView) findViewById(R.id.txtSIDProof);
		// Each document row has three clickable views: the upload icon and the document icon open
		// a chooser, and the history icon opens the history screen.
		mImgSIDProof.setOnClickListener(this);
		mImgUpSIDProof.setOnClickListener(this);
		mImgHisSIDProof.setOnClickListener(this);

		/* Controls for Seeker Resume UPload */
		mImgUpSResume = (ImageView) findViewById(R.id.imgUpSResume);
		mImgHisSResume = (ImageView) findViewById(R.id.imgHisSResume);
		mImgSResume = (ImageView) findViewById(R.id.imgSResume);
		mTxtSResume = (TextView) findViewById(R.id.txtSResume);
		mTxtSResumeopt = (TextView) findViewById(R.id.txtSResumeopt);
		mTxtSResume.setTextColor(getResources().getColor(R.color.salar_upload_doc_orange));
		mImgSResume.setOnClickListener(this);
		mImgHisSResume.setOnClickListener(this);
		mImgUpSResume.setOnClickListener(this);

		/* Controls for Seeker Voice Resume UPload */
		mImgUpSVResume = (ImageView) findViewById(R.id.imgUpSVResume);
		mImgHisSVResume = (ImageView) findViewById(R.id.imgHisSVResume);
		mImgSVResume = (ImageView) findViewById(R.id.imgSVResume);
		mTxtSVResume = (TextView) findViewById(R.id.txtSVResume);
		mTxtSVResumeopt = (TextView) findViewById(R.id.txtSVResumeopt);
		mTxtSVResume.setTextColor(getResources().getColor(R.color.salar_upload_doc_green));
		mImgSVResume.setOnClickListener(this);
		mImgHisSVResume.setOnClickListener(this);
		mImgUpSVResume.setOnClickListener(this);

		/* Controls for Seeker Image Photo UPload */
		mImgUpSPhoto = (ImageView) findViewById(R.id.imgUpSPhoto);
		mImgHisSPhoto = (ImageView) findViewById(R.id.imgHisSPhoto);
		mImgSPhoto = (ImageView) findViewById(R.id.imgSPhoto);
		mTxtSPhoto = (TextView) findViewById(R.id.txtSPhoto);
		mTxtSPhotoopt = (TextView) findViewById(R.id.txtSPhotoopt);
		mTxtSPhoto.setTextColor(getResources().getColor(R.color.salar_upload_doc_blue));
		mImgSPhoto.setOnClickListener(this);
		mImgUpSPhoto.setOnClickListener(this);
		mImgHisSPhoto.setOnClickListener(this);

		/* Controls for Certificate Photo UPload */
		mImgUpSCertificate = (ImageView) findViewById(R.id.imgUpSCertificate);
		mImgHisSCertificate = (ImageView) findViewById(R.id.imgHisSCertificate);
		mImgSCertificate = (ImageView) findViewById(R.id.imgSCertificate);
		mTxtSCertificate = (TextView) findViewById(R.id.txtSCertificate);
		mTxtSCertificateopt = (TextView) findViewById(R.id.txtSCertificateopt);
		mTxtSCertificate.setTextColor(getResources().getColor(R.color.salar_upload_doc_black));
		mImgSCertificate.setOnClickListener(this);
		mImgUpSCertificate.setOnClickListener(this);
		mImgHisSCertificate.setOnClickListener(this);
		
		
		
		
		
		// Fills the option labels only after every text view above has been looked up; calling it
		// earlier would dereference null fields.
		updateUI();
	}

	@Override
	public void reset() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		Utils.hideNativeKeyboard(this);

		switch (view.getId()) {
		// Previous, the dialog OK button id and the title cross share one path; callToDashBoard
		// does nothing when no token is set.
		case R.id.button_cancel:	
		case R.id.btn_ok:
		case R.id.imageview_title_cross:
			callToDashBoard();
			break;
		case R.id.button_submit:
			// Coming from ExpandableListAdapter, submit returns straight to the dashboard; any
			// other origin, including none, first offers a package.
			if(mIsRedirectFrom != null && mIsRedirectFrom.equalsIgnoreCase("ExpandableListAdapter")) {
				callToDashBoard();
			} else {
					showPopUpForBuyingPackage();
			}
			break;

		case R.id.imgUpSIDProof:
		case R.id.imgSIDProof:			
		
			try {
				// docType must be set before the chooser starts, because the result arrives later
				// in onActivityResult under the same request code for all types.
				docType = 5;
				
				Intent intentACT = new Intent(Intent.ACTION_GET_CONTENT);
				intentACT.addCategory(Intent.CATEGORY_OPENABLE);
				// The MIME filter only narrows the chooser; onActivityResult still accepts only a
				// .pdf extension for the ID proof.
				intentACT.setType("application/*");
				startActivityForResult(Intent.createChooser(intentACT, getString(R.string.file_chooser)), PICKFILE_RESULT_CODE);

			} catch (Exception e) {
				AppLog.logError("Exception from ContactUs Attachment " + e.getMessage());
			}
			break;
		case R.id.imgHisSIDProof:
			callUploadHistory(5);
			break;
		case R.id.imgUpSResume:
		case R.id.imgSResume:
			docType = 1;			
			Intent intentACTR = new Intent(Intent.ACTION_GET_CONTENT);
			intentACTR.addCategory(Intent.CATEGORY_OPENABLE);
			intentACTR.setType("application/*");		
			startActivityForResult(Intent.createChooser(intentACTR, getString(R.string.file_chooser)), PICKFILE_RESULT_CODE);
			break;
		case R.id.imgHisSResume:
			callUploadHistory(1);
			break;
		case R.id.imgUpSVResume:	
		case R.id.imgSVResume:
			docType = 3;
			// The voice resume goes through a dialog that chooses between recording and picking a
			// file; back dismisses it but a touch outside does not.
			Dialog dialog = onVoiceResumeDialog();								
			dialog.setCancelable(true);
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);			
			break;
		case R.id.imgHisSVResume:
			callUploadHistory(3);
			break;
		case R.id.imgUpSPhoto:
		case R.id.imgSPhoto:			
			docType = 2;			
			Intent intentACTP = new Intent(Intent.ACTION_GET_CONTENT);
			intentACTP.addCategory(Intent.CATEGORY_OPENABLE);
			intentACTP.setType("image/*");			
			startActivityForResult(Intent.createChooser(intentACTP, getString(R.string.file_chooser)), PICKFILE_RESULT_CODE);
			break;
		case R.id.imgHisSPhoto:
			callUploadHistory(2);
			break;
		case R.id.imgUpSCertificate:
			
		case R.id.imgSCertificate:
			// Stored count of certificates: with a count of 4 the chooser still opens, while at 5
			// or more the toast is shown and docType is left unchanged.
			int certCount = SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.SEEKER_CERTIFICATE_UPLOAD_COUNT);
			if(certCount<5) {
				docType = 4;
				Intent intentACTC = new Intent(Intent.ACTION_GET_CONTENT);
				intentACTC.addCategory(Intent.CATEGORY_OPENABLE);
				// Any MIME type is offered; the extension check later limits certificates to jpeg,
				// jpg, png, pdf or gif.
				intentACTC.setType("*/*");			
				startActivityForResult(Intent.createChooser(intentACTC, getString(R.string.file_chooser)), PICKFILE_RESULT_CODE);
			}else{
				Toast.makeText(CreateProfileAttachment.this, "Limit Exceeded please delete some before uploading the new one ", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.imgHisSCertificate:
			callUploadHistory(4);
			break;
		}
	}
		
	/**
	 * Opens the history screen for one document type, passed as the upload_type extra; its result,
	 * whatever the result code, comes back under UPLOAD_FILE_RESULT_CODE and refreshes the labels.
	 */
	private void callUploadHistory(int upload_type) {
		
		Bundle mBundle = new Bundle();
		mBundle.putInt("upload_type", upload_type);
		Intent intentACT = new Intent(CreateProfileAttachment.this, ProviderUploadSubDocument.class);
		intentACT.putExtras(mBundle);
		startActivityForResult(intentACT, UPLOAD_FILE_RESULT_CODE);
		
	}

	/**
	 * Goes back to the dashboard when a token is present. For social logins, or when
	 * a user name and password are known, the credentials are saved in
	 * <code>LoginAuth</code> first.
	 */
	private void callToDashBoard() {
		// Without a session token the method returns and the screen stays open, so close and
		// previous do nothing in that state.
		if (SubscriberInfo.tokenString == null || SubscriberInfo.tokenString.equals("")) {
			return;
		}

		// Credentials are saved for any social login, or when both the trimmed user login and the
		// password hash are non-empty.
		if (LoginAuth.socialType != 0 || SubscriberInfo.userLogin.toString().trim().length() > 0 && SubscriberInfo.userLogin.toString().trim() != null
				&& SubscriberInfo.userLogin.toString().trim() != "" && SubscriberInfo.passwordMD5.toString().trim().length() > 0
				&& SubscriberInfo.passwordMD5.toString().trim() != null && SubscriberInfo.passwordMD5.toString().trim() != "") {
			// The fourth argument is true only when the password hash is empty, which on this path
			// can only happen for a social login.
			LoginAuth.saveCredentials(this, SubscriberInfo.userLogin.toString().trim(), SubscriberInfo.passwordMD5.toString().trim(),
					SubscriberInfo.userType, SubscriberInfo.passwordMD5.toString().equals("") ? true : false, "" + LoginAuth.socialType,
					LoginAuth.socialToken);
		}
		AppLog.log("SubscriberInfo.tokenString present before call Dashboard");
		Intent intent = new Intent(CreateProfileAttachment.this, DrawerMenu.class);
		// If a DrawerMenu is already in the task, CLEAR_TOP closes the screens above it; finish
		// removes this screen either way.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {
			
			// Recorder results go straight to the confirm dialog once a path is found, with no
			// size or type check.
			if (requestCode == ACTIVITY_RECORD_SOUND) {
				if (resultCode == RESULT_OK) {
					
					AppLog.log1("file data " + data.getData());				
						 // Utils.getPathFromURI turns the content Uri into a file path; a null
						 // path is reported as unsupported.
						 Uri selectedImage = data.getData();	String filePath = Utils.getPathFromURI(CreateProfileAttachment.this, selectedImage);
							    if(filePath != null) { 
							    finalFile = new File(filePath);
							    AppLog.log1("file getPath " + finalFile.getPath());			
									AppLog.log1("file name length " + finalFile.length());								
									// For a name such as note.wav the split gives {note, wav}; a
									// name with no '.' or '@' gives one element, and reading
									// file[1] throws into the catch below.
									String[] file = finalFile.getName().split("[@.]");
									
									AppLog.log1("file name " + file[0]);
									AppLog.log1("file extension " + file[1]);						
									setUploadDialog();

					} else {
						Toast.makeText(CreateProfileAttachment.this, getString(R.string.file_nt_supported), Toast.LENGTH_SHORT).show();
					}
					
				}
				
				
				
			} else if (requestCode == PICKFILE_RESULT_CODE) {
				
				// A chooser closed without a result code of RESULT_OK is ignored silently.
				if (resultCode == RESULT_OK) {
					
					AppLog.log1("file data " + data.getData());				
					// data is dereferenced only after RESULT_OK; a null intent there throws and is
					// caught below.
					Uri selectedImage = data.getData(); String filePath = Utils.getPathFromURI(CreateProfileAttachment.this, selectedImage);
				    AppLog.log1("filePath  " + filePath);			
				    if(filePath != null) { 
				    finalFile = new File(filePath);
				    AppLog.log1("file getPath " + finalFile.getPath());
					AppLog.log1("file getAbsolutePath " + finalFile.getAbsolutePath());			
				    
				    AppLog.log1("file name length " + finalFile.length());
				    // Same split as the recorder branch; file[1] is then set to whatever follows the
				    // last '@' or '.', and the type checks below compare only that part.
				    String[] file = finalFile.getName().split("[@.]");
				    file[1] = file[file.length - 1];
					
					// Example: my.cv.docx splits into {my, cv, docx}, file[1] becomes docx, and
					// with docType 1 it passes the resume check.
					AppLog.log1("file name " + file[0]);
					AppLog.log1("file extension " + file[1]);
					// The size check comes first, so an oversized file is rejected even when its
					// extension would pass; finalFile was just assigned and is not null here.
					if(finalFile != null && finalFile.length() > SIZE) {
						Toast.makeText(CreateProfileAttachment.this, getString(R.string.file_nt_supported1), Toast.LENGTH_SHORT).show();
					} 
					else if (docType == 5 && file[1].toLowerCase().trim().equalsIgnoreCase("pdf") ) 
					{
						setUploadDialog();
					}
					 else if (docType == 1 && (file[1].toLowerCase().trim().equalsIgnoreCase("doc") || file[1].toLowerCase().trim().equalsIgnoreCase("docx")) ) 
					{
						setUploadDialog();
					}

					else if (docType == 2
							&& (file[1].toLowerCase().trim().equalsIgnoreCase("jpeg") || file[1].toLowerCase().trim().equalsIgnoreCase("jpg")
									|| file[1].toLowerCase().trim().equalsIgnoreCase("png") || file[1].toLowerCase().trim().equalsIgnoreCase("gif"))) 
					{
						setUploadDialog();
					}
					else if (docType == 4
							&& (file[1].toLowerCase().trim().equalsIgnoreCase("jpeg") || file[1].toLowerCase().trim().equalsIgnoreCase("jpg")
									|| file[1].toLowerCase().trim().equalsIgnoreCase("png") || file[1].toLowerCase().trim().equalsIgnoreCase("pdf") 
									|| file[1].toLowerCase().trim().equalsIgnoreCase("gif") )) 
					{
						setUploadDialog();
					}

					else if (docType == 3 && ( file[1].toLowerCase().trim().equalsIgnoreCase("wav") )) 
					{
						setUploadDialog();
					}					
					else 
					{				
						// Any other pairing names the rejected extension, for example *.txt for a
						// text file picked as a resume.
						Toast.makeText(CreateProfileAttachment.this, getString(R.string.file_type) +" *."+ file[1].toLowerCase().trim()+" "+getString(R.string.not_supported), Toast.LENGTH_SHORT).show();
					}

				    } else {
						// Reached when the Uri could not be mapped to a file path.
						Toast.makeText(CreateProfileAttachment.this, getString(R.string.filepath_nt_supported), Toast.LENGTH_SHORT).show();
					}						
				}
			
			} else if (requestCode == UPLOAD_FILE_RESULT_CODE) {				
					// Any return from the history screen, whatever its result code, refreshes the
					// labels.
					updateUI();			
			}
		} catch (Exception e) {
			// Any failure while handling a result, including a failed split, is logged and reported
			// as an unsupported file.
			AppLog.logError("Exception from onActivityResult in Profile Attachment :" + e.getMessage());
			Toast.makeText(CreateProfileAttachment.this, getString(R.string.file_nt_supported), Toast.LENGTH_SHORT).show();
		}

	}
	
	/**
	 * Back just closes this screen; unlike close and previous, it neither checks the token nor
	 * saves credentials nor starts the dashboard.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Yes shows the uploading toast only when connected, then calls submitData, which shows the
	 * offline error when not connected.
	 */
	private void setUploadDialog() {
		// The dialog cannot be closed by an outside touch, so only Cancel or Yes closes it.
		final CustomDialog objDialog = new CustomDialog(CreateProfileAttachment.this, 1);
		objDialog.getMessageView().setText(Html.fromHtml("<b>" + getResources().getString(R.string.uploadIDconfirmMsg) + "</b>"));

		objDialog.setBtnLftLabel(getString(R.string.cancel));
		objDialog.setmBtnRhtLabel(getString(R.string.yes));

		objDialog.show();
		objDialog.setCanceledOnTouchOutside(false);

		objDialog.getBtnLft().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				objDialog.dismiss();

			}
		});

		objDialog.getBtnRht().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				objDialog.dismiss();
				if (Utils.isConnectedNoToast(CreateProfileAttachment.this)) {
					Toast.makeText(CreateProfileAttachment.this, "Attachment Uploading...", Toast.LENGTH_LONG).show();
				}
				// docType is read when Yes is tapped and is paired with the finalFile resolved by
				// the last result.
				submitData(docType);
			}
		});

	}

	/**
	 * Returns today's date as day-month-year joined by hyphens, the form that selectedDocument
	 * hands to Utils.parseDate for its labels.
	 */
	public String currentDateString() { 
	    Calendar c = Calendar.getInstance(); 
	    System.out.println("Current time => " + c.getTime());
	    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
	    String stringDate = df.format(c.getTime());
	    return stringDate; 
	}

	/**
	 * Called on the UI thread after the server confirms an upload; it records the file name and
	 * shows today's date at once rather than waiting for updateUI. The ID proof case only stores
	 * the name because its row has no date label.
	 */
	private void selectedDocument(int docID) {
		switch (docID) {
		case 5:
			mIdProof = finalFile.getName();
			break;
		case 1:
			mTxtSResumeopt.setText(getResources().getString(R.string.uploaded_opt) + " "+ Utils.parseDate(currentDateString()));
			mResume = finalFile.getName();
			break;
		case 3:
			mTxtSVResumeopt.setText(getResources().getString(R.string.uploaded_opt) +" "+ Utils.parseDate(currentDateString()));
			mVoiceResume = finalFile.getName();
			break;
		case 2:
			mTxtSPhotoopt.setText(getResources().getString(R.string.uploaded_opt) +" "+ Utils.parseDate(currentDateString()));
			mPhoto = finalFile.getName();
			break;
		case 4:
			mTxtSCertificateopt.setText(getResources().getString(R.string.uploaded_opt) +" "+ Utils.parseDate(currentDateString()));
			mCertificate = finalFile.getName();
			break;
		default:
			break;
		}
	}

    /**
     * Needs finalFile already resolved; it shows the progress dialog here and leaves its dismissal
     * to sendDataUsingHttpClient, which posts it in its finally block.
     */
    private void submitData(final int iType) {
		
		if (Utils.isConnected(this)) {
            Utils.showProgressDialog(this,"");
            // Performing Upload on Async thread
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    sendDataUsingHttpClient(finalFile, iType);
                }
            });
            thread.start();
        } else {
			// Offline, nothing is sent and no progress dialog is shown.
			Toast.makeText(CreateProfileAttachment.this, getString(R.string.upload_error_msg), Toast.LENGTH_SHORT).show();
		}

	}

    /**
     * Posts the error toast to the UI thread, so the worker thread can call it directly.
     */
    private void showUploadFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CreateProfileAttachment.this, getString(R.string.upload_error_msg), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Handling Response From Server
    private String  getUploadResponse(HttpResponse response) {
        // Only an HTTP 200 body is read. Any other status or a read error returns "", which the
        // caller treats as no response and reports as a failed upload. Lines are joined without separators.
        StringBuilder builder = new StringBuilder();
        String sbString = "";
        try {
            if (response.getStatusLine().getStatusCode() == 200) {
                InputStream content = response.getEntity().getContent();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(content));
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                AppLog.logError("response from httpClient " + line.toString());
                }
                content.close();
                sbString = builder.toString();
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return sbString;
    }

  /**
   * Runs on the worker thread started by submitData, uploading one file as a multipart POST whose
   * path ends with the document type, for example 4 for a certificate.
   */
  private void sendDataUsingHttpClient(File file, final int docType){
       final HttpClient httpclient = new DefaultHttpClient();
       final HttpPost httpPost = new HttpPost(ExecuteHttpURLConnection.serverUrl("https://www.jobportal.example/jobapp/rest/user/uploadProfile/" + docType));
       // The token is sent both as a header and as a form part; with a null file, only the token
       // part is posted.
       httpPost.addHeader("tokenString", SubscriberInfo.tokenString);
       try{
           MultipartEntity entity = new MultipartEntity();
           entity.addPart("tokenString", new StringBody(SubscriberInfo.tokenString));
           if(file!=null)
           entity.addPart("file", new FileBody(file));

           httpPost.setEntity(entity);
           //execute() method of HttpClient object Which will return HttpResponse
           response = httpclient.execute(httpPost);
           // An empty string here means a non-200 status or a read failure, which the UI runnable
           // reports as an upload failure.
           mResponseString = getUploadResponse(response);
           // The pause comes before the result is posted; its length is taken from Constants.
           Thread.sleep(Constants.SLEEP_TIME_400);
           // This runnable is queued before the one in finally, so the UI thread handles the reply
           // before the progress dialog is dismissed.
           runOnUiThread(new Runnable() {
               @Override
               public void run() {
                   try {
                       // An empty response shows the upload error; the progress dialog is still
                       // dismissed by the finally block.
                       if (mResponseString != null && mResponseString != "") {
                           JSONObject lObj = new JSONObject(mResponseString);
                           // responseStatus is a field of the JSON body, separate from the HTTP
                           // status that was already required to be 200; only the string "200"
                           // counts as success.
                           if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {

                               AppLog.log("response from httpClient " + mResponseString.toString());

                               selectedDocument(docType);
                               Toast.makeText(CreateProfileAttachment.this, getString(R.string.sucessfully_upload).toString(), Toast.LENGTH_LONG).show();

                               // The certificate count, which gates the chooser in onClick, grows
                               // only on success and only when the stored USER_TYPE equals 2; for
                               // example, a count of 3 becomes 4.
                               if (docType == 4 && SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE)
                                       == 2) {
                                   int certCount = SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.SEEKER_CERTIFICATE_UPLOAD_COUNT);
                                   SaralSharedPrefs.PREF_KEY.putInt(SaralSharedPrefs.PREF_KEY.SEEKER_CERTIFICATE_UPLOAD_COUNT, (certCount + 1));
                               }

                           } else if (lObj.optString("responseStatus").equalsIgnoreCase("403")) {
                               // 403 and every other status are handled the same way, showing the
                               // server's responseString and logging it.
                               Toast.makeText(CreateProfileAttachment.this, lObj.optString("responseString"), Toast.LENGTH_LONG).show();
                               AppLog.logError("Error Status  " + lObj.optString("responseStatus") + lObj.optString("responseString"));
                           } else {
                               Toast.makeText(CreateProfileAttachment.this, lObj.optString("responseString"), Toast.LENGTH_LONG).show();
                               AppLog.logError("Error Status  " + lObj.optString("responseStatus") + lObj.optString("responseString"));
                           }
                       } else {
                           showUploadFailure();
                       }

                   } catch (JSONException e) {
                       // Invalid JSON is only logged, so the user sees nothing beyond the
                       // dismissed progress dialog.
                       AppLog.logError("Exception  " + e.getMessage());
                   }
                   catch (Exception e) {
                       e.printStackTrace();
                   }

               }
           });
       } catch (ClientProtocolException e) {
           // Failures while building or sending the request report the generic upload error.
           AppLog.logError("Exception from ClientProtocolException ContactUs " + e.getMessage());
           showUploadFailure();
       }catch (Exception e) {
           AppLog.logError("Exception from Exception ContactUs" + e.getMessage());
           showUploadFailure();
       }finally {
           // abort ends the request after success or failure, and the dismissal is posted whether
           // or not a reply was handled.
           httpPost.abort();
           runOnUiThread(new Runnable() {
               @Override
               public void run() {
                   Utils.dismissProgressDialog();
               }
           });
       }
    }


	/**
	 * Built only for the voice resume, after onClick has set docType to 3; the item order comes
	 * from the voice_resume array resource.
	 */
	public Dialog onVoiceResumeDialog() {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    // Set the dialog title and the list of choices: record a new one or pick a file
	    builder.setTitle(R.string.upload_document)
		.setItems(R.array.voice_resume, new DialogInterface.OnClickListener() {			
		
			@Override
	        public void onClick(DialogInterface dialog, int which) {
	            switch (which) {
	                case 0: {
						// Record: the result returns under ACTIVITY_RECORD_SOUND and goes straight
						// to confirmation.
						Intent intentACTRS = new Intent("android.provider.MediaStore.RECORD_SOUND");
						startActivityForResult(Intent.createChooser(intentACTRS, getString(R.string.file_chooser)),ACTIVITY_RECORD_SOUND);
						break;
					}
	                case 1:{				          
						// Pick: the result returns under PICKFILE_RESULT_CODE, where only a .wav
						// extension passes for docType 3 even though any audio type is offered.
						Intent intentACTS = new Intent(Intent.ACTION_GET_CONTENT);
						intentACTS.addCategory(Intent.CATEGORY_OPENABLE);
						intentACTS.setType("audio/*");
						startActivityForResult(Intent.createChooser(intentACTS, getString(R.string.file_chooser)), PICKFILE_RESULT_CODE);
						break;
						}
	            }
	        }
	    });

	    return builder.create();
	}

	/**
	 * Offered when submit is tapped without the ExpandableListAdapter origin: Skip goes to the
	 * dashboard, while Buy opens BuyPackageActivity and leaves this screen open underneath.
	 */
	private void showPopUpForBuyingPackage() {

		final CustomDialog objDialog = new CustomDialog(CreateProfileAttachment.this, 1);
		objDialog.getMessageView().setText(getResources().getString(R.string.buy_package_confirmation_dialog_message));
		objDialog.setBtnLftLabel(getString(R.string.buy_package_confirmation_dialog_button_skip));
		objDialog.setmBtnRhtLabel(getString(R.string.buy_package_confirmation_dialog_button_buy));
		objDialog.show();
		objDialog.setCanceledOnTouchOutside(false);

		objDialog.getBtnLft().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				objDialog.dismiss();
				callToDashBoard();
			}
		});	

		objDialog.getBtnRht().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				objDialog.dismiss();

				// Utils.isConnected decides whether Buy does anything; offline, the dialog simply
				// closes.
				if (Utils.isConnected(CreateProfileAttachment.this)) {
					Bundle bundle = new Bundle();
					Intent intent = new Intent(CreateProfileAttachment.this, BuyPackageActivity.class);
					// A userType of 1 is passed through and any other value is sent as 2; the
					// isFromSeekerRegistration extra is always true from here.
					int userType = LoginAuth.getInstance(CreateProfileAttachment.this).getUserType();
					if (userType == 1) {
						bundle.putInt("userType", 1);
					} else {
						bundle.putInt("userType", 2);
					}
					intent.putExtras(bundle);
					intent.putExtra("isFromSeekerRegistration", true);
					startActivity(intent);
				}
			}
		});

	}

}
