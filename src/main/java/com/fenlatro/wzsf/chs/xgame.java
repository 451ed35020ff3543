/*
 * This launcher activity loads native code, the user system and the OneNineGame SDK, then forwards
 * every lifecycle event to that SDK. The static block runs before any instance exists: it fills
 * the shared gameName and updatePath fields that UpdateHelper reads and loads the native library.
 * onCreate loads the user system and registers FRApplication as the engine delegate before the
 * SDK's onCreate and splash run. It also deletes an APK left over from an earlier update.
 */
package com.fenlatro.wzsf.chs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.app.yjy.game.OneNineGame;
import com.veltevio.BaseActivity;
import com.veltevio.jni.loader.NativeLoader;
import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.veltevio.jni.usersystem.UserSystemManager;
import com.veltevio.utils.Constan;
import com.onenine.game.lib.callback.OneNineGameLogoutListener;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;

public class xgame extends BaseActivity implements Constan {
    static {
        gameName = "皇城争霸";
        updatePath = "xgame_hczb";
        // Runs once when the class is loaded, ahead of every onCreate.
        NativeLoader.loadNative();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            UserSystemManager.sharedInstance().load(this,
                    UserSystemConfig.UserSystemType.kUserSystemYj, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // set the Activity
        FRApplication.sharedApplication().setMainActivity(this);
        // Passes the same singleton that just received this activity, so its key and destroy
        // callbacks act on this screen.
        Cocos2dxHelper.setFDelegate(FRApplication.sharedApplication());

        checkInstalledAPK();
        OneNineGame.onCreate(this, new OneNineGameLogoutListener() {
            @Override
            public void onLogoutSuccess() {
                // A logout reported by the SDK is forwarded to native code as a successful logout
                // with an empty message.
                UserSystemCallback.getInstance().nativeCallback(
                        UserSystemConfig.UserSystemNativeInterface.kUserSystemNativeLogout,
                        UserSystemConfig.UserSystemStatusCode.kUserSystemStatusSuccess, "");
            }
        });
        OneNineGame.splash(this, true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OneNineGame.onDestroy(this);
    }

    /**
     * Reads the path saved under UPDATED_APK_NAME, deletes that file if it exists, then blanks the
     * key with commit, which writes synchronously, so the next start does not look for the file
     * again.
     */
    public void checkInstalledAPK() {
        SharedPreferences frPreferences = getSharedPreferences(
                "FLAMINGO_GAME", MODE_PRIVATE);
        String downloadFilePath = frPreferences.getString(
                "UPDATED_APK_NAME", "");
        File downloadFile = new File(downloadFilePath);
        if (downloadFile.exists()) {
            downloadFile.delete();
        }
        frPreferences.edit()
                .putString("UPDATED_APK_NAME", "")
                .commit();
    }

    @Override
    protected void onPause() {
        // The SDK is told before the superclass in pause, resume, start, stop, new-intent and
        // restart, but after the superclass in destroy, back and activity result.
        OneNineGame.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        OneNineGame.onResume(this);
        super.onResume();
    }

    @Override
    protected void onStart() {
        OneNineGame.onStart(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        OneNineGame.onStop(this);
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        OneNineGame.onNewIntent(intent, this);
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        OneNineGame.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        OneNineGame.onBackPressed(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OneNineGame.onActivityResult(this, requestCode, resultCode, data);
    }

}
