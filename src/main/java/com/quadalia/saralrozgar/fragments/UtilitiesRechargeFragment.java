/*
 * Collects the details for one bill payment (electricity, gas, landline, insurance or DTH), signs
 * the retailer in with the entered MPIN, and then hands the payment to ProceedToPay. onCreateView
 * reads the "type" argument first, then binds the views, and then uses type to show only that
 * bill's inputs and to load its operator list. On proceed, validateFields copies the visible
 * inputs into fields and turns spinner positions into alias strings. loginToMoboMoney posts the
 * credentials and, on a success code, stores the returned session values in preferences before
 * proceedToPayment builds the request. paymentCallback shows the action bar again and pops this
 * fragment when the payment flow reports back.
 */
package com.quadalia.saralrozgar.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UtilitiesRechargeFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, PaymentCallback {

    public static final String TAG = "UtilitiesRechargeFragment";

    /**
     * Set only from the "type" argument in checkType. It selects the branch in setDataAccordingly,
     * validateFields and proceedToPayment.
     */
    private String type;
    private View rootView;
    private Spinner spOperator, spCircle;
    private SpinnerAdapter spCircleAdapter, spOperatorAdapter;
    /**
     * Each alias array runs parallel to the display array shown in its spinner: the same index
     * gives the value sent on. For example, operatorPos 3 sends operatorAliasArray[3].
     */
    private String[] operatorAliasArray, circleAliasArray;
    /**
     * Position 0 counts as "nothing chosen" in validateFields, so the first entry of each list
     * acts as a prompt and is never sent.
     */
    private int circlePos = 0, operatorPos = 0;
    private DatePickerDialog.OnDateSetListener date;
    /**
     * Holds the date picked for the insurance date of birth. The picker opens at this value, so it
     * starts at today and later reopens at the last date chosen.
     */
    private Calendar myCalendar = Calendar.getInstance();
    private EditText etLandlineNo, etPolicyNo, etCustomerAccountNo, etDthNo, etCycle;
    /**
     * Written by validateFields and read by loginToMoboMoney and proceedToPayment. Only the
     * entries that match the current type are filled.
     */
    private String operatorAliasName, circleAliasName, landlineNo, dthNo, policyNo, dob, customerAccountNo, cycle, amount, mPin;
    private TextView tvDate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.utilities_recharge_fragment, null, false);
        // Must run before setDataAccordingly, which switches on type.
        checkType();
        // Must also run before setDataAccordingly, because it assigns the EditTexts, tvDate and
        // spOperator that method configures.
        initViews();
        GATracker.getInstance(getActivity()).trackScreenView("Utilities Recharge");
        setDataAccordingly();
        return rootView;
    }

    private void initViews() {
        ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
        etLandlineNo = (EditText) rootView.findViewById(R.id.et_landline_no);
        etPolicyNo = (EditText) rootView.findViewById(R.id.et_policy_no);
        etCustomerAccountNo = (EditText) rootView.findViewById(R.id.et_account_no);
        etCycle = (EditText) rootView.findViewById(R.id.et_cycle);
        etDthNo = (EditText) rootView.findViewById(R.id.et_dth_no);
        tvDate = (TextView) rootView.findViewById(R.id.tv_date);
        tvDate.setOnClickListener(this);
        ((ImageView) rootView.findViewById(R.id.imgview_back)).setVisibility(View.VISIBLE);
        ((ImageView) rootView.findViewById(R.id.imgview_back)).setOnClickListener(this);
        ((Button) rootView.findViewById(R.id.btn_proceed)).setOnClickListener(this);

        spCircle = (Spinner) rootView.findViewById(R.id.sp_circle);
        spOperator = (Spinner) rootView.findViewById(R.id.sp_operator);
        // The circle list is the same for every bill type, so it is loaded here. The operator list
        // depends on type and is loaded in setDataAccordingly.
        spCircleAdapter = new SpinnerAdapter(getActivity(), R.layout.custom_spinner_item,
                getActivity().getResources().getStringArray(R.array.CircleName));
        spCircle.setAdapter(spCircleAdapter);
        circleAliasArray = getActivity().getResources().getStringArray(R.array.CircleNameAlias);
        // Both spinners share onItemSelected, which tells them apart by view id.
        spOperator.setOnItemSelectedListener(this);
        spCircle.setOnItemSelectedListener(this);
        ((LinearLayout) rootView.findViewById(R.id.lin_main)).setOnClickListener(this);
        // Builds the date listener now, so it exists before any tap on tvDate can open the picker.
        datePicker();
    }

    private void checkType() {
        Bundle bundle = getArguments();
        // With no arguments, type stays null.
        if (bundle != null) {
            type = bundle.getString("type");
        }
    }

    private void setDataAccordingly() {
        // Each branch shows only the inputs that validateFields reads for that type and loads the
        // matching operator names and aliases. operatorAliasArray is assigned nowhere else.
        switch (type) {
            case "electricity":
                etDthNo.setVisibility(View.GONE);
                etLandlineNo.setVisibility(View.GONE);
                etCustomerAccountNo.setVisibility(View.VISIBLE);
                // Electricity is the only type that shows the cycle box, and validateFields treats
                // that box as optional.
                etCycle.setVisibility(View.VISIBLE);
                etPolicyNo.setVisibility(View.GONE);
                tvDate.setVisibility(View.GONE);
                // The "line" view is shown only together with the date field, in the insurance
                // branch.
                rootView.findViewById(R.id.line).setVisibility(View.GONE);
                ((TextView) rootView.findViewById(R.id.textview_title)).setText(getString(R.string.electricity_bill_pay));
                spOperatorAdapter = new SpinnerAdapter(getActivity(), R.layout.custom_spinner_item,
                        getActivity().getResources().getStringArray(R.array.ElectricityBillPayOperator_Array));
                spOperator.setAdapter(spOperatorAdapter);
                operatorAliasArray = getActivity().getResources().getStringArray(R.array.ElectricityBillPayAliasOperator_Array);
                break;
            case "gas":
                etDthNo.setVisibility(View.GONE);
                etLandlineNo.setVisibility(View.GONE);
                etCustomerAccountNo.setVisibility(View.VISIBLE);
                etCycle.setVisibility(View.GONE);
                etPolicyNo.setVisibility(View.GONE);
                tvDate.setVisibility(View.GONE);
                rootView.findViewById(R.id.line).setVisibility(View.GONE);
                ((TextView) rootView.findViewById(R.id.textview_title)).setText(getString(R.string.gas_bill_pay));
                spOperatorAdapter = new SpinnerAdapter(getActivity(), R.layout.custom_spinner_item,
                        getActivity().getResources().getStringArray(R.array.GasOperator_Array));
                spOperator.setAdapter(spOperatorAdapter);
                operatorAliasArray = getActivity().getResources().getStringArray(R.array.GasAliasOperator_Array);
                break;
            case "landline":
                etDthNo.setVisibility(View.GONE);
                etLandlineNo.setVisibility(View.VISIBLE);
                etCustomerAccountNo.setVisibility(View.GONE);
                etCycle.setVisibility(View.GONE);
                etPolicyNo.setVisibility(View.GONE);
                tvDate.setVisibility(View.GONE);
                rootView.findViewById(R.id.line).setVisibility(View.GONE);
                ((TextView) rootView.findViewById(R.id.textview_title)).setText(getString(R.string.landline_bill_pay));
                spOperatorAdapter = new SpinnerAdapter(getActivity(), R.layout.custom_spinner_item,
                        getActivity().getResources().getStringArray(R.array.LandLineOperator_Array));
                spOperator.setAdapter(spOperatorAdapter);
                operatorAliasArray = getActivity().getResources().getStringArray(R.array.LandLineAliasOperator_Array);
                break;
            case "insurance":
                etDthNo.setVisibility(View.GONE);
                etLandlineNo.setVisibility(View.GONE);
                etCustomerAccountNo.setVisibility(View.GONE);
                etCycle.setVisibility(View.GONE);
                etPolicyNo.setVisibility(View.VISIBLE);
                // Insurance is the only type that needs a date, which is used as the date of
                // birth.
                tvDate.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.line).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.textview_title)).setText(getString(R.string.insurance_bill_pay));
                spOperatorAdapter = new SpinnerAdapter(getActivity(), R.layout.custom_spinner_item,
                        getActivity().getResources().getStringArray(R.array.InsuranceOperator_Array));
                spOperator.setAdapter(spOperatorAdapter);
                operatorAliasArray = getActivity().getResources().getStringArray(R.array.InsuranceAliasOperator_Array);
                break;
            case "DTH":
                etDthNo.setVisibility(View.VISIBLE);
                etLandlineNo.setVisibility(View.GONE);
                etCustomerAccountNo.setVisibility(View.GONE);
                etCycle.setVisibility(View.GONE);
                etPolicyNo.setVisibility(View.GONE);
                tvDate.setVisibility(View.GONE);
                rootView.findViewById(R.id.line).setVisibility(View.GONE);
                ((TextView) rootView.findViewById(R.id.textview_title)).setText(getString(R.string.dth_bill_pay));
                spOperatorAdapter = new SpinnerAdapter(getActivity(), R.layout.custom_spinner_item,
                        getActivity().getResources().getStringArray(R.array.DthOperator_Array));
                spOperator.setAdapter(spOperatorAdapter);
                operatorAliasArray = getActivity().getResources().getStringArray(R.array.DthAliasOperator_Array);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The chosen date comes back through the listener built in datePicker, which writes it
            // into myCalendar and tvDate.
            case R.id.tv_date:
                Utils.hideNativeKeyboard(getActivity());
                new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.imgview_back:
                ((AppCompatActivity)getActivity()).getSupportActionBar().show();
                Utils.popFragment(getActivity());
                break;
            case R.id.btn_proceed:
                Utils.hideNativeKeyboard(getActivity());
                // Login is attempted only after every input passes. validateFields shows its own
                // toast for the first problem it finds.
                if (validateFields()) {
                    loginToMoboMoney();
                }
                break;
            // Tapping the background layout only hides the keyboard.
            case R.id.lin_main:
                Utils.hideNativeKeyboard(getActivity());
        }
    }

    private void datePicker() {
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, the same as Calendar.MONTH, so monthOfYear is
                // stored unchanged.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
    }

    private void updateLabel() {
        // For example, picking 5 March 2001 gives "2001-03-05". This text is what validateFields
        // copies into dob.
        String myFormat = "yyyy-MM-dd";
        // Locale.US keeps the digits in Western form whatever the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        tvDate.setText(sdf.format(myCalendar.getTime()));
    }

    private boolean validateFields() {
        switch (type) {
            case "electricity":
                // The length checks accept text that is only spaces, because nothing is trimmed.
                if (etCustomerAccountNo.getText().length() > 0) {
                    customerAccountNo = etCustomerAccountNo.getText().toString();
                } else {
                    // Builds the message from the customer_no string with its last character
                    // dropped, followed by a space and field_name_error. The other missing-field
                    // toasts below use the same pattern with their own labels.
                    Toast.makeText(getActivity(), getString(R.string.customer_no).substring(0, getString(R.string.customer_no).length() - 1) + " " + getString(R.string.field_name_error), Toast.LENGTH_LONG).show();
                    return false;
                }
                // Cycle is optional. An empty box clears cycle, and proceedToPayment
                // passes it on only when it is non-null.
                if (etCycle.getText().length() > 0) {
                    cycle = etCycle.getText().toString();
                } else {
                    cycle = null;
                }
                break;
            case "gas":
                if (etCustomerAccountNo.getText().length() > 0) {
                    customerAccountNo = etCustomerAccountNo.getText().toString();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.customer_no).substring(0, getString(R.string.customer_no).length() - 1) + " " + getString(R.string.field_name_error), Toast.LENGTH_LONG).show();
                    return false;
                }
                break;
            case "insurance":
                if (etPolicyNo.getText().length() > 0) {
                    policyNo = etPolicyNo.getText().toString();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.policy_no).substring(0, getString(R.string.policy_no).length() - 1) + " " + getString(R.string.field_name_error), Toast.LENGTH_LONG).show();
                    return false;
                }
                if (tvDate.getText().length() > 0) {
                    dob = tvDate.getText().toString();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.dob).substring(0, getString(R.string.dob).length() - 1) + " " + getString(R.string.field_name_error), Toast.LENGTH_LONG).show();
                    return false;
                }
                break;
            case "landline":
                if (etLandlineNo.getText().length() > 0) {
                    landlineNo = etLandlineNo.getText().toString();
                    // The landline number must start with "0". For example, "0112345678" passes
                    // and "112345678" is rejected with the STD-code message.
                    if(!landlineNo.substring(0,1).equalsIgnoreCase("0"))
                    {
                        Toast.makeText(getActivity() , "Please enter Std code " , Toast.LENGTH_LONG).show() ;
                        return false;
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.landline).substring(0, getString(R.string.landline).length() - 1) + " " + getString(R.string.field_name_error), Toast.LENGTH_LONG).show();
                    return false;
                }
                break;
            case "DTH":
                if (etDthNo.getText().length() > 0) {
                    dthNo = etDthNo.getText().toString();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.dth).substring(0, getString(R.string.dth).length() - 1) + " " + getString(R.string.field_name_error), Toast.LENGTH_LONG).show();
                    return false;
                }
                break;
        }
        // The operator, circle, amount and MPIN checks run for every type, after the type-specific
        // inputs, so a missing account number is reported before a missing operator.
        if (operatorPos == 0) {
            Toast.makeText(getActivity(), getString(R.string.no_operator), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // Converts the stored spinner position into the alias sent to the server, using the
            // array loaded for this type.
            operatorAliasName = operatorAliasArray[operatorPos];
        }
        if (circlePos == 0) {
            Toast.makeText(getActivity(), getString(R.string.no_circle), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            circleAliasName = circleAliasArray[circlePos];
        }
        if (((EditText) rootView.findViewById(R.id.et_amount)).getText().toString().length() != 0) {
            // The amount is checked only for being non-empty and is passed on as text, with no
            // numeric parsing.
            amount = ((EditText) rootView.findViewById(R.id.et_amount)).getText().toString();
        } else {
            Toast.makeText(getActivity(), getString(R.string.blank_amount_msg), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (((EditText) rootView.findViewById(R.id.et_mpin)).getText().toString().length() != 0) {
            mPin = ((EditText) rootView.findViewById(R.id.et_mpin)).getText().toString();
        } else {
            Toast.makeText(getActivity(), getString(R.string.blank_mpin), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    private void loginToMoboMoney() {
        try {
            JSONObject lObjParam = new JSONObject();
            // The user id is the retailer mobile number that UtilitiesFragment put into
            // preferences.
            lObjParam.put("userId", SaralSharedPrefs.PREF_KEY.getString(SaralSharedPrefs.PREF_KEY.SARAL_RETAILER_MOBILE_NO));
            // The MPIN entered on this screen is sent as the login password.
            lObjParam.put("password", mPin);
            lObjParam.put("deviceId", "121121121");
            lObjParam.put("merchantId", "");
            lObjParam.put("merchantToken", "");//pass blank
            lObjParam.put("paymentChannel", "mobile");
            lObjParam.put("serviceId", "");

            // The reply arrives later through the listener, so proceedToPayment runs only from the
            // success path below and not when this call returns.
            WSRequestController.getInstance().requestToServer(getActivity(),
                    "https://www.mobomoney.in/api/PPSCore/ws/authctrl/userlogin", lObjParam.toString(),
                    true, new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Success means srvResp.responseCode equals "200", compared
                                // without regard to case. Any other code shows the server's
                                // responseDescription.
                                if (jsonObject.getJSONObject("srvResp").getString("responseCode").equalsIgnoreCase("200")) {
                                    JSONObject loginDataObj = jsonObject.getJSONObject("loginResponse");
                                    // The corporate id, auth token and merchant user id are saved
                                    // before proceedToPayment is called, so anything that reads
                                    // these keys during payment sees the new session.
                                    SaralSharedPrefs.PREF_KEY.putString(SaralSharedPrefs.PREF_KEY.CORPORATE_ID, loginDataObj.optString("corporateId"));
                                    SaralSharedPrefs.PREF_KEY.putString(SaralSharedPrefs.PREF_KEY.RETAILER_AUTH_TOKEN, loginDataObj.optString("authToken"));
                                    SaralSharedPrefs.PREF_KEY.putString(SaralSharedPrefs.PREF_KEY.BU_MID, loginDataObj.optString("merchantUserId"));

                                    proceedToPayment();
                                } else {
                                    Toast.makeText(getActivity(), jsonObject.getJSONObject("srvResp").getString("responseDescription"), Toast.LENGTH_LONG).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A reply without srvResp or, on a 200 code, without loginResponse
                                // throws JSONException and ends up here.
                                Toast.makeText(getActivity(), "Login failed, please try again", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onResponseError(String errorCode) {
                        }
                    }
            );
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    private void proceedToPayment() {
        // Passes this fragment, which implements PaymentCallback, so the payment flow can call
        // paymentCallback when it finishes.
        ProceedToPay object = new ProceedToPay(getActivity(), this);
        // These checks compare type without regard to case, while the switches above need an exact
        // match.
        if (type.equalsIgnoreCase("landline")) {
            object.setmLandLineNo(landlineNo);
            object.setmBillerType("LandlineBillPay");
        }
        else if (type.equalsIgnoreCase("electricity")) {
            object.setmElectricityNo(customerAccountNo);
            object.setmBillerType("ElectricBillPay");
            // cycle is null when the optional box was left empty, so the setter is skipped in that
            // case.
            if (cycle != null)
            {
                object.setmElectricityCycle(cycle);
            }
        }
        else if (type.equalsIgnoreCase("gas")) {
            object.setmGasNo(customerAccountNo);
            object.setmBillerType("GasBillPay");
        }
        else if (type.equalsIgnoreCase("insurance")) {
            object.setmInsurancesNo(policyNo);
            object.setmBillerType("InsuranceBillPay");
            object.setmDob(dob);
        }
        // Amount, operator alias, circle alias and MPIN are set for every type, DTH included.
        object.setmRequiredAmt(amount);
        object.setmOperatorName(operatorAliasName);
        object.setmCircleName(circleAliasName);
        object.setmTPIN(mPin);

        // DTH is not given a biller type. It takes the DTH number directly through dthBillPay,
        // while every other type goes through utilitiesRecharges with this fragment's tag.
        if (type.equalsIgnoreCase("DTH")) {
            object.dthBillPay(dthNo);
        } else {
            object.utilitiesRecharges("UtilitiesRechargeFragment");
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Utils.hideNativeKeyboard(getActivity());
        // Only the positions are stored here. They are turned into alias strings later in
        // validateFields.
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

    /**
     * Does the same keyboard hiding as the click and selection handlers, as a public method that
     * other classes can call.
     */
    public void hideKeyBoard() {
        Utils.hideNativeKeyboard(getActivity());
    }

    @Override
    public void paymentCallback() {
        ((AppCompatActivity)getActivity()).getSupportActionBar().show();
        // Leaves the screen the same way the back image does, by showing the action bar first and
        // then popping this fragment.
        Utils.popFragment(getActivity());
    }
}
