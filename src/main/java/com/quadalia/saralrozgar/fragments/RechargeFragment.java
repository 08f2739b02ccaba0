/*
 * Collects a mobile number, circle, operator, amount and MPIN for a prepaid or postpaid recharge,
 * logs the retailer in to a wallet service, and then hands the details to ProceedToPay. The
 * proceed button runs validation, which fills the mobileNo, amount, mPin and alias fields.
 * loginToMoboMoney then sends those credentials and, only on a "200" reply, stores the returned
 * tokens and calls proceedToPayment. The prepaid and postpaid radio buttons swap the operator
 * spinner's list, and the isPostpaid flag picks which payment path runs. When ProceedToPay reports
 * back through paymentCallback, the form returns to its prepaid, empty state.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.adapters.SpinnerAdapter;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.PaymentCallback;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.ProceedToPay;
import com.quadalia.saralrozgar.utilities.SaralSharedPrefs;
import com.quadalia.saralrozgar.utilities.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, PaymentCallback {
    public static String TAG = "RechargeFragment";
    private View rootView;
    /**
     * Spinner positions saved by onItemSelected. Validation uses them as indexes into the alias
     * arrays and treats 0 as nothing chosen.
     */
    private int circlePos = 0;
    private int operatorPos = 0;
    private Spinner spCircle, spOperator;
    private String[] operator, circle;
    private RadioButton rbPostpaid, rbPrepaid;
    /**
     * Set by the radio button clicks. proceedToPayment reads it to choose the prepaid or postpaid
     * path, while validation checks rbPrepaid directly instead.
     */
    private boolean isPostpaid = false;
    private SpinnerAdapter operatorAdapter;
    /**
     * Filled by validation as each check passes and read later by loginToMoboMoney and
     * proceedToPayment, so they hold the last validated input.
     */
    private String mobileNo, amount, mPin, circleAlias, operatorAlias;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recharge_fragment, null, false);
        initViews();
        GATracker.getInstance(getActivity()).trackScreenView("Recharge");
        return rootView;
    }

    private void initViews() {
        ((TextView) getActivity().findViewById(R.id.toolbar_title)).setText(getString(R.string.recharge_screen_name));
        spOperator = (Spinner) rootView.findViewById(R.id.sp_operator);
        spCircle = (Spinner) rootView.findViewById(R.id.sp_circle);
        spCircle.setOnItemSelectedListener(this);
        spOperator.setOnItemSelectedListener(this);
        rbPostpaid = (RadioButton) rootView.findViewById(R.id.radio_postpaid);
        rbPrepaid = (RadioButton) rootView.findViewById(R.id.radio_prepaid);
        rbPostpaid.setOnClickListener(this);
        rbPrepaid.setOnClickListener(this);
        ((Button) rootView.findViewById(R.id.btn_proceed)).setOnClickListener(this);
        circle = getActivity().getResources().getStringArray(R.array.CircleName);
        SpinnerAdapter circleAdapter = new SpinnerAdapter(getActivity(), R.layout.custom_spinner_item, circle);
        spCircle.setAdapter(circleAdapter);
        // The form starts in prepaid mode, so the prepaid operator list is loaded first.
        operator = getActivity().getResources().getStringArray(R.array.PrepaidOperators_Array);
        operatorAdapter = new SpinnerAdapter(getActivity(), R.layout.custom_spinner_item, operator);
        spOperator.setAdapter(operatorAdapter);
        // Copies the retailer's mobile number from the dashboard's static object into shared
        // preferences, where loginToMoboMoney reads it as the userId.
        // SaralRetailerDashBoardFragment.mDashBoardObj must therefore be set before this view is
        // built.
        SaralSharedPrefs.PREF_KEY.putString(SaralSharedPrefs.PREF_KEY.SARAL_RETAILER_MOBILE_NO, SaralRetailerDashBoardFragment.mDashBoardObj.getMobileNumber());
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any spinner choice hides the soft keyboard that the text fields may have left open.
        Utils.hideNativeKeyboard(getActivity());
        switch (parent.getId()) {
            case R.id.sp_operator:
                operatorPos = position;
                break;
            case R.id.sp_circle:
                circlePos = position;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private boolean validation() {
        // Aliases are looked up by position before any check runs, so each alias array must list
        // its entries in the same order and count as the array on screen. For example, circle
        // position 3 picks CircleNameAlias[3].
        String[] circleAliasArray = getResources().getStringArray(R.array.CircleNameAlias);
        circleAlias = circleAliasArray[circlePos];
        Log.e("Circle Alias", circleAlias);
        String[] operatorAliasArray;
        // The alias list follows the radio button state, which matches the operator list that
        // onClick put in the spinner.
        if (rbPrepaid.isChecked())
            operatorAliasArray = getResources().getStringArray(R.array.PrepaidAliasOperators_Array);
        else
            operatorAliasArray = getResources().getStringArray(R.array.PostpaidAliasOperator_Array);
        operatorAlias = operatorAliasArray[operatorPos];
        Log.e("operator Alias", operatorAlias);
        // Checks stop at the first failure, show its toast and return false. They run in this
        // order: mobile number, circle, operator, amount, then MPIN.
        if (((EditText) rootView.findViewById(R.id.et_mobile_no)).getText().toString().length() == 0) {
            Toast.makeText(getActivity(), getString(R.string.blank_nobile_no), Toast.LENGTH_SHORT).show();
            return false;
        } else if (((EditText) rootView.findViewById(R.id.et_mobile_no)).getText().toString().length() != 10) {
            Toast.makeText(getActivity(), getString(R.string.invalid_mobile_no), Toast.LENGTH_SHORT).show();
            return false;
        } else mobileNo = ((EditText) rootView.findViewById(R.id.et_mobile_no)).getText().toString();
        // Position 0 of each spinner counts as no selection, so the first array entry acts as a
        // prompt.
        if (circlePos == 0) {
            Toast.makeText(getActivity(), getString(R.string.no_circle), Toast.LENGTH_SHORT).show();
            return false;
        } else if (operatorPos == 0) {
            Toast.makeText(getActivity(), getString(R.string.no_operator), Toast.LENGTH_SHORT).show();
            return false;
        } else if (((EditText) rootView.findViewById(R.id.et_amount)).getText().toString().length() == 0) {
            Toast.makeText(getActivity(), getString(R.string.blank_amount_msg), Toast.LENGTH_SHORT).show();
            return false;
        } else amount = ((EditText) rootView.findViewById(R.id.et_amount)).getText().toString();
        if (((EditText) rootView.findViewById(R.id.et_mpin)).getText().toString().length() == 0) {
            Toast.makeText(getActivity(), getString(R.string.blank_mpin), Toast.LENGTH_SHORT).show();
            return false;
        } else mPin = ((EditText) rootView.findViewById(R.id.et_mpin)).getText().toString();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radio_prepaid:
                isPostpaid = false;
                operator = null;
                operatorAdapter = null;
                // Replacing the adapter rebuilds the operator list for the chosen plan type. The
                // alias array that validation picks later must match this list.
                operator = getActivity().getResources().getStringArray(R.array.PrepaidOperators_Array);
                operatorAdapter = new SpinnerAdapter(getActivity(), R.layout.custom_spinner_item, operator);
                spOperator.setAdapter(operatorAdapter);
                break;
            case R.id.radio_postpaid:
                isPostpaid = true;
                operator = null;
                operatorAdapter = null;
                operator = getActivity().getResources().getStringArray(R.array.PostpaidOperator_Array);
                operatorAdapter = new SpinnerAdapter(getActivity(), R.layout.custom_spinner_item, operator);
                spOperator.setAdapter(operatorAdapter);
                break;
            case R.id.btn_proceed:
                // Login runs only after validation has filled the fields it sends.
                if (validation()) {
                    loginToMoboMoney();
                }
                break;
            case R.id.rel_parent:
                Utils.hideNativeKeyboard(getActivity());
                break;
        }
    }

    private void proceedToPayment() {
        // Passing this as the PaymentCallback lets ProceedToPay call paymentCallback, which resets
        // the form.
        ProceedToPay object = new ProceedToPay(getActivity(), this);
        object.setmRequiredAmt(amount);
        object.setmOperatorName(operatorAlias);
        object.setmCircleName(circleAlias);
        object.setmTPIN(mPin);
        object.setmMobileNumber(mobileNo);
        // Prepaid recharges go straight to logicForProceedToPayment. Postpaid ones first set the
        // biller type and then go through postPaidPaymentSeekerRegistration with the MPIN.
        if (!isPostpaid)
            object.logicForProceedToPayment(TAG);
        else {
            object.setmBillerType("MobilePostpaid");
            object.postPaidPaymentSeekerRegistration(TAG, mPin);

        }
    }

    private void loginToMoboMoney() {
        try {
            JSONObject lObjParam = new JSONObject();
            // userId is the number stored in initViews, and the MPIN entered in the form serves as
            // the password.
            lObjParam.put("userId", SaralSharedPrefs.PREF_KEY.getString(SaralSharedPrefs.PREF_KEY.SARAL_RETAILER_MOBILE_NO));
            lObjParam.put("password", mPin);
            lObjParam.put("deviceId", "121121121");
            lObjParam.put("merchantId", "");
            lObjParam.put("merchantToken", "");
            lObjParam.put("paymentChannel", "mobile");
            lObjParam.put("serviceId", "");
            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.wallet-service.example/api/PPSCore/ws/authctrl/userlogin", lObjParam.toString(), true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // responseCode is compared with "200" ignoring case. Any other code shows
                        // responseDescription and stops before payment.
                        if (jsonObject.getJSONObject("srvResp").getString("responseCode").equalsIgnoreCase("200")) {
                            JSONObject loginDataObj = jsonObject.getJSONObject("loginResponse");
                            // optString stores an empty string for any missing key. All three
                            // values are saved before proceedToPayment is called.
                            SaralSharedPrefs.PREF_KEY.putString(SaralSharedPrefs.PREF_KEY.CORPORATE_ID, loginDataObj.optString("corporateId"));
                            SaralSharedPrefs.PREF_KEY.putString(SaralSharedPrefs.PREF_KEY.RETAILER_AUTH_TOKEN, loginDataObj.optString("authToken"));
                            SaralSharedPrefs.PREF_KEY.putString(SaralSharedPrefs.PREF_KEY.BU_MID, loginDataObj.optString("merchantUserId"));
                            proceedToPayment();
                        } else {
                            Toast.makeText(getActivity(), jsonObject.getJSONObject("srvResp").getString("responseDescription"), Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        // A reply that lacks srvResp or loginResponse ends here, with no toast and
                        // no payment.
                        Log.e(TAG, "Unable to read login response", e);
                    }

                }

                @Override
                public void onResponseError(String errorCode) {
                }
            });
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    @Override
    public void paymentCallback() {
        // Resets the form after ProceedToPay reports a finished payment.
        spCircle.setSelection(0);
        spOperator.setSelection(0);
        rbPrepaid.setChecked(true);
        // setChecked does not fire the click listener, so onClick is called directly to load the
        // prepaid operator list and clear isPostpaid.
        onClick(rbPrepaid);
        ((EditText) rootView.findViewById(R.id.et_mobile_no)).setText("");
        ((EditText) rootView.findViewById(R.id.et_amount)).setText("");
        ((EditText) rootView.findViewById(R.id.et_mpin)).setText("");
    }
}
