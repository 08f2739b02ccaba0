/*
 * Verifies a seeker's mobile and e-mail from icons in the drawer. unverified seeds a seeker with
 * both flags "0", signs in and keeps the stub server's row in mRow, so later asserts see what the
 * server changed. enterCode taps the phone icon and answers the pass-code dialog with either the
 * code from the last SMS or a wrong one. The mail test opens the link from the last mail, then
 * reopens the dashboard to see the icon disabled.
 */
package com.quadalia.saralrozgar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class VerifyContactTest extends AccountTest {
    /**
     * Set by unverified, which each test calls first.
     */
    JsonObject mRow;

    /** Signs in a seeker whose e-mail and mobile are not verified yet and waits for the dashboard. */
    DrawerMenu unverified() {
        mRow = addUser("2", "asha@mail.example", "9811122233", "secret1");
        mRow.addProperty("emailVerified", "0");
        mRow.addProperty("mobileNumberVerified", "0");
        DrawerMenu lDrawer = signIn(startApp(), "9811122233", "secret1", false);
        waitUntil(() -> "Asha Rao".equals(text(lDrawer, R.id.tv_user_name)));
        return lDrawer;
    }

    /** Taps the phone icon and types the code sent by SMS (or a wrong one) into the pass-code dialog that follows. */
    void enterCode(DrawerMenu pDrawer, boolean pRight) {
        // The current latest dialog is remembered so that the wait accepts only a newly shown one.
        Dialog lOld = ShadowDialog.getLatestDialog();
        click(pDrawer, R.id.iv_phone_verified);
        // It must be an AlertDialog because its custom view and positive button are used below.
        waitUntil(() -> ShadowDialog.getLatestDialog() != lOld && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog lDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The greedy pattern strips everything up to the last " is ", so a text ending "code is
        // 4821" yields "4821".
        String lCode = pRight ? lastSent("9811122233").replaceFirst(".* is ", "") : "0000";
        ((EditText) ((ViewGroup) lDialog.findViewById(R.id.custom)).getChildAt(0)).setText(lCode);
        assertTrue(lDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        // Runs the main looper's pending tasks so that the dialog's handling has finished before
        // the caller checks the row and the icon.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mobileVerifiedWithTheCodeSentBySmsAndAWrongCodeIsRefused() {
        DrawerMenu lDrawer = unverified();
        assertTrue(lDrawer.findViewById(R.id.iv_phone_verified).isEnabled());
        enterCode(lDrawer, false);
        // After the wrong code the flag stays "0" and the icon stays enabled.
        assertEquals("0", mRow.get("mobileNumberVerified").getAsString());
        assertTrue(lDrawer.findViewById(R.id.iv_phone_verified).isEnabled());
        enterCode(lDrawer, true);
        waitUntil(() -> "Contact Verified successfully".equals(lastToast()));
        assertFalse(lDrawer.findViewById(R.id.iv_phone_verified).isEnabled());
        assertEquals("1", mRow.get("mobileNumberVerified").getAsString());
    }

    @Test
    public void emailVerifiedByTheMailedLink() throws Exception {
        DrawerMenu lDrawer = unverified();
        assertTrue(lDrawer.findViewById(R.id.iv_email_verified).isEnabled());
        click(lDrawer, R.id.iv_email_verified);
        waitUntil(() -> String.valueOf(lastToast()).startsWith("We have sent you a verificaion link"));
        // The greedy .* before the group keeps the last run starting with http and up to the next
        // space on the line.
        String lLink = lastSent("asha@mail.example").replaceFirst(".*(http\\S+).*", "$1");
        // Opening the link performs the verification; the returned page text confirms it.
        try (InputStream lIn = new URL(lLink).openStream()) {
            assertEquals("Your e-mail id asha@mail.example is verified.", new String(lIn.readAllBytes(), StandardCharsets.UTF_8));
        }
        // The dashboard is reopened from the menu, and the icon is polled until it shows the flag
        // the link changed.
        menu(lDrawer, "Dash Board");
        waitUntil(() -> !lDrawer.findViewById(R.id.iv_email_verified).isEnabled());
    }
}
