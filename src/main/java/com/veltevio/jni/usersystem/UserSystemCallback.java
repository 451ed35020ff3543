/*
 * A lazily created single instance through which Java passes user-system events, as interface
 * code, status code and message, to native code.
 */
package com.veltevio.jni.usersystem;

public class UserSystemCallback {
    private static UserSystemCallback sInstance = null;

    public static UserSystemCallback getInstance() {
        if (sInstance == null) {
            sInstance = new UserSystemCallback();
        }
        return sInstance;
    }

    // implemented by the game's native library
    public native void nativeCallback(int pInterface, int pStatusCode, String pMessage);
}
