/*
 * Runs a provider's saved search and checks what can be done with its results. Covered are
 * emailing with a stored and a new template, the toast when no template exists, refining by salary
 * and then texting, the min/max salary check, and editing and deleting the saved search. Each test
 * seeds seekers and a saved search into the stub server, signs the provider in and drives the
 * screens. Outcomes are verified on screen, in `server.store`'s tables and outbox, or in the
 * intent the activity starts.
 */
package com.quadalia.saralrozgar.candidates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.ProviderEmailFragment;
import com.quadalia.saralrozgar.fragments.ProviderSMSFragment;
import com.quadalia.saralrozgar.fragments.SavedSearchFragment;

import org.junit.Test;

public class SavedSearchTest extends CandidateSteps {
    @Test
    public void savedSearchRunsAndMailsItsCandidatesWithANewTemplate() {
        // Of the three seekers created here, the run below expects two to match the saved search.
        JsonObject lAsha = seeker("Asha", "1", "1", "3", "15000");
        seeker("Ravi", "1", "2", "8", "25000");
        seeker("Mina", "2", "1", "4", "12000");
        savedSearch("Drivers", "1");
        // The template goes straight into the stub server's templates table under the provider's
        // id, so the email screen starts with one template.
        JsonObject lTemplate = new JsonObject();
        lTemplate.addProperty("id", 7);
        lTemplate.addProperty("userId", provider.get("id").getAsString());
        lTemplate.addProperty("tmpt_name", "Interview");
        lTemplate.addProperty("tmpt_subject", "Interview call");
        lTemplate.addProperty("tmpt_body", "Please come on Monday.");
        server.store.table("templates").add(lTemplate);
        DrawerMenu lMenu = provider();
        run(lMenu);
        assertEquals("2 Results Found", text(lMenu, R.id.tv_candidate_result));
        action(lMenu, 0);
        // A preview containing the stored subject shows that the single existing template was
        // selected and loaded.
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof ProviderEmailFragment && text(lMenu, R.id.et_preview).contains("Interview call"));
        click(lMenu, R.id.txtAddNewTemplet);
        Dialog lNew = dialog();
        // Saving with every field blank sets the `not_empty` error on the template name and leaves
        // the dialog open for the retry.
        touch(lNew.findViewById(R.id.btn_inner_save), MotionEvent.ACTION_DOWN);
        assertEquals(lMenu.getString(R.string.not_empty), ((EditText) lNew.findViewById(R.id.ed_selectTemplate)).getError().toString());
        ((EditText) lNew.findViewById(R.id.ed_selectTemplate)).setText("Offer");
        ((EditText) lNew.findViewById(R.id.ed_tempSubject)).setText("Offer letter");
        ((EditText) lNew.findViewById(R.id.ed_tempMessage)).setText("You are selected.");
        touch(lNew.findViewById(R.id.btn_inner_save), MotionEvent.ACTION_DOWN);
        Spinner lTemplates = lMenu.findViewById(R.id.spinner_template);
        // Adding the template raises the spinner count to 2. Its position is not fixed, so the
        // index is chosen by checking whether position 0 holds "Offer".
        waitUntil(() -> lTemplates.getCount() == 2);
        pick(lTemplates, lTemplates.getItemAtPosition(0).equals("Offer") ? 0 : 1);
        waitUntil(() -> text(lMenu, R.id.et_preview).contains("Offer letter"));
        // Clearing recorded activities first makes `getNextStartedActivity` return the intent
        // started by submit rather than an earlier one.
        shadowOf(lMenu).clearNextStartedActivities();
        click(lMenu, R.id.btn_submit);
        Intent lMail = shadowOf(lMenu).getNextStartedActivity();
        // Both recipients are joined into the first `EXTRA_EMAIL` entry as one comma-separated
        // string, not one entry per address.
        assertEquals(lAsha.get("email").getAsString() + ", ravi@mail.example", lMail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Offer letter", lMail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void mailingCandidatesWithNoTemplatesYetSaysThereAreNone() {
        seeker("Asha", "1", "1", "3", "15000");
        savedSearch("Drivers", "1");
        DrawerMenu lMenu = provider();
        run(lMenu);
        action(lMenu, 0);
        // With no stored template the email fragment still opens, and the missing templates are
        // reported by a toast.
        waitUntil(() -> "No templates found".equals(lastToast()));
        assertTrue(shown(lMenu, R.id.container_body) instanceof ProviderEmailFragment);
    }

    @Test
    public void refinedResultsTextOnlyTheirCandidates() {
        JsonObject lAsha = seeker("Asha", "1", "1", "3", "15000");
        seeker("Ravi", "1", "2", "8", "25000");
        savedSearch("Drivers", "Driver");
        DrawerMenu lMenu = provider();
        run(lMenu);
        click(lMenu, R.id.fab);
        Dialog lRefine = dialog();
        ((EditText) lRefine.findViewById(R.id.et_min_salary)).setText("10000");
        ((EditText) lRefine.findViewById(R.id.et_max_salary)).setText("20000");
        // With a 10000–20000 range, one of the two seekers remains, so the count falls from two to
        // one.
        lRefine.findViewById(R.id.bt_refine).performClick();
        assertEquals("1 Results Found", text(lMenu, R.id.tv_candidate_result));
        action(lMenu, 1);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof ProviderSMSFragment);
        click(lMenu, R.id.button_submit);
        // The SMS lands in the stub server's outbox. A single entry shows that only the refined
        // candidate was texted, and the text includes the provider's company name.
        waitUntil(() -> !server.store.outbox.isEmpty());
        assertEquals(1, server.store.outbox.size());
        assertTrue(lastSent(lAsha.get("mobile").getAsString()).contains("Build Works"));
    }

    @Test
    public void refineUsesTheSalariesAsCorrectedAfterAWarning() {
        seeker("Asha", "1", "1", "3", "15000");
        seeker("Ravi", "1", "2", "8", "25000");
        savedSearch("Drivers", "Driver");
        DrawerMenu lMenu = provider();
        run(lMenu);
        click(lMenu, R.id.fab);
        Dialog lRefine = dialog();
        ((EditText) lRefine.findViewById(R.id.et_min_salary)).setText("30000");
        ((EditText) lRefine.findViewById(R.id.et_max_salary)).setText("20000");
        lRefine.findViewById(R.id.bt_refine).performClick();
        // A minimum above the maximum is refused with a toast, and the dialog stays open for
        // correction.
        assertEquals("Min Salary should not be greater than Max Salary", lastToast());
        ((EditText) lRefine.findViewById(R.id.et_min_salary)).setText("");
        lRefine.findViewById(R.id.bt_refine).performClick();
        assertEquals("1 Results Found", text(lMenu, R.id.tv_candidate_result));
    }

    @Test
    public void savedSearchIsEditedAndDeleted() {
        JsonObject lRow = savedSearch("Drivers", "1");
        DrawerMenu lMenu = provider();
        drawer(lMenu, "Jobs", "Saved Search");
        RecyclerView lList = lMenu.findViewById(R.id.recycle_view);
        // `rows` is polled until the list holds the single saved search.
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof SavedSearchFragment && rows(lList) == 1);
        lList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_menu).performClick();
        // Popup item 0 opens the edit dialog, filled with the saved name.
        popup(0);
        Dialog lEdit = dialog();
        assertEquals("Drivers", ((EditText) lEdit.findViewById(R.id.et_search_name)).getText().toString());
        // Pressing OK with nothing changed is refused with the `enter_no_data_change` toast.
        lEdit.findViewById(R.id.bt_ok).performClick();
        assertEquals(lMenu.getString(R.string.enter_no_data_change), lastToast());
        ((EditText) lEdit.findViewById(R.id.et_description)).setText("Drivers near the depot");
        lEdit.findViewById(R.id.bt_ok).performClick();
        waitUntil(() -> lMenu.getString(R.string.successfully_updated).equals(lastToast()));
        // `lRow` is the record the stub store holds, so the update can be read on it directly.
        assertEquals("Drivers near the depot", lRow.get("searchDesc").getAsString());
        // Laying the list out again lets the holder at position 0 show the refreshed description.
        rows(lList);
        assertEquals("Drivers near the depot", ((TextView) lList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_description)).getText().toString());
        lList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_menu).performClick();
        // Popup item 1 deletes the search. Once the stub table is empty, the empty-state view must
        // be visible.
        popup(1);
        waitUntil(() -> server.store.table("savedSearches").isEmpty());
        assertEquals(View.VISIBLE, lMenu.findViewById(R.id.rlEmptyView).getVisibility());
    }
}
