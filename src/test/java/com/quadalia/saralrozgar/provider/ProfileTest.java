/*
 * Checks the provider's profile screens. Next buttons step through the three view fragments, each
 * filled from the provider's stored row. The dashboard's edit button then leads through the create
 * profile steps, and a submitted change reaches the store, the dashboard and the view again.
 * field() reads whichever fragment is in container_body at that moment.
 */
package com.quadalia.saralrozgar.provider;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.DashBoardFragment;
import com.quadalia.saralrozgar.fragments.ProviderCreateProfileCompanyInformation;
import com.quadalia.saralrozgar.fragments.ProviderCreateProfileContactInformation;
import com.quadalia.saralrozgar.fragments.ProviderViewProfileCompanyInformation;
import com.quadalia.saralrozgar.fragments.ProviderViewProfileCompanyProfileAndLinks;
import com.quadalia.saralrozgar.fragments.ProviderViewProfileContactInformation;

import org.junit.Test;

public class ProfileTest extends ProviderSteps {
    /**
     * Reads a text field of the fragment now shown in container_body.
     */
    static String field(DrawerMenu pMenu, int pId) {
        return ((TextView) shown(pMenu, R.id.container_body).getView().findViewById(pId)).getText().toString();
    }

    @Test
    public void providerViewsTheProfileAndEditsIt() {
        DrawerMenu lMenu = provider();
        click(lMenu, R.id.ivView);
        assertEquals(ProviderViewProfileContactInformation.class, shown(lMenu, R.id.container_body).getClass());
        assertEquals("HR Head", field(lMenu, R.id.edit_text_provider_view_profile_designation));
        click(lMenu, R.id.button_provider_view_profile_next);
        assertEquals(ProviderViewProfileCompanyInformation.class, shown(lMenu, R.id.container_body).getClass());
        // The city name shows up after the other fields, so it is waited for before the name and
        // state are read.
        waitUntil(() -> "New Delhi".equals(field(lMenu, R.id.edit_text_provider_view_profile_company_city)));
        assertEquals("Build Works", field(lMenu, R.id.edit_text_provider_view_profile_company_name));
        assertEquals("Delhi", field(lMenu, R.id.edit_text_provider_view_profile_company_state));
        click(lMenu, R.id.provider_view_profile_company_info_next_button);
        assertEquals(ProviderViewProfileCompanyProfileAndLinks.class, shown(lMenu, R.id.container_body).getClass());
        assertEquals("We build roads.", field(lMenu, R.id.edit_text_provider_view_profile_company_profile));

        // the dashboard's edit button: the provider's own profile steps, filled from the stored profile
        menu(lMenu, "Dash Board");
        // mDashBoardObj is static and is only reset by dashboard(), so the wait checks for data
        // with the company name.
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof DashBoardFragment && "Build Works".equals(DashBoardFragment.mDashBoardObj.getCompanyName()));
        click(lMenu, R.id.ivEdit);
        Fragment lContact = shown(lMenu, R.id.container_body);
        assertEquals(ProviderCreateProfileContactInformation.class, lContact.getClass());
        type(lMenu, R.id.edit_text_provider_create_profile_designation, "Chief of HR");
        click(lMenu, R.id.button_provider_create_profile_next);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof ProviderCreateProfileCompanyInformation);
        // The city spinner has to be set from the stored profile before the form is submitted.
        waitUntil(() -> ((android.widget.Spinner) lMenu.findViewById(R.id.spinner_provider_company_city)).getSelectedItemPosition() > 0);
        type(lMenu, R.id.edit_text_provider_create_profile_company_name, "Build Works Ltd");
        click(lMenu, R.id.button_submit);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof DashBoardFragment);
        // The provider row in the store carries the new designation once the dashboard is back.
        assertEquals("Chief of HR", provider.get("designation").getAsString());
        waitUntil(() -> "Build Works Ltd".equals(DashBoardFragment.mDashBoardObj.getCompanyName()));
        click(lMenu, R.id.ivView);
        // The view screen reads the updated profile, not the one shown earlier.
        assertEquals("Chief of HR", field(lMenu, R.id.edit_text_provider_view_profile_designation));
    }
}
