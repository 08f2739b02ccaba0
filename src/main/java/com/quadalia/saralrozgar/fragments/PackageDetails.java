/*
 * Shows one package passed in the "data" argument, with its price, image and a short description,
 * and starts payment for it once the user has ticked the terms checkbox. onCreate reads the
 * package and creates an empty RSAKeyDataHolder. onActivityCreated then binds the views before
 * filling them, because setDataForPackage and addPackageDescription use the fields that initView
 * sets. Tapping buy posts the package id to the getRSAkey service; on a "200" reply the
 * paymentDetails object is copied into the holder, and redirectToPaymentGateway reads it back to
 * build the extras for CAPaymentScreen. The fragment owns a Picasso instance that onDestroy shuts
 * down.
 */
package com.quadalia.saralrozgar.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.CAPaymentScreen;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.PackagesDataHolder;
import com.quadalia.saralrozgar.dataObjects.RSAKeyDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageDetails extends Fragment implements IAppStructure, View.OnClickListener {

    View view;
    TextView mAmountPackageDetails;
    ImageView mImageViewPackageDetails;
    Button mSubmitPackageDetails;
    LinearLayout mLinearLayoutToAddDescription;
    PackagesDataHolder mPackageData;
    public static final String TAG = "PackageDetails";
    ArrayList<String> mDescriptionArrayList;
    /**
     * Created in initObject and filled by a successful getRSAKey reply; redirectToPaymentGateway
     * reads only from it, so it must be filled before that call.
     */
    RSAKeyDataHolder mRSAKeyDataHolder;
    private CheckBox checkBox;
    /**
     * Built lazily in setDataForPackage and released in onDestroy; null means none has been built
     * yet or it was shut down.
     */
    private Picasso mPicasso;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must set arguments holding a PackagesDataHolder under "data"; the view code
        // later dereferences it.
        mPackageData = (PackagesDataHolder) getArguments().getSerializable("data");
        initObject(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching to it; the fragment manager attaches
        // the returned view.
        view = inflater.inflate(R.layout.layout_package_details_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first: the two fill methods below use the views it looks up, and
        // getView() is only non-null after onCreateView has returned.
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Package Details");
        setDataForPackage();
        addPackageDescription();
    }

    private void addPackageDescription() {

        if (mPackageData != null) {
            String lDesc = mPackageData.getPackAddDesc();
            // Only the text before the first "|" is shown as validity, e.g. "30 days|Unlimited"
            // shows "30 days"; with no "|" the whole string is shown.
            int lSep = lDesc.indexOf("|");
            ((TextView) view.findViewById(R.id.validity)).setText(lSep >= 0 ? lDesc.substring(0, lSep) : lDesc);
        }
        ((TextView) view.findViewById(R.id.database)).setText(mPackageData.getCcvCount() + " database");
        ((TextView) view.findViewById(R.id.posting)).setText(mPackageData.getJobPostingCount() + " job posting");

    }

    private void setDataForPackage() {
        // Get the screen's display metrics
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The screen size in pixels sizes the image below: full width and half the height.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

// Get the real screen size
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // The amount is printed with a fixed ".00" suffix, e.g. 499 shows as the Rs string
        // followed by "499.00".
        mAmountPackageDetails.setText(getResources().getText(R.string.Rs) + " " + mPackageData.getAmount() + ".00");

        // The fragment builds its own Picasso instance once and shuts it down in onDestroy. Its
        // listener only logs load failures, and the placeholder stays shown.
        Picasso.Builder builder = new Picasso.Builder(getActivity());
        builder.listener(new Picasso.Listener() {
            @Override
            public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
                e.printStackTrace();
            }
        });

        // The builder is created on every call but only built when no instance exists, so repeated
        // calls reuse one Picasso.
        if (mPicasso == null) {
            mPicasso = builder.build();
        }
        // resize(width, height / 2): on a 1080x1920 screen the image is resized to 1080x960 pixels
        // before it is shown.
        mPicasso.load(mPackageData.getPackImgurl())
                .placeholder(R.drawable.card_placeholder)
                .resize(screenWidth, screenHeight / 2)
                .into(mImageViewPackageDetails);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mAmountPackageDetails = (TextView) getView().findViewById(R.id.amountPackageDetailsFragment);
        mImageViewPackageDetails = (ImageView) getView().findViewById(R.id.imageViewPackageDetailsFragment);
        mSubmitPackageDetails = (Button) getView().findViewById(R.id.buy_package_fragment_select_Fragment);
        mLinearLayoutToAddDescription = (LinearLayout) getView().findViewById(R.id.addPackageDescriptionFragment);
        checkBox= (CheckBox) getView().findViewById(R.id.checkbox);

        // Only the buy button gets a listener; the checkbox is read at click time rather than
        // observed.
        mSubmitPackageDetails.setOnClickListener(this);
    }

    @Override
    public void reset() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buy_package_fragment_select_Fragment:
                // Unticked terms stop the flow before any network request is made.
                if (checkBox.isChecked()) {
                    getRSAKey();
                } else {
                    Toast.makeText(getActivity(), "Please accept terms and conditions", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        // A fresh holder per fragment instance; its payment details stay unset until a getRSAKey
        // reply with status "200".
        mRSAKeyDataHolder = new RSAKeyDataHolder();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Shutting down this fragment's own Picasso releases its threads and cache; nulling the
        // field lets a later setDataForPackage build a new one.
        if (mPicasso != null) {
            mPicasso.shutdown();
            mPicasso = null;
        }
        super.onDestroy();
    }

    private void getRSAKey() {

        JSONObject lObject = null;
        try {

            lObject = new JSONObject();
            // packId is sent as a string, e.g. 12 becomes "12", in a body of the form
            // {"packId":"12"}.
            lObject.put("packId",""+mPackageData.getPackId());

        } catch (Exception e1) {
            AppLog.logError("Exception from getRSAKey in PackageDetails : " + e1.getMessage());
        }
        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/SaralApp/rest/common/getRSAkey", lObject.toString(), true, new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                try {
                    JSONObject lJSONObj = new JSONObject(response);

                    // getString throws JSONException when responseStatus or responseString is
                    // missing, which skips to the catch, so the error is only logged and no toast
                    // appears.
                    String status = lJSONObj.getString("responseStatus");
                    String message = lJSONObj.getString("responseString");
                    if (status.equalsIgnoreCase("200")) {


                        RSAKeyDataHolder.PaymentDetailsDataHolder lObjHolder = new RSAKeyDataHolder.PaymentDetailsDataHolder();


                        // getting the object of payment details

                        JSONObject lObjPaymentDetails = lJSONObj.getJSONObject("paymentDetails");

                        // optString gives an empty string for any missing payment field; the
                        // fields set here are the ones redirectToPaymentGateway later copies into
                        // the payment screen's extras.
                        lObjHolder.setAmount(lObjPaymentDetails.optString("amount"));
                        lObjHolder.setBankRefno(lObjPaymentDetails.optString("bankRefno"));
                        lObjHolder.setBillingDate(lObjPaymentDetails.optString("billingDate"));
                        lObjHolder.setBillingType(lObjPaymentDetails.optString("billingType"));
                        lObjHolder.setCancleUrl(lObjPaymentDetails.optString("cancleUrl"));
                        lObjHolder.setId(lObjPaymentDetails.optString("id"));
                        lObjHolder.setMerchant_id(lObjPaymentDetails.optString("merchant_id"));
                        lObjHolder.setMobile(lObjPaymentDetails.optString("mobile"));
                        lObjHolder.setPackId(lObjPaymentDetails.optString("packId"));
                        lObjHolder.setReturnUrl(lObjPaymentDetails.optString("returnUrl"));
                        lObjHolder.setRsaKey(lObjPaymentDetails.optString("rsaKey"));
                        lObjHolder.setRequestDate(lObjPaymentDetails.optString("requestDate"));
                        lObjHolder.setTransactionId(lObjPaymentDetails.optString("transactionId"));
                        lObjHolder.setUserId(lObjPaymentDetails.optString("userId"));
                        lObjHolder.setSubId(lObjPaymentDetails.optString("subId"));
                        lObjHolder.setAccessCode(lObjPaymentDetails.optString("accessCode"));
                        // The holder must be filled before the redirect below, which reads only
                        // from it.
                        mRSAKeyDataHolder.setPaymentDetails(lObjHolder);

                        // redirect to the payment gateway
                        redirectToPaymentGateway();


                    } else {
                        // A non-200 status shows the server's responseString to the user.
                        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    AppLog.logError("Exception from getRSAKey in PackageDetails : " + e.getMessage());
                }

            }

            @Override
            public void onResponseError(String errorCode) {

            }
        });
    }

    private void redirectToPaymentGateway() {

        // Extras carry the gateway parameters from the server's paymentDetails, and the package
        // itself is passed on under "data".
        Intent lObjIntent = new Intent(getActivity(), CAPaymentScreen.class);
        Bundle bundle = new Bundle();
        bundle.putString("merchant_id", mRSAKeyDataHolder.getPaymentDetails().getMerchant_id());
        bundle.putString("access_code", mRSAKeyDataHolder.getPaymentDetails().getAccessCode());
        bundle.putString("order_id", mRSAKeyDataHolder.getPaymentDetails().getTransactionId());
        bundle.putString("rsa_key", mRSAKeyDataHolder.getPaymentDetails().getRsaKey());
        bundle.putString("amount", mRSAKeyDataHolder.getPaymentDetails().getAmount());
        // The currency is fixed rather than taken from the server reply.
        bundle.putString("currency","INR");
        bundle.putString("redirect_url",mRSAKeyDataHolder.getPaymentDetails().getReturnUrl());
        // The server field spelled cancleUrl is passed on under the key cancel_url.
        bundle.putString("cancel_url",mRSAKeyDataHolder.getPaymentDetails().getCancleUrl());
        bundle.putSerializable("data", mPackageData);
        lObjIntent.putExtras(bundle);
        getActivity().startActivity(lObjIntent);
    }
}
