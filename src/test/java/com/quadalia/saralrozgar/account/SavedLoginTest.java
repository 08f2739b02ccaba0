/*
 * Checks remembered sign-in: LoginAuth writes the login and password to the spTokenString
 * preferences in a form that does not contain them as plain text, and reading them back restores
 * SubscriberInfo's static fields. A later start through SplashActivity then skips the sign-in
 * screen.
 */
package com.quadalia.saralrozgar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.activities.SplashActivity;
import com.quadalia.saralrozgar.fragments.DashBoardFragment;
import com.quadalia.saralrozgar.utilities.LoginAuth;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SavedLoginTest extends AccountTest {
    @Test
    public void savedCredentialsAreStoredEncryptedAndReadBack() {
        Context lContext = RuntimeEnvironment.getApplication();
        LoginAuth.saveCredentials(lContext, "9811122233", "secret1", "2", false, "0", "");
        SharedPreferences lPrefs = lContext.getSharedPreferences("spTokenString", 0);
        // Only the absence of the plain values is checked; the stored form itself is not examined.
        assertFalse(lPrefs.getString("loginUser", "").contains("9811122233"));
        assertFalse(lPrefs.getString("password", "").contains("secret1"));
        // The static fields are overwritten first, so the following asserts can pass only if
        // isUserLogin reloaded them from the preferences.
        SubscriberInfo.userLogin = SubscriberInfo.passwordMD5 = SubscriberInfo.userType = "x";
        assertTrue(LoginAuth.getInstance(lContext).isUserLogin());
        assertEquals("9811122233", SubscriberInfo.userLogin);
        assertEquals("secret1", SubscriberInfo.passwordMD5);
        assertEquals("2", SubscriberInfo.userType);
    }

    @Test
    public void nextStartGoesFromTheSplashStraightToTheDashboard() {
        addUser("2", "", "9811122233", "secret1");
        signIn(startApp(), "9811122233", "secret1", false);
        // Clearing the token means the splash starts without the in-memory token left by the
        // sign-in above.
        SubscriberInfo.tokenString = "";
        DrawerMenu lDrawer = follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), DrawerMenu.class);
        assertTrue(shown(lDrawer, R.id.container_body) instanceof DashBoardFragment);
        // The header name is filled asynchronously, so it is polled rather than asserted at once.
        waitUntil(() -> "Asha Rao".equals(text(lDrawer, R.id.tv_user_name)));
    }
}
