/*
 * Walks a seeker through three drawer actions in order. Share starts a chooser wrapping a `SEND`
 * intent. Rate starts a `VIEW` intent on a store page. Call first requests `CALL_PHONE` and places
 * the call only after the permission result is delivered. All three are read from the activity's
 * shadow as started intents, one after another.
 */
package com.quadalia.saralrozgar.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class DrawerActionsTest extends CommonSteps {
    @Test
    public void shareRateAndCallCustomerCare() {
        DrawerMenu lMenu = seeker();
        ShadowActivity lShadow = shadowOf(lMenu);
        // Clearing first makes the next started activity the chooser from Share.
        lShadow.clearNextStartedActivities();
        menu(lMenu, "Share this App");
        Intent lChooser = lShadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, lChooser.getAction());
        // The chooser wraps the actual share intent in `EXTRA_INTENT`.
        Intent lSend = lChooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, lSend.getAction());
        assertTrue(lSend.getStringExtra(Intent.EXTRA_TEXT).startsWith("Find jobs with the app: https://play.google.com/store/apps/details?id="));

        menu(lMenu, "Rate the App");
        Intent lRate = lShadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, lRate.getAction());
        assertTrue(lRate.getDataString().startsWith("https://play.google.com/store/apps/details?id="));

        menu(lMenu, "Call Customer Care");
        ShadowActivity.PermissionsRequest lAsked = lShadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, lAsked.requestedPermissions[0]);
        // The permission request is also recorded as a started activity, and it must be consumed
        // before the call intent can be read.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", lShadow.getNextStartedActivity().getAction());
        shadowOf(lMenu.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is set on the application, and the result callback is then invoked by hand to
        // play the user's answer. The call intent is started after it.
        lMenu.onRequestPermissionsResult(lAsked.requestCode, lAsked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent lCall = lShadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, lCall.getAction());
        assertEquals("tel:" + lMenu.getString(R.string.contact_us_phone_no), lCall.getDataString());
    }
}
