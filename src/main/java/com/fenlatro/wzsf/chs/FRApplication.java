/*
 * Connects the engine's app delegate callbacks to the OneNineGame SDK. xgame registers its
 * activity and this singleton; a key press then opens the SDK exit flow, whose callback finishes
 * that activity and ends the process, and beforeDestroy clears the user system's game data.
 */
package com.fenlatro.wzsf.chs;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;

import com.app.yjy.game.OneNineGame;
import com.veltevio.BaseAppDelegate;
import com.veltevio.jni.usersystem.yj.UserSystem;
import com.onenine.game.lib.callback.OneNineGameExitCallback;

public class FRApplication extends Application implements BaseAppDelegate {

    static FRApplication sharedApplication = null;

    /**
     * Built on the first call and reused after that, so xgame and the engine receive the same
     * instance.
     */
    static public FRApplication sharedApplication() {
        if (sharedApplication == null) {
            sharedApplication = new FRApplication();
        }
        return sharedApplication;
    }

    Activity mActivity;

    public void setMainActivity(Activity pActivity) {
        mActivity = pActivity;
    }

    @Override
    public void beforeDestroy() {
        UserSystem.exitGameUserData();
    }

    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent) {
        OneNineGame.exitGame(mActivity, new OneNineGameExitCallback() {
            @Override
            public void exitGame() {
                mActivity.finish();
                System.exit(0);
            }
        });
        return true;
    }
}
