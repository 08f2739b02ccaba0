/*
 * Lists the provider's folders fetched from a server and lets the user create or rename them
 * through a dialog, sending each change as a JSON request; GetWsManageFolder also accepts a delete
 * action. Once the activity is ready, onActivityCreated requests the folder list, bindData turns
 * the JSON reply into FolderDataHolder objects, and initListView hands them to a freshly built
 * ProviderFolderMgtAdapter. The floating add button opens createNewDialog, whose save handler
 * calls GetWsManageFolder, and a successful change triggers another list fetch so the screen
 * reloads. The dialog, its name field and the empty-state layout are held in fields shared across
 * these steps.
 */
package com.quadalia.saralrozgar.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.ProviderFolderMgtAdapter;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.FolderDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.CustomDialog;
import com.quadalia.saralrozgar.utilities.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FolderManagementFragment extends Fragment implements IAppStructure, View.OnClickListener
{
	public static final String 			TAG					= "Folder Management";
	private View 						view;

	private int							mDocID;
	private String						mIsRedirectFrom;

	private TextView 					mTxtViewTitle;

	/**
	 * Last dialog opened by createNewDialog; the save, cancel and back-key handlers dismiss
	 * whichever dialog is stored here at the moment they run.
	 */
	AlertDialog dialog;
	/**
	 * Name field of the most recently built dialog, read by the save handler when it fires.
	 */
	EditText edSelectTemplate;
	/**
	 * Slide-in and slide-out animations for the add button, built in animationFBAdd.
	 */
	Animation makeInAnimation;
	Animation makeOutAnimation;
	public FloatingActionButton fAddFolde;
	private static final String       CREATE_FOLDER   =  null;
	RelativeLayout  rlInner;

	private  ListView                 listView;
	private ProviderFolderMgtAdapter  mAdapter;

	private  int                      mUploadType;
	private RelativeLayout            rlEmptyView;
	/**
	 * Action codes sent as folderAction; GetWsManageFolder sends nothing for any other value.
	 */
	public  static  final int         NEW_FOLDER = 1;
	public  static  final int         EDIT_FOLDER = 2;
	public  static  final int         DELETE_FOLDER = 3;
	/**
	 * Folder id meaning "no existing folder": createNewDialog treats it as create mode and any
	 * other id as edit mode.
	 */
	public  static  final int         ZERO   = 0;
	int                               mLastFirstVisibleItem,mLastVisibleItemCount;
	private File                      finalFile;
	private static int                docType;
	private final int                 PICKFILE_RESULT_CODE = 1;

	private Button                    mBtnSubmit,mBtnPrevious;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.provider_folder_mngt, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// initView must run before the fetch, because bindData and initListView write to
		// rlEmptyView, which only initView looks up.
		initView(savedInstanceState);
		GATracker.getInstance(getActivity()).trackScreenView("Folder Management");
		GetWsShowFolder();
	}

	@Override
	public void initObject(Bundle savedInstanceState)
	{
	}

	@Override
	public void initView(Bundle savedInstanceState) {

		((AppCompatActivity)getActivity()).getSupportActionBar().show();
		((DrawerMenu)getActivity()).setToolBarTitle(getString(R.string.folder_management));

		rlEmptyView = (RelativeLayout) getView().findViewById(R.id.rlEmptyView);
		rlEmptyView = (RelativeLayout) getView().findViewById(R.id.rlEmptyView);

		fAddFolde =	(FloatingActionButton) getView().findViewById(R.id.fabAddFolder);
		fAddFolde.setOnClickListener(this);
		animationFBAdd();

	}

	@Override
	public void reset() {
	}

	private  void animationFBAdd()
	{
		// makeInAnimation with false slides in from the right, and makeOutAnimation with true
		// slides out to the right.
		makeInAnimation = AnimationUtils.makeInAnimation(getActivity(), false);
		makeInAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation) {
				// Made visible as soon as the slide-in starts, so the button shows during the
				// motion.
				fAddFolde.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});

		makeOutAnimation = AnimationUtils.makeOutAnimation(getActivity(), true);
		makeOutAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hidden only after the slide-out ends, so it stays visible while moving;
				// INVISIBLE keeps its layout space.
				fAddFolde.setVisibility(View.INVISIBLE);
			}
		});

	}

	/**
	 * Rebinds the list view to the given folders; callers pass null when the server reports
	 * failure.
	 */
	public void initListView(List<FolderDataHolder> mFoList)
	{
		listView = null;
		// The empty view is hidden only for a non-empty list; for null or an empty list it keeps
		// whatever state it had, which is why bindData sets it visible itself on failure.
		if(mFoList!=null && mFoList.size()>0){
			rlEmptyView.setVisibility(View.GONE);
		}
		listView = (ListView) getView().findViewById(R.id.mFolderlist);
		// A new adapter is built on every call, so each refresh replaces the whole list rather
		// than updating rows. The adapter receives this fragment as well as the data.
		mAdapter = new ProviderFolderMgtAdapter(this, mFoList, getActivity());
		listView.setAdapter(mAdapter);
	}

	public void onClick(View view)
	{
		// The keyboard is hidden before any click is handled, whichever view was clicked.
		Utils.hideNativeKeyboard(getActivity());
		switch (view.getId()) {
			case R.id.fabAddFolder:
				// A ZERO id and null name open the dialog in create mode.
				createNewDialog(ZERO,null);
				break;
			case R.id.button_submit:
				// Two-button confirmation: the left button only dismisses, and the right dismisses
				// and shows a toast.
				final CustomDialog objDialog = new CustomDialog(getActivity(), 1);
				objDialog.getMessageView().setText(Html.fromHtml("<b>" + getResources().getString(R.string.buy_package_confirmation_dialog_title) + "</b><br><br>"+getResources().getString(R.string.buy_package_confirmation_dialog_message)));
				objDialog.setBtnLftLabel(getString(R.string.buy_package_confirmation_dialog_button_skip));
				objDialog.setmBtnRhtLabel(getString(R.string.buy_package_confirmation_dialog_button_buy));
				objDialog.show();
				objDialog.setCanceledOnTouchOutside(false);
				objDialog.getBtnLft().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v){
						objDialog.dismiss();
					}
				});
				objDialog.getBtnRht().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v){
						objDialog.dismiss();
						Toast.makeText(getActivity(), "Buy Packages selected", Toast.LENGTH_LONG).show();
					}
				});
				break;
			default:
				break;
		}
	}

	private void showDialogName(){
	}

	/**
	 * Fills the dialog layout for create or edit mode and wires its save and cancel buttons to
	 * this fragment's shared dialog and name-field fields.
	 */
	private void initViewNewTemplet(View view1,final int folderID,String name)
	{
		TextView dialogTitle =  (TextView)view1.findViewById(R.id.textview_title);
		rlInner = (RelativeLayout)view1.findViewById(R.id.rlFolder_inner);
		edSelectTemplate = (EditText) view1.findViewById(R.id.edFolderName);
		if(folderID!=ZERO) {
			dialogTitle.setText(getString(R.string.editFolder));
			edSelectTemplate.setText(name);
			// Puts the cursor after the prefilled name so typing appends to it.
			edSelectTemplate.setSelection(edSelectTemplate.getText().length());
		}else{
			dialogTitle.setText(getString(R.string.creatFolder));
		}

		Button btSave = (Button)view1.findViewById(R.id.btnFolder_inner_save);
		btSave.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// view here is the fragment's root-view field, not view1; its window token is used
				// to close the keyboard.
				if(view!=null) {
					InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				String folderName = edSelectTemplate.getText().toString();
				// Rejects a name whose first character is not a letter or digit: " Docs" and
				// "_docs" show the error toast, while "Docs" moves on to the field check. An empty
				// name passes this test and is left to Utils.isValidateField.
				if(!folderName.isEmpty() && !Character.isLetterOrDigit(folderName.charAt(0))){
					Toast.makeText(getActivity(), getActivity().getString(R.string.foldername),Toast.LENGTH_LONG).show();
				}else {
					if (Utils.isValidateField(getActivity(), edSelectTemplate)) {
						// A nonzero id means edit, so that id goes into the request. In create
						// mode the id is ZERO, and GetWsManageFolder does not send it.
						if (folderID != ZERO) {
							GetWsManageFolder(edSelectTemplate.getText().toString(), EDIT_FOLDER, folderID);
						} else {
							GetWsManageFolder(edSelectTemplate.getText().toString(), NEW_FOLDER, folderID);
						}
						if (dialog != null) {
							dialog.dismiss();
						}
						// Returning true consumes the touch; whenever input is rejected, false is
						// returned and the dialog stays open.
						return true;
					}
				}
				return false;
			}
		});

		Button btInCancel = (Button)view1.findViewById(R.id.btnFolder_inner_cancel);
		btInCancel.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(view!=null) {
					InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				if(dialog!=null){
					dialog.dismiss();
				}
				// Cancel dismisses the dialog but still returns false, leaving the touch
				// unconsumed.
				return false;
			}
		});
	}


	/**
	 * Inflates and shows the folder-name dialog; folderID ZERO gives create mode, and any other id
	 * gives edit mode with edtName prefilled.
	 */
	public void createNewDialog(int folderID,String edtName)
	{
		AlertDialog.Builder  builder = new AlertDialog.Builder(getActivity());
		LayoutInflater       inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View                 view = inflater.inflate(R.layout.provider_foldercreate_dialog, null);
		initViewNewTemplet(view,folderID,edtName);
		builder.setView(view);
		// Stored in the field so the handlers from initViewNewTemplet, which run only later on
		// touch, can dismiss it; the old reference is overwritten on each call.
		dialog = builder.create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event) {
			// Back closes the dialog, and returning false still lets the key pass on to default
			// handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				dialog.dismiss();
			}
			return false;
			}
		});
	}


	/**********************************  WS Call **************************************/
	public void  GetWsManageFolder(String foldername,int action,int folderID)
	{
		// Builds the request body from the action. For example, EDIT_FOLDER with " Resumes " and
		// id 7 gives {"folderAction":2,"folderName":"Resumes","folderId":7}, while DELETE_FOLDER
		// sends only the action and id. Other actions return before any request, nothing is sent
		// while offline, and any exception is swallowed.
		try {
			if (Utils.isConnected(getActivity()))
			{
				JSONObject   lObjParam = new JSONObject();
				lObjParam.put("folderAction", action);

				if(action==NEW_FOLDER) {
					lObjParam.put("folderName", foldername.toString().trim());
				}
				else if(action==EDIT_FOLDER) {
					lObjParam.put("folderName", foldername.toString().trim());
					lObjParam.put("folderId", folderID);
				}
				else if(action==DELETE_FOLDER) {
					lObjParam.put("folderId", folderID);
				}
				else {
					return;
				}

				WSRequestController.getInstance().requestToServer(getActivity(),
						"https://www.jobportal.example/JobApp/rest/provider/manageFolder", lObjParam.toString(),
						true, new ResponseListener() {
							@Override
							public void onResponseSuccess(String responseString) {
								try {
									JSONObject     lObj = new JSONObject(responseString);
									// Status is compared as text, so both a numeric 200 and the
									// string "200" match through optString.
									if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
										Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
										// Waits half a second before refetching the list;
										// Thread.sleep blocks whichever thread delivers this
										// callback.
										try {	Thread.sleep(500);} catch (InterruptedException e) {e.printStackTrace();}
										GetWsShowFolder();

									} else {
										Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) { }
								// Runs after every success reply, whether the status matched,
								// failed or could not be parsed.
								reset();
							}
							@Override
							public void onResponseError(String errorCode) {
							}
						});
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Requests the folder list with no body and passes the reply to bindData; this method adds no
	 * handling of its own for offline, error replies or exceptions.
	 */
	public void  GetWsShowFolder()
	{
		try
		{
			if (Utils.isConnected(getActivity()))
			{
				WSRequestController.getInstance().requestToServer(getActivity(),
						"https://www.jobportal.example/JobApp/rest/provider/showFolders", null,
						true, new ResponseListener() {
							@Override
							public void onResponseSuccess(String responseString) {
								bindData(responseString);
							}
							@Override
							public void onResponseError(String errorCode) {
							}
						});
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Parses the list reply. On status 200 it builds one FolderDataHolder per array entry and
	 * shows them; otherwise it shows the server message and the empty view.
	 */
	private void bindData(String responseString) {
		try {
			JSONObject lObj = new JSONObject(responseString);
			if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
				final ArrayList<FolderDataHolder> resList = new ArrayList<FolderDataHolder>();
				// getJSONArray throws if responseList is missing or not an array; the catch below
				// then shows the empty view.
				JSONArray jsonArray = lObj.getJSONArray("responseList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject explrObject = jsonArray.getJSONObject(i);
					FolderDataHolder rmList = new FolderDataHolder();

					// optInt and optString give 0 and "" for missing keys, so a partial entry
					// still becomes a row.
					rmList.setmFolderId(explrObject.optInt("folderId"));
					rmList.setmDataCount(explrObject.optInt("dataCount"));
					rmList.setmFolderName(explrObject.optString("folderName"));
					rmList.setmCreateDate(explrObject.optString("createDate"));

					// Inserting at index i appends, since i always equals the list's current size
					// here.
					resList.add(i, rmList);
				}
				initListView(resList);
			} else {
				Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
				rlEmptyView.setVisibility(View.VISIBLE);
				// Passing null still builds an adapter, with the empty view already made visible
				// above.
				initListView(null);
			}
		} catch (JSONException e) {
			rlEmptyView.setVisibility(View.VISIBLE);
		}
	}
}
