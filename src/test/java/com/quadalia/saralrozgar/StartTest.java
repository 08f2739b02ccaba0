/*
 * Checks the app's first start. With the stub server up, the splash screen fills the local lookup
 * tables and goes on to sign-in without a dialog. With the server down, it shows a dialog whose
 * right button is labelled try again. Once the server is back on the same port, that button
 * reloads the tables and moves on to sign-in.
 */
package com.quadalia.saralrozgar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.quadalia.saralrozgar.activities.SignInSignUpActivity;
import com.quadalia.saralrozgar.activities.SplashActivity;
import com.quadalia.saralrozgar.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {
    /**
     * Opens the app's local SARAL_ROZGAR database and counts a table's rows. The table name is
     * concatenated into the SQL, so only the fixed names below are passed.
     */
    static int count(String pTable) {
        SQLiteDatabase lDb = RuntimeEnvironment.getApplication().openOrCreateDatabase("SARAL_ROZGAR", 0, null);
        try (Cursor c = lDb.rawQuery("SELECT COUNT(*) FROM " + pTable, null)) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            lDb.close();
        }
    }

    @Test
    public void startLoadsLookupsAndShowsSignIn() {
        SignInSignUpActivity lActivity = startApp();
        assertNotNull(lActivity.findViewById(R.id.button_sign_in));
        assertNull(ShadowDialog.getLatestDialog());
        // the hint row and the seed's rows
        assertEquals(1 + server.store.seed("countries").size(), count("country_tb"));
        assertEquals(1 + server.store.seed("educations").size(), count("education_db"));
        // The languages table gets no hint row, so its count equals the seed's size exactly.
        assertEquals(server.store.seed("languages").size(), count("lang_db"));
        assertEquals(1 + server.store.seed("industries").size(), count("industry_type_tb"));
        assertEquals(1 + server.store.seed("jobCategories").size(), count("job_category_db"));
    }

    @Test
    public void serverDownShowsUnableToConnectAndTryAgainLoads() throws Exception {
        // The port is kept so the restarted server answers at the same address the app was given
        // through the saral.server property.
        int lPort = server.port();
        server.stop();
        SplashActivity lSplash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog lDialog = ShadowDialog.getLatestDialog();
        assertEquals(lSplash.getString(R.string.tryagain), ((TextView) lDialog.findViewById(R.id.btn_custom_popup_righttbtn)).getText().toString());
        server = new StubServer().start(lPort);
        assertTrue(lDialog.findViewById(R.id.btn_custom_popup_righttbtn).performClick());
        follow(lSplash, SignInSignUpActivity.class);
        assertEquals(1 + server.store.seed("countries").size(), count("country_tb"));
    }
}
