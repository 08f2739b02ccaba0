/*
 * Shows the utilities menu and opens the bill-payment screen for whichever of five tiles the user
 * taps. On creation it inflates the menu layout, sets the activity's toolbar title, copies the
 * retailer mobile number from the dashboard's shared object into preferences, records a screen
 * view, and then wires each tile to this fragment's click handler. A tap builds a new
 * UtilitiesRechargeFragment whose "type" argument names the kind of bill, and hands it to
 * Utils.addFragmentForDashBoard under a fixed tag.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.utilities.SaralSharedPrefs;
import com.quadalia.saralrozgar.utilities.Utils;

public class UtilitiesFragment extends Fragment implements View.OnClickListener {

    public static String TAG = "UtilitiesFragment";

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recharge_utility, null, false);
        ((TextView)getActivity().findViewById(R.id.toolbar_title)).setText(getString(R.string.utilities_screen_name));
        // The number saved here is what UtilitiesRechargeFragment later reads back from
        // preferences as the login user id. This line depends on
        // SaralRetailerDashBoardFragment.mDashBoardObj already being set when this screen opens.
        SaralSharedPrefs.PREF_KEY.putString(SaralSharedPrefs.PREF_KEY.SARAL_RETAILER_MOBILE_NO,
                SaralRetailerDashBoardFragment.mDashBoardObj.getMobileNumber());
        GATracker.getInstance(getActivity()).trackScreenView("Utilities");
        // This runs after the inflate above, because setListeners looks the tiles up in rootView.
        setListeners();
        return rootView;
    }

    private void setListeners() {
        ((LinearLayout) rootView.findViewById(R.id.lin_electricity)).setOnClickListener(this);
        ((LinearLayout) rootView.findViewById(R.id.lin_gas)).setOnClickListener(this);
        ((LinearLayout) rootView.findViewById(R.id.lin_landline)).setOnClickListener(this);
        ((LinearLayout) rootView.findViewById(R.id.lin_insurance)).setOnClickListener(this);
        ((LinearLayout) rootView.findViewById(R.id.lin_dth)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each of the five tile ids is wired to this handler in setListeners.
        int id = v.getId();
        // A new fragment and Bundle are built on every tap, so each opened screen gets its own
        // arguments.
        UtilitiesRechargeFragment utilitiesRechargeFragment = new UtilitiesRechargeFragment();
        Bundle bundle = new Bundle();
        switch (id) {
            case R.id.lin_electricity:
                // These "type" strings must match the case labels in
                // UtilitiesRechargeFragment.setDataAccordingly and validateFields exactly,
                // including the upper-case "DTH". Those switches have no default branch.
                bundle.putString("type", "electricity");
                utilitiesRechargeFragment.setArguments(bundle);
                // Every case uses the same tag, "UtilitiesRechargeFragment", whatever the bill
                // type.
                Utils.addFragmentForDashBoard(getActivity(), utilitiesRechargeFragment, "UtilitiesRechargeFragment");
                break;
            case R.id.lin_gas:
                bundle.putString("type", "gas");
                utilitiesRechargeFragment.setArguments(bundle);
                Utils.addFragmentForDashBoard(getActivity(), utilitiesRechargeFragment, "UtilitiesRechargeFragment");
                break;
            case R.id.lin_landline:
                bundle.putString("type", "landline");
                utilitiesRechargeFragment.setArguments(bundle);
                Utils.addFragmentForDashBoard(getActivity(), utilitiesRechargeFragment, "UtilitiesRechargeFragment");
                break;
            case R.id.lin_insurance:
                bundle.putString("type", "insurance");
                utilitiesRechargeFragment.setArguments(bundle);
                Utils.addFragmentForDashBoard(getActivity(), utilitiesRechargeFragment, "UtilitiesRechargeFragment");
                break;
            case R.id.lin_dth:
                bundle.putString("type", "DTH");
                utilitiesRechargeFragment.setArguments(bundle);
                Utils.addFragmentForDashBoard(getActivity(), utilitiesRechargeFragment, "UtilitiesRechargeFragment");
                break;
        }
    }
}
