package com.BriveLia.kolkatapolice;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import records.RecordsServer;

/** Runs the app under Robolectric against the records server stand-in, started once a run. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static RecordsServer server;

    @BeforeClass
    public static void startRecordsServer() throws Exception {
        server = RecordsServer.startOnce();
    }

    /** Saves a login the way LoginActivity does once the server accepted it. */
    static void loggedIn(String user, String password) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("grdcode", "SUP").putString("username", user).putString("password", password)
                .putString("imei", "test-device").putString("name", "1").putString("apik", "K-" + user)
                .commit();
    }

    /** Idles the main looper until the condition holds, so that answers from other threads arrive. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            Thread.sleep(20);
        }
    }

    /** The intent that the activity started for the given activity class, or null. */
    static Intent started(Activity activity, Class<? extends Activity> target) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(target.getName())) {
                return intent;
            }
        }
        return null;
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String messageOf(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
