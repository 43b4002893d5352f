/*
 * Checks that MainActivity restarts an immediate in-app update, already downloading, when it
 * resumes. A FakeAppUpdateManager subclass records each startUpdateFlowForResult call as
 * "availability/type". The test moves it into the downloading state, clears the record, and puts
 * it in the activity's appUpdateManager field between create and start. It then expects exactly
 * one flow, with DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS and IMMEDIATE.
 */
package com.BriveLia.kolkatapolice;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AppUpdateTest extends AppTest {

    @Test
    public void immediateUpdateInProgressResumesWhenActivityResumes() throws Exception {
        loggedIn("OFF202", "beat202");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity main = controller.get();
        List<String> flows = new ArrayList<>();
        FakeAppUpdateManager updates = new FakeAppUpdateManager(main) {
            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode) {
                flows.add(info.updateAvailability() + "/" + type);
                return super.startUpdateFlowForResult(info, type, activity, requestCode);
            }
        };
        updates.setUpdateAvailable(BuildConfig.VERSION_CODE + 1, AppUpdateType.IMMEDIATE);
        // Starting the flow, accepting it and starting the download move the manager into the
        // in-progress state that the assertion expects.
        updates.startUpdateFlowForResult(updates.getAppUpdateInfo().getResult(), AppUpdateType.IMMEDIATE, main, 1);
        updates.userAcceptsUpdate();
        updates.downloadStarts();
        // The setup call above also went through the override, so the list is emptied to keep only
        // the calls the activity makes.
        flows.clear();

        // Set after create but before start and resume, so the resume path uses this manager.
        main.appUpdateManager = updates;
        controller.start().resume();
        waitFor(() -> !flows.isEmpty());
        assertEquals(List.of(UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS + "/" + AppUpdateType.IMMEDIATE),
                flows);
    }
}
