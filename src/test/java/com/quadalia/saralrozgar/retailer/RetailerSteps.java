package com.quadalia.saralrozgar.retailer;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.AdapterView;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.AppTest;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.SaralRetailerDashBoardFragment;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the retailer's tests: the seeded retailer's sign-in, spinners, date pickers, stored sales. */
public abstract class RetailerSteps extends AppTest {
    static final String MOBILE = "9800000001", PASSWORD = "retail123", MPIN = "1234";

    /** Signs the seeded retailer in and waits for the dashboard's data. */
    DrawerMenu retailer() {
        DrawerMenu lMenu = signIn(startApp(), MOBILE, PASSWORD, true);
        waitUntil(() -> SaralRetailerDashBoardFragment.mDashBoardObj != null && MOBILE.equals(SaralRetailerDashBoardFragment.mDashBoardObj.getMobileNumber()));
        return lMenu;
    }

    /** Selects a spinner row as the user's pick does; the spinner tells its listener when it lays out. */
    static void pick(Activity pActivity, int pId, int pPosition) {
        AdapterView<?> lSpinner = pActivity.findViewById(pId);
        lSpinner.setSelection(pPosition);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Sets the date in the date picker dialog just opened and confirms it. */
    static void pickDate(int pYear, int pMonth, int pDay) {
        DatePickerDialog lDialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        lDialog.updateDate(pYear, pMonth, pDay);
        lDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A sale stored as scratchCardRegister stores it (for report and count rules). */
    void storedSale(String pSeekerId, String pDate) {
        JsonObject lSale = new JsonObject();
        lSale.addProperty("id", server.store.nextId());
        lSale.addProperty("retailerId", "1");
        lSale.addProperty("seekerId", pSeekerId);
        lSale.addProperty("scratchCard", "CARD" + lSale.get("id").getAsString() + "00000");
        lSale.addProperty("date", pDate);
        server.store.table("scratchSales").add(lSale);
    }
}
