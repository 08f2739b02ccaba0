/*
 * Builds a RecyclerView list in which each string in data becomes a checkbox row. Rows 0 to 3 also
 * hold an editable field, prefilled with the dashboard's address, email, today's date or mobile
 * number. The last row also shows a read-only message preview and the cancel and submit buttons.
 * Ticking a box stores a label-and-value line in an adapter field shared by all rows, then rebinds
 * every row so the preview picks it up. Submit posts the preview text to the server, and a 200
 * status shows a dialog whose OK button pops the back stack.
 */
package com.quadalia.saralrozgar.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.fragments.DashBoardFragment;
import com.quadalia.saralrozgar.fragments.ProviderSMSFragment;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.CustomDialog;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SMSListAdapter extends RecyclerView.Adapter {
    /**
     * Data field of the most recently bound row; each bind reassigns it, so click handling looks
     * up its own row's field instead of reading this one.
     */
    private EditText etData;
    private final List<String> data;
    private FragmentActivity mContext;
    private Button mBtnClose, mBtnSubmit;
    /**
     * Row positions of the four prefilled fields; the same values choose the prefill in
     * onBindViewHolder and the stored line in the checkbox handler.
     */
    private final int ADDRESS = 0, EMAIL = 1, DATE = 2, CONTACT_NUMBER = 3;
    /**
     * mSMSReceiver is sent as messageReceiver; the other four each hold one checked row's line as
     * label, colon and value, or null when unchecked, and null lines are left out of the preview.
     */
    private String mSMSReceiver,mAddr, mEmail, mDate, mContactNumber;
    /**
     * Kept so showMessage can dismiss an earlier dialog before building a new one.
     */
    private CustomDialog mObjDialog;
    /**
     * Preview field of whichever row was bound last; sendSMS reads its text as the message body.
     */
    private EditText mEditTextMessagePreview;

    /**
     * The list is kept by reference, so its size sets the row count and its entries label the
     * checkboxes.
     */
    public SMSListAdapter(FragmentActivity pContext, final List<String> data, String pSMSReceiver) {
        this.data = data;
        this.mContext = pContext;
        this.mSMSReceiver = pSMSReceiver;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sms_list_data, parent, false);
        return new SMSViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final TextView mTextViewCompanyName = (TextView) holder.itemView.findViewById(R.id.textview_comp_name_value);
        final LinearLayout mLinHolder = (LinearLayout) holder.itemView.findViewById(R.id.lin_sms_holder_one);
        final AppCompatCheckBox mCheckBox = (AppCompatCheckBox) holder.itemView.findViewById(R.id.appcompatchechbox_hint);
        final LinearLayout mMessagePreview = (LinearLayout) holder.itemView.findViewById(R.id.lin_sms_holder_three);
        final LinearLayout mBtnHolder = (LinearLayout) holder.itemView.findViewById(R.id.lin_btn_holder);
        // Overwritten on every bind; after a full rebind it points at the preview of the row bound
        // last.
        mEditTextMessagePreview = (EditText) holder.itemView.findViewById(R.id.editText_message_preview);

        etData = (EditText) holder.itemView.findViewById(R.id.et_data);
        // Only the first row shows the company header block; every other row hides it.
        if (position == 0) {
            mTextViewCompanyName.setText(data.get(0));
            mTextViewCompanyName.setVisibility(View.VISIBLE);
            mLinHolder.setVisibility(View.VISIBLE);
        } else {
            mTextViewCompanyName.setVisibility(View.GONE);
            mLinHolder.setVisibility(View.GONE);
        }

        mTextViewCompanyName.setText(DashBoardFragment.mDashBoardObj != null ? DashBoardFragment.mDashBoardObj.getCompanyName() : "");
        mCheckBox.setText(data.get(position));
        // Positions above CONTACT_NUMBER get no prefill, so their field keeps whatever text the
        // recycled view already held.
        switch (position) {
            case ADDRESS:
                etData.setText(DashBoardFragment.mDashBoardObj != null ? DashBoardFragment.mDashBoardObj.getAddress() : "");
                break;
            case EMAIL:
                etData.setText(DashBoardFragment.mDashBoardObj != null ? DashBoardFragment.mDashBoardObj.getEmail() : "");
                break;
            case DATE:
                etData.setText(Utils.getCurrentDate());
                break;
            case CONTACT_NUMBER:
                etData.setText(DashBoardFragment.mDashBoardObj != null ? DashBoardFragment.mDashBoardObj.getMobileNumber() : "");
                break;
        }

        // Only the last row shows the preview and buttons; with four entries that is position 3,
        // so they sit under the contact-number row.
        if (position == data.size()-1) {
            mMessagePreview.setVisibility(View.VISIBLE);
            mBtnHolder.setVisibility(View.VISIBLE);
        } else {
            mMessagePreview.setVisibility(View.GONE);
            mBtnHolder.setVisibility(View.GONE);
        }

        // The preview can't be typed into; its text comes only from the message and the stored
        // lines.
        mEditTextMessagePreview.setEnabled(false);
        // Example: with only email checked this gives mMessage, " by " and the company name, then
        // a newline and the email label, colon and field text; without a dashboard object the " by
        // " part is dropped.
        mEditTextMessagePreview.setText(ProviderSMSFragment.mMessage + ""
                + (DashBoardFragment.mDashBoardObj != null ? " by " + DashBoardFragment.mDashBoardObj.getCompanyName() : "")
                + (mAddr != null ? "\n" + mAddr : "") + (mEmail != null ? "\n" + mEmail : "") + (mDate != null ? "\n" + mDate : "") + (mContactNumber != null ? "\n" + mContactNumber : ""));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Routes clicks on this row's checkbox and both buttons into one handler.
     */
    class SMSViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTextViewCompanyName;
        AppCompatCheckBox mCheckBox;
        EditText mEditTextMessagePreview;
        LinearLayout mMessagePreview;
        LinearLayout mBtnHolder;

        SMSViewHolder(View itemView) {
            super(itemView);
            mTextViewCompanyName = (TextView) itemView.findViewById(R.id.textview_comp_name_value);
            mCheckBox = (AppCompatCheckBox) itemView.findViewById(R.id.appcompatchechbox_hint);
            mEditTextMessagePreview = (EditText) itemView.findViewById(R.id.editText_message_preview);
            mMessagePreview = (LinearLayout) itemView.findViewById(R.id.lin_sms_holder_three);
            mBtnHolder = (LinearLayout) itemView.findViewById(R.id.lin_btn_holder);

            // These are adapter fields that every new holder overwrites, so listeners are attached
            // in this same constructor while they still point at this row's buttons.
            mBtnClose = (Button) itemView.findViewById(R.id.button_cancel);
            mBtnSubmit = (Button) itemView.findViewById(R.id.button_submit);

            mCheckBox.setOnClickListener(this);
            mBtnClose.setOnClickListener(this);
            mBtnSubmit.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Returns RecyclerView.NO_POSITION (-1) while the row is not bound to a position; that
            // matches no case, so no line is stored.
            int position = getAdapterPosition();
            // Use this row's own data field, not the one of the last bound row
            EditText etData = (EditText) itemView.findViewById(R.id.et_data);
            switch (v.getId()) {
                case R.id.button_cancel:
                    // Exit from screen
                    exit();
                    break;
                case R.id.button_submit:
                    // call api to send message
                    // prepare data to send API
                    sendSMS();
                    break;
                case R.id.appcompatchechbox_hint:
                    switch (position) {
                        case ADDRESS:
                            // The line copies the field text as it is at click time; later edits
                            // reach the preview only after the box is clicked again.
                            if (mCheckBox.isChecked())
                                mAddr = mContext.getString(R.string.address) + ":" +
                                        etData.getText().toString();
                            else
                                mAddr = null;
                            break;
                        case EMAIL:
                            if (mCheckBox.isChecked())
                                mEmail = mContext.getString(R.string.email) + ":"
                                        + etData.getText().toString();
                            else
                                mEmail = null;
                            break;
                        case DATE:
                            if (mCheckBox.isChecked())
                                mDate = mContext.getString(R.string.date) + ":" + etData.getText().toString();
                            else
                                mDate = null;
                            break;
                        case CONTACT_NUMBER:
                            if (mCheckBox.isChecked())
                                mContactNumber = mContext.getString(R.string.contactNo) + ":" +
                                        etData.getText().toString();
                            else
                                mContactNumber = null;
                            break;
                    }
                    break;
            }
            // Runs after every click, cancel and submit included; the rebind fills the last row's
            // preview from the updated lines and also resets the four data fields to the dashboard
            // values and the date.
            notifyDataSetChanged();
        }
    }

    private void exit() {
        // popBackStack is queued rather than run at once, and returns to the previous screen.
        mContext.getSupportFragmentManager().popBackStack();
    }

    // API Call
    private void sendSMS() {
        // JSON Request
        try {
            // Request body: receiverType fixed at "2", the receiver given to the constructor, and
            // the preview text as the message body.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("receiverType", "2");
            jsonObject.put("messageReceiver", mSMSReceiver);
            jsonObject.put("messageBody", mEditTextMessagePreview.getText().toString());

            // The listener runs once the server answers, after this method has returned.
            WSRequestController.getInstance().requestToServer(mContext, "https://portal.example/JobApp/rest/common/sendSmsEmail", jsonObject.toString(), true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    try {
                        JSONObject data = new JSONObject(response);
                        // The status is compared as a string, ignoring case; any other status
                        // shows the server's responseString as a toast, and a missing key throws
                        // JSONException, which is only logged.
                        if (data.getString("responseStatus").equalsIgnoreCase("200")) {
                            showMessage();
                        } else
                            Toast.makeText(mContext, data.getString("responseString"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        AppLog.logError("Exception from JSONException " + e.getMessage());
                    }
                }

                @Override
                public void onResponseError(String errorCode) {
                }
            });
        } catch (Exception e) {
            // Any failure while building or sending the request, such as no row having been bound
            // yet, is only logged and nothing is shown.
            AppLog.logError("Exception from SMSListAdapter " + e.getMessage());
        }
    }

    private void showMessage() {
        // Dismisses an earlier dialog that is still open, so only one shows at a time.
        if (mObjDialog != null && mObjDialog.isShowing()) {
            mObjDialog.dismiss();
            mObjDialog = null;
        }

        mObjDialog = new CustomDialog(mContext, 2);
        mObjDialog.setmBtnOkLabel(mContext.getString(R.string.ok));
        // The dialog can't be cancelled, so its OK button is the only way to close it, and closing
        // always leads to exit.
        mObjDialog.setCanceledOnTouchOutside(false);
        mObjDialog.setCancelable(false);
        mObjDialog.setMessage(mContext.getString(R.string.msg_sms_successfull));
        mObjDialog.getBtnOk().setTextColor(mContext.getResources().getColor(R.color.white));
        mObjDialog.getBtnOk().setBackground(mContext.getResources().getDrawable(R.drawable.button_rounded_green_shape));
        mObjDialog.getBtnOk().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog first, then leaves the screen.
                mObjDialog.dismiss();
                exit();
            }
        });
        mObjDialog.show();
    }
}
