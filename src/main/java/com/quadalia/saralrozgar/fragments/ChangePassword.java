/*
 * Lets a signed-in user change their password through a form with old, new and confirm fields, and
 * shows a confirmation dialog when the server accepts the change. A submit click runs validate(),
 * which checks the fields in a fixed order and stops at the first failure with a Snackbar message.
 * If every check passes, hitService() posts the hashed or encrypted old and new passwords. The
 * success callback hands the raw response to parseResult(). On a 200 status, parseResult() copies
 * the new password kept in NEW_PASSWORD into SubscriberInfo and LoginAuth, then opens
 * congratsDialog(), whose OK button clears the form and pops this fragment.
 */
package com.quadalia.saralrozgar.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.encryption.Encrytion;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.LoginAuth;
import com.quadalia.saralrozgar.utilities.SaralApplication;
import com.quadalia.saralrozgar.utilities.SaralSharedPrefs;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends Fragment implements IAppStructure, View.OnClickListener
{
    /**
     * Used as the prefix of the error logged by hitService.
     */
    public static final String TAG = ChangePassword.class.getSimpleName();
    private ImageView mImageViewBack, mImageViewClose;
    private EditText etOldPwd, etNewPwd, etConfirmPwd;
    private View rootView;
    private RelativeLayout rlOuter;
    private Utils mUtil;
    /**
     * Holds the trimmed confirmed password from the moment hitService sends the request until
     * parseResult handles a 200 response; while it is empty, parseResult skips the
     * stored-credential update.
     */
    private String NEW_PASSWORD = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only creates the Utils helper, since no views exist yet at this point.
        initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
            rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        return rootView;

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Views are wired here, after onCreateView has returned rootView, so getView() and
        // rootView both point to the same inflated layout.
        initView(savedInstanceState);

        GATracker.getInstance(getActivity()).trackScreenView("Change Password");

    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        mUtil=new Utils();
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        TextView tvTitle=(TextView)getView().findViewById(R.id.textview_title);
        tvTitle.setText(getString(R.string.title_change_pwd));
        mImageViewBack = (ImageView) getView().findViewById(R.id.imgview_back);
        // INVISIBLE hides the back arrow but keeps its layout space, which leaves the close icon
        // as the only way out of the header.
        mImageViewBack.setVisibility(View.INVISIBLE);
        mImageViewBack.setOnClickListener(this);

        mImageViewClose = (ImageView) getView().findViewById(R.id.imgview_close);
        mImageViewClose.setVisibility(View.VISIBLE);
        mImageViewClose.setOnClickListener(this);
        rlOuter=(RelativeLayout) rootView.findViewById(R.id.rl_outer);
         etOldPwd=(EditText) rootView.findViewById(R.id.et_old_pwd);
         etNewPwd=(EditText) rootView.findViewById(R.id.et_new_pwd);
         etConfirmPwd=(EditText) rootView.findViewById(R.id.et_confirm_pwd);
        Button btSubmit=(Button) rootView.findViewById(R.id.bt_submit);
        btSubmit.setOnClickListener(this);

    }

    @Override
    public void reset() {
            // Called from the success dialog's OK handler, so the form is empty before the
            // fragment is popped.
            etOldPwd.setText("");
            etNewPwd.setText("");
            etConfirmPwd.setText("");
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.bt_submit:
                // validate shows its own message on failure, so nothing else is done when it
                // returns false.
                if(validate())
                       hitService();
                break;

            case R.id.imgview_close:
                ((DrawerMenu) getActivity()).popUpBackFragment();
                break;
                default:  break;

        }

    }
    /**
     * Checks run in this order: old password present and equal to the stored value, new password
     * present and 6–12 characters, confirm present and 6–12 characters, confirm equal to new, and
     * confirm different from old; only the first failing check's message appears.
     */
    private boolean validate()
    {
        boolean status=true;

        try
        {
            if(etOldPwd.getText() != null&&etOldPwd.getText().length()>0)
            {
                // The trimmed entry is compared directly with SubscriberInfo.passwordMD5 without
                // hashing; parseResult writes the plain trimmed new password into that field, so
                // the next change compares against what was typed.
                if(!etOldPwd.getText().toString().trim().equals(SubscriberInfo.passwordMD5))
                {
                    messageBox(getString(R.string.msg_old_pwd_not_correct));
                    return false;
                }
                else
                {
                    if (etNewPwd.getText() != null && etNewPwd.getText().length() > 0)
                    {

                        // validatePasswordLength shows the length message itself, so the caller
                        // just returns false.
                        if(!validatePasswordLength(etNewPwd))
                                return false;
                        else
                        if (etConfirmPwd.getText() != null && etConfirmPwd.getText().length() > 0)
                        {
                            if(!validatePasswordLength(etConfirmPwd))
                                return false;
                           else
                            {
                                // Both sides are trimmed, so "secret1" and " secret1 " count as
                                // equal.
                                if(!etConfirmPwd.getText().toString().trim().equals(etNewPwd.getText().toString().trim()))
                                {
                                    messageBox(getString(R.string.msg_pwd_mismatch));
                                           return false;
                                }
                                else
                                {
                                    // Confirm already equals new at this point, so this rejects a
                                    // new password that is the same as the old one.
                                    if(etConfirmPwd.getText().toString().trim().equals(etOldPwd.getText().toString().trim()))
                                    {
                                        messageBox(getString(R.string.msg_similar_pwd));
                                        return false;
                                    }

                                }
                            }
                        } else
                           {
                               messageBox(getString(R.string.msg_confrm_pwd));
                               return false;
                           }
                    }
                    else
                    {
                        messageBox(getString(R.string.msg_enter_new_pwd));
                        return false;
                    }

                }


            }
            else {
                messageBox(getString(R.string.msg_enter_old_pwd));
                return false;
            }

        }
        catch(Exception e)
        {
            // Any exception during the checks is only logged.
            AppLog.logError("Exception from validate in ChangePassword : " + e.getMessage());
        }
        return status;
    }
    /**
     * Accepts trimmed lengths from 6 to 12 inclusive: "abcde" (5) is rejected, "abcdef" (6)
     * passes, and a 13-character entry is rejected.
     */
    private boolean validatePasswordLength(EditText etPwd)
    {
        boolean status=true;
        if(etPwd.getText().toString().trim().length()<6 ||etPwd.getText().toString().trim().length()>12)
        {

            messageBox(getString(R.string.msg_pwd_check));
             status=false;
        }
        return status;
    }
    private void messageBox(String message)
    {
        // Shows nothing when the outer layout isn't bound yet or the message is null or empty.
        if (rlOuter != null && message!=null&&message.length()>0) {
            Snackbar snackbar = Snackbar.make(rlOuter, message, Snackbar.LENGTH_SHORT);
            snackbar.show();
        }
    }

    private void parseResult(String jsonResp)
    {
        try
        {

            JSONObject jsonRootObject;
            if (jsonResp != null)
            {
                jsonRootObject = new JSONObject(jsonResp);
                // optString returns "" for a missing key, so the equals check below can't throw; a
                // null response or any status other than "200" leaves the screen unchanged.
                String responseStatus = jsonRootObject.optString("responseStatus");
                jsonRootObject.optString("responseString");
                if (responseStatus.equals("200"))
                {
                    if (!NEW_PASSWORD.equals("")) {
                        try {
                            SubscriberInfo.passwordMD5=NEW_PASSWORD;
                        } catch (Exception e) {
                            AppLog.logError("Exception from parseResult ChangePassword: " + e.getMessage());
                        }
                        // Persists the new value under the current mobile number and user type, so
                        // a later login uses the changed password.
                        LoginAuth.updatePassword(SaralApplication.getInstance(), SubscriberInfo.userMobile, SubscriberInfo.userType,SubscriberInfo.passwordMD5);
                    }

                    // The dialog appears for every 200 response, even when NEW_PASSWORD is empty
                    // and no stored value was updated.
                    congratsDialog();
                }
            }
        } catch (JSONException e) {
            AppLog.logError("Exception from parseResult 11 ChangePassword: " + e.getMessage());
        }
    }

    private void congratsDialog() {
        // custom dialog
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_congrats);
        // Touching outside doesn't dismiss the dialog, which keeps the OK button as the intended
        // way to reset the form and leave.
        dialog.setCanceledOnTouchOutside(false);
        Button btOk= (Button) dialog.findViewById(R.id.bt_ok);
        // if button is clicked, close the custom dialog
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                reset();
                ((DrawerMenu) getActivity()).popUpBackFragment();

            }
        });

        dialog.show();
    }


    private void hitService()
    {
        try
        {
            // Captured before the request is sent so parseResult can store it once the server
            // confirms.
            NEW_PASSWORD=etConfirmPwd.getText().toString().trim();
            JSONObject jsObject = new JSONObject();
            // For user type 6 both passwords are sent through Encrytion.encrypt; every other type
            // sends Utils.convertToMd5 hashes of the trimmed text.
            if(SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE)==6)
            {
                jsObject.put("oldPassword",Encrytion.encrypt(etOldPwd.getText().toString().trim()));
                jsObject.put("password",Encrytion.encrypt(etConfirmPwd.getText().toString().trim()));
            }else {
                jsObject.put("oldPassword", Utils.convertToMd5(etOldPwd.getText().toString().trim()));
                jsObject.put("password", Utils.convertToMd5(etConfirmPwd.getText().toString().trim()));
            }


            // The JSON body is posted through the shared request controller, and only the success
            // callback acts, by passing the raw body to parseResult.
            WSRequestController.getInstance().requestToServer(getActivity(), "https://portal.example/App/rest/user/updatePassword", jsObject.toString(), true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String result)
                {
                    parseResult(result);

                }

                @Override
                public void onResponseError(String error) {
                }
            });
        }
        catch(Exception e)
        {
            // A JSON or encryption failure is logged here, and no request is sent.
            AppLog.logError("Exception from Change passwordMD5 in " + TAG + " " + e.getMessage());
        }


    }




}
