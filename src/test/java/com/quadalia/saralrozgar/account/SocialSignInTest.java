/*
 * Taps the three social sign-in buttons on the sign-in page and on both sign-up pages, and checks
 * that none of them signs anybody in. Any activity a tap starts is built with its intent and must
 * already be finishing. Afterwards no further start is queued, LoginAuth reports no login and the
 * token is empty. The provider page is then filled and submitted to show it still creates a user
 * row.
 */
package com.quadalia.saralrozgar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.SignInSignUpActivity;
import com.quadalia.saralrozgar.fragments.ProviderTempRegistrationFragment;
import com.quadalia.saralrozgar.fragments.SeekerTempRegistrationFragment;
import com.quadalia.saralrozgar.fragments.SignInFragment;
import com.quadalia.saralrozgar.utilities.LoginAuth;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SocialSignInTest extends AccountTest {
    /** Taps LinkedIn, Google+ and Facebook on the page: each service's stand-in refuses, nothing crashes, nobody is signed in. */
    void tapSocialButtons(SignInSignUpActivity pActivity, Fragment pPage) throws Exception {
        for (int lId : new int[]{R.id.imgview_linkedin, R.id.imgview_gplus, R.id.imgview_fb}) {
            click(pPage, lId);
            // Robolectric's getNextStartedActivity takes the intent off the queue, so the check
            // after the loop only sees starts not handled here.
            Intent lIntent = shadowOf(pActivity).getNextStartedActivity();
            if (lIntent != null) {
                // The started activity's class is loaded by name from the intent's component and
                // set up with that same intent.
                Activity lService = Robolectric.buildActivity(Class.forName(lIntent.getComponent().getClassName()).asSubclass(Activity.class), lIntent).setup().get();
                // isFinishing is true only if the activity called finish during its start-up
                // instead of staying open.
                assertTrue(lService.isFinishing());
            }
        }
        assertNull(shadowOf(pActivity).getNextStartedActivity());
        assertFalse(LoginAuth.getInstance(pActivity).isUserLogin());
        assertEquals("", SubscriberInfo.tokenString);
    }

    @Test
    public void socialButtonsOnSignInAndBothSignUpPagesLeaveTheScreensUsable() throws Exception {
        SignInSignUpActivity lActivity = startApp();
        tapSocialButtons(lActivity, page(lActivity, SignInFragment.class));
        click(lActivity, R.id.button_sign_up_now);
        tapSocialButtons(lActivity, page(lActivity, SeekerTempRegistrationFragment.class));
        ProviderTempRegistrationFragment lProvider = page(lActivity, ProviderTempRegistrationFragment.class);
        tapSocialButtons(lActivity, lProvider);
        // the provider page still signs up
        type(lProvider, R.id.edittext_name, "Ravi Kumar");
        // The provider form takes an e-mail in the mobile-number field, which is why the new row
        // is looked up by email below.
        type(lProvider, R.id.edittext_mobile_number, "ravi@build.example");
        type(lProvider, R.id.edittext_password, "secret9");
        type(lProvider, R.id.edittext_confirm_password, "secret9");
        ((android.widget.CheckBox) lProvider.getView().findViewById(R.id.checkbox)).setChecked(true);
        click(lProvider, R.id.button_submit);
        // Polled because the sign-up request completes asynchronously.
        waitUntil(() -> server.store.find("users", "email", "ravi@build.example") != null);
    }
}
