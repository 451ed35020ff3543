/*
 * Robolectric tests of the launcher activity xgame, judged mostly by the lines logged under the
 * OneNineGame and game tags. They cover start-up, deletion of an earlier update's APK, forwarding
 * of lifecycle calls, the logout path to native code, the back key's exit dialog and the exit
 * report on destroy. Each test builds its own activity.
 */
package com.fenlatro.wzsf.chs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.app.yjy.game.OneNineGame;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.veltevio.jni.usersystem.UserSystemManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class XgameTest {

    /**
     * Returns only the message texts for one tag, in logging order, so a test can compare a whole
     * sequence with list equality.
     */
    private static List<String> log(String pTag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(pTag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startLoadsTheUserSystemAndStartsTheSdk() {
        xgame activity = Robolectric.buildActivity(xgame.class).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof FRApplication);
        assertSame(activity, FRApplication.sharedApplication().mActivity);
        assertEquals(UserSystemConfig.UserSystemType.kUserSystemYj, UserSystemManager.mUserSystemType);
        assertFalse(UserSystemManager.isKoreaApk());
        // The exact list is compared, so any extra or reordered SDK call during start fails the
        // test.
        assertEquals(Arrays.asList("onCreate xgame", "splash true", "onStart", "onResume"), log("OneNineGame"));
    }

    @Test
    public void startDeletesTheApkOfAnEarlierUpdate() throws Exception {
        File apk = File.createTempFile("update", ".apk");
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("FLAMINGO_GAME", Context.MODE_PRIVATE);
        preferences.edit().putString("UPDATED_APK_NAME", apk.getPath()).commit();

        // setup runs the whole start-up. After it the recorded file must be gone and the key must
        // hold an empty string rather than be removed.
        Robolectric.buildActivity(xgame.class).setup();

        assertFalse(apk.exists());
        assertEquals("", preferences.getString("UPDATED_APK_NAME", null));
    }

    @Test
    public void lifecycleReachesTheSdk() {
        ActivityController<xgame> controller = Robolectric.buildActivity(xgame.class).setup();
        // Clears the start-up lines so that only the calls below are compared.
        ShadowLog.clear();

        controller.pause().stop().restart().resume().newIntent(new Intent("again"));
        // Called directly on the activity; RESULT_OK is -1, which is the -1 expected in the log.
        controller.get().onActivityResult(7, Activity.RESULT_OK, null);
        controller.get().onBackPressed();
        controller.pause().stop().destroy();

        // The expected list has restart giving onRestart then onStart, and destroy giving
        // exitGameUserData before onDestroy.
        assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent Intent { act=again }", "onActivityResult 7 -1", "onBackPressed",
                "onPause", "onStop", "exitGameUserData", "onDestroy"), log("OneNineGame"));
    }

    @Test
    public void sdkLogoutReachesTheNativeSide() {
        xgame activity = Robolectric.buildActivity(xgame.class).setup().get();

        // The expected single line under tag game is built by String.format from two constants
        // that are both 0: nativeCallback(0, 0, "").
        OneNineGame.logout(activity);

        assertEquals(Arrays.asList(String.format("nativeCallback(%d, %d, \"\")",
                UserSystemConfig.UserSystemNativeInterface.kUserSystemNativeLogout,
                UserSystemConfig.UserSystemStatusCode.kUserSystemStatusSuccess)), log("game"));
    }

    @Test
    public void backKeyAsksTheSdkToExit() {
        xgame activity = Robolectric.buildActivity(xgame.class).setup().get();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        // the dialog's OK ends the process, so the test stops at the dialog
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The back key must only ask; the activity is not finishing while the dialog waits for an
        // answer.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void destroyReportsThePlayersExitToTheSdk() {
        Robolectric.buildActivity(xgame.class).setup().pause().stop().destroy();

        // Only membership is checked, not order; the lifecycle test covers the order.
        assertTrue(log("OneNineGame").contains("exitGameUserData"));
    }
}
