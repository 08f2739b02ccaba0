/*
 * Covers basic and advanced candidate search as a provider, and saving a search from its results.
 * `openSearch` waits until the category and location spinners hold more than one entry each, so
 * picks choose from loaded items. `results` waits for the results pager and lays out its list so
 * row views exist, and `name` reads a row's name from that list. The first test also checks that
 * saving validates the name first and then the description.
 */
package com.quadalia.saralrozgar.candidates;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.AdvancedSearch;
import com.quadalia.saralrozgar.fragments.Search;
import com.quadalia.saralrozgar.fragments.SearchResultViewPagerFragment;

import org.junit.Test;

public class SearchCandidatesTest extends CandidateSteps {
    /** Opens "Search Candidate" once its lists are loaded. */
    static void openSearch(DrawerMenu pMenu) {
        drawer(pMenu, "Jobs", "Search Candidate");
        // Both spinners must have entries beyond their first before anything is picked, otherwise
        // a pick would select from an unfinished list.
        waitUntil(() -> shown(pMenu, R.id.container_body) instanceof Search && ((Spinner) pMenu.findViewById(R.id.sp_category)).getCount() > 1
                && ((Spinner) pMenu.findViewById(R.id.sp_location)).getCount() > 1);
    }

    /** The results' list tab, laid out. */
    static RecyclerView results(DrawerMenu pMenu) {
        waitUntil(() -> shown(pMenu, R.id.container_body) instanceof SearchResultViewPagerFragment);
        // The list is found inside the shown fragment's own view, which limits the lookup to the
        // results fragment.
        RecyclerView lList = shown(pMenu, R.id.container_body).getView().findViewById(R.id.recycler_job_search);
        // Laying the list out creates the view holders that `findViewHolderForAdapterPosition`
        // returns.
        rows(lList);
        return lList;
    }

    static String name(RecyclerView pList, int pRow) {
        return ((TextView) pList.findViewHolderForAdapterPosition(pRow).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void searchByCategoryShowsTheMatchingSeekersAndIsSaved() {
        seeker("Asha", "1", "1", "3", "15000");
        seeker("Ravi", "1", "2", "8", "25000");
        seeker("Mina", "2", "1", "4", "12000");
        DrawerMenu lMenu = provider();
        openSearch(lMenu);
        click(lMenu, R.id.bt_search);
        // Searching with no option chosen shows `msg_select_one_option` in a snackbar on the
        // window's decor view.
        assertEquals(lMenu.getString(R.string.msg_select_one_option), snackbarText(lMenu.getWindow().getDecorView()));
        pick(lMenu.findViewById(R.id.sp_category), 1);
        click(lMenu, R.id.bt_search);
        RecyclerView lList = results(lMenu);
        assertEquals("Total Results Found 2", text(lMenu, R.id.tv_total_results));
        // The results pager holds two pages, and the list used here is on one of them.
        assertEquals(2, ((ViewPager) lMenu.findViewById(R.id.pager)).getAdapter().getCount());
        lList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_menu).performClick();
        // Popup item 0 on a result row opens the save-search dialog.
        popup(0);
        Dialog lSave = dialog();
        lSave.findViewById(R.id.bt_ok).performClick();
        // The first OK is refused for the missing name. The next is refused for the missing
        // description, each with its own toast.
        assertEquals(lMenu.getString(R.string.enter_search_name), lastToast());
        ((EditText) lSave.findViewById(R.id.et_search_name)).setText("Drivers");
        lSave.findViewById(R.id.bt_ok).performClick();
        assertEquals(lMenu.getString(R.string.enter_search_description), lastToast());
        ((EditText) lSave.findViewById(R.id.et_description)).setText("Drivers in town");
        lSave.findViewById(R.id.bt_ok).performClick();
        waitUntil(() -> "Search saved successfully".equals(lastToast()));
        // The saved row stores the description and uses the signed-in provider's id as its owner.
        JsonObject lRow = server.store.table("savedSearches").get(0);
        assertEquals("Drivers in town", lRow.get("searchDesc").getAsString());
        assertEquals(provider.get("id").getAsString(), lRow.get("userId").getAsString());
    }

    @Test
    public void advancedSearchTakesExperienceAndSalaryRangesAndSortsNewestFirst() {
        seeker("Asha", "1", "1", "3", "15000");
        seeker("Ravi", "2", "2", "4", "18000");
        seeker("Mina", "1", "1", "8", "16000");
        seeker("Om", "1", "1", "3", "40000");
        DrawerMenu lMenu = provider();
        openSearch(lMenu);
        click(lMenu, R.id.tv_advanced_search);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof AdvancedSearch);
        click(lMenu, R.id.bt_search);
        // The advanced screen reports the same refusal through a toast, not a snackbar.
        assertEquals("Please Select One Option", lastToast());
        pick(lMenu.findViewById(R.id.sp_work_exp), 3);
        type(lMenu, R.id.et_min_salary, "10000");
        type(lMenu, R.id.et_max_salary, "20000");
        // `rd_date` sorts by date. Of the two matches, the seeker added later comes first.
        lMenu.findViewById(R.id.rd_date).performClick();
        click(lMenu, R.id.bt_search);
        RecyclerView lList = results(lMenu);
        // Only two of the four seekers pass both the experience pick and the 10000–20000 salary
        // range.
        assertEquals("Total Results Found 2", text(lMenu, R.id.tv_total_results));
        assertEquals("Ravi", name(lList, 0));
        assertEquals("Asha", name(lList, 1));
    }
}
