/*
 * Stops the records server and walks the login, MainActivity, advanced search and bus-duty
 * screens, checking that each reports the failure its own way. Login shows an "Error!!" alert, and
 * the vehicle search shows an alert that names ConnectException. MainActivity's start-up, the
 * Vahan lookup and the advanced search show a toast starting with the Retrofit error's class name,
 * and the bus-duty screen shows "No record found". The server is shared by the whole run, so
 * finally restarts it even when an assertion fails.
 */
package com.BriveLia.kolkatapolice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ServerDownTest extends AppTest {

    private static void waitForToast(String start) throws InterruptedException {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith(start));
    }

    @Test
    public void unreachableServerGivesEachScreensAlertOrToast() throws Exception {
        server.stop();
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            type(login, R.id.username, "SUP101");
            type(login, R.id.password, "Guard@101");
            click(login, R.id.login);
            waitFor(() -> latestDialog() != null);
            assertEquals("Error!!", titleOf(latestDialog()));
            latestDialog().dismiss();

            loggedIn("SUP101", "Guard@101");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitForToast("retrofit.RetrofitError");
            // Clearing the toast keeps the start-up toast from satisfying the wait for the Vahan
            // lookup's toast.
            ShadowToast.reset();
            type(main, R.id.vech, "WB02AB1234");
            click(main, R.id.vahan);
            waitForToast("retrofit.RetrofitError");
            click(main, R.id.btn);
            waitFor(() -> latestDialog() != null);
            assertTrue(messageOf(latestDialog()).contains("ConnectException"));

            AdvanceActivity advance = Robolectric.buildActivity(AdvanceActivity.class).setup().get();
            // Cleared again so that only the advanced search's own toast ends the next wait.
            ShadowToast.reset();
            click(advance, R.id.susub);
            waitForToast("retrofit.RetrofitError");

            DriverdtlsActivity details = Robolectric.buildActivity(DriverdtlsActivity.class).setup().get();
            type(details, R.id.sdt, "1-12-2026");
            type(details, R.id.edt, "6-12-2026");
            click(details, R.id.sub);
            // The bus-duty screen answers a failed request with the same toast as an empty result.
            waitForToast("No record found");
        } finally {
            server.start();
        }
    }
}
