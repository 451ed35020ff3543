/*
 * Keeps the activity given to init so exitGameUserData can pass it to OneNineGame; before init it
 * passes null.
 */
package com.veltevio.jni.usersystem.yj;

import android.app.Activity;

import com.app.yjy.game.OneNineGame;

public class UserSystem {
    private static Activity sActivity;

    public static void init(Activity pActivity) {
        sActivity = pActivity;
    }

    public static void exitGameUserData() {
        OneNineGame.exitGameUserData(sActivity);
    }
}
