package com.quadalia.saralrozgar.candidates;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.ProviderEmailFragment;
import com.quadalia.saralrozgar.fragments.ProviderSMSFragment;
import com.quadalia.saralrozgar.fragments.SavedSearchFragment;
import com.quadalia.saralrozgar.fragments.SearchResult;

import org.junit.Test;

public class SavedSearchTest extends CandidateSteps {
    /** Runs the saved search from the drawer and returns its results screen. */
    SearchResult run(DrawerMenu pMenu) {
        drawer(pMenu, "Jobs", "Saved Search");
        waitUntil(() -> shown(pMenu, R.id.container_body) instanceof SavedSearchFragment && rows(pMenu.findViewById(R.id.recycle_view)) == 1);
        RecyclerView lList = pMenu.findViewById(R.id.recycle_view);
        lList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_outer).performClick();
        waitUntil(() -> shown(pMenu, R.id.container_body) instanceof SearchResult);
        return (SearchResult) shown(pMenu, R.id.container_body);
    }

    /** Picks an entry of the results' header menu (0 e-mail, 1 SMS, 2 save, 3 folder). */
    static void action(DrawerMenu pMenu, SearchResult pResult, int pPosition) {
        click(pMenu, R.id.imgview_over_flow);
        pResult.onItemClick(null, null, pPosition, pPosition);
        shown(pMenu, R.id.container_body);
    }

    @Test
    public void savedSearchRunsAndOpensTheMailToItsCandidates() {
        JsonObject lAsha = seeker("Asha", "1", "1", "3", "15000");
        seeker("Ravi", "1", "2", "8", "25000");
        seeker("Mina", "2", "1", "4", "12000");
        savedSearch("Drivers", "1");
        JsonObject lTemplate = new JsonObject();
        lTemplate.addProperty("id", 7);
        lTemplate.addProperty("userId", provider.get("id").getAsString());
        lTemplate.addProperty("tmpt_name", "Interview");
        lTemplate.addProperty("tmpt_subject", "Interview call");
        lTemplate.addProperty("tmpt_body", "Please come on Monday.");
        server.store.table("templates").add(lTemplate);
        DrawerMenu lMenu = provider();
        SearchResult lResult = run(lMenu);
        assertEquals("2 Results Found", text(lMenu, R.id.tv_candidate_result));
        action(lMenu, lResult, 0);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof ProviderEmailFragment && text(lMenu, R.id.et_preview).contains("Interview call"));
        shadowOf(lMenu).clearNextStartedActivities();
        click(lMenu, R.id.btn_submit);
        Intent lMail = shadowOf(lMenu).getNextStartedActivity();
        assertEquals(lAsha.get("email").getAsString() + ", ravi@mail.example", lMail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Interview call", lMail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void resultsTextTheirCandidates() {
        JsonObject lAsha = seeker("Asha", "1", "1", "3", "15000");
        savedSearch("Drivers", "Driver");
        DrawerMenu lMenu = provider();
        SearchResult lResult = run(lMenu);
        action(lMenu, lResult, 1);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof ProviderSMSFragment);
        click(lMenu, R.id.button_submit);
        waitUntil(() -> !server.store.outbox.isEmpty() && lAsha.get("mobile").getAsString().equals(server.store.outbox.get(server.store.outbox.size() - 1).get("to").getAsString()));
        assertEquals(true, lastSent(lAsha.get("mobile").getAsString()).contains("Build Works"));
    }
}
