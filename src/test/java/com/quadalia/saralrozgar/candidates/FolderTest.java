/*
 * Drives a provider through folder management from creation to deletion. The folder is first
 * refused with an empty name, then created, renamed, filled with a saved search's results and
 * deleted. Results are checked on the list rows and in the stub server's folders table. The
 * helpers wrap the repeated steps. `folders` opens the screen through the drawer only when another
 * fragment is showing, and it also waits for the list to reach a given count. That lets each later
 * call both refresh and confirm the previous action.
 */
package com.quadalia.saralrozgar.candidates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.FolderManagementFragment;
import com.quadalia.saralrozgar.utilities.CustomDialog;

import org.junit.Test;

public class FolderTest extends CandidateSteps {
    /** Opens "Folder Management" and returns its first row once the list holds pCount folders. */
    static View folders(DrawerMenu pMenu, int pCount) {
        // When the folder fragment is already shown it is kept, so the count is read from the
        // adapter that the last action refreshed.
        if (!(shown(pMenu, R.id.container_body) instanceof FolderManagementFragment))
            drawer(pMenu, "My Saral Rozgar", "Folder Management");
        ListView lList = pMenu.findViewById(R.id.mFolderlist);
        // Waiting for an exact count, not just a non-null adapter, makes this call confirm that a
        // create or delete has landed. A count of 0 returns null because no row can be built.
        waitUntil(() -> lList.getAdapter() != null && lList.getAdapter().getCount() == pCount);
        // Passing a null convertView builds a fresh row from the adapter's current data instead of
        // reusing a view on screen.
        return pCount == 0 ? null : lList.getAdapter().getView(0, null, lList);
    }

    static String text(View pRow, int pId) {
        return ((TextView) pRow.findViewById(pId)).getText().toString();
    }

    /** Types a folder name into the create/rename dialog shown last and saves it. */
    static void name(String pName) {
        Dialog lDialog = dialog();
        ((EditText) lDialog.findViewById(R.id.edFolderName)).setText(pName);
        // Saving is driven by a down touch event. After an empty name the same dialog is still
        // returned by `dialog()`, and its name field carries the error.
        touch(lDialog.findViewById(R.id.btnFolder_inner_save), MotionEvent.ACTION_DOWN);
    }

    @Test
    public void foldersAreMadeRenamedFilledFromResultsAndDeleted() {
        seeker("Asha", "1", "1", "3", "15000");
        seeker("Ravi", "1", "2", "8", "25000");
        savedSearch("Drivers", "1");
        DrawerMenu lMenu = provider();
        folders(lMenu, 0);
        click(lMenu, R.id.fabAddFolder);
        name("");
        assertEquals(lMenu.getString(R.string.not_empty), ((EditText) dialog().findViewById(R.id.edFolderName)).getError().toString());
        name("Drivers");
        View lRow = folders(lMenu, 1);
        assertEquals("Drivers", text(lRow, R.id.txtFolderName));
        lRow.findViewById(R.id.imgFolderEdt).performClick();
        name("Good drivers");
        // The rename completes asynchronously, so the row is rebuilt on every poll until the new
        // name shows.
        waitUntil(() -> "Good drivers".equals(text(folders(lMenu, 1), R.id.txtFolderName)));

        run(lMenu);
        action(lMenu, 3);
        ListView lPick = dialog().findViewById(R.id.listPopUp);
        // The picker lists exactly one entry, the renamed folder, before it is checked.
        waitUntil(() -> lPick.getAdapter() != null && lPick.getAdapter().getCount() == 1);
        lPick.setItemChecked(0, true);
        // This submit reacts to an up touch, unlike the folder dialog's save, which is sent a down
        // touch.
        touch(dialog().findViewById(R.id.btn_popsubmit), MotionEvent.ACTION_UP);
        waitUntil(() -> dialog() instanceof CustomDialog);
        // Both seekers returned by the saved search are moved, which gives 2 in the message and
        // "items: 2" on the folder row.
        assertEquals("Successfully moved 2 profile to Good drivers.", ((CustomDialog) dialog()).getMessageView().getText().toString());
        assertEquals("items: 2", text(folders(lMenu, 1), R.id.txtItemName));

        folders(lMenu, 1).findViewById(R.id.imgFolderDel).performClick();
        ((CustomDialog) dialog()).getBtnRht().performClick();
        folders(lMenu, 0);
        // An empty folders table shows that the delete reached the stub server, not only the list.
        assertTrue(server.store.table("folders").isEmpty());
    }
}
