/*
 * A Dialog built from one layout, custom_dialog, that holds several panels: a title, a message,
 * two button bars, a rate panel, notify and report panels, and a radio group. The constructor's
 * type argument hides and shows panels to form one variant. Callers then fetch the title, message
 * and buttons through the getters to set text and click listeners, and read or preset the radio
 * choice with getCheckedBtnId and setCheckedUnchecked. Views are looked up once in the
 * constructor, so each getter returns the same instance for the dialog's whole life.
 */
package com.quadalia.saralrozgar.utilities;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;

public class CustomDialog extends Dialog {

    TextView mTxtViewTitle;
    TextView mTxtViewMesg;
    Button mBtnLft;
    Button mBtnRht;
    Button mBtnOk;
    TextView mBtnSubmit;
    TextView mBtnCancel;
    Button mBtnNotifySubmit;
    Button mBtnNotifyCancel;
    Button mBtnReportSubmit;
    Button mBtnReportCancel;
    RadioGroup mRadioGrp;
    RadioButton radio_after_one_month, radio_after_one_week, radio_after_two_week;
    FrameLayout mFrameRadioGrp;
    /**
     * Type codes for the constructor. A value outside 1 to 6 matches no case and leaves every
     * panel as the layout defines it.
     */
    public final static int CONFORMATION_DIALOG = 1;
    public final static int MESSAGE_DIALOG = 2;
    public final static int RATE_THIS_JOB_DIALOG = 3;
    public final static int NOTIFY_DIALOG = 4;
    public final static int REPORT_DIALOG = 5;
    public final static int INPUT_DIALOG = 6;
    /**
     * Static, so each new CustomDialog overwrites it with its own root layout; it refers to the
     * most recently built dialog.
     */
    public static LinearLayout lin_layout_main;

    public CustomDialog(Context context, int type) {
        // setContentView has to run before the lookups below, since findViewById searches the
        // content view that was just set.
        super(context, R.style.My_Dialog);
        setContentView(R.layout.custom_dialog);

        lin_layout_main = (LinearLayout) findViewById(R.id.lin_layout_main);
        LinearLayout lin_conformation_dialog = (LinearLayout) findViewById(R.id.lin_custom_popup_conformation_mesg_btn_holder);
        LinearLayout lin_message_dialog = (LinearLayout) findViewById(R.id.lin_custom_popup_comman_msg_btn_holder);
        FrameLayout custome_popup_meaasge_layout = (FrameLayout) findViewById(R.id.custome_popup_meaasge_layout);
        FrameLayout custome_dialog_title_layout = (FrameLayout) findViewById(R.id.custome_dialog_title_layout);
        RelativeLayout change_Password_dialog = (RelativeLayout) findViewById(R.id.rate_job_frame);
        RelativeLayout notify_dialog = (RelativeLayout) findViewById(R.id.notify_frame);
        RelativeLayout reportFrameDialog = (RelativeLayout) findViewById(R.id.report_frame);

        mTxtViewTitle = (TextView) findViewById(R.id.textview_custom_popup_title);
        mTxtViewMesg = (TextView) findViewById(R.id.textview_custom_popup_message);
        mBtnLft = (Button) findViewById(R.id.btn_custom_popup_leftbtn);
        mBtnRht = (Button) findViewById(R.id.btn_custom_popup_righttbtn);
        mBtnOk = (Button) findViewById(R.id.btn_custom_popup_commanbtn);
        mBtnSubmit = (TextView) findViewById(R.id.btn_custom_popup_leftbtn_submit);
        mBtnCancel = (TextView) findViewById(R.id.btn_custom_popup_righttbtn_cancel);
        mBtnNotifySubmit = (Button) findViewById(R.id.btn_custom_popup_notify_submit);
        mBtnNotifyCancel = (Button) findViewById(R.id.btn_custom_popup_notify_cancel);
        mBtnReportSubmit = (Button) findViewById(R.id.btn_custom_popup_report_submit);
        mBtnReportCancel = (Button) findViewById(R.id.btn_custom_popup_report_cancel);

        mRadioGrp = (RadioGroup) findViewById(R.id.radio_grp);
        radio_after_one_month = (RadioButton) findViewById(R.id.radio_after_one_month);
        radio_after_one_week = (RadioButton) findViewById(R.id.radio_after_one_week);
        radio_after_two_week = (RadioButton) findViewById(R.id.radio_after_two_week);
        mFrameRadioGrp = (FrameLayout) findViewById(R.id.framelayout_radio_grp);

        // Each case changes only the panels it names, and all others keep the visibility set in
        // the layout XML. Later types hide more panels: REPORT_DIALOG hides the message, title,
        // rate and notify panels before showing the report panel.
        switch (type) {

            case CONFORMATION_DIALOG:
                lin_message_dialog.setVisibility(View.GONE);
                break;

            case MESSAGE_DIALOG:
                lin_conformation_dialog.setVisibility(View.GONE);
                break;

            // The panel held in change_Password_dialog is the rate_job_frame view.
            case RATE_THIS_JOB_DIALOG:
                custome_popup_meaasge_layout.setVisibility(View.GONE);
                custome_dialog_title_layout.setVisibility(View.GONE);
                change_Password_dialog.setVisibility(View.VISIBLE);
                break;

            case NOTIFY_DIALOG:
                custome_popup_meaasge_layout.setVisibility(View.GONE);
                custome_dialog_title_layout.setVisibility(View.GONE);
                change_Password_dialog.setVisibility(View.GONE);
                notify_dialog.setVisibility(View.VISIBLE);
                break;
            case REPORT_DIALOG:
                custome_popup_meaasge_layout.setVisibility(View.GONE);
                custome_dialog_title_layout.setVisibility(View.GONE);
                change_Password_dialog.setVisibility(View.GONE);
                notify_dialog.setVisibility(View.GONE);
                reportFrameDialog.setVisibility(View.VISIBLE);
                break;
            // INPUT_DIALOG keeps the message area and the confirmation bar from the layout. It
            // hides the title, the common-message button holder and the rate and notify panels,
            // and shows the radio group frame.
            case INPUT_DIALOG:
                lin_message_dialog.setVisibility(View.GONE);
                custome_dialog_title_layout.setVisibility(View.GONE);
                change_Password_dialog.setVisibility(View.GONE);
                notify_dialog.setVisibility(View.GONE);
                mFrameRadioGrp.setVisibility(View.VISIBLE);
                break;
        }
    }

    public int getCheckedBtnId() {
        // Returns the id of the checked button, or -1 when none in the group is checked.
        return mRadioGrp.getCheckedRadioButtonId();
    }

    public TextView getTxtViewTitle() {
        return mTxtViewTitle;
    }

    public TextView getTxtViewMesg() {
        return mTxtViewMesg;
    }

    public Button getBtnLft() {
        return mBtnLft;
    }

    public Button getBtnRht() {
        return mBtnRht;
    }

    public Button getBtnOk() {
        return mBtnOk;
    }

    public TextView getBtnSubmit() {
        return mBtnSubmit;
    }

    public TextView getBtnCancel() {
        return mBtnCancel;
    }

    public Button getmBtnNotifySubmit() {
        return mBtnNotifySubmit;
    }

    public Button getBtnNotifyCancel() {
        return mBtnNotifyCancel;
    }

    public Button getmBtnReportSubmit() {
        return mBtnReportSubmit;
    }

    public Button getBtnReportCancel() {
        return mBtnReportCancel;
    }

    /**
     * Set the title of the dialog
     *
     * @param title
     */
    public void setTitle(String title) {
        // Overloads Dialog.setTitle(CharSequence) rather than overriding it, so only calls with a
        // String argument reach the custom title view.
        mTxtViewTitle.setText(title);
    }

    /**
     * Set the message of the dialog
     *
     * @param message
     */
    public void setMessage(String message) {
        mTxtViewMesg.setText(message);
    }

    /**
     * Set the label of the left button of 2-button dialog
     *
     * @param msg
     */
    public void setBtnLftLabel(String msg) {
        mBtnLft.setText(msg);
    }

    /**
     * Set the label of the right button of 2-button dialog
     *
     * @param msg
     */
    public void setmBtnRhtLabel(String msg) {
        mBtnRht.setText(msg);
    }

    /**
     * Set the label of the ok button of 1-button dialog
     *
     * @param msg
     */
    public void setmBtnOkLabel(String msg) {
        mBtnOk.setText(msg);
    }

    public TextView getMessageView() {
        // Returns the same view as getTxtViewMesg.
        return this.mTxtViewMesg;
    }

    public void setCheckedUnchecked(String id) {
        // Maps "1" to one week, "2" to two weeks and "3" to one month, and unchecks the other two.
        // For example, "2" checks radio_after_two_week and clears the other two. Null or any other
        // value leaves the buttons as they are.
        if (id != null) {
            if (id.equalsIgnoreCase("1")) {
                radio_after_one_week.setChecked(true);
                radio_after_two_week.setChecked(false);
                radio_after_one_month.setChecked(false);
            } else if (id.equalsIgnoreCase("2")) {
                radio_after_one_week.setChecked(false);
                radio_after_two_week.setChecked(true);
                radio_after_one_month.setChecked(false);
            } else if (id.equalsIgnoreCase("3")) {
                radio_after_one_week.setChecked(false);
                radio_after_two_week.setChecked(false);
                radio_after_one_month.setChecked(true);

            }
        }
    }
}
