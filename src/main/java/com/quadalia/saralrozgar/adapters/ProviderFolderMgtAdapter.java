/*
 * Backs a list of folder cards, each showing a folder's name, item count and parsed creation date,
 * with edit and delete icons. Rows read straight from the shared list by the position stored in
 * each view holder, and that position is rewritten on every bind so recycled rows act on their
 * current item. Delete is two-step: the icon records the position in pos and opens a confirmation
 * dialog with the adapter as its callback, and onDelete or onCancel later closes that dialog, so a
 * callback can only follow deleteFolder setting mObjDialog. Confirmed deletes and edits are handed
 * to the owning fragment.
 */
package com.quadalia.saralrozgar.adapters;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.dataObjects.FolderDataHolder;
import com.quadalia.saralrozgar.fragments.FolderManagementFragment;
import com.quadalia.saralrozgar.interfaces.DeleteItemCallbackListener;
import com.quadalia.saralrozgar.utilities.CustomDialog;
import com.quadalia.saralrozgar.utilities.Utils;

import java.text.SimpleDateFormat;
import java.util.List;

@SuppressLint("InflateParams")
public class ProviderFolderMgtAdapter extends BaseAdapter implements DeleteItemCallbackListener{


	private List<FolderDataHolder> mUploadList;
	private FolderManagementFragment mContext;
	private FragmentActivity mActivity;
	ViewGroup mParent;
	private CustomDialog mObjDialog;
	/**
	 * Row of the last delete tap; onDelete reads it after confirmation, so it reflects whichever
	 * tap opened the dialog.
	 */
	private int pos;

	public ProviderFolderMgtAdapter(FolderManagementFragment con, List<FolderDataHolder> upload, FragmentActivity activity) {
		mUploadList = upload;
		mContext = con;
		mActivity = activity;
	}


	@Override
	public int getCount() {
		return mUploadList != null ? mUploadList.size() : 0;
	}


	@Override
	public Object getItem(int position) {
		// Returns no item; rows and callbacks index mUploadList directly instead.
		return null;
	}


	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public void onDelete() {
		mObjDialog.dismiss();
		final int folderID = mUploadList.get(pos).getmFolderId();

		// A folder id of 0 sends no request; the 3 is passed to the fragment unchanged.
		if(folderID !=0 && mContext!=null){
			mContext.GetWsManageFolder(null, 3, folderID);
		}
	}

	@Override
	public void onCancel() {
		mObjDialog.dismiss();
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		mParent = parent;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.provider_folder_mngt_card, null);
			final ViewHolder myHolder = new ViewHolder();
			myHolder.position = position;
			myHolder.txtFolderName = (TextView) convertView.findViewById(R.id.txtFolderName);
			myHolder.txtItemName = (TextView) convertView.findViewById(R.id.txtItemName);
			myHolder.txtDateName = (TextView) convertView.findViewById(R.id.txtDateName);
			myHolder.imgFolderDel = (ImageView) convertView.findViewById(R.id.imgFolderDel);
			// Listeners are attached only when a row is first inflated; they read
			// myHolder.position at click time rather than the captured position, so they stay
			// correct after the view is recycled.
			myHolder.imgFolderDel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					pos = myHolder.position;
					deleteFolder();
				}
			});
			myHolder.imgFolderEdt = (ImageView) convertView.findViewById(R.id.imgFolderEdt);
			myHolder.imgFolderEdt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					final int folderID = mUploadList.get(myHolder.position).getmFolderId();
					final String FolderName = mUploadList.get(myHolder.position).getmFolderName();
					if(folderID !=0 && mContext!=null){
						mContext.createNewDialog(folderID, FolderName);
					}
				}
			});
			convertView.setTag(myHolder);
		} else {
			ViewHolder myHolder = (ViewHolder) convertView.getTag();
			updateUi(myHolder);
		}

		ViewHolder myHolder = (ViewHolder) convertView.getTag();
		// Rebinding the position here is what keeps the listeners of a recycled row pointed at its
		// current item.
		myHolder.position = position;
		updateUi(myHolder);
		return convertView;
	}

	private void deleteFolder() {
		mObjDialog = new CustomDialog(mActivity, 1);
		Utils.showDeleteConfirmationPopup(mObjDialog, mActivity, this);
	}


	private void updateUi(ViewHolder holder) {
		try {
			// A null or empty list leaves the row's text untouched; any failure while binding is
			// printed and the row keeps its earlier text.
			if (mUploadList != null && mUploadList.size() > 0) {
				holder.currMail = mUploadList.get(holder.position);
				if (holder.currMail != null) {
					holder.txtFolderName.setText(holder.currMail.getmFolderName());
					// A count of 5 shows as items: 5.
					holder.txtItemName.setText("items: "+holder.currMail.getmDataCount());
					holder.txtDateName.setText(Utils.parseDate(holder.currMail.getmCreateDate()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class ViewHolder {
		FolderDataHolder currMail = null;
		TextView txtFolderName;
		TextView txtItemName;
		TextView txtDateName;
		ImageView imgFolderEdt, imgFolderDel;
		int position;
	}



	@SuppressWarnings("unused")
	private String mDate(String pattern, String today) {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		String output = formatter.format(today);
		System.out.println(pattern + " " + output);
		return output;
	}
}
