/*
 * Drives the provider's document upload screens. pick() answers an upload icon's file chooser with
 * a temporary file, so the screen's own type and size checks run on a real path. The first test
 * sees a wrong type and an oversized file refused, uploads a logo, opens its history list and
 * deletes the row. The second test empties the store's uploads table while the list is open, so
 * the delete asks the server for a row it no longer has. After each step the uploads table of the
 * test server's store is checked.
 */
package com.quadalia.saralrozgar.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.activities.ProviderUploadDocument;
import com.quadalia.saralrozgar.activities.ProviderUploadSubDocument;
import com.quadalia.saralrozgar.utilities.CustomDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

public class DocumentsTest extends ProviderSteps {
    /** Taps an upload icon and answers its file chooser with a new file of the name and size (the system picker's part). */
    static void pick(Activity pActivity, int pIcon, String pName, int pSize) throws Exception {
        // A fresh temporary directory gives each pick its own path, and the file holds pSize zero
        // bytes because only its name and length are checked.
        File lFile = new File(Files.createTempDirectory("picked").toFile(), pName);
        Files.write(lFile.toPath(), new byte[pSize]);
        click(pActivity, pIcon);
        // Robolectric records the intent the tap started; a null means the icon did not open a
        // chooser.
        Intent lChooser = shadowOf(pActivity).getNextStartedActivity();
        assertNotNull("no file chooser", lChooser);
        // Hands the chooser's result back as if the picker returned the file's URI, which runs the
        // screen's result handling.
        shadowOf(pActivity).receiveResult(lChooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(lFile)));
        waitUntil(() -> true);
    }

    @Test
    public void logoIsCheckedUploadedListedAndDeleted() throws Exception {
        DrawerMenu lMenu = provider();
        menu(lMenu, "Upload Document");
        ProviderUploadDocument lScreen = follow(lMenu, ProviderUploadDocument.class);
        // A .txt file on this icon is refused by type, and the toast puts the extension between
        // the two strings.
        pick(lScreen, R.id.imgUpVideoPPT, "intro.txt", 100);
        assertEquals(lScreen.getString(R.string.file_type) + " *.txt " + lScreen.getString(R.string.not_supported), lastToast());
        // 2 * 1024 * 1024 + 1 is 2097153 bytes, one byte over 2 MiB, and the expected toast is the
        // refusal.
        pick(lScreen, R.id.imgUpIDDocument, "licence.pdf", 2 * 1024 * 1024 + 1);
        assertEquals(lScreen.getString(R.string.file_nt_supported1), lastToast());
        // A logo upload asks for confirmation first, and the dialog's right button confirms it.
        pick(lScreen, R.id.imgUpCompLogo, "logo.png", 300);
        ((CustomDialog) ShadowDialog.getLatestDialog()).getBtnRht().performClick();
        toast(lScreen.getString(R.string.sucessfully_upload));
        // The logo is the only upload that was accepted, so it is row 0, stored with its type id
        // and the provider's id as owner.
        JsonObject lDoc = server.store.table("uploads").get(0);
        assertEquals("7", lDoc.get("upload_type_id").getAsString());
        assertEquals(provider.get("id").getAsString(), lDoc.get("user_id").getAsString());

        click(lScreen, R.id.imgHisCompLogo);
        ProviderUploadSubDocument lList = follow(lScreen, ProviderUploadSubDocument.class);
        ListView lRows = lList.findViewById(R.id.mlistUpload);
        waitUntil(() -> lRows.getAdapter() != null && lRows.getAdapter().getCount() == 1);
        // A ListView makes no child rows until it is measured and laid out; the exact 480x2000
        // size leaves room for row 0 to exist.
        lRows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lRows.layout(0, 0, 480, 2000);
        lRows.getChildAt(0).findViewById(R.id.imgDeleteUpload).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).getBtnRht().performClick();
        // Both the store's row and the list's empty view must change, so the wait covers the
        // server delete and the screen's reload together.
        waitUntil(() -> server.store.table("uploads").isEmpty() && lList.findViewById(R.id.rlEmptyView).getVisibility() == View.VISIBLE);
        assertTrue(!provider.has("profileImage"));
    }

    @Test
    public void deletingADocumentGoneMeanwhileShowsWhy() throws Exception {
        DrawerMenu lMenu = provider();
        menu(lMenu, "Upload Document");
        ProviderUploadDocument lScreen = follow(lMenu, ProviderUploadDocument.class);
        pick(lScreen, R.id.imgUpCompLogo, "logo.png", 300);
        ((CustomDialog) ShadowDialog.getLatestDialog()).getBtnRht().performClick();
        toast(lScreen.getString(R.string.sucessfully_upload));
        click(lScreen, R.id.imgHisCompLogo);
        ProviderUploadSubDocument lList = follow(lScreen, ProviderUploadSubDocument.class);
        ListView lRows = lList.findViewById(R.id.mlistUpload);
        waitUntil(() -> lRows.getAdapter() != null && lRows.getAdapter().getCount() == 1);
        lRows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lRows.layout(0, 0, 480, 2000);
        // deleted from another device while this list was open
        server.store.table("uploads").clear();
        // The row is still on screen because the adapter was filled before the clear, so the tap
        // sends a delete for an id the server has lost.
        lRows.getChildAt(0).findViewById(R.id.imgDeleteUpload).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).getBtnRht().performClick();
        // The server's reply text is shown as the toast.
        toast("Document not found");
    }
}
