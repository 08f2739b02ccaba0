/*
 * Covers leaving a signed-in session. Logging out clears the user's token on the server and
 * returns to sign-in. Picking a language from the drawer is saved, restarts the app at its splash
 * screen and switches its locale. The JVM default locale is noted when the test object is made and
 * put back after each test, so a language chosen here does not carry into later tests.
 */
package com.quadalia.saralrozgar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.activities.SignInSignUpActivity;
import com.quadalia.saralrozgar.activities.SplashActivity;
import com.quadalia.saralrozgar.utilities.Utils;

import org.junit.After;
import org.junit.Test;

import java.util.Locale;

public class LogoutLanguageTest extends AccountTest {
    final Locale mLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(mLocale);
    }

    @Test
    public void logOutGoesToSignInAndTheNextStartStaysThere() {
        JsonObject lRow = addUser("2", "asha@mail.example", "9811122233", "secret1");
        DrawerMenu lDrawer = signIn(startApp(), "9811122233", "secret1", false);
        menu(lDrawer, "Log Out");
        follow(lDrawer, SignInSignUpActivity.class);
        // The server row is the same object addUser returned, so the emptied token shows the
        // logout reached the server.
        assertEquals("", lRow.get("tokenString").getAsString());
        // Starting again must reach sign-in, not the drawer, because startApp fails unless the
        // splash opens the sign-in screen.
        startApp();
    }

    /** Opens the drawer's Language group and picks a language; the app restarts at its splash screen. */
    SplashActivity language(DrawerMenu pDrawer, String pLanguage) {
        menu(pDrawer, "Language");
        RecyclerView lList = pDrawer.findViewById(R.id.recyclerView);
        lList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lList.layout(0, 0, 480, 2000);
        // Unlike drawer, this matches list children that are themselves TextViews, which is how
        // the language rows are found here.
        for (int i = 0; i < lList.getChildCount(); i++)
            if (lList.getChildAt(i) instanceof TextView && pLanguage.equals(((TextView) lList.getChildAt(i)).getText().toString())) {
                assertTrue(lList.getChildAt(i).performClick());
                shadowOf(Looper.getMainLooper()).idle();
                return follow(pDrawer, SplashActivity.class);
            }
        throw new AssertionError("no language " + pLanguage);
    }

    @Test
    public void languageChoiceIsKeptAndTheAppRestartsInIt() {
        addUser("2", "asha@mail.example", "9811122233", "secret1");
        SplashActivity lSplash = language(signIn(startApp(), "9811122233", "secret1", false), "Hindi");
        // Hindi is stored as "1" and, further down, English as "2".
        assertEquals("1", Utils.getLanguageSharePreference(lSplash));
        assertEquals("hi", lSplash.getResources().getConfiguration().locale.getLanguage());
        // The session outlives the restart, so the splash goes straight to the drawer rather than
        // to sign-in.
        DrawerMenu lHindi = follow(lSplash, DrawerMenu.class);
        menu(lHindi, "About Us");
        // Waits until the About Us text begins with the expected characters, showing that page
        // content follows the chosen language.
        waitUntil(() -> text(lHindi, R.id.about_us_text).startsWith("\u0928\u094c\u0915\u0930\u0940"));
        lSplash = language(lHindi, "English");
        assertEquals("2", Utils.getLanguageSharePreference(lSplash));
        assertEquals("en", lSplash.getResources().getConfiguration().locale.getLanguage());
    }
}
