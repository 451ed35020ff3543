// Stand-in for the 19Game sign-in SDK (the SDK and its service are not here):
// logs each call it gets, keeps the logout listener, and shows a plain exit dialog.
package com.app.yjy.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.onenine.game.lib.callback.OneNineGameExitCallback;
import com.onenine.game.lib.callback.OneNineGameLogoutListener;

public class OneNineGame {
    private static final String TAG = "OneNineGame";
    private static OneNineGameLogoutListener sLogoutListener;

    public static void onCreate(Activity pActivity, OneNineGameLogoutListener pListener) {
        sLogoutListener = pListener;
        Log.i(TAG, "onCreate " + pActivity.getLocalClassName());
    }

    public static void splash(Activity pActivity, boolean pLandscape) {
        Log.i(TAG, "splash " + pLandscape);
    }

    // the SDK's own UI (absent here) logs the player out through this
    public static void logout(Activity pActivity) {
        Log.i(TAG, "logout");
        sLogoutListener.onLogoutSuccess();
    }

    public static void exitGame(Activity pActivity, final OneNineGameExitCallback pCallback) {
        Log.i(TAG, "exitGame");
        new AlertDialog.Builder(pActivity)
                .setMessage("Exit the game?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pCallback.exitGame();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public static void exitGameUserData(Activity pActivity) {
        Log.i(TAG, "exitGameUserData");
    }

    public static void onPause(Activity pActivity) {
        Log.i(TAG, "onPause");
    }

    public static void onResume(Activity pActivity) {
        Log.i(TAG, "onResume");
    }

    public static void onStart(Activity pActivity) {
        Log.i(TAG, "onStart");
    }

    public static void onStop(Activity pActivity) {
        Log.i(TAG, "onStop");
    }

    public static void onRestart(Activity pActivity) {
        Log.i(TAG, "onRestart");
    }

    public static void onDestroy(Activity pActivity) {
        Log.i(TAG, "onDestroy");
    }

    public static void onNewIntent(Intent pIntent, Activity pActivity) {
        Log.i(TAG, "onNewIntent " + pIntent);
    }

    public static void onBackPressed(Activity pActivity) {
        Log.i(TAG, "onBackPressed");
    }

    public static void onActivityResult(Activity pActivity, int pRequestCode, int pResultCode, Intent pData) {
        Log.i(TAG, "onActivityResult " + pRequestCode + " " + pResultCode);
    }
}
