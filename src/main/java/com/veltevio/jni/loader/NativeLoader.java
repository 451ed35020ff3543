/*
 * Loads the native library named game, which native methods need before their first call.
 */
package com.veltevio.jni.loader;

public class NativeLoader {
    public static void loadNative() {
        System.loadLibrary("game");
    }
}
