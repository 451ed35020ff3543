/* Stand-in for the game's native library (the cocos2d-x game is not here):
 * implements the native method that the Java side calls and prints each call
 * with its values to the Android log, as native code does. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL
Java_com_veltevio_jni_usersystem_UserSystemCallback_nativeCallback(JNIEnv *env, jobject self,
        jint interface, jint status, jstring message)
{
    char line[512];
    const char *text = (*env)->GetStringUTFChars(env, message, NULL);
    snprintf(line, sizeof line, "nativeCallback(%d, %d, \"%s\")", (int) interface, (int) status, text);
    (*env)->ReleaseStringUTFChars(env, message, text);

    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, line));
}
