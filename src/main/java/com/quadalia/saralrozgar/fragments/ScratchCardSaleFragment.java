/*
 * Lets a retailer sell a scratch card to a seeker by collecting the card number, a telecom circle
 * and a prepaid or postpaid operator, then running a chain of network calls. Submit validates the
 * form, registers the seeker with the job portal server, logs in to the wallet service, registers
 * the seeker's mobile number as a wallet subscriber and starts a fixed payment through
 * ProceedToPay. Each step is started only from the previous step's success callback. Spinner
 * callbacks record positions that validation turns into aliases, and the radio buttons choose the
 * payment path. When the payment reports back, the back stack is popped toward the dashboard.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Screen for selling a scratch card to a seeker
 */
public class ScratchCardSaleFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, PaymentCallback
{
    /**
     * Passed to ProceedToPay as the caller's tag, and compared nowhere else in this class.
     */
    public static String TAG = "ScratchCardSaleFragment";

    /**
     * Display names shown in the spinners; the selected index also picks the entry at the same
     * index in the matching alias array during validation.
     */
    private String[] circle, operator;

    // widgets
    private RadioButton rbPostpaid, rbPrepaid;
    private Spinner spCircle, spOperator;
    private TextView tvOperator, tvCircle;
    private EditText etScratch;

    /**
     * JSON text taken from the fragment arguments and parsed only when the registration request is
     * built.
     */
    private String user_InfoObj, profile_InfoObj;
    private SpinnerAdapter operatorAdapter;
    private LinearLayout operatorLin;

    private View view;
    private boolean isCashback = false;
    /**
     * Starts as true to match the prepaid operator list loaded in initViews; the radio buttons
     * flip it, and proceedToPayment uses it to choose between recharge and postpaid payment.
     */
    private boolean isRecharge = true;
    /**
     * Index 0 counts as no selection: validation rejects either position while it is still 0.
     */
    private int circlePos = 0, operatorPos = 0;
    private String circleAlias, operatorAlias, mobileNo;
    private String corporateId = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {

        // The root is kept in a field because validation later finds the two checkboxes through it
        // rather than through the views cached in initViews.
        view = inflater.inflate(R.layout.scratch_card, null, false);

        // initialize the views
        initViews(view);
        GATracker.getInstance(getActivity()).trackScreenView("Sale Scratch Card");
        // Runs after the views are set up; it only fills fields that are read later, when the user
        // submits.
        getData();

        return view;
    }

    /**
     * Get data user Info and profile info
     *
     */
    private void getData()
    {
        Bundle bundle = getArguments();
        // Without arguments the user info, profile info and mobile number stay null until submit
        // uses them.
        if (bundle != null)
        {
            user_InfoObj = bundle.getString("userInfo");
            profile_InfoObj = bundle.getString("seekerProfileInfo");
            mobileNo = bundle.getString("mobile");
        }
    }

    /**
     * Initialize the views
     *
     * @param v The root container view
     */
    private void initViews(View v)
    {
        TextView tvTitle = (TextView) v.findViewById(R.id.textview_title);
        tvTitle.setText(getString(R.string.sale_scratch));

        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        rbPostpaid = (RadioButton) v.findViewById(R.id.radio_postpaid);
        rbPrepaid = (RadioButton) v.findViewById(R.id.radio_prepaid);

        operatorLin = (LinearLayout) v.findViewById(R.id.lin_type);
        tvCircle = (TextView) v.findViewById(R.id.circle);
        tvOperator = (TextView) v.findViewById(R.id.tv_operator);
        spOperator = (Spinner) v.findViewById(R.id.spinner_operator);
        spCircle = (Spinner) v.findViewById(R.id.spinner_circle);
        etScratch = (EditText) v.findViewById(R.id.et_scratch);


        ImageView imgBack = (ImageView) v.findViewById(R.id.imgview_back);


        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(this);

        operatorLin.setVisibility(View.GONE);

        //listeners
        rbPostpaid.setOnClickListener(this);
        rbPrepaid.setOnClickListener(this);
        spCircle.setOnItemSelectedListener(this);
        spOperator.setOnItemSelectedListener(this);
        v.findViewById(R.id.cancel).setOnClickListener(this);
        v.findViewById(R.id.submit).setOnClickListener(this);
        v.findViewById(R.id.rel_parent).setOnClickListener(this);

        //set listeners and data to views
        operatorLin.setVisibility(View.VISIBLE);
        // The circle list is fixed for the screen's lifetime, unlike the operator list, which the
        // radio buttons replace.
        circle = getActivity().getResources().getStringArray(R.array.CircleName);
        SpinnerAdapter circleAdapter = new SpinnerAdapter(getActivity(), R.layout.custom_spinner_item, circle);
        spCircle.setAdapter(circleAdapter);

        // The prepaid list is shown first; validation picks its alias array from the prepaid radio
        // button's checked state, not from isRecharge, so the shown list and that state must agree
        // for the indexes to line up.
        operator = getActivity().getResources().getStringArray(R.array.PrepaidOperators_Array);
        operatorAdapter = new SpinnerAdapter(getActivity(), R.layout.custom_spinner_item, operator);
        spOperator.setAdapter(operatorAdapter);
    }

    @Override
    public void onClick(View v)
    {

        int clickId = v.getId();

        // Hides the keyboard on every click, so tapping the background root view, which has no
        // case below, only dismisses the keyboard.
        Utils.hideNativeKeyboard(getActivity());

        switch (clickId)
        {

            case R.id.imgview_back:

                ((AppCompatActivity) getActivity()).getSupportActionBar().show();

                Utils.popFragment(getActivity());

                break;

            case R.id.radio_prepaid:

                // Switching type replaces the operator adapter so the spinner offers the list that
                // matches the alias array validation will read for this type.
                isRecharge = true;

                operator = null;
                operatorAdapter = null;
                operator = getActivity().getResources().getStringArray(R.array.PrepaidOperators_Array);
                operatorAdapter = new SpinnerAdapter(getActivity(), R.layout.custom_spinner_item, operator);
                spOperator.setAdapter(operatorAdapter);

                break;

            case R.id.radio_postpaid:

                isRecharge = false;

                operator = null;
                operatorAdapter = null;
                operator = getActivity().getResources().getStringArray(R.array.PostpaidOperator_Array);
                operatorAdapter = new SpinnerAdapter(getActivity(), R.layout.custom_spinner_item, operator);
                spOperator.setAdapter(operatorAdapter);

                break;

            case R.id.cancel:

                ((AppCompatActivity) getActivity()).getSupportActionBar().show();

                Utils.popFragment(getActivity());

                break;

            case R.id.submit:
                // Only a fully valid form starts the network chain; a failed check has already
                // shown its own toast.
                boolean isValidate = validation();
                if (isValidate)
                {

                    // Sending user info and profile info to server
                    registerSeekerOnSaral();
                }

                break;
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // One listener serves both spinners, told apart by view id.
        switch (parent.getId())
        {
            case R.id.spinner_operator:
                operatorPos = position;
                break;

            case R.id.spinner_circle:
                circlePos = position;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }


    /**
     * Method to validate for pre and post paid
     *
     * @return true if no errors found.
     */
    private boolean validation()
    {
        boolean isValidated = true;

        // Aliases are looked up before any checks run, so circleAlias and operatorAlias are
        // updated even when validation then fails. Example: circlePos 3 takes the fourth entry of
        // the circle alias array.
        String[] circleAliasArray = getResources().getStringArray(R.array.CircleNameAlias);
        circleAlias = circleAliasArray[circlePos];
        Log.e("Circle Alias", circleAlias);

        String[] operatorAliasArray;
        if (rbPrepaid.isChecked())
        {
            operatorAliasArray = getResources().getStringArray(R.array.PrepaidAliasOperators_Array);
        }
        else
        {
            operatorAliasArray = getResources().getStringArray(R.array.PostpaidAliasOperator_Array);
        }
        operatorAlias = operatorAliasArray[operatorPos];
        Log.e("operator Alias", operatorAlias);


        // Only the length is checked: 8 characters fails and 9 passes, with no upper bound and no
        // character check.
        if (etScratch.getText().toString().length() < 9)
        {
            Toast.makeText(getActivity(), getString(R.string.scratch_card_error), Toast.LENGTH_SHORT).show();
            isValidated = false;
        }
        else if (!((CheckBox) view.findViewById(R.id.cb_avail)).isChecked())
        {
            Toast.makeText(getActivity(), getString(R.string.accept_offers), Toast.LENGTH_SHORT).show();
            isValidated = false;
        }
        else if (!((CheckBox) view.findViewById(R.id.cb_terms)).isChecked())
        {
            Toast.makeText(getActivity(), getString(R.string.accept_terms), Toast.LENGTH_SHORT).show();
            isValidated = false;
        }
        else if (operatorPos == 0)
        {
            Toast.makeText(getActivity(), getString(R.string.no_operator_error), Toast.LENGTH_SHORT).show();
            isValidated = false;
        }

        else if (circlePos == 0)
        {
            Toast.makeText(getActivity(), getString(R.string.no_circle_error), Toast.LENGTH_SHORT).show();
            isValidated = false;
        }

        return isValidated;
    }

    /**
     * Seeker is registered on saral
     */
    private void registerSeekerOnSaral()
    {
        try
        {
            // Request body has three keys: userInfo and seekerProfileInfo as nested objects parsed
            // from the argument strings, and scratchCard as the raw text; a parse failure lands in
            // the outer catch and no request is sent.
            JSONObject lObjParam = new JSONObject();
            lObjParam.put("userInfo", new JSONObject(user_InfoObj));
            lObjParam.put("seekerProfileInfo", new JSONObject(profile_InfoObj));
            lObjParam.put("scratchCard", etScratch.getText().toString());
            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/user/scratchCardRegister", lObjParam.toString(), true, new ResponseListener()
            {
                @Override
                public void onResponseSuccess(String response)
                {
                    try
                    {
                        JSONObject lJSONObject = new JSONObject(response);
                        //For now checking whether the response is 200
                        if (lJSONObject != null)
                        {
                            // Only responseStatus 200 moves on to the wallet login; any other
                            // status shows the server's responseString, and a missing key throws
                            // into the catch, which shows unable_to_connect.
                            if (lJSONObject.getInt("responseStatus") == 200)
                            {
                                // Starts the wallet login before showing the registration toast,
                                // so the next request is already under way when the toast appears.
                                loginToMoboMoney();
                                Toast.makeText(getActivity(), getString(R.string.seeker_registered_onsaral), Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                Toast.makeText(getActivity(), lJSONObject.getString("responseString"), Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                        {
                            Toast.makeText(getActivity(),
                                    getString(R.string.unable_to_connect),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (JSONException je)
                    {
                        je.printStackTrace();
                        Toast.makeText(getActivity(), getString(R.string.unable_to_connect), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onResponseError(String errorCode)
                {
                }
            });
        }

        catch (JSONException je)
        {
            je.printStackTrace();
        }
    }


    /**
     * Method to login on Mobo Money
     */
    private void loginToMoboMoney()
    {
        try
        {
            // Login body for the wallet service; the response's loginResponse object supplies the
            // credentials used by the next step.
            JSONObject lObjParam = new JSONObject();
            lObjParam.put("userId", "YOUR_USER_ID");
            lObjParam.put("password", "YOUR_PASSWORD");
            lObjParam.put("deviceId", "121121121");
            lObjParam.put("merchantId", "");
            lObjParam.put("merchantToken", "");
            lObjParam.put("paymentChannel", "mobile");
            lObjParam.put("serviceId", "");

            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.mobomoney.in/api/PPSCore/ws/authctrl/userlogin", lObjParam.toString(), true, new ResponseListener()
            {
                @Override
                public void onResponseSuccess(final String response)
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);

                        // Success is the string "200" in srvResp.responseCode, compared ignoring
                        // case; a missing srvResp throws into the catch below.
                        if (jsonObject.getJSONObject("srvResp").getString("responseCode").equalsIgnoreCase("200"))
                        {

                            JSONObject loginDataObj = jsonObject.getJSONObject("loginResponse");

                            // optString stores an empty string when a key is absent;
                            // registerUserToMobo reads both values back from shared preferences,
                            // so they must be written before it is called.
                            SaralSharedPrefs.PREF_KEY.
                                    putString(SaralSharedPrefs.PREF_KEY.CORPORATE_ID,
                                            loginDataObj.optString("corporateId"));


                            SaralSharedPrefs.PREF_KEY.
                                    putString(SaralSharedPrefs.PREF_KEY.RETAILER_AUTH_TOKEN, loginDataObj.optString("authToken"));

                            // Register user to mobo
                            registerUserToMobo();
                        }
                        else
                        {
                            // The wallet service's own responseDescription is shown instead of a
                            // generic message.
                            Toast.makeText(getActivity(),
                                    jsonObject.getJSONObject("srvResp").getString("responseDescription"),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), getString(R.string.unable_to_connect), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onResponseError(String errorCode)
                {

                }
            });
        }

        catch (JSONException je)
        {
            je.printStackTrace();
        }
    }

    private void walletToWalletMerchantFundTransfer()
    {
        try
        {
            JSONObject lObjParam = new JSONObject();
            lObjParam.put("userId", "");
            lObjParam.put("benefuserId", "");
            lObjParam.put("paymentMode", "mobile");
            lObjParam.put("transferAmount", "");
            lObjParam.put("subComment", "Transfer Amount : 5 From : 0000000000 To : 0000000000");
            lObjParam.put("paymentMode", "mobile");

            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.mobomoney.in/api/PPSCore/ws/merchant/walletToWalletMerchantFundTransfer", lObjParam.toString(), true, new ResponseListener()
            {
                @Override
                public void onResponseSuccess(final String response)
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        String responseCode = jsonObject.getJSONObject("srvResp").getString("responseCode");

                    }
                    catch (JSONException e)
                    {
                    }
                }

                @Override
                public void onResponseError(String errorCode)
                {
                    
                }
            });
        }
        catch (JSONException je)
        {
        }
    }


    /**
     * Register user to Mobo Money
     */
    private void registerUserToMobo()
    {
        try
        {
            JSONObject lObjParam = new JSONObject();
            // Uses the mobile number from the fragment arguments together with the auth token and
            // corporate id that the login step saved.
            lObjParam.put("subscriberMsisdn", mobileNo);
            lObjParam.put("buUserId", "YOUR_BU_USER_ID");
            lObjParam.put("authToken", SaralSharedPrefs.PREF_KEY.getString(SaralSharedPrefs.PREF_KEY.RETAILER_AUTH_TOKEN));
            lObjParam.put("corporateId", SaralSharedPrefs.PREF_KEY.getString(SaralSharedPrefs.PREF_KEY.CORPORATE_ID));
            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.mobomoney.in/api/PPSCore/ws/subscriber/subRegistration/Step1", lObjParam.toString(), true, new ResponseListener()
            {
                @Override
                public void onResponseSuccess(final String response)
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        String responseCode = jsonObject.getJSONObject("srvResp").getString("responseCode");
                        // 146 is also treated as a successful registration
                        if (responseCode.equalsIgnoreCase("200") || responseCode.equalsIgnoreCase("146"))
                        {
                            Toast.makeText(getActivity(), getString(R.string.seeker_registered_onmobo), Toast.LENGTH_SHORT).show();
                            // The success toast appears before userMpin is read. If that key is
                            // missing, getString throws, the catch shows unable_to_connect, and
                            // the payment never starts.
                            proceedToPayment(mobileNo, jsonObject.getString("userMpin"));
                        }
                        else
                        {
                            // Any other code shows the service's responseDescription and the chain
                            // stops here.
                            Toast.makeText(getActivity(), jsonObject.getJSONObject("srvResp").getString("responseDescription"), Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), getString(R.string.unable_to_connect), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onResponseError(String errorCode)
                {
                }
            });
        }
        catch (JSONException je)
        {
        }
    }

    /**
     * Method is responsible for navigating seeker back to dash board after the registration of seeker on saral and mobo money
     */
    private void moveToDashBoard()
    {
        // Does nothing when the back stack is empty. Otherwise it reads the name of the top entry
        // and pops back to and including the most recent entry with that name.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        int stackSize = fragmentManager.getBackStackEntryCount();

        if (stackSize > 0)
        {
            String fragmentTag = fragmentManager.getBackStackEntryAt(stackSize - 1).getName();
            fragmentManager.popBackStack(fragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // When that name is not the dashboard TAG, Utils.popFragment is also called once per
            // original entry; for example, a stack of 3 leads to three more calls.
            for (int i = 0; i < stackSize; i++)
            {
                if (!fragmentTag.equalsIgnoreCase(SaralRetailerDashBoardFragment.TAG))
                    Utils.popFragment(getActivity());
            }
        }
    }

    /**
     * Starts the recharge or postpaid bill payment for the seeker
     *
     * @param mobileNumber
     * @param mPin
     */
    private void proceedToPayment(String mobileNumber, String mPin)
    {
        // Passes this fragment as the PaymentCallback, so a finished payment comes back through
        // paymentCallback and moveToDashBoard. The amount is always the string "50".
        ProceedToPay object = new ProceedToPay(getActivity(), this);
        object.setmRequiredAmt("50");
        object.setmOperatorName(operatorAlias);
        object.setmCircleName(circleAlias);
        object.setmTPIN(mPin);
        object.setmMobileNumber(mobileNumber);
        object.setIsFromSaralRegister(true);
        // Prepaid goes through the recharge path; postpaid first sets the biller type and then
        // passes the MPIN again to the postpaid registration payment.
        if (isRecharge)
            object.logicForProceedToPayment(TAG);
        else
        {
            object.setmBillerType("MobilePostpaid");
            object.postPaidPaymentSeekerRegistration(TAG, mPin);
        }
    }

    /**
     * Callback of the Recharge Api of saral.
     */
    @Override
    public void paymentCallback()
    {
        // The chain ends here: the payment helper reports back and the fragment stack is unwound
        // toward the dashboard.
        moveToDashBoard();
    }
}
