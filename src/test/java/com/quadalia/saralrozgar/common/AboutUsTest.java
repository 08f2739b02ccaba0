/*
 * Checks that About Us shows the seeded short text (`metaDesc`) and that read more opens a
 * fragment with the full `aboutUs` text. Both expected values come from the stub server's seed
 * data, not from literals in the test.
 */
package com.quadalia.saralrozgar.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.AboutUSReadMoreFragment;

import org.junit.Test;

public class AboutUsTest extends CommonSteps {
    @Test
    public void showsTheChosenLanguagesTextAndReadMoreTheWhole() {
        DrawerMenu lMenu = seeker();
        menu(lMenu, "About Us");
        String lShort = server.store.seed("aboutUs").get(0).getAsJsonObject().get("metaDesc").getAsString();
        // The text loads asynchronously, so it is polled until it matches.
        waitUntil(() -> lShort.equals(text(lMenu, R.id.about_us_text)));
        click(lMenu, R.id.read_more);
        assertTrue(shown(lMenu, R.id.container_body) instanceof AboutUSReadMoreFragment);
        assertEquals(server.store.seed("aboutUs").get(0).getAsJsonObject().get("aboutUs").getAsString(), text(lMenu, R.id.tv_about_us_description));
    }
}
