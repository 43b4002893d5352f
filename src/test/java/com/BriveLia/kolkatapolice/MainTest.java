/*
 * Tests MainActivity after a login. It covers the start-up re-check of the saved login, and the
 * vehicle search with its owner text, case list and supervisor-only buttons. It also covers the
 * driver, mobile, positive-point and Vahan lookups, supervisor updates that a later search shows,
 * the hand-off to the bus-duty screen, and logout. mainAs, tv and search are shared with the other
 * test classes. Numbers typed with spaces must appear unchanged in the server's access log.
 */
package com.BriveLia.kolkatapolice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.NetworkDispatcher;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTest {

    /** MainActivity once its re-check of the saved login has come back. */
    static MainActivity mainAs(String user, String password) throws InterruptedException {
        loggedIn(user, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity's mname field fills once the re-check's answer comes back, so waiting for
        // it puts later clicks after that answer.
        waitFor(() -> !main.mname.isEmpty());
        return main;
    }

    static String tv(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv)).getText().toString();
    }

    static void search(MainActivity main, String vechNo) throws InterruptedException {
        type(main, R.id.vech, vechNo);
        click(main, R.id.btn);
        // A found number appears upper-cased in the result text ("wb02ab1234" as "WB02AB1234"),
        // and a missing one opens an alert instead, so either ends the wait.
        waitFor(() -> tv(main).contains(vechNo.toUpperCase()) || latestDialog() != null);
    }

    @Test
    public void startRechecksLoginShowsSupervisorSearchAndAsksStorage() throws Exception {
        MainActivity main = mainAs("SUP101", "guard@101");
        assertEquals(View.VISIBLE, main.findViewById(R.id.advnc).getVisibility());
        assertTrue(main.onCreateOptionsMenu(new RoboMenu(main)));
        // Start-up asks for both external storage permissions in its last permission request.
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)));

        // loggedIn saves the same "grdcode" for every user, so the hidden button here follows the
        // re-check for this account, not the saved preference.
        MainActivity officer = mainAs("OFF202", "beat202");
        assertEquals(View.GONE, officer.findViewById(R.id.advnc).getVisibility());
    }

    @Test
    public void savedLoginThatServerRefusesGoesBackToLogin() throws Exception {
        // A saved password that the server refuses sends the user back to LoginActivity and
        // finishes MainActivity.
        MainActivity main = mainAs("OFF202", "old-password");
        assertNotNull(started(main, LoginActivity.class));
        assertTrue(main.isFinishing());
    }

    @Test
    public void searchShowsOwnerCasesAndSupervisorUpdatesAndLogsAccess() throws Exception {
        MainActivity main = mainAs("SUP101", "Guard@101");
        search(main, "wb02ab1234");
        assertTrue(tv(main).contains("Owner Name=RATAN DAS"));
        ListView cases = main.findViewById(R.id.listVw1);
        assertEquals(2, cases.getAdapter().getCount());
        // The second case row's fine is "1000"; the list has exactly two rows.
        assertEquals("1000", rowText(cases, 1, R.id.mTextfin));
        assertEquals(View.VISIBLE, main.findViewById(R.id.mTextpending).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.vupdt).getVisibility());
        // The access entry, "number|user|request", is written apart from the answer, so it gets
        // its own wait.
        waitFor(() -> server.accessLog.contains("WB02AB1234|SUP101|VehicleCaseDetails"));
    }

    @Test
    public void searchForUnknownNumberSaysNoRecord() throws Exception {
        MainActivity main = mainAs("OFF202", "beat202");
        search(main, "WB99Z0000");
        assertEquals("No record found", messageOf(latestDialog()));
        assertEquals(View.GONE, main.findViewById(R.id.vupdt).getVisibility());
    }

    @Test
    public void searchesShareOneRequestQueue() throws Exception {
        MainActivity main = mainAs("OFF202", "beat202");
        // Counts live Volley NetworkDispatcher threads before and after three searches.
        long before = networkThreads();
        for (String vechNo : new String[]{"WB02AB1234", "WB04C5678", "WB06T9012"}) {
            search(main, vechNo);
        }
        // A default Volley queue runs four dispatchers, so at most four new ones over three
        // searches means the searches did not each create a queue.
        assertTrue(networkThreads() - before <= 4);
    }

    private static long networkThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void numberWithSpacesReachesServerWhole() throws Exception {
        MainActivity main = mainAs("OFF202", "beat202");
        search(main, "WB 99 Z 0000");
        // Even with no record found, the number reaches the access log with its spaces.
        assertEquals("No record found", messageOf(latestDialog()));
        waitFor(() -> server.accessLog.contains("WB 99 Z 0000|OFF202|VehicleCaseDetails"));
    }

    @Test
    public void driverDetailsOrNoRecord() throws Exception {
        MainActivity main = mainAs("OFF202", "beat202");
        type(main, R.id.vech, "WB04C5678");
        click(main, R.id.driverme);
        waitFor(() -> tv(main).contains("Bus Driver Details"));
        assertTrue(tv(main).contains("Driver Name= BIKASH PAL"));

        type(main, R.id.vech, "WB02AB1234");
        click(main, R.id.driverme);
        // A number without a bus driver leaves only "No Record Found" in the result text.
        waitFor(() -> tv(main).equals("No Record Found"));
    }

    @Test
    public void mobileNumbersAndPositivePointsInListDialogs() throws Exception {
        MainActivity main = mainAs("OFF202", "beat202");
        type(main, R.id.vech, "WB02AB1234");
        click(main, R.id.mob);
        waitFor(() -> latestDialog() != null);
        // The dialog title carries the searched number in brackets.
        assertEquals("Mobile Details (WB02AB1234)", titleOf(latestDialog()));
        ListView mobiles = latestDialog().findViewById(R.id.listVw);
        assertEquals(2, mobiles.getAdapter().getCount());
        assertTrue(rowText(mobiles, 1, R.id.mTextmobileno).contains("9830033333"));
        latestDialog().dismiss();

        click(main, R.id.pospoint);
        waitFor(() -> latestDialog() != null);
        assertEquals("Positive Point Vehicle", titleOf(latestDialog()));
        ListView positive = latestDialog().findViewById(R.id.listPo);
        assertEquals(2, positive.getAdapter().getCount());
        assertTrue(rowText(positive, 1, R.id.mTextoname).contains("GOPAL GHOSH"));
    }

    @Test
    public void vahanDataListAndPdf() throws Exception {
        MainActivity main = mainAs("OFF202", "beat202");
        type(main, R.id.vech, "WB02AB1234");
        click(main, R.id.vahan);
        waitFor(() -> latestDialog() != null);
        AlertDialog vahan = latestDialog();
        assertEquals("Vahan Data (WB02AB1234)", titleOf(vahan));
        ListView rows = vahan.findViewById(R.id.listVw);
        assertTrue(rowText(rows, 0, R.id.sOwnrnm).contains("RATAN KUMAR DAS"));
        // The Vahan dialog's positive button downloads the PDF, which waitForPdf waits for.
        vahan.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForPdf();
    }

    @Test
    public void vahanDataForUnknownNumberShowsServersMessage() throws Exception {
        MainActivity main = mainAs("OFF202", "beat202");
        type(main, R.id.vech, "WB99Z0000");
        click(main, R.id.vahan);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast text comes from the server's answer for the unknown number.
        assertEquals("No Vahan record for WB99Z0000", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the update prompt for the button, fills its field (a phone number for the mobile
     * update, spinner item 8 for the type update, nothing for the owner update) and confirms it.
     */
    private static void submit(MainActivity main, int button) throws InterruptedException {
        click(main, button);
        // The prompt is the newest showing alert, which the button has just opened.
        AlertDialog prompt = latestDialog();
        if (button == R.id.vupdt) {
            ((EditText) prompt.findViewById(R.id.mno)).setText("9000012345");
        } else if (button == R.id.vtupdt) {
            ((Spinner) prompt.findViewById(R.id.vtye)).setSelection(8);
        }
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // each update's answer writes the number back into the search field
        waitFor(() -> ((TextView) main.findViewById(R.id.vech)).getText().toString().equals("WB06T9012"));
    }

    @Test
    public void supervisorUpdatesShowInNextSearch() throws Exception {
        MainActivity main = mainAs("SUP101", "Guard@101");
        // The number the updates act on; the owner name before the updates is "MOHAMMED ALI ".
        search(main, "WB06T9012");
        assertTrue(tv(main).contains("Owner Name=MOHAMMED ALI "));
        for (int button : new int[]{R.id.vupdt, R.id.vtupdt, R.id.oupdt}) {
            // The search field is cleared first, so the wait inside submit ends only when the
            // update's answer writes the number back.
            type(main, R.id.vech, "");
            submit(main, button);
        }
        // Searches again with the number that the last update wrote into the field, so the result
        // shows all three updates.
        click(main, R.id.btn);
        waitFor(() -> tv(main).contains("Phone No= 9000012345"));
        assertTrue(tv(main).contains("Vehicle Type=AUTO"));
        assertTrue(tv(main).contains("Owner Name=MOHAMMED ALI KHAN"));
        assertTrue(tv(main).contains("Owner Address= 15 PARK STREET KOLKATA"));
    }

    @Test
    public void busDutyOpensDetailsWithTheNumber() throws Exception {
        MainActivity main = mainAs("OFF202", "beat202");
        type(main, R.id.vech, "wb04c5678");
        click(main, R.id.d);
        assertNotNull(started(main, DriverdtlsActivity.class));
        // The number is saved upper-cased under "vechno", which DriverdtlsActivity reads.
        assertEquals("WB04C5678", PreferenceManager.getDefaultSharedPreferences(main).getString("vechno", ""));
    }

    @Test
    public void logoutDropsLoginAndCloseFinishes() throws Exception {
        MainActivity main = mainAs("OFF202", "beat202");
        click(main, R.id.backpage);
        // Logout sets "name" to "0" instead of removing it, and starts LoginActivity.
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(main).getString("name", ""));
        assertNotNull(started(main, LoginActivity.class));

        // A fresh login is saved, because logout changed the preferences.
        MainActivity again = mainAs("OFF202", "beat202");
        click(again, R.id.closeme);
        assertTrue(again.isFinishing());
    }
}
