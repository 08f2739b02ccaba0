/*
 * Covers a provider's management of sub-users. `users` waits until the user list shows a given
 * number of rows and returns the first row. `submit` types name, email and mobile, taps update and
 * waits for an expected toast, so each call is one validation round. The first test walks through
 * refusals for a blank name, a short mobile number and an email already in use, then adds, edits
 * and signs in as the new user. The second test deletes a sub-user after confirmation.
 */
package com.quadalia.saralrozgar.candidates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.activities.SignInSignUpActivity;
import com.quadalia.saralrozgar.fragments.UserManagement;
import com.quadalia.saralrozgar.fragments.UserManagementEdit;
import com.quadalia.saralrozgar.utilities.CustomDialog;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;

import org.junit.Test;

public class UserManagementTest extends CandidateSteps {
    /** Waits for the user list with pCount rows and returns its first row. */
    static View users(DrawerMenu pMenu, int pCount) {
        // A one-element array lets the lambda hand back the list it found, since a lambda can
        // capture only effectively final locals.
        RecyclerView[] lList = new RecyclerView[1];
        waitUntil(() -> shown(pMenu, R.id.container_body) instanceof UserManagement && rows(lList[0] = pMenu.findViewById(R.id.recycle_view)) == pCount);
        return pCount == 0 ? null : lList[0].findViewHolderForAdapterPosition(0).itemView;
    }

    void submit(DrawerMenu pMenu, String pName, String pEmail, String pMobile, String pRefusal) {
        type(pMenu, R.id.et_username, pName);
        type(pMenu, R.id.et_email, pEmail);
        type(pMenu, R.id.et_mobile, pMobile);
        click(pMenu, R.id.bt_update);
        // Every round ends in a toast, success included. Waiting for the exact text makes any
        // other outcome fail the wait.
        waitUntil(() -> pRefusal.equals(lastToast()));
    }

    @Test
    public void subUserIsCheckedAddedEditedAndSignsIn() {
        // An existing account with this email makes the third submit fail with `email_avail_txt`.
        addUser("2", "taken@mail.example", "9800000001", "pw");
        DrawerMenu lMenu = provider();
        drawer(lMenu, "My Saral Rozgar", "User Management");
        users(lMenu, 0);
        click(lMenu, R.id.fab);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof UserManagementEdit);
        submit(lMenu, "", "", "", lMenu.getString(R.string.please_enter_name));
        // A five-digit mobile number is refused with `WRONG_MOBILE_NUMBER_MESSAGE`.
        submit(lMenu, "Ravi Kumar", "ravi@build.example", "98123", lMenu.getString(R.string.WRONG_MOBILE_NUMBER_MESSAGE));
        submit(lMenu, "Ravi Kumar", "taken@mail.example", "9812345678", lMenu.getString(R.string.email_avail_txt));
        // Authorization index 2 shows on the row as "Database & Job Posting".
        pick(lMenu.findViewById(R.id.sp_authorizedto), 2);
        submit(lMenu, "Ravi Kumar", "ravi@build.example", "9812345678", "User added successfully");
        View lRow = users(lMenu, 1);
        assertEquals("Database & Job Posting", ((TextView) lRow.findViewById(R.id.tv_autorized)).getText().toString());

        lRow.findViewById(R.id.iv_menu).performClick();
        popup(0);
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof UserManagementEdit);
        // While editing, the email field is disabled, so the same address is submitted again.
        assertFalse(lMenu.findViewById(R.id.et_email).isEnabled());
        // Switching the authorization to index 0 is stored as `userType` "3".
        pick(lMenu.findViewById(R.id.sp_authorizedto), 0);
        submit(lMenu, "Ravi Kumar Rao", "ravi@build.example", "9812345678", "User updated successfully");
        users(lMenu, 1);
        JsonObject lSub = server.store.find("users", "email", "ravi@build.example");
        assertEquals("3", lSub.get("userType").getAsString());
        assertEquals("Ravi Kumar Rao", lSub.get("fullName").getAsString());

        menu(lMenu, "Log Out");
        follow(lMenu, SignInSignUpActivity.class);
        // The new sub-user signs in with the same password as the provider that created it.
        signIn(startApp(), "ravi@build.example", "secret2", false);
        assertEquals("Ravi Kumar Rao", SubscriberInfo.userName);
    }

    @Test
    public void subUserIsDeletedAfterConfirming() {
        JsonObject lSub = addUser("3", "ravi@build.example", "9812345678", "secret2");
        // `parentId` ties the stored user to the provider, so the list shows it as that provider's
        // one sub-user.
        lSub.addProperty("parentId", provider.get("id").getAsString());
        DrawerMenu lMenu = provider();
        drawer(lMenu, "My Saral Rozgar", "User Management");
        users(lMenu, 1).findViewById(R.id.iv_menu).performClick();
        // Popup item 1 asks for confirmation in a `CustomDialog`, and its right button confirms.
        popup(1);
        ((CustomDialog) dialog()).getBtnRht().performClick();
        waitUntil(() -> "User deleted successfully".equals(lastToast()));
        assertNull(server.store.find("users", "email", "ravi@build.example"));
        users(lMenu, 0);
        // Once no users are left, the details text is empty.
        assertEquals("", text(lMenu, R.id.tv_details));
    }
}
