/*
 * Signs in each account type through the sign-in screen and checks where it lands and what
 * SubscriberInfo holds. A seeker by mobile and a provider by e-mail reach the drawer with userType
 * "2" and "1". A retailer, chosen with the retailer radio button, reaches the retailer dashboard
 * with userType "6". The last test feeds bad credentials and empty fields and expects toasts or
 * field errors, with no activity started.
 */
package com.quadalia.saralrozgar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.activities.SignInSignUpActivity;
import com.quadalia.saralrozgar.fragments.DashBoardFragment;
import com.quadalia.saralrozgar.fragments.SaralRetailerDashBoardFragment;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;

import org.junit.Test;

public class SignInTest extends AccountTest {
    @Test
    public void seekerSignsInWithMobile() {
        addUser("2", "", "9811122233", "secret1");
        DrawerMenu lDrawer = signIn(startApp(), "9811122233", "secret1", false);
        assertTrue(shown(lDrawer, R.id.container_body) instanceof DashBoardFragment);
        waitUntil(() -> "Asha Rao".equals(text(lDrawer, R.id.tv_user_name)));
        assertEquals("2", SubscriberInfo.userType);
    }

    @Test
    public void providerSignsInWithEmail() {
        addUser("1", "hr@build.example", "9811122244", "secret2");
        DrawerMenu lProvider = signIn(startApp(), "hr@build.example", "secret2", false);
        // The user type and the header name are set asynchronously after sign-in, so both are
        // polled together.
        waitUntil(() -> "1".equals(SubscriberInfo.userType) && "Asha Rao".equals(text(lProvider, R.id.tv_user_name)));
    }

    @Test
    public void retailerSignsInWithTheRetailerRadio() {
        // The static name is cleared first, so a value left by an earlier test cannot satisfy the
        // wait below.
        SubscriberInfo.userName = "";
        // No retailer is added here; the sign-in uses a retailer already present in the stub
        // server's data.
        DrawerMenu lDrawer = signIn(startApp(), "retailer@shop.example", "retail123", true);
        assertTrue(shown(lDrawer, R.id.container_body) instanceof SaralRetailerDashBoardFragment);
        waitUntil(() -> "Seed Retailer".equals(SubscriberInfo.userName));
        assertEquals("6", SubscriberInfo.userType);
    }

    @Test
    public void wrongPasswordUnknownUserAndEmptyFieldsAreRefused() {
        addUser("2", "", "9811122233", "secret1");
        SignInSignUpActivity lActivity = startApp();
        type(lActivity, R.id.edittext_user_id, "9811122233");
        type(lActivity, R.id.edittext_user_password, "wrong");
        click(lActivity, R.id.button_sign_in);
        // A known mobile with a wrong password and an unknown mobile get different toasts, so the
        // two cases are told apart.
        waitUntil(() -> "Invalid user id or password".equals(lastToast()));
        type(lActivity, R.id.edittext_user_id, "9800099999");
        type(lActivity, R.id.edittext_user_password, "secret1");
        click(lActivity, R.id.button_sign_in);
        waitUntil(() -> "User does not exist".equals(lastToast()));

        type(lActivity, R.id.edittext_user_id, "");
        click(lActivity, R.id.button_sign_in);
        // The empty-field error is asserted at once, without waiting, right after the click.
        assertEquals(lActivity.getString(R.string.not_empty), ((EditText) lActivity.findViewById(R.id.edittext_user_id)).getError().toString());
        // the retailer form checks its own fields
        lActivity.findViewById(R.id.radiobtn_retailer).performClick();
        type(lActivity, R.id.edittext_user_id, "retailer@shop.example");
        type(lActivity, R.id.edittext_user_password, "");
        click(lActivity, R.id.button_sign_in);
        assertEquals(lActivity.getString(R.string.not_empty), ((EditText) lActivity.findViewById(R.id.edittext_user_password)).getError().toString());
        // getNextStartedActivity has not been consumed before this point, so null shows that none
        // of the refused attempts started an activity.
        assertNull(shadowOf(lActivity).getNextStartedActivity());
    }
}
