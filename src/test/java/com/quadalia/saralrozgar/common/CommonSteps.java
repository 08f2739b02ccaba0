/*
 * Provides the base setup for signed-in tests. Before each test a seeker account and a provider
 * account are added to the stub server, and the provider gets a name and company. `seeker()` and
 * `provider()` sign in through `open`, which returns only after the dashboard is shown with its
 * data loaded.
 */
package com.quadalia.saralrozgar.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.account.AccountTest;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.DashBoardFragment;

import org.junit.Before;

/** Steps shared by the signed-in user's common jobs: a seeker and a provider, the sign-in, the drawer's groups. */
public abstract class CommonSteps extends AccountTest {
    /**
     * These are the stub server's records for the two accounts. Tests read ids from them and see
     * changes the server makes to them.
     */
    JsonObject seeker, provider;

    @Before
    public void addUsers() {
        seeker = addUser("2", "asha@mail.example", "9811100001", "secret1");
        provider = addUser("1", "hr@build.example", "9811100002", "secret2");
        // The provider's full and company names appear in inbox titles and in texts sent to
        // candidates.
        provider.addProperty("fullName", "Build Works HR");
        provider.addProperty("companyName", "Build Works");
    }

    DrawerMenu seeker() {
        return open("asha@mail.example", "secret1");
    }

    DrawerMenu provider() {
        return open("hr@build.example", "secret2");
    }

    DrawerMenu open(String pUser, String pPassword) {
        DrawerMenu lMenu = signIn(startApp(), pUser, pPassword, false);
        // `mDashBoardObj` is also awaited, because tests read dashboard values right after signing
        // in.
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof DashBoardFragment && DashBoardFragment.mDashBoardObj != null);
        return lMenu;
    }
}
