/*
 * Drives LoginActivity, plus MainActivity's start without a saved login. A successful login stores
 * the upper-cased user, the password, "name" set to "1", the "apik" value and a device id. The
 * device id is the hex SHA-256 of the MediaDrm unique id, or a fixed fallback string when
 * ShadowMediaDrm gives none. A wrong password shows an alert and leaves "name" unset, and an empty
 * one shows the server's toast. The show control makes the password readable, and close finishes
 * the screen.
 */
package com.BriveLia.kolkatapolice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;

import java.security.MessageDigest;

import org.apache.commons.codec.binary.Hex;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import records.ShadowMediaDrm;

public class LoginTest extends AppTest {

    /**
     * Builds a fresh LoginActivity on each call, fills both fields and taps login; the answer
     * arrives later, so callers must wait for it.
     */
    private LoginActivity loginWith(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, user);
        type(login, R.id.password, password);
        click(login, R.id.login);
        return login;
    }

    @Test
    public void startWithNobodyLoggedInOpensLoginScreen() {
        // With nothing saved in preferences, MainActivity starts LoginActivity and finishes
        // itself.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(started(main, LoginActivity.class));
        assertTrue(main.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(login.findViewById(R.id.username));
        assertNotNull(login.findViewById(R.id.show));
    }

    @Test
    public void rightPasswordSavesLoginWithDeviceIdAndOpensMain() throws Exception {
        // The user name is typed in lower case, and the saved value below is expected in upper
        // case.
        LoginActivity login = loginWith("sup101", "Guard@101");
        // started drains the queue of started intents while it looks for MainActivity, so each
        // poll sees only intents started since the last one.
        waitFor(() -> started(login, MainActivity.class) != null);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(login);
        assertEquals("SUP101", prefs.getString("username", ""));
        assertEquals("Guard@101", prefs.getString("password", ""));
        assertEquals("1", prefs.getString("name", ""));
        assertEquals("K7F3-SUP101", prefs.getString("apik", ""));
        // The expected id is the same digest computed here from the device id that ShadowMediaDrm
        // reports.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(ShadowMediaDrm.deviceUniqueId());
        assertEquals(new String(Hex.encodeHex(digest)), prefs.getString("imei", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void deviceWithoutIdLogsInWithFallbackId() throws Exception {
        // Makes the device report no unique id, so the login stores the fixed fallback id instead
        // of a digest.
        ShadowMediaDrm.answerNone();
        LoginActivity login = loginWith("OFF202", "beat202");
        waitFor(() -> started(login, MainActivity.class) != null);
        assertEquals("axbvrfcm1245WE12458nd",
                PreferenceManager.getDefaultSharedPreferences(login).getString("imei", ""));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = loginWith("SUP101", "guess");
        // The refusal arrives as an alert from another thread; "name" stays unsaved.
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        assertEquals("Wrong User Name Password Try Again", messageOf(latestDialog()));
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(login).getString("name", ""));
    }

    @Test
    public void emptyPasswordShowsServersMessage() throws Exception {
        // An empty password still goes to the server, whose message is shown as a toast.
        loginWith("SUP101", "");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Enter the user name and the password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showTicksPasswordVisibleAndCloseFinishes() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.show);
        // HideReturnsTransformationMethod means the password is shown as plain text.
        assertTrue(((EditText) login.findViewById(R.id.password)).getTransformationMethod()
                instanceof HideReturnsTransformationMethod);
        click(login, R.id.close);
        assertTrue(login.isFinishing());
    }
}
