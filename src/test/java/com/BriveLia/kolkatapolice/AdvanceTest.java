/*
 * Drives the advanced vehicle search screen through its UI against the records server that AppTest
 * starts. A supervisor reaches the screen from MainActivity. A two-field search opens a result
 * dialog whose positive button downloads a PDF, a search with no match shows the server's message
 * as a toast, and back starts MainActivity.
 */
package com.BriveLia.kolkatapolice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AdvanceTest extends AppTest {

    @Test
    public void supervisorOpensAdvancedSearch() throws Exception {
        // mainAs returns only after MainActivity has re-checked the saved login, so the
        // advanced-search button is in its final state before it is clicked.
        MainActivity main = MainTest.mainAs("SUP101", "Guard@101");
        click(main, R.id.advnc);
        assertNotNull(started(main, AdvanceActivity.class));
    }

    @Test
    public void matchingRowsInDialogAndPdfDownloads() throws Exception {
        AdvanceActivity advance = Robolectric.buildActivity(AdvanceActivity.class).setup().get();
        type(advance, R.id.surto, "kolkata");
        type(advance, R.id.sumanf, "maruti");
        click(advance, R.id.susub);
        // The search answer arrives from another thread, so the dialog shows only after waitFor
        // has idled the main looper.
        waitFor(() -> latestDialog() != null);
        AlertDialog found = latestDialog();
        assertEquals("Search Vehicle Details", titleOf(found));
        ListView rows = found.findViewById(R.id.listVw);
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(rowText(rows, 0, R.id.sVechno).contains("WB02AB1234"));

        found.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // waitForPdf accepts only a folder that holds exactly one file, so any PDF left there
        // before this test keeps the wait from succeeding.
        waitForPdf();
    }

    @Test
    public void noMatchShowsServersMessage() throws Exception {
        AdvanceActivity advance = Robolectric.buildActivity(AdvanceActivity.class).setup().get();
        type(advance, R.id.suvcolor, "purple");
        click(advance, R.id.susub);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No vehicle matches the search", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backReturnsToMain() {
        AdvanceActivity advance = Robolectric.buildActivity(AdvanceActivity.class).setup().get();
        click(advance, R.id.backpage);
        assertNotNull(started(advance, MainActivity.class));
    }
}
