/*
 * Lets the user type a referral code and submit it to the server. onCreateView hides the action
 * bar, locks the drawer and wires the close and submit buttons. Submit runs checkValidation, which
 * also stores the code in referCode, and only then calls submitReferCode, which reads that field
 * to build the request path. The server's responseStatus decides which message is shown, and a
 * success marks the user as referred in shared preferences and leaves the screen.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.SaralSharedPrefs;
import com.quadalia.saralrozgar.utilities.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferFragment extends Fragment {

    public static final String TAG = "ReferFragment";

    private View rootView;
    private EditText etRefer;
    /**
     * Set only by checkValidation when it passes; submitReferCode relies on the call made just
     * before it.
     */
    private String referCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root element's layout_* attributes of the inflated layout are
        // not applied.
        rootView = inflater.inflate(R.layout.referral_fragment, null, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        ((DrawerLayout) getActivity().findViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        ((TextView) rootView.findViewById(R.id.textview_title)).setText(getString(R.string.refer_msg));
        ((ImageView) rootView.findViewById(R.id.imgview_close)).setVisibility(View.VISIBLE);
        ((ImageView) rootView.findViewById(R.id.imgview_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
                ((DrawerMenu) getActivity()).popUpBackFragment();
            }
        });

        etRefer = (EditText) rootView.findViewById(R.id.et_refer_code);
        Button lReferCodeSubmitBtn = (Button) rootView.findViewById(R.id.btn_submit);
        lReferCodeSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkValidation()) {
                    // The keyboard is hidden only when validation passes; an invalid entry leaves
                    // it open beside the toast.
                    Utils.hideNativeKeyboard(getActivity());
                    submitReferCode();
                }
            }
        });
        GATracker.getInstance(getActivity()).trackScreenView("Referral Code");
        return rootView;
    }


    /**
     * Rejects an empty field and the exact text "0"; anything else passes. For example, "0" fails,
     * but "00" or " 0" pass, because only a single-character "0" is caught.
     */
    private boolean checkValidation() {
        boolean isValid = false;
        if (etRefer.getText().length() <= 0) {
            Toast.makeText(getActivity(), "Please enter a Refer Code", Toast.LENGTH_LONG).show();
        } else if (etRefer.getText().length() == 1 && etRefer.getText().toString().equalsIgnoreCase("0")) {
            Toast.makeText(getActivity(), "Refer Code can not be zero", Toast.LENGTH_LONG).show();
        } else {
            isValid = true;
            referCode = etRefer.getText().toString();
        }
        return isValid;
    }

    private void submitReferCode() {
        Utils.showProgressDialog(getActivity(), "");
        // The code is appended to the request path exactly as typed.
        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobPortalApp/rest/user/referral/" + referCode, null, false, new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                try {
                    // The progress dialog is dismissed before parsing, and again in each catch and
                    // in onResponseError, so no path of this request leaves it showing.
                    Utils.dismissProgressDialog();
                    JSONObject lObj = new JSONObject(response);
                    // optString returns "" when responseStatus is absent. In that case, and for
                    // any status other than 200, 201 or 401, no branch matches and no message
                    // appears.
                    if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
                        Toast.makeText(getActivity(), getString(R.string.refer_sucess_msg), Toast.LENGTH_SHORT).show();
                        SaralSharedPrefs.PREF_KEY.putInt(SaralSharedPrefs.PREF_KEY.IS_REFERRED, 2);
                        etRefer.setText("");
                        ((DrawerMenu) getActivity()).popUpBackFragment();
                    } else if (lObj.optString("responseStatus").equalsIgnoreCase("201")) {
                        Toast.makeText(getActivity(), getString(R.string.used_refer_code), Toast.LENGTH_SHORT).show();
                    } else if (lObj.optString("responseStatus").equalsIgnoreCase("401")) {
                        Toast.makeText(getActivity(), getString(R.string.invalid_refer_code), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Utils.dismissProgressDialog();
                    Toast.makeText(getActivity(), "Could not read the server response, please try again", Toast.LENGTH_LONG).show();
                } catch (NullPointerException e) {
                    Utils.dismissProgressDialog();
                    e.printStackTrace();
                }
            }
            @Override
            public void onResponseError(String onResponseError) {
                // On a request error only the dialog is closed: no message appears and the typed
                // code stays in the field.
                Utils.dismissProgressDialog();
            }
        });
    }

}
