/*
 * Constants naming the user system in use and the interface and status codes passed to
 * nativeCallback; both codes shown are 0.
 */
package com.veltevio.jni.usersystem;

public class UserSystemConfig {
    public enum UserSystemType {
        kUserSystemYj,
        kUserSystemJodo
    }

    public interface UserSystemNativeInterface {
        int kUserSystemNativeLogout = 0;
    }

    public interface UserSystemStatusCode {
        int kUserSystemStatusSuccess = 0;
    }
}
