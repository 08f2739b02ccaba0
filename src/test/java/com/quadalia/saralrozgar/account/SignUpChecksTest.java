/*
 * Feeds the seeker registration form one mistake at a time. Each submit must stop at the next
 * check, in this order: mobile number, password rule, password match, the terms box, and finally
 * the server refusing a mobile that is already registered. error returns a field's error text, or
 * null when none is set.
 */
package com.quadalia.saralrozgar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.SignInSignUpActivity;
import com.quadalia.saralrozgar.fragments.SeekerTempRegistrationFragment;
import com.quadalia.saralrozgar.fragments.SignUpViewPagerFragment;

import org.junit.Test;

public class SignUpChecksTest extends AccountTest {
    static String error(SeekerTempRegistrationFragment pPage, int pId) {
        CharSequence lError = ((TextView) pPage.getView().findViewById(pId)).getError();
        return lError == null ? null : lError.toString();
    }

    @Test
    public void seekerSignUpRefusesBadInputAndATakenMobile() {
        addUser("2", "", "9811122233", "secret1");
        SignInSignUpActivity lActivity = startApp();
        click(lActivity, R.id.button_sign_up_now);
        SeekerTempRegistrationFragment lPage = page(lActivity, SeekerTempRegistrationFragment.class);
        SeekerSignUpTest.pick(lPage, R.id.sp_job_category, 2);
        type(lPage, R.id.edittext_name, "Neha Singh");
        // Every field is wrong at first, and the mobile error is still the one reported, so each
        // fix below uncovers the next check.
        type(lPage, R.id.edittext_mobile_number, "98111");
        type(lPage, R.id.edittext_password, "abc");
        // The confirmation differs from the password, but its mismatch shows only once the
        // password itself passes.
        type(lPage, R.id.edittext_confirm_password, "abd");
        click(lPage, R.id.button_submit);
        assertEquals(lActivity.getString(R.string.WRONG_MOBILE_NUMBER_MESSAGE), error(lPage, R.id.edittext_mobile_number));
        // The seeded user's mobile is used, so that once the local checks pass the request reaches
        // the server and is refused there.
        type(lPage, R.id.edittext_mobile_number, "9811122233");
        click(lPage, R.id.button_submit);
        assertEquals(lActivity.getString(R.string.msg_pwd_check), error(lPage, R.id.edittext_password));
        type(lPage, R.id.edittext_password, "secret7");
        click(lPage, R.id.button_submit);
        assertEquals(lActivity.getString(R.string.msg_pwd_mismatch), error(lPage, R.id.edittext_confirm_password));
        type(lPage, R.id.edittext_confirm_password, "secret7");
        click(lPage, R.id.button_submit);
        assertEquals(lActivity.getString(R.string.accept_terms), error(lPage, R.id.terms_and_conditions));
        ((CheckBox) lPage.getView().findViewById(R.id.checkbox)).setChecked(true);
        click(lPage, R.id.button_submit);
        waitUntil(() -> "This mobile number is already registered".equals(lastToast()));
        // The refused sign-up stays on the sign-up pager.
        assertTrue(shown(lActivity, R.id.fragment_sign_in_sign_up) instanceof SignUpViewPagerFragment);
        // Exactly one row with that mobile remains, so the refused sign-up added none.
        assertEquals(1, server.store.table("users").stream().filter(u -> "9811122233".equals(u.get("mobile").getAsString())).count());
    }
}
