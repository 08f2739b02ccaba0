/*
 * Lists a user's uploaded documents of one type, showing each file's name taken from its upload
 * URL and its parsed upload date, and lets the user delete one after confirmation. A delete tap
 * copies the row's user id and document id into shared fields and opens a confirmation dialog;
 * confirming sends those ids to the server. On a 200 response code it sets isDocumentDelete, shows
 * the server's description and lowers the stored upload count matching the document type and user
 * type. The hosting activity is then told to refresh whenever a success callback runs, whether or
 * not the delete itself succeeded.
 */
package com.quadalia.saralrozgar.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.ProviderUploadSubDocument;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.UpdateSubDataHolder;
import com.quadalia.saralrozgar.interfaces.DeleteItemCallbackListener;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.CustomDialog;
import com.quadalia.saralrozgar.utilities.SaralSharedPrefs;
import com.quadalia.saralrozgar.utilities.Utils;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class ProviderSubUploadDocumentAdapter extends BaseAdapter {


	private List<UpdateSubDataHolder> mUploadList;
	private ProviderUploadSubDocument mContext;
	ViewGroup mParent;
	private CustomDialog mObjDialog;
	/**
	 * Document type fixed for the whole list; after a delete it chooses which upload counter in
	 * preferences goes down.
	 */
	private int doc_Type;
	/**
	 * Ids of the row whose delete icon was tapped last; the confirmation callback reads them, so a
	 * second tap before confirming replaces them.
	 */
	int userid, doc_Id;
	private DeleteItemCallbackListener mdeleteListener;
	/**
	 * Set once a delete gets a 200 code and never reset here.
	 */
	public boolean isDocumentDelete = false;


	public ProviderSubUploadDocumentAdapter(ProviderUploadSubDocument con, List<UpdateSubDataHolder> upload, int docType) {
		mUploadList = upload;
		mContext = con;
		doc_Type = docType;
	}


	@Override
	public int getCount() {
		return mUploadList != null ? mUploadList.size() : 0;
	}


	@Override
	public Object getItem(int position) {
		return null;
	}


	@Override
	public long getItemId(int position) {
		return 0;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		mParent = parent;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.provider_uploadcard, null);
			final ViewHolder myHolder = new ViewHolder();
			myHolder.position = position;
			myHolder.txtSubVideoPPT = (TextView) convertView.findViewById(R.id.txtSubVideoPPT);
			myHolder.txtSubVideoPPTopt = (TextView) convertView.findViewById(R.id.txtSubVideoPPTopt);
			myHolder.imgDeleteUpload = (ImageView) convertView.findViewById(R.id.imgDeleteUpload);
			myHolder.imgDeleteUpload.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reads the holder's current position, not the captured one, so a recycled row
					// deletes the item it now shows.
					userid = mUploadList.get(myHolder.position).getUser_id();
					doc_Id = mUploadList.get(myHolder.position).getDoc_id();
					mObjDialog = new CustomDialog(mContext, 1);
					Utils.showDeleteConfirmationPopup(mObjDialog, mContext, mdeleteListener);
				}
			});
			ViewHolder myHolder2 = myHolder;
			// A new listener is made on each inflation and replaces the field; every listener
			// reads the same shared id fields, so whichever one the dialog holds deletes the last
			// tapped row.
			mdeleteListener = new DeleteItemCallbackListener() {
				
				@Override
				public void onDelete() {
					mObjDialog.dismiss();
					DeleteWsUpload(userid,doc_Id);
				}
				
				@Override
				public void onCancel() {
					mObjDialog.dismiss();
				}
			};
			convertView.setTag(myHolder2);
		} else {
			ViewHolder myHolder = (ViewHolder) convertView.getTag();
			updateUi(myHolder);
		}

		ViewHolder myHolder = (ViewHolder) convertView.getTag();
		// Rebinding the position keeps the listeners on recycled views pointed at the current row.
		myHolder.position = position;
		updateUi(myHolder);
		return convertView;
	}


	private void updateUi(ViewHolder holder) {
		try {
			// A null or empty list leaves the row as is; binding errors are printed and swallowed.
			if (mUploadList != null && mUploadList.size() > 0) {
				holder.currMail = mUploadList.get(holder.position);
				if (holder.currMail != null) {
					final String uploadedOn=holder.currMail.getUploaded_on();
					holder.txtSubVideoPPTopt.setText(mContext.getResources().getString(R.string.uploaded_opt) + " " + Utils.parseDate(uploadedOn));
					holder.txtSubVideoPPT.setText(getFileNameFromUrl(holder.currMail.getUpload_path()));

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Last path segment of the URL without query or fragment; the input itself if it can't be parsed.
	public static String getFileNameFromUrl(String url) {
		try {
			URL resource = new URL(url);
			String path = resource.getFile();
			// A URL whose file part is /docs/report.pdf?v=2 becomes report.pdf?v=2 after the last
			// slash, then report.pdf once cut at the first ? and then at #.
			url = path.substring(path.lastIndexOf('/') + 1).split("\\?")[0].split("#")[0];
		} catch (Exception e) {

		}

		return url;
	}

	class ViewHolder {
		UpdateSubDataHolder currMail = null;
		TextView txtSubVideoPPT;
		TextView txtSubVideoPPTopt;
		ImageView imgDeleteUpload;
		int position;
	}

	@SuppressWarnings("unused")
	private String mDate(String pattern, String today) {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		String output = formatter.format(today);
		System.out.println(pattern + " " + output);
		return output;
	}


	private void DeleteWsUpload(int user_id,int doc_id){
		try {
			// The request body carries the two ids from the tapped row as user_id and doc_id.
			JSONObject lObjParam = new JSONObject();
			lObjParam.put("user_id", user_id);
			lObjParam.put("doc_id", doc_id);
			WSRequestController.getInstance().requestToServer(mContext, "https://www.jobportal.example/index.php?route=api/api/deleteUploadedDocs", lObjParam.toString(), true, new ResponseListener() {

				@Override
				public void onResponseSuccess(String response) {
					try {
						JSONObject lObj = new JSONObject(response);
						JSONObject jobject = lObj.getJSONObject("srvResponce");
						// Success means srvResponce.reponceCode equals 200, ignoring case; any
						// other code only shows the server's description.
						if (jobject.optString("reponceCode").equalsIgnoreCase("200")) {
							isDocumentDelete = true;
							Toast.makeText(mContext, "" + jobject.optString("reponceDescription"), Toast.LENGTH_SHORT).show();

							// Only three pairs adjust a counter: type 9 or 8 with user type 1, and
							// type 4 with user type 2; for example type 8 with user type 1 and a
							// stored video count of 3 leaves 2.
							if (doc_Type == 9 && SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE) == 1) {
								SaralSharedPrefs.PREF_KEY.putInt(SaralSharedPrefs.PREF_KEY.PROVIDER_CERTIFICATE_UPLOAD_COUNT, SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.PROVIDER_CERTIFICATE_UPLOAD_COUNT) - 1);
							} else if (doc_Type == 8 && SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE) == 1) {
								SaralSharedPrefs.PREF_KEY.putInt(SaralSharedPrefs.PREF_KEY.PROVIDER_VIDEO_UPLOAD_COUNT, SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.PROVIDER_VIDEO_UPLOAD_COUNT) - 1);
							}else if(doc_Type == 4 && SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE) == 2){
								SaralSharedPrefs.PREF_KEY.putInt(SaralSharedPrefs.PREF_KEY.SEEKER_CERTIFICATE_UPLOAD_COUNT, SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.SEEKER_CERTIFICATE_UPLOAD_COUNT) - 1);
							}
						} else {
							Toast.makeText(mContext, "" + jobject.optString("reponceDescription"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
					}

					// Runs after parsing even when the body is malformed or the code is not 200,
					// so the activity refreshes on any reply that reaches onResponseSuccess.
					mContext.notifyUpdate();
				}

				@Override
				public void onResponseError(String errorCode) {
				}
			});
		}catch (Exception e) {
		}
	}
}
