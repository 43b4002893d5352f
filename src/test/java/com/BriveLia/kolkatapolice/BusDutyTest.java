/*
 * Exercises the bus-duty screen, DriverdtlsActivity, which gets its vehicle number from the
 * "vechno" preference saved before the activity is built. Dates come from the two date pickers or
 * are typed as day-month-year text. Submitting lists the duty rows, records an access on the
 * records server, and shows the PDF button only when rows came back. Empty JSON replies are also
 * passed straight to the reply handlers of both screens, which must end in "No record found" or an
 * empty text view.
 */
package com.BriveLia.kolkatapolice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BusDutyTest extends AppTest {

    /**
     * Saves an officer login and the number before the activity is built, so the activity finds
     * both in default shared preferences.
     */
    static DriverdtlsActivity detailsFor(String vechNo) {
        loggedIn("OFF202", "beat202");
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putString("vechno", vechNo).commit();
        return Robolectric.buildActivity(DriverdtlsActivity.class).setup().get();
    }

    private static void pickDate(DriverdtlsActivity details, int button, int year, int month, int day) {
        click(details, button);
        // The picker opened by the button is taken as the latest dialog, so nothing else may open
        // a dialog in between.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero: month 11 is December, which the field shows as
        // "1-12-2026", with an unpadded day and a one-based month.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the picker's date callback so that the text field is filled before the next
        // step reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void datesFromPickersListTheRowsAndPdfDownloads() throws Exception {
        DriverdtlsActivity details = detailsFor("WB04C5678");
        pickDate(details, R.id.scalender, 2026, 11, 1);
        pickDate(details, R.id.ecalender, 2026, 11, 6);
        assertEquals("1-12-2026", ((EditText) details.findViewById(R.id.sdt)).getText().toString());
        assertEquals("6-12-2026", ((EditText) details.findViewById(R.id.edt)).getText().toString());
        click(details, R.id.sub);
        ListView rows = details.findViewById(R.id.listView);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        // The row shows the date zero-padded, "01-12-2026", unlike the "1-12-2026" in the start
        // field.
        assertTrue(rowText(rows, 0, R.id.mTextINS_DT).contains("01-12-2026"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.pdf).getVisibility());
        // The access entry has the form "number|user|request" and is written separately from the
        // list answer, so it gets its own wait.
        waitFor(() -> server.accessLog.contains("WB04C5678|OFF202|VehicleBusDetails"));

        click(details, R.id.pdf);
        waitForPdf();
    }

    @Test
    public void typedDatesWithoutDutySayNoRecord() throws Exception {
        DriverdtlsActivity details = detailsFor("WB04C5678");
        type(details, R.id.sdt, "13-12-2026");
        type(details, R.id.edt, "31-12-2026");
        click(details, R.id.sub);
        // Typed dates work like picked ones; with no duty in range, the toast ends the wait and
        // the PDF button stays hidden.
        waitFor(() -> "No record found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, details.findViewById(R.id.pdf).getVisibility());
    }

    @Test
    public void numberWithSpacesReachesServerWhole() throws Exception {
        // The number keeps its spaces, and the access log entry below must show them unchanged.
        DriverdtlsActivity details = detailsFor("WB 04 C 5678");
        type(details, R.id.sdt, "1-12-2026");
        type(details, R.id.edt, "6-12-2026");
        click(details, R.id.sub);
        waitFor(() -> "No record found".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> server.accessLog.contains("WB 04 C 5678|OFF202|VehicleBusDetails"));
        // The PDF button is hidden after an empty result, so pdf is called directly with a null
        // view, and a PDF must still download.
        details.pdf(null);
        waitForPdf();
    }

    @Test
    public void repliesWithoutTheirListSayNoRecord() throws Exception {
        DriverdtlsActivity details = detailsFor("WB04C5678");
        // A reply that is valid JSON but holds no list goes straight to the handler on the main
        // thread, so the toast is checked without waiting.
        details.processJSON("{}");
        assertEquals("No record found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, details.findViewById(R.id.pdf).getVisibility());
        details.processLOG("{}");

        MainActivity main = MainTest.mainAs("OFF202", "beat202");
        main.processLOG("{}");
        main.processDRIVER("{}");
        // MainActivity's handlers given the same empty replies leave the result text empty.
        assertEquals("", MainTest.tv(main));
    }

    @Test
    public void backReturnsToMain() {
        DriverdtlsActivity details = detailsFor("WB04C5678");
        click(details, R.id.backpage);
        assertNotNull(started(details, MainActivity.class));
        // Back both starts MainActivity and finishes this screen.
        assertTrue(details.isFinishing());
    }
}
