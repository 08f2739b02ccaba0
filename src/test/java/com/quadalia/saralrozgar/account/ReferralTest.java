/*
 * Drives the referral-code flows end to end against the stub server. In the first test, a seeker
 * flagged as referred is shown a code dialog after sign-in. In the second, codes are entered from
 * the drawer's referral page. Each test seeds two seekers, signs in as the second and submits the
 * first one's code. It then checks the toast text and, in the first test, the referredBy value
 * written to the signed-in seeker's row.
 */
package com.quadalia.saralrozgar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.DashBoardFragment;
import com.quadalia.saralrozgar.fragments.ReferFragment;
import com.quadalia.saralrozgar.stubserver.AccountSettingsCalls;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReferralTest extends AccountTest {
    @Test
    public void newSeekerEntersAFriendsCodeOnTheDashboard() {
        JsonObject lFriend = addUser("2", "ravi@mail.example", "9811100000", "secret9");
        JsonObject lRow = addUser("2", "asha@mail.example", "9811122233", "secret1");
        // isReferred is set before sign-in so that the dashboard shows the code dialog this test
        // waits for; the other test leaves it unset and uses the drawer instead.
        lRow.addProperty("isReferred", 1);
        DrawerMenu lDrawer = signIn(startApp(), "9811122233", "secret1", false);
        Dialog[] lDialog = new Dialog[1];
        // Every shown dialog is scanned and the one holding the code field is kept in the one-slot
        // array, because a lambda can only write through an effectively final holder; anyMatch
        // stops at the match, so the slot keeps that dialog.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> (lDialog[0] = d).findViewById(R.id.et_refer_code) != null));
        ((EditText) lDialog[0].findViewById(R.id.et_refer_code)).setText(AccountSettingsCalls.referralCode(lFriend));
        // performClick returns true only when a click listener ran, so this also checks that the
        // right-hand button is wired.
        assertTrue(lDialog[0].findViewById(R.id.btn_custom_popup_righttbtn).performClick());
        waitUntil(() -> lDrawer.getString(R.string.refer_sucess_msg).equals(lastToast()));
        // The row returned by addUser is read after the flow, so referredBy here is the value the
        // server wrote: the friend's id.
        assertEquals(lFriend.get("id").getAsString(), lRow.get("referredBy").getAsString());
    }

    @Test
    public void drawerReferralChecksEmptyZeroUnknownOwnAndUsedCodes() {
        JsonObject lFriend = addUser("2", "ravi@mail.example", "9811100000", "secret9");
        JsonObject lRow = addUser("2", "asha@mail.example", "9811122233", "secret1");
        DrawerMenu lDrawer = signIn(startApp(), "9811122233", "secret1", false);
        menu(lDrawer, "Enter Referral Code");
        assertTrue(shown(lDrawer, R.id.container_body) instanceof ReferFragment);
        // The codes are tried in this order on the same page: empty, zero, an unknown code, the
        // seeker's own code (refused with the invalid message), and last the friend's, which
        // succeeds and leaves the page, so it must stay last.
        String[][] lCodes = {{"", "Please enter a Refer Code"}, {"0", "Refer Code can not be zero"},
                {"SR999", lDrawer.getString(R.string.invalid_refer_code)},
                {AccountSettingsCalls.referralCode(lRow), lDrawer.getString(R.string.invalid_refer_code)},
                {AccountSettingsCalls.referralCode(lFriend), lDrawer.getString(R.string.refer_sucess_msg)}};
        for (String[] lCode : lCodes) {
            type(lDrawer, R.id.et_refer_code, lCode[0]);
            click(lDrawer, R.id.btn_submit);
            waitUntil(() -> lCode[1].equals(lastToast()));
            // Clears recorded toasts so the next wait cannot match the previous message, since two
            // entries expect the same invalid_refer_code text.
            ShadowToast.reset();
        }
        // After the accepted code the drawer is back on the dashboard.
        assertTrue(shown(lDrawer, R.id.container_body) instanceof DashBoardFragment);
        menu(lDrawer, "Enter Referral Code");
        type(lDrawer, R.id.et_refer_code, AccountSettingsCalls.referralCode(lFriend));
        click(lDrawer, R.id.btn_submit);
        // Submitting the already accepted code a second time gets the used_refer_code message.
        waitUntil(() -> lDrawer.getString(R.string.used_refer_code).equals(lastToast()));
    }
}
