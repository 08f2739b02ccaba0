/*
 * Shows a popup that lets a provider pick one of their folders and add a set of saved user ids to
 * it, with a second dialog for creating a folder. The constructor builds and shows the main
 * dialog. initViewNewTemplet wires its buttons and asks the server for the folder list. bindData
 * turns the reply into mFolderList (name to id) and mlistKeyName, which also feeds the ListView.
 * Save maps the checked row back to a folder id and calls GetWsAddToFolder, whose success shows a
 * CustomDialog message and closes the popup. Creating a folder goes through GetWsManageFolder and
 * then reloads the list.
 */
package com.quadalia.saralrozgar.utilities;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.networkManager.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FolderPopupView {

	FragmentActivity mContext;
	View view;
	/**
	 * Each element's toString must parse as an int, because the Save handler turns every entry
	 * into an integer for the request.
	 */
	List savedUserId;
	AlertDialog dialog;
	AlertDialog dialog_newFolder;
	ListView listView;
	TextView txtAddNewFolder;
	TextView txtPopupTitle;
	EditText edSelectTemplate;
	RelativeLayout rlInner;
	/**
	 * Folder name to folderId, rebuilt on every successful bindData; if the server sends two
	 * folders with the same name, the later id wins.
	 */
	HashMap mFolderList;
	/**
	 * Taken from mFolderList's key set and given to the adapter as is, so a checked list position
	 * indexes straight into this list.
	 */
	List mlistKeyName;
	/**
	 * Stays 0 until a folder is picked on Save; 0 is also what createNewDialog treats as "create"
	 * rather than "edit".
	 */
	int folderManagerID = 0;
	private CustomDialog mObjDialog;
	/**
	 * Filled from the server's recordsCount in GetWsAddToFolder and read only by showMessage.
	 */
	private String profileMoveCount = "";
	JSONArray listSelectedUserId = null;
	/**
	 * Name of the folder chosen on Save, later shown in the success message.
	 */
	String folderNamekey = null;

	/**
	 * Leaves mContext and every view unset, so no dialog is built through this constructor.
	 */
	public FolderPopupView() {

	}

	// constructor
	public FolderPopupView(FragmentActivity con, List UserId) {
		mContext = con;
		this.savedUserId = null;
		this.savedUserId = new ArrayList();
		// The caller's list object itself is kept, so the Save handler reads whatever it holds at
		// that moment.
		this.savedUserId = UserId;
		// Building the object is enough to open the popup; the dialog is created and shown right
		// here.
		openNewTempletDialog(con);
	}

	/**
	 * Its a first screen display method to open new Dialog
	 * 
	 * @param context
	 */
	private void openNewTempletDialog(Context context) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Kept in a field because bindData later looks up listPopUp in this same view when the
		// folder list arrives.
		view = inflater.inflate(R.layout.provider_foldermgt_popup, null);
		// Listeners are wired and the folder request is started before the dialog is shown.
		initViewNewTemplet(context, view);
		dialogBuilder.setView(view);
		dialog = dialogBuilder.create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					KeyEvent event) {
				// Back dismisses the dialog, but returning false leaves the key event unconsumed.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
				}
				return false;
			}
		});
	}

	/**
	 * To display List in Popup screen
	 * 
	 * @param con
	 * @param view
	 * @param names
	 */
	public void initListView(Context con, View view, List names) {
		// The ListView is looked up only once; later refreshes reuse it even if a different view
		// is passed.
		if (listView == null)
			listView = (ListView) view.findViewById(R.id.listPopUp);
		listView.setBackgroundResource(R.color.transparent);
		// A fresh adapter on every call replaces the rows shown with the new names.
		listView.setAdapter(new ArrayAdapter<String>(con,
				R.layout.simple_list_item_single_choice,
				android.R.id.text1, names));
		// Single choice makes getCheckedItemPosition return one index, or -1 when nothing is
		// checked.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	/**
	 * Its a second screen inilization method to display List
	 * 
	 * @param context
	 * @param view
	 */
	private void initViewNewTemplet(Context context, View view) {

		txtAddNewFolder = (TextView) view.findViewById(R.id.txtAddNewFolder);
		txtPopupTitle = (TextView) view.findViewById(R.id.txtPopupTitle);

		final Button btSave = (Button) view.findViewById(R.id.btn_popsubmit);
		btSave.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts only when the finger lifts; returning false lets the button keep its normal
				// touch handling.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// -1 also covers the time before the folder list has loaded, which leads to
					// the "Please select Folder" toast.
					if (listView != null && listView.getCheckedItemPosition() != -1) {
						folderNamekey = (String) mlistKeyName.get(listView
								.getCheckedItemPosition());
						if (mFolderList != null && folderNamekey != null) {
							folderManagerID = (Integer) mFolderList
									.get(folderNamekey);
						}

						// Example: saved ids "12" and "15" become [12,15]; a non-numeric entry
						// throws NumberFormatException from this handler.
						listSelectedUserId = new JSONArray();
						for (int i = 0; i < savedUserId.size(); i++) {
							listSelectedUserId.put(Integer.parseInt(savedUserId
									.get(i).toString()));
						}
						GetWsAddToFolder(listSelectedUserId, folderManagerID);
					} else {
						Toast.makeText(mContext, "Please select Folder",
								Toast.LENGTH_SHORT).show();
					}
				}
				return false;
			}
		});

		txtAddNewFolder.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Opens the folder dialog on touch down; passing 0 picks create mode in
				// initTemplet.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					createNewDialog(0);
				}
				return false;
			}
		});

		final Button btInCancel = (Button) view
				.findViewById(R.id.btn_popcancel);

		btInCancel.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Reacts to any touch event, not only ACTION_UP.
				if (dialog != null) {
					dialog.dismiss();
				}

				return false;
			}
		});
		// The request is asynchronous, so the list stays empty until bindData runs with the reply.
		GetWShowFolder();
	}

	/**
	 * Initializes the create/edit folder dialog
	 * 
	 * @param view
	 * @param folderID
	 */
	private void initTemplet(View view, final int folderID) {
		TextView dialogTitle = (TextView) view.findViewById(R.id.textview_title);
		rlInner = (RelativeLayout) view.findViewById(R.id.rlFolder_inner);
		edSelectTemplate = (EditText) view.findViewById(R.id.edFolderName);
		// A non-zero id means edit mode: the title changes and the cursor is placed after the
		// current text.
		if (folderID != 0) {
			dialogTitle.setText(mContext.getString(R.string.editFolder));
			edSelectTemplate.append(""); // fix for the cursor to move at the
											// end of EditText
			Editable etext = edSelectTemplate.getText();
			Selection.setSelection(etext, etext.length());
		} else {
			dialogTitle.setText(mContext.getString(R.string.creatFolder));
		}

		final Button btSave = (Button) view
				.findViewById(R.id.btnFolder_inner_save);
		// Unlike the other buttons this handler does not check the event action, so the first
		// touch event with a valid name sends the request.
		btSave.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result = false;
				// Invalid input falls to the else branch and returns false, so the touch is not
				// consumed.
				if (Utils.isValidateField(mContext, edSelectTemplate)) {
					if (folderID != 0) {
						Toast.makeText(mContext,
								"Folder is already Created with same name",
								Toast.LENGTH_SHORT).show();
					} else {
						// Action 1 is create; folderID is 0 on this path.
						GetWsManageFolder(edSelectTemplate.getText()
								.toString(), 1, folderID);
					}
					// The dialog closes right after the request is sent; the result arrives later
					// in GetWsManageFolder's callback.
					if (dialog_newFolder != null) {
						dialog_newFolder.dismiss();
					}

					result = true;
				} else {
					result = false;
				}
				return result;
			}
		});

		final Button btInCancel = (Button) view
				.findViewById(R.id.btnFolder_inner_cancel);

		btInCancel.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (dialog_newFolder != null) {
					dialog_newFolder.dismiss();
				}

				return false;
			}
		});
	}

	/**
	 * To manage folder(Add,Delete,Update)
	 * @param foldername
	 * @param action
	 * @param folderID
	 */
	public void GetWsManageFolder(final String foldername, final int action,
			final int folderID) {
		// Actions 1, 2 and 3 create, rename and delete; any other value returns before a request
		// is built. When Utils.isConnected is false nothing is sent and no message is shown.
		try {
			if (Utils.isConnected(mContext)) {

				JSONObject lObjParam = new JSONObject();
				lObjParam.put("folderAction", action);

				if (action == 1) // Action : Creat
				{
					// The name is trimmed, so "  Shortlist " is sent as "Shortlist".
					lObjParam.put("folderName", foldername.toString().trim());
				} else if (action == 2) // Action : Update
				{
					lObjParam.put("folderName", foldername.toString().trim());
					lObjParam.put("folderId", folderID);
				} else if (action == 3) // Action : Delete
				{
					lObjParam.put("folderId", folderID);
				} else // Others
				{
					return;
				}

				WSRequestController.getInstance().requestToServer(mContext,
						"https://www.jobboard.example/app/rest/provider/manageFolder", lObjParam.toString(),
						true, new ResponseListener() {

							@Override
							public void onResponseSuccess(String result) {
								AppLog.log("doGetInbox onResponseSuccess  "
										+ result);
								try {
									JSONObject lObj = new JSONObject(result);
									// The status is compared as text; a missing key gives "" from
									// optString, which leads to the error toast.
									if (lObj.optString("responseStatus")
											.equalsIgnoreCase("200")) {
										Toast.makeText(mContext,
												"" + lObj.optString("responseString"),
												Toast.LENGTH_SHORT).show();
										try {
											// Blocks the thread running this callback for 500 ms
											// before the folder list is requested again.
											Thread.sleep(500);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										// Reloads the folders so a newly created one shows up;
										// bindData replaces mFolderList and the adapter.
										GetWShowFolder();
									} else {
										Toast.makeText(mContext,
												"" + lObj.optString("responseString"),
												Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									AppLog.logError("Exception from bindLoginData in "
											+ mContext + " :" + e.getMessage());
								}
							}

							@Override
							public void onResponseError(String error) {
								// Network errors are only logged; the user sees no message.
								AppLog.log("doLogin onResponseError " + error);
							}
						});
			}
		} catch (Exception e) {
			AppLog.logError("Exception from doRegistration in " + mContext + " "
					+ e.getMessage());
		}
	}


	/**
	 * Shows the "added to folder" message and closes any message dialog still open from an earlier
	 * call first.
	 */
	private void showMessage() {
		if (mObjDialog != null && mObjDialog.isShowing()) {
			mObjDialog.dismiss();
			mObjDialog = null;
		}
		mObjDialog = new CustomDialog(mContext, 2);
		mObjDialog.setmBtnOkLabel(mContext.getString(R.string.ok));
		mObjDialog.setCanceledOnTouchOutside(false);
		mObjDialog.setCancelable(false);
		if(savedUserId!=null && savedUserId.size() > 1)
		{

		}
		// Example: recordsCount "3" and folder "Shortlist" give the string
		// msg_addtofolder_successfull followed by " 3 profile to Shortlist."
		mObjDialog.setMessage(mContext.getString(R.string.msg_addtofolder_successfull)+" "+profileMoveCount+" profile to "+folderNamekey+".");
		mObjDialog.getBtnOk().setTextColor(mContext.getResources().getColor(R.color.white));
		mObjDialog.getBtnOk().setBackground(mContext.getResources().getDrawable(R.drawable.button_rounded_green_shape));
		mObjDialog.getBtnOk().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// OK only closes the message; it does not navigate anywhere.
				mObjDialog.dismiss();

			}
		});
		mObjDialog.show();
	}

	private void exit() {
		// Pops the hosting activity's fragment back stack.
		mContext.getSupportFragmentManager().popBackStack();
	}


	/**
	 * folderID 0 opens the dialog in create mode and any other value in edit mode; each call
	 * replaces the dialog_newFolder reference.
	 */
	public void createNewDialog(final int folderID) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater
				.inflate(R.layout.provider_foldercreate_dialog, null);
		// Listeners are attached before the view is set on the builder and the dialog is shown.
		initTemplet(view, folderID);
		dialogBuilder.setView(view);
		dialog_newFolder = dialogBuilder.create();
		dialog_newFolder.show();
		dialog_newFolder.setCanceledOnTouchOutside(false);
		dialog_newFolder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog_newFolder.dismiss();
				}
				return false;
			}
		});
	}

	/**
	 * Service call for Folder Show
	 */
	public void GetWShowFolder() {
		try {
			if (Utils.isConnected(mContext)) {
				// Sends no body; the reply is handed to bindData.
				WSRequestController.getInstance().requestToServer(mContext,
						"https://www.jobboard.example/app/rest/provider/showFolders", null, true,
						new ResponseListener() {

							@Override
							public void onResponseSuccess(String result) {
								AppLog.log("doGetInbox onResponseSuccess  "
										+ result);

								bindData(result);

							}

							@Override
							public void onResponseError(String error) {
								AppLog.log("doLogin onResponseError " + error);
							}
						});
			}
		} catch (Exception e) {
			AppLog.logError("Exception from GetWsShowFolder in FolderPopupView :"
					+ e.getMessage());
		}
	}

	/**
	 * Fills the folder list from the service response
	 * 
	 * @param result
	 */
	private void bindData(String result) {
		try {
			// mFolderList is replaced only on status 200, so on failure the previous list and
			// adapter stay in place.
			JSONObject lObj = new JSONObject(result);
			if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
				mFolderList = new HashMap();
				// A missing responseList throws JSONException, which is logged below and leaves
				// the list unchanged.
				JSONArray jsonArray = lObj.getJSONArray("responseList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject explrObject = jsonArray.getJSONObject(i);
					// Missing keys fall back to "" for the name and 0 for the id.
					mFolderList.put(explrObject.optString("folderName"),
							explrObject.optInt("folderId"));
				}

				// Use for move folder features
				mlistKeyName = new ArrayList(mFolderList.keySet());
				// Uses the view stored by openNewTempletDialog, so it needs that dialog to have
				// been built.
				initListView(mContext, view, mlistKeyName);
					 
			} else {
				Toast.makeText(mContext, "" + lObj.optString("responseString"),
						Toast.LENGTH_SHORT).show();

			}
		} catch (JSONException e) {
			AppLog.logError("Exception from bindLoginData in FolderPopupView :"
					+ e.getMessage());
		}
	}
	
	/**
	 * The parameter hides the savedUserId field; the body sent looks like
	 * {"savedUserId":[12,15],"folderManager":{"id":4}}.
	 */
	public void GetWsAddToFolder(JSONArray savedUserId, int folderID) {
		try {
			if (Utils.isConnected(mContext)) {

				JSONObject lObjParam = new JSONObject();
				JSONObject lFolderIdJsonObject = new JSONObject();
				lFolderIdJsonObject.put("id", folderID);
				lObjParam.put("savedUserId", savedUserId);
				lObjParam.put("folderManager", lFolderIdJsonObject);

				WSRequestController.getInstance().requestToServer(mContext,
						"https://www.jobboard.example/app/rest/provider/addToFolder",
						lObjParam.toString(), true, new ResponseListener() {

							@Override
							public void onResponseSuccess(String result) {
								AppLog.log("doGetInbox onResponseSuccess  "
										+ result);
								try {
									JSONObject lObj = new JSONObject(result);
									if (lObj.optString("responseStatus")
											.equalsIgnoreCase("200")) {
										// Kept as text for the message; it is "" if the reply
										// lacks recordsCount.
										profileMoveCount = lObj.optString("recordsCount");
										try {
											Thread.sleep(500);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										// The message dialog opens before the folder popup is
										// dismissed.
										showMessage();// add folder message
										if(dialog!=null){
											dialog.dismiss();
										}
										
									} else {
										Toast.makeText(mContext,
												"" + lObj.optString("responseString"),
												Toast.LENGTH_SHORT).show();
										// On a non-200 status the whole reply is logged next to
										// the toast.
										AppLog.logError("Response in " + mContext
												+ " :" + lObj.toString());
									}
								} catch (JSONException e) {
									AppLog.logError("Exception from bindLoginData in "
											+ mContext + " :" + e.getMessage());
								}
							}

							@Override
							public void onResponseError(String error) {
								AppLog.log("doLogin onResponseError " + error);
							}
						});
			}
		} catch (Exception e) {
			AppLog.logError("Exception from doRegistration in " + mContext + " "
					+ e.getMessage());
		}
	}


}
