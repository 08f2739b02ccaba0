package com.quadalia.saralrozgar.candidates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.AccountHistoryFragment;
import com.quadalia.saralrozgar.fragments.ProviderAnalyticsFragment;

import org.junit.Test;

public class AccountHistoryTest extends CandidateSteps {
    @Test
    public void noPackageShowsNoRecordsAndAnalyticsOpensForProviders() {
        DrawerMenu lMenu = provider();
        drawer(lMenu, "My Saral Rozgar", "Account History");
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof AccountHistoryFragment
                && lMenu.findViewById(R.id.tv_no_records).getVisibility() == View.VISIBLE);
        menu(lMenu, "Analytics");
        assertTrue(shown(lMenu, R.id.container_body) instanceof ProviderAnalyticsFragment);
    }
}
