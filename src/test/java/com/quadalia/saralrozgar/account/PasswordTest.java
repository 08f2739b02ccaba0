/*
 * Tests the forgot-password and change-password flows end to end against the stub server. Forgot
 * password sends a new password through the server's outbox, which the test reads back and signs
 * in with. Bad input, unknown users and the wrong account type get a field error or a toast, and
 * no message is sent. Change password is run through a table of bad inputs before a valid change
 * is checked on the server and at sign-in.
 */
package com.quadalia.saralrozgar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.activities.SignInSignUpActivity;
import com.quadalia.saralrozgar.fragments.ChangePassword;
import com.quadalia.saralrozgar.fragments.ForgotPasswordFragment;
import com.quadalia.saralrozgar.fragments.SignInFragment;
import com.quadalia.saralrozgar.utilities.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PasswordTest extends AccountTest {
    /** Submits the forgot-password screen opened from the sign-in screen (retailer radio as given). */
    void forgot(SignInSignUpActivity pActivity, boolean pRetailer, String pUser) {
        // The radio is set on the sign-in screen before the forgot screen opens; the second test
        // relies on that choice still counting there.
        if (pRetailer)
            pActivity.findViewById(R.id.radiobtn_retailer).performClick();
        click(pActivity, R.id.texttext_forget_password);
        assertTrue(shown(pActivity, R.id.fragment_sign_in_sign_up) instanceof ForgotPasswordFragment);
        type(pActivity, R.id.edittext_forgot_pass_email_mob_no, pUser);
        click(pActivity, R.id.btn_forgot_pass_submit);
    }

    @Test
    public void forgotPasswordMailsANewPasswordThatSignsIn() {
        addUser("2", "asha@mail.example", "9811122233", "secret1");
        SignInSignUpActivity lActivity = startApp();
        forgot(lActivity, false, "asha@mail.example");
        waitUntil(() -> lActivity.findViewById(R.id.btn_forgot_pass_ok).getVisibility() == View.VISIBLE);
        assertEquals(lActivity.getString(R.string.forget_password_success_mesg), lastToast());
        // The greedy pattern removes everything up to the last " is ", so "Your new password is
        // ab12" gives "ab12".
        String lPassword = lastSent("asha@mail.example").replaceFirst(".* is ", "");
        click(lActivity, R.id.btn_forgot_pass_ok);
        assertTrue(shown(lActivity, R.id.fragment_sign_in_sign_up) instanceof SignInFragment);
        signIn(lActivity, "asha@mail.example", lPassword, false);
    }

    @Test
    public void forgotPasswordRefusesBadInputUnknownUsersAndTheOtherAccountType() {
        addUser("2", "asha@mail.example", "9811122233", "secret1");
        SignInSignUpActivity lActivity = startApp();
        forgot(lActivity, false, "98111");
        assertEquals(lActivity.getString(R.string.WRONG_MOBILE_NUMBER_MESSAGE), ((EditText) lActivity.findViewById(R.id.edittext_forgot_pass_email_mob_no)).getError().toString());
        // A well-formed number that no user has is refused by the server, and the OK button stays
        // hidden.
        type(lActivity, R.id.edittext_forgot_pass_email_mob_no, "9800099999");
        click(lActivity, R.id.btn_forgot_pass_submit);
        waitUntil(() -> lActivity.getString(R.string.forgot_pass_message_error).equals(lastToast()));
        assertEquals(View.GONE, lActivity.findViewById(R.id.btn_forgot_pass_ok).getVisibility());
        click(lActivity, R.id.btn_forgot_pass_cancel);
        // with the retailer radio only the retailer's account is found
        forgot(lActivity, true, "9811122233");
        waitUntil(() -> lActivity.getString(R.string.forgot_pass_message_error).equals(lastToast()));
        // No test here adds this number, so the success rests on an account the stub server
        // already holds. An outbox size of 1 shows none of the refused tries sent anything.
        type(lActivity, R.id.edittext_forgot_pass_email_mob_no, "9800000001");
        click(lActivity, R.id.btn_forgot_pass_submit);
        waitUntil(() -> lActivity.findViewById(R.id.btn_forgot_pass_ok).getVisibility() == View.VISIBLE);
        assertTrue(lastSent("9800000001").startsWith("Your new password is "));
        assertEquals(1, server.store.outbox.size());
    }

    @Test
    public void changePasswordChecksThenTheNewPasswordSignsIn() {
        JsonObject lRow = addUser("2", "asha@mail.example", "9811122233", "secret1");
        DrawerMenu lDrawer = signIn(startApp(), "9811122233", "secret1", false);
        menu(lDrawer, "Change Password");
        assertTrue(shown(lDrawer, R.id.container_body) instanceof ChangePassword);
        // Each row holds the old, new and confirm passwords plus the name of the string resource
        // expected in the Snackbar. For example, the row with "abc" and the right old password
        // stops at msg_pwd_check before the empty confirm field is reached.
        String[][] lChecks = {{"", "", "", "msg_enter_old_pwd"}, {"secret9", "", "", "msg_old_pwd_not_correct"},
                {"secret1", "", "", "msg_enter_new_pwd"}, {"secret1", "abc", "", "msg_pwd_check"},
                {"secret1", "secret2", "", "msg_confrm_pwd"}, {"secret1", "secret2", "secret3", "msg_pwd_mismatch"},
                {"secret1", "secret1", "secret1", "msg_similar_pwd"}};
        for (String[] lCheck : lChecks) {
            type(lDrawer, R.id.et_old_pwd, lCheck[0]);
            type(lDrawer, R.id.et_new_pwd, lCheck[1]);
            type(lDrawer, R.id.et_confirm_pwd, lCheck[2]);
            click(lDrawer, R.id.bt_submit);
            // The id is looked up by name at run time because the table holds resource names, not
            // R.string fields.
            int lId = lDrawer.getResources().getIdentifier(lCheck[3], "string", lDrawer.getPackageName());
            assertEquals(lDrawer.getString(lId), snackbarText(lDrawer.getWindow().getDecorView()));
        }
        // The old field still holds "secret1" from the last row, so only the new and confirm
        // fields are set.
        type(lDrawer, R.id.et_new_pwd, "secret2");
        type(lDrawer, R.id.et_confirm_pwd, "secret2");
        click(lDrawer, R.id.bt_submit);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok) != null);
        // lRow is the server's own row, so the stored hash shows the change reached the server.
        assertEquals(Utils.convertToMd5("secret2"), lRow.get("password").getAsString());
        Dialog lDialog = ShadowDialog.getLatestDialog();
        assertTrue(lDialog.findViewById(R.id.bt_ok).performClick());
        menu(lDrawer, "Log Out");
        SignInSignUpActivity lSignIn = follow(lDrawer, SignInSignUpActivity.class);
        type(lSignIn, R.id.edittext_user_id, "9811122233");
        type(lSignIn, R.id.edittext_user_password, "secret1");
        click(lSignIn, R.id.button_sign_in);
        // The old password must now be refused before the new one is tried.
        waitUntil(() -> "Invalid user id or password".equals(lastToast()));
        signIn(lSignIn, "9811122233", "secret2", false);
    }
}
