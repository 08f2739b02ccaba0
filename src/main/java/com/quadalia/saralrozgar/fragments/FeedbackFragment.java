/*
 * Collects a line of feedback text and posts it to the server as a transaction with action id 11.
 * initView hides the action bar, locks the navigation drawer closed and wires the back and send
 * images. Send validates the text and posts it through WSRequestController, then bindData reports
 * the server's answer and reset clears the field. Back returns either through DrawerMenu or
 * through Utils, depending on the stored user type.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.SaralSharedPrefs;
import com.quadalia.saralrozgar.utilities.Utils;

import org.json.JSONObject;

/**
 * Apply a Fragment screen having image view, textviews and an EditText
 * text box
 */
public class FeedbackFragment extends Fragment implements IAppStructure,
		View.OnClickListener {
	public static final String TAG = "FeedbackFragment";

	// Declare Variables
	private DrawerLayout mDrawer;
	/**
	 * Both images are wired in initView and share onClick, which dispatches on the view id.
	 */
	private ImageView mImgViewBack, mImgViewSend;
	private EditText mEditTextFeedBack;
	private TextView mTxtViewTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initObject(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View view = inflater
				.inflate(R.layout.fragment_feedback, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView(savedInstanceState);
		// Send screen name to Google Analytics tracker.
		GATracker.getInstance(getActivity()).trackScreenView("FeedBack");
	}

	@Override
	public void initObject(Bundle savedInstanceState) {

	}

	@Override
	public void initView(Bundle savedInstanceState) {
		((AppCompatActivity) getActivity()).getSupportActionBar().hide();
		// Relies on the host activity's layout containing a DrawerLayout with this id.
		mDrawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
		// prevent nav drawer from being dragged open with swipe at edge
		mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		mImgViewBack = (ImageView) getView().findViewById(
				R.id.imageview_title_back);
		mImgViewBack.setVisibility(View.VISIBLE);
		mImgViewBack.setOnClickListener(this);

		mTxtViewTitle = (TextView) getView().findViewById(
				R.id.textview_title_signup);
		mTxtViewTitle.setVisibility(View.VISIBLE);
		mTxtViewTitle.setText(getActivity().getString(R.string.feedBack));

		mImgViewSend = (ImageView) getView().findViewById(
				R.id.imageview_send);
		mImgViewSend.setVisibility(View.VISIBLE);
		mImgViewSend.setOnClickListener(this);

		// EditText
		mEditTextFeedBack = (EditText) getView().findViewById(R.id.etFeedBack);
	}

	/*--- Reset general fields ---*/
	public void reset() {
		// Reset all editTexts
		mEditTextFeedBack.setText("");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.imageview_title_back:
				// User type 6 goes back through the drawer activity's own pop; every other type
				// first has the keyboard hidden and then the fragment popped through Utils.
				if (SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE) == 6) {
					((DrawerMenu) getActivity()).popUpBackFragment();
				}else {
					Utils.hideNativeKeyboard(getActivity());
					Utils.popFragment(getActivity());
				}
				break;
			case R.id.imageview_send:
				try {
					// Nothing is sent unless Utils accepts the text in the field.
					if (Utils.isValidateText(getActivity(), mEditTextFeedBack)) {
						int actionID = 11;
						JSONObject lObjParam = new JSONObject();
						// The request body is a JSON object holding the action id and the typed
						// text, for example actionId 11 with actionDescription set to the
						// feedback.
						lObjParam.put("actionId", actionID);
						lObjParam.put("actionDescription", mEditTextFeedBack.getText().toString());
						WSRequestController.getInstance().requestToServer(
								getActivity(), "https://jobs.example/JobApp/rest/common/addWebTransaction",
								lObjParam.toString(), true, new ResponseListener() {
									@Override
									public void onResponseSuccess(String result) {
										// The field is cleared after any successful transport
										// reply, whatever responseStatus bindData finds.
										bindData(result);
										reset();
									}

									// Transport errors, like exceptions thrown while building or
									// sending the request, leave the text in place and show no
									// message.
									@Override
									public void onResponseError(String error) {
									}
								});
					}
				} catch (Exception e) {
				}
				break;
			default:
				break;
		}
	}

	// Calling Json parsing here
	private void bindData(final String response) {
		try {
			JSONObject lObj = new JSONObject(response);
			// Success is a responseStatus of 200 compared as text ignoring case; then the server's
			// message is toasted, the keyboard hidden and a thank-you dialog shown.
			if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
				Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
				Utils.hideNativeKeyboard(getActivity());
				Utils.completionDialog(getActivity(), getResources().getString(R.string.thanks), getResources().getString(R.string.submittingFeedback));
			} else {
				// Any other status shows only the server's message; a reply that is not valid JSON
				// is dropped by the empty catch with no message.
				Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
			}
		}catch (Exception e){}
	}
}
