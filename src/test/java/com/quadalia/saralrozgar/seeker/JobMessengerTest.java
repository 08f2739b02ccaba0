/*
 * Robolectric tests of job messenger alerts. One test adds an alert through the form's spinners,
 * salary field and location picker, reads the counts on the list, opens a location's jobs, then
 * edits and deletes the alert. The other checks the form's refusals, the limit of three locations,
 * and that three alerts hide the add button. The helpers keep the tests short: messengers opens
 * the list from the drawer, form waits until the form has loaded, pick chooses a spinner item,
 * locations works the picker, and stored reads the first saved alert. Saved rows are checked
 * directly in server.store's messengers table.
 */
package com.quadalia.saralrozgar.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.AddJobMessengerFragment;
import com.quadalia.saralrozgar.fragments.JobMessengerCountFragment;
import com.quadalia.saralrozgar.fragments.JobMessengerFragment;
import com.quadalia.saralrozgar.utilities.CustomDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class JobMessengerTest extends SeekerTest {
    static JobMessengerFragment messengers(DrawerMenu pMenu) {
        drawerRow(pMenu, "My Saral Rozgar", "Job Messenger");
        // The fragment is swapped in after the drawer tap, so the test waits for it before
        // casting.
        waitUntil(() -> shown(pMenu, R.id.container_body) instanceof JobMessengerFragment);
        return (JobMessengerFragment) shown(pMenu, R.id.container_body);
    }

    /** The add (or edit) form once its category and location lists have loaded. */
    static void form(DrawerMenu pMenu, String pTitle) {
        // The add form counts as ready once its remaining-count text is filled in. The edit form
        // counts as ready once its category spinner has moved past position 0, meaning the stored
        // alert has been applied.
        waitUntil(() -> shown(pMenu, R.id.container_body) instanceof AddJobMessengerFragment && pTitle.equals(text(pMenu, R.id.textview_title))
                && (pTitle.startsWith("Add") ? !text(pMenu, R.id.tv_job_count).isEmpty()
                : ((AdapterView<?>) pMenu.findViewById(R.id.sp_add_job_category)).getSelectedItemPosition() > 0));
    }

    static void pick(Activity pActivity, int pId, int pPosition) {
        AdapterView<?> lSpinner = pActivity.findViewById(pId);
        lSpinner.setSelection(pPosition);
        // Calls the listener directly so the fragment reacts at once, without waiting for a layout
        // pass to deliver the selection.
        lSpinner.getOnItemSelectedListener().onItemSelected(lSpinner, null, pPosition, pPosition);
    }

    /** Opens the location picker, toggles the rows (1 = the first city) and presses Select. */
    static AlertDialog locations(Activity pActivity, int... pRows) {
        click(pActivity, R.id.textview_prefer_location);
        AlertDialog lDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView lList = lDialog.getListView();
        // Each performItemClick toggles its row, so clicking a ticked row again unticks it.
        for (int lRow : pRows)
            lList.performItemClick(null, lRow, lRow);
        lDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return lDialog;
    }

    JsonObject stored() {
        return server.store.table("messengers").isEmpty() ? null : server.store.table("messengers").get(0);
    }

    @Test
    public void alertIsAddedCountedOpenedEditedAndDeleted() {
        DrawerMenu lMenu = signInSeeker();
        JobMessengerFragment lList = messengers(lMenu);
        waitUntil(() -> lMenu.findViewById(R.id.tv_job_messenger_empty).getVisibility() == View.VISIBLE);
        click(lMenu, R.id.fab_messenger);
        form(lMenu, "Add Job Messenger");
        // With no alert stored, the form offers three.
        assertEquals("3 Messenger you can add to receive job message", text(lMenu, R.id.tv_job_count));
        pick(lMenu, R.id.sp_add_job_category, 1);
        pick(lMenu, R.id.sp_experience_years, 3);
        pick(lMenu, R.id.sp_messages, 1);
        type(lMenu, R.id.ed_salary, "10000");
        locations(lMenu, 1, 2);
        // Rows 1 and 2 show as city names joined by a comma, and are stored as the ids "1,2".
        assertEquals("New Delhi,Mumbai", text(lMenu, R.id.textview_prefer_location));
        click(lMenu, R.id.bt_add_job_submit);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof JobMessengerFragment && text(lMenu, R.id.tv_job_location_count).startsWith("You have"));
        assertEquals("Job messenger added successfully", lastToast());
        assertEquals("1,2", stored().get("locations").getAsString());
        // seed Driver jobs: one in New Delhi, one in Mumbai
        assertEquals("Driver", text(lMenu, R.id.bt_job_category_1));
        assertEquals("Weekly", text(lMenu, R.id.tv_job_message_value));
        assertEquals("2", text(lMenu, R.id.tv_job_experience_value));
        assertEquals("You have 2 openings near your location", text(lMenu, R.id.tv_job_location_count));
        assertEquals("New Delhi", text(lMenu, R.id.tv_job_location_count_1));
        click(lMenu, R.id.lly_joblocation_1);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof JobMessengerCountFragment
                && ((RecyclerView) lMenu.findViewById(R.id.recycle_view)).getAdapter() != null);
        // Tapping New Delhi opens a list holding only the one job in that city.
        assertEquals(1, ((RecyclerView) lMenu.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
        // Going back re-creates the list, so the test waits for its counts again.
        lMenu.getSupportFragmentManager().popBackStackImmediate();
        waitUntil(() -> text(lMenu, R.id.tv_job_location_count).startsWith("You have"));

        // edit: the picker reopened and closed with its ticks kept keeps the locations
        lList = (JobMessengerFragment) shown(lMenu, R.id.container_body);
        click(lMenu, R.id.im_menu);
        // After the menu tap, item 0 of the popup is edit; item 1, used below, is delete.
        lList.onItemClick(null, null, 0, 0);
        form(lMenu, "Edit Job Messenger");
        assertEquals("New Delhi,Mumbai", text(lMenu, R.id.textview_prefer_location));
        // Called with no rows, so the picker only opens and is closed with Select.
        locations(lMenu);
        type(lMenu, R.id.ed_salary, "15000");
        click(lMenu, R.id.bt_add_job_submit);
        // minSalary changing to 15000 shows that the edit has been saved.
        waitUntil(() -> "15000".equals(stored().get("minSalary").getAsString()));
        assertEquals("1,2", stored().get("locations").getAsString());
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof JobMessengerFragment && text(lMenu, R.id.tv_job_location_count).startsWith("You have"));

        lList = (JobMessengerFragment) shown(lMenu, R.id.container_body);
        click(lMenu, R.id.im_menu);
        lList.onItemClick(null, null, 1, 1);
        ((CustomDialog) ShadowDialog.getLatestDialog()).getBtnRht().performClick();
        waitUntil(() -> stored() == null && lMenu.findViewById(R.id.tv_job_messenger_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void formRefusesMissingFieldsAndAFourthLocationAndThreeAlertsHideTheAddButton() {
        DrawerMenu lMenu = signInSeeker();
        messengers(lMenu);
        click(lMenu, R.id.fab_messenger);
        form(lMenu, "Add Job Messenger");
        // A bare submit is refused before any location is checked.
        click(lMenu, R.id.bt_add_job_submit);
        assertEquals("All Fields are mandatory", lastToast());
        pick(lMenu, R.id.sp_add_job_category, 2);
        pick(lMenu, R.id.sp_experience_years, 1);
        pick(lMenu, R.id.sp_messages, 3);
        click(lMenu, R.id.bt_add_job_submit);
        // Once the spinners are set, the missing location is the next refusal.
        assertEquals("Please select prefer location", lastToast());
        // Ticking four rows and pressing Select gives the limit toast and leaves the picker open.
        AlertDialog lPicker = locations(lMenu, 1, 2, 3, 4);
        assertEquals(lMenu.getString(R.string.prefer_loc_limitation_mesg), lastToast());
        assertTrue(lPicker.isShowing());
        // Unticks row 4, leaving three rows, so Select now closes the picker.
        lPicker.getListView().performItemClick(null, 4, 4);
        lPicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(!lPicker.isShowing());
        click(lMenu, R.id.bt_add_job_submit);
        waitUntil(() -> server.store.table("messengers").size() == 1);
        assertEquals("1,2,3", stored().get("locations").getAsString());
        for (int i = 0; i < 2; i++)
            server.store.table("messengers").add(stored().deepCopy());
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof JobMessengerFragment);
        // Leaves and reopens the list so it loads all three rows from the store.
        lMenu.getSupportFragmentManager().popBackStackImmediate();
        messengers(lMenu);
        waitUntil(() -> lMenu.findViewById(R.id.bt_job_category_3).getVisibility() == View.VISIBLE);
        // At three alerts the add button is hidden.
        assertEquals(View.GONE, lMenu.findViewById(R.id.fab_messenger).getVisibility());
    }
}
