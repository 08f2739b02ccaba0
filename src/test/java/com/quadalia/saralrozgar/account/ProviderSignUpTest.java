/*
 * Follows a job provider from sign-up to a finished profile. The provider registers with an email
 * and stays on the congratulations page until the mailed verification link is fetched. The test
 * then fills the contact and company pages, answers the upload screen's dialog and lands on the
 * dashboard. The last wait checks that the server's users row got the company name and a tempRegId
 * of "0".
 */
package com.quadalia.saralrozgar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.activities.ProviderUploadDocument;
import com.quadalia.saralrozgar.activities.SignInSignUpActivity;
import com.quadalia.saralrozgar.fragments.DashBoardFragment;
import com.quadalia.saralrozgar.fragments.ProviderCreateProfileCompanyInformation;
import com.quadalia.saralrozgar.fragments.ProviderCreateProfileContactInformation;
import com.quadalia.saralrozgar.fragments.ProviderTempRegCongratsFragment;
import com.quadalia.saralrozgar.fragments.ProviderTempRegistrationFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

public class ProviderSignUpTest extends AccountTest {
    /**
     * The same address goes into the mobile-number field at sign-up, serves as the user id at
     * sign-in and receives the verification mail.
     */
    static final String EMAIL = "ravi@build.example";

    /**
     * Signs in with the test account and waits until the given fragment fills the sign-in
     * container, e.g. the congratulations page while the account is unverified.
     */
    SignInSignUpActivity signInTo(Class<?> pExpected) {
        SignInSignUpActivity lActivity = startApp();
        type(lActivity, R.id.edittext_user_id, EMAIL);
        type(lActivity, R.id.edittext_user_password, "secret9");
        click(lActivity, R.id.button_sign_in);
        waitUntil(() -> pExpected.isInstance(shown(lActivity, R.id.fragment_sign_in_sign_up)));
        return lActivity;
    }

    @Test
    public void providerSignsUpVerifiesByMailAndFinishesTheProfile() throws Exception {
        SignInSignUpActivity lActivity = startApp();
        click(lActivity, R.id.button_sign_up_now);
        ProviderTempRegistrationFragment lPage = page(lActivity, ProviderTempRegistrationFragment.class);
        type(lPage, R.id.edittext_name, "Ravi Kumar");
        type(lPage, R.id.edittext_mobile_number, EMAIL);
        type(lPage, R.id.edittext_password, "secret9");
        type(lPage, R.id.edittext_confirm_password, "secret9");
        ((CheckBox) lPage.getView().findViewById(R.id.checkbox)).setChecked(true);
        click(lPage, R.id.button_submit);
        waitUntil(() -> shown(lActivity, R.id.fragment_sign_in_sign_up) instanceof ProviderTempRegCongratsFragment);

        // not verified yet: the server's 415 and the same page, telling to verify
        signInTo(ProviderTempRegCongratsFragment.class);
        // The last outbox entry is the verification mail. Because the leading .* is greedy, the
        // replace keeps the last run of non-space characters that starts with http.
        JsonObject lMail = server.store.outbox.get(server.store.outbox.size() - 1);
        assertEquals(EMAIL, lMail.get("to").getAsString());
        String lLink = lMail.get("text").getAsString().replaceFirst(".*(http\\S+).*", "$1");
        HttpURLConnection lCon = (HttpURLConnection) new URL(lLink).openConnection();
        assertEquals(200, lCon.getResponseCode());

        SignInSignUpActivity lSignIn = signInTo(ProviderCreateProfileContactInformation.class);
        ProviderCreateProfileContactInformation lContact = page(lSignIn, ProviderCreateProfileContactInformation.class);
        // The contact page comes prefilled with the email the account signed up with.
        assertEquals(EMAIL, ((TextView) lContact.getView().findViewById(R.id.edit_text_provider_create_profile_email_id)).getText().toString());
        type(lContact, R.id.edit_text_provider_create_profile_full_name, "Ravi Kumar");
        type(lContact, R.id.edit_text_provider_create_profile_designation, "HR Manager");
        type(lContact, R.id.edit_text_provider_create_profile_mobile_number, "9822233344");
        click(lContact, R.id.button_provider_create_profile_next);

        ProviderCreateProfileCompanyInformation lCompany = page(lSignIn, ProviderCreateProfileCompanyInformation.class);
        type(lCompany, R.id.edit_text_provider_create_profile_company_name, "Build Co");
        type(lCompany, R.id.edit_text_provider_create_profile_company_address, "12 Ring Road");
        ((Spinner) lCompany.getView().findViewById(R.id.spinner_provider_company_industry)).setSelection(1);
        // Each pick loads the next spinner's list by a request. inTurn runs those requests on this
        // thread, so country, state and city load one after another.
        inTurn(() -> {
            choose(lCompany, R.id.spinner_provider_company_country, R.id.spinner_provider_company_state);
            choose(lCompany, R.id.spinner_provider_company_state, R.id.spinner_provider_company_city);
            choose(lCompany, R.id.spinner_provider_company_city, 0);
        });
        ((CheckBox) lCompany.getView().findViewById(R.id.checkBoxIndiaCreateProfile)).setChecked(true);
        GridView lGrid = lCompany.getView().findViewById(R.id.companyTypeGridViewCreateProfile);
        // The company-type grid fills later, so the test waits for at least one item and then
        // clicks the radio in the view the adapter builds for position 0.
        waitUntil(() -> lGrid.getAdapter() != null && lGrid.getAdapter().getCount() > 0);
        lGrid.getAdapter().getView(0, null, lGrid).findViewById(R.id.radioButtonCompanyType).performClick();
        click(lCompany, R.id.button_submit);

        ProviderUploadDocument lUpload = follow(lSignIn, ProviderUploadDocument.class);
        click(lUpload, R.id.button_submit);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_custom_popup_leftbtn).performClick();
        DrawerMenu lDrawer = follow(lUpload, DrawerMenu.class);
        assertTrue(shown(lDrawer, R.id.container_body) instanceof DashBoardFragment);
        // The profile is saved by a background request, so the server row is polled until both
        // fields are set.
        waitUntil(() -> "Build Co".equals(server.store.find("users", "email", EMAIL).get("companyName").getAsString())
                && "0".equals(server.store.find("users", "email", EMAIL).get("tempRegId").getAsString()));
    }

    /** Picks the first real entry of a spinner and waits for the next spinner's list to load. */
    static void choose(ProviderCreateProfileCompanyInformation pFragment, int pSpinner, int pNext) {
        Spinner lSpinner = pFragment.getView().findViewById(pSpinner);
        // The wait needs more than one entry because the first row alone is the hint.
        waitUntil(() -> lSpinner.getAdapter().getCount() > 1);
        lSpinner.setSelection(1);
        // A next of 0 marks the last spinner in the chain, which has no following list to wait
        // for.
        if (pNext != 0)
            waitUntil(() -> ((Spinner) pFragment.getView().findViewById(pNext)).getAdapter().getCount() > 1);
    }
}
