/*
 * Exercises the seeker's job search against the seeded store: quick search by category or location
 * spinner, the empty-choice and no-result messages, paging of results, and the advanced form with
 * its ranges and reset. Each test signs in with seeker(), opens the search screen with search(),
 * and picks rows with pick() so that the app's selection listener runs. It then waits for
 * SearchResultViewPagerFragment before reading the total-results text and the recycler rows. The
 * map tab is checked by reading marker titles out of private fields through field().
 */
package com.quadalia.saralrozgar.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.AdvancedSearch;
import com.quadalia.saralrozgar.fragments.MapViewFragment;
import com.quadalia.saralrozgar.fragments.Search;
import com.quadalia.saralrozgar.fragments.SearchResultViewPagerFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SearchJobsTest extends JobSteps {
    @Test
    public void quickSearchByCategoryShowsTheCountTheListAndTheMap() throws Exception {
        DrawerMenu lMenu = seeker();
        search(lMenu);
        pick(lMenu, R.id.sp_category, 1);
        click(lMenu, R.id.bt_search);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof SearchResultViewPagerFragment);
        Fragment lResults = shown(lMenu, R.id.container_body);
        // Category row 1 is Driver, matched by jobs 11 and 14.
        assertEquals("Total Results Found 2", text(lMenu, R.id.tv_total_results));
        assertEquals(2, rows(lResults.getView(), R.id.recycler_job_search));
        // The map is a child fragment of the results screen, and get() throws
        // NoSuchElementException if none is attached.
        MapViewFragment lMap = (MapViewFragment) lResults.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof MapViewFragment).findFirst().get();
        // Markers are per city, not per job: job 11's two cities and job 14's one give three
        // markers, each titled with one job.
        List<String> lTitles = new ArrayList<>();
        for (Object lMarker : (List<?>) field(field(lMap, "mMap"), "mMarkers"))
            lTitles.add((String) field(field(lMarker, "mOptions"), "mTitle"));
        // job 11 is in New Delhi and Noida, job 14 in Mumbai
        assertEquals(List.of("Total Jobs 1", "Total Jobs 1", "Total Jobs 1"), lTitles);
    }

    @Test
    public void searchNeedsAChoiceAndShowsTheServersMessageWhenNothingIsFound() {
        DrawerMenu lMenu = seeker();
        search(lMenu);
        // Searching with neither spinner chosen is refused with a message, and the screen stays on
        // search.
        click(lMenu, R.id.bt_search);
        waitUntil(() -> showing(lMenu, lMenu.getString(R.string.msg_select_one_option)));
        // Category row 5 matches no job, so the server's message is shown and the search screen
        // stays open.
        pick(lMenu, R.id.sp_category, 5);
        click(lMenu, R.id.bt_search);
        waitUntil(() -> showing(lMenu, "No jobs found for your search"));
        assertTrue(shown(lMenu, R.id.container_body) instanceof Search);
        // by location alone, then both
        pick(lMenu, R.id.sp_category, 0);
        // Location row 2 alone matches two jobs.
        pick(lMenu, R.id.sp_location, 2);
        click(lMenu, R.id.bt_search);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof SearchResultViewPagerFragment);
        assertEquals("Total Results Found 2", text(lMenu, R.id.tv_total_results));
        // Back returns from the results, and search() opens a fresh form for the combined search.
        lMenu.onBackPressed();
        search(lMenu);
        pick(lMenu, R.id.sp_category, 1);
        pick(lMenu, R.id.sp_location, 2);
        click(lMenu, R.id.bt_search);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof SearchResultViewPagerFragment);
        // Both choices together narrow the two Driver jobs to one.
        assertEquals("Total Results Found 1", text(lMenu, R.id.tv_total_results));
    }

    @Test
    public void laterPagesKeepTheChosenLocation() {
        // a location list whose positions are not the city ids
        JsonArray lCities = server.store.seed("cities"), lOld = lCities.deepCopy();
        // The array is emptied in place so that the array seed() returned carries the new order,
        // with Agra first and every old city one position later.
        while (lCities.size() > 0)
            lCities.remove(0);
        JsonObject lAgra = new JsonObject();
        lAgra.addProperty("id", "7");
        lAgra.addProperty("cityName", "Agra");
        lAgra.addProperty("stateId", "3");
        lCities.add(lAgra);
        lCities.addAll(lOld);
        // Adds twelve jobs, ids 200 to 211, all in city 3, so the location search below finds 13:
        // these twelve plus one seeded job.
        for (int i = 0; i < 12; i++)
            job(String.valueOf(200 + i), "3", 3, "0", "2", "9000", "11000");
        DrawerMenu lMenu = seeker();
        search(lMenu);
        // Row 4 of the shifted list must be sent as its city id, not its position, and page 2 must
        // carry the same id.
        pick(lMenu, R.id.sp_location, 4);
        click(lMenu, R.id.bt_search);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof SearchResultViewPagerFragment);
        assertEquals("Total Results Found 13", text(lMenu, R.id.tv_total_results));
        Fragment lResults = shown(lMenu, R.id.container_body);
        // The first page holds 10 of the 13 results.
        assertEquals(10, rows(lResults.getView(), R.id.recycler_job_search));
        // the list asks for page 2 when it is scrolled to its end
        ((RecyclerView) lResults.getView().findViewById(R.id.recycler_job_search)).scrollToPosition(9);
        waitUntil(() -> rows(lResults.getView(), R.id.recycler_job_search) == 13);
    }

    @Test
    public void advancedSearchAppliesTheRangesAndResetClearsTheForm() {
        DrawerMenu lMenu = seeker();
        search(lMenu);
        click(lMenu, R.id.tv_advanced_search);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof AdvancedSearch);
        pick(lMenu, R.id.sp_job_category, 1);
        pick(lMenu, R.id.sp_work_exp, 4);
        pick(lMenu, R.id.sp_salary, 4);
        // The reset button returns every spinner to row 0, including location, which was never
        // picked.
        click(lMenu, R.id.bt_cancel);
        for (int lId : new int[]{R.id.sp_job_category, R.id.sp_location, R.id.sp_work_exp, R.id.sp_salary})
            assertEquals(0, ((Spinner) lMenu.findViewById(lId)).getSelectedItemPosition());
        // Driver, 5-8 years, 20000-50000: only job 14 (3-8 years, 18000-25000); job 11 pays at most 18000
        pick(lMenu, R.id.sp_job_category, 1);
        pick(lMenu, R.id.sp_work_exp, 4);
        pick(lMenu, R.id.sp_salary, 4);
        // Selects the rd_date radio before searching with the same ranges.
        lMenu.findViewById(R.id.rd_date).performClick();
        click(lMenu, R.id.bt_search);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof SearchResultViewPagerFragment);
        assertEquals("Total Results Found 1", text(lMenu, R.id.tv_total_results));
    }
}
