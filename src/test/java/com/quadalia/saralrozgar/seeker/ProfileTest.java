/*
 * Robolectric tests of the seeker's profile screens. They check that both view pages show the
 * stored profile with its ids turned into names and reload after a visit to the edit screen, and
 * that a state with no listed cities still loads. They also check that an edited address is saved
 * while the other fields keep their values, and that a bad name, mobile number or pin code keeps
 * the user on the personal page with a field error. editProfile opens the edit form and waits
 * until its data has loaded. The stored seeker is read back from the object that addSeeker put in
 * the users table.
 */
package com.quadalia.saralrozgar.seeker;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.CreateProfilePersonalInfoFragment;
import com.quadalia.saralrozgar.fragments.CreateProfileProfessionalInfoFragment;
import com.quadalia.saralrozgar.fragments.DashBoardFragment;
import com.quadalia.saralrozgar.fragments.ViewProfilePersonalInfoFragment;
import com.quadalia.saralrozgar.fragments.ViewProfileProfessionalInfoFragment;

import org.junit.Test;

public class ProfileTest extends SeekerTest {
    @Test
    public void drawerHeaderOpensTheStoredProfileOnItsTwoPages() {
        DrawerMenu lMenu = signInSeeker();
        drawerFind(lMenu, "Ravi Kumar");
        // drawerFind has just laid out the drawer, so the header's profile link exists and can be
        // clicked.
        lMenu.mRecyclerView.findViewById(R.id.navigateToViewProfile).performClick();
        // Waits for the city as well as the fragment, because the city is only filled in once the
        // lookup lists arrive.
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof ViewProfilePersonalInfoFragment
                && "Mumbai".equals(text(lMenu, R.id.view_profile_edit_text_city)));
        String[][] lPersonal = {{"Ravi Kumar", "" + R.id.view_profile_edit_text_full_name}, {"9811111111", "" + R.id.view_profile_edit_text_mobile_number},
                {"30", "" + R.id.view_profile_edit_text_age}, {"Male", "" + R.id.view_profile_edit_text_gender},
                {"12 Park Road", "" + R.id.view_profile_edit_text_address}, {"India", "" + R.id.view_profile_edit_text_country},
                {"Maharashtra", "" + R.id.view_profile_edit_text_state}, {"400001", "" + R.id.view_profile_edit_text_zip_code},
                {"ravi@mail.example", "" + R.id.view_profile_edit_text_email_id}, {"Aadhar Card", "" + R.id.view_profile_edit_text_ssn},
                {"123412341234", "" + R.id.view_profile_edit_text_id_number}};
        for (String[] lField : lPersonal)
            assertEquals(lField[0], text(lMenu, Integer.parseInt(lField[1])));
        click(lMenu, R.id.view_profile_next);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof ViewProfileProfessionalInfoFragment
                && "Mumbai".equals(text(lMenu, R.id.view_profile_edit_text_location)));
        String[][] lWork = {{"12th Pass", "" + R.id.view_profile_edit_text_education_qualification}, {"3", "" + R.id.view_profile_edit_text_total_years_of_exp},
                {"Maharashtra", "" + R.id.view_profile_edit_text_state}, {"Retail", "" + R.id.view_profile_edit_text_industry_type},
                {"15000", "" + R.id.view_profile_edit_text_current_salary}, {"20000", "" + R.id.view_profile_edit_text_expected_salary},
                {"Driver", "" + R.id.view_profile_edit_text_job_category}, {"City Movers", "" + R.id.view_profile_edit_text_current_employer},
                {"No", "" + R.id.view_profile_edit_text_willing_to_work_overseas}};
        for (String[] lField : lWork)
            assertEquals(lField[0], text(lMenu, Integer.parseInt(lField[1])));
        // Trimmed, because only the trimmed text is expected to equal "Mumbai".
        assertEquals("Mumbai", text(lMenu, R.id.view_profile_edit_text_preferred_location).trim());

        // back from its edit screen, the page loads the profile again
        click(lMenu, R.id.floatingActionButtonProfessionalInfo);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof CreateProfileProfessionalInfoFragment);
        lMenu.onBackPressed();
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof ViewProfileProfessionalInfoFragment
                && "Mumbai".equals(text(lMenu, R.id.view_profile_edit_text_location)) && View.GONE == lMenu.findViewById(R.id.preferredCountryLayout).getVisibility());
    }

    @Test
    public void profileIsShownWhenItsStateHasNoCitiesListed() {
        DrawerMenu lMenu = signInSeeker();
        // Removes every city of state 2, which is the seeker's state, from the seeded list after
        // sign-in and before the profile is opened.
        JsonArray lCities = server.store.seed("cities");
        // Walks backwards so that each removal does not shift the indices still to be visited.
        for (int i = lCities.size() - 1; i >= 0; i--)
            if ("2".equals(lCities.get(i).getAsJsonObject().get("stateId").getAsString()))
                lCities.remove(i);
        drawerFind(lMenu, "Ravi Kumar");
        lMenu.mRecyclerView.findViewById(R.id.navigateToViewProfile).performClick();
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof ViewProfilePersonalInfoFragment
                && "Ravi Kumar".equals(text(lMenu, R.id.view_profile_edit_text_full_name)));
        // The city has no name to resolve, so its field stays empty rather than blocking the page.
        assertEquals("", text(lMenu, R.id.view_profile_edit_text_city));
        click(lMenu, R.id.view_profile_next);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof ViewProfileProfessionalInfoFragment
                && "12th Pass".equals(text(lMenu, R.id.view_profile_edit_text_education_qualification)));
    }

    static CreateProfilePersonalInfoFragment editProfile(DrawerMenu pMenu) {
        click(pMenu, R.id.ivEdit);
        // The wait needs "Mumbai" shown as well as the name, so that the spinners' lists have
        // loaded before the test types.
        waitUntil(() -> shown(pMenu, R.id.container_body) instanceof CreateProfilePersonalInfoFragment
                && "Ravi Kumar".equals(text(pMenu, R.id.edittext_create_profile_full_name)) && shows(pMenu, "Mumbai"));
        return (CreateProfilePersonalInfoFragment) shown(pMenu, R.id.container_body);
    }

    @Test
    public void changedAddressIsStoredAndShownOnTheDashboard() {
        DrawerMenu lMenu = signInSeeker();
        editProfile(lMenu);
        type(lMenu, R.id.edittext_create_profile_address, "7 Hill Road");
        // Lays the screen out so that the fields below the fold are measured before they are read.
        shows(lMenu, "");
        // under the test host the edit screen may open with the id number emptied by the id type spinner
        if (text(lMenu, R.id.edittext_create_profile_userid_number).isEmpty())
            type(lMenu, R.id.edittext_create_profile_userid_number, "123412341234");
        click(lMenu, R.id.button_create_profile_next);
        // The professional page is only submitted once each of these five spinners has an adapter
        // with at least two entries and a selection past position 0, meaning its list has loaded
        // and the stored value has been applied.
        int[] lLists = {R.id.spinner_educational_qual, R.id.spinner_curr_state, R.id.spinner_curr_location, R.id.spinner_industry_type, R.id.spinner_job_category};
        waitUntil(() -> {
            if (!(shown(lMenu, R.id.container_body) instanceof CreateProfileProfessionalInfoFragment))
                return false;
            // Re-lays out the screen on each poll so that the spinners bind their adapters.
            shows(lMenu, "");
            for (int lList : lLists)
                if (((Spinner) lMenu.findViewById(lList)).getSelectedItemPosition() < 1 || ((Spinner) lMenu.findViewById(lList)).getAdapter().getCount() < 2)
                    return false;
            return true;
        });
        click(lMenu, R.id.button_submit);
        // Waits on the seeker object held in the users table, so this relies on the update
        // changing that object in place.
        waitUntil(() -> "7 Hill Road".equals(seeker.get("address").getAsString()));
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof DashBoardFragment && "7 Hill Road".equals(text(lMenu, R.id.tv_address)));
        assertEquals("Profile updated successfully", lastToast());
        // the fields left alone keep their values, the preferred locations too
        assertEquals("2", seeker.get("currentLocationCity").getAsString());
        assertEquals("2", seeker.get("preferredLocation").getAsString());
    }

    @Test
    public void personalPageRefusesABadNameMobileOrPinCode() {
        DrawerMenu lMenu = signInSeeker();
        editProfile(lMenu);
        // Each case holds the field id, a bad value, the good value and the error string id. For
        // example, "R4vi" contains a digit, "98111" has five digits, and "4000" has four digits
        // against the stored six-digit pin.
        String[][] lBad = {{"" + R.id.edittext_create_profile_full_name, "R4vi", "Ravi Kumar", "" + R.string.invalid_name},
                {"" + R.id.edittext_create_profile_mobile_no, "98111", "9811111111", "" + R.string.WRONG_MOBILE_NUMBER_MESSAGE},
                {"" + R.id.edittext_zipcode, "4000", "400001", "" + R.string.zip_code_error}};
        for (String[] lCase : lBad) {
            int lId = Integer.parseInt(lCase[0]);
            type(lMenu, lId, lCase[1]);
            click(lMenu, R.id.button_create_profile_next);
            // The error is set on the field itself, and String.valueOf turns its CharSequence into
            // a String for the comparison.
            assertEquals(lMenu.getString(Integer.parseInt(lCase[3])), String.valueOf(((EditText) lMenu.findViewById(lId)).getError()));
            assertEquals(true, shown(lMenu, R.id.container_body) instanceof CreateProfilePersonalInfoFragment);
            // Restores the good value so that the next case has only one bad field.
            type(lMenu, lId, lCase[2]);
        }
    }
}
