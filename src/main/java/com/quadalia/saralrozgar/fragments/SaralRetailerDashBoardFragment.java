/*
 * Shows a retailer's dashboard: two counters filled from the server, plus tiles that open the
 * scratch-card sale and order screens. onCreateView stores the activity before calling initViews,
 * because initViews sets the toolbar title through mActivity, and then starts the request. A 200
 * response updates the static SubscriberInfo fields, the static mDashBoardObj, shared preferences
 * and Utils' profile data, then writes the two counts into the view. Any other status leaves the
 * screen unchanged.
 */
package com.quadalia.saralrozgar.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.DashBoardContents;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.SaralSharedPrefs;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SaralRetailerDashBoardFragment extends Fragment implements
        View.OnClickListener {
    /**
     * Static, so it is shared by every instance. It is replaced with a new DashBoardContents in
     * initViews and in onCreateView, and a response fills whichever object is current at that
     * moment.
     */
    public static DashBoardContents mDashBoardObj;
	private View rootView;
    /**
     * registeredCardTV and tvCardRegistered are looked up by the same id, as are activeJobSeekerTV
     * and tvSekerCardHolders. populateData writes through the second pair.
     */
    private TextView activeJobSeekerTV, registeredCardTV;
    private TextView orderedScratchCardTV, newScratchCardTV;
    public static String TAG = "SaralRetailerDashBoardFragment";
    private Activity mActivity;
	/**
	 * Both counts come from the last 200 response. They are 0 until one arrives, and also 0 when
	 * its key is missing or not a number, since optInt returns 0.
	 */
	private int cardRegistered;
    private int seekerCardHolders;
    private TextView tvCardRegistered;
    private TextView tvSekerCardHolders;
    
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.saral_retailer_dashboard, null,
				false);

        mActivity = getActivity();

        initViews();
		GATracker.getInstance(getActivity()).trackScreenView("Saral Retailer DashBoard");
		mDashBoardObj = new DashBoardContents();

		initViews();

        // Sent after the views are found, so the response handler can write to the counters.
        dashBoardDataFetch();
		return rootView;
	}

    private void initViews() {
        mDashBoardObj = new DashBoardContents();
        registeredCardTV = (TextView) rootView.findViewById(R.id.tv_total_card_registerd_count);
        activeJobSeekerTV = (TextView) rootView.findViewById(R.id.tv_total_active_card_holder_count);

        ((RelativeLayout) rootView.findViewById(R.id.rel_total_card_registerd)).setOnClickListener(this);
        ((RelativeLayout) rootView.findViewById(R.id.rel_total_activ_card_holder)).setOnClickListener(this);
        ((RelativeLayout) rootView.findViewById(R.id.rel_sale_new_scratch)).setOnClickListener(this);
        ((RelativeLayout) rootView.findViewById(R.id.rel_order_more_scratch_card)).setOnClickListener(this);
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        tvCardRegistered = (TextView) rootView.findViewById(R.id.tv_total_card_registerd_count);
        tvSekerCardHolders = (TextView) rootView.findViewById(R.id.tv_total_active_card_holder_count);

        ((TextView) mActivity.findViewById(R.id.toolbar_title)).setText("Dash Board");
    }

    private void setDashBoardData() {
        registeredCardTV.setText(mDashBoardObj.getCardRegistered());
        activeJobSeekerTV.setText(mDashBoardObj.getSeekerCardHolders());
    }

    @Override
    public void onClick(View v) {
        // Only the sale and order tiles navigate. The card-registered and active-holder tiles also
        // have this listener, but they fall into default and do nothing.
        int id = v.getId();
        switch (id) {
            case R.id.rel_sale_new_scratch:
                Utils.replaceFragment(getActivity(), new SaleScratchCardFragment(), SaleScratchCardFragment.TAG);
                break;
            case R.id.rel_order_more_scratch_card:
                Utils.replaceFragment(getActivity(), new OrderScratchFragment(), OrderScratchFragment.TAG);
                break;

            default:
                break;
        }
    }

    private void dashBoardDataFetch () {
        try {
            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobPortalApp/rest/user/retailerDashboard", null, true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {

                    parseDashboardResponse(response);
                }

                @Override
                public void onResponseError(String errorCode) {
                    // On a request error the counters keep their current text and only the
                    // unable_to_connect toast is shown.
                    Toast.makeText(getActivity(), getActivity().getString(R.string.unable_to_connect), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {

        }

    }

    private void parseDashboardResponse(String response) {

        if (response != null) {
            JSONObject jsonRootObject = null;
            try {
                jsonRootObject = new JSONObject(response);
                // Everything below runs only for a responseStatus of "200"; a missing status gives
                // "" and is skipped.
                if(jsonRootObject.optString("responseStatus").equalsIgnoreCase("200")) {
                    jsonRootObject.optString("responseString");
                    // The SubscriberInfo fields are static, so these values become visible to any
                    // code reading them, not only this fragment.
                    SubscriberInfo.userId = jsonRootObject.optString("userId");
                    SubscriberInfo.userType = jsonRootObject.optString("userType");
                    SubscriberInfo.userName = jsonRootObject.optString("fullName");
                    mDashBoardObj.setUserName(jsonRootObject.optString("fullName"));
                    mDashBoardObj.setEmail(jsonRootObject.optString("email"));
                    mDashBoardObj.setMobileNumber(jsonRootObject.optString("mobile"));
                    mDashBoardObj.setMerchantId(jsonRootObject.optString("merchantId"));
                    cardRegistered = jsonRootObject.optInt("cardRegistered");
                    seekerCardHolders = jsonRootObject.optInt("seekerCardHolders");

                    SaralSharedPrefs.PREF_KEY.putString(SaralSharedPrefs.PREF_KEY.SARAL_RETAILER_MOBILE_NO, jsonRootObject.optString("mobile"));
                    // userType is stored as an int here, while SubscriberInfo.userType keeps the
                    // raw string. A non-numeric userType therefore becomes 0 in preferences.
                    SaralSharedPrefs.PREF_KEY.putInt(SaralSharedPrefs.PREF_KEY.USER_TYPE, jsonRootObject.optInt("userType"));
                    // The profile is handed to Utils before the counts are drawn.
                    saveDataToUtils();
                    populateData();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    private void saveDataToUtils() {
        Utils.setUserProfileData(mDashBoardObj);

    }

    private void populateData() {
        // String.valueOf makes this the setText(CharSequence) call. Passing the int directly would
        // call setText(int), which treats the number as a string resource id.
        tvCardRegistered.setText(String.valueOf(cardRegistered));
        tvSekerCardHolders.setText(String.valueOf(seekerCardHolders));
    }


}
