/*
 * Robolectric tests of UpdateHelper against a local HTTP server. They cover a full APK download
 * with its install intent, a failed download with the Korean flag, removal of the update folder by
 * user system, and recursive removal of MODS and UserDefault.xml. Work posted to the main looper
 * is pumped until a condition holds, not waited out by a fixed sleep. Each test starts with a
 * fresh xgame, which supplies dialogs, started intents and preferences.
 */
package com.veltevio.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.fenlatro.wzsf.chs.xgame;
import com.sun.net.httpserver.HttpServer;
import com.veltevio.BaseActivity;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.veltevio.jni.usersystem.UserSystemManager;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {
    private xgame mActivity;
    private HttpServer mServer;

    @Before
    public void setUp() throws Exception {
        mActivity = Robolectric.buildActivity(xgame.class).setup().get();
        // Port 0 lets the system pick a free port, which url reads back; a backlog of 0 means the
        // system default.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.start();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, so each test gets its own server and port.
        mServer.stop(0);
    }

    private String url(String pPath) {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + pPath;
    }

    // runs the main looper until pDone holds, as the background threads of UpdateHelper post to it
    private static void waitFor(BooleanSupplier pDone) throws InterruptedException {
        // Waits at most 10 seconds and returns quietly on timeout, so the caller's own assertion
        // reports the failure.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs everything already posted to the main looper before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (pDone.getAsBoolean() || System.currentTimeMillis() > deadline) {
                return;
            }
            Thread.sleep(20);
        }
    }

    private static AlertDialog confirmUpdate(String pTitle) {
        // Runs pending main-looper work first so the hint dialog exists; checking its title shows
        // it is the expected latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(pTitle, shadowOf(hint).getTitle());
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return hint;
    }

    @Test
    public void downloadAndInstallApkSavesRecordsAndInstallsTheNewClient() throws Exception {
        byte[] apk = new byte[20000];
        // One non-zero byte in the middle makes a shifted or truncated copy fail the byte
        // comparison.
        apk[12345] = 7;
        mServer.createContext("/xgame.apk", exchange -> {
            // The explicit length of 20000 becomes the Content-Length that DownloadHelper posts as
            // its maximum.
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });

        UpdateHelper.downloadAndInstallApk(url("/xgame.apk"));
        confirmUpdate(BaseActivity.gameName);
        Intent[] install = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the one-element array keeps
        // it the first time the lambda sees it.
        waitFor(() -> (install[0] = shadowOf(mActivity).getNextStartedActivity()) != null);
        // A last idle runs any main-looper work still queued before the progress dialog is read.
        shadowOf(Looper.getMainLooper()).idle();

        File saved = new File(Cocos2dxHelper.getAbsolutePathOnExternalStorage() + "xgame.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals(Uri.fromFile(saved), install[0].getData());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Progress is counted in units of 1024 bytes: 20000 / 1024 gives 19 by integer division,
        // for both the maximum and the final value.
        assertEquals(apk.length / 1024, progress.getMax());
        assertEquals(apk.length / 1024, progress.getProgress());
        // The stored path equals the saved file, as DownloadHelper writes when its record flag is
        // true.
        assertEquals(saved.getPath(), mActivity.getSharedPreferences("FLAMINGO_GAME", Context.MODE_PRIVATE)
                .getString("UPDATED_APK_NAME", null));
    }

    @Test
    public void failedDownloadShowsTheErrorToastInKorean() throws Exception {
        // true sets the Korean flag, which the expected hint title and toast text depend on.
        UserSystemManager.sharedInstance().load(mActivity, UserSystemConfig.UserSystemType.kUserSystemYj, true);

        // No context serves /missing.apk, so the server answers 404 and DownloadHelper throws.
        UpdateHelper.downloadAndInstallApk(url("/missing.apk"));
        confirmUpdate("도력쟁패");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("업데이트 오류발생 시, 인터넷환경이나 SD카드 용량을 확인하여 주시기 바랍니다!",
                ShadowToast.getTextOfLatestToast());
        // After the failure the progress dialog must be closed and no install intent started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }

    @Test
    public void checkOldFilesRemovesTheUpdateFolderUnlessJodo() throws Exception {
        // A nested file means the folder can only go by recursive removal.
        File folder = new File(Cocos2dxHelper.getAbsolutePathOnExternalStorage() + BaseActivity.updatePath);
        File file = new File(folder, "res/ui.zip");
        file.getParentFile().mkdirs();
        file.createNewFile();

        UserSystemManager.sharedInstance().load(mActivity, UserSystemConfig.UserSystemType.kUserSystemJodo, false);
        // With Jodo nothing may be deleted, checked at once; with Yj the test polls, because the
        // removal may end after checkOldFiles returns.
        UpdateHelper.checkOldFiles();
        assertTrue(file.exists());

        UserSystemManager.sharedInstance().load(mActivity, UserSystemConfig.UserSystemType.kUserSystemYj, false);
        UpdateHelper.checkOldFiles();
        waitFor(() -> !folder.exists());
        assertFalse(folder.exists());
    }

    @Test
    public void removeModsDeletesModsAndUserDefaultOnly() throws Exception {
        File dir = Files.createTempDirectory("game").toFile();
        File[] removed = {new File(dir, "MODS"), new File(dir, "a/UserDefault.xml"), new File(dir, "a/b/MODS")};
        File[] kept = {new File(dir, "keep.txt"), new File(dir, "a/b/MODS.bak")};
        new File(dir, "a/b").mkdirs();
        for (File file : removed) {
            file.createNewFile();
        }
        for (File file : kept) {
            file.createNewFile();
        }

        UpdateHelper.removeMODS(dir.getPath());

        for (File file : removed) {
            assertFalse(file.getPath(), file.exists());
        }
        for (File file : kept) {
            assertTrue(file.getPath(), file.exists());
        }
    }
}
