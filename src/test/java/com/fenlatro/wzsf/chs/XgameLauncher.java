/*
 * Runs one launch under Robolectric: it takes the application the runner already built, may plant
 * an update path, then builds and fully starts the launcher activity.
 */
package com.fenlatro.wzsf.chs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the program as Android does (Robolectric is Android here): the manifest's application is
 * created, and the launcher resolves the manifest's launcher activity and starts it, with the log
 * printed. Not among the tests (its name matches none of surefire's patterns); README has the command.
 * -Dxgame.leftover=PATH stands for the device's storage: an APK path that an earlier update recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class XgameLauncher {
    @Test
    public void launch() throws Exception {
        // Set before the activity starts, so every log line from its start-up goes to standard
        // output.
        ShadowLog.stream = System.out;
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("application: " + application.getClass().getName());
        String leftover = System.getProperty("xgame.leftover");
        // Committed before the activity is built, so its start-up reads the planted path; without
        // the property nothing is stored.
        if (leftover != null) {
            application.getSharedPreferences("FLAMINGO_GAME", Context.MODE_PRIVATE).edit()
                    .putString("UPDATED_APK_NAME", leftover).commit();
        }
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // setup runs create, start, post-create, resume and visible. The class comes from the
        // launch intent, so the manifest alone decides which activity runs.
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup();
    }
}
