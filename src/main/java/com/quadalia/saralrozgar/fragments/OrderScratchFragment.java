/*
 * Lets the user enter a number of scratch cards and, on submit, sends an order request whose path
 * ends in that count. The click handler parses the field into scratchCount, and only a positive
 * count reaches hitWebServiceToOrderScratchCard, which reads that same field to build the URL, so
 * the parse must come before the request. A reply with status "200" shows a success toast and
 * clears the field. Any other status shows the server's responseString, and unparseable JSON shows
 * a generic error.
 */
package com.quadalia.saralrozgar.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for ordering scratch cards
 */

public class OrderScratchFragment extends Fragment {

    public static String TAG = "OrderScratchFragment";

    private View rootView;
    private Button submit;
    private EditText etScratchCount;

    /**
     * Count parsed from the input field on each submit; hitWebServiceToOrderScratchCard reads it
     * when it builds the URL.
     */
    private int scratchCount = 0;

    private Activity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent, so the root's layout_ parameters are not resolved against a
        // container.
        rootView = inflater.inflate(R.layout.order_scratch_fragment,null,false);

        // The toolbar title lives in the host activity's layout, not in this fragment's view, so
        // it is looked up through the activity.
        mActivity = getActivity();
        ((TextView)mActivity.findViewById(R.id.toolbar_title)).setText(getString(R.string.order_scratch));

        submit = (Button) rootView.findViewById(R.id.btn_submit);

        etScratchCount = (EditText) rootView.findViewById(R.id.et_scratch_count);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideNativeKeyboard(getActivity());

                // an empty field must not reuse the count of an earlier order
                scratchCount = 0;
                if (etScratchCount.getText().toString().length() > 0) {
                    try {
                        // Non-numeric or out-of-int-range text, such as "abc" or "99999999999",
                        // throws here and is treated as zero, which leads to the error toast.
                        scratchCount = Integer.parseInt(etScratchCount.getText().toString());
                    } catch (NumberFormatException e) {
                        scratchCount = 0;
                    }
                }

                // Zero and negatives, e.g. "-3", end here with the error toast, so the server only
                // gets counts of 1 or more.
                if (scratchCount > 0) {
                    hitWebServiceToOrderScratchCard();
                } else {
                    Toast.makeText(mActivity,getString(R.string.no_scratch_card_ordered_error),Toast.LENGTH_SHORT).show();
                }
            }
        });

        GATracker.getInstance(getActivity()).trackScreenView("Order Scratch cards");

        return rootView;
    }

    private void hitWebServiceToOrderScratchCard() {
        // The count is appended as the last path segment, e.g. 5 gives .../orderScratchCards/5,
        // and the body is null.
        WSRequestController.getInstance().requestToServer(getActivity(),
                "https://www.jobportal.example/SaralApp/rest/user/orderScratchCards/" + scratchCount, null,
                false, new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String resCode = object.optString("responseStatus");
                            // optString returns an empty string when responseStatus is missing,
                            // which falls to the else branch.
                            if (resCode.equalsIgnoreCase("200")) {
                                Toast.makeText(getActivity(),
                                        getString(R.string.order_scratch_card_success_msg), Toast.LENGTH_SHORT).show();
                                // Clearing the field after a success means a second tap with no
                                // new input parses as zero and is refused instead of ordering
                                // again.
                                etScratchCount.setText("");
                            } else {
                                Toast.makeText(getActivity(), "" + object.optString("responseString"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), getString(R.string.msg_smthing_went_wrong), Toast.LENGTH_SHORT).show();
                        } catch (NullPointerException e) {
                            // A NullPointerException thrown while handling the reply is only
                            // printed, so no toast appears.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponseError(String onResponseError) {

                    }
                });
    }
}
