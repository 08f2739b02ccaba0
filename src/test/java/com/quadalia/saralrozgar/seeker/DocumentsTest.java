/*
 * Robolectric tests of the seeker's document uploads. One test checks that a certificate picked
 * through the upload screen's chooser reaches the server's uploads table byte for byte, is listed
 * in its history and can be deleted. The other checks that a wrong file type, an oversize file and
 * a sixth certificate are refused. The helpers are meant to be used in order: uploads opens the
 * screen from the drawer, pick taps an icon and answers the chooser intent, history opens a type's
 * list and waits for it to load, and deleteRow confirms a row's delete. Results are read straight
 * from server.store.
 */
package com.quadalia.saralrozgar.seeker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.CreateProfileAttachment;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.activities.ProviderUploadSubDocument;
import com.quadalia.saralrozgar.utilities.CustomDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class DocumentsTest extends SeekerTest {
    File file(String pName, int pSize) throws Exception {
        File lFile = new File(Files.createTempDirectory("picked").toFile(), pName);
        char[] lText = new char[pSize];
        Arrays.fill(lText, (char) 0xFF);
        Files.write(lFile.toPath(), ("file " + pName + new String(lText)).substring(0, pSize).getBytes(StandardCharsets.ISO_8859_1));
        return lFile;
    }

    /** Taps an upload icon and answers its file chooser with the file (the system picker's part). */
    static void pick(Activity pActivity, int pIcon, File pFile) {
        click(pActivity, pIcon);
        // getNextStartedActivity takes the intent the tap started, so a tap that opens no chooser
        // fails here instead of later.
        Intent lChooser = shadowOf(pActivity).getNextStartedActivity();
        assertNotNull("no file chooser", lChooser);
        // Delivers RESULT_OK with the file's Uri as the data, standing in for the user's pick.
        shadowOf(pActivity).receiveResult(lChooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pFile)));
        waitUntil(() -> true);
    }

    static CreateProfileAttachment uploads(DrawerMenu pMenu) {
        drawerRow(pMenu, "Upload Document");
        return follow(pMenu, CreateProfileAttachment.class);
    }

    static ProviderUploadSubDocument history(Activity pActivity, int pIcon) {
        click(pActivity, pIcon);
        ProviderUploadSubDocument lList = follow(pActivity, ProviderUploadSubDocument.class);
        // Either outcome means the list's load has finished: an adapter on the list, or the empty
        // view made visible.
        waitUntil(() -> ((ListView) lList.findViewById(R.id.mlistUpload)).getAdapter() != null
                || lList.findViewById(R.id.rlEmptyView).getVisibility() == View.VISIBLE);
        return lList;
    }

    static void deleteRow(ProviderUploadSubDocument pList, int pRow) {
        // Lays the screen out first, because getChildAt only returns rows that have been laid out.
        // The boolean returned by shows is not needed here.
        shows(pList, "");
        ((ListView) pList.findViewById(R.id.mlistUpload)).getChildAt(pRow).findViewById(R.id.imgDeleteUpload).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).getBtnRht().performClick();
    }

    @Test
    public void pickedCertificateIsSentListedAndDeleted() throws Exception {
        DrawerMenu lMenu = signInSeeker();
        CreateProfileAttachment lScreen = uploads(lMenu);
        pick(lScreen, R.id.imgUpSCertificate, file("award.png", 300));
        ((CustomDialog) ShadowDialog.getLatestDialog()).getBtnRht().performClick();
        waitUntil(() -> lScreen.getString(R.string.sucessfully_upload).equals(lastToast()));
        JsonObject lDoc = server.store.table("uploads").get(0);
        assertEquals("award.png", lDoc.get("fileName").getAsString());
        // The test expects the certificate icon to send upload type 4.
        assertEquals("4", lDoc.get("upload_type_id").getAsString());
        // Rebuilds the same deterministic file and compares it byte for byte with the stored
        // content, read back through the same ISO_8859_1 mapping.
        assertArrayEquals(Files.readAllBytes(file("award.png", 300).toPath()), lDoc.get("content").getAsString().getBytes(StandardCharsets.ISO_8859_1));
        assertTrue(text(lScreen, R.id.txtSCertificateopt).startsWith(lScreen.getString(R.string.uploaded_opt)));

        ProviderUploadSubDocument lList = history(lScreen, R.id.imgHisSCertificate);
        assertEquals(lScreen.getString(R.string.certificates), text(lList, R.id.textview_title));
        assertTrue(shows(lList, "award.png"));
        deleteRow(lList, 0);
        // Both conditions must hold: the row has left the store and the screen has switched to its
        // empty view.
        waitUntil(() -> server.store.table("uploads").isEmpty() && lList.findViewById(R.id.rlEmptyView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void filesOfAnotherTypeOrTooBigAreRefusedAndFiveCertificatesAreTheLimit() throws Exception {
        addSeeker();
        // Seeds five certificate rows, doc ids 901 to 905, for this seeker so that the next
        // certificate goes over the limit.
        for (int i = 1; i <= 5; i++) {
            JsonObject lDoc = new JsonObject();
            String[][] lFields = {{"doc_id", "" + (900 + i)}, {"user_id", seeker.get("id").getAsString()}, {"upload_type_id", "4"},
                    {"upload_type", "Certificate"}, {"uploaded_on", "2026-12-0" + i + " 10:00:00"}, {"upload_status", "1"},
                    {"fileName", "c" + i + ".png"}, {"upload_path", "http://127.0.0.1/uploads/c" + i + ".png"}};
            for (String[] lField : lFields)
                lDoc.addProperty(lField[0], lField[1]);
            server.store.table("uploads").add(lDoc);
        }
        DrawerMenu lMenu = signInSeeker();
        CreateProfileAttachment lScreen = uploads(lMenu);
        click(lScreen, R.id.imgUpSCertificate);
        assertEquals("Limit Exceeded please delete some before uploading the new one ", lastToast());
        // The refusal comes before any chooser intent, so no activity is started.
        assertNull(shadowOf(lScreen).getNextStartedActivity());

        pick(lScreen, R.id.imgUpSResume, file("cv.pdf", 100));
        // Refused for its type: the toast names the extension between the two strings.
        assertEquals(lScreen.getString(R.string.file_type) + " *.pdf " + lScreen.getString(R.string.not_supported), lastToast());
        // The size is 2 * 1024 * 1024 + 1 = 2097153 bytes, one byte past 2 MiB, and the test
        // expects it to be refused with the size message.
        pick(lScreen, R.id.imgUpSResume, file("cv.doc", 2 * 1024 * 1024 + 1));
        assertEquals(lScreen.getString(R.string.file_nt_supported1), lastToast());

        ProviderUploadSubDocument lList = history(lScreen, R.id.imgHisSCertificate);
        click(lList, R.id.imageview_title_cross);
        // While five certificates remain, the title cross starts no activity.
        assertNull(shadowOf(lList).getNextStartedActivity());
        deleteRow(lList, 0);
        waitUntil(() -> server.store.table("uploads").size() == 4 && "Document deleted successfully".equals(lastToast()));
        click(lList, R.id.imageview_title_cross);
        // After one delete, the same cross does start an activity.
        assertNotNull(shadowOf(lList).getNextStartedActivity());
        // Row 0 was the one deleted, so this shows it held doc 901.
        assertTrue(server.store.table("uploads").stream().noneMatch(d -> d.get("doc_id").getAsString().equals("901")));
    }
}
