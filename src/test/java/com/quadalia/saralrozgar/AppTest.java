package com.quadalia.saralrozgar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quadalia.saralrozgar.activities.CAPaymentScreen;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.activities.SignInSignUpActivity;
import com.quadalia.saralrozgar.activities.SplashActivity;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.stubserver.StubServer;
import com.quadalia.saralrozgar.utilities.LoginAuth;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the app's tests: the stand-in server, the start from SplashActivity, waiting for the network. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.PostingWebView.class)
public abstract class AppTest {
    /** Keeps what the payment screen posts; under Robolectric the web view loads nothing. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        static String sUrl;
        static byte[] sData;

        @Implementation
        protected void postUrl(String pUrl, byte[] pData) {
            sUrl = pUrl;
            sData = pData;
        }
    }


    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        StubServer.paid = false;
        // each test is a fresh start of the app: no request of an earlier one is still pooled
        ((java.util.Vector<?>) org.robolectric.util.ReflectionHelpers.getField(WSRequestController.getInstance(), "mRequestPool")).clear();
        PostingWebView.sUrl = null;
        // the session statics as a fresh app process declares them
        SubscriberInfo.clearSession();
        SubscriberInfo.currentLocation = "";
        SubscriberInfo.currentLat = SubscriberInfo.currentLng = 0;
        for (String lField : new String[] {"mLoginAuth", "mContext", "mPass", "mUser", "mType", "mSsntype", "mSsntoken"})
            org.robolectric.util.ReflectionHelpers.setStaticField(LoginAuth.class, lField, null);
        LoginAuth.socialType = 0;
        LoginAuth.socialToken = "";
        server = new StubServer().start(0);
        System.setProperty("saral.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("saral.server");
    }

    /** Runs the main looper until the condition holds, letting background requests finish and the app's clock move on as they do. */
    public static void waitUntil(BooleanSupplier pCondition) {
        long lEnd = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (pCondition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > lEnd)
                throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the steps with the app's requests done in turn on this thread: for forms whose lists load as each pick is made. */
    public static void inTurn(Runnable pSteps) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            pSteps.run();
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
    }

    /** Sends what the payment screen posted to the gateway stand-in and hands the page it sends the user to to the screen's web view client, as the web view would. */
    public static void answerGateway(CAPaymentScreen pPay) throws Exception {
        waitUntil(() -> PostingWebView.sUrl != null);
        HttpURLConnection lGateway = (HttpURLConnection) new URL(PostingWebView.sUrl).openConnection();
        lGateway.setInstanceFollowRedirects(false);
        lGateway.setDoOutput(true);
        lGateway.getOutputStream().write(PostingWebView.sData);
        assertEquals(302, lGateway.getResponseCode());
        WebView lWeb = pPay.findViewById(R.id.webview);
        shadowOf(lWeb).getWebViewClient().onPageStarted(lWeb, lGateway.getHeaderField("Location"), null);
    }

    /** Opens the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity pFrom, Class<T> pExpected) {
        Intent[] lIntent = new Intent[1];
        // a screen started again by a late answer (e.g. a second sign-in screen after a session ended) is passed over
        waitUntil(() -> {
            Intent lNext = shadowOf(pFrom).getNextStartedActivity();
            if (lNext != null && (pExpected == pFrom.getClass() || !lNext.getComponent().getClassName().equals(pFrom.getClass().getName())))
                lIntent[0] = lNext;
            return lIntent[0] != null;
        });
        assertEquals(pExpected.getName(), lIntent[0].getComponent().getClassName());
        return Robolectric.buildActivity(pExpected, lIntent[0]).setup().get();
    }

    /** Starts the app as its user does and returns the sign-in screen it goes on to. */
    public SignInSignUpActivity startApp() {
        SplashActivity lSplash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return follow(lSplash, SignInSignUpActivity.class);
    }

    /** Signs in on the sign-in screen and returns the drawer screen that follows. */
    public DrawerMenu signIn(SignInSignUpActivity pActivity, String pUser, String pPassword, boolean pRetailer) {
        if (pRetailer)
            ((RadioButton) pActivity.findViewById(R.id.radiobtn_retailer)).performClick();
        type(pActivity, R.id.edittext_user_id, pUser);
        type(pActivity, R.id.edittext_user_password, pPassword);
        click(pActivity, R.id.button_sign_in);
        return follow(pActivity, DrawerMenu.class);
    }

    public static void type(Activity pActivity, int pId, String pText) {
        View lView = pActivity.findViewById(pId);
        assertNotNull("no view " + pId, lView);
        ((EditText) lView).setText(pText);
    }

    public static void click(Activity pActivity, int pId) {
        View lView = pActivity.findViewById(pId);
        assertNotNull("no view " + pId, lView);
        assertTrue(lView.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity pActivity, int pId) {
        return ((TextView) pActivity.findViewById(pId)).getText().toString();
    }

    /** The fragment now shown in the container. */
    public static Fragment shown(FragmentActivity pActivity, int pContainer) {
        shadowOf(Looper.getMainLooper()).idle();
        return pActivity.getSupportFragmentManager().findFragmentById(pContainer);
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the drawer's menu row that shows the given title. */
    public static void menu(DrawerMenu pActivity, String pTitle) {
        android.support.v7.widget.RecyclerView lList = pActivity.findViewById(R.id.recyclerView);
        lList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lList.layout(0, 0, 480, 2000);
        for (int i = 0; i < lList.getChildCount(); i++) {
            TextView lTitle = lList.getChildAt(i).findViewById(R.id.header_title);
            if (lTitle != null && pTitle.equals(lTitle.getText().toString())) {
                assertTrue(lList.getChildAt(i).performClick());
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu row " + pTitle);
    }

    /** Opens a child of a drawer group, e.g. drawer(menu, "Jobs", "Applied Jobs"), expanding the group when it is closed. */
    public static void drawer(DrawerMenu pMenu, String pGroup, String pChild) {
        for (int lTry = 0; lTry < 2; lTry++) {
            android.support.v7.widget.RecyclerView lList = pMenu.findViewById(R.id.recyclerView);
            lList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            lList.layout(0, 0, 480, 2000);
            for (int i = 0; i < lList.getChildCount(); i++) {
                TextView lTitle = lList.getChildAt(i).findViewById(R.id.child_text);
                if (lTitle != null && pChild.equals(lTitle.getText().toString())) {
                    assertTrue(lList.getChildAt(i).performClick());
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
            menu(pMenu, pGroup);
        }
        throw new AssertionError("no drawer row " + pChild);
    }

    /** The text of the Snackbar shown last under the view (e.g. the activity's decor view), or null. */
    public static String snackbarText(View pView) {
        String lText = pView.getId() == R.id.snackbar_text ? ((TextView) pView).getText().toString() : null;
        for (int i = 0; pView instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) pView).getChildCount(); i++) {
            String lChild = snackbarText(((android.view.ViewGroup) pView).getChildAt(i));
            lText = lChild != null ? lChild : lText;
        }
        return lText;
    }

    /** The text of the last mail or SMS in the stand-in's outbox, checked to go to the address. */
    public String lastSent(String pTo) {
        com.google.gson.JsonObject lMail = server.store.outbox.get(server.store.outbox.size() - 1);
        assertEquals(pTo, lMail.get("to").getAsString());
        return lMail.get("text").getAsString();
    }
}
