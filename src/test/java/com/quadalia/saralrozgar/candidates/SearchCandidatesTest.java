package com.quadalia.saralrozgar.candidates;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.Spinner;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.Search;
import com.quadalia.saralrozgar.fragments.SearchResultViewPagerFragment;

import org.junit.Test;

public class SearchCandidatesTest extends CandidateSteps {
    @Test
    public void searchByCategoryShowsTheMatchingSeekers() {
        seeker("Asha", "1", "1", "3", "15000");
        seeker("Ravi", "1", "2", "8", "25000");
        seeker("Mina", "2", "1", "4", "12000");
        DrawerMenu lMenu = provider();
        drawer(lMenu, "Jobs", "Search Candidate");
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof Search && ((Spinner) lMenu.findViewById(R.id.sp_category)).getCount() > 1
                && ((Spinner) lMenu.findViewById(R.id.sp_location)).getCount() > 1);
        click(lMenu, R.id.bt_search);
        assertEquals(lMenu.getString(R.string.msg_select_one_option), snackbarText(lMenu.getWindow().getDecorView()));
        pick(lMenu.findViewById(R.id.sp_category), 1);
        click(lMenu, R.id.bt_search);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof SearchResultViewPagerFragment);
        assertEquals("Total Results Found 2", text(lMenu, R.id.tv_total_results));
        assertEquals(2, ((ViewPager) lMenu.findViewById(R.id.pager)).getAdapter().getCount());
    }
}
