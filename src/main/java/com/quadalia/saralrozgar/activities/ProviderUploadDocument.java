/*
 * Lets a provider pick up to four kinds of documents, check each file's size and extension,
 * confirm, and upload it to the server as a multipart POST. A click stores the document type in
 * the static docType and opens either a system file chooser or the history screen. The chosen file
 * comes back in onActivityResult, is checked and stored in finalFile, and setUploadDialog asks for
 * confirmation. submitData then runs sendDataUsingHttpClient on a worker thread, which posts the
 * JSON reply back to the UI thread. On success, selectedDocument updates the status label and sets
 * isUploded, which gates the submit button when the screen was opened from the profile list.
 */
package com.quadalia.saralrozgar.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.constants.Constants;
import com.quadalia.saralrozgar.dataObjects.UploadInfoListHolder;
import com.quadalia.saralrozgar.fragments.ProviderCreateProfileCompanyInformation;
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
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class ProviderUploadDocument extends AppCompatActivity implements
		IAppStructure, View.OnClickListener {
	public final static String TAG = "Provider Upload Document";
	private Button mBtnPrevious;
	private Button mBtnSubmit;
	private TextView mTxtViewTitle;
	private TextView mTxtViewSubTitle;
	private TextView mTxtCompLogo;
	private TextView mTxtIDDocument;
	private TextView mTxtVideoPPT;
	private TextView mTxtCretifAwards;
	/**
	 * Last HTTP response, written on the upload worker thread before its body is read by
	 * getUploadResponse.
	 */
	HttpResponse response;

	private TextView mTxtCompLogoopt;
	private TextView mTxtIDDocumentopt;
	private TextView mTxtVideoPPTopt;
	private TextView mTxtCretifAwardsopt;
	private ImageView mImgUpCompLogo;
	private ImageView mImgUpIDDocument;
	private ImageView mImgUpVideoPPT;
	private ImageView mImgUpCertifAwards;

	private ImageView mImgHisCompLogo;
	private ImageView mImgHisIDDocument;
	private ImageView mImgHisVideoPPT;
	private ImageView mImgHisCertifAwards;

	private ImageView mImgCompLogo;
	private ImageView mImgIDDocument;
	private ImageView mImgVideoPPT;
	private ImageView mImgCertifAwards;

	/**
	 * Name of the last file uploaded for each type, set by selectedDocument only after the server
	 * reports success.
	 */
	private static String mIdDocument;
	private static String mCompLogo;
	private static String mVideoPpt;
	private static String mCertfAward;
	private File finalFile;
	/**
	 * Request code for the file choosers; UPLOAD_FILE_RESULT_CODE (11) is for the history screen,
	 * and onActivityResult branches on the two.
	 */
	private final int PICKFILE_RESULT_CODE = 1;
	/**
	 * Largest accepted file in bytes (2097152, i.e. 2 MiB); the check uses '>', so a file of
	 * exactly this length passes.
	 */
	private long SIZE = 2097152;
	private final int UPLOAD_FILE_RESULT_CODE = 11;
	/**
	 * Type of the document being handled (7 logo, 8 video/ppt, 9 certificate, 10 ID), set on each
	 * click and read later in onActivityResult and setUploadDialog; being static, it is shared by
	 * every instance of this activity.
	 */
	private static int docType = 0;
	private ImageView mImageHolderVoiceResume;
	private String mIsRedirectFrom;
	/**
	 * Set true after any successful upload and reset in onDestroy; onClick uses it to allow submit
	 * on the redirected path.
	 */
	public static boolean isUploded = false;
	/**
	 * Volatile because the worker thread writes it and a runnable on the UI thread reads it.
	 */
	volatile String mResponseString;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.provider_upload);
		// initObject must run before initView, because initView reads mIsRedirectFrom to pick the
		// title and show the close icon.
		initObject(savedInstanceState);
		initView(savedInstanceState);
		GATracker.getInstance(this).trackScreenView(
				"Provider Upload Documents");
	}

	@Override
	public void initObject(Bundle savedInstanceState) {

		// Cleared first, so a launch without a "redirect_from" extra takes the create-profile path
		// in initView and onClick.
		mIsRedirectFrom = null;
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.getString("redirect_from") != null) {
				mIsRedirectFrom = bundle.getString("redirect_from");
			}
		}

	}
	/**
	 * Fills the status line of each document from the shared UploadInfoListHolder. The logo has a
	 * single date, so its label always gets either "uploaded" plus the date or the upload prompt.
	 * The other three hold lists, and only element 0 is shown; a null or empty list leaves that
	 * label's text unchanged. This dereferences the text views, so it must run after initView
	 * binds them.
	 */
	private void updateUI(){
		final UploadInfoListHolder holder = UploadInfoListHolder.getInstance();
		mTxtCompLogo.setText(getResources().getText(
				R.string.companyLogo));
		mTxtVideoPPT.setText(getResources().getText(
				R.string.videopptpdf));
		mTxtCretifAwards.setText(getResources().getText(
				R.string.certif_awards));
		mTxtIDDocument.setText(getResources().getText(
				R.string.id_document));
		mTxtCompLogoopt.setText(holder != null && holder.getCompLogoDate() != null ? getResources().getText(
				R.string.uploaded_opt) + " " + Utils.parseDate(holder.getCompLogoDate()) : getResources().getText(R.string.upload_opt));

		// Only the first date in the list is shown, so several uploads of this type still give a
		// single date.
		if(holder != null && holder.getVideoPptDate()!=null && holder.getVideoPptDate().size()>0){
			mTxtVideoPPTopt.setText(holder.getVideoPptDate().get(0)!=null?getResources().getText(
					R.string.uploaded_opt)
					+ " "
					+Utils.parseDate(holder.getVideoPptDate().get(0).toString()) : getResources().getText(R.string.upload_opt));
		}

		if(holder != null && holder.getCertfAwardDate()!=null && holder.getCertfAwardDate().size()>0){
			mTxtCretifAwardsopt.setText(holder.getCertfAwardDate().get(0)!=null?getResources().getText(
					R.string.uploaded_opt)
					+ " "
					+Utils.parseDate(holder.getCertfAwardDate().get(0).toString()) : getResources().getText(R.string.upload_opt));
		}

		if(holder != null && holder.getIdDocumentDate()!=null && holder.getIdDocumentDate().size()>0){
			mTxtIDDocumentopt.setText(holder.getIdDocumentDate().get(0)!=null?getResources().getText(
					R.string.uploaded_opt)
					+ " "
					+Utils.parseDate(holder.getIdDocumentDate().get(0).toString()) : getResources().getText(R.string.upload_opt));
		}
	}
	/**
	 * Binds the title bar, the two buttons and four identical groups (type icon, upload icon,
	 * history icon, title text and status text), registering this activity as the click listener
	 * for every clickable view.
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		mBtnPrevious = (Button) findViewById(R.id.button_cancel);
		mBtnPrevious.setText(getResources().getString(R.string.previous));
		mBtnSubmit = (Button) findViewById(R.id.button_submit);
		mBtnSubmit.setText(getResources().getString(R.string.submit));

		mBtnPrevious.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
		ImageView imageBack = (ImageView) findViewById(R.id.imageview_title_back);
		imageBack.setVisibility(View.GONE);
		// The close icon gets a listener but stays hidden unless the screen was opened with
		// redirect_from "ExpandableListAdapter".
		ImageView imageCross = (ImageView) findViewById(R.id.imageview_title_cross);
		imageCross.setVisibility(View.GONE);
		imageCross.setOnClickListener(this);
		mTxtViewTitle = (TextView) findViewById(R.id.textview_title);
		mTxtViewTitle.setVisibility(View.VISIBLE);
		mTxtViewTitle.setText(getResources().getText(R.string.create_profile_title));
		if (mIsRedirectFrom != null
				&& mIsRedirectFrom.equalsIgnoreCase("ExpandableListAdapter")) {
			mTxtViewTitle.setText(getResources().getText(R.string.upload_document));

			imageCross.setVisibility(View.VISIBLE);
		}

		mTxtViewSubTitle = (TextView) findViewById(R.id.textview_pro_uploadsubtitle);
		mTxtViewSubTitle.setVisibility(View.VISIBLE);
		mTxtViewSubTitle.setText(getResources().getText(R.string.upload_document));

		// companyLogo
		mImgUpCompLogo = (ImageView) findViewById(R.id.imgUpCompLogo);
		mImgHisCompLogo = (ImageView) findViewById(R.id.imgHisCompLogo);
		mImgCompLogo = (ImageView) findViewById(R.id.imgCompLogo);
		mTxtCompLogo = (TextView) findViewById(R.id.txtCompLogo);
		mTxtCompLogoopt = (TextView) findViewById(R.id.txtCompLogoopt);
		mTxtCompLogo.setTextColor(getResources().getColor(
				R.color.salar_upload_doc_red));
		mImgCompLogo.setOnClickListener(this);
		mImgUpCompLogo.setOnClickListener(this);
		mImgHisCompLogo.setOnClickListener(this);

		// videoPpt
		mImgUpVideoPPT = (ImageView) findViewById(R.id.imgUpVideoPPT);
		mImgHisVideoPPT = (ImageView) findViewById(R.id.imgHisVideoPPT);
		mImgVideoPPT = (ImageView) findViewById(R.id.imgVideoPPT);
		mTxtVideoPPT = (TextView) findViewById(R.id.txtVideoPPT);
		mTxtVideoPPTopt = (TextView) findViewById(R.id.txtVideoPPTopt);
		mTxtVideoPPT.setTextColor(getResources().getColor(
				R.color.salar_upload_doc_orange));
		mImgVideoPPT.setOnClickListener(this);
		mImgHisVideoPPT.setOnClickListener(this);
		mImgUpVideoPPT.setOnClickListener(this);

		// certificate
		mImgUpCertifAwards = (ImageView) findViewById(R.id.imgUpCertifAwards);
		mImgHisCertifAwards = (ImageView) findViewById(R.id.imgHisCertifAwards);
		mImgCertifAwards = (ImageView) findViewById(R.id.imgCertifAwards);
		mTxtCretifAwards = (TextView) findViewById(R.id.txtCertifAwards);
		mTxtCretifAwardsopt = (TextView) findViewById(R.id.txtCertifAwardsopt);
		mTxtCretifAwards.setTextColor(getResources().getColor(
				R.color.salar_upload_doc_blue));
		mImgCertifAwards.setOnClickListener(this);
		mImgHisCertifAwards.setOnClickListener(this);
		mImgUpCertifAwards.setOnClickListener(this);

		// id documents
		mImgUpIDDocument = (ImageView) findViewById(R.id.imgUpIDDocument);
		mImgHisIDDocument = (ImageView) findViewById(R.id.imgHisIDDocument);
		mImgIDDocument = (ImageView) findViewById(R.id.imgIDDocument);
		mTxtIDDocument = (TextView) findViewById(R.id.txtIDDocument);
		mTxtIDDocumentopt = (TextView) findViewById(R.id.txtIDDocumentopt);
		mTxtIDDocument.setTextColor(getResources().getColor(
				R.color.salar_upload_doc_black));
		mImgIDDocument.setOnClickListener(this);
		mImgUpIDDocument.setOnClickListener(this);
		mImgHisIDDocument.setOnClickListener(this);
		// Runs last because it writes to all four status text views bound above.
		updateUI();

	}

	@Override
	public void reset() {

	}

	@Override
	public void onClick(View view) {
		Utils.hideNativeKeyboard(this);
		// Each upload or type icon sets docType before starting a chooser, so the result handler
		// knows which extension rule to apply.
		switch (view.getId()) {
		case R.id.button_cancel:
		case R.id.imageview_title_cross:
			callToDashBoard();
			break;
		// Submit has three outcomes: opened from the list with nothing uploaded gives a toast;
		// opened from the list after an upload goes to the dashboard; any other launch shows a
		// dialog offering to skip to the dashboard or buy a package.
		case R.id.button_submit:
			if (mIsRedirectFrom != null
					&& mIsRedirectFrom
							.equalsIgnoreCase("ExpandableListAdapter")
					&& !isUploded) {
				Toast.makeText(this,
						"Please upload/modify data to submit.",
						Toast.LENGTH_LONG).show();
			} else if (mIsRedirectFrom != null
					&& mIsRedirectFrom
							.equalsIgnoreCase("ExpandableListAdapter")
					&& isUploded) {
				callToDashBoard();
			} else {
				final CustomDialog objDialog = new CustomDialog(
						ProviderUploadDocument.this, 1);
				objDialog
						.getMessageView()
						.setText(
								Html.fromHtml("<b>"
										+ getResources()
												.getString(
														R.string.upload_confirmation_dialog_title)
										+ "</b><br><br>"
										+ getResources()
												.getString(
														R.string.upload_confirmation_dialog_message)));
				objDialog
						.setBtnLftLabel(getString(R.string.buy_package_confirmation_dialog_button_skip));
				objDialog
						.setmBtnRhtLabel(getString(R.string.buy_package_confirmation_dialog_button_buy));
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

						Toast.makeText(ProviderUploadDocument.this,
								"Buy Packages selected", Toast.LENGTH_LONG)
								.show();
						// The buy-package screen opens only when Utils.isConnected reports a
						// connection; otherwise the dialog has already been dismissed and nothing
						// else opens.
						if (Utils.isConnected(ProviderUploadDocument.this)) {
							Intent intent = new Intent(
									ProviderUploadDocument.this,
									BuyPackageActivity.class);
							Bundle bundle = new Bundle();
							// The user is sent as type 1 if the login record says 1 or the static
							// isProvider flag is set; the flag is then cleared, so it affects a
							// single purchase launch.
							if (LoginAuth.getInstance(
									ProviderUploadDocument.this).getUserType() == 1 || ProviderCreateProfileCompanyInformation.isProvider) {
								bundle.putInt("userType", 1);
								ProviderCreateProfileCompanyInformation.isProvider = false;
							} else
								bundle.putInt("userType", 2);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				});
			}
			break;

		// History icons pass the type to ProviderUploadSubDocument; when it returns with request
		// code 11, the labels are refreshed.
		case R.id.imgHisCompLogo:
			docType = 7;
			callUploadHistory(docType);
			break;

		case R.id.imgHisVideoPPT:
			docType = 8;
			callUploadHistory(8);
			break;

		case R.id.imgHisCertifAwards:
			docType = 9;
			callUploadHistory(docType);
			break;

		case R.id.imgHisIDDocument:
			docType = 10;
			callUploadHistory(docType);
			break;

		case R.id.imgCompLogo:
		case R.id.imgUpCompLogo:
			// Only image MIME types are offered for the logo; any exception while starting the
			// chooser is swallowed, so the click then does nothing.
			try {
				docType = 7;
				Intent intentACT = new Intent(Intent.ACTION_GET_CONTENT);
				intentACT.addCategory(Intent.CATEGORY_OPENABLE);
				intentACT.setType("image/*");
				startActivityForResult(
						Intent.createChooser(intentACT,
								getString(R.string.file_chooser)), PICKFILE_RESULT_CODE);
			} catch (Exception e) {
			}
			break;
		case R.id.imgVideoPPT:
		case R.id.imgUpVideoPPT:

			// Video/ppt picks are refused once the stored count reaches 5; that count grows only
			// in the upload success path, and only when the stored USER_TYPE is 1.
			if (SaralSharedPrefs.PREF_KEY
					.getInt(SaralSharedPrefs.PREF_KEY.PROVIDER_VIDEO_UPLOAD_COUNT) < 5) {
				docType = 8;
				Intent intentACT = new Intent(Intent.ACTION_GET_CONTENT);
				intentACT.addCategory(Intent.CATEGORY_OPENABLE);
				intentACT.setType("*/*");
				startActivityForResult(
						Intent.createChooser(intentACT,
								getString(R.string.file_chooser)), PICKFILE_RESULT_CODE);
			} else {
				Toast.makeText(
						this,
						"Limit Exceeded please delete some before uploading the new one ",
						Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.imgCertifAwards:
		case R.id.imgUpCertifAwards:
			// The certificate count follows the same rule: 5 stored uploads block the chooser and
			// show the limit toast.
			if (SaralSharedPrefs.PREF_KEY
					.getInt(SaralSharedPrefs.PREF_KEY.PROVIDER_CERTIFICATE_UPLOAD_COUNT) < 5) {
				docType = 9;
				Intent intentACT = new Intent(Intent.ACTION_GET_CONTENT);
				intentACT.addCategory(Intent.CATEGORY_OPENABLE);
				intentACT.setType("*/*");
				startActivityForResult(
						Intent.createChooser(intentACT,
								getString(R.string.file_chooser)), PICKFILE_RESULT_CODE);
			} else {
				Toast.makeText(
						this,
						"Limit Exceeded please delete some before uploading the new one ",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.imgIDDocument:
		case R.id.imgUpIDDocument:

			// ID documents have no count limit, and the chooser is restricted to application MIME
			// types.
			docType = 10;
			Intent intentACT = new Intent(Intent.ACTION_GET_CONTENT);
			intentACT.addCategory(Intent.CATEGORY_OPENABLE);
			intentACT.setType("application/*");
			startActivityForResult(
					Intent.createChooser(intentACT,
							getString(R.string.file_chooser)), PICKFILE_RESULT_CODE);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the history screen for the given type, with a request code that makes onActivityResult
	 * re-run updateUI.
	 */
	private void callUploadHistory(int upload_type) {
		Bundle mBundle = new Bundle();
		mBundle.putInt("upload_type", upload_type);
		Intent intentACT = new Intent(this, ProviderUploadSubDocument.class);
		intentACT.putExtras(mBundle);
		startActivityForResult(intentACT, UPLOAD_FILE_RESULT_CODE);

	}

	/**
	 * Leaves for the dashboard only when a session token exists; with a null or empty token the
	 * click has no effect and the activity stays open.
	 */
	private void callToDashBoard() {
		if (SubscriberInfo.tokenString != null
				&& !SubscriberInfo.tokenString.equals("")) {

			// Credentials are saved when the login is social (socialType non-zero) or when both
			// the trimmed login and password hash are non-empty.
			if (LoginAuth.socialType != 0
					|| (SubscriberInfo.userLogin.toString().trim().length() > 0
							&& SubscriberInfo.userLogin.toString().trim() != null
							&& SubscriberInfo.userLogin.toString().trim() != ""
							&& SubscriberInfo.passwordMD5.toString().trim()
									.length() > 0
							&& SubscriberInfo.passwordMD5.toString().trim() != null && SubscriberInfo.passwordMD5
								.toString().trim() != "")) {

				// The fifth argument is true only when the password hash is empty, as for a social
				// login.
				LoginAuth.saveCredentials(
						ProviderUploadDocument.this,
						SubscriberInfo.userLogin.toString().trim(),
						SubscriberInfo.passwordMD5.toString().trim(),
						SubscriberInfo.userType,
						(SubscriberInfo.passwordMD5.toString().equals("")),
						"" + LoginAuth.socialType, LoginAuth.socialToken);
			}

			// CLEAR_TOP brings back an existing DrawerMenu and drops the activities above it, and
			// finish removes this one as well.
			Intent intent = new Intent(ProviderUploadDocument.this,
					DrawerMenu.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.enter_from_right,
					R.anim.exit_to_left);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// PICKFILE_RESULT_CODE comes from the file pickers and UPLOAD_FILE_RESULT_CODE from
			// the history screen.
			// Returning from history refreshes the labels whatever its result code.
			if (requestCode == PICKFILE_RESULT_CODE) {
				if (resultCode == RESULT_OK) {

					// Utils.getPathFromURI turns the chooser's content URI into a file path; a
					// null data intent throws, and the outer catch swallows it, so nothing is
					// shown.
					Uri selectedImage = data.getData();
					String filePath = Utils.getPathFromURI(this, selectedImage);
					if (filePath != null) {
						finalFile = new File(filePath);
						// file[1] is the text after the last '.', so "logo.png" and "my.logo.png"
						// both give "png". A name with no '.' gives an empty file[1], which is
						// rejected as not supported.
						String name = finalFile.getName();
						String file[] = { name, name.lastIndexOf('.') < 0 ? ""
								: name.substring(name.lastIndexOf('.') + 1) };
						// Size is checked before extension, so an oversized file is rejected
						// whatever its type.
						if (finalFile != null && finalFile.length() > SIZE) {

							Toast.makeText(ProviderUploadDocument.this,
									getString(R.string.file_nt_supported1),
									Toast.LENGTH_SHORT).show();
						} else if (docType == 7
								&& (file[1].toLowerCase().trim()
										.equalsIgnoreCase("jpeg")
										|| file[1].toLowerCase().trim()
												.equalsIgnoreCase("jpg")
										|| file[1].toLowerCase().trim()
												.equalsIgnoreCase("png") || file[1]
										.toLowerCase().trim()
										.equalsIgnoreCase("gif"))) {
							setUploadDialog();

						} else if (docType == 8
								&& (file[1].toLowerCase().trim()
										.equalsIgnoreCase("avi")
										|| file[1].toLowerCase().trim()
												.equalsIgnoreCase("ppt") || file[1]
										.toLowerCase().trim()
										.equalsIgnoreCase("pdf"))) {
							setUploadDialog();

						} else if (docType == 9
								&& (file[1].toLowerCase().trim()
										.equalsIgnoreCase("doc")
										|| file[1].toLowerCase().trim()
												.equalsIgnoreCase("docx") || file[1]
										.toLowerCase().trim()
										.equalsIgnoreCase("pdf"))) {
							setUploadDialog();
						} else if (docType == 10 && (docType == 10 && file[1].toLowerCase()
								.trim().equalsIgnoreCase("doc")
								|| file[1].toLowerCase().trim()
										.equalsIgnoreCase("docx") || file[1]
								.toLowerCase().trim()
								.equalsIgnoreCase("pdf"))) {
							setUploadDialog();
						} else {
							Toast.makeText(
									ProviderUploadDocument.this,
									getString(R.string.file_type)
											+ " *."
											+ file[1].toLowerCase().trim()
											+ " "
											+ getString(R.string.not_supported),
									Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(ProviderUploadDocument.this,
								getString(R.string.filepath_nt_supported),
								Toast.LENGTH_SHORT).show();
					}
				}
			} else if(requestCode == UPLOAD_FILE_RESULT_CODE){updateUI();}
		} catch (Exception e) {
		}

	}

	/**
	 * isUploded is static, so it is reset here; otherwise a later instance would start as if an
	 * upload had already happened.
	 */
	@Override
	protected void onDestroy() {
		isUploded = false;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	private void clearAll() {
	}

	/**
	 * Opens the URL in a browser; a null or empty URL is ignored.
	 */
	private void openBrowser(String url) {
		if (url != null && !url.equals("")) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			startActivity(browserIntent);
		}
	}

	/**
	 * Asks for confirmation before uploading the file already stored in finalFile. Cancel only
	 * dismisses, leaving finalFile and docType set. Yes shows an "uploading" toast only when a
	 * connection exists, using the no-toast check, and then calls submitData, which checks the
	 * connection again and shows its own error when there is none.
	 */
	private void setUploadDialog() {
		final CustomDialog objDialog = new CustomDialog(
				ProviderUploadDocument.this, 1);
		objDialog.getMessageView().setText(
				Html.fromHtml("<b>"
						+ getResources().getString(
								R.string.uploadIDconfirmMsg) + "</b>"));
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
				if (Utils.isConnectedNoToast(ProviderUploadDocument.this)) {
					Toast.makeText(ProviderUploadDocument.this,
							"Attachment Uploading...", Toast.LENGTH_LONG).show();
				}
				submitData(docType);
			}
		});
	}

	/**
	 * Formats today's date as two-digit day, two-digit month and four-digit year, joined by
	 * hyphens; this is the form passed to Utils.parseDate for the status labels. It also prints
	 * the current time to standard output.
	 */
	public String currentDateString() {
		Calendar c = Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());

		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		String stringDate = df.format(c.getTime());

		return stringDate;
	}

	/**
	 * Runs on the UI thread only after the server reports status "200": it writes today's date to
	 * the matching label and records the file name. isUploded becomes true even for an unknown
	 * docID, which the default case skips.
	 */
	private void selectedDocument(int docID) {

		switch (docID) {
		case 7:// logo
			mTxtCompLogoopt.setText(getResources()
					.getString(R.string.uploaded_opt)
					+ " "
					+Utils.parseDate(currentDateString()));
			mCompLogo = finalFile.getName();
			break;
		case 8:// video/ppt
			mTxtVideoPPTopt.setText(getResources().getString(
					R.string.uploaded_opt)
					+ " "
					+Utils.parseDate(currentDateString()));
			mVideoPpt = finalFile.getName();
			break;
		case 9:// certificates
			mTxtCretifAwardsopt.setText(getResources().getString(
					R.string.uploaded_opt)
					+ " "
					+Utils.parseDate(currentDateString()));
			mCertfAward = finalFile.getName();
			break;
		case 10:// id document

			mTxtIDDocumentopt.setText(getResources().getString(
					R.string.uploaded_opt)
					+ " "
					+Utils.parseDate(currentDateString()));
			mIdDocument = finalFile.getName();
			break;
		default:
			break;
		}
		isUploded = true;
	}

	/**
	 * The progress dialog shown here is dismissed by the worker's finally block, which posts back
	 * to the UI thread. finalFile is read when the thread runs, not when it is started.
	 */
	private void submitData(final int iType) {
		if (Utils.isConnected(ProviderUploadDocument.this)) {
		Utils.showProgressDialog(this, "");
		new Thread(new Runnable() {
			@Override
			public void run() {
				sendDataUsingHttpClient(finalFile, iType);
			}
		}).start();
		}else {
			Toast.makeText(this,
					getString(R.string.upload_error_msg), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Called from the worker thread, so the toast is posted to the UI thread.
	 */
	private void showUploadFailed() {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(ProviderUploadDocument.this,
						"Upload failed. Please try again.", Toast.LENGTH_LONG).show();
			}
		});
	}

	private String getUploadResponse(HttpResponse response) {
		StringBuilder builder = new StringBuilder();
		String result="";
		try {
			// Any HTTP status other than 200, or a read failure, returns an empty string, so the
			// caller shows a failure message.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream content = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(content));
				// Read response until the end
				String line;
				// Lines are joined without separators, so line breaks in the body are dropped; a
				// JSON reply still parses.
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
				content.close();
				result = builder.toString();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Runs on the worker thread. It posts the token both as a header and as a multipart field,
	 * adds a "file" part only when the file is not null, and appends the type number as the last
	 * path segment. The body is read, the thread sleeps for Constants.SLEEP_TIME_400 milliseconds,
	 * and the result is handled in a runnable posted to the UI thread.
	 */
	private void sendDataUsingHttpClient(File file, int docType) {

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(ExecuteHttpURLConnection.serverUrl("https://www.jobportal.example/PortalApp/rest/user/uploadProfile/" + docType));
		httpPost.addHeader("tokenString", SubscriberInfo.tokenString);
		try {
			MultipartEntity entity = new MultipartEntity();
			entity.addPart("tokenString", new StringBody(
					SubscriberInfo.tokenString));
			if (file != null) {
				entity.addPart("file", new FileBody(file));
			}
			
			httpPost.setEntity(entity);
			// A network failure here skips the result runnable and goes to the catch blocks, which
			// show the failure toast.
			response = httpclient.execute(httpPost);
			mResponseString = getUploadResponse(response);
			Thread.sleep(Constants.SLEEP_TIME_400);
			// ------- update UI -------

			runOnUiThread(new Runnable() {
				public void run() {

					try {
						// An empty body shows a failure message. A body that is not JSON throws
						// JSONException, and the user is told the result is unknown.
						if (mResponseString != null
								&& mResponseString != "") {
							JSONObject lObj = new JSONObject(mResponseString);
							// Success is judged by the "responseStatus" field inside the JSON
							// body, which is separate from the HTTP 200 already checked in
							// getUploadResponse.
							if (lObj.optString("responseStatus").equalsIgnoreCase(
									"200")) {
								selectedDocument(docType);

								// These counters are the ones onClick compares with 5. For
								// example, a provider with 4 stored certificate uploads reaches 5
								// after this success, and the next certificate pick is refused.
								if (docType == 9
										&& SaralSharedPrefs.PREF_KEY
												.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE) == 1) {
									SaralSharedPrefs.PREF_KEY
											.putInt(SaralSharedPrefs.PREF_KEY.PROVIDER_CERTIFICATE_UPLOAD_COUNT,
													SaralSharedPrefs.PREF_KEY
															.getInt(SaralSharedPrefs.PREF_KEY.PROVIDER_CERTIFICATE_UPLOAD_COUNT) + 1);
								} else if (docType == 8
										&& SaralSharedPrefs.PREF_KEY
												.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE) == 1) {
									SaralSharedPrefs.PREF_KEY
											.putInt(SaralSharedPrefs.PREF_KEY.PROVIDER_VIDEO_UPLOAD_COUNT,
													SaralSharedPrefs.PREF_KEY
															.getInt(SaralSharedPrefs.PREF_KEY.PROVIDER_VIDEO_UPLOAD_COUNT) + 1);
								} else if (docType == 4
										&& SaralSharedPrefs.PREF_KEY
												.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE) == 2) {
									SaralSharedPrefs.PREF_KEY
											.putInt(SaralSharedPrefs.PREF_KEY.SEEKER_CERTIFICATE_UPLOAD_COUNT,
													SaralSharedPrefs.PREF_KEY
															.getInt(SaralSharedPrefs.PREF_KEY.SEEKER_CERTIFICATE_UPLOAD_COUNT) + 1);
								}

								Toast.makeText(
										ProviderUploadDocument.this,
										getString(R.string.sucessfully_upload)
												.toString(), Toast.LENGTH_LONG)
										.show();
							} else {
								// Any status other than "200", including "403", shows the server's
								// "responseString" as the toast text.
								if (lObj.optString("responseStatus")
										.equalsIgnoreCase("403")) {
									Toast.makeText(
											ProviderUploadDocument.this,
											lObj.optString("responseString"),
											Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(
											ProviderUploadDocument.this,
											lObj.optString("responseString"),
											Toast.LENGTH_LONG).show();
								}
							}
						} else {
							showUploadFailed();
						}

					} catch (JSONException jse) {
						Toast.makeText(ProviderUploadDocument.this,
								"Upload result unknown. Please check and try again.",
								Toast.LENGTH_LONG).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (ClientProtocolException e) {
			showUploadFailed();
		} catch (Exception e) {
			showUploadFailed();
		} finally {
			// Abort releases the connection whether the request succeeded or failed. The dismissal
			// is posted after the result runnable, so the progress dialog closes after the result
			// has been handled.
			httpPost.abort();
			runOnUiThread(new Runnable() {
				public void run() {
					Utils.dismissProgressDialog();
					clearAll();
				}
			});
		}

	}

}
