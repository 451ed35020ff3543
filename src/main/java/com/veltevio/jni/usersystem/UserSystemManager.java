/*
 * Holds, in static fields, which user system runs and whether the Korean flag is set, so other
 * code can read both without an instance.
 */
package com.veltevio.jni.usersystem;

import android.app.Activity;

import com.veltevio.jni.usersystem.yj.UserSystem;

public class UserSystemManager {
    public static UserSystemConfig.UserSystemType mUserSystemType;
    private static boolean sKoreaApk = false;
    private static UserSystemManager sInstance = null;

    public static UserSystemManager sharedInstance() {
        if (sInstance == null) {
            sInstance = new UserSystemManager();
        }
        return sInstance;
    }

    public static boolean isKoreaApk() {
        return sKoreaApk;
    }

    /**
     * Each call overwrites both fields; only kUserSystemYj hands the activity to UserSystem, so
     * with kUserSystemJodo nothing else happens.
     */
    public void load(Activity pActivity, UserSystemConfig.UserSystemType pType, boolean pKoreaApk) {
        mUserSystemType = pType;
        sKoreaApk = pKoreaApk;
        if (pType == UserSystemConfig.UserSystemType.kUserSystemYj) {
            UserSystem.init(pActivity);
        }
    }
}
