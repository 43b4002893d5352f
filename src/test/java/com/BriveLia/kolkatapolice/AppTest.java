package com.BriveLia.kolkatapolice;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

    /** The last alert shown that still shows, or null. */
    static AlertDialog latestDialog() {
        AlertDialog latest = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                latest = (AlertDialog) dialog;
            }
        }
        return latest;
    }

    static String titleOf(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /** The text of the view with the given id in the list's row at the position. */
    static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits until a whole PDF stands in the folder that the app downloads PDFs into. */
    static void waitForPdf() throws InterruptedException {
        File folder = new File(Environment.getExternalStorageDirectory(), "pdfupload");
        waitFor(() -> {
            File[] files = folder.listFiles();
            try {
                String pdf = files == null || files.length != 1 ? ""
                        : new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.ISO_8859_1);
                return pdf.startsWith("%PDF") && pdf.trim().endsWith("%%EOF");
            } catch (IOException e) {
                return false;
            }
        });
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
