/*
 * Shows the tax summary screen of bill payment with its own back arrow, hiding the activity's
 * action bar while it is up. Every control goes to the single onClick handler. Back, OK and cancel
 * all pop the fragment and show the action bar again, while "See Details" opens a terms page in an
 * outside viewer. The hide in initViews and the show calls in onClick must stay paired, or the
 * host is left without its action bar.
 */
package com.quadalia.saralrozgar.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.utilities.Utils;

// Screen to show tax details of Bill payment in bill payment section

public class PostPaidServiceTaxAddedFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "PostPaidServiceTaxAddedFragment";

    private TextView tvSeeDetails;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ parameters are not resolved against a
        // container.
        rootView = inflater.inflate(R.layout.postpaid_service_tax_added, null, false);
        initViews();

        GATracker.getInstance(getActivity()).trackScreenView("Bill Payment");

        return rootView;
    }

    private void initViews() {

        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        // underlined text see details
        tvSeeDetails = (TextView) rootView.findViewById(R.id.tv_see_details);
        String str = "See Details";
        SpannableString content = new SpannableString(str);
        // The underline spans the whole text, from 0 to its length of 11 characters.
        content.setSpan(new UnderlineSpan(), 0, str.length(), 0);
        tvSeeDetails.setText(content);
        tvSeeDetails.setOnClickListener(this);

        // ok button
        ((Button) rootView.findViewById(R.id.btn_ok)).setOnClickListener(this);

        // cancel button - on click pop fragment
        ((Button) rootView.findViewById(R.id.btn_cancel)).setOnClickListener(this);

        // back button
        ((ImageView) rootView.findViewById(R.id.imgview_back)).setVisibility(View.VISIBLE);
        ((ImageView) rootView.findViewById(R.id.imgview_back)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Dispatch by view id; all four listeners set in initViews arrive here.
        switch (id){
            case R.id.imgview_back:

                // pop the fragment
                Utils.popFragment(getActivity());
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
                break;

            case R.id.tv_see_details:

                String url = "https://mobomoney.in/MoboMoney/TermsAndConditions.jsp";
                // ACTION_VIEW on a web URL hands off to whatever app handles links; startActivity
                // throws ActivityNotFoundException if no app does.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.btn_ok:
            // OK and cancel share this branch and do exactly what the back arrow does.
            case R.id.btn_cancel:
                // pop fragment

                Utils.popFragment(getActivity());
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
                break;
        }
    }
}
