/*
 * Helpers for account tests: adding a user row to the stub server's users table, and finding,
 * filling and clicking inside a fragment once it has a view. The row gets a fresh id, the MD5 of
 * the plain password made by Utils, a tempRegId of "0" and a verified email, so the tests can sign
 * in with it at once. The row object is returned, and tests read it later to see what the server
 * wrote into it.
 */
package com.quadalia.saralrozgar.account;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.AppTest;
import com.quadalia.saralrozgar.utilities.Utils;

/** Accounts put straight into the stand-in's users table, as earlier sign-ups would have left them. */
public abstract class AccountTest extends AppTest {
    public JsonObject addUser(String pType, String pEmail, String pMobile, String pPassword) {
        JsonObject lRow = new JsonObject();
        lRow.addProperty("id", server.store.nextId());
        lRow.addProperty("userType", pType);
        lRow.addProperty("fullName", "Asha Rao");
        lRow.addProperty("email", pEmail);
        lRow.addProperty("mobile", pMobile);
        lRow.addProperty("password", Utils.convertToMd5(pPassword));
        lRow.addProperty("tempRegId", "0");
        lRow.addProperty("emailVerified", "1");
        lRow.addProperty("jobCategoryId", "1");
        server.store.table("users").add(lRow);
        return lRow;
    }

    /** The fragment of the class the activity holds (e.g. a page of the sign-up pager), once it has a view. */
    public static <T extends Fragment> T page(FragmentActivity pActivity, Class<T> pClass) {
        // A one-slot array lets the lambda store what it finds; when several fragments match, the
        // last one with a view wins.
        Object[] lFound = new Object[1];
        waitUntil(() -> {
            for (Fragment lFragment : pActivity.getSupportFragmentManager().getFragments())
                if (pClass.isInstance(lFragment) && lFragment.getView() != null)
                    lFound[0] = lFragment;
            return lFound[0] != null;
        });
        return pClass.cast(lFound[0]);
    }

    public static void type(Fragment pFragment, int pId, String pText) {
        ((EditText) pFragment.getView().findViewById(pId)).setText(pText);
    }

    public static void click(Fragment pFragment, int pId) {
        View lView = pFragment.getView().findViewById(pId);
        lView.performClick();
        // An always-true wait still idles the main looper once, so the work the click posted runs
        // before the caller goes on.
        waitUntil(() -> true);
    }
}
